/*
 * Applies UI updates posted as Messages from the game to views that GameView holds statically: a
 * fading message banner, the position of the obstacle warning bar, and the S-K-A-T-E letter
 * indicators. Nothing happens unless the view's game exists and is running, so messages that
 * arrive after a session ends change nothing. Each Bundle key (text, obstacleX, letter) is
 * optional and handled on its own, so one message can carry any mix of them. Collected letters are
 * recorded in GameView's static flags, which SessionTimer.onFinish reads to award the bonus.
 */
package com.zalvonor.fingerboard;

import android.graphics.Color;
import android.graphics.PorterDuff.Mode;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

  final class FadeMessageHandler extends Handler {
	  FadeMessageHandler(final GameView v)
	  {
		  view = v;
	  }
      
      final GameView view;
      /**
       * Loaded lazily on the first handled message and reused afterwards; reset() rewinds it
       * before each replay.
       */
      Animation fadeAnimation;
      
      @Override
      public void handleMessage(final Message msg) {
                  if(view.game != null)
                  {
	                  if(view.game.running)
	                  {
	                        if(fadeAnimation == null)
	                                fadeAnimation = AnimationUtils.loadAnimation(view.game.context, R.anim.fade_out);
	                        if(msg.getData().getString("text") != null)
	                        {
	                                fadeAnimation.reset();
	                                        GameView.messageText.setTypeface(view.game.typeface);
	                                        GameView.messageText.setTextColor(Color.argb(200, 250, 185, 110));
	                                        GameView.messageText.setText(msg.getData().getString("text"));
	                                        GameView.messageText.setVisibility(View.VISIBLE);
	                                        GameView.messageText.clearAnimation();
	                                        GameView.messageText.startAnimation(fadeAnimation);
	                                        // Hiding the view right after startAnimation lets the
	                                        // fade-out play and leaves the banner hidden
	                                        // afterwards, because a ViewGroup still draws a child
	                                        // while its animation is running even when the child
	                                        // is invisible.
	                                        GameView.messageText.setVisibility(View.INVISIBLE);
	                        }
	                        int x = msg.getData().getInt("obstacleX");
	                        // Bundle.getInt returns 0 for a missing key, so 0 means no warning-bar
	                        // update, and an obstacle at x 0 cannot be shown this way.
	                        if(x != 0)
		                        GameView.alertView.layout(x, 0, x + GameView.warningBarWidth, GameView.warningBarHeight);
	                        if(msg.getData().getInt("letter") != 0)
	                        {
		                        // Letter codes are 1-based: values 1 to 5 map to S, K, A, T, E, so
		                        // a letter value of 3 reaches case 2 and marks A; any other value
		                        // falls to default and is ignored.
		                        switch(msg.getData().getInt("letter") - 1)
		                        {
		                          case 0:
		                                  // A transparent (0) filter colour under SRC_ATOP leaves
		                                  // the image as drawn, replacing whatever filter tinted
		                                  // the letter before.
		                                  GameView.sLetterView.setColorFilter(0, Mode.SRC_ATOP);
		                                  GameView.gotLetterS = true;
		                                  break;
		                            case 1:
		                                    GameView.kLetterView.setColorFilter(0, Mode.SRC_ATOP);
		                                    GameView.gotLetterK = true;
		                                    break;
		                            case 2:
		                                    GameView.aLetterView.setColorFilter(0, Mode.SRC_ATOP);
		                                    GameView.gotLetterA = true;
		                                    break;
		                            case 3:
		                                    GameView.tLetterView.setColorFilter(0, Mode.SRC_ATOP);
		                                    GameView.gotLetterT = true;
		                                    break;
		                            case 4:
		                                    GameView.eLetterView.setColorFilter(0, Mode.SRC_ATOP);
		                                    GameView.gotLetterE = true;
		                                    break;
		                            default:
		                            {
		                            	break;
		                            }
		                        }
	                        }
	                  }
	        }
      }
}
