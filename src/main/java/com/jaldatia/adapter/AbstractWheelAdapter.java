package com.jaldatia.adapter;

import android.content.Context;

/** Base of the wheel adapters: how many items, and the text that each item shows. */
public abstract class AbstractWheelAdapter {

	protected Context context;

	protected AbstractWheelAdapter(Context context) {
		this.context = context;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);
}
