/*
 * Keeps one static MediaPlayer that loops the music. It is created on the first play() after init
 * has stored a context, and released by stop(), so the next play() builds a new one. The enabled
 * flag gates play() and resume() only; pause() and stop() act whatever its value.
 */
package com.valdenor.destroyer2.audio;

import android.content.Context;
import android.media.MediaPlayer;

import com.valdenor.destroyer2.R;

/** The looping background music. MainMenu gives it the application context at start. */
public class MusicPlayer {
	static Context context;
	private static MediaPlayer player;
	private static boolean enabled = true;

	public static void init(Context c) {
		context = c.getApplicationContext();
	}

	public static void setEnabled(boolean on) {
		enabled = on;
	}

	public static void play() {
		if (!enabled || context == null) {
			return;
		}
		if (player == null) {
			player = MediaPlayer.create(context, R.raw.music);
			// null when the platform cannot open the music
			if (player == null) {
				return;
			}
			player.setLooping(true);
		}
		player.start();
	}

	public static void stop() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	public static void pause() {
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	public static void resume() {
		if (enabled && player != null) {
			player.start();
		}
	}
}
