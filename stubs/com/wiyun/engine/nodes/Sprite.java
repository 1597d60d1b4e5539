package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

/** Stand-in for WiEngine's sprite: keeps its texture and frame size. */
public class Sprite extends Node {
	private Texture2D texture;

	public static Sprite make(int resId) {
		Sprite s = new Sprite();
		s.texture = Texture2D.makePNG(resId);
		return s;
	}

	public static Sprite make(Texture2D tex, WYRect rect) {
		Sprite s = new Sprite();
		s.texture = tex;
		s.width = rect.width;
		s.height = rect.height;
		return s;
	}
}
