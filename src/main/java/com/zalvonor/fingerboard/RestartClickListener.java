/*
 * Restarts the game screen by finishing the activity and relaunching its own intent, with no
 * transition animation and no history entry for the new instance.
 */
package com.zalvonor.fingerboard;

import android.content.Intent;
import android.view.View;

final class RestartClickListener implements View.OnClickListener {
	final GameActivity activity;
	
	RestartClickListener(final GameActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(final View v) {
		final Intent intent = activity.getIntent();
		activity.finish();
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		activity.startActivity(intent);
	}
}
