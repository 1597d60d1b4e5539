package com.valdenor.destroyer2.physics.model;

/** One piece of a level: its id (see BlockManager.categoryOf), rotation in degrees and position in pixels. */
public class BlockSpec {
	public int pieceId;
	public int rotation;
	public int rad;
	public int x;
	public int y;
}
