package com.wiyun.engine.box2d.collision;

/** Stand-in for WiEngine's polygon shape, on JBox2D. */
public class PolygonShape extends Shape {
	public static PolygonShape make() {
		PolygonShape p = new PolygonShape();
		p.shape = new org.jbox2d.collision.shapes.PolygonShape();
		return p;
	}

	public void setAsBox(float halfWidth, float halfHeight) {
		((org.jbox2d.collision.shapes.PolygonShape) shape).setAsBox(halfWidth, halfHeight);
	}
}
