/*
 * Flips the stored sound option. It reads "SOUND_OPTION", sets the toggle to the opposite value
 * and commits that value, so the button follows the saved setting rather than its own pressed
 * state.
 */
package com.zalvonor.fingerboard;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ToggleButton;

final class SoundToggleClickListener implements View.OnClickListener {
	final OptionsActivity optionsActivity;
	
	SoundToggleClickListener(final OptionsActivity optionsActivity) {
		this.optionsActivity = optionsActivity;
	}
	
	@Override
	public final void onClick(final View v) {
		final SharedPreferences prefs = optionsActivity.getSharedPreferences("SOUND_OPTION", Activity.MODE_PRIVATE);
    	
    	// A missing preference counts as on, so the first click turns sound off.
    	if (prefs.getBoolean("SOUND_OPTION", true)) {
    		((ToggleButton) v).setChecked(false);
        	final SharedPreferences.Editor editor = prefs.edit();
        	editor.putBoolean("SOUND_OPTION", false);
        	editor.commit();
    	}
    	else {
    		((ToggleButton) v).setChecked(true);
        	final SharedPreferences.Editor editor = prefs.edit();
        	editor.putBoolean("SOUND_OPTION", true);
        	editor.commit();
    	}
	}
}
