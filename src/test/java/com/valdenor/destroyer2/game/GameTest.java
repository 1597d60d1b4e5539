/*
 * Robolectric tests that open levels through MainMenuTest.play and play them by touching the
 * engine's surface view, with game time advanced by idling the main looper in run(). touch takes
 * GL pixels with y up and flips them to view y. taps and bodyAt take level pixels and add the 30
 * px button bar, and bodyAt also divides by 32 px per meter to ask the physics world which body
 * lies there.
 */
package com.valdenor.destroyer2.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;

import com.valdenor.destroyer2.MainMenu;
import com.valdenor.destroyer2.MainMenuTest;
import com.valdenor.destroyer2.R;
import com.valdenor.destroyer2.audio.MusicPlayer;
import com.valdenor.destroyer2.audio.SoundEffects;
import com.valdenor.destroyer2.data.local.ProgressStore;
import com.valdenor.destroyer2.physics.BlockManager;
import com.wiyun.engine.box2d.dynamics.Body;
import com.wiyun.engine.box2d.dynamics.Fixture;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.types.WYPoint;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** Plays the shipped levels from MainMenu's Play through touches on the engine's surface view. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/** Taps that clear level 1 without a player falling, and the tap on its bomb that loses it. */
	public static final int[] WIN_1 = { 247, 30, 80, 45, 247, 15 };
	/**
	 * One tap on level 1 that ends it in a loss, leaving the score of 5 that the losing test
	 * checks.
	 */
	static final int[] LOSE_1 = { 247, 75 };
	GameActivity game;

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	public static GameLayer layer() {
		for (Object child : Director.getInstance().getRunningScene().getChildren()) {
			if (child instanceof GameLayer) {
				return (GameLayer) child;
			}
		}
		return null;
	}

	/** A touch at x, y in GL pixels (y up from the bottom of the screen). */
	public static void touch(Activity game, float x, float y) {
		// Android views measure y down from the top, so GL y is flipped against the window height;
		// a 480 px window turns GL y 300 into view y 180.
		float h = Director.getInstance().getWindowSize().height;
		game.findViewById(R.id.surface).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, h - y, 0));
	}

	/** Taps in level pixels (y up from the ground), each followed by 1.5 s of play. */
	public static void taps(Activity game, int... xy) {
		for (int i = 0; i < xy.length; i += 2) {
			// The 30 matches Common.getBottomMargin(), so level y 0 is the top of the button bar;
			// level (247, 30) is touched at GL (247, 60).
			touch(game, xy[i], xy[i + 1] + 30);
			run(1.5);
		}
	}

	public static void run(double seconds) {
		// idleFor moves the main looper's clock forward and runs each message falling due in that
		// span; run(1.5) idles for 1500 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** Opens the level after the stored progress through MainMenu and taps past "go". */
	public static GameActivity playing() {
		GameActivity game = MainMenuTest.play();
		// The first touch shows go; one second passes the 0.7 s after which the state turns to 1,
		// as the first test checks.
		touch(game, 160, 300);
		run(1);
		return game;
	}

	static Body bodyAt(GameLayer l, float x, float y) {
		// Level pixels become meters: level (80, 45) is (80 / 32, 75 / 32) = (2.5, 2.34375).
		l.touchPoint = WYPoint.make(x / 32, (y + 30) / 32);
		// Cleared first so a query that finds nothing leaves 0 and null is returned, not the
		// previous hit.
		l.touchedFixtureId = 0;
		// A box 0.002 m wide around the point; the world reports fixtures in it back to the layer,
		// which records the id.
		l.physicsWorld.queryAABB(l, l.touchPoint.x - 0.001F, l.touchPoint.y - 0.001F, l.touchPoint.x + 0.001F, l.touchPoint.y + 0.001F);
		return l.touchedFixtureId == 0 ? null : Fixture.from(l.touchedFixtureId).getBody();
	}

	static Label label(GameLayer l, String name) {
		return ReflectionHelpers.getField(l, name);
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	@Test
	public void firstTouchShowsGoThenScoreFallsEachSecond() {
		game = MainMenuTest.play();
		GameLayer l = layer();
		touch(game, 160, 300);
		assertTrue(l.goSprite.isVisible());
		assertEquals(0, l.gameState);
		run(0.7);
		assertFalse(l.goSprite.isVisible());
		assertEquals(1, l.gameState);
		int before = l.score;
		run(2.5);
		// One point is lost per whole second: 2.5 s of play takes 2 points, and the score label
		// shows the new value.
		assertEquals(before - 2, l.score);
		assertEquals(String.valueOf(l.score), l.scoreLabel.getText());
	}

	@Test
	public void tapRemovesOnlyRemovablePiecesWithDebris() {
		game = playing();
		GameLayer l = layer();
		int children = l.getChildren().size();
		int score = l.score;
		// GL (80, 75) is level (80, 45), a removable piece worth 10 points, which drops the
		// remaining count from 4 to 3.
		touch(game, 80, 75);
		assertEquals(score + 10, l.score);
		assertEquals("3", l.remainingLabel.getText());
		assertNull(bodyAt(l, 80, 45));
		// Removal adds at least five debris nodes to the layer, and 2 s later they are all gone
		// again.
		assertTrue(l.getChildren().size() >= children + 5);
		run(2);
		assertEquals(children, l.getChildren().size());
		score = l.score;
		// the fixed pillar and a player stay
		touch(game, 200, 60);
		touch(game, 200, 110);
		assertEquals(score, l.score);
		assertEquals("3", l.remainingLabel.getText());
	}

	@Test
	public void widePlankIsBuiltAndStaysWhenTapped() {
		// Progress 1 makes Play open level 2, which holds the wide plank.
		ProgressStore.setCurrentLevel(app(), 1);
		game = playing();
		GameLayer l = layer();
		Body plank = bodyAt(l, 40, 100);
		assertEquals(3, BlockManager.blockOf(plank).type);
		int score = l.score;
		// GL (40, 130) is the same point as level (40, 100); tapping the type 3 plank earns
		// nothing, keeps 4 remaining and leaves the same body.
		touch(game, 40, 130);
		assertEquals(score, l.score);
		assertEquals("4", l.remainingLabel.getText());
		assertEquals(plank, bodyAt(l, 40, 100));
	}

	@Test
	public void bombBlastsNeighbourOffScreenWhereItIsCounted() {
		game = playing();
		GameLayer l = layer();
		// The first tap clears level (247, 30); the neighbour is captured before the bomb at (247,
		// 15) is tapped.
		taps(game, 247, 30);
		Body neighbour = bodyAt(l, 280, 15);
		taps(game, 247, 15);
		// 10 m is 320 px at 32 px per meter, so the blast has pushed the neighbour past that
		// distance.
		assertTrue(neighbour.getPosition().x > 10);
		run(1);
		assertEquals("1", l.remainingLabel.getText());
	}

	@Test
	public void clearingTheLevelShowsResultsWithNextAndSubmit() {
		game = playing();
		GameLayer l = layer();
		// WIN_1 holds three taps as x, y pairs; 3 s more lets the results appear, with state 2.
		taps(game, WIN_1);
		run(3);
		assertTrue(l.nextButton.isVisible());
		assertTrue(l.submitButton.isVisible());
		assertEquals(2, l.gameState);
		assertEquals(l.score, ProgressStore.getBestScore(app(), 1));
		assertEquals(l.score, ProgressStore.getTotalScore(app()));
	}

	@Test
	public void playerOnTheGroundLosesAndRetryStartsAgain() {
		game = playing();
		GameLayer l = layer();
		taps(game, LOSE_1);
		run(3);
		// A loss leaves 5 points; no Next button is built and the game-over sprite stays hidden.
		assertEquals(5, l.score);
		assertNull(l.nextButton);
		assertFalse(l.gameOverSprite.isVisible());
		assertEquals(app().getString(R.string.level_score) + " 5", label(l, "levelScoreLabel").getText());

		// GL (195, 14) lies in the bottom bar; here it restarts the level at state 0 with 4
		// remaining and the starting 100 points.
		touch(game, 195, 14);
		assertEquals(0, l.gameState);
		assertEquals("4", l.remainingLabel.getText());
		assertEquals(100, l.score);
		assertFalse(label(l, "levelScoreLabel").isVisible());
		assertTrue(l.goSprite.isVisible());
		run(1);
		taps(game, WIN_1);
		run(3);
		assertTrue(label(l, "levelScoreLabel").isVisible());
		assertEquals(app().getString(R.string.level_score) + " " + l.score, label(l, "levelScoreLabel").getText());
		assertEquals(app().getString(R.string.total_score, l.score), label(l, "totalScoreLabel").getText());
	}

	@Test
	public void nextStoresProgressAndWrapsAfterTheLastLevel() {
		ProgressStore.setCurrentLevel(app(), 2);
		game = playing();
		assertEquals(3, layer().levelNumber);
		taps(game, 200, 30, 240, 45, 165, 15);
		run(3);
		touch(game, 160, 260);
		run(0.1);
		assertEquals(3, ProgressStore.getCurrentLevel(app()));
		// Next stores 3 and wraps to level 1 because 3 + 1 passes the three levels.
		assertEquals(1, layer().levelNumber);
		assertEquals("4", layer().remainingLabel.getText());
	}

	@Test
	public void menuOpensMainMenuAndLevelClosesTheGame() {
		game = playing();
		// GL (40, 14) in the bar opens MainMenu and finishes the game; (120, 14) only finishes it.
		touch(game, 40, 14);
		assertEquals(MainMenu.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());
		game = playing();
		touch(game, 120, 14);
		assertTrue(game.isFinishing());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void soundButtonTurnsEffectsAndMusicOffAndOn() {
		game = playing();
		GameLayer l = layer();
		touch(game, 195, 14);
		SoundPool pool = ReflectionHelpers.getStaticField(SoundEffects.class, "pool");
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.click));
		shadowOf(pool).clearPlayed();
		run(1);

		// GL (275, 14) is the sound toggle: off saves both flags false and stops the music, so
		// player is null and the next click plays nothing.
		touch(game, 275, 14);
		assertTrue(l.soundOffButton.isVisible());
		assertFalse(l.soundOnButton.isVisible());
		assertFalse(app().getSharedPreferences("settings", 0).getBoolean("sound", true));
		assertFalse(app().getSharedPreferences("settings", 0).getBoolean("music", true));
		assertNull(ReflectionHelpers.getStaticField(MusicPlayer.class, "player"));
		touch(game, 195, 14);
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.click));
		run(1);

		touch(game, 275, 14);
		assertTrue(l.soundOnButton.isVisible());
		assertTrue(app().getSharedPreferences("settings", 0).getBoolean("music", false));
		assertTrue(((MediaPlayer) ReflectionHelpers.getStaticField(MusicPlayer.class, "player")).isPlaying());
		touch(game, 195, 14);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.click));
	}

	@Test
	public void pauseStopsMusicAndTheLoopUntilResume() {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		menu.findViewById(R.id.play).performClick();
		ActivityController controller = Robolectric.buildActivity(GameActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
		game = (GameActivity) controller.get();
		touch(game, 160, 300);
		run(1);
		GameLayer l = layer();
		MediaPlayer player = ReflectionHelpers.getStaticField(MusicPlayer.class, "player");
		controller.pause();
		int score = l.score;
		// While paused, 3 s pass without the score moving and the music stays paused.
		run(3);
		assertEquals(score, l.score);
		assertFalse(player.isPlaying());
		controller.resume();
		assertTrue(player.isPlaying());
		run(2.5);
		assertTrue(l.score < score);
		controller.pause().stop().destroy();
		assertNull(Director.getInstance().getRunningScene());
	}

	/**
	 * A non-null start message makes the game show a dialog instead of playing; its negative
	 * button finishes the activity.
	 */
	public static class WithStartMessage extends GameActivity {
		@Override
		protected String getStartMessage() {
			return "no surface";
		}
	}

	@Test
	public void startMessageShowsDialogAndOkClosesTheGame() {
		Activity activity = Robolectric.buildActivity(WithStartMessage.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
