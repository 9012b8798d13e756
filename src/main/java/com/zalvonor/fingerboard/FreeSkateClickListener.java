package com.zalvonor.fingerboard;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

final class FreeSkateClickListener implements View.OnClickListener {
	final Menu menu;
	
	FreeSkateClickListener(final Menu menu) {
		this.menu = menu;
	}
	
	/**
	 * Sets free skate before the shop opens, so the game started from the shop runs without the
	 * countdown.
	 */
	@Override
	public final void onClick(final View v) {
		final SharedPreferences.Editor editor = menu.freeSkatePrefs.edit();
		editor.putBoolean("freeSkate", true);
		editor.commit();
		final Intent intent = new Intent(menu, ShopView.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		menu.startActivity(intent);
	}
}
