/*
 * Steps back one eight-entry page and reloads, clamping the offset at 0: offset 8 becomes 0 and 0
 * stays 0.
 */
package com.valdenor.destroyer2.gamebox;

import android.view.View;

class PrevPageClickListener implements View.OnClickListener {
	final HighScore activity;

	PrevPageClickListener(HighScore activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.offset -= 8;
		if (activity.offset < 0) {
			activity.offset = 0;
		}
		activity.loadPage();
	}
}
