package com.valdenor.destroyer2.gamebox;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {
	final HighScore score;

	NextPageClickListener(HighScore score) {
		this.score = score;
	}

	public void onClick(View arg0) {
		// Only enabled after a full page of 8, so this moves exactly one page.
		score.offset += 8;
		score.loadPage();
	}
}
