// Stand-in for the Baidu map SDK: a text overlay (text, position, colours, size, rotation).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class TextOptions extends OverlayOptions {
	private String text;
	private LatLng position;
	private int bgColor;
	private int fontColor;
	private int fontSize;
	private int rotate;

	public TextOptions text(String text) {
		this.text = text;
		return this;
	}

	public TextOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public TextOptions bgColor(int bgColor) {
		this.bgColor = bgColor;
		return this;
	}

	public TextOptions fontColor(int fontColor) {
		this.fontColor = fontColor;
		return this;
	}

	public TextOptions fontSize(int fontSize) {
		this.fontSize = fontSize;
		return this;
	}

	public TextOptions rotate(int rotate) {
		this.rotate = rotate;
		return this;
	}

	public String getText() {
		return text;
	}

	public LatLng getPosition() {
		return position;
	}
}
