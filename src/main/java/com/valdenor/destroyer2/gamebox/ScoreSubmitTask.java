/*
 * Submits a score to the leaderboard under the name, IMEI and the device locale's lowercase
 * country code, then reports the outcome through the owning controller's handler.
 */
package com.valdenor.destroyer2.gamebox;

import android.content.Context;
import android.os.Message;

import com.wwcd.leaderboard.LeaderboardClient;
import com.wwcd.util.CancellableTask;

import java.io.IOException;

class ScoreSubmitTask implements CancellableTask {
	final ScoreDialogController submitter;
	private final Context context;
	private final String name;
	private final int score;
	private final String imei;

	ScoreSubmitTask(ScoreDialogController submitter,
			Context context, String name, int score, String imei) {
		this.submitter = submitter;
		this.context = context;
		this.name = name;
		this.score = score;
		this.imei = imei;
	}

	@Override
	public void onCancel() {
		// Sets the shared flag so the owner's handler ignores any result that arrives afterward.
		ScoreDialogController.cancelled = true;
	}

	@Override
	public void run() {
		try {
			// The country code is empty when the locale has none.
			String country = context.getResources().getConfiguration().locale
					.getCountry().toLowerCase();
			int rank = LeaderboardClient
					.submitScore("destroyer", name, score, imei, country);
			// 999 carries the rank of a successful submission, 998 reports a failure
			Message message = submitter.owner.getHandler().obtainMessage(999,
					Integer.valueOf(rank));
			submitter.owner.getHandler().sendMessage(message);
		} catch (IOException e) {
			submitter.owner.getHandler().sendEmptyMessage(998);
		}
	}
}
