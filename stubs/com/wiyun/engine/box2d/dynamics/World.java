package com.wiyun.engine.box2d.dynamics;

import com.wiyun.engine.box2d.dynamics.contacts.Contact;

import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.callbacks.ContactListener;
import org.jbox2d.callbacks.QueryCallback;
import org.jbox2d.collision.AABB;
import org.jbox2d.collision.Manifold;
import org.jbox2d.common.Vec2;

/** Stand-in for WiEngine's Box2D world, handing on to JBox2D. Callbacks get int handles. */
public class World {
	public interface IContactListener {
		void beginContact(int contact);

		void endContact(int contact);

		void preSolve(int contact, int oldManifold);

		void postSolve(int contact, int impulse);
	}

	public interface IQueryCallback {
		boolean reportFixture(int fixture);
	}

	private org.jbox2d.dynamics.World world = new org.jbox2d.dynamics.World(new Vec2(0, -10));

	public void setGravity(float x, float y) {
		world.setGravity(new Vec2(x, y));
	}

	public void setContactListener(final IContactListener listener) {
		world.setContactListener(new ContactListener() {
			public void beginContact(org.jbox2d.dynamics.contacts.Contact c) {
				int id = Ids.put(new Contact(c));
				listener.beginContact(id);
				Ids.remove(id);
			}

			public void endContact(org.jbox2d.dynamics.contacts.Contact c) {
				int id = Ids.put(new Contact(c));
				listener.endContact(id);
				Ids.remove(id);
			}

			public void preSolve(org.jbox2d.dynamics.contacts.Contact c, Manifold m) {
				int id = Ids.put(new Contact(c));
				// Always passes 0 for the old manifold, where WiEngine passes a real handle.
				listener.preSolve(id, 0);
				Ids.remove(id);
			}

			public void postSolve(org.jbox2d.dynamics.contacts.Contact c, ContactImpulse impulse) {
				int id = Ids.put(new Contact(c));
				// Always passes 0 for the impulse, where WiEngine passes a real handle.
				listener.postSolve(id, 0);
				Ids.remove(id);
			}
		});
	}

	public Body createBody(BodyDef def) {
		return new Body(world.createBody(def.def));
	}

	public void destroyBody(Body body) {
		for (org.jbox2d.dynamics.Fixture f = body.body.getFixtureList(); f != null; f = f.getNext()) {
			Ids.remove(((Fixture) f.getUserData()).id);
		}
		world.destroyBody(body.body);
	}

	public void queryAABB(final IQueryCallback callback, float lowerX, float lowerY, float upperX, float upperY) {
		world.queryAABB(new QueryCallback() {
			public boolean reportFixture(org.jbox2d.dynamics.Fixture f) {
				return callback.reportFixture(((Fixture) f.getUserData()).id);
			}
		}, new AABB(new Vec2(lowerX, lowerY), new Vec2(upperX, upperY)));
	}

	public void step(float dt, int velocityIterations, int positionIterations) {
		world.step(dt, velocityIterations, positionIterations);
	}

	public void clearForces() {
		world.clearForces();
	}
}
