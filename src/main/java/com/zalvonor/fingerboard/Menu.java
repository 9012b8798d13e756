/*
 * Main menu. It binds a listener to each button, null-checking the ones that may be missing. On
 * every resume it inflates the layout again, rebinds, routes by status (which may remove buttons)
 * and loads an ad in WAITING status.
 */
package com.zalvonor.fingerboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class Menu extends FingerboardActivity {

	SharedPreferences freeSkatePrefs;

	private void setupButtons() {
		Button startGame = (Button) findViewById(R.id.StartButton);
		startGame.setOnClickListener(new ShopButtonListener(this));

		// The base onCreate has already routed by status, which removes this button for any status
		// other than "MAIN_MENU" or "LOAD_NEXT", hence the null check.
		Button freeSkate = (Button) findViewById(R.id.FreeSkateButton);
		if (freeSkate!=null) {
			freeSkate.setOnClickListener(new FreeSkateClickListener(this));
		}
		Button options = (Button) findViewById(R.id.OptionsButton);
		options.setOnClickListener(new OptionsClickListener(this));

		Button instructions = (Button) findViewById(R.id.InstructionsButton);
		instructions.setOnClickListener(new InstructionsClickListener(this));
		
		Button upgrade = (Button) findViewById(R.id.upgradeButton);
		if (upgrade!=null) {
			upgrade.setOnClickListener(new MenuUpgradeClickListener(this));
		}
		Button twitter = (Button) findViewById(R.id.twitterButton);
		twitter.setOnClickListener(new TwitterClickListener(this));

		Button fbButton = (Button) findViewById(R.id.facebookButton);
		fbButton.setOnClickListener(new FacebookClickListener(this));
		
		Button crossPromo = (Button) findViewById(R.id.crossPromote);
		if (crossPromo!=null) {
			crossPromo.setOnClickListener(new CrossPromoClickListener(this));
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.main);
		super.onCreate(savedInstanceState);
		// This is the same "freeSkate" file that GameView.surfaceCreated reads for its mode flag.
		freeSkatePrefs = getBaseContext().getSharedPreferences("freeSkate", Context.MODE_PRIVATE);
		
		setupButtons();
	}
	
    @Override
    public void onResume() {
    	super.onResume();
    	
		// Reload the layout and rebind its buttons
    	super.setContentView(R.layout.main);
    	setupButtons();
    	
    	// Runs after binding, so any button it removes is simply dropped along with its listener.
    	routeByStatus();
    	
		if (status.equals("WAITING")) {
			AdView adView = (AdView) findViewById(R.id.adView);
			adView.loadAd(new AdRequest());
		}    	
    }

}
