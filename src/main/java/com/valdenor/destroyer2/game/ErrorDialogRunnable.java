/*
 * Shows an alert with the given message whose OK button finishes the activity; GameActivity posts
 * it to the UI thread when a start message exists.
 */
package com.valdenor.destroyer2.game;

import android.app.AlertDialog;

class ErrorDialogRunnable implements Runnable {
	final GameActivity activity;
	private final String message;

	ErrorDialogRunnable(GameActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	public void run() {
		new AlertDialog.Builder(activity)
				.setMessage(message)
				.setNegativeButton("OK",
						new FinishOnClickListener(this)).show();
	}
}
