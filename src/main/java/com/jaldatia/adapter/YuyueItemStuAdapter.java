/*
 * Lists YuCheRecordModel booking requests grouped by coach id, each row showing coach name, phone,
 * photo, approval status and the booked date and times. getItem and getView call buildGroups
 * first. buildGroups regroups items, sorts each group with PtSortClass, marks each group's first
 * item as parent and replaces groupedItems. Positions index groupedItems, which holds the same
 * records as items. Group order follows the HashMap's key iteration, not the input order.
 */
package com.jaldatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldatia.model.YuCheRecordModel;
import com.jaldatia.utils.ImageLoadUtils;
import com.jaldatia.utils.PtSortClass;
import com.ralvivik.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class YuyueItemStuAdapter extends BaseAdapter {
	private List<YuCheRecordModel> items;
	private List<YuCheRecordModel> groupedItems;
	private LayoutInflater inflater;
	private boolean collapsed = false;
	private int selectedIndex = 0;
	private int selectedPosition = -1;
	private Button slotButton1,slotButton2,slotButton3,slotButton4,slotButton5;
	private Button slotButton6,slotButton7,slotButton8,slotButton9,slotButton10;
	
	private Map<String, List<YuCheRecordModel>> groupMap;
	private HorizontalScrollView scrollView;
	private Context context;
	private List<String> labels;
	public YuyueItemStuAdapter(Context context,List<YuCheRecordModel> items){
		this.items=items;
		this.inflater=LayoutInflater.from(context);
		this.context=context;
	}
	
	//分组依据 : 根据不同的教练id进行分组
	private Map<String , List<YuCheRecordModel>> groupByCoachId(List<YuCheRecordModel> items){
		// Records that share a coach id, a null id included, collect into one list in input order.
		Map<String , List<YuCheRecordModel>> sections = new HashMap<String,List<YuCheRecordModel>>();
		if(items==null || items.size()<=0){
			return sections;
		}
		for (YuCheRecordModel item : items) {
			if(sections.get(item.getJiaoLianId())==null){
				List<YuCheRecordModel> coaches = new ArrayList<YuCheRecordModel>();
				coaches.add(item);
				sections.put(item.getJiaoLianId(), coaches);
			}else{
				sections.get(item.getJiaoLianId()).add(item);
			}
		}
		return sections;
	}
	@Override
	public int getCount() {
		// Uses the ungrouped size, which equals that of groupedItems because grouping neither
		// drops nor duplicates records.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Rebuilds the groups so the returned record matches the order that getView uses.
		buildGroups();
		return groupedItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Grouping runs before the row is bound, so groupedItems exists and reflects the current
		// items.
		buildGroups();
		YuyueItemStuHolder holder;
		if(convertView==null){
			holder=new YuyueItemStuHolder();
			convertView=inflater.inflate(R.layout.activity_yuyue_item_stu, null);
			holder.nameText=(TextView) convertView.findViewById(R.id.name);
			holder.statusText=(TextView) convertView.findViewById(R.id.status);
			holder.yucheDateText=(TextView) convertView.findViewById(R.id.yucheDate);
			holder.titleText=(TextView) convertView.findViewById(R.id.title);
			holder.checkedButton=(Button) convertView.findViewById(R.id.ischecked1);
			holder.deleteLayout=(LinearLayout) convertView.findViewById(R.id.is_delete);
			holder.phoneText=(TextView) convertView.findViewById(R.id.coachPhone);
			holder.coachImage=(ImageView) convertView.findViewById(R.id.coach_img);
			holder.itemLayout=(LinearLayout) convertView.findViewById(R.id.list_item);
			convertView.setTag(holder);
		}else{
			holder=(YuyueItemStuHolder) convertView.getTag();
		}
		YuCheRecordModel bean=groupedItems.get(position);
		"".equals(bean.getOpdt());
		if(bean!=null){
			holder.phoneText.setText(bean.getJiaoLianMobile());
			holder.nameText.setText(bean.getJiaoLianName());
			// Null or a single space means pending, "1" agreed and "0" refused. Any other value
			// clears the status text.
			if(bean.getIfTongyi()==null || " ".equals(bean.getIfTongyi())){
				holder.statusText.setText("待审核");
			}else{
				if("1".equals(bean.getIfTongyi())){
					holder.statusText.setText("同意");
				}else if("0".equals(bean.getIfTongyi())){
					holder.statusText.setText("拒绝");
				}else{
					holder.statusText.setText("");
				}
			}
			// Joins the date, start and end as "date start-end" before the fixed label.
			holder.yucheDateText.setText(bean.getYuyueDT()+" "+bean.getSdt()+"-"+bean.getEdt()+"(预约练车日期)");
			// The photo URL goes to ImageLoadUtils together with the kept context, and the helper
			// does the loading.
			ImageLoadUtils.getInstance().setPhotoIcon(context, holder.coachImage, bean.getCaochImgUrl());
		}
		
		groupByCoachId(items);
		
		return convertView;
	}
	
	/**
	 * Caches a row's views in its tag so recycled rows skip findViewById.
	 */
	class YuyueItemStuHolder{
		TextView nameText;
		TextView statusText;
		TextView yucheDateText;
		TextView titleText;
		TextView phoneText;
		ImageView coachImage;
		Button checkedButton;
		LinearLayout deleteLayout;
		LinearLayout itemLayout;
	}
	private void buildGroups(){
		groupMap = groupByCoachId(items);
		// Each call builds a new list, so a list obtained earlier from getGroupedItems or getList
		// keeps the previous order.
		groupedItems = new ArrayList<YuCheRecordModel>(); //items ordered group by group, first of each group marked as parent
		Iterator<String> it = groupMap.keySet().iterator();
		while (it.hasNext()) {
		    String key = it.next();
		    List<YuCheRecordModel> group = groupMap.get(key);
			PtSortClass sortClass=new PtSortClass();
			if(group!=null){
				// Sorting reorders the lists inside groupMap, while items itself keeps its order.
				Collections.sort(group, sortClass);
			    // Marks the latest item after sorting. The flag is never reset.
			    group.get(0).setParent(true);
			}
		    for ( YuCheRecordModel grouped : group) {
				groupedItems.add(grouped);
			}
		}
	}
	/**
	 * Null until getView or getItem has run at least once.
	 */
	public List<YuCheRecordModel> getGroupedItems(){
		return groupedItems;
	}
	/**
	 * The name that the screen's listener uses for getGroupedItems.
	 */
	public List<YuCheRecordModel> getList(){
		return groupedItems;
	}
	
}
