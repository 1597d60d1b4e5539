package com.valdenor.destroyer2.game;

import com.wiyun.engine.actions.Action.Callback;

class ClearOnStopCallback implements Callback {
	final GameLayer layer;

	ClearOnStopCallback(GameLayer layer) {
		this.layer = layer;
	}

	public void onStart(int actionTag) {
	}

	/**
	 * Unlocks input once the game-over action stops, sets score to 5 and calls showResultLabels(false).
	 */
	public void onStop(int actionTag) {
		layer.gameOverSprite.setVisible(false);
		layer.inputLocked = false;
		layer.score = 5;
		layer.showResultLabels(false);
	}

	public void onUpdate(int actionTag, float progress) {
	}
}
