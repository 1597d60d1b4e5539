package com.wiyun.engine.box2d.dynamics;

import com.wiyun.engine.types.WYPoint;

import org.jbox2d.common.Vec2;

/** Stand-in for WiEngine's body, on JBox2D. */
public class Body {
	org.jbox2d.dynamics.Body body;

	Body(org.jbox2d.dynamics.Body body) {
		this.body = body;
		body.setUserData(this);
	}

	public Fixture createFixture(FixtureDef def) {
		return new Fixture(body.createFixture(def.def));
	}

	public WYPoint getLinearVelocity() {
		return point(body.getLinearVelocity());
	}

	public WYPoint getPosition() {
		return point(body.getPosition());
	}

	public WYPoint getWorldCenter() {
		return point(body.getWorldCenter());
	}

	public WYPoint getWorldPoint(WYPoint local) {
		return point(body.getWorldPoint(new Vec2(local.x, local.y)));
	}

	public void applyForce(WYPoint force, WYPoint point) {
		body.applyForce(new Vec2(force.x, force.y), new Vec2(point.x, point.y));
	}

	public float getMass() {
		return body.getMass();
	}

	/** 0 static, 1 kinematic, 2 dynamic. */
	public int getType() {
		return body.getType().ordinal();
	}

	private static WYPoint point(Vec2 v) {
		return WYPoint.make(v.x, v.y);
	}
}
