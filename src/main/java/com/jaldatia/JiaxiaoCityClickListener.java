/*
 * When a city row is tapped, it records that city as both selected area and city name, closes the
 * popup, updates the area label and reloads the organisation list behind a loading dialog.
 */
package com.jaldatia;

import android.view.View;
import android.widget.AdapterView;

import com.jaldatia.model.CityModel;

class JiaxiaoCityClickListener implements AdapterView.OnItemClickListener{
	final JiaxiaoActivity activity;
	JiaxiaoCityClickListener(JiaxiaoActivity ats){
		activity = ats;
	}
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A null row keeps the previous selectedArea, so the reload reuses the last chosen city.
		if (activity.cityList.get(position) != null) {
			activity.selectedArea = ((CityModel) activity.cityList.get(position)).getCityName();
		}
		
		activity.popupWindow.dismiss();
		activity.areaTextView.setText(activity.selectedArea);
		activity.cityName = activity.selectedArea;
		activity.processDialog.showDialog("加载数据中...");
		activity.requestOrgList();
	}
}
