/*
 * Opens this game's own store listing from the options screen by handing a view intent to
 * OptionsActivity, which starts it.
 */
package com.zalvonor.fingerboard;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class RateClickListener implements View.OnClickListener {
	final OptionsActivity optionsActivity;
	
	RateClickListener(final OptionsActivity optionsActivity) {
		this.optionsActivity = optionsActivity;
	}
	
	@Override
	public final void onClick(final View v) {
		optionsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zalvonor.fingerboard")));
	}
}
