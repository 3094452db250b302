/*
 * Supplies views by position and for empty slots, the item count, and registration of data-change
 * observers.
 */
package com.jaldatia.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface ItemsProvider {
	View getItem(int position, View convertView, ViewGroup parent);
	View getEmptyItem(View convertView, ViewGroup parent);
	int getItemsCount();
	void registerDataSetObserver(DataSetObserver observer);
	void unregisterDataSetObserver(DataSetObserver observer);
}
