/*
 * Billing-setup callback for the shop's upgrade dialog. On success it launches the full-version
 * purchase from the shop's currentView, with the shop's purchase listener and device id; otherwise
 * it shows a connection toast. currentView is set when the dialog is shown.
 */
package com.zalvonor.fingerboard;

import android.widget.Toast;

import com.zalvonor.fingerboard.billing.BoardCallback;
import com.zalvonor.fingerboard.billing.BoardLoader;

final class UpgradePurchaseListener implements BoardCallback {
	final UpgradeClickListener upgradeClick;
	
	UpgradePurchaseListener(final UpgradeClickListener upgradeClick) {
		this.upgradeClick = upgradeClick;
	}
	
	@Override
	public final void onBoardLoaded(final BoardLoader loader, final boolean result) {
		if (result) 
			loader.launchPurchase( upgradeClick.shopView.currentView, "com.zalvonor.fingerboard.full_version", upgradeClick.shopView.purchaseListener, upgradeClick.shopView.getDeviceId2());
		else
			Toast.makeText(upgradeClick.shopView.currentView, "Unable to make contact with google play.", Toast.LENGTH_SHORT).show();
	}
}
