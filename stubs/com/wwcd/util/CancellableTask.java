package com.wwcd.util;

/** Stand-in for the wwcd utility library's task that a progress dialog runs and may cancel. */
public interface CancellableTask extends Runnable {
	void onCancel();
}
