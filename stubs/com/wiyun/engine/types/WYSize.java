package com.wiyun.engine.types;

/** Stand-in for WiEngine's size type. */
public class WYSize {
	public float width, height;
}
