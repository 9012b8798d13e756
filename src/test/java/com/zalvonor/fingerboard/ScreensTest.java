/*
 * Checks the menu and the screens it opens, in the free version and in the full one, by clicking
 * through Host. open() asserts which activity class a button's intent names before starting it.
 * banner() reads the ad view's text and returns null where the layout has no ad view.
 */
package com.zalvonor.fingerboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menu, its links, options and instructions. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	@Before
	public void setUp() {
		Host.reset();
	}

	private static String banner(Activity activity) {
		TextView ad = (TextView) activity.findViewById(R.id.adView);
		return ad == null ? null : ad.getText().toString();
	}

	private static Activity open(Activity from, int button, Class<?> expected) {
		Intent intent = Host.click(from, button);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Host.start(intent);
	}

	@Test
	public void freeMenuOpensItsScreensAndShowsTheBanner() {
		Menu menu = Host.menu();
		assertNull(menu.findViewById(R.id.FreeSkateButton));
		assertEquals("Advertisement", banner(menu));
		open(menu, R.id.StartButton, ShopView.class);
		assertFalse(menu.freeSkatePrefs.getBoolean("freeSkate", true));
		open(menu, R.id.OptionsButton, OptionsActivity.class);
		open(menu, R.id.InstructionsButton, InstructionsActivity.class);
	}

	@Test
	public void fullMenuOffersFreeSkateWithoutUpgradeOrAds() {
		Host.ownFullVersion();
		Menu menu = Host.menu();
		assertNull(menu.findViewById(R.id.upgradeButton));
		assertNull(menu.findViewById(R.id.crossPromote));
		assertNull(banner(menu));
		open(menu, R.id.FreeSkateButton, ShopView.class);
		assertTrue(menu.freeSkatePrefs.getBoolean("freeSkate", false));
	}

	@Test
	public void menuLinksOpenTheirPages() {
		Menu menu = Host.menu();
		assertEquals("https://twitter.com/zalvonor", Host.click(menu, R.id.twitterButton).getDataString());
		assertEquals("https://www.facebook.com/zalvonor", Host.click(menu, R.id.facebookButton).getDataString());
		assertEquals("market://details?id=com.zalvonor.xfire", Host.click(menu, R.id.crossPromote).getDataString());
	}

	@Test
	public void optionsFlipTheSoundTheGameReadsAndRateOpensTheStorePage() {
		Activity options = open(Host.menu(), R.id.OptionsButton, OptionsActivity.class);
		ToggleButton sound = (ToggleButton) options.findViewById(R.id.soundToggle);
		assertTrue(sound.isChecked());
		sound.performClick();
		assertFalse(sound.isChecked());
		assertFalse(new GameView(options, null).soundPlayer.enabled);
		sound.performClick();
		assertTrue(options.getSharedPreferences("SOUND_OPTION", Context.MODE_PRIVATE).getBoolean("SOUND_OPTION", false));
		assertEquals("market://details?id=com.zalvonor.fingerboard", Host.click(options, R.id.rateButton).getDataString());
	}

	@Test
	public void adToggleStaysOnInTheFullVersion() {
		Host.ownFullVersion();
		Activity options = open(Host.menu(), R.id.OptionsButton, OptionsActivity.class);
		ToggleButton ads = (ToggleButton) options.findViewById(R.id.adToggle);
		assertTrue(ads.isChecked());
		ads.performClick();
		assertTrue(ads.isChecked());
		assertNull(banner(options));
	}

	@Test
	public void instructionsShowTheirTextWithTheBannerOnlyInTheFreeVersion() {
		Activity instructions = open(Host.menu(), R.id.InstructionsButton, InstructionsActivity.class);
		assertEquals("Advertisement", banner(instructions));
		ArrayList<View> text = new ArrayList<>();
		// FIND_VIEWS_WITH_TEXT matches every view whose text contains the string, ignoring case,
		// so exactly one view may mention it.
		instructions.getWindow().getDecorView().findViewsWithText(text, "S-K-A-T-E", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, text.size());

		// Owning is set after the first menu, so a newly launched menu is needed to see the full
		// version.
		Host.ownFullVersion();
		assertNull(banner(open(Host.menu(), R.id.InstructionsButton, InstructionsActivity.class)));
	}
}
