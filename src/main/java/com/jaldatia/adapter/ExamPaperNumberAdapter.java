/*
 * Feeds a grid of numbered exam-paper cells, sized by the count passed in and labelled 1 to count.
 * Each cell's background is chosen in a fixed order: the selected position first, then papers
 * whose id appears in the comma-separated answered list, then a grey cell whose drawable depends
 * on a stored preference. setSelectedPosition and setAnsweredIds change that state, and cells show
 * it the next time they are drawn.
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
import com.jaldatia.utils.StringUtils;
import com.ralvivik.R;

import java.util.List;

public class ExamPaperNumberAdapter extends BaseAdapter {
	private StringBuilder answeredIds;
	Context context;
	/**
	 * The number of cells; getView indexes papers with positions below it.
	 */
	private int count;
	/**
	 * Compared directly with the 0-based position; setSelectedPosition stores its argument
	 * unchanged.
	 */
	private int selectedPosition = 0;
	private List<ExaminationPaperModel> papers;

	public ExamPaperNumberAdapter(Context context, int count,
			List<ExaminationPaperModel> papers) {
		this.context = context;
		this.count = count;
		this.papers = papers;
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

		// The selected cell wins even when its paper is answered, so selection is checked first.
		if (position == selectedPosition) {
			holder.shapeLayout
					.setBackgroundResource(R.drawable.shape_grey_num_round_b4_bg);
		} else {
			// A paper is only looked up once answered ids are set, and papers then needs an entry
			// at every position below count.
			ExaminationPaperModel paper = answeredIds != null ? papers.get(position) : null;
			if (paper != null && isAnswered(paper)) {
				holder.shapeLayout
						.setBackgroundResource(R.drawable.shape_red_num_round_c4_bg);
			} else {
				// When the preference read with "pritice_model" and "model" is "0", the night
				// drawable is used; any other value, null included, gives the plain grey one.
				if ("0"
						.equals(StringUtils.readPreferences(context,
								"pritice_model",
								"model"))) {
					holder.shapeLayout
							.setBackgroundResource(R.drawable.night_shape_grey_num_round_c4_bg);
				} else {
					holder.shapeLayout
							.setBackgroundResource(R.drawable.shape_grey_num_round_c4_bg);
				}
			}
		}

		holder.numView.setText(String.valueOf((position + 1)));
		return convertView;
	}

	private boolean isAnswered(ExaminationPaperModel paper) {
		if (paper != null && answeredIds != null) {
			// Ids are compared as text: answered ids "3,7" and a paper id of 7 give true.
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
	}

	public void setAnsweredIds(StringBuilder answeredIds) {
		this.answeredIds = answeredIds;
	}

	static class ViewHolder2 {
		TextView numView;
		LinearLayout shapeLayout;
	}
}
