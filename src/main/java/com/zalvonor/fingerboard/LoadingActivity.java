/*
 * Loading screen, opened by the base routing while the status is "MAIN_MENU". It creates the board
 * loader with a SetupListener. Once loaded is true, it finishes itself on the next resume.
 * showError shows a message in a one-button dialog.
 */
package com.zalvonor.fingerboard;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Window;

public class LoadingActivity extends FingerboardActivity {
	public static String publicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	boolean loaded = false;
	
	final void showError(String  message) {
		String error = "P: " + message;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(error);
		builder.setNeutralButton("OK", null);
		AlertDialog alert = builder.create();
		alert.show();
		
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.loading);
		super.onCreate(savedInstanceState);		

	   loadBoard(new SetupListener(this));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (loaded) {
			finish();			
		}
	}	
	
}
