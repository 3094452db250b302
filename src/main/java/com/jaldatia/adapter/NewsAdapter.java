/*
 * Binds NewsModel entries to rows showing the title, publisher, click count, publication date and
 * a read marker. The marker shows when the stored read-ids string contains the row's id as a whole
 * token, as checked by containsId. Rows are recycled through a holder kept in the view's tag.
 */
package com.jaldatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldatia.model.NewsModel;
import com.jaldatia.utils.StringUtils;
import com.ralvivik.R;

import java.util.List;

public class NewsAdapter extends BaseAdapter {  
	private List<NewsModel> newsList;
	private Context context;
	private LayoutInflater inflater;
	public NewsAdapter(List<NewsModel> newsList,Context context){
		this.newsList=newsList;
		this.context=context;
		this.inflater=LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return newsList.size();
	}
	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsHolder holder;
		if(convertView==null){
			holder=new NewsHolder();
			convertView=inflater.inflate(R.layout.new_row_listview, null);
			holder.titleText=(TextView) convertView.findViewById(R.id.txtTitle);
			holder.jiaxiaoText=(TextView) convertView.findViewById(R.id.news_jiaxiao);
			holder.clickText=(TextView) convertView.findViewById(R.id.news_dianji);
			holder.timeText=(TextView) convertView.findViewById(R.id.news_time);
			holder.readText=(TextView) convertView.findViewById(R.id.show_read);
			convertView.setTag(holder);
		}else{
			holder=(NewsHolder) convertView.getTag();
		}
		NewsModel newsModel=newsList.get(position);
		// The read ids are one stored string, read again for every row bound. An id counts as read
		// when that string contains it as a whole id, not as part of a longer one.
		String readedNews=StringUtils.readPreferences(context, "newIds", "id");
		if (readedNews != null && containsId(readedNews, newsModel.getId())) {
			// The marker is hidden in the else branch so that a recycled row does not keep an
			// earlier read mark.
			holder.readText.setVisibility(View.VISIBLE);
		}else{
			holder.readText.setVisibility(View.GONE);
		}
		holder.titleText.setText(newsModel.getTitle());
		holder.clickText.setText("点击:"+newsModel.hots);
		holder.jiaxiaoText.setText("发布:"+newsModel.jiaxiao);
		holder.timeText.setText(newsModel.getPubDate());
		
		return convertView;
	}
	/**
	 * A match counts only when no letter or digit touches it on either side, and an empty id
	 * matches any string. With ids "12,123", id "12" matches at index 0 because a comma follows
	 * it. The id "23" is found at index 4 but fails because "1" precedes it, and no later match
	 * exists.
	 */
	private static boolean containsId(String ids, String id) {
		if (id.length() == 0) {
			return true;
		}
		// Each pass restarts the search one past the last hit, so overlapping occurrences are
		// checked as well.
		for (int i = ids.indexOf(id); i >= 0; i = ids.indexOf(id, i + 1)) {
			int end = i + id.length();
			boolean startOk = i == 0 || !Character.isLetterOrDigit(ids.charAt(i - 1));
			boolean endOk = end == ids.length() || !Character.isLetterOrDigit(ids.charAt(end));
			if (startOk && endOk) {
				return true;
			}
		}
		return false;
	}
	class NewsHolder{
		TextView titleText;
		TextView jiaxiaoText;
		TextView timeText;
		TextView clickText;
		TextView readText;
	}
}
