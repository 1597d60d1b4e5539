/*
 * Immutable density, friction and restitution for a fixture; PhysicsConstants builds one for the
 * ground, the player and each piece family.
 */
package com.valdenor.destroyer2.physics.model;

/** Physical properties of a piece's fixture. */
public class Material {
	public final float density;
	public final float friction;
	public final float restitution;

	public Material(float density, float friction, float restitution) {
		this.density = density;
		this.friction = friction;
		this.restitution = restitution;
	}
}
