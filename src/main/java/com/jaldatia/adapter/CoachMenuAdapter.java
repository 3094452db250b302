/*
 * Shows coach names as a single-column menu. The one selected row has white text on the main
 * colour, and every other row has black text on the menu colour. setSelectedPosition only stores
 * the index that getView compares with each position, so the list must be redrawn, for example
 * with notifyDataSetChanged, before a new selection appears.
 */
package com.jaldatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldatia.model.FreeCoach;
import com.ralvivik.R;

import java.util.List;

/**
 * 教练列表的适配器
 */
public class CoachMenuAdapter extends BaseAdapter {

	private List<FreeCoach> coaches;
	String[] items;
	Context context;
	/**
	 * -1 equals no position, so no row is highlighted until a selection is set.
	 */
	private int selectedPosition = -1;
	LayoutInflater inflater;
	
	public CoachMenuAdapter(Context context, List<FreeCoach> coches) {

		this.context = context;
		this.coaches = coches;
		
		inflater= LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return coaches.size();
	}

	@Override
	public Object getItem(int position) {
		return coaches.get(position);
	}

	@Override
	public long getItemId(int position) {
		// 返回索引
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MenuHolder holder;
		if (convertView == null) {
			holder = new MenuHolder();

			// Inflated once per row; a recycled row gets its MenuHolder back from the tag.
			convertView = inflater.inflate(R.layout.activity_coach_item, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.coach_item);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.coach_linearLayout);
			
			convertView.setTag(holder);
		} else {
			holder = (MenuHolder) convertView.getTag();
		}
		
		FreeCoach coach = coaches.get(position);
		if(coaches.get(position) != null){
			if(coach != null){
				holder.nameText.setText(coach.getJiaoLianName());
			}
		}
		
		// Both branches set text and background colours, so a recycled row that was highlighted
		// goes back to the normal colours.
		if (selectedPosition == position) {
			holder.nameText.setTextColor(context.getResources().getColor(R.color.white));
			convertView.setBackgroundColor(context.getResources().getColor(R.color.main_color));
		}else {
			holder.nameText.setTextColor(context.getResources().getColor(android.R.color.black));
			convertView.setBackgroundColor(context.getResources().getColor(R.color.yueche_menu_color));
		}
		
		return convertView;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
	
	class MenuHolder{
		LinearLayout layout;
		TextView nameText;
	}
}
