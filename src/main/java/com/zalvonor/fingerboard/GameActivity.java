/*
 * Game screen. It picks the layout by status and wires the GameView to its score, timer, letter,
 * tooltip and alert views; several of these are static fields on GameView. It attaches the
 * restart, upgrade and unlock listeners, loads an ad only in WAITING status, and treats the back
 * key as exiting the game.
 */
package com.zalvonor.fingerboard;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.zalvonor.fingerboard.billing.ResultListener;

public class GameActivity extends FingerboardActivity {
	GameView gameView = null;
	GameActivity activity = null;
	ResultListener listener = new GamePurchaseListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Chosen before super.onCreate because the base class routes against this layout.
		// "WAITING" gives game; any other status gives game_pro.
		int layout = status.equals("WAITING")?R.layout.game:R.layout.game_pro;
		
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(layout);
		super.onCreate(savedInstanceState);
		
		gameView = (GameView)findViewById(R.id.GameView);
		GameView.setToolTip((TextView)findViewById(R.id.toolTip));
		GameView.setAlertView(findViewById(R.id.alertView));
		gameView.setRestartTable( (RelativeLayout) findViewById(R.id.restartTable));
		gameView.setHighScore( (TextView) findViewById(R.id.highScore));
		gameView.setCurrentScore( (TextView) findViewById(R.id.currentScore));
		gameView.setSkateScore( (TextView) findViewById(R.id.skateScore));
		gameView.setScoreView( (ImageView) findViewById(R.id.scoreView));
		
		// Achievements are on only when the status is "LOAD_NEXT".
		gameView.setAchievementsEnabled(status.equals("LOAD_NEXT"));
		
		// These are static, so GameView.surfaceCreated can hide them in free skate mode. They must
		// be set before the surface is created.
		GameView.sLetterView = (ImageView) findViewById(R.id.sLetter);
		GameView.kLetterView = (ImageView) findViewById(R.id.kLetter);
		GameView.aLetterView = (ImageView) findViewById(R.id.aLetter);
		GameView.tLetterView = (ImageView) findViewById(R.id.tLetter);
		GameView.eLetterView = (ImageView) findViewById(R.id.eLetter);
		
		this.activity = this;
		Button restart = (Button) findViewById(R.id.restartButton);
		restart.setOnClickListener(new RestartClickListener(this));

		Button upgrade = (Button) findViewById(R.id.upgradeButton);
		// The upgrade and unlock buttons may be missing from the chosen layout, hence the null
		// checks.
		if (upgrade!=null) {
			upgrade.setOnClickListener(new GameUpgradeClickListener(this));
		}
		Button unlockButton = (Button) findViewById(R.id.restartUpgradeButton);
		if (unlockButton!=null) {
			unlockButton.setOnClickListener(new GameUnlockClickListener(this));
		}
		
		Typeface face = Typeface.createFromAsset(getAssets(), "fonts/future.ttf");
		TextView timer = (TextView) this.findViewById(R.id.timer);
		timer.setTypeface(face);
		timer.setTextColor(Color.WHITE);
		timer.setShadowLayer(1,1,1,Color.BLACK);
		timer.setTextSize(32);

		gameView.setTimer(timer);
		
		// Track orientation
		if (this.getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			GameView.portrait = true;
		}
		
		if (status.equals("WAITING")) {
			AdView adView = (AdView) findViewById(R.id.adView);
			adView.loadAd(new AdRequest());
		}		
	}
	
	
	/**
	 * Cancels the session countdown so the SessionTimer stops ticking after the activity finishes,
	 * then drops the view reference.
	 */
	final void exitGame() {
		if (gameView!=null) {
			if (gameView.countdown!=null) {
				gameView.countdown.cancel();
			}
			gameView = null;
		}
		finish();			
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Returning true consumes every key, so the default handling of all keys is skipped. Back
		// is handled here by exitGame.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitGame();
		}
		return true;
	}
	
}
