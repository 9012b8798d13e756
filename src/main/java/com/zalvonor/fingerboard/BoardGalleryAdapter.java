/*
 * Feeds the shop gallery one image per board style, so a gallery position matches the style index
 * saved as "boardStyle". Each image whose position the owning ShopView reports as locked is
 * dimmed.
 */
package com.zalvonor.fingerboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public final class BoardGalleryAdapter extends BaseAdapter {
    private Context context;
    /**
     * Order matters: index i is the value BoardSprite switches on. Position 2 shows style_9 and
     * maps to the style9 flip sprites there.
     */
    private Integer[] boardImages = { 
            R.drawable.fingerboard_style_1,
            R.drawable.fingerboard_style_2,
            R.drawable.fingerboard_style_9,
            R.drawable.fingerboard_style_3,
            R.drawable.fingerboard_style_4,
            R.drawable.fingerboard_style_5,
            R.drawable.fingerboard_style_6,
            R.drawable.fingerboard_style_7,
            R.drawable.fingerboard_style_8,
    };

    final ShopView shopView;
    public BoardGalleryAdapter(final ShopView shopView, final Context c) {
    	super();
    	
    	this.shopView = shopView;
        context = c;
    }

	public final int getCount() {
        return boardImages.length;
    }

    /**
     * Returns the position itself, so callers work with indices rather than drawables.
     */
    public final Object getItem(final int position) {
        return position;
    }

    public final long getItemId(final int position) {
        return position;
    }

    public final View getView(final int position, final View convertView, final ViewGroup parent) {
    	// A fresh ImageView is built on every call and convertView is not reused, so the lock
    	// state is checked again each time a view is requested.
    	final ImageView imageView = new ImageView(context);
        imageView.setImageResource(boardImages[position]);
        
        final Gallery.LayoutParams params = new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.WRAP_CONTENT);
        imageView.setPadding(160, 40, 0, 0);
        imageView.setLayoutParams(params);
        
        // Darken boards that are still locked
        if (!shopView.isUnlocked(position)) {
        	// LightingColorFilter multiplies each RGB channel by 10/255, about 4 percent, and adds
        	// 1, so a locked board shows almost black.
        	imageView.setColorFilter(new LightingColorFilter(Color.argb(155, 10, 10, 10), 1));
        }
        
        return imageView;
    }
}
