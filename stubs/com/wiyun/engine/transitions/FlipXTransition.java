package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

/** Stand-in for WiEngine's flip transition: nothing is drawn, so it hands over its scene at once. */
public class FlipXTransition extends Scene {
	private Scene next;

	public static FlipXTransition make(float duration, Scene next, boolean left) {
		FlipXTransition t = new FlipXTransition();
		t.next = next;
		return t;
	}

	public Scene getNextScene() {
		return next;
	}
}
