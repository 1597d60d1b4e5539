package com.valdenor.destroyer2.physics.model;

import com.wiyun.engine.types.WYPoint;

/** Gravity, blast and the materials of each piece family. */
public class PhysicsConstants {
	/** Meters per second squared; negative pulls down. */
	public static final float gravity = -10.0f;
	/** Blast force of a bomb of mass 1. */
	public static final float blastStrength = 700.0f;
	/** Pixels; the blast fades to nothing at this distance. */
	public static final float blastRadius = 75.0f;

	public static final Material groundMaterial = new Material(0.0f, 0.8f, 0.0f);
	public static final Material playerMaterial = new Material(1.0f, 0.8f, 0.0f);
	public static final Material cccMaterial = new Material(3.0f, 0.8f, 0.0f);
	public static final Material fffMaterial = new Material(1.0f, 0.6f, 0.1f);
	public static final Material dddMaterial = new Material(0.5f, 0.5f, 0.1f);
	public static final Material bbbMaterial = new Material(1.0f, 0.6f, 0.1f);
	public static final Material eeeMaterial = new Material(1.2f, 0.9f, 0.4f);

	public static final WYPoint playerAnchor = WYPoint.make(0.5f, 0.5f);
	public static final WYPoint cccAnchor = WYPoint.make(0.5f, 0.5f);
	public static final WYPoint fffAnchor = WYPoint.make(0.5f, 0.5f);
	public static final WYPoint dddAnchor = WYPoint.make(0.5f, 0.5f);
	public static final WYPoint bbbAnchor = WYPoint.make(0.5f, 0.5f);
	public static final WYPoint eeeAnchor = WYPoint.make(0.5f, 0.5f);
}
