package com.wiyun.engine.box2d.dynamics.contacts;

import com.wiyun.engine.box2d.dynamics.Fixture;
import com.wiyun.engine.box2d.dynamics.Ids;

/** Stand-in for WiEngine's contact, on JBox2D; valid while the listener's callback runs. */
public class Contact {
	private org.jbox2d.dynamics.contacts.Contact contact;

	public Contact(org.jbox2d.dynamics.contacts.Contact contact) {
		this.contact = contact;
	}

	public static Contact from(int id) {
		return (Contact) Ids.get(id);
	}

	public Fixture getFixtureA() {
		return (Fixture) contact.getFixtureA().getUserData();
	}

	public Fixture getFixtureB() {
		return (Fixture) contact.getFixtureB().getUserData();
	}
}
