package com.wiyun.engine.nodes;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.types.WYRect;

import java.util.HashMap;

/** Stand-in for WiEngine's glyph map: the rectangle of each character in an atlas. */
public class CharMap extends BaseWYObject {
	private HashMap rects = new HashMap();

	public static CharMap make() {
		return new CharMap();
	}

	public void mapChar(WYRect rect, int c) {
		rects.put(c, rect);
	}
}
