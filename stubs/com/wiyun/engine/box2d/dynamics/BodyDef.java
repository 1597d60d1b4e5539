package com.wiyun.engine.box2d.dynamics;

/** Stand-in for WiEngine's body definition, on JBox2D. Type 0 static, 1 kinematic, 2 dynamic. */
public class BodyDef {
	org.jbox2d.dynamics.BodyDef def = new org.jbox2d.dynamics.BodyDef();

	public static BodyDef make() {
		return new BodyDef();
	}

	public void setType(int type) {
		def.type = org.jbox2d.dynamics.BodyType.values()[type];
	}

	public void setAngle(float angle) {
		def.angle = angle;
	}

	public void setPosition(float x, float y) {
		def.position.set(x, y);
	}

	public void destroy() {
	}
}
