/*
 * Robolectric tests of MainMenu: Play starts GameActivity at the level after stored progress,
 * saved flags switch music and sound, and High scores opens HighScore. GameTest and ScoresTest
 * start their games through play(), and hud reads a GameLayer label by reflection.
 */
package com.valdenor.destroyer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;



import com.valdenor.destroyer2.audio.MusicPlayer;
import com.valdenor.destroyer2.audio.SoundEffects;
import com.valdenor.destroyer2.data.local.ProgressStore;
import com.valdenor.destroyer2.game.GameActivity;
import com.valdenor.destroyer2.game.GameTest;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wwcd.util.prefs.Preferences;
import com.valdenor.destroyer2.gamebox.HighScore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	/** Starts MainMenu, taps Play and opens the game activity it asks for. */
	public static GameActivity play() {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		menu.findViewById(R.id.play).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
		// Building the activity from the captured intent keeps its level extra, so the game opens
		// on the level Play chose.
		return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
	}

	static String hud(String label) {
		return ((AtlasLabel) ReflectionHelpers.getField(GameTest.layer(), label)).getText();
	}

	@Before
	public void setUp() {
		// Gives every media source a 1000 ms duration so the shadowed MediaPlayer can be created
		// and started.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@Test
	public void playOpensTheLevelAfterStoredProgress() {
		play();
		assertEquals("1", hud("levelNumberLabel"));
		assertEquals("4", hud("remainingLabel"));
		// With 1 stored, Play computes 1 + 1 = 2, still within the three levels, so level 2 opens.
		ProgressStore.setCurrentLevel(RuntimeEnvironment.getApplication(), 1);
		play();
		assertEquals("2", hud("levelNumberLabel"));
		assertEquals("4", hud("remainingLabel"));
	}

	@Test
	public void failedAdShowsMobclixFallback() {
		GameActivity game = play();
		// Runs the queued main-thread work so the ad views reach their final visibility before the
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, game.findViewById(R.id.mob_id).getVisibility());
		assertEquals(View.GONE, ((ViewGroup) game.findViewById(R.id.ad)).getChildAt(0).getVisibility());
	}

	@Test
	public void appliesSavedSoundAndMusicFlags() {
		// MusicPlayer state is static and outlives each test, so stopping first clears player and
		// lets the next onCreate create a new one.
		MusicPlayer.stop();
		Robolectric.buildActivity(MainMenu.class).setup();
		assertTrue(((MediaPlayer) ReflectionHelpers.getStaticField(MusicPlayer.class, "player")).isPlaying());
		MusicPlayer.stop();
		Preferences.saveFlag(RuntimeEnvironment.getApplication(), "settings", "music", false);
		Preferences.saveFlag(RuntimeEnvironment.getApplication(), "settings", "sound", false);
		Robolectric.buildActivity(MainMenu.class).setup();
		// With music saved off, onCreate never calls play, so player stays null after the stop
		// above.
		assertNull(ReflectionHelpers.getStaticField(MusicPlayer.class, "player"));
		assertFalse((Boolean) ReflectionHelpers.getStaticField(SoundEffects.class, "enabled"));
	}

	@Test
	public void highScoresOpensTheList() {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		menu.findViewById(R.id.high_scores).performClick();
		assertEquals(HighScore.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}
}
