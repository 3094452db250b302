/*
 * When a province and city are chosen, shows and stores the city and puts the school label back to
 * its prompt text; the province is ignored.
 */
package com.jaldatia.appointment;

import com.jaldatia.view.ChangeAddressDialog;

/**地区选择事件监听器*/
class KcYyStuAddressListener implements ChangeAddressDialog.OnAddressCListener {
	final KcYyStuActivity activity;
	KcYyStuAddressListener(KcYyStuActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(String province, String city) {
		activity.cityText.setText(city);
		activity.cityName = city;
		activity.schoolText.setText("请选择驾校");
	}


}
