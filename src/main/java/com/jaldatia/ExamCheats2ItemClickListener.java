/*
 * Item click listener that hands the tapped row's URL ("urlStr") and title ("title") to
 * WebViewActivity and starts it.
 */
package com.jaldatia;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jaldatia.model.ListItemEntity;

/**
 * 考试秘籍2的item的监听器
 */
class ExamCheats2ItemClickListener implements AdapterView.OnItemClickListener {

	final ExamCheatsActivity2 examCheatsActivity2;
	
	ExamCheats2ItemClickListener(ExamCheatsActivity2 examCheatsActivity2) {
		this.examCheatsActivity2 = examCheatsActivity2;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Relies on items holding the same rows, in order, as the adapter that reported position.
		ListItemEntity item = examCheatsActivity2.items.get(position);
		Intent intent = new Intent(examCheatsActivity2, WebViewActivity.class);
		intent.putExtra("urlStr", item.getUrlStr());
		intent.putExtra("title", item.getTitle());
		examCheatsActivity2.startActivity(intent);
	}
}
