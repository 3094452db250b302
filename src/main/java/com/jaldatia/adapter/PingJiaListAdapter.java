/*
 * Binds PingJiaModel evaluation records to rows of the activity_pingjia_item layout, reusing
 * recycled rows through PingJiaViewHolder. Each row shows the evaluator, coach, car number,
 * remark, time and a yes/no eat flag. It also shows an optional header with the total record count
 * and one to five star images for the grade.
 */
package com.jaldatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldatia.model.PingJiaModel;
import com.ralvivik.R;

import java.util.List;

public class PingJiaListAdapter extends BaseAdapter {
	private List<PingJiaModel> pingJiaList;
	LayoutInflater inflater;

	public PingJiaListAdapter(Context context, List<PingJiaModel> pingJiaList) {
		this.pingJiaList = pingJiaList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PingJiaViewHolder holder = null;
		if(convertView == null) {
			holder = new PingJiaViewHolder();
			convertView = inflater.inflate(R.layout.activity_pingjia_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.coachName = (TextView) convertView.findViewById(R.id.coach_name);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.carNum = (TextView) convertView.findViewById(R.id.carNum);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.eat = (TextView) convertView.findViewById(R.id.eat);
			holder.star1 = (ImageView) convertView.findViewById(R.id.iv_star_1_on);
			holder.star2 = (ImageView) convertView.findViewById(R.id.iv_star_2_on);
			holder.star3 = (ImageView) convertView.findViewById(R.id.iv_star_3_on);
			holder.star4 = (ImageView) convertView.findViewById(R.id.iv_star_4_on);
			holder.star5 = (ImageView) convertView.findViewById(R.id.iv_star_5_on);
			convertView.setTag(holder);
		}else {
			holder = (PingJiaViewHolder)convertView.getTag();
		}
		PingJiaModel pingjia = pingJiaList.get(position);
		// A null entry skips text binding, so the row keeps the texts of the item it was recycled
		// from.
		if(pingjia != null) {
			// Only entries marked as parent show the header, and it counts the whole list; for
			// example, seven records give "共有 7 条评价信息记录".
			if(pingjia.isParent()) {
				holder.title.setVisibility(View.VISIBLE);
				holder.title.setText("共有 "+pingJiaList.size()+" 条评价信息记录");
			}else {
				holder.title.setVisibility(View.GONE);
			}
			holder.name.setText(pingjia.getPingJiaName());
			holder.coachName.setText(pingjia.getJiaoLianName());
			holder.carNum.setText(pingjia.getCarNum());
			holder.content.setText(pingjia.getRemak());
			holder.time.setText(pingjia.getPingJiaDT());
			if(pingjia.isEat()) {
				holder.eat.setText("是");
			}else {
				holder.eat.setText("否");
			}
		}
		
		//设置星星
		if(pingjia != null && !"".equals(pingjia.getGradeValue())) {
			String gradeStr = pingjia.getGradeValue();
			// The empty test cannot match after the outer check, so this line in effect maps a
			// null grade to "0", which then hides every star.
			if(("").equals(gradeStr) || gradeStr == null) {
				gradeStr = "0";
			}
			// A grade that is not a whole number makes Integer.parseInt throw
			// NumberFormatException out of getView.
			int gradeValue = Integer.parseInt(gradeStr);
			// Grades outside 1..5, including 0, match no case and hide every star.
			switch (gradeValue) {
			case 5:
				holder.star1.setVisibility(View.VISIBLE);
				holder.star2.setVisibility(View.VISIBLE);
				holder.star3.setVisibility(View.VISIBLE);
				holder.star4.setVisibility(View.VISIBLE);
				holder.star5.setVisibility(View.VISIBLE);
				break;
			case 4:
				holder.star1.setVisibility(View.VISIBLE);
				holder.star2.setVisibility(View.VISIBLE);
				holder.star3.setVisibility(View.VISIBLE);
				holder.star4.setVisibility(View.VISIBLE);
				holder.star5.setVisibility(View.GONE);
				break;
			case 3:
				holder.star1.setVisibility(View.VISIBLE);
				holder.star2.setVisibility(View.VISIBLE);
				holder.star3.setVisibility(View.VISIBLE);
				holder.star4.setVisibility(View.GONE);
				holder.star5.setVisibility(View.GONE);
				break;
			case 2:
				holder.star1.setVisibility(View.VISIBLE);
				holder.star2.setVisibility(View.VISIBLE);
				holder.star3.setVisibility(View.GONE);
				holder.star4.setVisibility(View.GONE);
				holder.star5.setVisibility(View.GONE);
				break;
			case 1:
				holder.star1.setVisibility(View.VISIBLE);
				holder.star2.setVisibility(View.GONE);
				holder.star3.setVisibility(View.GONE);
				holder.star4.setVisibility(View.GONE);
				holder.star5.setVisibility(View.GONE);
				break;
			default:
				holder.star1.setVisibility(View.GONE);
				holder.star2.setVisibility(View.GONE);
				holder.star3.setVisibility(View.GONE);
				holder.star4.setVisibility(View.GONE);
				holder.star5.setVisibility(View.GONE);
				break;
			}
		}
		return convertView;
	}

	@Override
	public int getCount() {
		return pingJiaList.size();
	}

	@Override
	public Object getItem(int position) {
		return pingJiaList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply the row positions.
		return position;
	}
	class PingJiaViewHolder {
		TextView name;
		TextView coachName;
		TextView title;
		TextView carNum;
		TextView content;
		TextView time;
		TextView eat;
		ImageView star1;
		ImageView star2;
		ImageView star3;
		ImageView star4;
		ImageView star5;
	}
}
