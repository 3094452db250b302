/*
 * Shows one driving school's details and offers actions to apply, open its location on a map, dial
 * its phone number and scroll back to the top. onCreate reads a serialized JiaXiaoModel from the
 * Intent, injects the annotated views and wires the listeners. If the "model" extra is present,
 * the school is fetched by POST on a background task, which reports to handler with code ONE plus
 * the response text, or FOUR on failure. Otherwise the "jxModel" extra is bound directly. orgId,
 * orgName, longitude and latitude are shared between loading and onClick, which forwards them to
 * other screens.
 */
package com.jaldatia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldatia.model.JiaXiaoModel;
import com.jaldatia.model.NewsModel;
import com.jaldatia.utils.ImageLoadUtils;
import com.jaldatia.utils.ProcessDialogUtil;
import com.jaldatia.view.JxScrollView;
import com.jaldatia.view.ToastUtil;
import com.ralvivik.R;

import inject.ViewInject;
import inject.ViewInjector;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.taptwo.android.widget.BaseHelper;

public class JiaXiaoDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private String firstValue = "";
	private String secondValue = "";
	private String thirdValue = "";
	// 驾校ID(此操作所必须)
	private String orgId = "";
	/**
	 * Filled by bindData or parseOrgInfo; passed to the apply and map screens, and the map action
	 * refuses to start while it is empty.
	 */
	private String orgName = "";

	/**
	 * Reloaded from resources on every transition in updateGoTopButton rather than cached.
	 */
	private Animation showAnimation, hideAnimation;

	@ViewInject(id = R.id.goTop)
	private ImageButton goTopButton;

	// 显示按钮显示隐藏标识
	private boolean goTopVisible = false;

	/**
	 * Coordinates kept as strings from the model or the JSON reply; the map action needs both to
	 * be non-null and non-empty.
	 */
	private String longitude;
	private String latitude;

	Context context;
	ProcessDialogUtil dialogUtil;
	/**
	 * Gets exactly one message per request from requestOrgInfo: what=ONE with the body text in
	 * obj, or what=FOUR with no payload.
	 */
	private Handler handler = new JiaXiaoDetailHandler(this);

	/**
	 * Message codes used in requestOrgInfo: ONE for success, FOUR for any failure.
	 */
	private static final int ONE = 1;
	private static final int THREE = 3;
	private static final int FOUR = 4;
	private Bundle extras;
	private JiaXiaoModel model;

	@ViewInject(id = R.id.mscrollView)
	private JxScrollView scrollView;

	@ViewInject(id = R.id.title)
	private TextView titleView;

	@ViewInject(id = R.id.jxname)
	private TextView nameView;
	@ViewInject(id = R.id.jiage)
	private TextView priceView;
	@ViewInject(id = R.id.address)
	private TextView addressView;
	@ViewInject(id = R.id.dianping1)
	private TextView hotsView;
	@ViewInject(id = R.id.tese_desc)
	private TextView teseView;
	@ViewInject(id = R.id.jianjie_content)
	private TextView contentView;
	@ViewInject(id = R.id.beizhu_desc)
	private TextView remarkView;

	@ViewInject(id = R.id.phone)
	private TextView phoneView;

	@ViewInject(id = R.id.map_layout)
	private LinearLayout mapLayout;
	@ViewInject(id = R.id.phone_layout)
	private LinearLayout phoneLayout;

	private NewsModel newsModel;
	private ProgressDialog progressDialog;

	@ViewInject(id = R.id.home_as_up)
	private Button backButton;

	@ViewInject(id = R.id.btn_apply)
	private Button applyButton;

	@ViewInject(id = R.id.logo)
	private ImageView logoView;

	@ViewInject(id = R.id.apply)
	private TextView applyView;

	private String loadedText;
	private Bitmap logoBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jiaxiao_detail);
		extras = getIntent().getExtras();
		// The launching Intent must carry extras; a null "model" entry switches initData to the
		// "jxModel" path.
		model = (JiaXiaoModel) extras.getSerializable("model");

		context = this;
		// Must run before initViews, since the annotated view fields stay null until injected.
		ViewInjector.inject(this);

		dialogUtil = new ProcessDialogUtil(context);

		initViews();
		initData();
	}

	private void initData() {
		// 在这里请求
		if (model != null) {
			dialogUtil.showDialog("加载数据中...");
			// An empty id becomes "0", and that is sent as the Id in the request body.
			orgId = !"".equals(model.getId()) ? model.getId() : "0";
			// The view fields are not filled from the task's return value; the result travels only
			// through the message sent to handler.
			new OrgInfoTask().execute(new String[] { "http://www.drivingschool.example:9002/app/orgService/" });
		} else {
			model = (JiaXiaoModel) extras.getSerializable("jxModel");
			bindData();
		}

		// Recomputed after both branches so the "jxModel" path also gets an orgId before the logo
		// check and the apply action.
		orgId = !"".equals(model.getId()) ? model.getId() : "0";

		// 请求logo
		if (orgId.equals(null) || orgId.equals("") || orgId.equals("0")) {
			;
		} else {
			// The logo URL always comes from the Intent's model, even when the other fields come
			// from the server.
			ImageLoadUtils.getInstance().setImage(context, logoView,
					model.getLogoURL());
		}

	}

	private void bindData() {
		contentView.setText(model.getContent());
		// A money value of "0" shows "面议"; anything else is wrapped, e.g. "3800" becomes "￥3800元".
		priceView.setText("0".equals(model.getMoney()) ? "面议" : "￥"
				+ model.getMoney() + "元");
		addressView.setText(model.getAddress());
		hotsView.setText("人气:" + model.getHots());
		teseView.setText(model.getTeSe());
		remarkView.setText(model.getRemark());
		phoneView.setText(model.getTel());

		longitude = model.getLongitude();
		latitude = model.getLatitude();

		nameView.setText(model.getName());
		orgName = model.getName();
	}

	private void initViews() {
		logoView.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		mapLayout.setOnClickListener(this);
		applyButton.setOnClickListener(this);
		applyView.setOnClickListener(this);
		phoneView.setOnClickListener(this);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("驾校信息");
		backButton.setVisibility(View.VISIBLE);

		goTopButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setOnTouchListener(new ScrollTouchListener());
		scrollView.setScrollBottomListener(new JiaXiaoDetailScrollListener(this));

	}

	/**
	 * Only logs top and bottom positions during a drag; returning false leaves the scroll view to
	 * handle the touch itself.
	 */
	private class ScrollTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:

				int scrollY = v.getScrollY();// 获取当前视图顶点y坐标
				int height = v.getHeight();// 获取当前视图的高度

				int scrollViewMeasuredHeight = scrollView.getChildAt(0)
						.getMeasuredHeight();// 获取scrollview私有布局的高度

				// 判断是否滑动到了scrollview的顶端
				if (scrollY == 0) {
					System.out.println("滑动到了顶端" + " view.getScrollY()=" + scrollY);
				}

				/*
				 * 判断scrollY + height == scrollViewMeasuredHeight成立
				 * ，滑动到底端时不能再进行滑动，这时的scrollY是确定的
				 * ，height是确定的，getChildAt(0).getMeasuredHeight()也是确定的
				 * ，所以scrollY + height == scrollViewMeasuredHeight才成立
				 */
				if (scrollY + height == scrollViewMeasuredHeight) {
					System.out.println("滑动到了底部" + " scrollY=" + scrollY);
					System.out.println("滑动到了底部" + " height=" + height);
					System.out.println("滑动到了底部" + " scrollViewMeasuredHeight="
							+ scrollViewMeasuredHeight);
				}
				break;

			default:
				break;
			}
			return false;
		}
	}

	class OrgInfoTask extends AsyncTask<Object, Object, Object> {

		protected void showResult(String result) {
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Object doInBackground(Object... param) {
			// The cast works because initData passes a String[] as the whole varargs array, so
			// param is that same array.
			return requestOrgInfo((String[]) param);
		}

		@Override
		protected void onPostExecute(Object result) {
			showResult((String) result);
		}

		// 请求商家信息
		protected String requestOrgInfo(String... params) {
			// Obtained up front so that the success path, the non-200 path and the exception path
			// each send one message.
			Message message = handler.obtainMessage();

			// type=5&data=[{"Id":...}]
			String body = "{" + "\"type\":" + 5 + "," + "\"data\":"
					+ "[{\"Id\":" + orgId + "}]" + "}";

			// Encoded with the platform default charset; Content-Length is taken from this byte
			// count, not the character count.
			byte[] postData = body.getBytes();
			// 设置参数
			String ip = params[0];

			String loadedText = "";
			HttpURLConnection conn = null;

			try {
				// 指定url
				URL url = new URL(ip);

				// 将url设置给HttpURLConnection对象。
				conn = (HttpURLConnection) url
						.openConnection();

				// 设置HTTP请求方法
				conn.setRequestMethod("POST");
				// 设置没有数据传输时的超时时间5秒
				conn.setConnectTimeout(5000);
				// 设置request头字段
				conn.setRequestProperty("Content-Type",
						"text/xml; charset=UTF-8");

				conn.setRequestProperty("Content-Length",
						String.valueOf(postData.length));
				// 设置要从connection读取数据
				conn.setDoInput(true);
				// 设置要将参数写到connection
				conn.setDoOutput(true);

				OutputStream os = null;
				Log.d("sssssssssssss", "write");
				os = conn.getOutputStream();
				os.write(postData); // 输出url参数
				// The body is written and closed before getResponseCode, which is where the reply
				// is awaited.
				os.close();

				Log.d("sssssssssssss", "writeed");
				if (conn.getResponseCode() == 200) {
					BufferedReader in = new BufferedReader(
							new InputStreamReader(conn.getInputStream()));
					String line;
					while ((line = in.readLine()) != null) {
						// Lines are joined without their line breaks, so a multi-line reply
						// arrives as one string.
						loadedText += line;
					}
					in.close();
					Log.d("sssssssssssss", loadedText);
					Log.d("sssssssssssss", "成功");
				} else {
					message.what = FOUR;
					handler.sendMessage(message);
					return "";
				}
				message.what = ONE;
				message.obj = loadedText;
				handler.sendMessage(message);

				return loadedText;
			} catch (Exception e) {
				message.what = FOUR;
				handler.sendMessage(message);
				// Returns whatever was read before the failure, which may be empty or partial, but
				// the handler is told FOUR.
				return loadedText;
			} finally {
				// Runs on every exit path, including the early non-200 return.
				if (conn != null) {
					conn.disconnect();
				}
			}

		}

	}

	/**
	 * t is a scroll offset: the button fades in on the first positive value and out when the
	 * offset drops to zero or below, each once.
	 */
	void updateGoTopButton(int t) {
		if (t > 0 && !goTopVisible) {
			showAnimation = AnimationUtils.loadAnimation(context,
					R.anim.show_animate);
			goTopButton.startAnimation(showAnimation);
			goTopButton.setVisibility(View.VISIBLE);
			goTopVisible = true;
		} else if (t <= 0 && goTopVisible) {
			hideAnimation = AnimationUtils.loadAnimation(this,
					R.anim.hidden_animate);
			goTopButton.startAnimation(hideAnimation);
			goTopButton.setVisibility(View.GONE);
			goTopVisible = false;
		}
	}

	/**
	 * Fills the views from the first element of the "OrgInfo" array. Any missing key throws and is
	 * caught, so fields set before it keep their new values while later ones, such as the
	 * coordinates, stay as they were.
	 */
	void parseOrgInfo(JSONObject json) {
		JSONArray array;
		try {
			array = (JSONArray) json.get("OrgInfo");
			Log.d("sssssssssssss", array.toString());
			int length = array.length();
			Log.d("sssssssssssss", array.getJSONObject(0).toString());
			JSONObject o = array.getJSONObject(0);
			nameView.setText(o.getString("Name"));
			orgName = o.getString("Name");

			Log.d("sssssssssssss", o.getString("Name").toString());
			Log.d("sssssssssssss", titleView.toString());

			contentView.setText(o.getString("Content"));
			priceView.setText("0".equals(o.getString("Money")) ? "面议" : "￥"
					+ o.getString("Money") + "元");
			addressView.setText(o.getString("Address"));

			hotsView.setText("人气:" + o.getString("Hots"));
			teseView.setText(o.getString("TeSe"));
			remarkView.setText(o.getString("Remark"));
			phoneView.setText(o.getString("Tel"));

			// These two keys are lowercase, unlike the other fields of the reply.
			longitude = o.getString("longitude");
			latitude = o.getString("latitude");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (v.getId()) {
		case R.id.btn_apply:
			Intent intent = new Intent(context, WobaomingActivity.class);

			// orgId is "0" when the model had no id.
			intent.putExtra("orgId", orgId);
			intent.putExtra("orgName", orgName);
			startActivity(intent);
			break;
		case R.id.map_layout:
			// All three of name, longitude and latitude must be present, otherwise only a toast is
			// shown.
			if ("".equals(orgName) || orgName == null
					|| "".equals(longitude) || longitude == null
					|| "".equals(latitude) || latitude == null) {
				ToastUtil.showMessage(context, "经纬度信息为空，不能进行定位");
			} else {
				Intent lintent = new Intent(context, JiaXiaoLocationActivity.class);
				lintent.putExtra("orgName", orgName);
				lintent.putExtra("longitude", longitude);
				lintent.putExtra("latitude", latitude);
				startActivity(lintent);
			}
			break;

		case R.id.phone:
		case R.id.phone_layout:
			// Only the first number is dialled, e.g. "0551-1234567 0551-7654321" gives
			// "0551-1234567".
			dialPhone(stripWhitespace(phoneView.getText().toString()));
			break;

		case R.id.goTop:
			// FOCUS_UP scrolls all the way to the top of the content.
			scrollView.fullScroll(View.FOCUS_UP); // 滚动到顶部
			break;

		case R.id.home_as_up:
			finish();
			break;
		}

	}

	// 截取第一个空白字符之前的内容
	private String stripWhitespace(String str) {
		if (str == null) {
			return "";
		}
		if (!"".equals(str)) {
			Pattern pattern = Pattern.compile("[\\s]");
			StringBuilder sb = new StringBuilder();
			char[] charStr = str.toCharArray();
			for (int i = 0; i < charStr.length; i++) {
				if (pattern.matcher(String.valueOf(charStr[i])).find()) {
					break;
				}
				sb.append(charStr[i]);
			}
			return sb.toString();
		} else {
			return "";
		}
	}

	// 通过反射调用ITelephony的dial拨号
	private void dialPhone(String s) {
		Method getITelephonyMethod = null;
		try {
			getITelephonyMethod = TelephonyManager.class.getDeclaredMethod("getITelephony");
			getITelephonyMethod.setAccessible(true);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		// The lookup failed, so there is nothing to invoke.
		if (getITelephonyMethod == null) {
			ToastUtil.showMessage(context, "拨号失败");
			return;
		}
		try {
			Object colorReflectPhone;
			colorReflectPhone = getITelephonyMethod
					.invoke((TelephonyManager) context
							.getSystemService(context.TELEPHONY_SERVICE));
			Class phoneClass = colorReflectPhone.getClass();
			Method dialMethod = null;
			dialMethod = phoneClass.getDeclaredMethod("dial", String.class);
			dialMethod.invoke(colorReflectPhone, s);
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
		ToastUtil.showMessage(context, "拨号失败");
	}

	/**
	 * Creates the dialog only once; later calls with a different msg leave the existing dialog as
	 * it is.
	 */
	void showProgress(String msg) {
		try {
			if (progressDialog == null) {
				progressDialog = BaseHelper.showProgress(context, null, msg,
						false, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
