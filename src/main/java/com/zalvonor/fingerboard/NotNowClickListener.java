/*
 * Handles the "Not Now" button of the shop's companion-app dialog. Its handler runs no code, so
 * the dialog just closes.
 */
package com.zalvonor.fingerboard;

import android.content.DialogInterface;

final class NotNowClickListener implements DialogInterface.OnClickListener {
	final ShopView shopView;
	
	NotNowClickListener(final ShopView shopView) {
		this.shopView = shopView;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		
	}
}
