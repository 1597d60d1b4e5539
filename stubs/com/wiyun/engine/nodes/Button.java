package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

/** Stand-in for WiEngine's button: a touch inside its normal image calls its selector. */
public class Button extends Node {
	private TargetSelector selector;

	public static Button make(Node normal, Node selected, Node disabled, Object target, String selector) {
		Button b = new Button();
		b.width = normal.width;
		b.height = normal.height;
		b.selector = new TargetSelector(target, selector, null);
		return b;
	}

	void click() {
		selector.invoke(0);
	}
}
