/*
 * Binds KmTwoVideoModel entries to category_item rows, each showing a name and a background image
 * taken from a drawable resource id. Holders kept in each row's tag let recycled rows be rebound
 * without new view lookups.
 */
package com.jaldatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldatia.model.KmTwoVideoModel;
import com.ralvivik.R;

import java.util.List;

public class VideoCategoryAdapter extends BaseAdapter {
	private Context context;
	/**
	 * -1 matches no row position.
	 */
	private int selectedPosition = -1;
	private List<KmTwoVideoModel> videos;

	public VideoCategoryAdapter(Context context, List<KmTwoVideoModel> videos) {
		this.context = context;
		this.videos = videos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder;
		if (convertView == null) {
			holder = new ViewHolder2();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.category_item, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.category_img);
			holder.descView = (TextView) convertView
					.findViewById(R.id.category_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}
		if (videos != null) {
			KmTwoVideoModel item = videos.get(position);
			// The name is set on every bind so a recycled row shows the name of its new item.
			holder.descView.setText(item.getViewName());
			// A bitmap id of 0 is treated as "no image", and the background is then cleared.
			if (item.getBitMap() != 0) {
				holder.imageView.setBackgroundResource(item.getBitMap());
			} else {
				// A resource id of 0 removes the background, so a recycled row drops the image of
				// its previous item.
				holder.imageView.setBackgroundResource(0);
			}
		}

		return convertView;
	}

	@Override
	public int getCount() {
		// The count follows the list, so every position passed to getView has an entry.
		return videos.size();
	}

	@Override
	public Object getItem(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal row positions.
		return position;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	class ViewHolder2 {
		ImageView imageView;
		TextView descView;

	}

}
