package com.zalvonor.fingerboard;

import android.widget.Toast;

import com.zalvonor.fingerboard.billing.BoardCallback;
import com.zalvonor.fingerboard.billing.BoardLoader;

final class PurchaseCheckListener implements BoardCallback {
	final AdToggleOffListener helper;
	
	PurchaseCheckListener(final AdToggleOffListener helper) {
		this.helper = helper;
	}
	
	/**
	 * Starts the full-version purchase only when billing setup succeeded. Otherwise a toast is
	 * shown. It relies on currentView having been set beforehand.
	 */
	@Override
	public final void onBoardLoaded(final BoardLoader loader, final boolean result) {
		if (result)
			loader.launchPurchase( helper.optionsActivity.optionsActivity, "com.zalvonor.fingerboard.full_version", helper.optionsActivity.listener, helper.optionsActivity.getDeviceId2());
		else
			Toast.makeText(helper.optionsActivity.optionsActivity, "Unable to make contact with google play.", Toast.LENGTH_SHORT).show();
	}
}
