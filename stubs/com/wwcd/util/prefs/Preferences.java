package com.wwcd.util.prefs;

import android.content.Context;

/** Stand-in for the wwcd utility library's preferences: flags in a named preferences file. */
public class Preferences {
	public static void saveFlag(Context context, String file, String key, boolean value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}

	public static boolean getFlag(Context context, String file, String key, boolean defaultValue) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
	}
}
