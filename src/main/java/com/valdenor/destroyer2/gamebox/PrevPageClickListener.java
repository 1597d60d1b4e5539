package com.valdenor.destroyer2.gamebox;

import android.view.View;

class PrevPageClickListener implements View.OnClickListener {
	final HighScore score;

	PrevPageClickListener(HighScore score) {
		this.score = score;
	}

	public void onClick(View arg0) {
		score.offset -= 8;
		// Clamps at 0; for example, offset 0 minus 8 stays at 0.
		if (score.offset < 0) {
			score.offset = 0;
		}
		score.loadPage();
	}
}
