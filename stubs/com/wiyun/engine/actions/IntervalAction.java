package com.wiyun.engine.actions;

/** Stand-in for WiEngine's timed action: progress runs from 0 to 1 over its duration. */
public class IntervalAction extends Action {
	private float duration;
	private float elapsed;

	protected IntervalAction(float duration) {
		this.duration = duration;
	}

	public boolean step(float dt) {
		elapsed += dt;
		float t = duration <= 0 ? 1 : Math.min(1, elapsed / duration);
		update(t);
		updated(t);
		return t >= 1;
	}

	protected void update(float t) {
	}
}
