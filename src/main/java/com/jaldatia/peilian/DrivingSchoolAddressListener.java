/*
 * Receives the address dialog's pick. Only the city is used: it is shown in curCity and stored as
 * cityName, and the school picker text resets to its prompt.
 */
package com.jaldatia.peilian;

import com.jaldatia.view.ChangeAddressDialog;

class DrivingSchoolAddressListener implements ChangeAddressDialog.OnAddressCListener {

    final PeiLianStuActivity activity;

    DrivingSchoolAddressListener(PeiLianStuActivity act) {
        activity = act;
    }

    @Override
    public void onClick(String province, String city) {
        activity.curCity.setText(city);
        activity.cityName = city;
        activity.schoolSpinner.setText("请选择驾校");
    }
}
