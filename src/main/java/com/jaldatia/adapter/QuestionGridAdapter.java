/*
 * Feeds a grid of numbered question cells, one per position up to the given count, each labelled
 * with its 1-based number. setSelectedPosition takes a 1-based question number and stores it
 * 0-based, and getView draws that cell with the highlighted drawable and every other cell with the
 * plain one. isAnswered matches a paper's id against the comma-separated ids held from
 * setAnsweredIds.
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
import com.jaldatia.model.SuallarModel;
import com.ralvivik.R;

import java.util.List;

public class QuestionGridAdapter extends BaseAdapter {
	private StringBuilder answeredIds;
	Context context;
	/**
	 * Sets the number of cells independently of the suallars list.
	 */
	private int count;
	/**
	 * 0-based; the first cell is highlighted until a selection is set.
	 */
	private int selectedPosition = 0;
	private List<SuallarModel> suallars;

	public QuestionGridAdapter(Context context, int count,
			List<SuallarModel> suallars) {
		this.context = context;
		this.count = count;
		this.suallars = suallars;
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

		// Setting the background in both branches clears any highlight a recycled cell brought
		// from its earlier position.
		if (position == selectedPosition) {
			holder.shapeLayout
					.setBackgroundResource(R.drawable.shape_grey_num_round_b4_bg);
		} else {
			holder.shapeLayout
					.setBackgroundResource(R.drawable.shape_grey_num_round_c4_bg);
		}

		// Position 0 is labelled "1", position 9 is labelled "10".
		holder.numView.setText(String.valueOf((position + 1)));
		return convertView;
	}

	private boolean isAnswered(ExaminationPaperModel paper) {
		if (paper != null && answeredIds != null) {
			// Ids are compared as strings: "4,9,21" matches a paper whose id is 21 but not one
			// whose id is 2.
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
		// The builder is held by reference, so later appends by the caller show up in the next
		// split.
		this.answeredIds = answeredIds;
	}

	static class ViewHolder2 {
		TextView numView;
		LinearLayout shapeLayout;
	}
}
