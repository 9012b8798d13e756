package com.zalvonor.fingerboard;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ObstacleView {

    public Bitmap bitmap;       // obstacle images
    public int height, width;   // width and height of image
    public int xPos, yPos;      // position of the obstacle
    public int scoreModifier;
    public boolean isGrindable, clearWhenHit, failWhenHit;

    public ObstacleView(Resources res, int img, int sound, int modifier, boolean clrWhenHit, boolean failWhenHit, boolean isGrindable) {
        this.bitmap = BitmapFactory.decodeResource(res, img);
        this.scoreModifier = modifier;
        this.clearWhenHit = clrWhenHit;
        this.isGrindable = isGrindable;
        this.failWhenHit = failWhenHit;
        this.height = bitmap.getHeight();
        this.width = bitmap.getWidth();
        // yPos is still 0 here, so it becomes -height. A 40 high bitmap gets -40, which adding a
        // bottom Y of 480 turns into a top edge at 440.
        this.yPos -= height; //this is to compensate for top-left draw location (bitmaps draw from the top so just add the height to this and set position as the bottom of the screen)
    }
}
