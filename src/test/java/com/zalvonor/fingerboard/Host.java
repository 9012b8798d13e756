package com.zalvonor.fingerboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.zalvonor.fingerboard.billing.BoardLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Does the Android host's part under Robolectric: starts screens as the system would, and nothing more. */
final class Host {
	static final String DEVICE = "this-device";

	/** A fresh install on this device: nothing saved, the store reachable and unpaid. */
	static void reset() {
		FingerboardActivity.status = "MAIN_MENU";
		BoardLoader.reachable = true;
		BoardLoader.paymentAllowed = false;
		BoardLoader.owned.clear();
		setDevice(DEVICE);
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
