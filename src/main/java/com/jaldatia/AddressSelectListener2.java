/*
 * Takes the city from the address dialog callback, shows it in the activity's city view and stores
 * it in cityName. The province argument is ignored.
 */
package com.jaldatia;

import com.jaldatia.view.ChangeAddressDialog;

/**
 * callback for city selection from address dialog
 */
class AddressSelectListener2 implements ChangeAddressDialog.OnAddressCListener {
    final AttestationActivity activity;

    AddressSelectListener2(AttestationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(String province, String city) {
        activity.selectCityView.setText(city);
        activity.cityName = city;
    }
}
