/*
 * Click handler that asks the game activity to start billing setup, handing it a
 * FullVersionUnlocker built around this listener.
 */
package com.zalvonor.fingerboard;

import android.view.View;

final class GameUnlockClickListener implements View.OnClickListener{
	final GameActivity activity;
	
	GameUnlockClickListener(final GameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		activity.loadBoard(new FullVersionUnlocker(this));
	}
}
