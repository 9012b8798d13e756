/*
 * Options screen. The ad toggle reflects whether the status is "LOAD_NEXT" and gets a listener
 * chosen by that state. The sound toggle shows the SOUND_OPTION preference. A rate button is also
 * bound. onResume inflates the layout again, rebinds, routes by status and loads an ad in WAITING
 * status.
 */
package com.zalvonor.fingerboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ToggleButton;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.zalvonor.fingerboard.billing.ResultListener;

public class OptionsActivity extends FingerboardActivity {
	ResultListener listener = new OptionsResultListener(this);
	OptionsActivity optionsActivity;
		
	private void setupButtons() {
		optionsActivity = this;
		// "LOAD_NEXT" counts as purchased: the ad toggle shows checked and its listener changes.
		boolean purchased = status.equals("LOAD_NEXT");
		Button rate = (Button) findViewById(R.id.rateButton);
		rate.setOnClickListener(new RateClickListener(this));

		ToggleButton adToggle = (ToggleButton) this.findViewById(R.id.adToggle);
		adToggle.setChecked(purchased);
		if (!purchased) {			
			adToggle.setOnClickListener(new AdToggleOffListener(this));	
		} else {
			adToggle.setOnClickListener(new SoundEnableClickListener(this));
		}
		
		ToggleButton toggle = (ToggleButton) this.findViewById(R.id.soundToggle);
		SharedPreferences prefs = getSharedPreferences("SOUND_OPTION", Context.MODE_PRIVATE);
		// Defaults to true, matching GameView's reading of the same preference, so both agree
		// before the user touches the toggle.
		boolean enabled = prefs.getBoolean("SOUND_OPTION", true);
		toggle.setChecked(enabled);
		toggle.setOnClickListener(new SoundToggleClickListener(this));		
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.options);
		super.onCreate(savedInstanceState);
		setupButtons();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Reload the layout and rebind its buttons
		super.setContentView(R.layout.options);
		setupButtons();
    	routeByStatus();
    	
		if (status.equals("WAITING")) {
			AdView adView = (AdView) findViewById(R.id.adView);
			adView.loadAd(new AdRequest());
		}	    	
	}
}
