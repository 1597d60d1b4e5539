/*
 * When the well-done action stops, hides its sprite, unlocks input and shows the result labels
 * with true, where ClearOnStopCallback passes false.
 */
package com.valdenor.destroyer2.game;

import com.wiyun.engine.actions.Action.Callback;

class PanelHideCallback implements Callback {
	final GameLayer layer;

	PanelHideCallback(GameLayer layer) {
		this.layer = layer;
	}

	public void onStart(int actionTag) {
	}

	public void onStop(int actionTag) {
		layer.wellDoneSprite.setVisible(false);
		layer.inputLocked = false;
		layer.showResultLabels(true);
	}

	public void onUpdate(int actionTag, float progress) {
	}
}
