package com.wiyun.engine.box2d.dynamics;

import org.jbox2d.common.Vec2;

/** Stand-in for WiEngine's fixture, on JBox2D; Fixture.from gives back the object of an id. */
public class Fixture {
	org.jbox2d.dynamics.Fixture fixture;
	int id;

	Fixture(org.jbox2d.dynamics.Fixture fixture) {
		this.fixture = fixture;
		fixture.setUserData(this);
		id = Ids.put(this);
	}

	public static Fixture from(int id) {
		return (Fixture) Ids.get(id);
	}

	public Body getBody() {
		return (Body) fixture.getBody().getUserData();
	}

	public boolean testPoint(float x, float y) {
		return fixture.testPoint(new Vec2(x, y));
	}
}
