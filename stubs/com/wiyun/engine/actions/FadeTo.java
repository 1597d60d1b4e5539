package com.wiyun.engine.actions;

/** Stand-in for WiEngine's fade action: moves the target's alpha from one value to another. */
public class FadeTo extends IntervalAction {
	private int from, to;

	private FadeTo(float duration, int from, int to) {
		super(duration);
		this.from = from;
		this.to = to;
	}

	public static FadeTo make(float duration, int from, int to) {
		return new FadeTo(duration, from, to);
	}

	protected void update(float t) {
		target.setAlpha(Math.round(from + (to - from) * t));
	}
}
