/*
 * Acts as the billing callback for an unlock request: once the board loader reports ready it
 * starts the full-version purchase through the host listener's activity, and otherwise shows a
 * toast saying the connection failed.
 */
package com.zalvonor.fingerboard;

import android.widget.Toast;

import com.zalvonor.fingerboard.billing.BoardCallback;
import com.zalvonor.fingerboard.billing.BoardLoader;

final class FullVersionUnlocker implements BoardCallback {

	final GameUnlockClickListener host;
	
	FullVersionUnlocker(GameUnlockClickListener listener) {
		host = listener;
	}
	
	@Override
	public void onBoardLoaded(BoardLoader board, boolean resultOk) {
		if (resultOk)
     		board.launchPurchase(host.activity.activity, "com.zalvonor.fingerboard.full_version", host.activity.listener, host.activity.getDeviceId2());
		else
    		Toast.makeText(host.activity.activity, "Unable to connect to google play.", Toast.LENGTH_SHORT).show();


	}

}
