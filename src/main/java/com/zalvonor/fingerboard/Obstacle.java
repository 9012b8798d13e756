package com.zalvonor.fingerboard;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Obstacle {

    public Bitmap bitmap;       // obstacle images
    public int height, width;   // width and height of image
    public int x, y;      // position of the obstacle
    public int points;
    public boolean grindable, collectible, solid, pumpkin;

    public Obstacle(Resources res, int img, int points, boolean collectible, boolean solid, boolean grindable) {
        this.bitmap = BitmapFactory.decodeResource(res, img);
        this.points = points;
        this.collectible = collectible;
        this.grindable = grindable;
        this.solid = solid;
        this.height = bitmap.getHeight();
        this.width = bitmap.getWidth();
        // y is still 0 here, so it becomes -height. A 40 high bitmap gets -40, which adding a
        // bottom Y of 480 turns into a top edge at 440.
        this.y -= height; //this is to compensate for top-left draw location (bitmaps draw from the top so just add the height to this and set position as the bottom of the screen)
    }
}
