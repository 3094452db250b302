/*
 * Scrolls CityList's city list to the first city under the letter tapped in the grid.
 */
package com.jaldatia.bund;

import android.view.View;
import android.widget.AdapterView;

/**
 * 字母表格点击：城市列表跳到该字母的第一个城市
 */
class LetterGridClickListener implements AdapterView.OnItemClickListener {

	final CityList activity;

	LetterGridClickListener(CityList cityList) {
		activity = cityList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Letters are trimmed before the lookup; a letter with no cities gives null, and the tap
		// then does nothing.
		Integer cityPosition = activity.letterPositions.get(activity.letters[position].trim());
		if (cityPosition != null) {
			activity.cityListView.setSelection(cityPosition);
		}
	}
}
