/*
 * Takes the city picked in the address dialog, shows it in cityText and keeps it in cityName,
 * which WobaomingHandler uses in its school-list toasts.
 */
package com.jaldatia;

import com.jaldatia.view.ChangeAddressDialog;

class WobaomingAddressListener implements ChangeAddressDialog.OnAddressCListener{
	
	private final WobaomingActivity activity;

	WobaomingAddressListener(WobaomingActivity wobaomingActivity) {
		activity = wobaomingActivity;
	}

	@Override
	public void onClick(String province, String city) {
		activity.cityText.setText(city);
		activity.cityName = city;
	}

}
