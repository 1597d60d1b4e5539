/*
 * Opens the name-entry score dialog for the layer's activity, using the score saved in
 * ProgressStore rather than any value on the layer.
 */
package com.valdenor.destroyer2.game;

import com.valdenor.destroyer2.data.local.ProgressStore;
import com.valdenor.destroyer2.gamebox.ScoreDialogController;

class ScoreSubmitRunnable implements Runnable {
	final GameLayer layer;
	private final ScoreDialogController submitter;

	ScoreSubmitRunnable(GameLayer layer, ScoreDialogController submitter) {
		this.layer = layer;
		this.submitter = submitter;
	}

	public void run() {
		submitter.showScoreDialog(layer.activity, ProgressStore
				.getScore(layer.activity));
	}
}
