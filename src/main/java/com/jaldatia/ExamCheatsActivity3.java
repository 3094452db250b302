/*
 * Shows a fixed sixteen-entry list of topics, each linked to a local HTML asset, under a title bar
 * that has a back button. Unlike its sibling screens, it looks up the title and back views with
 * findViewById in initTitleBar instead of injecting them. For that reason initTitleBar must run
 * after setContentView. onCreate then loads the entries and binds them to the ListView through
 * IconTitleAdapter. Row taps go to ExamCheats3ItemClickListener, and the back button finishes the
 * activity.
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

public class ExamCheatsActivity3 extends BaseActivity implements
		OnClickListener {

	/**
	 * Both view fields are null until initTitleBar assigns them from the inflated layout.
	 */
	private TextView titleView;
	private Button backButton;

	/**
	 * Receives all sixteen entries from loadItems before initListView hands the list to the
	 * adapter.
	 */
	List<ListItemEntity> items = new ArrayList<ListItemEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_main);

		// The layout set just above must be in place, or the findViewById calls inside return null
		// and the following setVisibility throws.
		initTitleBar();
		loadItems();
		initListView();
	}

	private void initTitleBar() {
		titleView = (TextView) findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("考试秘籍");
		backButton = (Button) findViewById(R.id.home_as_up);
		// The listener is attached before the button is made visible, so it is already set by the
		// time the button can be tapped.
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
	}

	private void initListView() {
		IconTitleAdapter iconTitleAdapter = new IconTitleAdapter(
				ExamCheatsActivity3.this, R.layout.listview_item_title, items);
		ListView menuListView = (ListView) findViewById(R.id.listview);
		menuListView.setAdapter(iconTitleAdapter);
		menuListView
				.setOnItemClickListener(new ExamCheats3ItemClickListener(this));
	}

	/**
	 * For entry n, the position string is n and the asset file is "16" followed by n. For example,
	 * entry 10 gives 1610.html. The drawable is shapebtn number ((n - 1) % 4) + 1, so entry 14
	 * gets (13 % 4) + 1 = 2, which is shapebtn2, and entry 16 gets shapebtn4.
	 */
	private void loadItems() {
		ListItemEntity item1 = new ListItemEntity("上车准备", "1",
				R.drawable.shapebtn1,
				"file:///android_asset/article/detail/161.html");
		items.add(item1);

		ListItemEntity item2 = new ListItemEntity("起步", "2",
				R.drawable.shapebtn2,
				"file:///android_asset/article/detail/162.html");
		items.add(item2);

		ListItemEntity item3 = new ListItemEntity("直线行驶", "3",
				R.drawable.shapebtn3,
				"file:///android_asset/article/detail/163.html");
		items.add(item3);

		ListItemEntity item4 = new ListItemEntity("变更车道", "4",
				R.drawable.shapebtn4,
				"file:///android_asset/article/detail/164.html");
		items.add(item4);

		ListItemEntity item5 = new ListItemEntity("靠边停车", "5",
				R.drawable.shapebtn1,
				"file:///android_asset/article/detail/165.html");
		items.add(item5);

		ListItemEntity item6 = new ListItemEntity("通过路口", "6",
				R.drawable.shapebtn2,
				"file:///android_asset/article/detail/166.html");
		items.add(item6);

		ListItemEntity item7 = new ListItemEntity("路口左转弯", "7",
				R.drawable.shapebtn3,
				"file:///android_asset/article/detail/167.html");
		items.add(item7);

		ListItemEntity item8 = new ListItemEntity("路口右转弯", "8",
				R.drawable.shapebtn4,
				"file:///android_asset/article/detail/168.html");
		items.add(item8);

		ListItemEntity item9 = new ListItemEntity("通过人行横道线", "9",
				R.drawable.shapebtn1,
				"file:///android_asset/article/detail/169.html");
		items.add(item9);

		ListItemEntity item10 = new ListItemEntity("通过学校区域", "10",
				R.drawable.shapebtn2,
				"file:///android_asset/article/detail/1610.html");
		items.add(item10);

		ListItemEntity item11 = new ListItemEntity("通过公共汽车站", "11",
				R.drawable.shapebtn3,
				"file:///android_asset/article/detail/1611.html");
		items.add(item11);

		ListItemEntity item12 = new ListItemEntity("会车", "12",
				R.drawable.shapebtn4,
				"file:///android_asset/article/detail/1612.html");
		items.add(item12);

		ListItemEntity item13 = new ListItemEntity("超车", "13",
				R.drawable.shapebtn1,
				"file:///android_asset/article/detail/1613.html");
		items.add(item13);

		ListItemEntity item14 = new ListItemEntity("掉头", "14",
				R.drawable.shapebtn2,
				"file:///android_asset/article/detail/1614.html");
		items.add(item14);

		ListItemEntity item15 = new ListItemEntity("百米加减档", "15",
				R.drawable.shapebtn3,
				"file:///android_asset/article/detail/1615.html");
		items.add(item15);

		ListItemEntity item16 = new ListItemEntity("夜间行驶", "16",
				R.drawable.shapebtn4,
				"file:///android_asset/article/detail/1616.html");
		items.add(item16);
	}

	@Override
	public void onClick(View v) {
		// Only home_as_up is registered here, and every other id is ignored.
		switch (v.getId()) {
		case R.id.home_as_up:
			finish();
			break;

		default:
			break;
		}
	}
}
