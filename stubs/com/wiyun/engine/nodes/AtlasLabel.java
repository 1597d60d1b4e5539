package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

/** Stand-in for WiEngine's atlas label: text drawn from an atlas texture's glyphs. */
public class AtlasLabel extends Node {
	private String text;
	private Texture2D texture;
	private CharMap map;

	public static AtlasLabel make(String text, Texture2D tex, CharMap map) {
		AtlasLabel l = new AtlasLabel();
		l.text = text;
		l.texture = tex;
		l.map = map;
		return l;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
