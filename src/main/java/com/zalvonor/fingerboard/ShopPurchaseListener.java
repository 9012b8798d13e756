/*
 * Handles the result of a full-version purchase started from the shop. A failure shows a
 * cancellation toast. A full-version success saves "LOAD_NEXT" when the record matches this
 * device, or "WAITING" otherwise, and the player stays in the shop.
 */
package com.zalvonor.fingerboard;

import android.widget.Toast;

import com.zalvonor.fingerboard.billing.BillingResult;
import com.zalvonor.fingerboard.billing.DeviceRecord;
import com.zalvonor.fingerboard.billing.ResultListener;

final class ShopPurchaseListener implements ResultListener {
	final ShopView shopView;
	
	ShopPurchaseListener(final ShopView shopView) {
		this.shopView = shopView;
	}
	
	@Override
	public final void onPurchaseFinished(final BillingResult result, final DeviceRecord deviceRecord) {
		if (result.isFailure()) {
			Toast.makeText(shopView, "Purchased Cancelled.", Toast.LENGTH_SHORT).show();
		}
		else if (deviceRecord.getProductId().equals("com.zalvonor.fingerboard.full_version")) {
			shopView.saveStatus(result.isFailure() || !shopView.isSameDevice(deviceRecord) ? "WAITING" : "LOAD_NEXT");
		}
	}
}
