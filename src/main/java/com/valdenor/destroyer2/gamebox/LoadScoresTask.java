/*
 * Runs HighScore.fetchScores in the background; results reach the UI through the activity's
 * handler.
 */
package com.valdenor.destroyer2.gamebox;

import android.os.AsyncTask;

class LoadScoresTask extends AsyncTask<Void, Integer, Integer> {
	final HighScore activity;

	LoadScoresTask(HighScore activity) {
		this.activity = activity;
	}

	protected Integer doInBackground(Void... params) {
		activity.fetchScores();
		return null;
	}
}
