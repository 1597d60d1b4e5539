/*
 * Handles the outcome messages that ScoreSubmitTask sends after a leaderboard submission: on
 * success it shows the rank, hides the submit button and marks the stored score submitted; on
 * failure it shows a warning.
 */
package com.valdenor.destroyer2.game;

import android.os.Handler;
import android.os.Message;

import com.valdenor.destroyer2.R;
import com.valdenor.destroyer2.data.local.ProgressStore;
import com.valdenor.destroyer2.gamebox.ScoreDialogController;
import com.wwcd.util.MessageUtils;

class SubmitResultHandler extends Handler {
	final GameLayer layer;

	SubmitResultHandler(GameLayer layer) {
		this.layer = layer;
	}

	public void handleMessage(Message m) {
		super.handleMessage(m);
		// A submission cancelled from the progress dialog leaves this flag set, so any late result
		// is dropped.
		if (ScoreDialogController.cancelled) {
			return;
		}

		// 999: submission succeeded, obj holds the rank; 998: submission failed
		if (m.what == 999) {
			int rank = (Integer) m.obj;
			String message = layer.activity
					.getString(R.string.gamebox_submit_successful)
					+ "\n"
					+ layer.activity.getString(R.string.gamebox_your_rank)
					+ rank;
			MessageUtils.showMessage(layer.activity, message);
			layer.hideSubmitButton();
			ProgressStore.markSubmitted(layer.activity,
					ProgressStore.getScore(layer.activity));
		} else if (m.what == 998) {
			MessageUtils.showWarning(layer.activity,
					R.string.gamebox_submit_failed);
		}
	}
}
