/*
 * Drives GameActivity under Robolectric through Host. play binds the activity, its view and a
 * created surface. Each test then feeds touches, calls surface.frame() to step the game, and idles
 * the main looper to advance the clock and run posted UI updates. Tests set GameThread fields such
 * as airStartTime, letterObstacle, currentObstacle and holdTicks to force timing and collisions
 * instead of waiting for them. tearDown destroys the surface and restores ShopView.calendar, which
 * one test moves to October, so neither leaks into the next test.
 */
package com.zalvonor.fingerboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The timed session, free skate, restart and exit. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Pointer index 1 shifted into the action's index bits, so ACTION_POINTER_DOWN | POINTER_1
	 * names the second finger.
	 */
	static final int POINTER_1 = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
	GameActivity activity;
	GameView view;
	Surface surface;

	@Before
	public void setUp() {
		// Host.reset restores the static status, the store flags and owned records, and the device
		// id, all of which would otherwise carry over between tests in one JVM.
		Host.reset();
	}

	@After
	public void tearDown() {
		// Tests that never call play leave view null.
		if (view != null) {
			view.surfaceDestroyed(surface);
		}
		ShopView.calendar = Calendar.getInstance();
	}

	private void play(GameActivity game) {
		activity = game;
		view = activity.gameView;
		surface = Host.surface(activity);
	}

	private static void idleFor(int seconds) {
		// Moves the main looper's clock forward and runs every delayed message due in that span,
		// so the session timer moves on by whole seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private SharedPreferences highscores() {
		return activity.getSharedPreferences("Highscore", Context.MODE_PRIVATE);
	}

	/** One finger on the board, rolling. */
	private void ride() {
		Host.touch(view, MotionEvent.ACTION_DOWN, 160, 400);
		Host.touch(view, MotionEvent.ACTION_MOVE, 160, 400);
		surface.frame();
	}

	/** Lifts the finger for an ollie and stays in the air for 300 ms. */
	private void takeOff() {
		Host.touch(view, MotionEvent.ACTION_UP, 160, 400);
		surface.frame();
		// Moving the start time back 300 ms makes the next frame see that much air time without a
		// real wait.
		view.game.airStartTime -= 300;
		surface.frame();
	}

	/** Touches down at x; the frame after judges the landing. */
	private void land(float x) {
		Host.touch(view, MotionEvent.ACTION_DOWN, x, 400);
		Host.touch(view, MotionEvent.ACTION_MOVE, x, 400);
		Host.touch(view, MotionEvent.ACTION_MOVE, x, 400);
		// One frame judges the landing, and the idle then shows the result in the tool tip.
		surface.frame();
		Host.idle();
	}

	/** Waits for the next letter the clock spawns and rolls the board over it. */
	private void collectLetter() {
		// Waits one clock second at a time until a letter is pending, however many seconds that
		// takes.
		while (!view.game.letterPending) {
			idleFor(1);
		}
		surface.frame();
		// Puts the letter at 140, 300, the same spot hit() uses for obstacles, so the next frame
		// counts it as touching the board.
		view.game.letterObstacle.x = 140;
		view.game.letterObstacle.y = 300;
		surface.frame();
		Host.idle();
	}

	/** The layout dims a letter with its tint; a colour filter, once collected, draws over the tint. */
	private boolean lit(int letter) {
		return ((ImageView) activity.findViewById(letter)).getColorFilter() != null;
	}

	private void restart() {
		// The old surface is destroyed before the restart, so tearDown only has to destroy the new
		// one set by play.
		view.surfaceDestroyed(surface);
		activity.findViewById(R.id.restartButton).performClick();
		// peek leaves the intent queued, so Host.follow can still take it and start the new
		// activity.
		Intent again = shadowOf(activity).peekNextStartedActivity();
		assertTrue(activity.isFinishing());
		play((GameActivity) Host.follow(activity));
		// The restart must relaunch the same GameActivity component.
		assertEquals(again.getComponent(), activity.getComponentName());
	}

	@Test
	public void aTimedSessionCountsDownScoresATrickAndShowsTheResults() {
		play(Host.game(0));
		assertEquals("01:00", text(R.id.timer));
		idleFor(1);
		assertEquals("00:59", text(R.id.timer));

		ride();
		takeOff();
		land(170);
		assertEquals(10, view.game.score);
		assertEquals("+10", text(R.id.toolTip));

		idleFor(50);
		assertEquals("00:07", text(R.id.timer));
		idleFor(10);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.restartTable).getVisibility());
		assertEquals("This Session: 10", text(R.id.currentScore));
		assertEquals("S-K-A-T-E Bonus: 0\nSession Total: 10", text(R.id.skateScore));
		assertEquals("Best Ever: 10", text(R.id.highScore));
		assertEquals(10, highscores().getInt("Highscore", 0));
		assertEquals(1, highscores().getInt("CompeteCount", 0));
	}

	@Test
	public void freeSkateRidesAndTricksWithoutClockLettersOrScore() {
		Host.ownFullVersion();
		ShopView shop = (ShopView) Host.start(Host.click(Host.menu(), R.id.FreeSkateButton));
		Host.pick(shop, 0);
		play((GameActivity) Host.follow(shop));
		assertNull(view.countdown);
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.sLetter).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.scoreView).getVisibility());

		ride();
		takeOff();
		land(160);
		assertEquals("+10", text(R.id.toolTip));
		idleFor(61);
		assertEquals("", text(R.id.timer));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.restartTable).getVisibility());
	}

	@Test
	public void restartPlaysANewSessionAndBackClosesTheGame() {
		play(Host.game(0));
		ride();
		collectLetter();
		assertTrue(GameView.gotLetterS);
		idleFor(60);
		restart();
		assertFalse(GameView.gotLetterS);
		assertFalse(lit(R.id.sLetter));
		assertEquals("01:00", text(R.id.timer));

		// Back finishes the activity, and idling a whole session afterwards shows no results
		// table.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		idleFor(60);
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.restartTable).getVisibility());
	}

	/** Two fingers: the lower one steers at (160, 460), the upper one swipes to (x, y) and lifts first. */
	private int swipe(float x, float y) {
		Host.touch(view, MotionEvent.ACTION_DOWN, 160, 460);
		// The second finger's down event carries both pointers with the lower one first, matching
		// the ids 0 and 1 that Host.touch assigns.
		Host.touch(view, MotionEvent.ACTION_POINTER_DOWN | POINTER_1, 160, 460, x, y);
		Host.touch(view, MotionEvent.ACTION_MOVE, 160, 460, x, y);
		Host.touch(view, MotionEvent.ACTION_MOVE, 160, 460, x, y);
		Host.touch(view, MotionEvent.ACTION_POINTER_UP | POINTER_1, 160, 460, x, y);
		Host.touch(view, MotionEvent.ACTION_UP, 160, 460);
		// pendingTrick is read right after the fingers lift, before any frame runs.
		return view.game.pendingTrick;
	}

	@Test
	public void swipesPickTheirTrick() {
		play(Host.game(0));
		assertEquals(1, swipe(160, 300));
		assertEquals(2, swipe(260, 100));
		assertEquals(5, swipe(260, 340));
		assertEquals(9, swipe(260, 430));
		assertEquals(3, swipe(60, 100));
		assertEquals(4, swipe(60, 340));
		assertEquals(8, swipe(60, 430));
		assertEquals(0, swipe(160, 445));
		// Two fingers down at once set multiTouch.
		assertTrue(view.game.multiTouch);
	}

	@Test
	public void aTrickFarFromItsTakeOffBailsAndOneInTheAirTooLongFails() {
		play(Host.game(0));
		ride();
		takeOff();
		land(320);
		assertEquals(0, view.game.score);
		assertEquals("bailed!", text(R.id.toolTip));

		Host.touch(view, MotionEvent.ACTION_DOWN, 320, 400);
		takeOff();
		view.game.airStartTime -= 30000;
		surface.frame();
		Host.idle();
		assertEquals("landed too late!", text(R.id.toolTip));
		assertEquals(0, view.game.pendingTrick);
	}

	private void hit(Obstacle obstacle) {
		// Forces a collision by making the obstacle current and placing it at the board's spot.
		// One frame applies it, and the idle shows the tool tip.
		view.game.currentObstacle = obstacle;
		obstacle.x = 140;
		obstacle.y = 300;
		surface.frame();
		Host.idle();
	}

	@Test
	public void obstaclesChangeScoreAndSpeed() {
		// The month is set before the game starts; tearDown puts the calendar back.
		ShopView.calendar.set(Calendar.MONTH, Calendar.OCTOBER);
		play(Host.game(0));
		ride();
		GameThread game = view.game;
		game.score = 1000;
		hit(game.obstacles[0]);
		assertEquals(600, game.score);
		assertTrue(game.speed < 0);
		assertEquals("Cone Hit -400", text(R.id.toolTip));
		hit(game.obstacles[4]);
		assertEquals("Energy +500", text(R.id.toolTip));
		hit(game.obstacles[3]);
		assertEquals("Yum! +500", text(R.id.toolTip));
		assertEquals(1, game.pumpkinCount);
		assertEquals(1600, game.score);

		// With holdTicks at 12 the rail at index 2 is not grabbed and scores nothing. With 5 the
		// board is put on the rail, which adds 20, giving 1620.
		game.holdTicks = 12;
		hit(game.obstacles[2]);
		assertFalse(view.skater.onRail);
		assertEquals(1600, game.score);
		game.holdTicks = 5;
		hit(game.obstacles[2]);
		assertTrue(view.skater.onRail);
		assertEquals(1620, game.score);

		// crashed is cleared first so the test can see the hit at index 1 set it; that hit costs 1
		// point, giving 1619.
		game.crashed = false;
		hit(game.obstacles[1]);
		assertTrue(game.crashed);
		assertEquals(1619, game.score);
	}

	@Test
	public void allFiveLettersLightUpAndGiveTheBonus() {
		Host.ownFullVersion();
		play(Host.game(0));
		ride();
		int[] letters = { R.id.sLetter, R.id.kLetter, R.id.aLetter, R.id.tLetter, R.id.eLetter };
		for (int letter : letters) {
			assertFalse(lit(letter));
			collectLetter();
			assertTrue(lit(letter));
		}
		assertEquals(2000, view.game.score);
		idleFor(60);
		assertEquals("S-K-A-T-E Bonus: 2500\nSession Total: 4500", text(R.id.skateScore));
		assertTrue(ShadowToast.showedToast("Unlocked achievement--Play S-K-A-T-E!"));
		assertTrue(((ShopView) Host.start(new Intent(activity, ShopView.class))).isUnlocked(4));
	}

	@Test
	public void theSessionsEndSavesTheBestTheCountThePumpkinsAndEachAchievementOnce() {
		Host.ownFullVersion();
		Host.menu().getSharedPreferences("Highscore", Context.MODE_PRIVATE).edit()
				.putInt("Highscore", 5000).putInt("CompeteCount", 14).putInt("holidayCount", 18).commit();
		play(Host.game(0));
		view.game.score = 36000;
		view.game.pumpkinCount = 2;
		view.skater.darkslideUnlocked = true;
		idleFor(60);
		String[] achievements = { "Get 35k Points!", "Compete in the obstacle course 15 times!", "Collect 20 Pumpkins!",
				"Darkslide!", "Miss every cone and speed bump in the obstacle course!" };
		for (String achievement : achievements) {
			assertTrue(achievement, ShadowToast.showedToast("Unlocked achievement--" + achievement));
		}
		assertFalse(ShadowToast.showedToast("Unlocked achievement--Get 25k Points!"));
		assertEquals("Best Ever: 36000", text(R.id.highScore));
		assertEquals(36000, highscores().getInt("Highscore", 0));
		assertEquals(15, highscores().getInt("CompeteCount", 0));
		assertEquals(20, highscores().getInt("holidayCount", 0));

		// Clearing the toast record means the second session's checks see only its own toasts.
		ShadowToast.reset();
		restart();
		view.game.score = 100;
		view.game.pumpkinCount = 1;
		idleFor(60);
		for (String achievement : achievements) {
			assertFalse(achievement, ShadowToast.showedToast("Unlocked achievement--" + achievement));
		}
		assertEquals(36000, highscores().getInt("Highscore", 0));
		assertEquals(15, highscores().getInt("CompeteCount", 0));
		assertEquals(20, highscores().getInt("holidayCount", 0));
		ShopView shop = (ShopView) Host.start(new Intent(activity, ShopView.class));
		assertTrue(shop.isUnlocked(3) && shop.isUnlocked(7) && shop.isUnlocked(8));
	}

	@Test
	public void aSpinHeldOnARailMidFlipIsADarkslideOnce() {
		play(Host.game(0));
		BoardSprite board = view.skater;
		board.onRail = board.flipping = board.spinning = true;
		board.frame = 4;
		board.update(1000);
		assertTrue(board.darkslideUnlocked);
		assertTrue(activity.getSharedPreferences("boardStyle", Context.MODE_PRIVATE).getBoolean("darkslide", false));
		BoardSprite again = new BoardSprite(activity);
		again.onRail = again.flipping = again.spinning = true;
		again.frame = 4;
		again.update(1000);
		assertFalse(again.darkslideUnlocked);
	}

	@Test
	public void bothBoardSpritesFlipTheSheetOfTheBoardPickedInTheGallery() {
		Menu menu = Host.menu();
		for (int position = 0; position < 9; position++) {
			menu.getSharedPreferences("boardStyle", Context.MODE_PRIVATE).edit().putInt("boardStyle", position).commit();
			BoardSprite sprite = new BoardSprite(menu);
			BoardView board = new BoardView(menu);
			assertTrue("board " + position, board.boardFlip_BS.sameAs(sprite.backSideBitmap));
			assertTrue("board " + position, board.boardFlip_FS.sameAs(sprite.frontSideBitmap));
		}
	}
}
