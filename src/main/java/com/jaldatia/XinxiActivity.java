/*
 * A personal-centre tab fragment. It inflates its layout, binds the rows by id, shows the
 * logged-in user's phone as the nickname and routes row taps to login, about, feedback, register,
 * image download, service-phone dialling and logout. Login state lives in the shared AppState;
 * logout clears its user fields and starts MainActivity with an "exit" extra. Dialling first tries
 * a reflective call into the hidden telephony interface and falls back to the system dialer.
 */
package com.jaldatia;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.state.AppState;

import com.elriza.lee.fragmenttabhost.MainActivity;
import com.jaldatia.view.ToastUtil;
import com.ralvivik.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 个人中心页面
 * 
 *
 */
public class XinxiActivity extends Fragment implements View.OnClickListener{
	private RelativeLayout feedbackLayout;
	//关于我们
	private RelativeLayout aboutLayout,registerLayout,downloadLayout;
	//登录注册
	private RelativeLayout loginLayout,exitLayout;
	//服务电话
	private RelativeLayout phoneLayout,newsLayout;
	private TextView servicePhoneText,titleText;//服务电话
	private TextView nickNameText;//昵称
	private TextView cardText;//卡号
	private Context context;
	private ViewGroup container;
	private Button actionButton;
	private View rootView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment machinery adds the returned view to the
		// container itself.
		return  inflater.inflate(R.layout.activity_xinxi, container,false);
		
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// rootView must be set before initViews, which looks up every view through it.
		rootView=view;
		context=getActivity();
		initViews();
		updateNickName();
	}
	/**
	 * 更新昵称
	 */
	private void updateNickName(){
		if(AppState.loggedInUser!=null){
			// The nickname line shows the user's phone value.
			nickNameText.setText("用户昵称:"+AppState.loggedInUser.getPhone());
		}else{
			nickNameText.setText("请进行登陆");
		}
	}
	private void initViews(){
		//找到控件
		loginLayout=(RelativeLayout) rootView.findViewById(R.id.mime_layout_05);
		aboutLayout=(RelativeLayout) rootView.findViewById(R.id.mime_layout_01);
		registerLayout=(RelativeLayout) rootView.findViewById(R.id.mime_layout_08);
		nickNameText=(TextView) rootView.findViewById(R.id.nickName);
		cardText=(TextView) rootView.findViewById(R.id.card_text);
		phoneLayout=(RelativeLayout) rootView.findViewById(R.id.mime_layout_06);
		exitLayout=(RelativeLayout) rootView.findViewById(R.id.exit);
		servicePhoneText=(TextView) rootView.findViewById(R.id.service_phone);
		feedbackLayout=(RelativeLayout) rootView.findViewById(R.id.feedback);
		titleText=(TextView) rootView.findViewById(R.id.title);
		downloadLayout=(RelativeLayout) rootView.findViewById(R.id.down_img);
		downloadLayout.setOnClickListener(this);
		//设置标题信息
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("个人中心");
		//事件监听器
		phoneLayout.setOnClickListener(this);
		loginLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		registerLayout.setOnClickListener(this);
		updateExitVisibility();
	}
	/**
	 * 更新注销按钮的可见性
	 */
	private void updateExitVisibility(){
		// The logout row is shown and wired only when the user has a non-empty mId; otherwise this
		// code leaves its visibility unchanged and gives it no listener.
		if(AppState.loggedInUser!=null&&AppState.loggedInUser.getmId()!=null
				&&!"".equals(AppState.loggedInUser.getmId())){
			exitLayout.setVisibility(View.VISIBLE);
			//注销登陆
			exitLayout.setOnClickListener(this);
		}
	}
	private String servicePhone="";
	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
		case R.id.mime_layout_05:
			// A logged-in user gets a toast instead of the login screen.
			if(AppState.loggedInUser!=null){
				ToastUtil.showMessage(context, "您已经处于登录状态，不需要再登录,注销后可进行登录");
			}else{
				// Resets the shared status code to "0" before opening login.
				AppState.currentStatusCode="0";
				startActivity(new Intent(context, LoginActivity.class));
			}
			break;
		case R.id.mime_layout_01:
			startActivity(new Intent(context, GuanyuwomenActivity.class));
			break;
		case R.id.mime_layout_06:
			// The number is taken from the part of the text after a colon: "Tel:12345" splits into
			// two parts and dials "12345". Text with no colon, or with more than one colon, dials
			// nothing.
			if(servicePhoneText.getText().toString()!=null&&!"".equals(servicePhoneText.getText().toString())){
				String []strs=servicePhoneText.getText().toString().split(":");
				if(strs.length==2){
					servicePhone=strs[1];
					dialPhone(servicePhone);
				}
			}
			break;
		case R.id.feedback://意见反馈
			startActivity(new Intent(context, YijianfankuiActivity.class));
			break;
		case R.id.exit:			
			// Logout clears the user, coach, city and search state and resets the user id and
			// status code to "0".
			AppState.loggedInUser=null;
			AppState.coach=null;
			AppState.remarkText="";
			AppState.currentSearchText="";
			AppState.currentUserId="0";
			AppState.currentStatusCode="0";
			Intent intent=new Intent(context,MainActivity.class);
			// The "exit" extra tells MainActivity that it was started by logout.
			intent.putExtra("exit", "exit");
			startActivity(intent);
			break;
		case R.id.mime_layout_08:// 注册
			startActivity(new Intent(context, ZhuceActivity.class));
			break;
		case R.id.down_img:
			startActivity(new Intent(context, DownImgActivity.class));
			break;
		default:
			break;
		}
		
	}
	/**
	 * Looks up the hidden getITelephony method on TelephonyManager and calls dial on the object it
	 * returns. If the lookup fails, or the invoke throws any of the caught exceptions, it falls
	 * back to dialWithDialer.
	 */
	private void dialPhone(String name) {
		Method getITelephonyMethod = null;
		try {
			getITelephonyMethod = TelephonyManager.class.getDeclaredMethod(
					"getITelephony", (Class[]) null);
			getITelephonyMethod.setAccessible(true);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		if (getITelephonyMethod == null) {
			dialWithDialer(name);
			return;
		}
		// 通过反射执行
		try {
			// 注意一下METHOD INVOKE的参数，第一个是要执行方法的对象，第二个是方法的参数
			Object iTelephony = getITelephonyMethod.invoke((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE), (Object[]) null);
			// 反射执行dial命令
			iTelephony.getClass().getDeclaredMethod("dial",
					new Class[] { String.class }).invoke(iTelephony, name);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			dialWithDialer(name);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			dialWithDialer(name);
		} catch (SecurityException e) {
			e.printStackTrace();
			dialWithDialer(name);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			dialWithDialer(name);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			dialWithDialer(name);
		}
	}
	/**
	 * ACTION_DIAL only opens the dialer with the number filled in. When no app handles it, a toast
	 * is shown instead.
	 */
	private void dialWithDialer(String name) {
		try {
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + name)));
		} catch (ActivityNotFoundException e) {
			ToastUtil.showMessage(context, "无法拨打电话");
		}
	}

}
