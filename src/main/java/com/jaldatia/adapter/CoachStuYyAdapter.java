/*
 * Binds a list of UserYyModel bookings to rows that show the school, coach, booking time and a
 * status line. Rows are recycled through a holder kept in each view's tag. getView builds the row
 * texts from the model's type, payment, practice and apply flags. It relies on DateUtil for the
 * time range, and for the status when no application has been made. The adapter keeps a reference
 * to the list it is given and reads items from it by position.
 */
package com.jaldatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldatia.model.UserYyModel;
import com.jaldatia.utils.DateUtil;
import com.ralvivik.R;

import java.util.List;

public class CoachStuYyAdapter extends BaseAdapter{
	private List<UserYyModel> items;
	private LayoutInflater inflater;
	private Context context;
	
	public CoachStuYyAdapter(Context context,List<UserYyModel> items){
		this.inflater=LayoutInflater.from(context);
		this.items=items;
		this.context=context;
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CoachStuYyHolder holder;
		if(convertView==null){
			holder=new CoachStuYyHolder();
			convertView=inflater.inflate(R.layout.activity_coach_stu_yy_item, null);
			holder.schoolText=(TextView) convertView.findViewById(R.id.school_text);
			holder.coachText=(TextView) convertView.findViewById(R.id.coach_text);
			holder.yyDateText=(TextView) convertView.findViewById(R.id.yy_date_text);
			holder.statusText=(TextView) convertView.findViewById(R.id.status);
			holder.statusDescText=(TextView) convertView.findViewById(R.id.status_desc);
		    holder.invalidDescText=(TextView) convertView.findViewById(R.id.invalid_desc);
			convertView.setTag(holder);
		}else{
			holder=(CoachStuYyHolder) convertView.getTag();
		}
		UserYyModel bean=items.get(position);
		if(bean!=null){
			// The invalid-time note is shown only for type "2" and hidden for every other type,
			// because a recycled row may still show the note from an earlier booking.
			if("2".equals(bean.getType())){
				holder.invalidDescText.setVisibility(View.VISIBLE);
				holder.invalidDescText.setText("支付后"+bean.getInvalid_time()+" 分钟未付款,订单将会作废");
			}else{
				holder.invalidDescText.setVisibility(View.GONE);
			}
			String typeDesc="";
			if("1".equals(bean.getType())){
				typeDesc=" (普通预约)";
			}else if("2".equals(bean.getType())){
				typeDesc=" (自由预约)";
			}else if("3".equals(bean.getType())){
				typeDesc=" (陪练)";
			}
			// start and end join the same date string to the start time and to the time from
			// getNextDateHourse, and DateUtil.isValid checks them against the buffer minutes.
			String nextDateHourse=DateUtil.getDateTime(DateUtil.getNextDateHourse(bean.getSDT()));
			String changeDateStr=DateUtil.changeDateType(bean.getSDT());
			String start=changeDateStr+" "+DateUtil.getDateTime(bean.getSDT());
			String end=changeDateStr+" "+nextDateHourse;
			
			String ifxc="";
			if("0".equals(bean.getIFXC())){
				ifxc="(未练车)";
			}else if("1".equals(bean.getIFXC())){
				ifxc="(已练过车)";
			}
			
			// IFApply "1" shows the applied text plus the practice note, e.g. IFXC "1" gives "已经申请
			// (已练过车)". Otherwise the status is set only when isValid returns a two-element result
			// starting with "yes" or "no", and the text shown is its second entry.
			if("1".equals(bean.getIFApply())){
				holder.statusText.setText("已经申请 "+ifxc);
			}else{
				String[] result=DateUtil.isValid(bean.getBuffer_Time(), start, end, changeDateStr);
				if(result!=null && result.length==2){
					if("no".equals(result[0])){
						holder.statusText.setText(result[1]);
					}else if("yes".equals(result[0])){
						holder.statusText.setText(result[1]);
					}
				}
			}
			String ifPayDesc="";
			if("1".equals(bean.getIf_pay())){
				ifPayDesc=" (已支付)";
			}
			String validDesc="";
			// parseInt throws on a null or non-numeric buffer time. A value of 10 adds the note
			// with 10 minutes, while 0 or less adds nothing.
			if(Integer.parseInt(bean.getBuffer_Time())>0){
				validDesc=" 可提前或延迟"+bean.getBuffer_Time()+" 分钟练车";
			}
			holder.schoolText.setText(bean.getJxOrgName()+typeDesc+validDesc+ifPayDesc);
			holder.yyDateText.setText("预约练车日期  "+bean.getSDT()+"-"+nextDateHourse);
			holder.coachText.setText("预约教练  "+bean.getJiaoLianName()+" 联系电话 "+bean.getJiaoLianMobile());
		}
		
		return convertView;
	}
	
	class CoachStuYyHolder{
		TextView schoolText;
		TextView coachText;
		TextView yyDateText;
		TextView statusText;
		TextView statusDescText;
	    TextView invalidDescText;
	}
}
