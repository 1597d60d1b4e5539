package com.valdenor.destroyer2.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.valdenor.destroyer2.physics.BlockManager;
import com.valdenor.destroyer2.physics.model.BlockSpec;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedList;

/**
 * The player's stored progress and scores, and the level being played. Levels are read from
 * assets/levels/N.txt, one piece a line: pieceId rotation rad x y.
 */
public class ProgressStore {
	/** BlockSpecs of the level that resetLevel read last. */
	public static LinkedList levelBlocks = new LinkedList();
	/** How many of that level's pieces the player must clear. */
	public static int levelRemaining = 0;

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("progress", Context.MODE_PRIVATE);
	}

	private static void putInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	/** The last level completed through Next, 0 before any. */
	public static int getCurrentLevel(Context context) {
		return prefs(context).getInt("current_level", 0);
	}

	public static void setCurrentLevel(Context context, int level) {
		putInt(context, "current_level", level);
	}

	public static int getBestScore(Context context, int level) {
		return prefs(context).getInt("best_" + level, 0);
	}

	public static void saveBestScore(Context context, int level, int score) {
		putInt(context, "best_" + level, score);
	}

	public static int getTotalScore(Context context) {
		return prefs(context).getInt("total", 0);
	}

	public static void setTotalScore(Context context, int total) {
		putInt(context, "total", total);
	}

	/** The score that goes to the leaderboard: the stored total. */
	public static int getScore(Context context) {
		return getTotalScore(context);
	}

	public static int getSubmittedTotal(Context context) {
		return prefs(context).getInt("submitted_total", 0);
	}

	public static void markSubmitted(Context context, int total) {
		putInt(context, "submitted_total", total);
	}

	/** Reads the level into levelBlocks and counts its removable pieces into levelRemaining. */
	public static void resetLevel(Context context, int level) {
		levelBlocks = new LinkedList();
		levelRemaining = 0;
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open("levels/" + level + ".txt")));
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				String[] f = line.trim().split("\\s+");
				if (f.length < 5 || f[0].startsWith("#")) {
					continue;
				}
				BlockSpec spec = new BlockSpec();
				spec.pieceId = Integer.parseInt(f[0]);
				spec.rotation = Integer.parseInt(f[1]);
				spec.rad = Integer.parseInt(f[2]);
				spec.x = Integer.parseInt(f[3]);
				spec.y = Integer.parseInt(f[4]);
				levelBlocks.add(spec);
				int category = BlockManager.categoryOf(spec.pieceId);
				if (category != 0 && category != 3) {
					levelRemaining++;
				}
			}
			in.close();
		} catch (IOException e) {
			throw new IllegalStateException("level " + level, e);
		}
	}
}
