package com.wiyun.engine.actions;

/** Stand-in for WiEngine's wait action. */
public class DelayTime extends IntervalAction {
	private DelayTime(float duration) {
		super(duration);
	}

	public static DelayTime make(float duration) {
		return new DelayTime(duration);
	}
}
