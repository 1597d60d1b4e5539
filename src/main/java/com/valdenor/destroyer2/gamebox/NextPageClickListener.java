/*
 * Advances the leaderboard by one eight-entry page and reloads it.
 */
package com.valdenor.destroyer2.gamebox;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {
	final HighScore activity;

	NextPageClickListener(HighScore activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.offset += 8;
		activity.loadPage();
	}
}
