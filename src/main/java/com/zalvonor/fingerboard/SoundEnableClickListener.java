/*
 * Click handler that always sets its toggle back to checked, whatever the user pressed.
 */
package com.zalvonor.fingerboard;

import android.view.View;
import android.widget.ToggleButton;

final class SoundEnableClickListener implements View.OnClickListener {
	final OptionsActivity optionsActivity;
	
	SoundEnableClickListener(final OptionsActivity optionsActivity) {
		this.optionsActivity = optionsActivity;
	}
	
	@Override
	public final void onClick(final View v) {
		((ToggleButton) v).setChecked(true);
	}
}
