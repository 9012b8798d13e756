/*
 * SurfaceView that hosts a game session. The constructor loads the sound effects, reads the sound
 * option, registers this view as its own surface callback and reads the warning-bar sizes.
 * surfaceCreated reads the free skate flag and starts a GameThread with a FadeMessageHandler. In
 * free skate it hides the letter and score views; otherwise it starts a SessionTimer countdown.
 * Touches go to the thread while it runs. surfaceDestroyed stops and joins the thread, then
 * recycles its bitmaps and the sound player. Much state is static and shared with the handler,
 * timer and thread.
 */
package com.zalvonor.fingerboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {
	static TextView messageText;
	static View alertView;
	GameThread game;
	boolean freeSkate;
	RelativeLayout restartTable;
	TextView bestEverText;
	TextView sessionText;
	TextView bonusText;
	boolean achievementsEnabled;
	public ImageView scoreView;
	public CountDownTimer countdown;
	
	SoundPlayer soundPlayer;
	BoardSprite skater;
	TextView timerText;

	public static ImageView sLetterView, kLetterView,aLetterView, tLetterView, eLetterView;	
	/** Set by FadeMessageHandler as each letter is collected in this session; read by SessionTimer. */
	static boolean gotLetterS, gotLetterK, gotLetterA, gotLetterT, gotLetterE;
	
	int height;
	boolean sizeChanged = false;

	static int warningBarHeight;
	static int warningBarWidth;
	
	static boolean hasLanded;
	static boolean hasCrashed;
	static boolean isGrinding;
	static boolean isJumping;
	static boolean isFlipped;
	public static boolean portrait = false;
	
	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Clears the collected letters, so each newly built view starts a session with none.
		gotLetterS = gotLetterK = gotLetterA = gotLetterT = gotLetterE = false;

		// Sounds for the game
		soundPlayer = new SoundPlayer(context.getApplicationContext());
		// Each sound is stored under the integer passed first, which is the key for later
		// playback.
		soundPlayer.loadSound(1, R.raw.beep);
		soundPlayer.loadSound(2, R.raw.pop);
		soundPlayer.loadSound(3, R.raw.land);
		soundPlayer.loadSound(5, R.raw.conehit);
		soundPlayer.loadSound(6, R.raw.grind);
		soundPlayer.loadSound(7, R.raw.letterhit);
		
		// See if the option is set
		SharedPreferences preferences = context.getSharedPreferences("SOUND_OPTION", Context.MODE_PRIVATE);
		// Sound is on unless turned off; OptionsActivity reads the same key with the same default.
		soundPlayer.enabled = preferences.getBoolean("SOUND_OPTION", true);

		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		
		Resources res = context.getResources();
		// Static, so shared by every GameView instance.
		GameView.warningBarHeight = res.getDimensionPixelSize(R.dimen.warning_bar_height);
		GameView.warningBarWidth = res.getDimensionPixelSize(R.dimen.warning_bar_width);
		
	}

	public static void setAlertView(View v) {
		alertView = v;
	}
	public static void setToolTip(TextView v) {
		messageText = v;
	}
	public final void setScoreView(ImageView v) {
		this.scoreView = v;
	}
	public final void setRestartTable(RelativeLayout v) {
		this.restartTable = v;
	}
	public final void setAchievementsEnabled(boolean setting) {
		this.achievementsEnabled = setting;
	}
	public final void setTimer(TextView v) {
		this.timerText = v;
	}
	public final void setHighScore(TextView v) {
		this.bestEverText = v;
	}
	public final void setCurrentScore(TextView v) {
		this.sessionText = v;
	}
	public final void setSkateScore(TextView v) {
		this.bonusText = v;		
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		
		// Sizes are recorded only when portrait was set by GameActivity. sizeChanged marks that
		// new dimensions are available.
		if (portrait) {
			this.sizeChanged = true;
			this.width = w;
			this.height = h;
		}

	}
	int width;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are dropped until the thread exists and is running. Returning true consumes the
		// event, so the rest of the gesture keeps arriving here.
		if (game != null) {
			if (game.running) {
				game.onTouch(event);
			}
		}

		return true;
	}

	/* Callback invoked when the surface dimensions change. */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	/*
	 * Callback invoked when the Surface has been created and is ready to be
	 * used.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		Context context = getContext();
		
		// Check if we're in free skate mode
		SharedPreferences preferences = 
			context.getSharedPreferences("freeSkate", Context.MODE_PRIVATE);
		freeSkate = preferences.getBoolean("freeSkate", false);

		// Start the game thread
		game = new GameThread(this, holder, getContext(), new FadeMessageHandler(this));
		// running is set before start() so the thread sees true from its first pass.
		game.running = true;
		game.start();
		if (freeSkate) {
			GameView.sLetterView.setVisibility(View.INVISIBLE);
			GameView.kLetterView.setVisibility(View.INVISIBLE);
			GameView.aLetterView.setVisibility(View.INVISIBLE);
			GameView.tLetterView.setVisibility(View.INVISIBLE);
			GameView.eLetterView.setVisibility(View.INVISIBLE);
			this.scoreView.setVisibility(View.INVISIBLE);
		} else {
			// The timer is kept so GameActivity.exitGame can cancel it.
			this.countdown = new SessionTimer(this).start();
		}
	}

	/* Callback invoked when the Surface has been destroyed. */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		if (game != null) {
			game.running = false;
			// join is retried after each interruption until the thread ends, so no bitmap is
			// recycled while the thread may still draw it.
			while (retry) {
				try {
					game.interrupt();
					game.join();
					retry = false;
				} catch (InterruptedException e) {
					
				}
			}
			game.background.recycle();
			game.background = null;

			game.letterObstacle.bitmap.recycle();
			game.letterObstacle = null;
			
			game.currentObstacle.bitmap.recycle();
			game.currentObstacle = null;
			
			for (int i=0; i<game.obstacles.length; i++) {
				game.obstacles[i].bitmap.recycle();
			}
			game.obstacles = null;
			game.context = null;
			game.resources = null;
			game.handler = null;
			game = null;
		}
		// The skater's bitmaps are recycled whether or not a thread existed.
		skater.backSideBitmap.recycle();
		skater.frontSideBitmap.recycle();
		skater.upBitmap.recycle();
		skater.topBitmap.recycle();
		skater = null;
		
		if (soundPlayer!=null) {
			soundPlayer.release();
			soundPlayer = null;
		}
		
		// Asks for a collection after the bitmaps are freed.
		System.gc();
	}

}
