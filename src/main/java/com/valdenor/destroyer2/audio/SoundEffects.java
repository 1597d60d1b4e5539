/*
 * Plays short sounds through one SoundPool built on the first request, which loads every entry of
 * sounds and stores each pool id in soundIds at the same index. The public methods pass fixed
 * indices, so their order must match that array. Nothing plays while disabled or before
 * MusicPlayer.init has set the context.
 */
package com.valdenor.destroyer2.audio;

import android.media.SoundPool;

import com.valdenor.destroyer2.R;

/** Short game sounds, loaded once into a SoundPool with MusicPlayer's context. */
public class SoundEffects {
	private static final int[] sounds = { R.raw.click, R.raw.crash, R.raw.win, R.raw.well_done };
	static SoundPool pool;
	private static int[] soundIds;
	private static boolean enabled = true;

	public static void setEnabled(boolean on) {
		enabled = on;
	}

	private static void playSound(int index) {
		if (!enabled || MusicPlayer.context == null) {
			return;
		}
		if (pool == null) {
			pool = new SoundPool.Builder().setMaxStreams(4).build();
			soundIds = new int[sounds.length];
			for (int i = 0; i < sounds.length; i++) {
				soundIds[i] = pool.load(MusicPlayer.context, sounds[i], 1);
			}
		}
		pool.play(soundIds[index], 1.0F, 1.0F, 1, 0, 1.0F);
	}

	/** The button click. */
	public static void play() {
		playSound(0);
	}

	public static void playBreak() {
		playSound(1);
	}

	public static void playWin() {
		playSound(2);
	}

	public static void playWellDone() {
		playSound(3);
	}
}
