/*
 * Forwards an activity result to the billing helper once it is ready. The constructor keeps the
 * request code, result code and intent, and onBoardLoaded passes all three to
 * handleActivityResult.
 */
package com.zalvonor.fingerboard;

import android.content.Intent;

import com.zalvonor.fingerboard.billing.BoardCallback;
import com.zalvonor.fingerboard.billing.BoardLoader;

final class ActivityResultListener implements BoardCallback {
	private final int requestCode;
	private final int resultCode;
	private final Intent data;
	final FingerboardActivity activity;
	
	ActivityResultListener(final FingerboardActivity activity, final int requestCode, final int resultCode, final Intent data) {
		this.activity = activity;
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.data = data;
	}
	
	@Override
	public final void onBoardLoaded(final BoardLoader loader, final boolean connected) {
		// The connected flag is not checked, so the result is handed over whether or not setup
		// succeeded.
		loader.handleActivityResult(requestCode, resultCode, data);
	}
}
