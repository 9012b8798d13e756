package com.zalvonor.fingerboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalvonor.fingerboard.billing.BoardLoader;
import com.zalvonor.fingerboard.billing.DeviceRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start and its purchase check. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void setUp() {
		Host.reset();
	}

	@Test
	public void unpaidStartIsTheFreeVersionAndOpensTheMenu() {
		Activity loading = Host.launch();
		assertEquals("WAITING", FingerboardActivity.status);
		assertEquals("WAITING", loading.getSharedPreferences("boardStyle", Context.MODE_PRIVATE).getString("currentStatus", null));
		assertTrue(Host.follow(loading) instanceof Menu);
	}

	@Test
	public void theStoresRecordDecidesTheVersion() {
		Host.ownFullVersion();
		assertTrue(Host.follow(Host.launch()) instanceof Menu);
		assertEquals("LOAD_NEXT", FingerboardActivity.status);

		// The record's payload names another device, so the purchase does not count here and the
		// free version returns.
		BoardLoader.owned.put(Host.FULL, new DeviceRecord(Host.FULL, "another-device"));
		Host.launch();
		assertEquals("WAITING", FingerboardActivity.status);
	}

	@Test
	public void unreachableBillingFallsBackToTheSavedStatus() {
		BoardLoader.reachable = false;
		Activity loading = Host.launch();
		assertEquals("WAITING", FingerboardActivity.status);
		assertTrue(Host.follow(loading) instanceof Menu);

		((FingerboardActivity) loading).saveStatus("LOAD_NEXT");
		// MAIN_MENU is set first, so LOAD_NEXT can only come from the saved status when billing is
		// unreachable.
		FingerboardActivity.status = "MAIN_MENU";
		Host.launch();
		assertEquals("LOAD_NEXT", FingerboardActivity.status);
	}

	@Test
	public void failedInventoryShowsTheErrorAndStays() {
		ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class).create();
		// The connection drops after setup answered and before the inventory comes back.
		new Handler(Looper.getMainLooper()).post(() -> BoardLoader.reachable = false);
		Host.idle();
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(message, message.startsWith("P: Failed to query inventory: "));
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
		// After the failure no activity starts and the status is left at MAIN_MENU.
		assertEquals("MAIN_MENU", FingerboardActivity.status);
	}

	@Test
	public void comingBackToTheLoadingScreenClosesIt() {
		ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class).setup();
		assertFalse(controller.get().isFinishing());
		Host.idle();
		// Returning to the loading screen through restart makes it finish.
		controller.pause().stop().restart().start().resume();
		assertTrue(controller.get().isFinishing());
	}
}
