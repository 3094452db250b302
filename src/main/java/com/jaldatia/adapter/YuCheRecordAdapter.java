/*
 * Lists booking records, each row showing coach, booker name and phone, a time span, a status, a
 * booking type and a settlement state. getView binds one YuCheRecordModel per row through a
 * RecordHolder cached as the view tag. Several rules decide which controls appear, and later rules
 * override earlier ones for the check button, so their order matters.
 */
package com.jaldatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldatia.model.YuCheRecordModel;
import com.jaldatia.utils.TimeUtils;
import com.ralvivik.R;

import java.util.List;
import java.util.Map;

/**
 * 预约记录的适配器
 */
public class YuCheRecordAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<YuCheRecordModel> records;
	private Map<String, List<YuCheRecordModel>> map;
	private List<YuCheRecordModel> list;
	private int selectedIndex = 0;
	private boolean showAll = false;

	public YuCheRecordAdapter(Context context, List<YuCheRecordModel> records) {
		this.records = records;
		this.inflater = LayoutInflater.from(context);
		this.context = context;

	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		RecordHolder holder;
		// A new row is inflated and its ten child views are looked up once; a recycled row reuses
		// its holder.
		if (convertView == null) {
			holder = new RecordHolder();
			convertView = inflater.inflate(
					R.layout.activity_coach_general_item, null);
			holder.coachNameText = (TextView) convertView
					.findViewById(R.id.coach_name1);
			holder.nameText = (TextView) convertView.findViewById(R.id.name1);
			holder.phoneText = (TextView) convertView.findViewById(R.id.phone1);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.status1);
			holder.timeText = (TextView) convertView.findViewById(R.id.time1);
			holder.typeText = (TextView) convertView
					.findViewById(R.id.type_name);
			holder.orderStatusLayout = (LinearLayout) convertView
					.findViewById(R.id.order_status);
			holder.checkButton = (Button) convertView
					.findViewById(R.id.ischecked1);
			holder.checkStatusText = (TextView) convertView
					.findViewById(R.id.check_status);
			holder.settlementLayout = (LinearLayout) convertView
					.findViewById(R.id.jieSuan);

			convertView.setTag(holder);
		} else {
			holder = (RecordHolder) convertView.getTag();
		}

		YuCheRecordModel model = records.get(position);
		if (model != null) {

			holder.coachNameText.setText(model.getJiaoLianName());
			holder.nameText.setText(model.getYuyueName());
			holder.phoneText.setText(model.getYuyueMobile());
			holder.timeText.setText(model.getYuyueDT());

			// 隐藏和显示结算布局
			if ("1".equals(model.getType())) {
				holder.settlementLayout.setVisibility(View.GONE);
			} else if ("2".equals(model.getType()) || "3".equals(model.getType())) {
				holder.settlementLayout.setVisibility(View.VISIBLE);
			}

			// Only null or a single space count as pending (待处理); an empty string goes to the else
			// branch and shows the model's status name.
			if (model.getIfTongyi() == null || " ".equals(model.getIfTongyi())) {
				holder.statusText.setText("待处理");
			} else {
				holder.statusText.setText(model.getIfTongyiName());
			}

			// 根据预约日期与当前时间的比较切换选择按钮和状态布局
			if (-1 == TimeUtils.compare_date(model.getYuyueDT(),
					TimeUtils.getNow())) {
				holder.checkButton.setVisibility(View.GONE);
				holder.orderStatusLayout.setVisibility(View.VISIBLE);
				holder.timeText.setTextColor(context.getResources().getColor(
						R.color.red));
			} else {
				holder.checkButton.setVisibility(View.VISIBLE);
				holder.orderStatusLayout.setVisibility(View.GONE);
				holder.timeText.setTextColor(context.getResources().getColor(
						R.color.yuecheRecord_color));
			}

			if (model.isChecked()) {
				holder.checkButton.setBackgroundResource(R.drawable.select_down);
			} else {
				holder.checkButton.setBackgroundResource(R.drawable.select_up);
			}

			// Types other than 1–3 keep the previous label on a recycled row.
			if ("1".equals(model.getType())) {
				holder.typeText.setText("普通约车");
				
			}else if ("2".equals(model.getType())) {
				holder.typeText.setText("自由约车");
			}
			else if ("3".equals(model.getType())) {
				holder.typeText.setText("陪练预约");
			}
			
			/**
			 * 判断已结算和未结算，如果未结算可以被修改和选择
			 */
            if("0".equals(model.getIfJs())||"".equals(model.getIfJs())){
            	holder.checkStatusText.setText("未结算");
            	holder.checkButton.setVisibility(View.VISIBLE);
            }else if("1".equals(model.getIfJs())){
            	holder.checkStatusText.setText("已结算 ");
            	holder.checkButton.setVisibility(View.GONE);
            }
            
            // Replaces the date set earlier with date, start and end: yuyueDT D, sdt "08:00" and
            // edt "10:00" give "D 08:00-10:00", and a null part is printed as "null".
            holder.timeText.setText(model.getYuyueDT()+" "+model.getSdt()+"-"+model.getEdt());

		}

		return convertView;
	}

	class RecordHolder {
		TextView coachNameText;
		TextView nameText;
		TextView phoneText;
		TextView statusText;
		TextView timeText;
		LinearLayout orderStatusLayout;
		Button checkButton;
		TextView typeText;
		TextView checkStatusText;
		LinearLayout settlementLayout;

	}

}
