/*
 * Shop screen where the player picks a board. onCreate opens the preference stores, reads progress
 * counters and, while status is "WAITING", loads an interstitial. onResume rebuilds the layout,
 * wires the gallery adapter and listeners, and rereads the high score. The gallery classes call
 * back into isUnlocked and the dialog methods, and dismissing the interstitial starts the game.
 * The inherited status string gates both the ads and which boards may unlock.
 */
package com.zalvonor.fingerboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.Gallery;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.zalvonor.fingerboard.billing.ResultListener;

import java.util.Calendar;

public class ShopView extends FingerboardActivity implements AdListener {
	/**
	 * Set by each dialog method. UpgradePurchaseListener later uses it as the activity that
	 * launches the purchase and shows toasts.
	 */
	ShopView currentView;
	
	SharedPreferences boardStylePrefs;
	SharedPreferences highscorePrefs;
	
	TextView tipText;
	InterstitialAd interstitialAd;
	
	public static Calendar calendar = Calendar.getInstance();
	
	final String highscoreKey = "Highscore";
	
	ResultListener purchaseListener = new ShopPurchaseListener(this);

	int highscore;
	int competeCount;
	int holidayCount;
	
	// In the free version only the first four boards can be unlocked.
	final boolean isUnlocked(final int position) {
		if (!status.equals("WAITING") || position <= 3) {
			switch (position) {
				case 0: return true;
				case 1: return highscore > 10000;
				case 2: {
					// Scans every installed application on each call, and BoardGalleryAdapter
					// calls this for each view it builds.
					for (ApplicationInfo appInfo : getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA)) {
						if (appInfo.packageName.equals("com.zalvonor.xfire")) return true;
					}
					
					return false;
				}
				// competeCount is read only in onCreate, whereas highscore is also reread in
				// onResume.
				case 3: return competeCount >= 15;
				// These flags are read fresh from the "boardStyle" store, which BoardSprite writes
				// "darkslide" into.
				case 4: return boardStylePrefs.getBoolean("playedSkate", false);
				case 5: return highscore > 25000;
				case 6: return boardStylePrefs.getBoolean("darkslide", false);
				case 7: return highscore > 35000;
				case 8: return boardStylePrefs.getBoolean("dodgedObstacles", false);
				default: return false;
			}
		}
		else {
			return false;
		}
	}
	
	final void showXfireDialog() {
		currentView = this;
		
		new AlertDialog.Builder(this)
		.setIcon(R.drawable.xfire)
		.setTitle("Download XFIRE")
		.setPositiveButton("Not Now", new NotNowClickListener(this))
		.setNegativeButton("Unlock Board", new XfireUnlockClickListener(this))
		.show();
	}
	
	final void showUnlockDialog() {
		currentView = this;
		
		new AlertDialog.Builder(this)
		.setIcon(R.drawable.icon)
		.setTitle("Unlock Full Version!")
		.setMessage("- Get Rid of the Annoying Ads!\n- Freeskate Mode (no timer)\n- Unlock New Skateboards\n- Unlock New Achievements")
		.setPositiveButton("I'll Decide Later!", new DeferUpgradeClickListener(this))
		.setNegativeButton("Upgrade Now!", new UpgradeClickListener(this))
		.show();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content view is set, so this comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.unlock);
		
		super.onCreate(savedInstanceState);
		
		boardStylePrefs = getBaseContext().getSharedPreferences("boardStyle", Context.MODE_PRIVATE);
		highscorePrefs = this.getBaseContext().getSharedPreferences(highscoreKey, Context.MODE_PRIVATE);
		
		highscore = highscorePrefs.getInt(highscoreKey, 0);
		competeCount = highscorePrefs.getInt("CompeteCount", 0);
		holidayCount = highscorePrefs.getInt("holidayCount", 0);
		
		// The interstitial is created only in this state. Otherwise interstitialAd stays null,
		// which ShopItemClickListener checks before showing it.
		if (status.equals("WAITING")) {
			interstitialAd = new InterstitialAd(this, "ADMOB_PUBLISHER_ID");
			interstitialAd.loadAd(new AdRequest());
			interstitialAd.setAdListener(this);
		}
	}

	@Override
	public void onDismissScreen(Ad arg0) {
		final Intent intent = new Intent(this, GameActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		
		startActivity(intent);
	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
		
	}

	@Override
	public void onLeaveApplication(Ad arg0) {
		
	}

	@Override
	public void onPresentScreen(Ad arg0) {
		
	}

	@Override
	public void onReceiveAd(Ad arg0) {
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// The layout is inflated again on each resume, so the gallery and tip view are looked up
		// and wired here. The new adapter judges lock states with the reloaded high score.
		super.setContentView(R.layout.unlock);
		
		highscore = highscorePrefs.getInt(highscoreKey, 0);
		
		tipText = (TextView) findViewById(R.id.tip);
		tipText.setTextColor(Color.WHITE);
		tipText.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/future.ttf"));
		
		final Gallery gallery = (Gallery) findViewById(R.id.gallery);
        gallery.setAdapter(new BoardGalleryAdapter(this, this));
        
    	gallery.setOnItemSelectedListener(new ShopItemSelectedListener(this));
        gallery.setOnItemClickListener(new ShopItemClickListener(this));
        
        routeByStatus();
        
        if (status.equals("WAITING")) {
        	final AdView adView = (AdView) findViewById(R.id.adView);
            adView.loadAd(new AdRequest());
        }
	}
}
