package com.jaldatia.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.ralvivik.R;

/**
 * A two-choice popup at the bottom of the screen, with a cancel button. Both choices go to the
 * caller's listener (R.id.btn_take_photo, R.id.btn_pick_photo); the type code names the choice:
 * "1" the subject (科目二/科目三), "2" the payment (在线支付/现场支付), "3" the deposit (是/否),
 * any other the avatar photo (拍照/从相册选择).
 */
public class SelectPicPopupWindow extends PopupWindow {

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick, String type) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.alert_dialog, null);
		Button firstButton = (Button) view.findViewById(R.id.btn_take_photo);
		Button secondButton = (Button) view.findViewById(R.id.btn_pick_photo);
		if ("1".equals(type)) {
			firstButton.setText("科目二");
			secondButton.setText("科目三");
		} else if ("2".equals(type)) {
			firstButton.setText("在线支付");
			secondButton.setText("现场支付");
		} else if ("3".equals(type)) {
			firstButton.setText("是");
			secondButton.setText("否");
		}
		firstButton.setOnClickListener(itemsOnClick);
		secondButton.setOnClickListener(itemsOnClick);
		view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.dialogWindowAnim);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}
}
