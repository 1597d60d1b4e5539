package com.wiyun.engine.nodes;

import android.graphics.Typeface;

import com.wiyun.engine.types.WYColor3B;

/** Stand-in for WiEngine's text label: keeps its text and colour, and loads its font asset. */
public class Label extends Node {
	private String text;
	private Typeface typeface;
	private WYColor3B color;

	public static Label make(String text, float fontSize, float lineWidth, String fontPath) {
		Label l = new Label();
		l.text = text;
		l.typeface = Typeface.createFromAsset(Director.getInstance().getContext().getAssets(), fontPath);
		return l;
	}

	public void setColor(WYColor3B color) {
		this.color = color;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
