/*
 * Keeps the shop's tip line in step with the highlighted board. Position 0 shows the select
 * prompt, and 1 to 8 show a short form of that board's unlock condition, matching the toasts in
 * ShopItemClickListener. Other positions leave the text unchanged, and losing the selection
 * restores the prompt.
 */
package com.zalvonor.fingerboard;

import android.view.View;
import android.widget.AdapterView;

final class ShopItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final ShopView shopView;
	
	ShopItemSelectedListener(final ShopView shopView) {
		this.shopView = shopView;
	}
	
	@Override
	public final void onItemSelected(final AdapterView<?> parent, final View v, final int position, final long id) {
		// The hint shows whether or not the board is already unlocked.
		switch (position) {
			case 0: shopView.tipText.setText("SELECT BOARD"); break;
	    	case 1: shopView.tipText.setText("Get 10k points to unlock!"); break;
	    	case 2: shopView.tipText.setText("Download XFIRE!"); break;
    		case 3: shopView.tipText.setText("Compete 15x"); break;
    		case 4: shopView.tipText.setText("Collect S-K-A-T-E!"); break;
    		case 5: shopView.tipText.setText("Get 25k points to unlock!"); break;
    		case 6: shopView.tipText.setText("Bust a dark slide!"); break;
    		case 7: shopView.tipText.setText("Get 35k points to unlock!"); break;
    		case 8: shopView.tipText.setText("Dodge every obstacle!"); break;
		}
	}

	@Override
	public final void onNothingSelected(final AdapterView<?> parent) {
		shopView.tipText.setText("SELECT BOARD");
	}
}
