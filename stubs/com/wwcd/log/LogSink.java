package com.wwcd.log;

import android.util.Log;

/** Stand-in for the wwcd logging library's sink: writes each line to Android's log. */
public class LogSink {
	public void write(String tag, String message) {
		Log.d(tag, message);
	}
}
