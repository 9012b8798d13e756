/*
 * Models the player's board. The constructor loads the flat, airborne and per-style flip sprite
 * sheets. update changes speed on a 500 ms tick and moves the flip frame on a 33 ms tick, and draw
 * picks one bitmap from the current flags. Callers raise trick flags through startFlip or
 * startSpin, must call setPosition before draw, and read public state such as frame and
 * darkslideUnlocked directly. Speed climbs while airborne and sinks on the ground, between 0.90
 * and 0.95.
 */
package com.zalvonor.fingerboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class BoardSprite {
	public Bitmap topBitmap;
    public Bitmap upBitmap;
    public Bitmap backSideBitmap;
    public Bitmap frontSideBitmap;
    public float speed;
    public int halfWidth;
    public int spriteHeight;
    public int xPos;
    public int yPos;
    /**
     * Column of the flip sheet, 0 to 7. update wraps it to 0 on reaching frameCount and clears
     * flipping and spinning at that moment.
     */
    public int frame;
    public int collisionTop;
    public int collisionBottom;
    public boolean airborne;
    public boolean grounded;
    public boolean flipping;
    public boolean spinning;
    public boolean onRail;
    public boolean crashed;
    /**
     * Raised only when the dark slide is first written to preferences, so callers can react to a
     * new unlock. darkslideDone stops the check from repeating for this instance.
     */
    public boolean darkslideUnlocked;
    public boolean darkslideDone;
    
    /**
     * Frame width comes from a dimension resource, not the bitmap, so each flip sheet must hold
     * frameCount columns of this width.
     */
    private int spriteWidth;
    private int upHeight;
    private int frameCount;
    
    private SharedPreferences prefs;
    private Rect srcRect;
    private final Rect destRect;
    private int screenHeight;
    private int angleStep;
    
    private int frameDelay;
    private long lastFrameTime;
    private long lastMoveTime;
    /**
     * Speed changes by 0.00625 per interval, so going from minSpeed to maxSpeed takes roughly 8
     * ticks, about 4 seconds airborne.
     */
    private final int frameIntervalMs = 500;
    
    public final float maxSpeed = 0.95f;
    public final float minSpeed = 0.90f;
    
    private Paint paint;
    
    private boolean backFacing;
    private boolean rotateClockwise;
    
    public BoardSprite(final Context context) {
    	destRect = new Rect();
    	
    	paint = new Paint();
    	paint.setDither(true);
    	paint.setFilterBitmap(true);
    	
    	prefs = context.getSharedPreferences("boardStyle", Context.MODE_PRIVATE);
    	// Any value other than 0 to 8 matches no case below, so no flip bitmaps get loaded.
    	int boardStyle = prefs.getInt("boardStyle", 0);
    	
    	topBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.fingerboard_top);
        halfWidth = topBitmap.getWidth() / 2;
        spriteHeight = topBitmap.getHeight();
        upBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.fingerboard_up);
        
        switch(boardStyle) {
        	case 0:
        		backSideBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flip_bs);
                frontSideBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flip_fs);
                break;
        	case 1:
        		backSideBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flip_bs_style2);
                frontSideBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flip_fs_style2);
                break;
        	case 2:
        		backSideBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flip_bs_style9);
                frontSideBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flip_fs_style9);
                break;
            case 3:
            	backSideBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flip_bs_style3);
                frontSideBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flip_fs_style3);
            	break;
            case 4:
            	backSideBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flip_bs_style4);
                frontSideBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flip_fs_style4);
            	break;
            case 5:
            	backSideBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flip_bs_style5);
                frontSideBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flip_fs_style5);
            	break;
            case 6:
            	backSideBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flip_bs_style6);
                frontSideBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flip_fs_style6);
            	break;
            case 7:
            	backSideBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flip_bs_style7);
                frontSideBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flip_fs_style7);
            	break;
            case 8:
            	backSideBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flip_bs_style8);
                frontSideBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flip_fs_style8);
            	break;
        }
        
        spriteWidth = context.getResources().getDimensionPixelSize(R.dimen.sprite_width);
        speed = minSpeed;
        // With these starting times, the first update past 501 ms triggers a speed tick, and the
        // first past 33 ms triggers a frame tick.
        lastMoveTime = 1;
        frame = 0;
        
        frameCount = 8;
        
        upHeight =  upBitmap.getHeight();
        srcRect = new Rect(0, 0, spriteWidth, upHeight);
        
        frameDelay = 33;
        
        lastFrameTime = 0;
        
        // Rotation per frame so that a spin covers 180 degrees
        angleStep = 180 / frameCount;
    }
    
    /**
     * Stores screenHeight, which draw uses to place the flat and airborne sprites, and centres
     * xPos. For example, a 1080 px wide screen with a 200 px board gives xPos 440.
     */
    public final void setPosition(final int screenWidth, final int screenHeight) {
    	this.screenHeight = screenHeight;
    	
    	xPos = (screenWidth / 2) - halfWidth;
        yPos =  screenHeight - spriteHeight;
    }
    
    public final void update(final long gameTime) {
    	if (gameTime > lastMoveTime + frameIntervalMs) {
            lastMoveTime = gameTime;
            
            if (airborne && speed < maxSpeed) {
            	speed += 0.00625f;
            }
            else if (!airborne && speed > minSpeed) {
            	speed -= 0.00625f;
            }
    	}
    	
    	if (gameTime > lastFrameTime + frameDelay) {
            lastFrameTime = gameTime;
            
            // && binds tighter than ||. Off a rail the frame advances on every tick while not
            // grounded. On a rail it advances only during a flip, and only from frame 3 or 5, or
            // from 4 when not spinning. So a spinning flip on a rail holds at frame 4 and triggers
            // the check below, while frames 0 to 2 and 6 to 7 stay put on a rail.
            if (!grounded && !onRail || !grounded && onRail && flipping && ( (frame == 3 || frame == 5) || (frame == 4 && !spinning) ) ) frame++;
            // A spin during a flip on a rail that reaches frame 4 counts as a dark slide
            if (!grounded && frame == 4 && spinning && onRail && flipping && !darkslideDone) {
            	// The preference is written only once, so darkslideUnlocked is raised only for the
            	// first dark slide ever recorded.
            	if (!prefs.getBoolean("darkslide", false)) {
            		darkslideUnlocked = true;
            		
            	    SharedPreferences.Editor editor = prefs.edit();
        			editor.putBoolean("darkslide", true);
        			editor.commit();
            	}
            	
            	darkslideDone = true;
            }

			// Reaching frameCount ends the trick. Going from 7 to 8 resets frame to 0 and clears
			// both trick flags, so draw falls back to the airborne or flat sprite.
			if (frame >= frameCount) {
				frame = 0;
				flipping = false;
				spinning = false;
			}

    	}
    	
    	// Selects column frame of the sheet. With spriteWidth 100 and frame 3, it spans x 300 to
    	// 400.
    	srcRect.left = (frame * spriteWidth);
        srcRect.right = srcRect.left + spriteWidth;
    }
    
    public final void draw(final Canvas canvas) {
    	canvas.save();
    	
    	// Rotates about the flip frame's centre by an angle that grows with frame. angleStep is
    	// 180/8 = 22 by integer division, so frame 0 gives 22 degrees and frame 7 gives 176. The
    	// angle is negated when not clockwise.
    	if (spinning) canvas.rotate(rotateClockwise ? angleStep * (frame + 1) : -angleStep * (frame + 1), xPos + (spriteWidth / 2), yPos + (upHeight / 2));
    	
    	// The flip sheet is drawn at yPos, while the airborne and flat sprites are anchored to the
    	// screen bottom by their own heights.
    	if (flipping) {
    		destRect.set(xPos, yPos, xPos + spriteWidth, yPos + upHeight);
    		canvas.drawBitmap(backFacing ? backSideBitmap : frontSideBitmap, srcRect, destRect, paint);
        }
        else if (airborne) {
            canvas.drawBitmap(upBitmap, xPos, screenHeight - upHeight, paint);
        }
        else {
        	canvas.drawBitmap(topBitmap, xPos, screenHeight - spriteHeight, paint);
        }
    	
    	canvas.restore();
    }
    
    /**
     * Both starters set airborne, which makes update raise speed. Neither resets frame.
     */
    public final void startFlip(final boolean backFacing) {
    	flipping = true;
    	this.backFacing = backFacing;
    	airborne = true;
    }
    
    public final void startSpin(final boolean rotateClockwise) {
    	spinning = true;
    	this.rotateClockwise = rotateClockwise;
    	airborne = true;
    }
}
