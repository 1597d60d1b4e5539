/*
 * Wraps one rectangular Box2D body. It is built from a half-size, a rotation in degrees and a
 * pixel position shifted by the Common offsets, with a Material supplying friction, density and
 * restitution and a PNG texture bound to its fixture. The four stored local corners are later
 * mapped to world x by isOffScreen, and isStill checks the body's linear velocity.
 */
package com.valdenor.destroyer2.physics;

import com.valdenor.destroyer2.config.Common;
import com.valdenor.destroyer2.physics.model.Material;
import com.wiyun.engine.box2d.Box2D;
import com.wiyun.engine.box2d.Box2DRender;
import com.wiyun.engine.box2d.collision.PolygonShape;
import com.wiyun.engine.box2d.dynamics.Body;
import com.wiyun.engine.box2d.dynamics.BodyDef;
import com.wiyun.engine.box2d.dynamics.Fixture;
import com.wiyun.engine.box2d.dynamics.FixtureDef;
import com.wiyun.engine.box2d.dynamics.World;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wwcd.log.Logger;

import java.util.Arrays;

public class Block
{
	public Body body;
	public int type;
	private WYPoint[] vertices;


	public Block(int type, int rotation, int rad, int x, int y, WYPoint halfSize, WYPoint anchorPoint, Material material,
			int backImageRes, World world, Box2DRender render, Box2D box2d) {
		this.type = type;

		// Corners of the same box given to setAsBox, in body-local units; vertices[1] is the
		// halfSize object itself.
		vertices = new WYPoint[4];
		vertices[0] = WYPoint.make(-halfSize.x, halfSize.y);
		vertices[1] = halfSize;
		vertices[2] = WYPoint.make(halfSize.x, -halfSize.y);
		vertices[3] = WYPoint.make(-halfSize.x, -halfSize.y);

		// Degrees to radians with the sign flipped, so rotation 90 gives -π/2 ≈ -1.571. Dividing
		// by 180.0f keeps the integer rotation from truncating.
		float angle = -(float) Math.PI * (rotation / 180.0f);
		// Only the position goes through pixel2Meter; halfSize reaches setAsBox unconverted.
		createBody(angle, box2d.pixel2Meter(Common.offsetX() + x), box2d.pixel2Meter(Common.offsetY() + y), backImageRes, halfSize, material, world, render);

		this.anchorPoint = anchorPoint;
	}

	private void createBody(float angle, float x, float y, int backImageRes, WYPoint halfSize, Material material,
			World world, Box2DRender render) {
		Texture2D tex = Texture2D.makePNG(backImageRes);

		BodyDef bodyDef = BodyDef.make();
		// dynamic body
		bodyDef.setType(2);
		bodyDef.setAngle(angle);
		bodyDef.setPosition(x, y);

		if (angle != 0.0f) {
			Logger.log(getClass(), "angle", angle);
		}

		// The body must exist before createFixture can attach the shape and material to it.
		this.body = world.createBody(bodyDef);

		FixtureDef fixtureDef = FixtureDef.make();

		PolygonShape shape = PolygonShape.make();
		shape.setAsBox(halfSize.x, halfSize.y);
		fixtureDef.setShape(shape);

		fixtureDef.setFriction(material.friction);
		fixtureDef.setDensity(material.density);
		fixtureDef.setRestitution(material.restitution);

		Fixture fixture = body.createFixture(fixtureDef);

		// The body and fixture are already created from these definitions, so the definitions can
		// be freed here.
		fixtureDef.destroy();
		bodyDef.destroy();

		// The texture follows the fixture's position and rotation
		render.bindTexture(fixture, tex);
	}

	private WYPoint anchorPoint;

	public boolean isStill() {
		WYPoint velocity = body.getLinearVelocity();
		// Each axis is tested on its own against 0.005.
		float speedX = Math.abs(velocity.x);
		float speedY = Math.abs(velocity.y);
		// Both axes must be under the limit, so a velocity of (0.004, -0.006) is not still.
		if (speedX < 0.005f && speedY < 0.005f) {
			return true;
		}
		return false;

	}

	/**
	 * True only when all four corners lie past Common.screenWidthMeters or at or left of x = 0. Type 0 is
	 * never off screen.
	 */
	public boolean isOffScreen() {
		if (this.type == 0) {
			return false;
		}
		float[] vertex = new float[4];
		int i = 0;
		vertex[i++] = this.body.getWorldPoint(this.vertices[0]).x;
		vertex[i++] = this.body.getWorldPoint(this.vertices[1]).x;
		vertex[i++] = this.body.getWorldPoint(this.vertices[2]).x;
		vertex[i++] = this.body.getWorldPoint(this.vertices[3]).x;
		Arrays.sort(vertex);
		// vertex[0] is the smallest x, so every corner lies past the width; a corner exactly at
		// the width still counts as on screen.
		if (vertex[0] > Common.screenWidthMeters) {
			return true;
		}
		// vertex[3] is the largest x, so every corner is at or left of x = 0.
		if (vertex[3] <= 0) {
			return true;
		}
		return false;
	}
}
