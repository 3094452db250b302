/*
 * Binds a list of OrderModel orders to rows of the activity_test1_item layout, reusing recycled
 * rows through OrderViewHolder. Each row shows the organisation, the booked date and hours, the
 * total and order amounts, the order date and a subject label. It also shows a status line whose
 * text and colour depend on the order status and on the mode given to the constructor. The status
 * also decides which of the deposit-time and full-payment-date sections are visible.
 */
package com.jaldatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldatia.model.OrderModel;
import com.jaldatia.utils.StringUtils;
import com.ralvivik.R;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {
	private List<OrderModel> orders;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Mode 1 marks every status as expired in red, while mode 0 shows the plain status in gray or
	 * the main colour. Only these two modes set the status text and colour, so any other value
	 * leaves them as the recycled row had them.
	 */
	private int mode = -1;
	
	public OrderListAdapter(Context context, List<OrderModel> orders, int mode) {
		this.orders = orders;
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.mode = mode;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so callers cannot tell rows apart by id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder = null;
		// Views are looked up once per inflated row and cached in the tag, and a recycled row
		// reuses that holder.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.activity_test1_item, null);
			holder = new OrderViewHolder();
			holder.orgName = (TextView) convertView.findViewById(R.id.org_name);
			holder.yyDate = (TextView) convertView.findViewById(R.id.yy_date);
			holder.yyHours = (TextView) convertView.findViewById(R.id.yyHours);
			holder.totalMoney = (TextView) convertView.findViewById(R.id.total_money);
			holder.orderStatus = (TextView) convertView.findViewById(R.id.order_status);
			holder.orderMoney = (TextView) convertView.findViewById(R.id.order_money);
			holder.orderDate = (TextView) convertView.findViewById(R.id.order_date);
			holder.divider = convertView.findViewById(R.id.line);
			holder.orderMoneyLayout = (RelativeLayout) convertView.findViewById(R.id.orderMoneyLayout);
			holder.depositTimeLayout = (RelativeLayout) convertView.findViewById(R.id.orderDespositTimeLayout);
			holder.depositTime = (TextView) convertView.findViewById(R.id.orderDespositTime);
			holder.depositLine = (View) convertView.findViewById(R.id.orderDespositLine);
			holder.totalDateLayout = (RelativeLayout) convertView.findViewById(R.id.orderTotalDateLayout);
			holder.totalDate = (TextView) convertView.findViewById(R.id.orderTotalDate);
			holder.kmType = (TextView) convertView.findViewById(R.id.km_type);
			convertView.setTag(holder);
		}else {
			holder = (OrderViewHolder)convertView.getTag();
		}
		OrderModel order = orders.get(position);
		// A null entry in the list leaves the row exactly as it was recycled.
		if(order != null) {
			holder.orgName.setText(order.getOrgName());
			// Hours and amounts get unit suffixes by string concatenation. For example, a total of
			// 200 shows as "200元" and 2 hours as "2小时".
			holder.yyHours.setText(order.getYyHours() + "小时");
			holder.yyDate.setText(StringUtils.getDateStr(order.getYyDate()));
			holder.totalMoney.setText(order.getTotalMoney() + "元");
			holder.orderMoney.setText(order.getOrderMoney() + "元");
			holder.orderDate.setText(order.getOrderDate());
			
			//处理科目类型
			if("2".equals(order.getKmType())) {
				holder.kmType.setText("(科目二)");
			}else if("3".equals(order.getKmType())) {
				holder.kmType.setText("(科目三)");
			}else {
				holder.kmType.setText("");
			}
			
			// Status "0" means unpaid, "1" deposit paid, "2" fully paid. This branch hides the
			// deposit line, the divider, and the deposit-time and total-date layouts.
			if("0".equals(order.getOrderStatus())) {//未付款
				if(mode == 1) {//过期
					holder.orderStatus.setText("未付款(过期)");
					holder.orderStatus.setTextColor(context.getResources().getColor(R.color.red));
				}else if(mode == 0){//非过期
					holder.orderStatus.setTextColor(context.getResources().getColor(R.color.gray_a));
					holder.orderStatus.setText("未付款");
				}
				holder.depositLine.setVisibility(View.GONE);
				holder.divider.setVisibility(View.GONE);
				holder.depositTimeLayout.setVisibility(View.GONE);
				holder.totalDateLayout.setVisibility(View.GONE);
			}else if("1".equals(order.getOrderStatus())) {//已付定金
				if(mode == 1) {//过期
					holder.orderStatus.setTextColor(context.getResources().getColor(R.color.red));
					holder.orderStatus.setText("已付定金(过期)");
				}else if(mode == 0) {//非过期
					holder.orderStatus.setTextColor(context.getResources().getColor(R.color.main_color));
					holder.orderStatus.setText("已付定金");
				}
				holder.divider.setVisibility(View.GONE);
				holder.totalDateLayout.setVisibility(View.GONE);
				holder.depositTime.setText(order.getPayDepositTime());
				holder.depositLine.setVisibility(View.VISIBLE);
				holder.depositTimeLayout.setVisibility(View.VISIBLE);
			}else if("2".equals(order.getOrderStatus())) {//已付款
				if(mode == 1) {//过期
					holder.orderStatus.setTextColor(context.getResources().getColor(R.color.red));
					holder.orderStatus.setText("已付款(过期)");
				}else if(mode == 0) {//非过期
					holder.orderStatus.setTextColor(context.getResources().getColor(R.color.main_color));
					holder.orderStatus.setText("已付款");
				}
				holder.divider.setVisibility(View.VISIBLE);
				holder.depositTimeLayout.setVisibility(View.GONE);
				holder.totalDateLayout.setVisibility(View.VISIBLE);
				holder.totalDate.setText(order.getPayTotalTime());
			}
		}
		return convertView;
	}
	
	class OrderViewHolder {
		TextView orgName;
		TextView yyDate;
		TextView yyHours;
		TextView totalMoney;
		
		TextView orderStatus;
		TextView orderMoney;
		TextView orderDate;
		View divider;
		
		RelativeLayout orderMoneyLayout;
		RelativeLayout depositTimeLayout;
		TextView depositTime;
		View depositLine;
		RelativeLayout totalDateLayout;
		TextView totalDate;
		TextView kmType;
	}
	

}
