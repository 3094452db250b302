/*
 * Takes the province and city picked in the address dialog and writes the city into
 * YuCheStuActivity's label and its cityName field.
 */
package com.jaldatia;

import com.jaldatia.view.ChangeAddressDialog;

class AddressSelectListener implements
		ChangeAddressDialog.OnAddressCListener {

	final YuCheStuActivity activity;

	AddressSelectListener(YuCheStuActivity yuCheStuActivity) {
		this.activity = yuCheStuActivity;
	}

	@Override
	public void onClick(String province, String city) {
		activity.cityTextView.setText(city);
		activity.cityName = city;
		// The school label goes back to its prompt text after every city change.
		activity.schoolTextView.setText("请选择驾校");
	}
}
