package com.wwcd.util;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the wwcd utility library's messages: shows the text to the user as a toast. */
public class MessageUtils {
	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	public static void showMessage(Context context, int resId) {
		showMessage(context, context.getString(resId));
	}

	public static void showWarning(Context context, int resId) {
		showMessage(context, resId);
	}
}
