/*
 * Presents a fixed array as wheel items, counting its length and showing each element directly
 * when it is a CharSequence, otherwise through toString().
 */
package com.jaldatia.adapter;

import android.content.Context;

public class ArrayWheelAdapter<T> extends AbstractWheelAdapter {

	// items
	private T items[];

	/**
	 * Constructor
	 */
	public ArrayWheelAdapter(Context context, T items[]) {
		super(context);
		this.items = items;
	}
	
	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public CharSequence getItemText(int index) {
		CharSequence itemText = null;
		// An index out of range gives null rather than an exception.
		if (index >= 0 && index < items.length) {
			T item = items[index];
			if (item instanceof CharSequence) {
				itemText = (CharSequence) item;
			} else {
				itemText = item.toString();
			}
		}
		return itemText;
	}

}
