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
	 * Opens the layer's level, which onNextClicked has already advanced, by building a fresh scene
	 * and layer, then flipping to it over one second.
	 */
	public void run() {
		Scene scene = Scene.make();
		SceneBackground.setBackground(scene, R.drawable.bg_shenye);
		GameLayer nextLayer = new GameLayer(scene, layer.levelNumber, layer.activity);
		scene.addChild(nextLayer);
		Director.getInstance().replaceScene(FlipXTransition.make(1.0F,
				scene, true));
	}
}
