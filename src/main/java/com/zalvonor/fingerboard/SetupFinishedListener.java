/*
 * Turns a billing-setup result into a BoardCallback call. When setup finishes, it passes the
 * activity's board loader and whether setup succeeded to the stored callback, so each button's
 * follow-up runs only after setup completes.
 */
package com.zalvonor.fingerboard;

import com.zalvonor.fingerboard.billing.BillingResult;
import com.zalvonor.fingerboard.billing.BillingSetupListener;
import com.zalvonor.fingerboard.billing.BoardCallback;

final class SetupFinishedListener implements BillingSetupListener {
	final FingerboardActivity activity;
	private final BoardCallback callback;
	
	SetupFinishedListener(final FingerboardActivity activity, final BoardCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}
	
	@Override
	public final void onSetupFinished(final BillingResult result) {
		callback.onBoardLoaded( activity.board, result.isSuccess());
	}
}
