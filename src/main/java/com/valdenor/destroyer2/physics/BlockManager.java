package com.valdenor.destroyer2.physics;

import com.valdenor.destroyer2.R;
import com.valdenor.destroyer2.physics.model.BlockSpec;
import com.valdenor.destroyer2.physics.model.PhysicsConstants;
import com.wiyun.engine.box2d.Box2D;
import com.wiyun.engine.box2d.Box2DRender;
import com.wiyun.engine.box2d.dynamics.Body;
import com.wiyun.engine.box2d.dynamics.World;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.ResolutionIndependent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Builds the physics bodies of a level and keeps track of them.
 * 
 * Every block lives in {@link #blocksByBody}; the bodies that get lift are
 * also kept in {@link #floatingBodies} for {@link #applyAntiGravity()}.
 */
public class BlockManager {

	/**
	 * Raw map from Body to Block. The players are never put here.
	 */
	private static HashMap blocksByBody = new HashMap();
	
	/** Bodies that get lift from {@link #applyAntiGravity()}. */
	public static HashSet floatingBodies = null;

	/** The two player bodies. */
	public static Block player1Block = null;
	public static Block player2Block = null;

	/**
	 * Only loadLevel resets this.
	 */
	public static boolean dirty = false;

	/** Half extents of each piece in meters, computed once. */
	private static WYPoint[] pieceSizes = null;

	/** How many consecutive checks both players have been still. */
	private static int stableFrames = 0;

	/**
	 * Which physical group a piece belongs to ({@link Block#type}).
	 * 
	 * <ul>
	 * <li>3 — also used for the two players</li>
	 * <li>2 — gets lift from {@link #applyAntiGravity()}</li>
	 * <li>0 — never counted as off screen ({@link Block#isOffScreen()})</li>
	 * </ul>
	 */
	public static int categoryOf(int pieceId) {
		// Ranges: 0..7 → 1, 8..16 → 0, 17..25 → 5, 26..30 → 4, 31..35 → 2, and 36 or more → 3.
		// Negative ids fall into 1.
		if (pieceId <= 7) return 1;
		if (pieceId <= 16) return 0;
		if (pieceId <= 25) return 5;
		if (pieceId <= 30) return 4;
		if (pieceId <= 35) return 2;
		return 3;
	}

	/** Which block a body is, or null if it was never a block. */
	public static synchronized Block blockOf(Body body) {
		return (Block) blocksByBody.get(body);
	}

	/**
	 * Pushes every floating body against gravity with 1.25 times its weight.
	 */
	public static synchronized void applyAntiGravity() {
		// Stays null until a level has a type 2 piece. clearAll empties the set but never nulls
		// it.
		if (floatingBodies == null) {
			return;
		}
		for (Iterator it = floatingBodies.iterator(); it.hasNext();) {
			Body body = (Body) it.next();
			// Box2D clears forces after each step, so this must run every step. Example: mass 2
			// and gravity magnitude 10 give a force of 25, which is 5 more than the weight.
			body.applyForce(WYPoint.make(0, -1.25f * body.getMass() * PhysicsConstants.gravity),
					body.getWorldCenter());
		}
	}

	/**
	 * Shove one body away from an explosion.
	 * 
	 * Force falls off linearly to nothing at the edge of
	 * {@link PhysicsConstants#blastRadius}.
	 */
	private static void applyRepulsion(Box2D box2d, Body body, WYPoint pointB, float power) {
		// The distance is measured in pixels, so pointB must be in pixels, the same units as
		// blastRadius.
		WYPoint massCenter = body.getWorldCenter();
		float xBodyPx = box2d.meter2Pixel(massCenter.x);
		float yBodyPx = box2d.meter2Pixel(massCenter.y);

		float dist = WYPoint.distance(pointB, WYPoint.make(xBodyPx, yBodyPx));

		if (dist < PhysicsConstants.blastRadius) {
			// 0..1 — the closer, the harder
			float alpha = (PhysicsConstants.blastRadius - dist) / PhysicsConstants.blastRadius;

			// The force is applied at the mass center, so it pushes the body without adding
			// torque.
			body.applyForce(
					WYPoint.mul(
							WYPoint.normalize(WYPoint.make(xBodyPx - pointB.x, yBodyPx - pointB.y)),
							power * alpha),
					massCenter);
		}
	}

	/** Pushes every block and both players away from the blast point. */
	public static void applyBlast(Box2D box2d, WYPoint impact, float strength) {
		// The players are not in blocksByBody, so they are handled separately below.
		for (Iterator it = blocksByBody.values().iterator(); it.hasNext();) {
			Block block = (Block) it.next();
			applyRepulsion(box2d, block.body, impact, strength);
		}

		if (player1Block != null) {
			applyRepulsion(box2d, player1Block.body, impact, strength);
		}

		if (player2Block != null) {
			applyRepulsion(box2d, player2Block.body, impact, strength);
		}
	}

	public static void loadLevel(LinkedList levelInfo, World world, Box2DRender render, Box2D box2d) {
		// Sizes are computed with the box2d scale of the first call only. Each value is a half
		// extent: if resolveDp(30) is 30, a 1x1 piece gets 15 px on each side of its center.
		if (pieceSizes == null) {
			float t1 = ResolutionIndependent.resolveDp(30) / 2.0f;
			float t2 = ResolutionIndependent.resolveDp(60) / 2.0f;
			float t3 = ResolutionIndependent.resolveDp(90) / 2.0f;
			float t4 = ResolutionIndependent.resolveDp(120) / 2.0f;
			float t5 = ResolutionIndependent.resolveDp(150) / 2.0f;
			float t6 = ResolutionIndependent.resolveDp(26) / 2.0f;
			float t7 = ResolutionIndependent.resolveDp(40) / 2.0f;

			float w1 = box2d.pixel2Meter(t1);
			float w2 = box2d.pixel2Meter(t2);
			float w3 = box2d.pixel2Meter(t3);
			float w4 = box2d.pixel2Meter(t4);
			float w5 = box2d.pixel2Meter(t5);
			float w6 = box2d.pixel2Meter(t6);
			float w7 = box2d.pixel2Meter(t7);

			// index matches the piece picture (see getDrawableId)
			pieceSizes = new WYPoint[] { WYPoint.make(w1, w1), WYPoint.make(w2, w1),
					WYPoint.make(w3, w1), WYPoint.make(w4, w1), WYPoint.make(w5, w1),
					WYPoint.make(w2, w2), WYPoint.make(w3, w2), WYPoint.make(w4, w2),
					WYPoint.make(w1, w1), WYPoint.make(w2, w1), WYPoint.make(w3, w1),
					WYPoint.make(w4, w1), WYPoint.make(w5, w1), WYPoint.make(w2, w2),
					WYPoint.make(w3, w2), WYPoint.make(w4, w2), WYPoint.make(w5, w2),
					WYPoint.make(w3, w2), WYPoint.make(w4, w2), WYPoint.make(w5, w2),
					WYPoint.make(w1, w1), WYPoint.make(w2, w1), WYPoint.make(w3, w1),
					WYPoint.make(w4, w1), WYPoint.make(w5, w1), WYPoint.make(w2, w2),
					WYPoint.make(w5, w1), WYPoint.make(w1, w1), WYPoint.make(w2, w1),
					WYPoint.make(w3, w1), WYPoint.make(w4, w1), WYPoint.make(w5, w1),
					WYPoint.make(w1, w1), WYPoint.make(w2, w1), WYPoint.make(w3, w1),
					WYPoint.make(w4, w1), WYPoint.make(w6, w7), WYPoint.make(w6, w7),
					WYPoint.make(w5, w2) };
		}

		// clear old
		dirty = false;
		// This forgets the old blocks without destroying their bodies, and floatingBodies is left
		// as is. Call clearAll before this.
		blocksByBody.clear();
		player2Block = null;
		player1Block = null;

		Block block;

		for (Iterator it = levelInfo.iterator(); it.hasNext();) {
			BlockSpec ldef = (BlockSpec) it.next();

			block = null;

			// the two players
			if (ldef.pieceId == 36) {
				// Players keep block null, so they never enter blocksByBody and removeSettledBlock
				// cannot remove them.
				player1Block = new Block(3, ldef.rotation, ldef.rad, ldef.x, ldef.y,
						pieceSizes[36], PhysicsConstants.playerAnchor, PhysicsConstants.playerMaterial, R.drawable.player1, world, render, box2d);
			}
			else if (ldef.pieceId == 37) {
				player2Block = new Block(3, ldef.rotation, ldef.rad, ldef.x, ldef.y,
						pieceSizes[37], PhysicsConstants.playerAnchor, PhysicsConstants.playerMaterial, R.drawable.player2, world, render, box2d);
			}
			else {
				int t = categoryOf(ldef.pieceId);
				int backImageRes = getDrawableId(ldef.pieceId);
				// pieceId must be 0..38, or this indexing throws.
				WYPoint halfSize = pieceSizes[ldef.pieceId];

				// Category 3 (id 38) is built like its fff picture but keeps type 3, so it cannot be
				// removed.
				switch (t) {
				case 0:
					block = new Block(t, ldef.rotation, ldef.rad, ldef.x, ldef.y, halfSize, PhysicsConstants.cccAnchor,
							PhysicsConstants.cccMaterial, backImageRes, world, render, box2d);
					break;
				case 1:
				case 3:
					block = new Block(t, ldef.rotation, ldef.rad, ldef.x, ldef.y, halfSize, PhysicsConstants.fffAnchor,
							PhysicsConstants.fffMaterial, backImageRes, world, render, box2d);
					break;
				case 2:
					block = new Block(t, ldef.rotation, ldef.rad, ldef.x, ldef.y, halfSize, PhysicsConstants.dddAnchor,
							PhysicsConstants.dddMaterial, backImageRes, world, render, box2d);
					if (floatingBodies == null) {
						floatingBodies = new HashSet();
					}
					floatingBodies.add(block.body);
					break;
				case 4:
					block = new Block(t, ldef.rotation, ldef.rad, ldef.x, ldef.y, halfSize, PhysicsConstants.bbbAnchor,
							PhysicsConstants.bbbMaterial, backImageRes, world, render, box2d);
					break;
				case 5:
					block = new Block(t, ldef.rotation, ldef.rad, ldef.x, ldef.y, halfSize, PhysicsConstants.eeeAnchor,
							PhysicsConstants.eeeMaterial, backImageRes, world, render, box2d);
					break;
				}
			}

			if (block != null) {
				blocksByBody.put(block.body, block);
			}
		}
	}

	/**
	 * Destroys at most one block that has left the screen and tells whether
	 * one was removed.
	 */
	public static synchronized boolean removeSettledBlock(World world) {
		// Returns right after the removal, because continuing to iterate the values view after
		// removing from the map would throw ConcurrentModificationException. Remove several blocks
		// by calling this repeatedly.
		for (Iterator it = blocksByBody.values().iterator(); it.hasNext();) {
			Block block = (Block) it.next();
			if (block.isOffScreen()) {
				blocksByBody.remove(block.body);
				if (floatingBodies != null) {
					floatingBodies.remove(block.body);
				}
				// Destroyed only after leaving both collections, so applyAntiGravity and
				// applyBlast never touch a dead body.
				world.destroyBody(block.body);
				return true;
			}
		}
		return false;
	}

	/** Drawable of a piece id, or -1 if there is none. */
	public static int getDrawableId(int pieceId) {
		// Also -1 for the player ids 36 and 37.
		int backImageRes = -1;
		switch (pieceId) {
		case 0:
			backImageRes = R.drawable.fff_1x1;
			break;
		case 1:
			backImageRes = R.drawable.fff_1x2;
			break;
		case 2:
			backImageRes = R.drawable.fff_1x3;
			break;
		case 3:
			backImageRes = R.drawable.fff_1x4;
			break;
		case 4:
			backImageRes = R.drawable.fff_1x5;
			break;
		case 5:
			backImageRes = R.drawable.fff_2x2;
			break;
		case 6:
			backImageRes = R.drawable.fff_2x3;
			break;
		case 7:
			backImageRes = R.drawable.fff_2x4;
			break;

		case 8:
			backImageRes = R.drawable.ccc_1x1;
			break;
		case 9:
			backImageRes = R.drawable.ccc_1x2;
			break;
		case 10:
			backImageRes = R.drawable.ccc_1x3;
			break;
		case 11:
			backImageRes = R.drawable.ccc_1x4;
			break;
		case 12:
			backImageRes = R.drawable.ccc_1x5;
			break;
		case 13:
			backImageRes = R.drawable.ccc_2x2;
			break;
		case 14:
			backImageRes = R.drawable.ccc_2x3;
			break;
		case 15:
			backImageRes = R.drawable.ccc_2x4;
			break;
		case 16:
			backImageRes = R.drawable.ccc_2x5;
			break;

		case 17:
			backImageRes = R.drawable.eee_2x3;
			break;
		case 18:
			backImageRes = R.drawable.eee_2x4;
			break;
		case 19:
			backImageRes = R.drawable.eee_2x5;
			break;
		case 20:
			backImageRes = R.drawable.eee_1x1;
			break;
		case 21:
			backImageRes = R.drawable.eee_1x2;
			break;
		case 22:
			backImageRes = R.drawable.eee_1x3;
			break;
		case 23:
			backImageRes = R.drawable.eee_1x4;
			break;
		case 24:
			backImageRes = R.drawable.eee_1x5;
			break;
		case 25:
			backImageRes = R.drawable.eee_2x2;
			break;

		case 26:
			backImageRes = R.drawable.bbb_1x5;
			break;
		case 27:
			backImageRes = R.drawable.bbb_1x1;
			break;
		case 28:
			backImageRes = R.drawable.bbb_1x2;
			break;
		case 29:
			backImageRes = R.drawable.bbb_1x3;
			break;
		case 30:
			backImageRes = R.drawable.bbb_1x4;
			break;

		case 31:
			backImageRes = R.drawable.ddd_1x5;
			break;
		case 32:
			backImageRes = R.drawable.ddd_1x1;
			break;
		case 33:
			backImageRes = R.drawable.ddd_1x2;
			break;
		case 34:
			backImageRes = R.drawable.ddd_1x3;
			break;
		case 35:
			backImageRes = R.drawable.ddd_1x4;
			break;

		case 38:
			backImageRes = R.drawable.fff_2x5;
			break;
		}
		return backImageRes;
	}

	/**
	 * Only stops tracking; the caller still owns destroyBody.
	 */
	public static synchronized void removeBlock(Body body) {
		blocksByBody.remove(body);
		if (floatingBodies != null) {
			floatingBodies.remove(body);
		}
	}

	/**
	 * Every floating body is also in blocksByBody, so no body is destroyed twice.
	 */
	public static void clearAll(World world) {
		for (Iterator it = blocksByBody.keySet().iterator(); it.hasNext();) {
			world.destroyBody((Body) it.next());
		}
		blocksByBody.clear();

		if (BlockManager.player1Block != null) {
			world.destroyBody(BlockManager.player1Block.body);
			BlockManager.player1Block = null;
		}
		if (BlockManager.player2Block != null) {
			world.destroyBody(BlockManager.player2Block.body);
			BlockManager.player2Block = null;
		}
		if (floatingBodies != null) {
			floatingBodies.clear();
		}
	}

	/**
	 * True once both players have been still for more than 20 consecutive
	 * checks.
	 */
	public static boolean isSettled() {
		// A missing player counts as still. With no players at all, the counter grows on every
		// call.
		boolean allStopped = true;

		if (player1Block != null) {
			allStopped = player1Block.isStill();
		}
		if (player2Block != null) {
			allStopped = allStopped && player2Block.isStill();
		}
		if (allStopped) {
			stableFrames++;
		}
		else {
			stableFrames = 0;
		}
		// True on the 21st consecutive still check. The reset means the next true needs another
		// 21.
		if (stableFrames > 20) {
			stableFrames = 0;
			return true;
		}
		return false;
	}
}
