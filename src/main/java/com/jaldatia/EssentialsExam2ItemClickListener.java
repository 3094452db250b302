/*
 * Item click listener that opens WebViewActivity for the tapped row, passing its URL as "urlStr"
 * and its title as "title".
 */
package com.jaldatia;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jaldatia.model.ListItemEntity;

/**
 * 常规考试2的item的监听器
 */
class EssentialsExam2ItemClickListener implements AdapterView.OnItemClickListener {

	final EssentialsExamActivity2 essentialsExamActivity2;
	
	EssentialsExam2ItemClickListener(EssentialsExamActivity2 essentialsExamActivity2) {
		this.essentialsExamActivity2 = essentialsExamActivity2;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// position indexes items directly, so items must be the list backing the adapter, in the
		// same order.
		ListItemEntity item = essentialsExamActivity2.items.get(position);
		Intent intent = new Intent(essentialsExamActivity2, WebViewActivity.class);
		intent.putExtra("urlStr", item.getUrlStr());
		intent.putExtra("title", item.getTitle());
		essentialsExamActivity2.startActivity(intent);
	}
}
