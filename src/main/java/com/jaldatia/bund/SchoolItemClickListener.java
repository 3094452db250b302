/*
 * Passes the tapped school to BundJxItemActivity.returnSchool.
 */
package com.jaldatia.bund;

import android.view.View;
import android.widget.AdapterView;

/**
 * 驾校列表项点击：返回选中的驾校
 */
class SchoolItemClickListener implements AdapterView.OnItemClickListener {

	final BundJxItemActivity activity;

	SchoolItemClickListener(BundJxItemActivity bundJxItemActivity) {
		activity = bundJxItemActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes schools directly, so that list must stay in the same order as the
		// adapter's rows.
		activity.returnSchool(activity.schools.get(position));
	}
}
