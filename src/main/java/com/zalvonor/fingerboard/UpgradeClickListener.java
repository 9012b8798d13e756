/*
 * Handles the "Upgrade Now!" dialog button by starting billing setup through the shop.
 * UpgradePurchaseListener then launches the purchase.
 */
package com.zalvonor.fingerboard;

import android.content.DialogInterface;

final class UpgradeClickListener implements DialogInterface.OnClickListener {
	final ShopView shopView;
	
	UpgradeClickListener(final ShopView shopView) {
		this.shopView = shopView;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		shopView.loadBoard(new UpgradePurchaseListener(this));
	}
}
