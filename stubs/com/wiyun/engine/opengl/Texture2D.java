package com.wiyun.engine.opengl;

/** Stand-in for WiEngine's texture: keeps the drawable it was made from. */
public class Texture2D {
	private int resId;

	public static Texture2D makePNG(int resId) {
		Texture2D t = new Texture2D();
		t.resId = resId;
		return t;
	}
}
