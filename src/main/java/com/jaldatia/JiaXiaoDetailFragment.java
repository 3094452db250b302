/*
 * Shows the detail page of the logged-in user's driving school. onViewCreated builds the view
 * references and registers two broadcast receivers. Only when AppState has a logged-in user does
 * it post a JSON request for that user's organization, and the reply comes back to the fragment's
 * handler under code 500001. bindOrgInfo fills the texts, price, coordinates and logo from the
 * first OrgInfo entry. The stored orgId, orgName, longitude and latitude later feed the map and
 * sign-up screens that onClick opens. The avatar is read from a per-user file on external storage
 * or fetched by AvatarDownloadTask, which saves it and sends message 100 to the same handler.
 */
package com.jaldatia;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.state.AppState;
import com.elriza.lee.fragmenttabhost.MainActivity;
import com.jaldatia.model.JiaXiaoModel;
import com.jaldatia.model.NewsModel;
import com.jaldatia.utils.HttpClientUtils;
import com.jaldatia.utils.JsonUtils;
import com.jaldatia.utils.ProcessDialogUtil;
import com.jaldatia.utils.ZIP;
import com.jaldatia.view.JxScrollView;
import com.jaldatia.view.RoundImageView;
import com.jaldatia.view.ToastUtil;
import com.ralvivik.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.taptwo.android.widget.BaseHelper;

/**
 * 驾校详情Fragment
 */
public class JiaXiaoDetailFragment extends Fragment implements
		View.OnClickListener {
	private final static int TYPE_ONE = 1;
	private final static int TYPE_THREE = 3;
	private final static int TYPE_FOUR = 4;
	/**
	 * Endpoint for organization service posts; the avatar download builds its own URL from the
	 * same host and port plus the user's image path.
	 */
	private static final String SERVICE_URL = "http://api.driving-school.example:9002/app/orgService/";
	private NewsModel newsModel;
	private View rootView;
	private HttpClientUtils httpClient;
	private TextView addressText;
	private TextView titleText;
	private ImageView logoImage;
	private ImageView threePointImage;
	private LinearLayout mapLayout;
	private LinearLayout phoneLayout;
	private Button applyButton;
	private TextView applyText;
	private TextView hotText;
	private TextView phoneText;
	private TextView priceText;
	private TextView remarkText;
	private TextView featureText; // 特色
	private TextView introText; // 简介
	private TextView nameText;
	private Button bottomButton;
	/**
	 * Set by loadPhoto to the per-user avatar path; AvatarDownloadTask writes the downloaded
	 * picture here, so it must be assigned before that task starts.
	 */
	private File photoFile; // 存储头像照片文件
	private StaticBroadcastReceiver staticReceiver;
	private ChangeBroadcastReceiver changeReceiver;
	private Bundle savedBundle;
	private String emptyValueL = "";
	private String emptyValueM = "";
	private String emptyValueN = "";
	private String pendingText;
	private JiaXiaoModel jiaXiaoModel;
	private Bitmap photoBitmap;
	/**
	 * orgId and orgName start empty, so the sign-up intent carries empty strings if no detail
	 * reply has been bound yet.
	 */
	private String orgId = "";
	private String orgName = "";
	/**
	 * Stay null until bindOrgInfo runs; the map click checks both null and empty before using
	 * them.
	 */
	private String longitude;
	private String latitude;
	Context activityContext;

	RoundImageView photoImage;
	private ImageLoader imageFetcher;
	private DisplayImageOptions imageOptions;
	ProcessDialogUtil loadingDialog;
	// =======显示返回顶部Button=========
	private ImageButton goTopButton;
	private Animation showAnimation;
	private Animation hideAnimation;
	private JxScrollView scrollView;
	/**
	 * Tracks whether the top button is showing, so each show or hide animation runs once per
	 * change instead of on every scroll callback.
	 */
	private boolean goTopVisible = false;
	/**
	 * Target of the detail reply (what 500001) and of the avatar-done message (what 100); it is
	 * given this fragment.
	 */
	private Handler handler = new JiaXiaoDetailFragmentHandler(this);

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		View view = paramLayoutInflater.inflate(R.layout.jiaxiao_detail, paramViewGroup,
				false);
		return view;
	}

	@Override
	public void onViewCreated(View paramView, Bundle paramBundle) {
		this.rootView = paramView;
		activityContext = getActivity();
		this.activityContext = getActivity();

		// Built before initViews and checkAndLoad because both requestOrgDetail and loadPhoto show
		// this dialog.
		loadingDialog = new ProcessDialogUtil(activityContext);
		this.httpClient = HttpClientUtils.getHttpUtils();
		initViews();
		checkAndLoad();
		loadPhoto();
		super.onViewCreated(paramView, paramBundle);

	}

	/**
	 * With no logged-in user no request is sent, so the page keeps its layout defaults and orgId
	 * and orgName stay empty.
	 */
	private void checkAndLoad() {
		if (AppState.loggedInUser != null) {
			requestOrgDetail();
		}
	}

	public StaticBroadcastReceiver getStaticReceiver() {
		return this.staticReceiver;
	}

	public ChangeBroadcastReceiver getChangeReceiver() {
		return this.changeReceiver;
	}

	@Override
	public void onDestroyView() {
		// Both receivers from initViews are unregistered and nulled, so a re-created view
		// registers fresh ones and a second destroy skips the unregister.
		if (this.staticReceiver != null) {
			this.getActivity().unregisterReceiver(this.staticReceiver);
			this.staticReceiver = null;
		}
		if (this.changeReceiver != null) {
			this.getActivity().unregisterReceiver(this.changeReceiver);
			this.changeReceiver = null;
		}
		super.onDestroyView();
	}

	/**
	 * Shows the loading dialog and posts one request: the user's org id goes under "Id", JsonUtils
	 * wraps it with 2 and service code "5", and the reply is tagged 500001 for the handler. The
	 * dialog is not dismissed in this method.
	 */
	private void requestOrgDetail() {
		this.loadingDialog.showDialog("");
		Map<String, String> params = new HashMap<String, String>();
		params.put("Id", AppState.loggedInUser.getOrgId());
		String serviceCode = "5";
		String paramsJson = JsonUtils.jsonToStr(2, serviceCode, params);
		this.httpClient.volleyPost(SERVICE_URL,
				paramsJson, 500001, this.handler,
				"JiaXiaoDetailFragment");
	}

	/**
	 * Receivers are registered before photoImage is looked up; this holds because receivers
	 * registered this way run on the main thread, so their loadPhoto call cannot happen until
	 * initViews has returned.
	 */
	private void initViews() {
		/**
		 * 广播接收器,监听头像更新广播,更新当前界面的头像
		 */
		IntentFilter intentFilter;
		intentFilter = new IntentFilter();
		intentFilter.addAction("com.ralvivik.show_load");
		this.staticReceiver = new StaticBroadcastReceiver();
		this.getActivity().registerReceiver(this.staticReceiver,
				intentFilter);

		/**
		 * 广播接收器,监听登录或者退出广播,更新显示对应头像
		 */
		intentFilter = new IntentFilter();
		intentFilter.addAction("com.mylovercar.change_question");
		this.changeReceiver = new ChangeBroadcastReceiver();
		this.getActivity().registerReceiver(this.changeReceiver,
				intentFilter);

		this.photoImage = (RoundImageView) this.rootView
				.findViewById(R.id.photo_img);
		this.threePointImage = (ImageView) this.rootView
				.findViewById(R.id.three_point);

		this.photoImage.setVisibility(View.VISIBLE);
		this.photoImage.setOnClickListener(this);
		this.threePointImage.setVisibility(View.VISIBLE);

		this.imageFetcher = ImageLoader.getInstance();
		// Logo options: memory and disk caching, exact scaling, RGB_565 (2 bytes per pixel instead
		// of 4 for ARGB_8888), a 300 ms fade-in, and the default logo while loading.
		this.imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.showImageOnLoading(R.drawable.jx_default_logo).considerExifParams(true)
				.cacheOnDisk(true).build();

		this.nameText = ((TextView) this.rootView.findViewById(R.id.jxname));
		this.introText = ((TextView) this.rootView
				.findViewById(R.id.jianjie_content));
		this.addressText = ((TextView) this.rootView
				.findViewById(R.id.address));
		this.hotText = ((TextView) this.rootView
				.findViewById(R.id.dianping1));
		this.featureText = ((TextView) this.rootView
				.findViewById(R.id.tese_desc));
		this.remarkText = ((TextView) this.rootView
				.findViewById(R.id.beizhu_desc));
		this.priceText = ((TextView) this.rootView
				.findViewById(R.id.jiage));
		this.logoImage = (ImageView) this.rootView.findViewById(R.id.logo);
		this.logoImage.setOnClickListener(this);

		this.phoneLayout = ((LinearLayout) this.rootView
				.findViewById(R.id.phone_layout));
		this.phoneLayout.setOnClickListener(this);
		this.mapLayout = ((LinearLayout) this.rootView
				.findViewById(R.id.map_layout));
		this.mapLayout.setOnClickListener(this);
		// 为我报名
		this.applyButton = ((Button) this.rootView.findViewById(R.id.btn_apply));
		this.applyButton.setOnClickListener(this);

		this.applyText = ((TextView) this.rootView.findViewById(R.id.apply));
		this.applyText.setOnClickListener(this);

		this.phoneText = ((TextView) this.rootView
				.findViewById(R.id.phone));
		this.phoneText.setOnClickListener(this);

		this.titleText = ((TextView) this.rootView
				.findViewById(R.id.title));
		this.titleText.setVisibility(View.VISIBLE);
		this.titleText.setText("我的驾校");
		this.goTopButton = ((ImageButton)this.rootView.findViewById(R.id.goTop));
		this.goTopButton.setOnClickListener(this);

		// ============实例化scrollView============
		scrollView = (JxScrollView) this.rootView.findViewById(R.id.mscrollView);
		// 隐藏滚动条
		scrollView.setVerticalScrollBarEnabled(false);
		// The touch listener returns false, so the scroll view still receives every event and
		// scrolls normally.
		scrollView.setOnTouchListener(new ScrollTouchListener());
		// ===============监听scrollview是否滑动到底部================
		scrollView.setScrollBottomListener(new JiaXiaoDetailFragmentScrollListener(this));
	

	}

	/**
	 * Three cases: no user, or an empty or null image URL, gives the bundled placeholder.
	 * Otherwise the file <mId>$touxiang.jpg in the external storage root is decoded, so user mId
	 * 42 reads 42$touxiang.jpg. If decoding yields null because the file is absent or unreadable,
	 * the dialog is shown and AvatarDownloadTask fetches the picture.
	 */
	private void loadPhoto() {
		if (AppState.loggedInUser == null) {
			this.photoImage.setImageResource(R.drawable.photo_img);
		} else if ("".equals(AppState.loggedInUser.getImgUrl()) || AppState.loggedInUser.getImgUrl() == null ) {
			this.photoImage.setImageResource(R.drawable.photo_img);
		} else {
			// Assigned before the task starts because downloadPhoto saves into this file.
			this.photoFile = new File(Environment.getExternalStorageDirectory(),
					AppState.loggedInUser.getmId() + "$" + "touxiang.jpg");
			Bitmap headBitmap = BitmapFactory.decodeFile(Environment
					.getExternalStorageDirectory()
					+ "/"
					+ AppState.loggedInUser.getmId() + "$touxiang.jpg");
			if (headBitmap != null) {
				BitmapDrawable userImg = new BitmapDrawable(headBitmap);
				this.photoImage.setImageDrawable(userImg);
			} else {
				
				this.loadingDialog.showDialog("");
				new AvatarDownloadTask().execute(new String[0]);
			}
			return;

		}

	}

	/**
	 * dy > 0 while hidden shows the button with its animation; dy <= 0 while shown hides it; any
	 * other call does nothing. For example, dy 10 then 25 shows it once, and a later 0 hides it.
	 * Not called from this class's own code.
	 */
	void updateGoTopButton(int dy) {
		// 在开始滚动显示上到top按钮,动画
		if (dy > 0 && goTopVisible == false) {
			showAnimation = AnimationUtils.loadAnimation(activityContext,
					R.anim.show_animate);
			goTopButton.startAnimation(showAnimation);
			goTopButton.setVisibility(View.VISIBLE);
			goTopVisible = true;

			// 否则, 隐藏top按钮
		} else if (dy <= 0 && goTopVisible == true) {

			hideAnimation = AnimationUtils.loadAnimation(getActivity(),
					R.anim.hidden_animate);
			goTopButton.startAnimation(hideAnimation);
			goTopButton.setVisibility(View.GONE);
			goTopVisible = false;
		}
	}

	/**
	 * Uses only the first element of OrgInfo. getString throws JSONException for a missing key,
	 * and an empty array throws on index 0. The exception is caught and printed, leaving the views
	 * set before the failing key updated and the later ones unchanged.
	 */
	void bindOrgInfo(JSONObject data) {
		try {
			
			JSONArray jobs = data.getJSONArray("OrgInfo");
			Log.d("sssssssssssss", jobs.toString());
			jobs.length();

			JSONObject dataObj = jobs.getJSONObject(0);
			Log.d("sssssssssssss", dataObj.toString());
			this.nameText.setText(dataObj.getString("Name"));
			String logoUrl = dataObj.getString("logoURL");
			orgId = dataObj.getString("ID");
			orgName = dataObj.getString("Name");
			Log.d("sssssssssssss", dataObj.getString("Name").toString());
			Log.d("sssssssssssss", titleText.toString());
			this.introText.setText(dataObj.getString("Content"));
			String price = dataObj.getString("Money");
			// A Money value of "0" is shown as the negotiable label (面议); otherwise "1800" becomes
			// ￥1800元.
			price = "0".equals(price) ? "面议" : "￥" + price + "元";
			this.priceText.setText(price);
			this.addressText.setText(dataObj.getString("Address"));
			this.hotText.setText("人气:" + dataObj.getString("Hots"));
			this.featureText.setText(dataObj.getString("TeSe"));
			this.remarkText.setText(dataObj.getString("Remark"));
			this.phoneText.setText(dataObj.getString("Tel"));
			// Kept as strings for the map screen, which parses them itself.
			this.longitude = dataObj.getString("longitude");
			this.latitude = dataObj.getString("latitude");
			
			if (logoUrl != null) {
				this.imageFetcher.displayImage(logoUrl, this.logoImage,
						this.imageOptions);
			} 

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * On each move it compares scrollY + height with the content height to detect the top and the
	 * bottom, and only prints. For example, with 2000 px of content and an 800 px view, the bottom
	 * is reached at scrollY 1200.
	 */
	private class ScrollTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				int scrollY = v.getScrollY();// 滚动的距离
				int height = v.getHeight();// 控件高度
				int scrollViewMeasuredHeight = scrollView.getChildAt(0)
						.getMeasuredHeight();// view高度
				if (scrollY == 0) {
					System.out.println("滑动到了顶端 view.getScrollY()=" + scrollY);
				}

				if ((scrollY + height) == scrollViewMeasuredHeight) {
					System.out.println("滑动到了底部 scrollY=" + scrollY);
					System.out.println("滑动到了底部 height=" + height);
					System.out
							.println("滑动到了底部 scrollViewMeasuredHeight="
									+ scrollViewMeasuredHeight);
				}
				break;
			default:
				break;
			}
			return false;
		}

	}

	public class ChangeBroadcastReceiver extends BroadcastReceiver {
		public ChangeBroadcastReceiver() {
		}

		/**
		 * Only a changeStatus of "login_success" or "exit" reloads the avatar; loadPhoto then
		 * picks the placeholder or the user's picture from the current AppState.
		 */
		public void onReceive(Context paramContext, Intent paramIntent) {
			String status = paramIntent.getStringExtra("changeStatus");
			if (("login_success".equals(status))
					|| ("exit".equals(status))) {
				loadPhoto();
			}
		}
	}

	/**
	 * 头像更新的广播接收器
	 */
	public class StaticBroadcastReceiver extends BroadcastReceiver {
		public StaticBroadcastReceiver() {
		}

		public void onReceive(Context context, Intent intent) {
			// Only the "upload" value of isShow triggers a reload, which reads the avatar file
			// from disk again and downloads it only if that decode fails.
			if ("upload".equals(intent.getStringExtra("isShow"))) {
				JiaXiaoDetailFragment.this.loadPhoto();
			}
		}
	}

	@Override
	public void onClick(View view) {
		view.getId();
		Intent intent;
		
		
		switch (view.getId()) {
		case R.id.goTop:
			
			// FOCUS_UP scrolls the view all the way to its top.
			scrollView.fullScroll(ScrollView.FOCUS_UP);
			
			break;
		case R.id.phone:
		case R.id.phone_layout: // 拨打驾校电话
			// phoneText 拨打电话的号码
			dialPhone(stripWhitespace(phoneText.getText().toString()));

			break;

		case R.id.map_layout:
			// 跳转到地图
			if("".equals(orgName) || orgName == null
					||"".equals(longitude) || longitude == null 
					||"".equals(latitude) || latitude == null ){
				
				ToastUtil.showMessage(activityContext, "经纬度信息为空，不能进行定位");
			}else {
				
		
			intent = new Intent(activityContext, JiaXiaoLocationActivity.class);
			intent.putExtra("orgName", orgName);
			intent.putExtra("longitude", longitude);
			intent.putExtra("latitude",latitude);
			startActivity(intent);}
			break;

		case R.id.btn_apply: // 底部 为我报名
			// 跳转到为我报名
			intent = new Intent(activityContext, WobaomingActivity.class);
			intent.putExtra("orgId", orgId);
			intent.putExtra("orgName", orgName);
			startActivity(intent);
			break;
		case R.id.photo_img: // 顶部 显示头像 左侧侧边栏
			// Casts the host to MainActivity; the left drawer opens only when that activity
			// supplies menu content.
			View leftContent = ((MainActivity) getActivity()).getLeftMenuContent();
			if (leftContent != null) {
				((MainActivity) getActivity()).getDrawerLayout().openDrawer(leftContent);
			}
			break;

		}

	}

	/**
	 * 截取电话号码中第一个空格 换行 制表符等空白字符之前的部分
	 * 
	 * @param phoneNum
	 *            电话号码
	 * @return 第一个空白字符之前的电话号码
	 */
	private String stripWhitespace(String phoneNum) {
		// Each character is matched against \s on its own, and the prefix before the first match
		// is returned. So "  123" returns "", "123" returns "123", and null or empty input also
		// returns "".
		if (phoneNum == null || "".equals(phoneNum))
			return "";
		Pattern pattern = Pattern.compile("[\\s]");
		StringBuilder sb = new StringBuilder();
		char[] chars = phoneNum.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			String str = String.valueOf(chars[i]);
			Matcher matcher = pattern.matcher(str);
			if (matcher.find()) {
				return sb.toString();
			}
			sb.append(chars[i]);
		}
		return sb.toString();
	}

	/**
	 * Reaches the hidden getITelephony() and its dial(String) through reflection. Every failure is
	 * printed and shows "拨号失败".
	 */
	private void dialPhone(String phoneNum) {
		// method stays null if the lookup throws; the check below then shows the toast and
		// returns.
		Method method = null;
		try {
			method = TelephonyManager.class.getDeclaredMethod("getITelephony",
					(Class[]) null);
			method.setAccessible(true);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		if (method == null) {
			ToastUtil.showMessage(activityContext, "拨号失败");
			return;
		}

		try {
			// The hidden method is invoked with no arguments on the TELEPHONY_SERVICE system
			// manager. dial is then looked up on the runtime class of the object it returns and
			// called with the stripped number.
			Object obj = method
					.invoke(
							(TelephonyManager) activityContext
									.getSystemService(Context.TELEPHONY_SERVICE),
							(Object[]) null);
			Method method2 = obj.getClass().getDeclaredMethod("dial",
					new Class[] { String.class });
			method2.invoke(obj, new Object[] { phoneNum });
			return;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		ToastUtil.showMessage(activityContext, "拨号失败");
	}

	// 显示进度条
	void showProgressDialog(String message) {
		try {
			// The dialog is created only once. Later calls keep the first dialog and ignore their
			// new message.
			if (progressDialog == null) {
				progressDialog = BaseHelper.showProgress(activityContext, null,
						message, false, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	ProgressDialog progressDialog;

	/**
	 * downloadPhoto runs on a background thread and always returns "". onPostExecute only forwards
	 * to the base implementation, so completion reaches the fragment only through the what 100
	 * message.
	 */
	class AvatarDownloadTask extends AsyncTask<String, String, String> {
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			String back = downloadPhoto(params);

			return back;
		}

		protected void onPostExecute(String result) {
			handlePostResult(result);
		}

		/**
		 * 异步获取个人头像
		 */
		protected String downloadPhoto(String... urls) {
			// Obtained from the fragment's handler so that sendMessage delivers it there; it is
			// posted to the main thread from this background thread.
			Message message = JiaXiaoDetailFragment.this.handler.obtainMessage();
			// Prefixes the user's relative image path with the server root; the user must still be
			// logged in when this runs.
			String photoUrl = "http://api.driving-school.example:9002/" + AppState.loggedInUser.getImgUrl();

			InputStream imageStream = null;
			try {
				imageStream = HttpClientUtils.getImageStream(photoUrl);
				Bitmap avaterBitmap = BitmapFactory
						.decodeStream(imageStream);
				// Only a bitmap that decodes is saved to photoFile through ZIP.saveCropPic; any
				// exception is swallowed and nothing is written.
				if (avaterBitmap != null) {
					ZIP.saveCropPic(avaterBitmap, photoFile);
				}
			} catch (Exception localException) {
			} finally {
				if (imageStream != null) {
					try {
						imageStream.close();
					} catch (Exception e) {
					}
				}
			}
			// Sent whether or not the download succeeded, and it carries only what 100, with no
			// data.
			message.what = 100;
			JiaXiaoDetailFragment.this.handler.sendMessage(message);
			return "";
		}

		protected void handlePostResult(String back) {
			super.onPostExecute(back);
		}

	}

}
