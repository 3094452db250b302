/*
 * Shows evaluation rows from a list of string maps. Each row has a rating bar from "attitude", a
 * line from "moral", an optional remark, a check image chosen by "checked" and the time from
 * "PingjiaDT". Missing or empty values fall back to three stars, "否" and a hidden remark. Rows are
 * recycled through a holder in the view's tag.
 */
package com.jaldatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralvivik.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PingjiaStuAdapter extends BaseAdapter {
	private ArrayList<HashMap<String, String>> items;
	/**
	 * Per instance, so each adapter inflates rows with its own context.
	 */
	private LayoutInflater inflater=null;
	
	public PingjiaStuAdapter(Context context,ArrayList<HashMap<String, String>> items){
		this.items=items;
		inflater=LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the row's map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PingjiaStuHolder holder;
		if(convertView==null){
			holder=new PingjiaStuHolder();
			convertView=inflater.inflate(R.layout.activity_pingjia_item_stu, null);
			holder.ratingBar=(RatingBar) convertView.findViewById(R.id.rating_Row);
			holder.contentText=(TextView) convertView.findViewById(R.id.content);
			holder.remarkText=(TextView) convertView.findViewById(R.id.remark);
			holder.timeText=(TextView) convertView.findViewById(R.id.timeText);
			holder.selectImage=(ImageView) convertView.findViewById(R.id.select_Stu);
			convertView.setTag(holder);
		}else{
			holder=(PingjiaStuHolder) convertView.getTag();
		}
		HashMap<String, String> hashMap=new HashMap<String, String>();
		String attitudeResult="";
		String moralResult="";
		
		hashMap=items.get(position);
		if(hashMap.get("attitude")!=null && !"".equals(hashMap.get("attitude"))){
			attitudeResult=hashMap.get("attitude");
			// The attitude value sets the number of stars, e.g. "4" gives four stars, and parseInt
			// throws if the value is not an integer.
			holder.ratingBar.setNumStars(Integer.parseInt(attitudeResult));
		}else{
			holder.ratingBar.setNumStars(3);
		}
		if(hashMap.get("moral")!=null && !"".equals(hashMap.get("moral"))){
			moralResult=hashMap.get("moral");
			holder.contentText.setText("是否有“吃拿卡要:"+moralResult);
		}else{
			holder.contentText.setText("是否有“吃拿卡要:否");
		}
		// The remark is cleared and hidden when missing so that a recycled row does not show an
		// earlier one.
		if(hashMap.get("Remark")!=null && !"".equals(hashMap.get("Remark"))){
			holder.remarkText.setVisibility(View.VISIBLE);
			holder.remarkText.setText(hashMap.get("Remark"));
		}else{
			holder.remarkText.setText("");
			holder.remarkText.setVisibility(View.GONE);
		}
		// Only "no" selects the disabled image; any other value, absent included, shows the
		// checked one.
		if("no".equals(hashMap.get("checked"))){
			holder.selectImage.setBackgroundResource(R.drawable.skyblue_platform_checked_disabled);
		}else{
			holder.selectImage.setBackgroundResource(R.drawable.skyblue_platform_checked);
		}
		holder.timeText.setText(hashMap.get("PingjiaDT"));
		return convertView;
	}
	/**
	 * Caches a row's views in its tag so recycled rows skip findViewById.
	 */
	class PingjiaStuHolder{
		RatingBar ratingBar;
		TextView contentText;
		TextView remarkText;
		TextView timeText;
		ImageView selectImage;
	}
}
