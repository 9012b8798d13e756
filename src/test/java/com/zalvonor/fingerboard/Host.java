package com.zalvonor.fingerboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.zalvonor.fingerboard.billing.BoardLoader;
import com.zalvonor.fingerboard.billing.DeviceRecord;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Does the Android host's part under Robolectric: starts screens as the system would, and nothing more. */
final class Host {
	static final String DEVICE = "this-device";
	static final String FULL = "com.zalvonor.fingerboard.full_version";

	/** A fresh install on this device: nothing saved, the store reachable and unpaid. */
	static void reset() {
		FingerboardActivity.status = "MAIN_MENU";
		BoardLoader.reachable = true;
		BoardLoader.paymentAllowed = false;
		BoardLoader.owned.clear();
		setDevice(DEVICE);
	}

	/** The store already holds this device's purchase of the full version. */
	static void ownFullVersion() {
		BoardLoader.owned.put(FULL, new DeviceRecord(FULL, DEVICE));
	}

	static Menu menu() {
		return (Menu) follow(launch());
	}

	/** Presses a button and returns what it asked to start, if anything. */
	static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Taps a board in the shop's gallery. */
	static void pick(ShopView shop, int position) {
		((Gallery) shop.findViewById(R.id.gallery)).performItemClick(null, position, position);
		idle();
	}

	/** Picks a board in the shop opened from the menu's Start button, and opens the game it starts. */
	static GameActivity game(int board) {
		ShopView shop = (ShopView) start(click(menu(), R.id.StartButton));
		pick(shop, board);
		return (GameActivity) follow(shop);
	}

	/** Creates the game's surface after layout, as Android would. */
	static Surface surface(GameActivity game) {
		Surface surface = new Surface();
		game.gameView.surfaceCreated(surface);
		idle();
		return surface;
	}

	/** One touch event; each x, y pair is a finger, with ids 0, 1, ... */
	static void touch(GameView view, int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		MotionEvent event = MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** The store's purchase screen, started for a result, closes with the given result code. */
	static void answerPurchase(Activity activity, int resultCode) {
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, resultCode, new Intent());
	}

	static void setDevice(String id) {
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(id);
	}

	/** Starts the manifest's launcher activity and lets the billing stand-in answer. */
	static Activity launch() {
		Context context = RuntimeEnvironment.getApplication();
		Activity activity = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
		idle();
		return activity;
	}

	/** Starts the activity that the given one asked for last. */
	static Activity follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		return next == null ? null : start(next);
	}

	static Activity start(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
