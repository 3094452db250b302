/*
 * Handles the confirm button of a booking dialog in XuecheActivity. If generalRadio is checked, it
 * checks login, then checks the user's status against the saved select_km2 choice and opens
 * YuyueActivity_Stu. If freedomCarRadio is checked, it opens YuCheStuActivity instead. Any early
 * return leaves the dialog open; only a pass that falls through reaches the cancel at the end.
 */
package com.jaldatia;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class AppointmentClickListener implements View.OnClickListener {

	final XuecheActivity activity;

	private final Dialog dialog;

	AppointmentClickListener(XuecheActivity xuecheActivity, Dialog dialog) {
		this.activity = xuecheActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent attestationintent = new Intent(activity.context,
				AttestationActivity.class);
		Intent yuyueintent = null;
		String km2status = "";

		// The saved choice picks the status the user must hold: "2" needs status "4", and "3"
		// needs "5". Any other value leaves km2status empty, so the match later succeeds only for
		// an empty status.
		String select_km2 = activity.getPref("select_km2", "type");
		if ("2".equals(select_km2)) {
			km2status = "4";
		} else if ("3".equals(select_km2)) {
			km2status = "5";
		}

		if (activity.generalRadio.isChecked()) {// 正常约车

			// A login status of "1" aborts with no message, while "2" sends the user to
			// AttestationActivity.
			if ("1".equals(activity.checkLoginStatus()))
				return;

			if ("2".equals(activity.checkLoginStatus())) {// 未认证
				activity.startActivity(attestationintent);
				return;
			}

			// Statuses "1", "2" and "10" are rejected outright with a long toast.
			if ("1".equals(app.state.AppState.loggedInUser.getStatus())
					|| "2".equals(app.state.AppState.loggedInUser.getStatus())
					|| "10".equals(app.state.AppState.loggedInUser
							.getStatus())) {
				Toast.makeText(activity.context, "只有学到科目二、科目三的学员，才可以操作预约教练功能", Toast.LENGTH_LONG)
						.show();
				return;
			} else {
				if (km2status.equals(app.state.AppState.loggedInUser
						.getStatus())) {
					yuyueintent = new Intent(activity.context,
							YuyueActivity_Stu.class);
					activity.startActivity(yuyueintent);
				} else {
					Toast.makeText(activity.context,
							"当前学员没有学到科目" + select_km2 + "不能进行正常约车",
							Toast.LENGTH_SHORT).show();
					return;
				}
			}

		} else if (activity.freedomCarRadio.isChecked()
				&& "0".equals(app.state.AppState.currentUserId)) {// 免费约车
			// This path runs only when currentUserId is "0"; otherwise neither branch runs and the
			// dialog is just cancelled.
			if ("1".equals(activity.checkLoginStatus()))
				return;

			yuyueintent = new Intent(activity.context,
					YuCheStuActivity.class);
			activity.startActivity(yuyueintent);
		}

		dialog.cancel();
	}
}
