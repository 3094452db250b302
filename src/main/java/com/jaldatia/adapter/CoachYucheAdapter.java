/*
 * Shows UserYyModel bookings as rows grouped by the coach's mobile number, each with coach name,
 * phone, photo, payment status and booked time. getItem and getView call buildGroups first.
 * buildGroups regroups the shared items list, sorts each group with SortClass, marks each group's
 * first item as parent and rebuilds groupedItems from scratch. Positions therefore index
 * groupedItems, whose size equals that of items because each item lands in exactly one group.
 * Group order follows the HashMap's key iteration, not the input order.
 */
package com.jaldatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldatia.model.UserYyModel;
import com.jaldatia.utils.DateUtil;
import com.jaldatia.utils.ImageLoadUtils;
import com.jaldatia.utils.SortClass;
import com.ralvivik.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CoachYucheAdapter extends BaseAdapter{
	private List<UserYyModel> items;
	private List<UserYyModel> groupedItems;
	private LayoutInflater inflater;
	private boolean collapsed = false;
	private int selectedIndex = 0;
	private Map<String, List<UserYyModel>> groupMap;
	private Context context;
	
	public CoachYucheAdapter(Context context,List<UserYyModel> items){
		this.items=items;
		this.inflater=LayoutInflater.from(context);
		this.context=context;
	}
	
	//分组依据 : 根据教练手机号进行分组
	private Map<String , List<UserYyModel>> groupByMobile(List<UserYyModel> items){
		// Items with the same mobile, a null one included, share a list, and within that list they
		// keep their input order until buildGroups sorts it.
		Map<String , List<UserYyModel>> sections = new HashMap<String,List<UserYyModel>>();
		if(items==null || items.size()<=0){
			return sections;
		}
		for (UserYyModel item : items) {
			if(sections.get(item.getJiaoLianMobile())==null){
				List<UserYyModel> smses=new ArrayList<UserYyModel>();
				smses.add(item);
				sections.put(item.getJiaoLianMobile(), smses);
			}else{
				sections.get(item.getJiaoLianMobile()).add(item);
			}
		}
		return sections;
		
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Regrouping here, as in getView, means the returned item reflects items as they are at
		// the time of the call.
		buildGroups();
		return groupedItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CoachYucheHolder holder;
		buildGroups();
		if(convertView==null){
			holder=new CoachYucheHolder();
			convertView=inflater.inflate(R.layout.activity_yuche_record, null);
			holder.nameText=(TextView) convertView.findViewById(R.id.name);
			holder.phoneText=(TextView) convertView.findViewById(R.id.coachPhone);
			holder.statusText=(TextView) convertView.findViewById(R.id.status);
			holder.yucheDateText=(TextView) convertView.findViewById(R.id.yucheDate);
			holder.titleText=(TextView) convertView.findViewById(R.id.title);
			holder.photoImage=(ImageView) convertView.findViewById(R.id.coach_photo);
			holder.checkedButton=(Button) convertView.findViewById(R.id.ischecked1);
			holder.deleteLayout=(LinearLayout) convertView.findViewById(R.id.is_delete);
			holder.invalidDescText=(TextView) convertView.findViewById(R.id.invaildDesc);
			holder.itemLayout=(LinearLayout) convertView.findViewById(R.id.list_item);
			convertView.setTag(holder);
		}else{
			holder=(CoachYucheHolder) convertView.getTag();
		}
		UserYyModel bean=groupedItems.get(position);
		String endDate=DateUtil.getDateTime(DateUtil.getNextDateHourse(bean.getSDT()));
		
		if(bean!=null){
			// The invalid-time note is set for every row, and only unpaid rows carry the (作废) mark
			// when IFinvalid is "1".
			holder.invalidDescText.setText("预约后 "+bean.getInvalid_time()+" 分钟未支付，订单自动作废");
			String ifinvalidDesc="";
			if("1".equals(bean.getIFinvalid())){
				ifinvalidDesc="(作废)";
			}
			holder.phoneText.setText(bean.getJiaoLianMobile());
			if("".equals(bean.getOpDT())){
				holder.nameText.setText(bean.getJiaoLianName());
			}else{
				holder.nameText.setText(bean.getJiaoLianName());
			}
			ImageLoadUtils.getInstance().setPhotoIcon(context, holder.photoImage, bean.getCaoch_img_url());
			// Only If_pay "0" counts as unpaid; any other value, null included, shows as paid.
			if("0".equals(bean.getIf_pay())){
				holder.statusText.setText("未付款"+ifinvalidDesc);
			}else{
				holder.statusText.setText("已付款");
			}
			holder.yucheDateText.setText(bean.getSDT()+"-"+endDate+"(预约练车时间"+")");
			
		}
		return convertView;
	}
	class CoachYucheHolder{
		TextView nameText;
		TextView phoneText;
		TextView statusText;
		TextView yucheDateText;
		TextView titleText;
		ImageView photoImage;
		TextView extraText;
		Button checkedButton;
		LinearLayout deleteLayout;
		LinearLayout itemLayout;
		TextView invalidDescText;
	}
	/**
	 * Each call replaces groupedItems with a new list, so a list returned earlier by
	 * getGroupedItems does not follow later rebuilds.
	 */
	private void buildGroups(){
		groupMap = groupByMobile(items);
		groupedItems = new ArrayList<UserYyModel>(); //items ordered group by group, first of each group marked as parent
		Iterator<String> it = groupMap.keySet().iterator();
		while (it.hasNext()) {
		    String key = it.next();
		    List<UserYyModel> group = groupMap.get(key);
			// Sorting reorders the lists held in groupMap, while items itself keeps its order.
			Collections.sort(group, new SortClass());
		    // setParent is only ever set to true here, so a former first item keeps the flag if a
		    // later sort moves it down.
		    group.get(0).setParent(true);
		    for ( UserYyModel grouped : group) {
				groupedItems.add(grouped);
			}
		}
	}
	/**
	 * Null until getView or getItem has run once.
	 */
	public List<UserYyModel> getGroupedItems(){
		return groupedItems;
	}
	/**
	 * getList and getItems: the names that the screens' listeners use for getGroupedItems.
	 */
	public List<UserYyModel> getList(){
		return groupedItems;
	}
	public List<UserYyModel> getItems(){
		return groupedItems;
	}
	
}
