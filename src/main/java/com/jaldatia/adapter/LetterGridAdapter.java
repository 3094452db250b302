/*
 * A grid adapter that shows one string of a fixed array per cell. Each cell inflates letters_item
 * once and keeps its TextView in a LetterViewHolder tag, so recycled cells skip findViewById.
 */
package com.jaldatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvivik.R;

public class LetterGridAdapter extends BaseAdapter {

	
	private String[] letters;
	private Context context;
	public LetterGridAdapter(Context context,String[] letters) {
		super();
		this.context = context;
		this.letters = letters;
	}

	@Override
	public int getCount() {
		return letters.length;
	}

	@Override
	public Object getItem(int position) {
		return letters[position];
	}

	@Override
	public long getItemId(int position) {
		// All cells report id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a fresh cell is inflated and tagged; the tag is then read back on both paths, so a
		// recycled view must have come from this adapter.
		if (convertView==null) {
			LetterViewHolder holder = new LetterViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.letters_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.letters_name);
			convertView.setTag(holder);
		}
		LetterViewHolder holder = (LetterViewHolder) convertView.getTag();
		holder.nameView.setText(letters[position]);
		return convertView;
	}

	class LetterViewHolder{
		TextView nameView;
	}
}
