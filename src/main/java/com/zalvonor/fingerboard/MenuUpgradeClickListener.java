/*
 * Runs the menu's upgrade button through a purchase in two steps. The click asks Menu to load
 * billing, and onBoardLoaded then launches the full-version purchase if billing connected.
 * onPurchaseFinished saves the unlock status. The same object is passed both as the board callback
 * and as the result listener, so both steps report back here.
 */
package com.zalvonor.fingerboard;

import android.view.View;
import android.widget.Toast;

import com.zalvonor.fingerboard.billing.BillingResult;
import com.zalvonor.fingerboard.billing.BoardCallback;
import com.zalvonor.fingerboard.billing.BoardLoader;
import com.zalvonor.fingerboard.billing.DeviceRecord;
import com.zalvonor.fingerboard.billing.ResultListener;

final class MenuUpgradeClickListener implements View.OnClickListener, BoardCallback, ResultListener {
	final Menu menu;
	
	MenuUpgradeClickListener(final Menu menu) {
		this.menu = menu;
	}
	
	/**
	 * The purchase starts only after billing setup reports back.
	 */
	@Override
	public final void onClick(final View v) {
		menu.loadBoard(this);
	}
	
	@Override
	public final void onBoardLoaded(final BoardLoader loader, final boolean result) {
		// A false result means billing could not be reached; the toast then ends the attempt and
		// the status is left as it was.
		if (result)
			loader.launchPurchase(menu, "com.zalvonor.fingerboard.full_version", this, menu.getDeviceId2());
		else
			Toast.makeText(menu, "Unable to connect to google play.", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public final void onPurchaseFinished(final BillingResult result, final DeviceRecord deviceRecord) {
		// deviceRecord is read only after a result that is not a failure. Records for any other
		// product are ignored.
		if (result.isFailure()) {
			Toast.makeText(menu, "Purchased Cancelled.", Toast.LENGTH_SHORT).show();
		}
		else if (deviceRecord.getProductId().equals("com.zalvonor.fingerboard.full_version")) {
			// Same rule as the shop: only a record for this device unlocks.
			menu.saveStatus(menu.isSameDevice(deviceRecord) ? "LOAD_NEXT" : "WAITING");
		}
	}
}
