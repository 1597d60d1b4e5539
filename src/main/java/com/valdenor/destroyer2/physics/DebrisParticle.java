package com.valdenor.destroyer2.physics;

import com.valdenor.destroyer2.R;
import com.valdenor.destroyer2.config.Common;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;

/**
 * One flying piece of a shattered block.
 * 
 * A plain sprite with a velocity and a downward acceleration that spins,
 * shrinks and fades on its own ({@link #onPositionChanged(int)}) until it is
 * removed.
 */
public class DebrisParticle implements Node.IPositionListener {

	private Node parent;
	private Sprite sprite;
	private int alpha = 255;
	private float scale;
	private float spin;
	private float scaleDecay;
	private float rotation;
	/**
	 * Direction of the throw in radians. Evenly spaced over the burst by the
	 * piece's index, then jittered.
	 */
	private float initialAngle = 0;

	/** Throw strength factor, 0.4..1.0. Applied to the velocity directly. */
	private float speedFactor;

	public DebrisParticle(Node scene, int res, float x, float y, int index, int count) {
		sprite = (Sprite) Sprite.make(res).autoRelease();

		// Not every piece is the same size.
		scale = 0.3f + Common.random.nextFloat() * 0.7f;

		// How much the piece shrinks on each update.
		scaleDecay = 0.01f + Common.random.nextFloat() * 0.02f;

		// Spread evenly around the burst, with a little random slack.
		initialAngle = 6.28318f * index / count + Common.random.nextFloat() * 0.1f;

		speedFactor = 0.4f + Common.random.nextFloat() * 0.6f;
		// Sine drives x and cosine drives y, so angle 0 throws along +y at a speed of 140..350.
		sprite.setVelocity((float) Math.sin(initialAngle) * speedFactor * 350,
				(float) Math.cos(initialAngle) * speedFactor * 350);
		sprite.setAccelerationY(-120);
		sprite.setPositionListener(this);
		// Integer step of 0..4 added on each update. A step of 0 means the piece does not spin.
		spin = Common.random.nextInt(5);
		rotation = spin;
		sprite.setRotation(spin);
		sprite.setPosition(x, y);
		sprite.scale(scale);
		parent = scene;
		parent.addChild(sprite);
	}

	/**
	 * Piece picture for a block type, or -1 if the type has none.
	 */
	private static int pieceDrawable(int type) {
		switch (type) {
		case 1:
			return R.drawable.wood_piece;
		case 2:
			return R.drawable.light_piece;
		case 5:
			return R.drawable.tire_piece;
		default:
			return -1;
		}
	}

	/**
	 * A burst of pieces for a shattered block of this type. Nothing is
	 * returned and nothing is tracked here: each particle removes itself once
	 * it has faded out.
	 * 
	 * @param min fewest pieces (inclusive)
	 * @param max most pieces (exclusive)
	 */
	public static void spawnBurst(Layer scene, int type, float x, float y, int min, int max) {
		int res = pieceDrawable(type);
		if (res == -1) {
			return;
		}
		// max must be greater than min, or nextInt throws IllegalArgumentException.
		int count = min + Common.random.nextInt(max - min);
		for (int i = 0; i < count; i++) {
			new DebrisParticle(scene, res, x, y, i, count);
		}
	}

	@Override
	public void onPositionChanged(int node) {
		// Fade on every position update and remove the sprite once invisible.
		alpha = alpha - 3;
		if (alpha <= 0) {
			parent.removeChild(sprite, true);
		}
		else {
			rotation = rotation + spin;
			sprite.setRotation(rotation);
			sprite.setAlpha(alpha);
			if (scale > scaleDecay) {
				scale = scale - scaleDecay;
			}
			sprite.scale(scale);
		}
	}
}
