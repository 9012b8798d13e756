/*
 * Click handler that starts billing setup through the game activity. GameUpgradePurchaseListener
 * then launches the full-version purchase once setup finishes.
 */
package com.zalvonor.fingerboard;

import android.view.View;

final class GameUpgradeClickListener implements View.OnClickListener {
	final GameActivity activity;
	
	GameUpgradeClickListener(final GameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		activity.loadBoard(new GameUpgradePurchaseListener(this));
	}
}
