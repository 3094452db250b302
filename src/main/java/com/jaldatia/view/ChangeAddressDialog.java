/*
 * Two NumberPickers show province and city names as displayed values, indexed from 0. The
 * provinces load once from QuestionDao. showCities reloads the cities field and cityPicker
 * together, so the cities list always belongs to the province shown. onClick reads both picker
 * values as indexes into those lists.
 */
package com.jaldatia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.jaldatia.model.CityModel;
import com.jaldatia.model.ProvinceModel;
import com.ralvivik.R;

import java.util.List;

import app.database.QuestionDao;

/**
 * Picks a province and one of its cities, from the local province and city tables. setAddress
 * preselects them by name; "确定" hands the picked names to the listener and closes the dialog.
 */
public class ChangeAddressDialog extends Dialog implements View.OnClickListener {

	/**
	 * Kept so showCities can query cities again on each province change.
	 */
	private final QuestionDao dao;
	private final NumberPicker provincePicker;
	private final NumberPicker cityPicker;
	private final List<ProvinceModel> provinces;
	private List<CityModel> cities;
	private OnAddressCListener onAddressCListener;

	public ChangeAddressDialog(Context context) {
		super(context, R.style.customDialog);
		setContentView(R.layout.dialog_myinfo_changeaddress);
		provincePicker = (NumberPicker) findViewById(R.id.wv_address_province);
		cityPicker = (NumberPicker) findViewById(R.id.wv_address_city);
		findViewById(R.id.btn_myinfo_sure).setOnClickListener(this);
		findViewById(R.id.btn_myinfo_cancel).setOnClickListener(this);
		dao = new QuestionDao(context);
		provinces = dao.loadProvinces();
		String[] names = new String[provinces.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = provinces.get(i).getProvinceName();
		}
		fill(provincePicker, names);
		provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				showCities(newVal);
			}
		});
		// Fills the city wheel for the first province so the dialog opens consistent. This needs
		// at least one province row, or provinces.get(0) throws.
		showCities(0);
	}

	/** Preselects the province and the city with these names, where the tables have them. */
	public void setAddress(String province, String city) {
		// If no province matches, the city search below runs against the cities already loaded,
		// which belong to the province currently shown.
		for (int i = 0; i < provinces.size(); i++) {
			if (provinces.get(i).getProvinceName().equals(province)) {
				provincePicker.setValue(i);
				// NumberPicker.setValue does not fire the change listener, so the cities are
				// reloaded here directly.
				showCities(i);
				break;
			}
		}
		for (int i = 0; i < cities.size(); i++) {
			if (cities.get(i).getCityName().equals(city)) {
				cityPicker.setValue(i);
				break;
			}
		}
	}

	public void setAddresskListener(OnAddressCListener onAddressCListener) {
		this.onAddressCListener = onAddressCListener;
	}

	@Override
	public void onClick(View v) {
		// A province with no cities shows one blank entry, so confirming with an empty list sends
		// nothing. Both buttons close the dialog.
		if (v.getId() == R.id.btn_myinfo_sure && onAddressCListener != null && !cities.isEmpty()) {
			onAddressCListener.onClick(provinces.get(provincePicker.getValue()).getProvinceName(),
					cities.get(cityPicker.getValue()).getCityName());
		}
		dismiss();
	}

	private void showCities(int provinceIndex) {
		cities = dao.loadCitiesByProvince(provinces.get(provinceIndex).getProvinceCode());
		String[] names = new String[cities.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = cities.get(i).getCityName();
		}
		fill(cityPicker, names);
	}

	private static void fill(NumberPicker picker, String[] names) {
		// Clearing the old names first keeps the picker from indexing an old array of a different
		// length while the range changes.
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		// An empty list still gets the range 0..0 with one blank label. For example, 0 cities
		// gives max 0 and shows "".
		picker.setMaxValue(Math.max(names.length - 1, 0));
		picker.setDisplayedValues(names.length > 0 ? names : new String[] { "" });
		picker.setValue(0);
		// The wheel stops at both ends instead of wrapping round.
		picker.setWrapSelectorWheel(false);
	}

	public interface OnAddressCListener {
		void onClick(String province, String city);
	}
}
