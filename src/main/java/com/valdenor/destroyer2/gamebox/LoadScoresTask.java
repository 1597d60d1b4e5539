package com.valdenor.destroyer2.gamebox;

import android.os.AsyncTask;

class LoadScoresTask extends AsyncTask<Void, Integer, Integer> {
	final HighScore score;

	LoadScoresTask(HighScore score) {
		this.score = score;
	}

	/**
	 * Results reach the UI through HighScore's handler; the return value is unused.
	 */
	protected Integer doInBackground(Void... params) {
		score.fetchScores();
		return null;
	}
}
