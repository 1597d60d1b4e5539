package com.wiyun.engine.types;

/** Stand-in for WiEngine's point type. */
public class WYPoint {
	public float x, y;

	public static WYPoint make(float x, float y) {
		WYPoint p = new WYPoint();
		p.x = x;
		p.y = y;
		return p;
	}

	public static float distance(WYPoint a, WYPoint b) {
		return (float) Math.hypot(a.x - b.x, a.y - b.y);
	}

	public static WYPoint mul(WYPoint p, float f) {
		return make(p.x * f, p.y * f);
	}

	public static WYPoint normalize(WYPoint p) {
		float len = (float) Math.hypot(p.x, p.y);
		return len == 0 ? make(0, 0) : make(p.x / len, p.y / len);
	}
}
