/*
 * Binds a list of CityModel objects to list rows that each show one city name, reusing inflated
 * rows through a CityHolder kept as the row's tag.
 */
package com.jaldatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldatia.model.CityModel;
import com.ralvivik.R;

import java.util.List;

/**
 * 城市列表适配器
 */
public class CityAdapter extends BaseAdapter {

	Context context;
	private List<CityModel> cities;
	String[] cityNames;

	public CityAdapter(Context context, List<CityModel> cities) {
		this.context = context;
		this.cities = cities;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions themselves, so they stay meaningful only while the list order is
		// unchanged.
		return position;
	}

	public void setCityNames(String[] cityNames) {
		this.cityNames = cityNames;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CityHolder holder;
		// Only a new row is inflated and searched for its TextView; a recycled row hands back its
		// holder from the tag.
		if (convertView == null) {
			holder = new CityHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.child_item_layout, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.child_textView);

			convertView.setTag(holder);
		} else {
			holder = (CityHolder) convertView.getTag();
		}
		// Set on every call, since a recycled row still shows the previous city.
		holder.nameText.setText(cities.get(position).getCityName());

		return convertView;
	}

	static class CityHolder {
		TextView nameText;
	}

}
