/*
 * Adapts a list of ListItemEntity objects to rows built from the layout passed to the constructor,
 * reusing recycled rows through a tagged view holder. Each row's image view is a TextView that
 * shows the item's icon as its background and the item's number as text, beside the item's title.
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

public class IconTitleAdapter extends ArrayAdapter<ListItemEntity> {

	private int layoutResId;

	public IconTitleAdapter(Context context, int resource,
			List<ListItemEntity> objects) {
		super(context, resource, objects);
		this.layoutResId = resource;
	}

	class IconTitleViewHolder {
		TextView image;
		TextView title;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemEntity listItem = getItem(position);
		IconTitleViewHolder iconTitleViewHolder;
		// A new row is inflated only when there is nothing to recycle. Its looked-up views are
		// stored as the tag, so later calls for that row skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					layoutResId, null);
			iconTitleViewHolder = new IconTitleViewHolder();
			iconTitleViewHolder.image = (TextView) convertView.findViewById(R.id.image);
			iconTitleViewHolder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(iconTitleViewHolder);
		} else {
			iconTitleViewHolder = (IconTitleViewHolder) convertView.getTag();
		}
		iconTitleViewHolder.image.setBackgroundResource(listItem.getImageID());
		iconTitleViewHolder.image.setText(listItem.getNum());
		iconTitleViewHolder.title.setText(listItem.getTitle());
		return convertView;
	}

}
