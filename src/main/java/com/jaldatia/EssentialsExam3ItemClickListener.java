/*
 * Item click listener that opens the tapped entry of the activity's items list in WebViewActivity,
 * sending the URL under "urlStr" and the title under "title".
 */
package com.jaldatia;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jaldatia.model.ListItemEntity;

/**
 * 常规考试3的item的监听器
 */
class EssentialsExam3ItemClickListener implements AdapterView.OnItemClickListener {

	final EssentialsExamActivity3 essentialsExamActivity3;
	
	EssentialsExam3ItemClickListener(EssentialsExamActivity3 essentialsExamActivity3) {
		this.essentialsExamActivity3 = essentialsExamActivity3;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is used as a direct index into items, which must match the adapter's order.
		ListItemEntity item = essentialsExamActivity3.items.get(position);
		Intent intent = new Intent(essentialsExamActivity3, WebViewActivity.class);
		intent.putExtra("urlStr", item.getUrlStr());
		intent.putExtra("title", item.getTitle());
		essentialsExamActivity3.startActivity(intent);
	}
}
