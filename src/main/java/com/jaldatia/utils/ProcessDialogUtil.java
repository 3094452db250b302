/*
 * Shows and cancels a loading dialog: showDialog builds a dialog from an inflated layout with a
 * spinning image and a message, and either cancel method closes it. The dialog is kept in a field,
 * so show and cancel must be called on the same instance.
 */
package com.jaldatia.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldatia.view.CustomProgressDialog;
import com.ralvivik.R;

public class ProcessDialogUtil {

	 private CustomProgressDialog dialog;
	 private Dialog loadDialog;
	 private Context context;
	 
	 public ProcessDialogUtil(Context context){
		 this.context=context;
	 }
	 public void showDialog(String msg){
		 loadingDialog(msg);
	}
	 
	 
	 /**
	  * Same as closeLoadDialog; does nothing before the first showDialog.
	  */
	 public void cancleDialog(){
		 if(loadDialog!=null){
			 loadDialog.cancel();
		 }
	 }
	 
	 
	    /**
	     * Each call builds and shows a new Dialog and replaces loadDialog, so a later cancel
	     * reaches only the most recent one.
	     */
	    public void loadingDialog(String loadingText) {
	        // 加载对话框显示的View
	        View loadingView = LayoutInflater.from(context).inflate(R.layout.progressdialog_no_deal, null);
	        // Only this inner LinearLayout becomes the dialog content, filling the window; the
	        // inflated root is used just to find it.
	        LinearLayout linearLayout = (LinearLayout) loadingView.findViewById(R.id.dialog_view);
	        ImageView imageView = (ImageView) loadingView.findViewById(R.id.img);
	        // 提示文字
	        TextView loadingTipTextView = (TextView) loadingView.findViewById(R.id.tipTextView);
	        // 加载动画
	        Animation loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.anim);
	        // 使用ImageView显示动画
	        imageView.startAnimation(loadingAnimation);
	        // 设置加载信息
	        loadingTipTextView.setText(loadingText);

	        // 创建自定义样式Dialog
	        loadDialog = new Dialog(context, R.style.loading_dialog);
	        // 是否可以按“返回键”消失
	        loadDialog.setCancelable(true);
	        // 设置布局
	        loadDialog.setContentView(
	                linearLayout,
	                new LinearLayout.LayoutParams(
	                        LinearLayout.LayoutParams.FILL_PARENT,
	                        LinearLayout.LayoutParams.FILL_PARENT)
	        );

	        loadDialog.show();
	    }
	    
	    public void closeLoadDialog() {
	        if (loadDialog != null) {
	            loadDialog.cancel();
	        }
	    }
	
}
