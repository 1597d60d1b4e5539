package com.wiyun.engine.box2d.collision;

/** Stand-in for WiEngine's Box2D shape, handing on to JBox2D's. */
public class Shape {
	protected org.jbox2d.collision.shapes.Shape shape;

	public org.jbox2d.collision.shapes.Shape getShape() {
		return shape;
	}
}
