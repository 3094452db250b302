/*
 * Builds a title-less, centered dialog from the show_message_dialog layout and exposes its title,
 * description text and cancel and OK buttons for the caller to set up before show(). Fields are
 * static and shared by all instances, so each new MessageDialog replaces the dialog the others
 * show and close.
 */
package com.jaldatia.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralvivik.R;

public class MessageDialog {

	private static Context mContext;
	private static Dialog dialog;
	private static TextView titleText;
	private static TextView textStr;
	private static Button cancleBtn;
	private static Button okBtn;

	/**
	 * Stores the context first because initDiaog reads it.
	 */
	public MessageDialog(Context context) {
		mContext = context;
		initDiaog();
	}

	public static void initDiaog() {
		dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.show_message_dialog);
		Window window = dialog.getWindow();
		window.getAttributes().width = Utils.getWindowWidth(mContext) -40;
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.dialogNewStyle);
		titleText = (TextView) window.findViewById(R.id.tvTitle);
		textStr =(TextView) window.findViewById(R.id.update_description);
		cancleBtn = (Button) window.findViewById(R.id.btnCancle);
		okBtn = (Button) window.findViewById(R.id.btnCommit);
	}

	public Button getOkBtn() {
		return okBtn;
	}

	public Button getCanclBtn(){
		return cancleBtn;
	}
	public TextView getTitleText(){
		return titleText;
	}
	public TextView getUpdateText(){
		return textStr;
	}
	public void close() {
		// close and show do nothing until a dialog has been built.
		if (dialog != null)
			dialog.dismiss();
	}

	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}
}
