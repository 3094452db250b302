/*
 * Opens the image pager at the tapped grid position. Only the position travels in the intent
 * bundle, while the image list is handed over through the static AppState.wyQuestionImgs.
 */
package com.prilarex.question.weiyu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.state.AppState;

class ImgGridItemClickListener implements AdapterView.OnItemClickListener {
	final WeiYuQuestionImgActivity activity;

	ImgGridItemClickListener(WeiYuQuestionImgActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent(this.activity.context, WyQuestionImgsPagerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		// Set before startActivity so the list is in place when the pager starts.
		AppState.wyQuestionImgs = this.activity.questions;
		intent.putExtras(bundle);
		this.activity.startActivity(intent);
	}

}
