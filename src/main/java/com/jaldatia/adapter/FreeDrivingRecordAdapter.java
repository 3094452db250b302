/*
 * Binds a list of YuCheRecordModel records to activity_freeyy_item rows, one row per record. A row
 * whose model reports isParent also shows a title line with the total record count, and every row
 * shows the names, phone, a status label and a time span. View holders are cached in each row's
 * tag, so recycled rows skip the view lookups.
 */
package com.jaldatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldatia.model.YuCheRecordModel;
import com.ralvivik.R;

import java.util.List;

public class FreeDrivingRecordAdapter extends BaseAdapter {
	private boolean enabled = true;
	LayoutInflater inflater;
	private List<YuCheRecordModel> records;

	public FreeDrivingRecordAdapter(Context context,
			List<YuCheRecordModel> records) {
		this.records = records;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Holder fields are filled once per inflated row and reused whenever the row is recycled.
		ViewHolder2 holder;

		if (convertView == null) {
			holder = new ViewHolder2();
			convertView = inflater.inflate(R.layout.activity_freeyy_item, null);

			holder.titleView = (TextView) convertView.findViewById(R.id.title);

			holder.nameView = (TextView) convertView.findViewById(R.id.name);

			holder.coachNameView = (TextView) convertView
					.findViewById(R.id.coach_name);

			holder.phoneView = (TextView) convertView.findViewById(R.id.phone);

			holder.statusView = (TextView) convertView
					.findViewById(R.id.status);

			holder.timeView = (TextView) convertView.findViewById(R.id.time);

			holder.typeNameView = (TextView) convertView
					.findViewById(R.id.type_name);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}
		
		YuCheRecordModel model = records.get(position);
		// Other rows hide the title, so a recycled header row does not carry its title over; with
		// 5 records the header reads "共有 5 条自由约车记录".
		if (model.isParent()) {
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setText("共有 " + records.size() + " 条自由约车记录");
		} else {
			holder.titleView.setVisibility(View.GONE);
		}

		if (model != null) {
			holder.coachNameView.setText(model.getJiaoLianName());

			holder.nameView.setText(model.getYuyueName());

			holder.phoneView.setText(model.getYuyueMobile());

			// A null or single-space getIfTongyi shows the pending label 待审核, while "1" shows 同意
			// and "0" shows 拒绝.
			if (model.getIfTongyi() != null && !" ".equals(model.getIfTongyi())) {
				if ("1".equals(model.getIfTongyi())) {
					holder.statusView.setText("同意");
				} else if ("0".equals(model.getIfTongyi())) {
					holder.statusView.setText("拒绝");
				}
			} else {
				holder.statusView.setText("待审核");
			}

			// Built as "<getYuyueDT> <getSdt>-<getEdt>", one space after the first part and a dash
			// between the two ends of the span.
			holder.timeView.setText(model.getYuyueDT() + " " + model.getSdt()
					+ "-" + model.getEdt());
		}

		return convertView;
	}

	@Override
	public int getCount() {
		// Counts the whole list, which is also the total printed in the header title.
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply the row positions.
		return position;
	}

	class ViewHolder2 {
		TextView nameView;
		TextView phoneView;
		TextView timeView;
		TextView coachNameView;
		TextView statusView;
		TextView typeNameView;
		TextView titleView;
	}

}
