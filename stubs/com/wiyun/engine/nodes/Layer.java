package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.types.WYPoint;

import java.util.Iterator;

/** Stand-in for WiEngine's layer: takes touches and hands them to its visible buttons. */
public class Layer extends Node {
	private boolean touchEnabled;

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public boolean isTouchEnabled() {
		return touchEnabled;
	}

	public boolean wyTouchesBegan(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		p = convertToNodeSpace(p.x, p.y);
		for (Iterator it = new java.util.ArrayList(getChildren()).iterator(); it.hasNext();) {
			Object child = it.next();
			if (child instanceof Button && ((Button) child).isVisible() && ((Button) child).hitTest(p.x, p.y)) {
				((Button) child).click();
				return true;
			}
		}
		return false;
	}

	protected boolean onBackButton() {
		return false;
	}
}
