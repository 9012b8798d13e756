/*
 * Opens the shop from the menu after writing freeSkate false to the menu's preferences. commit
 * writes synchronously, so the flag is stored before ShopView starts.
 */
package com.zalvonor.fingerboard;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

final class ShopButtonListener implements View.OnClickListener {

	final Menu menu;

	ShopButtonListener(Menu menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(View view) {
		SharedPreferences.Editor editor = menu.freeSkatePrefs.edit();
		editor.putBoolean("freeSkate", false);
		editor.commit();
		Intent intent = new Intent(menu, ShopView.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		menu.startActivity(intent);
	}
}
