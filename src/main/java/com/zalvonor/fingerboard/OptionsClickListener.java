/*
 * Opens the options screen from the menu as an explicit intent without the window animation,
 * started through Menu.
 */
package com.zalvonor.fingerboard;

import android.content.Intent;
import android.view.View;

final class OptionsClickListener implements View.OnClickListener {
	final Menu menu;
	
	OptionsClickListener(final Menu menu) {
		this.menu = menu;
	}
	
	@Override
	public final void onClick(final View v) {
		final Intent intent = new Intent(menu, OptionsActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		menu.startActivity(intent);
	}
}
