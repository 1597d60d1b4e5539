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

/**
 * One dynamic box body with a texture bound to its fixture; type decides how BlockManager treats
 * it and whether it can count as off screen.
 */
public class Block
{
	public Body body;
	public int type;
	private WYPoint[] verticles;


	public Block(int type, int rotation, int rad, int x, int y, WYPoint mBox, WYPoint anchorPoint, Material material,
			int backImageRes, World world, Box2DRender render, Box2D box2d) {
		this.type = type;

		// Box corners in body-local coordinates, in the order (-x,y), (x,y), (x,-y), (-x,-y);
		// isOffScreen maps them to world space.
		verticles = new WYPoint[4];
		verticles[0] = WYPoint.make(-mBox.x, mBox.y);
		verticles[1] = mBox;
		verticles[2] = WYPoint.make(mBox.x, -mBox.y);
		verticles[3] = WYPoint.make(-mBox.x, -mBox.y);

		// Degrees to radians with the sign flipped; 90 gives about -1.571. The float division
		// keeps odd degrees from being truncated.
		float angle = -(float) Math.PI * (rotation / 180.0f);
		// The screen offset is added in pixels before the conversion to meters.
		createBody(angle, box2d.pixel2Meter(Common.offsetX() + x), box2d.pixel2Meter(Common.offsetY() + y), backImageRes, mBox, material, world, render);

		this.anchorPoint = anchorPoint;
	}

	private void createBody(float angle, float x, float y, int backImageRes, WYPoint mBox, Material material,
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

		this.body = world.createBody(bodyDef);

		FixtureDef fixtureDef = FixtureDef.make();

		PolygonShape shape = PolygonShape.make();
		shape.setAsBox(mBox.x, mBox.y);
		fixtureDef.setShape(shape);

		fixtureDef.setFriction(material.friction);
		fixtureDef.setDensity(material.density);
		fixtureDef.setRestitution(material.restitution);

		Fixture player1Fixture = body.createFixture(fixtureDef);

		// Only the defs are released here; the body and fixture already exist.
		fixtureDef.destroy();
		bodyDef.destroy();

		// The texture follows the fixture's position and rotation
		render.bindTexture(player1Fixture, tex);
	}

	private WYPoint anchorPoint;

	public boolean isStill() {
		WYPoint velocity = body.getLinearVelocity();
		// Each axis is tested on its own against 0.005; this is not a squared speed.
		float speedSq = Math.abs(velocity.x);
		float speedSq2 = Math.abs(velocity.y);
		if (speedSq < 0.005f && speedSq2 < 0.005f) {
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
		vertex[i++] = this.body.getWorldPoint(this.verticles[0]).x;
		vertex[i++] = this.body.getWorldPoint(this.verticles[1]).x;
		vertex[i++] = this.body.getWorldPoint(this.verticles[2]).x;
		vertex[i++] = this.body.getWorldPoint(this.verticles[3]).x;
		Arrays.sort(vertex);
		// After sorting, vertex[0] is the smallest x, so every corner is past the right edge.
		if (vertex[0] > Common.screenWidthMeters) {
			return true;
		}
		// x4
		if (vertex[3] <= 0) {
			return true;
		}
		return false;
	}
}
