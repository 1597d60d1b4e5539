package com.wiyun.engine.box2d.collision;

import org.jbox2d.common.Vec2;

/** Stand-in for WiEngine's edge shape, on JBox2D. */
public class EdgeShape extends Shape {
	public static EdgeShape make() {
		EdgeShape e = new EdgeShape();
		e.shape = new org.jbox2d.collision.shapes.EdgeShape();
		return e;
	}

	public void setEndpoints(float x1, float y1, float x2, float y2) {
		((org.jbox2d.collision.shapes.EdgeShape) shape).set(new Vec2(x1, y1), new Vec2(x2, y2));
	}
}
