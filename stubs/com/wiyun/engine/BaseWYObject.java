package com.wiyun.engine;

/**
 * Stand-in for WiEngine's native-object base (WiEngine is the game engine and renderer, not
 * shipped here). Objects are plain Java objects, so releasing is a no-op.
 */
public class BaseWYObject {
	public BaseWYObject autoRelease() {
		return this;
	}

	public BaseWYObject autoRelease(boolean release) {
		return this;
	}
}
