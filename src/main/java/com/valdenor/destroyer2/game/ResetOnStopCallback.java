package com.valdenor.destroyer2.game;

import com.valdenor.destroyer2.config.Common;
import com.wiyun.engine.actions.Action.Callback;

class ResetOnStopCallback implements Callback {
	final GameLayer layer;

	ResetOnStopCallback(GameLayer layer) {
		this.layer = layer;
	}

	public void onStart(int actionTag) {
	}

	/**
	 * Input stays locked until the action stops; then the game is playing and the score restarts at
	 * startingScore.
	 */
	public void onStop(int actionTag) {
		layer.goSprite.setVisible(false);
		layer.inputLocked = false;
		layer.gameState = GameLayer.STATE_PLAYING;
		layer.score = Common.startingScore;
		layer.lastTickTime = System.currentTimeMillis();
	}

	public void onUpdate(int actionTag, float progress) {
	}
}
