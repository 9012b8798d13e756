package com.zalvonor.fingerboard;

import android.widget.Toast;

import com.zalvonor.fingerboard.billing.BoardCallback;
import com.zalvonor.fingerboard.billing.BoardLoader;

final class PurchaseCheckListener implements BoardCallback {
	final AdToggleOffListener toggleListener;
	
	PurchaseCheckListener(final AdToggleOffListener toggleListener) {
		this.toggleListener = toggleListener;
	}
	
	/**
	 * Starts the full-version purchase only when billing setup succeeded. Otherwise a toast is
	 * shown. It relies on optionsActivity having been set beforehand.
	 */
	@Override
	public final void onBoardLoaded(final BoardLoader loader, final boolean result) {
		if (result)
			loader.launchPurchase( toggleListener.optionsActivity.optionsActivity, "com.zalvonor.fingerboard.full_version", toggleListener.optionsActivity.listener, toggleListener.optionsActivity.getDeviceId2());
		else
			Toast.makeText(toggleListener.optionsActivity.optionsActivity, "Unable to make contact with google play.", Toast.LENGTH_SHORT).show();
	}
}
