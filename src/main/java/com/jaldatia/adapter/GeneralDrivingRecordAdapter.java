/*
 * Binds YuCheRecordModel records to activity_general_item rows, one per record, reading each row's
 * model from the list at its position. Rows whose model reports isParent show a header with the
 * size of the whole list, and every row shows the coach name, the booking name and phone, a status
 * label and a time span. Holders kept in the row tag let recycled rows be rebound without new
 * lookups.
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

public class GeneralDrivingRecordAdapter extends BaseAdapter {

	LayoutInflater inflater;
	private List<YuCheRecordModel> records;

	public GeneralDrivingRecordAdapter(Context context,
			List<YuCheRecordModel> records) {
		this.records = records;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder;
		// A new row is inflated only when there is nothing to recycle; otherwise its holder comes
		// back from the tag.
		if (convertView == null) {
			holder = new ViewHolder2();
			convertView = inflater.inflate(R.layout.activity_general_item, null);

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
		
		// The header visibility is set in both branches because rows are recycled; with 12 records
		// the header reads "共有 12 条普通约车记录".
		if (model.isParent()) {
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setText("共有 " + records.size() + " 条普通约车记录");
		} else {
			holder.titleView.setVisibility(View.GONE);
		}

		if (model != null) {
			holder.coachNameView.setText(model.getJiaoLianName());

			holder.nameView.setText(model.getYuyueName());

			holder.phoneView.setText(model.getYuyueMobile());

			// Status codes: null or a single space is pending (待审核), "1" is 同意, "0" is 拒绝.
			if (model.getIfTongyi() != null && !" ".equals(model.getIfTongyi())) {
				if ("1".equals(model.getIfTongyi())) {
					holder.statusView.setText("同意");
				} else if ("0".equals(model.getIfTongyi())) {
					holder.statusView.setText("拒绝");
				}
			} else {
				holder.statusView.setText("待审核");
			}

			// The time line joins getYuyueDT, a space, then getSdt and getEdt separated by a dash.
			holder.timeView.setText(model.getYuyueDT() + " " + model.getSdt()
					+ "-" + model.getEdt());
		}

		return convertView;
	}

	@Override
	public int getCount() {
		// The header total and the row count both come from this list's size.
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal row positions.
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
