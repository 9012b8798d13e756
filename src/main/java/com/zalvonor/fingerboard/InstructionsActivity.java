/*
 * Instructions screen: it sets its layout before the base onCreate routes by status, and loads a
 * banner ad only while the status is "WAITING".
 */
package com.zalvonor.fingerboard;

import android.os.Bundle;
import android.view.Window;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class InstructionsActivity extends FingerboardActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.instructions);
		super.onCreate(savedInstanceState);
		
		if (status.equals("WAITING")) {
			AdView adView = (AdView) findViewById(R.id.adView);
			adView.loadAd(new AdRequest());
		}		
	}
}
