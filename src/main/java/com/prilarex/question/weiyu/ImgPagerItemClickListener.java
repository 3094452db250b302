/*
 * Moves the image pager to the item picked in a dialog's list and then dismisses that dialog. The
 * list position is used unchanged as the pager's page index.
 */
package com.prilarex.question.weiyu;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class ImgPagerItemClickListener implements AdapterView.OnItemClickListener {
	final WyQuestionImgsPagerActivity activity;
	private final Dialog dialog;

	ImgPagerItemClickListener(WyQuestionImgsPagerActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.activity.viewPager.setSelection(position);
		this.dialog.dismiss();
	}

}
