/*
 * Handles the result of a full-version purchase started from the game screen. A failure shows a
 * cancellation toast. A full-version success saves "LOAD_NEXT" when the record matches this
 * device, or "WAITING" otherwise, and then exits the game.
 */
package com.zalvonor.fingerboard;

import android.widget.Toast;

import com.zalvonor.fingerboard.billing.BillingResult;
import com.zalvonor.fingerboard.billing.DeviceRecord;
import com.zalvonor.fingerboard.billing.ResultListener;

final class GamePurchaseListener implements ResultListener {
	final GameActivity activity;
	
	GamePurchaseListener(final GameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPurchaseFinished(final BillingResult result, final DeviceRecord deviceRecord) {
		if (result.isFailure()) {
			Toast.makeText(activity, "Purchased Cancelled.", Toast.LENGTH_SHORT).show();
		}
		else if (deviceRecord.getProductId().equals("com.zalvonor.fingerboard.full_version")) {
			activity.saveStatus(result.isFailure() || !activity.isSameDevice(deviceRecord) ? "WAITING" : "LOAD_NEXT");
			activity.exitGame();
		}
	}
}
