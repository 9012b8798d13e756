package com.zalvonor.fingerboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Board sprite with an 8-column flip sheet animated at about 30 fps, plus a camera zoom that eases
 * out during tricks and back in while riding.
 */
public class BoardView {

    public Bitmap boardReset, boardUp, boardFlip_BS, boardFlip_FS;

    public boolean isBustingTrick, isGrinding;
    public int lastX;
    public int topTrucksY;
    public int btmTrucksY;

    public int boardX, boardY;
    public float cameraZoom; // var used to scale canvas
    public final float maxCameraZoom = 0.95f; // var used to scale canvas while doing a trick
    public final float minCameraZoom = 0.9f; // var used to scale canvas while normally riding
    public int degreeTurn;

    private Paint paint;
    private int spriteWidth;    // width of sprite
    private int canvasY;		// height of canvas size (used to set proper Y position when flipping coz it's invisible )
    private long  frameTicker;  // the time of the last frame update
    private int framePeriod;    // milliseconds between each frame (1000/fps)
    private int numberOfFrames; // number of frames/columns in sprite sheet
    public int currentFrame;   // the current frame we're on
    private long zoomFrameTicker;
    private final int zoomFramePeriod = 500;    // milliseconds between each zoom step
    private Rect sourceRect;    // the rectangle to be drawn from the sprite array
    private Rect destRect;
    public boolean isFlipping, isRotating;
    private boolean isFlippingBS, isRotatingBS;
    private int spriteHeight;   // height of sprite
	private int varialDegrees;
	private SharedPreferences gameSettings;

    public boolean isFailingTrick; // used to stop updating on a failed trick.

    public BoardView(Context context) {
        paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);

        gameSettings = context.getSharedPreferences("boardStyle", Context.MODE_PRIVATE);
		int boardStyle = gameSettings.getInt("boardStyle", 0);

        boardUp = BitmapFactory.decodeResource(context.getResources(), R.drawable.fingerboard_up);
        boardReset = BitmapFactory.decodeResource(context.getResources(), R.drawable.fingerboard_top);
		
		// The style is the gallery position saved by the shop, so style_9 sits at 2; any value
		// outside 0 to 8 leaves both flip bitmaps unset.
		switch (boardStyle){
			case 0:// Show original style flip animation
				boardFlip_BS = BitmapFactory.decodeResource(context.getResources(), R.drawable.flip_bs);
				boardFlip_FS = BitmapFactory.decodeResource(context.getResources(), R.drawable.flip_fs);
				break;
				
			case 1:// Show style2 flip animation
				boardFlip_BS = BitmapFactory.decodeResource(context.getResources(), R.drawable.flip_bs_style2);
				boardFlip_FS = BitmapFactory.decodeResource(context.getResources(), R.drawable.flip_fs_style2);
				break;
				
			case 2:// Show style9 flip animation
				boardFlip_BS = BitmapFactory.decodeResource(context.getResources(), R.drawable.flip_bs_style9);
				boardFlip_FS = BitmapFactory.decodeResource(context.getResources(), R.drawable.flip_fs_style9);
				break;
				
			case 3:// Show style3 flip animation
				boardFlip_BS = BitmapFactory.decodeResource(context.getResources(), R.drawable.flip_bs_style3);
				boardFlip_FS = BitmapFactory.decodeResource(context.getResources(), R.drawable.flip_fs_style3);
				break;
				
			case 4:// Show style4 flip animation
				boardFlip_BS = BitmapFactory.decodeResource(context.getResources(), R.drawable.flip_bs_style4);
				boardFlip_FS = BitmapFactory.decodeResource(context.getResources(), R.drawable.flip_fs_style4);
				break;
				
			case 5:// Show style5 flip animation
				boardFlip_BS = BitmapFactory.decodeResource(context.getResources(), R.drawable.flip_bs_style5);
				boardFlip_FS = BitmapFactory.decodeResource(context.getResources(), R.drawable.flip_fs_style5);
				break;
				
			case 6:// Show style6 flip animation
				boardFlip_BS = BitmapFactory.decodeResource(context.getResources(), R.drawable.flip_bs_style6);
				boardFlip_FS = BitmapFactory.decodeResource(context.getResources(), R.drawable.flip_fs_style6);
				break;
				
			case 7:// Show style7 flip animation
				boardFlip_BS = BitmapFactory.decodeResource(context.getResources(), R.drawable.flip_bs_style7);
				boardFlip_FS = BitmapFactory.decodeResource(context.getResources(), R.drawable.flip_fs_style7);
				break;
				
			case 8:// Show style8 flip animation
				boardFlip_BS = BitmapFactory.decodeResource(context.getResources(), R.drawable.flip_bs_style8);
				boardFlip_FS = BitmapFactory.decodeResource(context.getResources(), R.drawable.flip_fs_style8);
				break;
		}

        spriteWidth = context.getResources().getDimensionPixelSize(R.dimen.sprite_width);
        cameraZoom = minCameraZoom;
        zoomFrameTicker = 1;          // the time of the last zoom update
        this.currentFrame = 0;               // the first frame to display
        numberOfFrames = 8;


        // All sprite sheets are cut with this height, taken from boardUp, so the flip sheets must
        // have the same height.
        spriteHeight = boardUp.getHeight();
        sourceRect = new Rect(0, 0, spriteWidth, spriteHeight);

        // Integer division gives 33 ms per frame. varialDegrees below is 180 / 8 = 22.
        framePeriod = 1000 / 30;  // update due to milliseconds between each animation frame. (1000/30fps)
        frameTicker = 0;          // the time of the last frame update
		
		//Frames/180degrees
		varialDegrees = 180/numberOfFrames;
		
    }

    public void reset(int canvasX, int canvasY) {
        this.canvasY = canvasY;
        // Centres the board horizontally, e.g. a 720 wide canvas and a 100 wide board give boardX
        // 310.
        this.boardX = (canvasX / 2) - (boardReset.getWidth() / 2);
        this.boardY = canvasY - (boardUp.getHeight());
    }

    public void resetTrickFrame() {
        currentFrame = 0;
    }

    public void update(long gameTime) {

        // Zoom moves 0.00625 every 500 ms, so going from 0.9 to 0.95 takes 8 steps, about 4
        // seconds.
        if (gameTime > zoomFrameTicker + zoomFramePeriod) {
            zoomFrameTicker = gameTime;
            if (isBustingTrick && cameraZoom < maxCameraZoom) { // zoom out if tricking
                cameraZoom += 0.00625f;
            } else if(!isBustingTrick && cameraZoom > minCameraZoom) { // zoom back in if riding
                cameraZoom -= 0.00625f;
            }
        }

        if (gameTime > frameTicker + framePeriod) {
            frameTicker = gameTime;
            //update the frame
            if (!isFailingTrick && !isGrinding || !isFailingTrick && isGrinding && isFlipping && currentFrame == 3 || !isFailingTrick && isGrinding && isFlipping && currentFrame == 5|| !isFailingTrick && isGrinding && isFlipping && currentFrame == 4 && !isRotating) {
                currentFrame++;
            }
            // if the currentFrame = numberOfFrames reset animation frame.
            if (currentFrame >= numberOfFrames) {
                resetTrickFrame();
                isFlipping = false;
                isRotating = false;
            }
        }

        //specify the frame to be used from the spritesheet
        sourceRect.left = currentFrame * spriteWidth;
        // With a 64 px sprite width, frame 3 selects columns 192 to 256.
        sourceRect.right = sourceRect.left + spriteWidth;

    }

    public void draw(Canvas canvas) {
        //where to draw the sprite

        canvas.save();

        // Rotation pivots on the sprite centre, and save/restore keeps it off later draws. Frames
        // 0 to 7 give 22 to 176 degrees, short of 180 because of integer division.
        if (isRotating) {
			int rotationDegree = varialDegrees * (currentFrame + 1);
			if (!isRotatingBS)
				rotationDegree = -rotationDegree;
            canvas.rotate(rotationDegree, boardX + spriteWidth / 2, boardY + spriteHeight / 2);
        }
        if (isFlipping) {
            destRect = new Rect(boardX, boardY, boardX + spriteWidth, boardY + spriteHeight);
            canvas.drawBitmap(isFlippingBS ? boardFlip_BS : boardFlip_FS, sourceRect, destRect, paint);
        } else if (isBustingTrick) {
            // Busting and resting boards sit on the canvas bottom rather than at boardY.
            canvas.drawBitmap(boardUp, boardX, canvasY - spriteHeight, paint);
        } else {
            canvas.drawBitmap(boardReset, boardX, canvasY - boardReset.getHeight(), paint);
        }
        canvas.restore();
    }

    /**
     * currentFrame is not reset here, so the flip starts from whatever frame is current unless
     * resetTrickFrame was called.
     */
    public void flip(boolean isSwitch) {
        isFlipping = true;
        isFlippingBS = isSwitch;
        isBustingTrick = true;
    }

    public void rotate(boolean isSwitch) {
        isRotating = true;
        isRotatingBS = isSwitch;
        isBustingTrick = true;
    }

}
