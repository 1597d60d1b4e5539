package com.wiyun.engine.actions;

/** Stand-in for WiEngine's sequence: runs its actions one after another. */
public class Sequence extends IntervalAction {
	private IntervalAction[] actions;
	private int current;

	private Sequence(IntervalAction[] actions) {
		super(0);
		this.actions = actions;
	}

	public static Sequence make(IntervalAction... actions) {
		return new Sequence(actions);
	}

	public void start(com.wiyun.engine.nodes.Node target) {
		super.start(target);
		current = 0;
		actions[0].start(target);
	}

	public boolean step(float dt) {
		// Leftover time from a finished action is dropped here and the next action starts on the
		// following frame, unlike WiEngine's sequence.
		if (actions[current].step(dt)) {
			actions[current].stop();
			current++;
			if (current == actions.length) {
				return true;
			}
			actions[current].start(target);
		}
		return false;
	}
}
