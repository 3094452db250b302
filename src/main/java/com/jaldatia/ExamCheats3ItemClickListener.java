/*
 * Item click listener that opens WebViewActivity with the URL and title of the tapped row under
 * the extras "urlStr" and "title".
 */
package com.jaldatia;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jaldatia.model.ListItemEntity;

/**
 * 考试秘籍3的item的监听器
 */
class ExamCheats3ItemClickListener implements AdapterView.OnItemClickListener {

	final ExamCheatsActivity3 examCheatsActivity3;
	
	ExamCheats3ItemClickListener(ExamCheatsActivity3 examCheatsActivity3) {
		this.examCheatsActivity3 = examCheatsActivity3;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter position must be a valid index into items.
		ListItemEntity item = examCheatsActivity3.items.get(position);
		Intent intent = new Intent(examCheatsActivity3, WebViewActivity.class);
		intent.putExtra("urlStr", item.getUrlStr());
		intent.putExtra("title", item.getTitle());
		examCheatsActivity3.startActivity(intent);
	}
}
