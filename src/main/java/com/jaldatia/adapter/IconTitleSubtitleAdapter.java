/*
 * Adapts a list of ListItemEntity objects to rows built from the constructor's layout, reusing
 * recycled rows through a tagged view holder. Each row shows the item's icon as the background of
 * a TextView that also carries the item's number, plus a title and a subtitle.
 */
package com.jaldatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jaldatia.model.ListItemEntity;
import com.ralvivik.R;

import java.util.List;

public class IconTitleSubtitleAdapter extends ArrayAdapter<ListItemEntity> {

	private int layoutResId;

	public IconTitleSubtitleAdapter(Context context, int resource,
			List<ListItemEntity> objects) {
		super(context, resource, objects);
		this.layoutResId = resource;
	}

	class IconTitleSubtitleViewHolder {
		TextView image;
		TextView title;
		TextView subtitle;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemEntity listItem = getItem(position);
		IconTitleSubtitleViewHolder iconTitleSubtitleViewHolder;
		// A new row is inflated only when there is nothing to recycle. Its looked-up views are
		// stored as the tag, so later calls for that row skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					layoutResId, null);
			iconTitleSubtitleViewHolder = new IconTitleSubtitleViewHolder();
			iconTitleSubtitleViewHolder.image = (TextView) convertView.findViewById(R.id.image);
			iconTitleSubtitleViewHolder.title = (TextView) convertView.findViewById(R.id.title);
			iconTitleSubtitleViewHolder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
			convertView.setTag(iconTitleSubtitleViewHolder);
		} else {
			iconTitleSubtitleViewHolder = (IconTitleSubtitleViewHolder) convertView.getTag();
		}
		// Every field is set on each call, so a recycled row never keeps text from an earlier
		// item.
		iconTitleSubtitleViewHolder.image.setBackgroundResource(listItem.getImageID());
		iconTitleSubtitleViewHolder.image.setText(listItem.getNum());
		iconTitleSubtitleViewHolder.title.setText(listItem.getTitle());
		iconTitleSubtitleViewHolder.subtitle.setText(listItem.getSubtitle());
		return convertView;
	}

}
