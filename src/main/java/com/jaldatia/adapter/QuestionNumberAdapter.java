/*
 * Feeds a grid of numbered cells for WyQuestionImgModel questions, as many as the count passed in,
 * labelled 1 to count. The selected cell, set through setSelectedPosition with a 1-based number,
 * gets the highlighted drawable and every other cell the plain one. setAnsweredIds stores a
 * comma-separated id list that isAnswered checks a paper's id against.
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
import com.jaldatia.model.WyQuestionImgModel;
import com.ralvivik.R;

import java.util.List;

public class QuestionNumberAdapter extends BaseAdapter {
	private StringBuilder answeredIds;
	Context context;
	/**
	 * The grid length; it is not tied to the size of questions.
	 */
	private int count;
	/**
	 * Stored 0-based and compared with getView's position.
	 */
	private int selectedPosition = 0;
	private List<WyQuestionImgModel> questions;

	public QuestionNumberAdapter(Context context, int count,
			List<WyQuestionImgModel> questions) {
		this.context = context;
		this.count = count;
		this.questions = questions;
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

		// Each branch sets its own background so recycled cells drop a stale highlight.
		if (position == selectedPosition) {
			holder.shapeLayout
					.setBackgroundResource(R.drawable.shape_grey_num_round_b4_bg);
		} else {
			holder.shapeLayout
					.setBackgroundResource(R.drawable.shape_grey_num_round_c4_bg);
		}

		// Labels are 1-based: position 2 shows "3".
		holder.numView.setText(String.valueOf((position + 1)));
		return convertView;
	}

	private boolean isAnswered(ExaminationPaperModel paper) {
		if (paper != null && answeredIds != null) {
			// Each comma-separated id is compared as text with the paper's id, e.g. "8,30" gives
			// true for id 30.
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
		// Keeps a reference to the caller's builder, so ids added to it later count in isAnswered.
		this.answeredIds = answeredIds;
	}

	static class ViewHolder2 {
		TextView numView;
		LinearLayout shapeLayout;
	}
}
