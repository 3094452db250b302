/*
 * Shows a fixed five-entry list under a title bar that has a back button. onCreate inflates the
 * shared list layout and injects the annotated view fields. It then sets up the title bar, fills
 * the entry list and binds that list to the ListView through IconTitleAdapter. Row taps go to
 * EssentialsExam3ItemClickListener, which receives this activity, and the back button finishes it.
 */
package com.jaldatia;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldatia.adapter.IconTitleAdapter;
import com.jaldatia.model.ListItemEntity;
import com.ralvivik.R;

import java.util.ArrayList;
import java.util.List;

import inject.ViewInject;
import inject.ViewInjector;

public class EssentialsExamActivity3 extends BaseActivity implements
		OnClickListener {

	@ViewInject(id = R.id.title)
	private TextView titleView;
	@ViewInject(id = R.id.home_as_up)
	private Button backButton;

	/**
	 * Built by loadItems before the adapter exists. Entries keep insertion order, which is also
	 * their display order.
	 */
	List<ListItemEntity> items = new ArrayList<ListItemEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_main);

		// titleView and backButton stay null until this call, so it has to come after
		// setContentView and before initTitleBar.
		ViewInjector.inject(this);
		initTitleBar();
		loadItems();
		initListView();
	}

	private void initTitleBar() {
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("考前必读");
		backButton.setVisibility(View.VISIBLE);
		// Clicks reach onClick below, which only reacts to the home_as_up id.
		backButton.setOnClickListener(this);
	}

	private void initListView() {
		IconTitleAdapter iconTitleAdapter = new IconTitleAdapter(
				EssentialsExamActivity3.this, R.layout.listview_item_title,
				items);
		ListView menuListView = (ListView) findViewById(R.id.listview);
		menuListView.setAdapter(iconTitleAdapter);
		menuListView
				.setOnItemClickListener(new EssentialsExam3ItemClickListener(
						this));
	}

	/**
	 * Entries are numbered "1" to "5" in display order. Their drawables cycle through shapebtn1 to
	 * shapebtn4, so the fifth entry wraps back to shapebtn1.
	 */
	private void loadItems() {
		ListItemEntity item1 = new ListItemEntity("评判标准", "1",
				R.drawable.shapebtn1,
				"file:///android_asset/article/detail/pingpanbiaozhun.html");
		items.add(item1);

		ListItemEntity item2 = new ListItemEntity("夜考技巧", "2",
				R.drawable.shapebtn2,
				"file:///android_asset/article/detail/yekaoxuzhi.html");
		items.add(item2);

		ListItemEntity item3 = new ListItemEntity("路考秘诀", "3",
				R.drawable.shapebtn3,
				"file:///android_asset/article/detail/lukaomijue.html");
		items.add(item3);

		ListItemEntity item4 = new ListItemEntity("考场经验", "4",
				R.drawable.shapebtn4,
				"file:///android_asset/article/detail/kaochangjingyan.html");
		items.add(item4);

		ListItemEntity item5 = new ListItemEntity("克服恐惧", "5",
				R.drawable.shapebtn1,
				"file:///android_asset/article/detail/kefukongju.html");
		items.add(item5);
	}

	@Override
	public void onClick(View v) {
		// Any id other than home_as_up is ignored.
		switch (v.getId()) {
		case R.id.home_as_up:
			finish();
			break;

		default:
			break;
		}
	}
}
