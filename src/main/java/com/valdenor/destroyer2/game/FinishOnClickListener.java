/*
 * Closes the game activity held by the owning ErrorDialogRunnable when the dialog's OK button is
 * pressed.
 */
package com.valdenor.destroyer2.game;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
	final ErrorDialogRunnable task;

	FinishOnClickListener(ErrorDialogRunnable task) {
		this.task = task;
	}

	public void onClick(DialogInterface dialog, int which) {
		task.activity.finish();
	}
}
