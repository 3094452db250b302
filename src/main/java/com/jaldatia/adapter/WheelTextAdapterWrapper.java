package com.jaldatia.adapter;

import android.content.Context;

import com.jaldatia.view.WheelAdapter;

/**
 * Wraps a legacy WheelAdapter so that its items are shown as text on the wheel.
 */
@Deprecated
public class WheelTextAdapterWrapper extends AbstractWheelAdapter {
	/**
	 * Both the count and the item text come entirely from this wrapped adapter.
	 */
	private WheelAdapter wheelAdapter;

	public WheelTextAdapterWrapper(Context context, WheelAdapter wheelAdapter) {
		super(context);
		this.wheelAdapter = wheelAdapter;
	}
	
	public WheelAdapter getWheelAdapter() {
		return wheelAdapter;
	}

	@Override
	public int getItemsCount() {
		return wheelAdapter.getItemsCount();
	}

	@Override
	protected CharSequence getItemText(int index) {
		return wheelAdapter.getItem(index);
	}
}
