package com.valdenor.destroyer2.scene;

import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;

/** Puts a background picture behind everything else in a scene. */
public class SceneBackground {
	public static void setBackground(Scene scene, int resId) {
		Sprite bg = (Sprite) Sprite.make(resId).autoRelease();
		bg.setAnchorPercent(0.0F, 0.0F);
		bg.setPosition(0, 0);
		scene.addChild(bg);
	}
}
