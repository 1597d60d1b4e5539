package com.valdenor.destroyer2.gamebox;

import android.view.View;

import com.valdenor.destroyer2.R;

class RetryClickListener implements View.OnClickListener {
	final HighScore score;

	RetryClickListener(HighScore score) {
		this.score = score;
	}

	/**
	 * Restores the loading state shown before the failure, then fetches the current offset again.
	 */
	public void onClick(View arg0) {
		score.retryButton.setVisibility(View.GONE);
		score.loadingText.setText(R.string.gamebox_loading);
		score.progressBar.setVisibility(View.VISIBLE);
		new LoadScoresTask(score).execute((Void) null);
	}
}
