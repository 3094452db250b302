/*
 * Feeds a grid of numbered cells, one per position up to the count passed in, each labelled with
 * its 1-based number. The caller moves the highlight with setSelectedPosition, which turns a
 * 1-based number into the 0-based position that getView compares against, and the grid shows the
 * change once it redraws. setAnsweredIds keeps a comma-separated id list that isAnswered matches
 * against a paper's id.
 */
package com.jaldatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldatia.model.ExaminationPaperModel;
import com.jaldatia.model.JawabModel;
import com.ralvivik.R;

import java.util.List;

public class AnswerNumberAdapter extends BaseAdapter {
	private StringBuilder answeredIds;
	Context context;
	/**
	 * The grid size comes from this value, not from the size of items.
	 */
	private int count;
	/**
	 * Holds a 0-based position; setSelectedPosition converts into it.
	 */
	private int selectedPosition = 0;
	private List<JawabModel> items;

	public AnswerNumberAdapter(Context context, int count,
			List<JawabModel> items) {
		this.context = context;
		this.count = count;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder;
		if (convertView == null) {
			holder = new ViewHolder2();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.girdview_item, null);
			holder.numView = (TextView) convertView.findViewById(R.id.num);
			holder.shapeLayout = (LinearLayout) convertView
					.findViewById(R.id.num_shape_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}

		// Both branches set a background, so a recycled cell never keeps the highlight of the
		// position it showed before.
		if (position == selectedPosition) {
			holder.shapeLayout
					.setBackgroundResource(R.drawable.shape_grey_num_round_b4_bg);
		} else {
			holder.shapeLayout
					.setBackgroundResource(R.drawable.shape_grey_num_round_c4_bg);
		}

		holder.numView.setText(String.valueOf((position + 1)));
		return convertView;
	}

	private boolean isAnswered(ExaminationPaperModel paper) {
		if (paper != null && answeredIds != null) {
			// Ids are matched as text: with "12,15" in the builder, a paper whose id is 15 gives
			// true.
			String[] ids = answeredIds.toString().split(",");
			if (ids == null || ids.length == 0) {
				return false;
			} else {
				for (int i = 0; i < ids.length; i++) {
					if (ids[i].equals(String.valueOf(paper.getId()))) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		// the given position is 1-based
		if (this.selectedPosition > 0) {
			this.selectedPosition--;
		}
	}

	public void setAnsweredIds(StringBuilder answeredIds) {
		// Keeps the caller's builder itself, so ids appended to it later are seen on the next
		// check.
		this.answeredIds = answeredIds;
	}

	static class ViewHolder2 {
		TextView numView;
		LinearLayout shapeLayout;
	}
}
