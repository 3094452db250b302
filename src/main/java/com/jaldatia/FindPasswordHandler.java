/*
 * Maps msg.what codes to feedback for the password screen. Each handled code first closes the
 * progress dialog and then shows a fixed toast. 200 additionally opens MainActivity and finishes,
 * and 202 clears the input fields.
 */
package com.jaldatia;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elriza.lee.fragmenttabhost.MainActivity;
import com.jaldatia.view.ToastUtil;

/*
 * 密码找回
 */
class FindPasswordHandler extends Handler {

	final FindPasswordActivity findPasswordActivity;
	
	FindPasswordHandler(FindPasswordActivity findPasswordActivity) {
		super();
		this.findPasswordActivity = findPasswordActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		// msg.obj is cast to String here, so it must be a String or null for every code.
		String msgObj = (String) msg.obj;
		switch (what) {
		case 1:
			//服务出现异常
			findPasswordActivity.progressDialog.cancleDialog();
			ToastUtil.showMessage(findPasswordActivity.context, "服务出现异常,注册失败");
			break;
		case 2:
			//联网出现异常
			findPasswordActivity.progressDialog.cancleDialog();
			ToastUtil.showMessage(findPasswordActivity.context, "联网出现异常,注册失败");
			break;
		case 3:
			//请求发送验证码
			findPasswordActivity.progressDialog.cancleDialog();
			ToastUtil.showMessage(findPasswordActivity.context, "验证码请求成功");
			break;
		case 4:
			//服务器出现异常，验证码请求失败
			findPasswordActivity.progressDialog.cancleDialog();
			ToastUtil.showMessage(findPasswordActivity.context, "服务器出现异常，验证码请求失败");
			break;
		case 5:
			//联网出现异常，验证码请求失败
			findPasswordActivity.progressDialog.cancleDialog();
			ToastUtil.showMessage(findPasswordActivity.context, "联网出现异常，验证码请求失败");
			break;
		case 200:
			//注册成功
			findPasswordActivity.progressDialog.cancleDialog();
			ToastUtil.showMessage(findPasswordActivity.context, "注册成功");
			Intent intent2=new Intent(findPasswordActivity.context,MainActivity.class);
			// MainActivity receives the extra "regSuccess" with the same string as its value.
			intent2.putExtra("regSuccess", "regSuccess");
			findPasswordActivity.startActivity(intent2);
			findPasswordActivity.finish();
			break;
		// This is the last case, so the missing break has no effect; codes outside the seven
		// listed match nothing and the dialog stays open.
		case 202:
			//注册失败，手机号已经注册过了
			findPasswordActivity.progressDialog.cancleDialog();
			ToastUtil.showMessage(findPasswordActivity.context, "注册失败，改手机号已经注册过了");
			findPasswordActivity.clearInputs();
		}
	}
}
