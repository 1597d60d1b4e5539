package com.valdenor.destroyer2.config;

import com.wiyun.engine.types.WYSize;

import java.util.Random;

/**
 * Game-wide settings and the screen figures that GameLayer fills in. Levels are laid out for a
 * 320 px wide screen, with y measured from the top of the bottom button bar.
 */
public class Common {
	public static final String EXTRA_LEVEL = "level";
	public static final int startingScore = 100;
	public static final int levelCount = 3;
	public static final String soundPrefFile = "settings";
	public static final String soundPrefKey = "sound";
	public static final String musicPrefFile = "settings";
	public static final String musicPrefKey = "music";
	public static final Random random = new Random();
	public static WYSize screenSize;
	public static float screenWidthMeters;
	public static float screenHeightMeters;
	private static final int LEVEL_WIDTH = 320;
	private static final int BOTTOM_MARGIN = 30;
	private static int offsetX;

	public static void setScreenSize(int width, int height) {
		offsetX = (width - LEVEL_WIDTH) / 2;
	}

	/** Height of the bottom button bar, where the ground is. */
	public static int getBottomMargin() {
		return BOTTOM_MARGIN;
	}

	public static int offsetX() {
		return offsetX;
	}

	public static int offsetY() {
		return BOTTOM_MARGIN;
	}
}
