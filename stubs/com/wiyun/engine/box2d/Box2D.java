package com.wiyun.engine.box2d;

import com.wiyun.engine.box2d.dynamics.World;
import com.wiyun.engine.nodes.Node;

/** Stand-in for WiEngine's Box2D node: owns the world and its pixel/meter scale (32 px a meter). */
public class Box2D extends Node {
	private World world = new World();
	private float meterPixels = 32;
	private Box2DRender render;

	public static Box2D make() {
		return new Box2D();
	}

	public World getWorld() {
		return world;
	}

	public void setDebugDraw(boolean debugDraw) {
	}

	public void setBox2DRender(Box2DRender render) {
		this.render = render;
	}

	public float pixel2Meter(float pixels) {
		return pixels / meterPixels;
	}

	public float meter2Pixel(float meters) {
		return meters * meterPixels;
	}

	public float getMeterPixels() {
		return meterPixels;
	}
}
