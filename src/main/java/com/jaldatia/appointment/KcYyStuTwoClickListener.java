/*
 * Handles the two option buttons of the popup in KcYyStuTwoActivity. The popup is dismissed first,
 * and then the typeCode set when the popup opened decides what the buttons mean. "1" picks subject
 * 2 or 3 with its hourly price, "2" picks the pay type, and "3" picks payMode. Any other typeCode
 * only closes the popup.
 */
package com.jaldatia.appointment;

import android.view.View;
import android.widget.Toast;

import com.ralvivik.R;

/** 弹出窗口选项点击事件监听器 */
class KcYyStuTwoClickListener implements View.OnClickListener {

	final KcYyStuTwoActivity activity;
	
	KcYyStuTwoClickListener(KcYyStuTwoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.picPopup.dismiss();
		switch (v.getId()) {
		// This button holds the first choice of each pair: subject 2, pay type "1", or payMode
		// "1".
		case R.id.btn_take_photo:
			if("1".equals(activity.typeCode)){
				//准备修改科目
				activity.subjectText.setText("科目二");
				activity.subjectType = "2";
				activity.priceText.setText(activity.subject2Money + "元/小时");
				// Double.parseDouble throws on a null or non-numeric subject2Money, and by then
				// the labels and subjectType have already changed.
				activity.unitPrice = Double.parseDouble(activity.subject2Money);
			}else if("2".equals(activity.typeCode)){
				//准备修改订单付款方式
				activity.orderWayText.setText("在线支付");
				activity.payType = "1";
				activity.tipLayout.setVisibility(View.GONE);
			}else if("3".equals(activity.typeCode)){
				//准备修改订单状态
				activity.orderStatusText.setText("是");
				activity.payMode = "1";
			}	
			break;
		case R.id.btn_pick_photo:
			if("1".equals(activity.typeCode)){
				//准备修改科目
				activity.subjectText.setText("科目三");
				activity.subjectType = "3";
				activity.priceText.setText(activity.subject3Money + "元/小时");
				activity.unitPrice = Double.parseDouble(activity.subject3Money);	
			}else if("2".equals(activity.typeCode)){
				//准备修改订单付款方式
				activity.orderWayText.setText("现场支付");
				activity.payType = "0";
				// Pay type "0" shows tipLayout, while pay type "1" hides it.
				activity.tipLayout.setVisibility(View.VISIBLE);
			}else if("3".equals(activity.typeCode)){
				//准备修改订单状态
				activity.orderStatusText.setText("否");
				activity.payMode = "0";			
				Toast.makeText(activity.context,"不交付定金可能预约不上!",Toast.LENGTH_LONG).show();
			}				
			break;
		default:
			break;
		}		
	}
}
