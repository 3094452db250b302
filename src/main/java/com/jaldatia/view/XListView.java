package com.jaldatia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvivik.R;

/**
 * A ListView with a refresh header (its hint and the time of the last refresh) and a "load more"
 * footer. stopRefresh and stopLoadMore put them back to their resting hints.
 */
public class XListView extends ListView {

	private final TextView headerHintView;
	private final TextView headerTimeView;
	private final TextView footerHintView;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		headerHintView = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		headerTimeView = (TextView) header.findViewById(R.id.xlistview_header_time);
		addHeaderView(header);
		View footer = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		footerHintView = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		addFooterView(footer);
	}

	public void stopRefresh() {
		headerHintView.setText("下拉刷新");
	}

	public void stopLoadMore() {
		footerHintView.setText("查看更多");
	}

	public void setRefreshTime(String time) {
		headerTimeView.setText(time);
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
