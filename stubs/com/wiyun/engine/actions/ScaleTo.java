package com.wiyun.engine.actions;

/** Stand-in for WiEngine's scale action: scales the target from one value to another. */
public class ScaleTo extends IntervalAction {
	private float from, to;

	private ScaleTo(float duration, float from, float to) {
		super(duration);
		this.from = from;
		this.to = to;
	}

	public static ScaleTo make(float duration, float from, float to) {
		return new ScaleTo(duration, from, to);
	}

	protected void update(float t) {
		target.setScale(from + (to - from) * t);
	}
}
