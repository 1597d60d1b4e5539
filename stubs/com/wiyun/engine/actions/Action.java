package com.wiyun.engine.actions;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.nodes.Node;

/** Stand-in for WiEngine's action: the Director's frame loop steps it on its target node. */
public abstract class Action extends BaseWYObject {
	public interface Callback {
		void onStart(int actionTag);

		void onStop(int actionTag);

		void onUpdate(int actionTag, float progress);
	}

	protected Node target;
	private Callback callback;

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void start(Node target) {
		this.target = target;
		if (callback != null) {
			callback.onStart(0);
		}
	}

	/** Advances the action by dt seconds; true once it has finished. */
	public abstract boolean step(float dt);

	public void stop() {
		if (callback != null) {
			callback.onStop(0);
		}
	}

	protected void updated(float progress) {
		if (callback != null) {
			callback.onUpdate(0, progress);
		}
	}
}
