package com.zalvonor.fingerboard;

import android.widget.Toast;

import com.zalvonor.fingerboard.billing.BoardCallback;
import com.zalvonor.fingerboard.billing.BoardLoader;

/**
 * Callback for the billing check: starts the full-version purchase when the check succeeds,
 * otherwise only shows a short notice.
 */
final class FullVersionUnlocker implements BoardCallback {

	final GameUnlockClickListener host;
	
	FullVersionUnlocker(GameUnlockClickListener listener) {
		host = listener;
	}
	
	@Override
	public void onPurchaseChecked(BoardLoader board, boolean resultOk) {
		if (resultOk)
     		board.launchPurchase(host.owner.activity, "com.zalvonor.fingerboard.full_version", host.owner.purchaseRequestCode, host.owner.createPurchaseListener());
		else
    		Toast.makeText(host.owner.activity, "Unable to connect to google play.", Toast.LENGTH_SHORT).show();


	}

}
