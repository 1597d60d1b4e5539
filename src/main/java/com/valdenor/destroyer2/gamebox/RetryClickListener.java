/*
 * After a failed load, hides the retry button, restores the loading text and spinner, and starts
 * another background fetch for the current offset.
 */
package com.valdenor.destroyer2.gamebox;

import android.view.View;

import com.valdenor.destroyer2.R;

class RetryClickListener implements View.OnClickListener {
	final HighScore activity;

	RetryClickListener(HighScore activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.retryButton.setVisibility(View.GONE);
		activity.loadingText.setText(R.string.gamebox_loading);
		activity.progressBar.setVisibility(View.VISIBLE);
		new LoadScoresTask(activity).execute((Void) null);
	}
}
