package com.jaldatia;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import inject.ViewInject;
import com.jaldatia.adapter.IconTitleSubtitleAdapter;
import com.jaldatia.model.ListItemEntity;
import com.ralvivik.R;
import inject.ViewInjector;

import java.util.ArrayList;
import java.util.List;

public class RegistrationInformationActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(id = R.id.title)
	private TextView titleView;
	@ViewInject(id = R.id.home_as_up)
	private Button backButton;

	/**
	 * Filled once in onCreate and never reloaded.
	 */
	List<ListItemEntity> items = new ArrayList<ListItemEntity>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.listview_main);
		ViewInjector.inject(this);
		// fillItems runs before setupListView, so the adapter is built over all seven entries.
		initViews();
		fillItems();
		setupListView();
	}

	private void initViews() {
		this.titleView.setVisibility(View.VISIBLE);
		this.titleView.setText("报名须知");
		this.backButton.setVisibility(View.VISIBLE);
		this.backButton.setOnClickListener(this);
	}
	
    private void setupListView() {

        IconTitleSubtitleAdapter adapter = new IconTitleSubtitleAdapter(
                this,
                R.layout.listview_item_subtitle,
                items);

        ListView listView = (ListView)findViewById(R.id.listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RegistrationItemClickListener(this));
    }

    private void fillItems() {
    	// The third argument numbers the entries 1 to 7 in display order, while the backgrounds
    	// cycle through shapebtn1 to shapebtn4.
    	ListItemEntity item0 = new ListItemEntity("报名条件", "身体情况及年龄条件",
                "1", R.drawable.shapebtn1,"file:///android_asset/article/detail/2.html");
        this.items.add(item0);

        ListItemEntity item = new ListItemEntity("择校指南", "如何选择好驾校", "2",
                R.drawable.shapebtn2,"file:///android_asset/article/detail/3.html");
        this.items.add(item);

        ListItemEntity item2 = new ListItemEntity("学车费用", "学车费用组成及退费","3",
                R.drawable.shapebtn3,"file:///android_asset/article/detail/4.html");
        this.items.add(item2);
        
        ListItemEntity item3 = new ListItemEntity("体检事项", "身体体检项目及规定","4",
                R.drawable.shapebtn4,"file:///android_asset/article/detail/6.html");
        this.items.add(item3);
        
        ListItemEntity item4 = new ListItemEntity("学车流程", "考试顺序及考核内容","5",
                R.drawable.shapebtn1,"file:///android_asset/article/detail/8.html");
        this.items.add(item4);

        ListItemEntity item5 = new ListItemEntity("作弊与处罚", "违反驾照考试纪律处罚规定","6",
                R.drawable.shapebtn2,"file:///android_asset/article/detail/9.html");
        this.items.add(item5);

        // Unlike the other entries, this address points at a PNG image rather than an HTML page.
        ListItemEntity item6 = new ListItemEntity("报考学车准驾车型及代号", "准驾车型及代号", "7",
                R.drawable.shapebtn3,"file:///android_asset/article/images/jkbd/zhunjiachexing.png");
        this.items.add(item6);
    }

	@Override
	public void onClick(View v) {
		// Only the back button is handled here.
		switch (v.getId()) {

		// 关闭
		case R.id.home_as_up:
			this.finish();
			break;
		default:
			break;
		}
	}
}
