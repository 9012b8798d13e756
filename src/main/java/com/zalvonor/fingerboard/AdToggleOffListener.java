package com.zalvonor.fingerboard;

import android.view.View;
import android.widget.ToggleButton;

final class AdToggleOffListener implements View.OnClickListener {
	final OptionsActivity optionsActivity;
	
	AdToggleOffListener(final OptionsActivity optionsActivity) {
		this.optionsActivity = optionsActivity;
	}
	
	/**
	 * Ads stay on until the full version is bought. Billing is set up first, and
	 * PurchaseCheckListener starts the purchase.
	 */
	@Override
	public final void onClick(final View v) {
		((ToggleButton) v).setChecked(false);
		optionsActivity.loadBoard(new PurchaseCheckListener(this));
	}
}
