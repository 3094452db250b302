package com.jaldatia.img;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The ImageView that ImageAdapter's rows show their downloaded picture in. */
public class SmartImageView extends ImageView {

	public SmartImageView(Context context) {
		super(context);
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
