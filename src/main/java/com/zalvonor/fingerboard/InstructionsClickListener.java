/*
 * Opens the instructions screen from the menu. It builds an explicit intent for
 * InstructionsActivity and starts it through Menu.
 */
package com.zalvonor.fingerboard;

import android.content.Intent;
import android.view.View;

final class InstructionsClickListener implements View.OnClickListener {
	final Menu menu;
	
	InstructionsClickListener(final Menu menu) {
		this.menu = menu;
	}
	
	@Override
	public final void onClick(final View v) {
		final Intent intent = new Intent(menu, InstructionsActivity.class);
		// FLAG_ACTIVITY_NO_ANIMATION skips the window transition, as the options and free skate
		// buttons also do.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		menu.startActivity(intent);
	}
}
