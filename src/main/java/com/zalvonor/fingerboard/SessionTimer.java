/*
 * Runs one 60-second game session as a countdown that ticks once per second. Each tick schedules
 * the next S-K-A-T-E letter and redraws the clock. The finish call totals the score with the
 * letter bonus, saves the high score and achievement counters to SharedPreferences, shows the
 * restart table and clears game.running. Both callbacks do nothing unless the view's game exists
 * and is running, so once onFinish has cleared the flag, late ticks and FadeMessageHandler
 * messages are ignored.
 */
package com.zalvonor.fingerboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

 final class SessionTimer extends CountDownTimer
    {
    SessionTimer(GameView view) {
		super(60000,1000);
		this.view = view;
		// nextInt(2) gives 0 or 1, so the first letter comes after 3 or 6 ticks (ticksPerSkate
		// times 3).
		ticksPerSkate = view.game.random.nextInt(2)+1;
	}
	/**
	 * The clock is shown as minutes and seconds; onTick joins these prefixes with the remaining
	 * seconds.
	 */
	final String startText = "01:00";
    final String minutePrefix = "00:";
    final String zeroPaddedPrefix = "00:0";
	final GameView view;
	final String highscoreKey = "Highscore";
	final String competeKey = "CompeteCount";
	final String holidayKey = "holidayCount";
	final String bestEverLabel = "Best Ever: ";
	final String bonusLabel = "S-K-A-T-E Bonus: ";
	final String sessionTotalLabel = "Session Total: ";
	final String sessionLabel = "This Session: ";
	/**
	 * Ticks since the last letter was scheduled; reset to 0 each time one is.
	 */
	int tickCount = 0;
	int ticksPerSkate = 0;
    
		@Override
            public void onFinish() {
                    if(view.game != null)
                    {
		                    if(view.game.running)
		                    {
			                    view.timerText.setGravity(Gravity.CENTER_VERTICAL);
			                    view.timerText.setText("");                    
			                    if(view.skater != null)
			                    {
				                    // The session can end mid-grind, so the rail state is cleared
				                    // and sound 6 is stopped here.
				                    if(view.skater.onRail)
				                    {
				                            view.skater.onRail = false;
				                            view.soundPlayer.stopSound(6);
				                    }
			                    }
			                    // The bonus needs all five letter flags set by FadeMessageHandler;
			                    // any missing letter leaves gotSkate false.
			                    boolean gotSkate = false;
			                    if(GameView.gotLetterS)
			                    {
			                            if(GameView.gotLetterK)
			                            {
			                                    if(GameView.gotLetterA)
			                                    {
			                                            if(GameView.gotLetterT)
			                                            {
			                                                    if(GameView.gotLetterE)
			                                                            gotSkate = true;
			                                            }
			                                    }
			                            }
			                    }
			                    int skateBonus = gotSkate ? 2500 : 0;
			                    
			                    // The preferences file and the high-score key share the name
			                    // Highscore; the compete and pumpkin counters live in the same
			                    // file.
			                    SharedPreferences prefs = view.getContext().getSharedPreferences("Highscore",Context.MODE_PRIVATE);
			                    int high = prefs.getInt(highscoreKey, 0);
			                    int competeCount = prefs.getInt(competeKey, 0);
			                    int holidayCount = prefs.getInt(holidayKey, 0);
			                    SharedPreferences.Editor prefsEditor = prefs.edit();
			                    if(high < view.game.score + skateBonus)
			                    {
			                    	
			                    	// Only the highest threshold reached gets a toast, and the 35k
			                    	// and 25k toasts need achievementsEnabled while the 10k one
			                    	// does not: a score of 24000 plus the 2500 bonus gives 26500,
			                    	// which shows the 25k toast when enabled and the 10k toast
			                    	// otherwise.
			                    	if(view.achievementsEnabled && (view.game.score + skateBonus >= 35000))
			                    		Toast.makeText(view.game.context, "Unlocked achievement--Get 35k Points!", Toast.LENGTH_SHORT).show();
			                    	else if(view.achievementsEnabled && (view.game.score + skateBonus >= 25000))
			                    		Toast.makeText(view.game.context, "Unlocked achievement--Get 25k Points!", Toast.LENGTH_SHORT).show();
			                    	else if(view.game.score + skateBonus >= 10000)
			                    		Toast.makeText(view.game.context, "Unlocked achievement--Get 10k Points!", Toast.LENGTH_SHORT).show();
			                            prefsEditor.putInt(highscoreKey, view.game.score + skateBonus);
			                            prefsEditor.commit();
			                            // Updating the local copy lets the highlight check below
			                            // see the new record without reading preferences again.
			                            high = view.game.score + skateBonus;
			                    }
			                    // The counter stops at 15, and its toast fires only in the session
			                    // that takes it from 14 to 15.
			                    if(competeCount < 15)
			                    {
			                    	if((competeCount + 1) == 15)
			                    		Toast.makeText(view.game.context, "Unlocked achievement--Compete in the obstacle course 15 times!", Toast.LENGTH_SHORT).show();
			                    	competeCount++;
			                            prefsEditor.putInt(competeKey, competeCount);
			                            prefsEditor.commit();
			                    }
			                    if(holidayCount < 20)
			                    {
		                    	    // A session's pumpkins are added all at once, so the stored
		                    	    // total can pass 20: 18 plus 3 stores 21 and shows the toast,
		                    	    // and no later session writes this key again.
		                    	    if((holidayCount + view.game.pumpkinCount >= 20))
		                    			    Toast.makeText(view.game.context, "Unlocked achievement--Collect 20 Pumpkins!", Toast.LENGTH_SHORT).show();     
			                            prefsEditor.putInt(holidayKey, (holidayCount + view.game.pumpkinCount));
			                            prefsEditor.commit();
			                    }
	                            // The playedSkate and dodgedObstacles flags are kept in the
	                            // separate boardStyle file, so their toasts appear only the first
	                            // time they are earned.
	                            SharedPreferences boardPrefs = view.game.context.getSharedPreferences("boardStyle", Context.MODE_PRIVATE);
			                    SharedPreferences.Editor boardPrefsEditor = boardPrefs.edit();
	                            if(view.achievementsEnabled)
			                    {
			                            // Unlike the flags below, this check stores nothing, so
			                            // the toast repeats in every session where
			                            // darkslideUnlocked is true.
			                            if(view.skater.darkslideUnlocked)
			                            {
			                            	    Toast.makeText(view.game.context, "Unlocked achievement--Darkslide!", Toast.LENGTH_SHORT).show();
			                            }
			                            if(gotSkate)
			                            {
			                                    boolean playedSkate = boardPrefs.getBoolean("playedSkate", false);
			                                    if(!playedSkate)
			                                    {
			                                    	Toast.makeText(view.game.context, "Unlocked achievement--Play S-K-A-T-E!", Toast.LENGTH_SHORT).show();
			                                        boardPrefsEditor.putBoolean("playedSkate", true);
			                                        boardPrefsEditor.commit();
			                                    }
			                            }
			                            else 
			                            {
			                            	skateBonus = 0;
			                            }
			                            // A session that ends with game.crashed false earns the
			                            // obstacle achievement, once.
			                            if(!view.game.crashed)
			                            {
			                                    boolean dodgedObstacles = boardPrefs.getBoolean("dodgedObstacles", false);
			                                    if(!dodgedObstacles)
			                                    {
		                                                Toast.makeText(view.game.context, "Unlocked achievement--Miss every cone and speed bump in the obstacle course!", Toast.LENGTH_LONG).show();
		                                                boardPrefsEditor.putBoolean("dodgedObstacles", true);
		                                                boardPrefsEditor.commit();
			                                    }
			                            }      		                    	
			                    }
			                    view.restartTable.setVisibility(View.VISIBLE);
			                    view.bestEverText.setTypeface(view.game.typeface);
			                    view.sessionText.setTypeface(view.game.typeface);
			                    view.bonusText.setTypeface(view.game.typeface);
			                    view.sessionText.setText(sessionLabel + view.game.score);
			                    // The bonus line also shows the total: a score of 8000 with all
			                    // five letters reads S-K-A-T-E Bonus: 2500 and then Session Total:
			                    // 10500.
			                    view.bonusText.setText(bonusLabel + skateBonus + "\n" + sessionTotalLabel + (view.game.score + skateBonus));
			                    if(high == view.game.score + skateBonus)
			                    {
			                    	view.bestEverText.setTextSize(26);
			                    	view.bestEverText.setTextColor(Color.argb(255, 221, 208, 27));
			                    }  
			                    // high now counts this session, and is highlighted above when this
			                    // session set or matched it.
			                    view.bestEverText.setText(bestEverLabel + high);
			                    // Cleared last, so the guards in onTick and FadeMessageHandler
			                    // ignore anything that arrives after the results are shown.
			                    view.game.running = false;
		                    }
                    }
            }
    
    @Override
    public void onTick(final long millisUntilFinished) {
                    if(view.game != null)
                    {
	                    if(view.game.running)
	                    {
		                    tickCount++;
		                    		                    
		                    // After each letter the multiplier is redrawn as 3 or 4, so later
		                    // letters come every 9 or 12 ticks.
		                    if(tickCount == ticksPerSkate*3)
		                    {
		                    	view.game.letterPending = true;
		                    	ticksPerSkate = view.game.random.nextInt(2)+3;
		                    	tickCount = 0;
		                    }
		                    
		                    // Integer division floors the remaining time, so 42700 ms shows as 42.
		                    int timer = (int)(millisUntilFinished/1000);
		                    if(((timer == 50) || (timer == 25)) && !view.game.multiTouch) 
		                    {
			                    Toast.makeText(view.game.context, "Be sure to use two fingers to steer and perform tricks!", Toast.LENGTH_LONG).show();     	
		                    }
		                    // Reached only when a tick arrives with at least 60000 ms left.
		                    if(timer == 60)
		                    {
			                    view.timerText.setText(startText);
		                    }
		                    else if(timer < 10) 
		                    {
		                        // In the last ten seconds each tick plays sound 1 and turns the
		                        // clock yellow, and nothing here resets the colour; the single
		                        // digit is padded, so 7 shows as 00:07.
		                        view.soundPlayer.playSound(1);
		                        view.timerText.setTextColor(Color.argb(255, 221, 208, 27));
		                        view.timerText.setText(zeroPaddedPrefix + timer);
		                    } 
		                    else
		                    {
		                        view.timerText.setText(minutePrefix + timer);
		                    }
	                    }
                    }
            }
}
