/*
 * Lists provinces by name, one text row each, and marks the selected row with a pressed
 * background. The selected position comes from the constructor or setSelectedPosition and is
 * compared with each row's position when the row is drawn. View holders are kept in row tags, so
 * recycled rows are rebound rather than looked up again.
 */
package com.jaldatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldatia.model.ProvinceModel;
import com.ralvivik.R;

import java.util.List;

public class ProvinceAdapter extends BaseAdapter {
	Context context;
	/**
	 * A 0-based row position; the constructor's value replaces this default.
	 */
	int selectedPosition = 0;
	String[] names;
	private List<ProvinceModel> provinces;

	public ProvinceAdapter(Context context,
			List<ProvinceModel> provinces, int selectedPosition) {
		this.context = context;
		this.provinces = provinces;
		this.selectedPosition = selectedPosition;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder;
		if (convertView == null) {
			holder = new ViewHolder2();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.group_item_layout, null);
			holder.groupTextView = (TextView) convertView
					.findViewById(R.id.group_textView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}

		// The name is set on every bind because a recycled row still shows the province it had
		// before.
		holder.groupTextView.setText(provinces.get(position).getProvinceName());

		// Both branches set text colour and background, so a recycled row never keeps the selected
		// look of an earlier position; the selected text uses the app's R.color.black, the others
		// the platform's android.R.color.black.
		if (selectedPosition == position) {
			holder.groupTextView.setTextColor(context.getResources().getColor(
					R.color.black));
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.group_item_pressed_bg));
		} else {
			holder.groupTextView.setTextColor(context.getResources().getColor(
					android.R.color.black));
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.group_item_bg));
		}

		return convertView;
	}

	static class ViewHolder2 {
		TextView groupTextView;
	}

	@Override
	public int getCount() {
		return provinces.size();
	}

	@Override
	public Object getItem(int position) {
		return provinces.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal row positions.
		return position;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

}
