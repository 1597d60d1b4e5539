package com.valdenor.destroyer2.game;

import com.valdenor.destroyer2.R;
import com.valdenor.destroyer2.scene.SceneBackground;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.transitions.FlipXTransition;

class SceneFlipRunnable implements Runnable {
	final GameLayer layer;

	SceneFlipRunnable(GameLayer layer) {
		this.layer = layer;
	}

	/**
	 * Restarts the same level by building a fresh scene and layer, then flipping to it over one
	 * second.
	 */
	public void run() {
		Scene scene2 = Scene.make();
		SceneBackground.setBackground(scene2, R.drawable.bg_shenye);
		GameLayer bg2 = new GameLayer(scene2, layer.levelNumber, layer.activity);
		scene2.addChild(bg2);
		Director.getInstance().replaceScene(FlipXTransition.make(1.0F,
				scene2, true));
	}
}
