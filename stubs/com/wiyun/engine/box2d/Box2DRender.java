package com.wiyun.engine.box2d;

import com.wiyun.engine.box2d.dynamics.Fixture;
import com.wiyun.engine.opengl.Texture2D;

import java.util.HashMap;

/** Stand-in for WiEngine's Box2D renderer: keeps the texture bound to each fixture; draws nothing. */
public class Box2DRender {
	private HashMap textures = new HashMap();

	public static Box2DRender make() {
		return new Box2DRender();
	}

	public void bindTexture(Fixture fixture, Texture2D tex) {
		textures.put(fixture, tex);
	}
}
