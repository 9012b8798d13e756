/*
 * Billing-setup callback for the game screen's upgrade button. It reaches the activity, purchase
 * listener and device id through the click listener.
 */
package com.zalvonor.fingerboard;

import android.widget.Toast;

import com.zalvonor.fingerboard.billing.BoardCallback;
import com.zalvonor.fingerboard.billing.BoardLoader;

final class GameUpgradePurchaseListener implements BoardCallback {
	final GameUpgradeClickListener clickListener;
	
	GameUpgradePurchaseListener(final GameUpgradeClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public final void onBoardLoaded(final BoardLoader loader, final boolean result) {
		// result is the setup outcome passed on by SetupFinishedListener. Only on success is the
		// full-version purchase launched; otherwise a toast reports the failure.
		if (result)
			loader.launchPurchase( clickListener.activity.activity, "com.zalvonor.fingerboard.full_version", clickListener.activity.listener, clickListener.activity.getDeviceId2());
		else
			Toast.makeText(clickListener.activity.activity, "Unable to connect to google play.", Toast.LENGTH_SHORT).show();
	}
}
