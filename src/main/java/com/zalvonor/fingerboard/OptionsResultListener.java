/*
 * Handles the end of a purchase started from the options screen. A failure shows a toast. A
 * full-version record saves LOAD_NEXT when it belongs to this device and WAITING otherwise, and
 * any other product changes nothing.
 */
package com.zalvonor.fingerboard;

import android.widget.Toast;

import com.zalvonor.fingerboard.billing.BillingResult;
import com.zalvonor.fingerboard.billing.DeviceRecord;
import com.zalvonor.fingerboard.billing.ResultListener;

final class OptionsResultListener implements ResultListener {
	final OptionsActivity optionsActivity;
	
	OptionsResultListener(final OptionsActivity optionsActivity) {
		this.optionsActivity = optionsActivity;
	}
	
	@Override
	public final void onPurchaseFinished(final BillingResult result, final DeviceRecord deviceRecord) {
		// deviceRecord is touched only after a successful result, so a failure does not read it.
		if (result.isFailure()) {
			Toast.makeText(optionsActivity, "Purchased Cancelled.", Toast.LENGTH_SHORT).show();
		}
		else if (deviceRecord.getProductId().equals("com.zalvonor.fingerboard.full_version")) {
			// Same rule as the shop: only a record for this device unlocks.
			optionsActivity.saveStatus(optionsActivity.isSameDevice(deviceRecord) ? "LOAD_NEXT" : "WAITING");
		}
	}
}
