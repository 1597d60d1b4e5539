package com.wiyun.engine.box2d.dynamics;

import com.wiyun.engine.box2d.collision.Shape;

/** Stand-in for WiEngine's fixture definition, on JBox2D. */
public class FixtureDef {
	org.jbox2d.dynamics.FixtureDef def = new org.jbox2d.dynamics.FixtureDef();

	public static FixtureDef make() {
		return new FixtureDef();
	}

	public void setShape(Shape shape) {
		def.shape = shape.getShape();
	}

	public void setDensity(float density) {
		def.density = density;
	}

	public void setFriction(float friction) {
		def.friction = friction;
	}

	public void setRestitution(float restitution) {
		def.restitution = restitution;
	}

	/**
	 * Empty here because JBox2D definitions are garbage-collected, unlike WiEngine's native ones.
	 */
	public void destroy() {
	}
}
