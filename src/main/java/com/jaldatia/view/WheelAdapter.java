package com.jaldatia.view;

/** The older wheel adapter: a count and the text of each item (WheelTextAdapterWrapper shows it). */
public interface WheelAdapter {

	int getItemsCount();

	String getItem(int index);
}
