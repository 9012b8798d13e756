/*
 * Tries each path to buying the full version from a fresh install. setUp resets Host state and
 * opens the menu, and the helpers reach the shop, a game and the options screen through its
 * buttons. Host.answerPurchase closes the store's screen with a result code. The static
 * FingerboardActivity.status records the outcome: LOAD_NEXT when the full version is unlocked,
 * WAITING when it is not.
 */
package com.zalvonor.fingerboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.ToggleButton;

import com.zalvonor.fingerboard.billing.BillingResult;
import com.zalvonor.fingerboard.billing.BoardLoader;
import com.zalvonor.fingerboard.billing.DeviceRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying the full version, from each of its starts. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	Menu menu;

	@Before
	public void setUp() {
		Host.reset();
		menu = Host.menu();
	}

	private ShopView shop() {
		return (ShopView) Host.start(Host.click(menu, R.id.StartButton));
	}

	private GameActivity game() {
		ShopView shop = shop();
		Host.pick(shop, 0);
		return (GameActivity) Host.follow(shop);
	}

	private OptionsActivity options() {
		return (OptionsActivity) Host.start(Host.click(menu, R.id.OptionsButton));
	}

	private static void upgradeInShop(ShopView shop) {
		// Board 4 raises a dialog whose negative button starts the upgrade; the idle then lets
		// billing answer.
		Host.pick(shop, 4);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.idle();
	}

	@Test
	public void buyingFromTheMenuUnlocksTheFullVersionForLaterStarts() {
		BoardLoader.paymentAllowed = true;
		Host.click(menu, R.id.upgradeButton);
		Host.answerPurchase(menu, Activity.RESULT_OK);
		assertEquals("LOAD_NEXT", FingerboardActivity.status);

		FingerboardActivity.status = "MAIN_MENU";
		menu.getSharedPreferences("boardStyle", Context.MODE_PRIVATE).edit().clear().commit();
		assertEquals(null, Host.menu().findViewById(R.id.upgradeButton));
		assertEquals("LOAD_NEXT", FingerboardActivity.status);
	}

	@Test
	public void buyingInTheGameClosesIt() {
		BoardLoader.paymentAllowed = true;
		GameActivity game = game();
		Host.click(game, R.id.upgradeButton);
		Host.answerPurchase(game, Activity.RESULT_OK);
		assertEquals("LOAD_NEXT", FingerboardActivity.status);
		assertTrue(game.isFinishing());
	}

	private static void assertCancelled(Activity activity, int resultCode) {
		// Answers the pending purchase and expects the cancel toast with the status left at
		// WAITING.
		Host.answerPurchase(activity, resultCode);
		assertEquals("Purchased Cancelled.", ShadowToast.getTextOfLatestToast());
		assertEquals("WAITING", FingerboardActivity.status);
	}

	@Test
	public void everyStartLaunchesThePurchaseAndAnUnpaidOrCancelledOneChangesNothing() {
		Host.click(menu, R.id.upgradeButton);
		assertCancelled(menu, Activity.RESULT_OK);

		ShopView shop = shop();
		upgradeInShop(shop);
		assertCancelled(shop, Activity.RESULT_CANCELED);

		GameActivity game = game();
		Host.click(game, R.id.upgradeButton);
		assertCancelled(game, Activity.RESULT_OK);
		Host.click(game, R.id.restartUpgradeButton);
		assertCancelled(game, Activity.RESULT_OK);
		// A purchase that fails must not close the game.
		assertFalse(game.isFinishing());

		OptionsActivity options = options();
		Host.click(options, R.id.adToggle);
		assertFalse(((ToggleButton) options.findViewById(R.id.adToggle)).isChecked());
		assertCancelled(options, Activity.RESULT_OK);
	}

	@Test
	public void unreachableBillingSaysSoAtEachStart() {
		ShopView shop = shop();
		GameActivity game = game();
		OptionsActivity options = options();
		BoardLoader.reachable = false;

		Host.click(menu, R.id.upgradeButton);
		assertEquals("Unable to connect to google play.", ShadowToast.getTextOfLatestToast());
		upgradeInShop(shop);
		assertEquals("Unable to make contact with google play.", ShadowToast.getTextOfLatestToast());
		Host.click(game, R.id.restartUpgradeButton);
		assertEquals("Unable to connect to google play.", ShadowToast.getTextOfLatestToast());
		Host.click(options, R.id.adToggle);
		assertEquals("Unable to make contact with google play.", ShadowToast.getTextOfLatestToast());
		assertEquals("WAITING", FingerboardActivity.status);
	}

	@Test
	public void onlyAPaidRecordOfThisDeviceForTheFullVersionUnlocks() {
		ShopView shop = shop();
		BillingResult ok = new BillingResult(0, "OK");
		shop.purchaseListener.onPurchaseFinished(ok, new DeviceRecord("com.zalvonor.other", Host.DEVICE));
		assertEquals("WAITING", FingerboardActivity.status);
		shop.purchaseListener.onPurchaseFinished(ok, new DeviceRecord(Host.FULL, "another-device"));
		assertEquals("WAITING", FingerboardActivity.status);
		shop.purchaseListener.onPurchaseFinished(new BillingResult(6, "Error"), null);
		assertEquals("WAITING", FingerboardActivity.status);
		shop.purchaseListener.onPurchaseFinished(ok, new DeviceRecord(Host.FULL, Host.DEVICE));
		assertEquals("LOAD_NEXT", FingerboardActivity.status);
	}
}
