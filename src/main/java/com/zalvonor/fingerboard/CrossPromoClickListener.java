/*
 * Opens another app's store listing from the menu. The click builds a view intent with no state
 * beyond the menu, and Menu starts it.
 */
package com.zalvonor.fingerboard;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class CrossPromoClickListener implements View.OnClickListener {
	final Menu menu;
	
	CrossPromoClickListener(final Menu menu) {
		this.menu = menu;
	}
	
	@Override
	public final void onClick(final View v) {
		menu.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zalvonor.xfire")));
	}
}
