/*
 * Tests the board shop that the menu's start button opens: which gallery boards carry a color
 * filter, the tip each selection shows, what picking an open, locked or upgrade-only board does,
 * and which indexes isUnlocked reports open. Unlock inputs are high score and compete count in the
 * "Highscore" preferences, flags in the shop's board-style preferences, an installed package, and
 * full-version ownership. Each is written before shop() builds the screen that reads them, so a
 * fresh shop is started after every change.
 */
package com.zalvonor.fingerboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The board shop. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	@Before
	public void setUp() {
		Host.reset();
	}

	private static ShopView shop() {
		return (ShopView) Host.start(Host.click(Host.menu(), R.id.StartButton));
	}

	/**
	 * Resets the host itself and commits synchronously, so it must run before Host.ownFullVersion
	 * and before shop(), or it would come after the state they set up.
	 */
	private static void scores(int highscore, int competeCount) {
		Host.reset();
		RuntimeEnvironment.getApplication().getSharedPreferences("Highscore", Context.MODE_PRIVATE).edit()
				.putInt("Highscore", highscore).putInt("CompeteCount", competeCount).commit();
	}

	@Test
	public void freePickSavesTheBoardAndStartsTheGameAfterTheInterstitial() {
		ShopView shop = shop();
		Gallery gallery = (Gallery) shop.findViewById(R.id.gallery);
		// Board 0 has no color filter while locked board 1 has one, on a fresh start with no
		// scores.
		assertNull(((ImageView) gallery.getAdapter().getView(0, null, gallery)).getColorFilter());
		assertNotNull(((ImageView) gallery.getAdapter().getView(1, null, gallery)).getColorFilter());
		assertEquals("Advertisement", ((TextView) shop.findViewById(R.id.adView)).getText().toString());

		Host.pick(shop, 0);
		assertEquals(0, shop.boardStylePrefs.getInt("boardStyle", -1));
		Intent game = shadowOf(shop).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		assertTrue((game.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
		assertFalse(shop.interstitialAd.isReady());
	}

	@Test
	public void fullVersionPickStartsTheGameAtOnce() {
		// 25001 is above the 25k threshold that board 5's tip names, so board 5 opens under the
		// full version.
		scores(25001, 0);
		Host.ownFullVersion();
		ShopView shop = shop();
		// With the full version no interstitial exists, so the pick starts the game with no ad.
		assertNull(shop.interstitialAd);
		Host.pick(shop, 5);
		assertEquals(5, shop.boardStylePrefs.getInt("boardStyle", -1));
		assertEquals(GameActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void eachBoardHasItsTip() {
		ShopView shop = shop();
		Gallery gallery = (Gallery) shop.findViewById(R.id.gallery);
		String[] tips = { "SELECT BOARD", "Get 10k points to unlock!", "Download XFIRE!", "Compete 15x", "Collect S-K-A-T-E!",
				"Get 25k points to unlock!", "Bust a dark slide!", "Get 35k points to unlock!", "Dodge every obstacle!" };
		// Runs from the last board down, so each setSelection moves away from the previous one.
		// The tip is read after Host.idle, so queued selection work has run.
		for (int i = tips.length - 1; i >= 0; i--) {
			gallery.setSelection(i);
			Host.idle();
			assertEquals(tips[i], shop.tipText.getText().toString());
		}
	}

	@Test
	public void lockedBoardsExplainHowToUnlockThem() {
		ShopView shop = shop();
		Host.pick(shop, 1);
		assertEquals("Get 10,000 points to unlock!", ShadowToast.getTextOfLatestToast());
		Host.pick(shop, 3);
		assertEquals("Compete in the obstacle course 15 times!", ShadowToast.getTextOfLatestToast());
		// Neither toast-only locked board starts an activity.
		assertNull(shadowOf(shop).getNextStartedActivity());

		Host.pick(shop, 2);
		AlertDialog xfire = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Download XFIRE", shadowOf(xfire).getTitle().toString());
		// The positive button of the XFIRE dialog starts nothing, while its negative button opens
		// the store page.
		xfire.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertNull(shadowOf(shop).getNextStartedActivity());
		Host.pick(shop, 2);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.idle();
		assertEquals("market://details?id=com.zalvonor.xfire", shadowOf(shop).getNextStartedActivity().getDataString());

		Host.pick(shop, 8);
		AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Unlock Full Version!", shadowOf(upgrade).getTitle().toString());
		// In the free version board 8 asks for the upgrade, and its positive button starts no
		// activity here.
		upgrade.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertNull(shadowOf(shop).getNextStartedActivity());

		// With the full version but no scores or flags, boards 4 to 8 each answer with a toast
		// naming their goal.
		Host.ownFullVersion();
		shop = shop();
		String[] hints = { "Collect S-K-A-T-E!", "Get 25,000 points to unlock!", "Bust a dark slide!", "Get 35,000 points to unlock!",
				"Miss every cone and speed bump in the obstacle course!" };
		for (int i = 0; i < hints.length; i++) {
			Host.pick(shop, i + 4);
			assertEquals(hints[i], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void unlockRules() {
		// 10000 points and 14 competes each fall just short, since board 1 needs more than 10000
		// and board 3 needs 15. Board 2 stays locked while XFIRE is not installed.
		scores(10000, 14);
		ShopView shop = shop();
		assertTrue(shop.isUnlocked(0));
		assertFalse(shop.isUnlocked(1));
		assertFalse(shop.isUnlocked(2));
		assertFalse(shop.isUnlocked(3));

		// 35001 points and 15 competes clear both score thresholds and the compete count.
		scores(35001, 15);
		shop.boardStylePrefs.edit().putBoolean("playedSkate", true).putBoolean("darkslide", true).putBoolean("dodgedObstacles", true).commit();
		PackageInfo xfire = new PackageInfo();
		xfire.packageName = "com.zalvonor.xfire";
		// Installing the XFIRE package is what opens board 2.
		shadowOf(shop.getPackageManager()).installPackage(xfire);
		shop = shop();
		for (int i = 0; i < 4; i++) {
			assertTrue(shop.isUnlocked(i));
		}
		// The free version keeps boards past 3 locked, whatever was earned.
		for (int i = 4; i < 9; i++) {
			assertFalse(shop.isUnlocked(i));
		}

		Host.ownFullVersion();
		shop = shop();
		for (int i = 4; i < 9; i++) {
			assertTrue(shop.isUnlocked(i));
		}
		// Index 9 is past the last board and stays locked.
		assertFalse(shop.isUnlocked(9));
	}
}
