/*
 * Runs the game loop on its own thread. Each pass locks the surface canvas, then, under the
 * holder's monitor, updates speed, frame-rate scaling, obstacle and letter positions, collisions,
 * scores and trick timing, and draws the frame. onTouch is called from another thread and takes
 * the same monitor, so touch state and loop state never change in the middle of a frame. A trick
 * starts when every tracked finger lifts, is scored from airTicks while airborne, and is settled
 * in run when the board comes down or airTicks reaches 240. Banners and positions are posted to
 * the handler as bundles keyed "text", "obstacleX" or "letter". The loop only runs while running
 * is true, so it must be set before start.
 */
package com.zalvonor.fingerboard;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.Calendar;
import java.util.Random;

final class GameThread extends Thread{
   final GameView gameView;
   
   /**
    * Checked at the top of each pass and again after taking the lock, so clearing it stops the
    * thread after the current frame.
    */
   public boolean running;
   public int pumpkinCount;
	final Random random = new Random();
	final Paint scorePaint = new Paint();	
	final Paint trickPaint = new Paint();
	final Paint outlinePaint = new Paint();
	
	public float speed = 0;
	public float maxSpeed = 12;	
	/**
	 * Measured fps divided by 60, floored at 0.25. It stays 0 until the first ten-frame block is
	 * timed, which keeps the speed compensation in run switched off until then.
	 */
	public float frameScale = 0;
	public float speedBonus = 0;
	
	/**
	 * Pool the spawner picks from at random. Entries are reused, so a respawned obstacle is the
	 * same object moved back above the screen.
	 */
	Obstacle[] obstacles = new Obstacle[5];
	Obstacle currentObstacle = null;	
	boolean started = false;
	
	boolean letterPending = false;
	/**
	 * Whole tenths of a second since touchStartTime, no longer counted once it reaches 12. It
	 * starts at 12 so that the first release is never refused by onTouch.
	 */
	int holdTicks = 12;
	int score;
	int trickScore;
	int airTicks;
	/**
	 * Next letter to place, 0 to 4. run stops placing letters once it reaches 5.
	 */
	int letterIndex = 0;	
	int pendingTrick = 0;	
	int trickValue;
	int lastScore;
	int lastTrickScore;
	int fingerPadding;
	
	long airStartTime;
	long touchStartTime;
	long lastFrameTime = 0;
	/**
	 * Stays -1 until the first frame starts the fps timer.
	 */
	int frameCount = -1;
	long fpsStartTime = 0;
	int fps = 0;
	
	float touchX = 0;
	float touchY;
	float releaseX = 0;
	int releaseY;
	float playerX;
	float secondTouchX;
	float secondTouchY;
	
	/**
	 * Ids of the two tracked fingers, -1 when the slot is free. leadPointer is the finger higher
	 * on screen, and its last position becomes the trick's start point.
	 */
	private int pointer1 = -1;
	private int pointer2 = -1;
	private int leadPointer = -1;
	public boolean multiTouch = false;	
	public boolean crashed;
	
	SurfaceHolder holder;
	Context context;
	Handler handler;
	Resources resources;
	Typeface typeface;
	
	int textColor;
	int trickTextSize;
	int pointsMarginTop;
	int pointsMarginLeft;
	int trickXPadding;	
	
	Bitmap background;
	int backgroundHeight;
	/**
	 * Top edges of two copies of the background that scroll down and leapfrog each other to tile
	 * the road.
	 */
	int bgOffsetA;	
	int bgOffsetB;
	
	Obstacle letterObstacle;
	String scoreText;
	String trickText;
		
	/**
	 * Builds the skater sprite onto gameView, so gameView.skater exists before onTouch or run read
	 * it. The context's assets and resources must hold the font, dimensions and drawables used
	 * here.
	 */
	public GameThread(GameView gameView, SurfaceHolder holder, Context context, Handler handler){
		this.gameView = gameView;				
		this.holder = holder;				
		this.context = context;
		this.handler = handler;		
		this.resources = context.getResources();
		
		// Setup fonts
		AssetManager am = context.getAssets();
		typeface  = Typeface.createFromAsset(am, "fonts/future.ttf");
		
		textColor = Color.argb(255, 223, 204, 186);				
		scorePaint.setStyle(Style.FILL);
		scorePaint.setAntiAlias(true);		
		scorePaint.setShadowLayer(2.0f, 1.0f, 1.0f, Color.BLACK);
		scorePaint.setTypeface(typeface);
		scorePaint.setColor(textColor);
		scorePaint.setTextSize(18);
		
		// Get offsets for score text
		trickPaint.setAntiAlias(true);
		trickPaint.setARGB(255, 221, 208, 27);
		int scoreSize = resources.getDimensionPixelSize(R.dimen.score_size);
		trickTextSize = resources.getDimensionPixelSize(R.dimen.trick_score_size);
		pointsMarginTop = resources.getDimensionPixelSize(R.dimen.points_margin_top);
		pointsMarginLeft = resources.getDimensionPixelSize(R.dimen.points_margin_left);
		trickXPadding = resources.getDimensionPixelSize(R.dimen.trick_x_padding);
		fingerPadding = resources.getDimensionPixelSize(R.dimen.finger_padding);
		
		// Get fonts and apply
		trickPaint.setTextSize(scoreSize);
		trickPaint.setTypeface(typeface);
		trickPaint.setStyle(Style.STROKE);
		trickPaint.setStrokeWidth(5);

		// Outline
		outlinePaint.setAntiAlias(true); 
		outlinePaint.setARGB(255, 0, 0, 0);
		outlinePaint.setTextSize(scoreSize);
		outlinePaint.setTypeface(typeface); 
		outlinePaint.setStyle(Style.STROKE);
     
		// Load board sprites
		gameView.skater = new BoardSprite(context);       
      
		// Load background
		background = BitmapFactory.decodeResource(resources, R.drawable.asphalt);
		backgroundHeight = background.getHeight();

		// Initialize the random obstacles        
		obstacles[0] = new Obstacle(resources, R.drawable.cone, -400, true, false, false);
		obstacles[1] = new Obstacle(resources, R.drawable.speedbump, -1, false, false, false);
		obstacles[2] = new Obstacle(resources, R.drawable.rail, 20, false, true, true);		
		// In October and November the fourth slot is a pumpkin, counted in pumpkinCount when
		// collected. Otherwise it is a second rail, which makes a rail two picks in five.
		if(ShopView.calendar.get(Calendar.MONTH) == Calendar.OCTOBER || ShopView.calendar.get(Calendar.MONTH) == Calendar.NOVEMBER){
			obstacles[3] = new Obstacle(resources, R.drawable.pumpkin, 500, true, false, false);
			obstacles[3].pumpkin = true;
		}else{			
			obstacles[3] = new Obstacle(resources, R.drawable.rail, 20, false, true, true);		
		}		
		obstacles[4] = new Obstacle(resources, R.drawable.energy_drink, 500, true, false, false);

		// Randomly pick an initial obstacles
		currentObstacle = obstacles[random.nextInt(obstacles.length)];

		// Initialize the letter spaces        
		letterObstacle = new Obstacle(resources, R.drawable.s, 400, true, false, false);
			
		// Score text
		scoreText = "0";
		trickText = "0";

		// Background offset
		bgOffsetB -= backgroundHeight;		
	}	
	
	/**
	 * Swaps currentObstacle for a random pool entry, parks it above the screen at a random x, and
	 * posts that x under "obstacleX". gameView.width must be positive, because Random.nextInt
	 * rejects a bound of 0 or less.
	 */
	private void spawnObstacle(){
		currentObstacle = obstacles[random.nextInt(obstacles.length)];
		// Starting a full screen height above the top delays its arrival: a screen height of 800
		// and an obstacle height of 60 give y = -760.
		currentObstacle.y = -currentObstacle.height - gameView.height + 100; // start above the top of the screen
		currentObstacle.x = random.nextInt(gameView.width);
		// Clamps x so the sprite fits on screen: width 480, obstacle width 100 and x 430 give x
		// 380.
		if(currentObstacle.x + currentObstacle.width > gameView.width){
			currentObstacle.x = gameView.width - currentObstacle.width;				
		}
			
		Bundle obstacleData = new Bundle();
		obstacleData.putInt("obstacleX", currentObstacle.x);
			
		Message msg = handler.obtainMessage();
		msg.setData(obstacleData);
			
		handler.sendMessage(msg);
	}

	/**
	 * Cancels a trick after a bail or a late landing. It posts cancelText, takes the board out of
	 * the air and off any rail, clears the trick counters and restarts the hold timer from 0 with
	 * the board stopped. run calls it while already holding the holder lock; Java monitors are
	 * reentrant, so the nested synchronized does not block.
	 */
	private void endAttempt(String cancelText){		
		synchronized(holder){
			// Show the cancel text
			Bundle textData = new Bundle();
			textData.putString("text", cancelText);
				
			Message msg = handler.obtainMessage();
			msg.setData(textData);				
				
			handler.sendMessage(msg);
				
			// Reset bitmaps and states
			gameView.skater.airborne = false;
			if(gameView.skater.onRail){				
				gameView.skater.onRail = false;
				gameView.soundPlayer.stopSound(6);
			}
			
			pendingTrick = 0;
			airStartTime = 0;
			airTicks = 0;			
			trickScore = 0;				

			// run counts holdTicks up from here, and onTouch refuses a new trick while holdTicks
			// is between 1 and 11.
			touchStartTime = System.currentTimeMillis();
			holdTicks = 0;
			speed = 0;
		}		
	}
	
	/**
	 * Picks the banner by trickScore band. Under 200 it is just "+N"; under 400 and under 600 it
	 * is one of two phrases picked at random; 600 and up is one of three. For example, 450 gives
	 * "Sweet! +450" or "Sick! +450". At 0 or below the bundle has no text but is still sent.
	 */
	private void showTrickText(){		
		Bundle textData = new Bundle();
		if(trickScore > 0 && trickScore < 200){
			textData.putString("text", "+" + trickScore);				
		}else if(trickScore > 0 && trickScore < 400){
			switch(random.nextInt(2)){
				case 0:
					textData.putString("text", "Not Bad! +" + trickScore);
					break;
				case 1:
					textData.putString("text", "Nice! +" + trickScore);
					break;
			}
		}else if(trickScore > 0 && trickScore < 600){
			switch(random.nextInt(2)){
				case 0:
					textData.putString("text", "Sweet! +" + trickScore);
					break;
				case 1:
					textData.putString("text", "Sick! +" + trickScore);
					break;
			}
		}else if(trickScore >= 600){
			switch(random.nextInt(3)){
				case 0:
					textData.putString("text", "Amazing! +" + trickScore);
					break;
				case 1:
					textData.putString("text", "Ohhhh! +" + trickScore);
					break;
				case 2:
					textData.putString("text", "Killer! +" + trickScore);						
					break;
			}				
		}			
		Message msg = handler.obtainMessage();
		msg.setData(textData);				
		handler.sendMessage(msg);		
	}
	
	/**
	 * Turns pointer events into finger positions and trick starts. It does nothing while the
	 * skater is grounded and always reports the event as consumed.
	 */
	public final boolean onTouch(MotionEvent ev){
		synchronized(holder){	
			// ignore touches while grounded
			if(!gameView.skater.grounded){		
				// Snaps the board under the last steering x. touchX 0 means no finger has been
				// seen yet and the size handler in run has not centered it.
				if(touchX != 0){
					gameView.skater.xPos = (int)touchX - gameView.skater.halfWidth;
				}
		
				final int action = ev.getAction();
				switch(action & MotionEvent.ACTION_MASK){
					case MotionEvent.ACTION_POINTER_DOWN:
					case MotionEvent.ACTION_DOWN:{
						// Index of the pointer that changed, decoded from the action bits; for
						// ACTION_DOWN it is 0.
						final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
						// A lone finger always becomes pointer1 and clears any remembered start
						// point. A later finger fills whichever slot is free, and a third finger
						// is ignored.
						if(ev.getPointerCount() == 1){
							pointer1 = ev.getPointerId(pointerIndex);
							secondTouchX = 0;
							secondTouchY = 0;
						}else{
							multiTouch = true;
							if(pointer1 == -1){
								pointer1 = ev.getPointerId(pointerIndex);
							}else{
								if(pointer2 == -1){
									pointer2 = ev.getPointerId(pointerIndex);
								}
							}
						}
						break;
					}
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_POINTER_UP:{
						final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
						// Forgets the lifted finger. If it was the upper (lead) finger, its last
						// position is kept as the trick's start point.
						if(pointer1 != -1 && pointer1 == ev.getPointerId(pointerIndex)){
							if(pointer1 == leadPointer){
								secondTouchX = ev.getX(ev.findPointerIndex(pointer1));
								secondTouchY = ev.getY(ev.findPointerIndex(pointer1));
							}
							pointer1 = -1;							
						}
						if(pointer2 != -1 && pointer2 == ev.getPointerId(pointerIndex)){
							if(pointer2 == leadPointer){
								secondTouchX = ev.getX(ev.findPointerIndex(pointer2));
								secondTouchY = ev.getY(ev.findPointerIndex(pointer2));
							}
							pointer2 = -1;
						}
						// A trick is decided only once no tracked finger remains.
						if(pointer1 == -1 && pointer2 == -1){
							pendingTrick = 0;							
							// A release 1 to 11 ticks after the last landing or bail is ignored,
							// so tricks cannot be chained instantly.
							if(holdTicks != 0 && holdTicks < 12){								
								break;
							}				
							releaseX = touchX;			
							// The end point's y is fixed at the skater's top edge, and its x is
							// the last position of the lower finger.
							releaseY = gameView.height - this.gameView.skater.spriteHeight;
							
							int dX = 0;
							int dY = 0;
							// Without a remembered start point both deltas stay 0, which only
							// allows the basic trick below.
							if(secondTouchX != 0){
								dX = (int) (touchX - secondTouchX);									
								dY = (int) (secondTouchY - releaseY);								
							}																																																																																										
							// Swipe width picks the direction and swipe height picks the trick.
							// The bounds are exclusive, so a dY of exactly 100 or 220 falls to the
							// flip-only branch. For example, touchX 300 with a start x of 400
							// gives dX -100, and a start y of 600 with releaseY 450 gives dY 150,
							// so the result is trick 5, worth 15, with a spin.
							if(dX > -220 && dX < -50){
								if(dY > 100 && dY < 220){
									trickValue = 15;
									pendingTrick = 5;
									gameView.skater.startSpin(true);
								}else if(dY > 220 && dY < 400){
									trickValue = 60;
									pendingTrick = 9;
									gameView.skater.startFlip(true);
									gameView.skater.startSpin(true);
								}else{
									trickValue = 30;								
									pendingTrick = 2;
									gameView.skater.startFlip(true);
								}								
							}else if(dX > 50 && dX < 220){
								if(dY > 100 && dY < 220){
									trickValue = 15;
									pendingTrick = 4;
									gameView.skater.startSpin(false);
								}else if(dY > 220 && dY < 400){
									trickValue = 60;
									pendingTrick = 8;
									gameView.skater.startFlip(false);
									gameView.skater.startSpin(false);
								}else{
									trickValue = 30;
									pendingTrick = 3;
									gameView.skater.startFlip(false);
								}
							}else if(Math.abs(dY) < 250 || gameView.skater.onRail){
								pendingTrick = 1;
								trickValue = 10;
							}
																				
							if(pendingTrick != 0){
								this.gameView.skater.frame = 0;
								
								// Jumping off a rail ends the grind and first shows the grind
								// points held in trickScore, before they are cleared below.
								if(gameView.skater.onRail){									
									gameView.skater.onRail = false;
									gameView.soundPlayer.stopSound(6);
									showTrickText();
								}
								
								this.gameView.skater.airborne = true;
								touchStartTime = System.currentTimeMillis();
								holdTicks = 0;
								airTicks = 0;						
								trickScore = 0;
								// Once airStartTime is non-zero, run starts counting airTicks.
								airStartTime = touchStartTime;
								gameView.soundPlayer.playSound(2);
							}															
						}									
						break;
					}
					// Any move while airborne counts as touching down, and run settles the trick
					// on its next frame.
					case MotionEvent.ACTION_MOVE:{
						if((pointer1 != -1 || pointer2 != -1)){						
							if(this.gameView.skater.airborne){
								this.gameView.skater.airborne = false;
								holdTicks = 0;
								touchStartTime = System.currentTimeMillis();
							}else{
								// The first move starts the game: run only scrolls and checks
								// collisions once started is set.
								if(!started){
									started = true;
								}
								if(pointer1 != -1 && pointer2 != -1){
									// With two fingers, the lower one (larger y) steers through
									// touchX, and the upper one becomes leadPointer and the
									// trick's start point.
									if(ev.getY(ev.findPointerIndex(pointer1)) > ev.getY(ev.findPointerIndex(pointer2))){
										touchX = ev.getX(ev.findPointerIndex(pointer1));
										touchY = ev.getY(ev.findPointerIndex(pointer1));					
										secondTouchX = ev.getX(ev.findPointerIndex(pointer2));
										secondTouchY = ev.getY(ev.findPointerIndex(pointer2));										
										leadPointer = pointer2;										
									}else{						
										touchX = ev.getX(ev.findPointerIndex(pointer2));
										touchY = ev.getY(ev.findPointerIndex(pointer2));					
										secondTouchX = ev.getX(ev.findPointerIndex(pointer1));
										secondTouchY = ev.getY(ev.findPointerIndex(pointer1));										
										leadPointer = pointer1;
									}
								}else{
									// With one finger, only a non-lead finger steers. If the lead
									// finger is the one left, touchX keeps its last value.
									if(pointer1 != -1 && pointer1 != leadPointer){
										touchX = ev.getX(ev.findPointerIndex(pointer1));
										touchY = ev.getY(ev.findPointerIndex(pointer1));
									}else if(pointer2 != -1 && pointer2 != leadPointer){
										touchX = ev.getX(ev.findPointerIndex(pointer2));
										touchY = ev.getY(ev.findPointerIndex(pointer2));
									}
								}								
							}
						}
					}
					break;					
				}
			}			
		}		
		return true;
	}
	   
	/**
	 * Each pass locks the canvas first, then takes the holder lock and re-checks running before
	 * updating and drawing. The canvas is posted in finally whenever it was obtained, even if the
	 * frame throws.
	 */
	@Override
	public final void run(){		
		while(running){						
			Canvas c = null;
			try{
				c = holder.lockCanvas(null);
				synchronized(holder){
					if(running){
						// Update screen size
						if(gameView.sizeChanged){
							gameView.skater.setPosition(gameView.width, gameView.height);
							if(gameView.width > 480){									
								if(background.getWidth() != gameView.width){									
									background.recycle();
									BitmapFactory.Options options = new BitmapFactory.Options();
									// inScaled false decodes without density scaling, and RGB_565
									// uses two bytes per pixel. The scale below stretches only the
									// width and keeps the native height.
									options.inScaled = false;                  			                							                
							        options.inPreferredConfig = Config.RGB_565;
							        options.inDither = true;			                
							        background = BitmapFactory.decodeResource(resources, R.drawable.asphalt, options);
									backgroundHeight = background.getHeight();
									background = Bitmap.createScaledBitmap(background, gameView.width, backgroundHeight, false);		                
									// Restarts the leapfrog with the second copy one tile above;
									// bgOffsetA keeps its value.
									bgOffsetB = -backgroundHeight;
								}									
							}			
							if(touchX == 0){
								touchX = (gameView.width / 2);
							}
							
							// Integer division: a height of 800 gives 266/22 = 12, the same as the
							// default.
							maxSpeed = (gameView.height/3)/22;
							gameView.sizeChanged = false;
						}						

						// Update the velocity
						if(speed > maxSpeed){
							speed = maxSpeed;
						}
						
						if(lastFrameTime != 0){															
							speed += (maxSpeed+speedBonus) * ((System.currentTimeMillis()-lastFrameTime)/1000f);
						}
						// At lower frame rates each frame moves further: at frameScale 0.5, speed
						// grows by half again. This comes after the clamp, so the step may exceed
						// maxSpeed. Negative speed from a cone hit is left alone.
						if(speed >= 0 && frameScale > 0){
							speed += speed * (1-frameScale);
						}						

						// Kick if speed = 0
						if(speed == 0 && started){							
							speed = 1;
						}

						// fps is measured over blocks of ten frames: 10 frames in 250 ms gives
						// 10000/250 = 40 fps and a frameScale of 0.67. Results above 60 are capped
						// at 60.
						if(frameCount == -1){
							fpsStartTime = System.currentTimeMillis();	
						}
							
						frameCount++;
						if(frameCount == 10){
							fps = (int)(10000 / (System.currentTimeMillis() - fpsStartTime));
							if(fps > 60){
								fps = 60;
							}							
							frameScale = (fps/60f);
							if(frameScale < .25){
								frameScale = .25f;
							}								
							
							frameCount = 0;
							fpsStartTime = System.currentTimeMillis();	
						}
						
						lastFrameTime = System.currentTimeMillis();
						
						// Check if letter pending
						if(letterPending && letterIndex < 5){
							if(letterIndex != 0){
								letterObstacle.bitmap.recycle();
							}							
							switch(letterIndex){
								case 1:
									letterObstacle.bitmap = BitmapFactory.decodeResource(resources, R.drawable.k);							
									break;
								case 2:
									letterObstacle.bitmap = BitmapFactory.decodeResource(resources, R.drawable.a);							
									break;
								case 3:
									letterObstacle.bitmap = BitmapFactory.decodeResource(resources, R.drawable.t);							
									break;
								case 4:
									letterObstacle.bitmap = BitmapFactory.decodeResource(resources, R.drawable.e);								
									break;
							}
																				
							// One pixel inside the moving window (y > -height), so the scroll step
							// below picks it up.
							letterObstacle.y = -letterObstacle.height + 1;
							letterObstacle.x = random.nextInt(gameView.width);						
							if(letterObstacle.x + letterObstacle.width > gameView.width){
								letterObstacle.x = gameView.width - letterObstacle.width;				
							}
							// Clearing the flag makes this a single placement per request.
							letterIndex++;
							letterPending = false;
						}
						
						// Increment air ticks
						if(airStartTime > 0){						
							if(airTicks == 0){
								airTicks++;
							}
							airTicks += (System.currentTimeMillis() - airStartTime)/100;
						}
						
						// Increment touch ticks
						if(touchStartTime > 0 && holdTicks < 12){						
							if(holdTicks == 0){
								holdTicks++;
							}
							holdTicks += (System.currentTimeMillis() - touchStartTime)/100;
						}
						
						playerX = touchX;

						// Collisions are only checked while the game is started, the skater is not
						// grounded, and the board is down; an airborne board passes over
						// everything.
						if(!gameView.skater.grounded && started){
							gameView.skater.crashed = false;
							if(!gameView.skater.airborne){
								int obstacleBottom = currentObstacle.y+currentObstacle.height;
								int obstacleTop = currentObstacle.y;
								int obstacleRight = currentObstacle.x+currentObstacle.width;
																
								// The collision band is filled lazily from the current screen
								// height the first time it is 0.
								if(gameView.skater.collisionTop == 0){
									gameView.skater.collisionTop = gameView.height - gameView.skater.topBitmap.getHeight() + 100;
								}
								if(gameView.skater.collisionBottom == 0){
									gameView.skater.collisionBottom = gameView.height - 100;
								}
								
								// Letters
								if(gameView.skater.collisionTop < letterObstacle.y && letterObstacle.y+letterObstacle.height < gameView.skater.collisionBottom
								  && Math.abs((letterObstacle.x-20) - playerX) < letterObstacle.width+20){
									score += letterObstacle.points;	
									letterObstacle.y = gameView.height;									
									gameView.soundPlayer.playSound(7);
									
									Bundle textData = new Bundle();																
									textData.putString("text", "Letter Bonus +" + letterObstacle.points);
									textData.putInt("letter", letterIndex);
									Message msg = handler.obtainMessage();
									msg.setData(textData);
									handler.sendMessage(msg);
								}
								
								// Obstacle
								if(gameView.skater.collisionTop < obstacleBottom && obstacleTop < gameView.skater.collisionBottom
								  && Math.abs((obstacleRight-20) - playerX) < currentObstacle.width){									
									// Check if the solid obstacle blocks the board
									if(currentObstacle.solid && ((!currentObstacle.grindable && (holdTicks < 12 || gameView.skater.onRail)) ||
									  (currentObstacle.grindable && holdTicks >= 12 && !gameView.skater.onRail))){								
										// Bounce to one side of obstacle
										if(currentObstacle.x < gameView.skater.xPos){
											gameView.skater.xPos = (int)playerX-gameView.skater.topBitmap.getWidth()/2+currentObstacle.width-20;
										}else{
											gameView.skater.xPos = (int)playerX-gameView.skater.topBitmap.getWidth()/2-(currentObstacle.width-30);
										}
										playerX = gameView.skater.xPos;
									}else{									
										// Points are added on every frame of overlap, so a grind
										// keeps adding rail points to score and trickScore until
										// the board leaves the rail. score is kept at 0 or above.
										score += currentObstacle.points;
										if(score < 0){
											score = 0;
										}
										// A penalty first wipes any positive trick score, so a
										// cone hit during a combo leaves trickScore equal to the
										// penalty.
										if(currentObstacle.points < 0 && trickScore > 0){
											trickScore = 0;
										}
										
										trickScore += currentObstacle.points;										
										
										// Collectibles are used up. A value of 0 or less throws
										// the board back at speed -10 and flags a crash; a
										// positive value posts a pickup banner. Either way a new
										// obstacle spawns at once.
										if(currentObstacle.collectible){
											if(currentObstacle.points <= 0){
												Bundle textData = new Bundle();
												textData.putString("text", "Cone Hit " + currentObstacle.points);
												
												Message msg = handler.obtainMessage();
												msg.setData(textData);				
												handler.sendMessage(msg);
												
												gameView.soundPlayer.playSound(5);
												speed = -10;
												crashed = true;
											}else{
												Bundle textData = new Bundle();												
												Message msg = handler.obtainMessage();
												if(currentObstacle.pumpkin){
													pumpkinCount += 1;													
													textData.putString("text", "Yum! +" + currentObstacle.points);
													msg.setData(textData);
												}else{													
													textData.putString("text", "Energy +" + currentObstacle.points);
													msg.setData(textData);
												}												
												handler.sendMessage(msg);														
																																	
												gameView.soundPlayer.playSound(7);
											}												
											
											spawnObstacle();
										}else if(currentObstacle.grindable){											
											gameView.skater.onRail = true;
											gameView.soundPlayer.playMusic();
										}else{
											gameView.skater.crashed = true;
											speed = 6;
											crashed = true;
										}
									}
								}else if(gameView.skater.onRail){										
									gameView.skater.onRail = false;
									trickScore = 0;
									gameView.soundPlayer.stopSound(6);
								}
							}
						}
						
						// Update score
						if(lastScore != score && !gameView.freeSkate){
							scoreText = "" + score;
							lastScore = score;
						}
						
						// Update trick score						
						if(lastTrickScore != trickScore){							
							trickText = ((trickScore > 0) ? "+" : "") + trickScore;												
							lastTrickScore = trickScore;
						}

						// The board gains 1 per frame except while grinding, when speed holds.
						if(started){
							// Increment speed if not on rail
							if(!gameView.skater.onRail && speed != maxSpeed){
								speed += 1;
							}
							
							// Update the background position
							if(bgOffsetA >= 0 && bgOffsetB > bgOffsetA){
								bgOffsetB = -backgroundHeight + bgOffsetA;
							}
							if(bgOffsetB >= 0 && bgOffsetA > bgOffsetB){
								bgOffsetA = -backgroundHeight + bgOffsetB;
							}
							bgOffsetA += (int) Math.floor(speed);
							bgOffsetB += (int) Math.floor(speed);

							// If the current is passed the player, then generate a new one
							if(currentObstacle.y >= gameView.height){
								spawnObstacle();
							}

							// Move the current obstacle unless it is below the screen
							if(currentObstacle.y < gameView.height){
								currentObstacle.y += (int) Math.floor(speed);
							}

							// Update letter obstacle
							if(letterObstacle.y > -letterObstacle.height && letterObstacle.y < gameView.height){															
								letterObstacle.y += (int) Math.floor(speed);
							}
						}
						
						// Update the sprite bitmap
						gameView.skater.update(lastFrameTime);
						
						if(c != null){
							c.drawColor(Color.argb(255, 56, 55, 54));

							// Draw background
							if(bgOffsetA + backgroundHeight > 0 && bgOffsetA < gameView.height){
								c.drawBitmap(background, 0, bgOffsetA, null);
							}
							if(bgOffsetB + backgroundHeight > 0 && bgOffsetB < gameView.height){
								c.drawBitmap(background, 0, bgOffsetB, null);
							}
							
							// Draw obstacles
							if(!gameView.skater.grounded){
								if(currentObstacle.y < gameView.height){
									c.drawBitmap(currentObstacle.bitmap, currentObstacle.x, currentObstacle.y, null);
								}
								if(letterObstacle.y > -letterObstacle.height && letterObstacle.y < gameView.height){
									c.drawBitmap(letterObstacle.bitmap, letterObstacle.x, letterObstacle.y, null);
								}
							}
																													
							// Check for land bail
							if(pendingTrick != 0 && airTicks < 240){																																			
								if(!gameView.skater.airborne){									
									if(airTicks >= 2){
										if(Math.abs(releaseX - playerX) < 150){										
											gameView.soundPlayer.playSound(3);
											
											score += trickScore;
											showTrickText();
											
											pendingTrick = 0;
											airTicks = 0;							
											airStartTime = 0;						
									
											touchStartTime = System.currentTimeMillis();
											trickScore = 0;									
										}else{											
											endAttempt("bailed!");											
										}
									}else{										
										gameView.soundPlayer.stopSound(2);										
										
										pendingTrick = 0;
										gameView.skater.airborne = false;
										airTicks = 0;							
										airStartTime = 0;												
										trickScore = 0;
										
									}																										
								}else if(!gameView.skater.grounded && airTicks < 240){										
									// While still in the air, the score grows by trickValue for
									// every 10 ticks: 25 ticks gives a multiplier of 3, so a
									// 60-point trick shows 180. scorePaint is switched to the
									// trick style for this draw and then restored.
									int multiplier = (airTicks/10)+1;
									trickScore = Math.round(multiplier * trickValue);
									scorePaint.setColor(Color.argb(200, 250, 185, 110));
									scorePaint.setShadowLayer(1.0f, 1.0f, 1.0f, Color.BLACK);
									scorePaint.setTextSize(trickTextSize);
									c.drawText(trickText, gameView.skater.xPos + (gameView.skater.upBitmap.getWidth()/2) - trickXPadding, gameView.height - gameView.skater.upBitmap.getHeight() - 40, scorePaint);									
									scorePaint.setColor(textColor);
									scorePaint.setShadowLayer(2.0f, 1.0f, 1.0f, Color.BLACK);									
									scorePaint.setTextSize(18);									
								}
							}else if(pendingTrick != 0 && gameView.skater.airborne){
								endAttempt("landed too late!");																					
							}
							
							// Draw grind score
							if(gameView.skater.onRail || gameView.skater.crashed){
								scorePaint.setColor(Color.argb(200, 250, 185, 110));
								scorePaint.setShadowLayer(1.0f, 1.0f, 1.0f, Color.BLACK);
								scorePaint.setTextSize(trickTextSize);
								c.drawText(trickText, playerX - trickXPadding, gameView.height - gameView.skater.upBitmap.getHeight() - 20, scorePaint);
								scorePaint.setColor(textColor);
								scorePaint.setShadowLayer(2.0f, 1.0f, 1.0f, Color.BLACK);									
								scorePaint.setTextSize(18);	
							}
							
							// Draw score text
							if(!gameView.freeSkate){
								// The score is drawn twice at the same spot: a 5 px yellow stroke,
								// then a black outline over it.
								c.drawText(scoreText, pointsMarginLeft, pointsMarginTop, trickPaint);
								c.drawText(scoreText, pointsMarginLeft, pointsMarginTop, outlinePaint);
							}
							
							// The skater is drawn last, so it sits above the obstacles and text.
							gameView.skater.draw(c);						
						}
					}
				}
			}finally{
				// Only a canvas that was actually locked is posted. lockCanvas returns null while
				// the surface is not ready, and drawing is skipped for that frame.
				if(c != null){
					holder.unlockCanvasAndPost(c);
				}
			}
		}	
	}
}
