/*
 * Base activity for the game's screens. It keeps a screen-routing status string in a static field
 * and in the "boardStyle" preferences, and on create it reroutes or trims the current screen's
 * layout according to that status. It creates one BoardLoader per activity on demand, hands setup
 * and activity results to callbacks, and releases the loader on destroy. onCreate forces portrait,
 * full screen and the system volume stream. Subclasses set their content view before calling
 * super.onCreate so that routeByStatus can find the layout's views.
 */
package com.zalvonor.fingerboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TableLayout;

import com.zalvonor.fingerboard.billing.BoardCallback;
import com.zalvonor.fingerboard.billing.BoardLoader;
import com.zalvonor.fingerboard.billing.DeviceRecord;

public class FingerboardActivity extends Activity {
	/**
	 * Static, so every activity in the process sees the same value. While it holds "MAIN_MENU",
	 * routeByStatus sends the user to LoadingActivity.
	 */
	public static String status = "MAIN_MENU";
	BoardLoader board;

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (board!=null) {
			board.release();
		}
		board = null;
	}
	
	/**
	 * Detaches a view from its parent. A null view, meaning the id is not in the current layout,
	 * is ignored.
	 */
	private static void removeFromParent(View v) {
		if (v!=null) {
			ViewGroup parent = (ViewGroup) v.getParent();
			parent.removeView(v);
		}
	}

	// Creates the loader on first use; otherwise reports the existing one right away
	public final BoardLoader loadBoard(BoardCallback callback) {
		if (board==null) {
			board = new BoardLoader(this, LoadingActivity.publicKey);
			// Only on first creation is the callback deferred until setup finishes, through a
			// SetupFinishedListener. The else branch calls it at once with true.
			board.setOnSetupFinished(new SetupFinishedListener(this, callback));
		} else {
			callback.onBoardLoaded(board, true);
		}
		return board;
	}	
	
	public final void loadStatus() {
		SharedPreferences preferences = 
			getBaseContext().getSharedPreferences("boardStyle", Context.MODE_PRIVATE);
		// "WAITING" is the default when nothing is stored, so a first run reads as WAITING, not
		// the field's initial "MAIN_MENU".
		status = preferences.getString("currentStatus","WAITING");		
	}
	
	public final void saveStatus(String status) {
		// The static field is updated before persisting, so this process sees the new value at
		// once. commit() writes synchronously.
		FingerboardActivity.status = status;
		SharedPreferences preferences = 
			getBaseContext().getSharedPreferences("boardStyle", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("currentStatus", FingerboardActivity.status);
		editor.commit();	
	}
	
	public final boolean isSameDevice(DeviceRecord device) {
		return this.getDeviceId2().equals(device.getDeviceId());
	}
	public final String getDeviceId2() {
		TelephonyManager manager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		return manager.getDeviceId();
	}	
	
	/**
	 * Routes on status. "MAIN_MENU" opens LoadingActivity; the instanceof check stops
	 * LoadingActivity from starting itself. "LOAD_NEXT" strips the promotion, upgrade and ad
	 * views. Any other status removes the free skate button.
	 */
	public final void routeByStatus() {
		
		// First time through
		if (status.equals("MAIN_MENU")&&!(this instanceof LoadingActivity)) {
			Intent intent = new Intent(this, LoadingActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);
		} else if (status.equals("LOAD_NEXT")) {		
			removeFromParent(findViewById(R.id.crossPromote));
			removeFromParent(findViewById(R.id.upgradeButton));
			removeFromParent(findViewById(R.id.adView));
		} else {
			
			View view = findViewById(R.id.FreeSkateButton);
			if (view!=null) {
				TableLayout table = (TableLayout) findViewById(R.id.tableMenu);
				table.removeView(view);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    
		// Results go through loadBoard, so the ActivityResultListener runs at once if the loader
		// exists, or after its setup otherwise.
		loadBoard(new ActivityResultListener(this, requestCode, resultCode, data));
		
	   super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Reasserts portrait after every configuration change.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.setVolumeControlStream(AudioManager.STREAM_SYSTEM);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Runs last, after the subclass's content view and the window flags are set, so
		// findViewById can see the layout.
		routeByStatus();
	
    }
}
