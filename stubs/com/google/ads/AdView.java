// Stand-in for the ad SDK's banner, which this project cannot fetch: a view that layouts hold and that
// shows a plain placeholder banner once an ad is requested. It fetches nothing.
package com.google.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
	}

	public void loadAd(AdRequest request) {
		setBackgroundColor(Color.LTGRAY);
		setText("Advertisement");
	}
}
