/*
 * Builds the subject-two study page. Its buttons open three booking pages, seven bundled HTML
 * articles in WebViewActivity, and KmTwoVideoActivity with kmType "2". onTouch handles navigation:
 * ACTION_DOWN swings the pressed button through startSwing, and ACTION_UP inside the button stops
 * the swing and launches the target. onClick repeats the same id-to-target mapping, and saveKmType
 * stores "2" in preferences. The two RotateAnimation fields are shared by all buttons and rebuilt
 * on each press, with pivots scaled by the density read in onCreate.
 */
package com.obronor.xueche;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;

import com.jaldatia.BaseActivity;
import com.jaldatia.WebViewActivity;
import com.jaldatia.YuCheStuActivity;
import com.jaldatia.appointment.KcYyStuActivity;
import com.jaldatia.peilian.PeiLianStuActivity;
import com.jaldatia.utils.StringUtils;
import com.ralvivik.R;

/**
 * 科目二学习页
 * 
 */
public class StudyKmTwoActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

	/**
	 * Pivot offsets in dp, halved and scaled by density in startSwing. At density 1.5 this gives a
	 * pivot of 60 px by 70.5 px from the button's top-left corner.
	 */
	private static final int pivotWidth = 80;
	private static final int pivotHeight = 94;
	private static final float scaleFactor = 1.8f;
	private static final float minAngle = -2;
	private static final float maxAngle = 2;
	private static final float unusedMinSwing = -1.5f;
	/**
	 * Degrees each way: each sweep covers 5 degrees, from +2.5 to -2.5 or back.
	 */
	private static final float swingAngle = 2.5f;
	/**
	 * Length of one sweep in milliseconds.
	 */
	private static final int animDuration = 100;
	/**
	 * Shared by every button and overwritten on each ACTION_DOWN, so they only ever describe the
	 * most recently pressed view.
	 */
	RotateAnimation swingForward, swingBack;

	private Button kqZbBtn, hegeBiaozhunBtn, poqiYlBtn, cfTingcheBtn, qxXingshiBtn, zjZhuanwanBtn, dcRukuBtn;
	private Button videoBtn, kcYyBtn, peilianYyBtn, freeYyBtn;

	boolean pressed = false;
	private boolean animating = false;
	private int count = 0;
	private Context context;
	/**
	 * Display density, used to turn the dp pivot offsets into the pixels RotateAnimation takes.
	 */
	private float density;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_km_two_layout);
		
		context = this;
		// Must be set before initViews. Once listeners are registered, a press can reach
		// startSwing, which multiplies by this value.
		density = getResources().getDisplayMetrics().density;
		initViews();
	}

	/**
	 * Each lookup is cast to Button, and each lookup is followed by a listener registration. An id
	 * missing from activity_km_two_layout therefore throws while onCreate is still running.
	 */
	private void initViews() {
		videoBtn = (Button) findViewById(R.id.video_btn);
		kcYyBtn = (Button) findViewById(R.id.kc_yy);
		peilianYyBtn = (Button) findViewById(R.id.peilian_yy);
		freeYyBtn = (Button) findViewById(R.id.free_yy);

		kqZbBtn = (Button) findViewById(R.id.kq_zb);
		hegeBiaozhunBtn = (Button) findViewById(R.id.hegebiaozhun);
		dcRukuBtn = (Button) findViewById(R.id.dcruku);
		poqiYlBtn = (Button) findViewById(R.id.poqiyl);
		cfTingcheBtn = (Button) findViewById(R.id.cftingche);
		qxXingshiBtn = (Button) findViewById(R.id.qxxingshi);
		zjZhuanwanBtn = (Button) findViewById(R.id.zjzhuanwan);

		kcYyBtn.setOnTouchListener(this);
		peilianYyBtn.setOnTouchListener(this);
		freeYyBtn.setOnTouchListener(this);

		kqZbBtn.setOnTouchListener(this);
		hegeBiaozhunBtn.setOnTouchListener(this);
		dcRukuBtn.setOnTouchListener(this);
		poqiYlBtn.setOnTouchListener(this);
		cfTingcheBtn.setOnTouchListener(this);
		qxXingshiBtn.setOnTouchListener(this);
		zjZhuanwanBtn.setOnTouchListener(this);
		
		videoBtn.setOnTouchListener(this);

	}

	/**
	 * Keeps the same targets as the ACTION_UP branches of onTouch. When a target changes, both
	 * switches must be edited.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.kc_yy: // 预约考场
			// The string literal is the receiver, so a null from the inherited isLogin() does not
			// throw and is treated like any value other than "1": the booking page opens.
			if(!"1".equals(isLogin())){
				startActivity(new Intent(context,KcYyStuActivity.class));
			}
			break;
		case R.id.free_yy: // 预约考车
			if(!"1".equals(isLogin())){
				startActivity(new Intent(context,YuCheStuActivity.class));
			}
			break;
		case R.id.peilian_yy: // 预约陪练
			if(!"1".equals(isLogin())){
				startActivity(new Intent(context,PeiLianStuActivity.class));
			}
			break;
		case R.id.video_btn:
			Intent kmThreeIntent2 = new Intent(context, KmTwoVideoActivity.class);
			Bundle b3 = new Bundle();
			// KmTwoVideoActivity is also launched from the subject-three page with "3". This "2"
			// is the only difference between the two launches.
			b3.putString("kmType", "2");// 用来模拟实景路考的科目选择：科目二还是科目三
			kmThreeIntent2.putExtras(b3);
			startActivity(kmThreeIntent2);
			break;
		case R.id.kq_zb: // 考前准备
			Intent kaoqianzhunbeiIntent = new Intent(context,WebViewActivity.class);
			// The android_asset URL points into the app's bundled assets. The title extra travels
			// with it in the same intent.
			kaoqianzhunbeiIntent.putExtra("urlStr", "file:///android_asset/article/detail/kaoqianzhunbei.html");
			kaoqianzhunbeiIntent.putExtra("title", "考前准备");
			startActivity(kaoqianzhunbeiIntent);
			break;
		case R.id.hegebiaozhun: // 合格标准
			Intent hegebiaozhunIntent = new Intent(context,WebViewActivity.class);
			hegebiaozhunIntent.putExtra("urlStr", "file:///android_asset/article/detail/hegebiaozhun.html");
			hegebiaozhunIntent.putExtra("title", "合格标准");
			startActivity(hegebiaozhunIntent);
			break;
		case R.id.poqiyl: // 坡起要领
			Intent poqiyaolingIntent = new Intent(context,WebViewActivity.class);
			poqiyaolingIntent.putExtra("urlStr", "file:///android_asset/article/detail/poqiyaoling.html");
			poqiyaolingIntent.putExtra("title", "坡起要领");
			startActivity(poqiyaolingIntent);
			break;
		case R.id.cftingche: // 侧方停车
			Intent cefangtingcheIntent = new Intent(context,WebViewActivity.class);
			cefangtingcheIntent.putExtra("urlStr", "file:///android_asset/article/detail/cefangtingche.html");
			cefangtingcheIntent.putExtra("title", "侧方停车");
			startActivity(cefangtingcheIntent);
			break;
		case R.id.qxxingshi: // 曲线行驶
			Intent quxianxingshiIntent = new Intent(context,WebViewActivity.class);
			quxianxingshiIntent.putExtra("urlStr", "file:///android_asset/article/detail/quxianxingshi.html");
			quxianxingshiIntent.putExtra("title", "曲线行驶");
			startActivity(quxianxingshiIntent);
			break;
		case R.id.zjzhuanwan: // 直角转弯
			Intent zhijiaozhuanwanIntent = new Intent(context,WebViewActivity.class);
			zhijiaozhuanwanIntent.putExtra("urlStr", "file:///android_asset/article/detail/zhijiaozhuanwan.html");
			zhijiaozhuanwanIntent.putExtra("title", "直角转弯");
			startActivity(zhijiaozhuanwanIntent);
			break;
		case R.id.dcruku: // 倒车入库
			Intent daocherukuIntent = new Intent(context,WebViewActivity.class);
			daocherukuIntent.putExtra("urlStr", "file:///android_asset/article/detail/daocheruku.html");
			daocherukuIntent.putExtra("title", "倒车入库");
			startActivity(daocherukuIntent);
			break;
		}
	}

	/**
	 * Writes "2" as "type" into the "select_km2" preferences through StringUtils.writePreferences.
	 * The subject-three page writes "3" under the same key.
	 */
	public void saveKmType() {
		StringUtils.writePreferences(context, "select_km2", "type", "2");
	}

	/**
	 * ACTION_DOWN starts the swing. ACTION_UP clears it and opens the target when the finger is
	 * lifted inside the button. Any other action only clears it.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// X and Y are measured from the view's top-left corner. With a view 200 px tall, a lift at
		// y = 210 or y = -5 only clears the swing and returns, without opening anything.
		if (event.getAction() == MotionEvent.ACTION_UP
				&& (event.getX() < 0 || event.getY() < 0 || event.getX() > v.getWidth() || event.getY() > v.getHeight())) {
			v.clearAnimation();
			// Returning true consumes the event. Because every path returns true, the view's
			// default touch handling and click dispatch never run for the registered buttons.
			return true;
		}

		switch (v.getId()){
		case R.id.kc_yy:
			// The same three-way pattern is repeated for every button. ACTION_DOWN swings,
			// ACTION_UP navigates, and anything else, such as ACTION_MOVE or ACTION_CANCEL, just
			// stops the swing. Any movement of the finger therefore ends the animation before the
			// lift.
			switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				startSwing(kcYyBtn);
				break;
			case MotionEvent.ACTION_UP:
				kcYyBtn.clearAnimation();
				// The animation is cleared before the check. The booking page opens only when
				// isLogin() returns something other than "1".
				if(!"1".equals(isLogin())){
					startActivity(new Intent(context,KcYyStuActivity.class));
				}
				break;
			default:
				kcYyBtn.clearAnimation();
				break;
			}
			break;

		case R.id.free_yy:
			switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				startSwing(freeYyBtn);
				break;
			case MotionEvent.ACTION_UP:
				freeYyBtn.clearAnimation();
				if(!"1".equals(isLogin())){
					startActivity(new Intent(context,YuCheStuActivity.class));
				}
				break;
			default:
				freeYyBtn.clearAnimation();
				break;
			}
			break;

		case R.id.peilian_yy:
			switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				startSwing(peilianYyBtn);
				break;
			case MotionEvent.ACTION_UP:
				peilianYyBtn.clearAnimation();
				if(!"1".equals(isLogin())){
					startActivity(new Intent(context,PeiLianStuActivity.class));
				}
				break;
			default:
				peilianYyBtn.clearAnimation();
				break;
			}
			break;

		case R.id.video_btn:
			switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				startSwing(videoBtn);
				break;
			case MotionEvent.ACTION_UP:
				videoBtn.clearAnimation();
				Intent kmThreeIntent2 = new Intent(context, KmTwoVideoActivity.class);
				Bundle b3 = new Bundle();
				// Same extra as the onClick branch. The video activity gets "2" whether the launch
				// comes through onClick or here.
				b3.putString("kmType", "2");// 用来模拟实景路考的科目选择：科目二还是科目三
				kmThreeIntent2.putExtras(b3);
				startActivity(kmThreeIntent2);
				break;
			default:
				videoBtn.clearAnimation();
				break;
			}
			break;

		case R.id.kq_zb:
			switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				startSwing(kqZbBtn);
				break;
			case MotionEvent.ACTION_UP:
				kqZbBtn.clearAnimation();
				Intent kaoqianzhunbeiIntent = new Intent(context,WebViewActivity.class);
				kaoqianzhunbeiIntent.putExtra("urlStr", "file:///android_asset/article/detail/kaoqianzhunbei.html");
				kaoqianzhunbeiIntent.putExtra("title", "考前准备");
				startActivity(kaoqianzhunbeiIntent);
				break;
			default:
				kqZbBtn.clearAnimation();
				break;
			}
			break;

		case R.id.hegebiaozhun:
			switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				startSwing(hegeBiaozhunBtn);
				break;
			case MotionEvent.ACTION_UP:
				hegeBiaozhunBtn.clearAnimation();
				Intent hegebiaozhunIntent = new Intent(context,WebViewActivity.class);
				hegebiaozhunIntent.putExtra("urlStr", "file:///android_asset/article/detail/hegebiaozhun.html");
				hegebiaozhunIntent.putExtra("title", "合格标准");
				startActivity(hegebiaozhunIntent);
				break;
			default:
				hegeBiaozhunBtn.clearAnimation();
				break;
			}
			break;

		case R.id.poqiyl:
			switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				startSwing(poqiYlBtn);
				break;
			case MotionEvent.ACTION_UP:
				poqiYlBtn.clearAnimation();
				Intent poqiyaolingIntent = new Intent(context,WebViewActivity.class);
				poqiyaolingIntent.putExtra("urlStr", "file:///android_asset/article/detail/poqiyaoling.html");
				poqiyaolingIntent.putExtra("title", "坡起要领");
				startActivity(poqiyaolingIntent);
				break;
			default:
				poqiYlBtn.clearAnimation();
				break;
			}
			break;

		case R.id.cftingche:
			switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				startSwing(cfTingcheBtn);
				break;
			case MotionEvent.ACTION_UP:
				cfTingcheBtn.clearAnimation();
				Intent cefangtingcheIntent = new Intent(context,WebViewActivity.class);
				cefangtingcheIntent.putExtra("urlStr", "file:///android_asset/article/detail/cefangtingche.html");
				cefangtingcheIntent.putExtra("title", "侧方停车");
				startActivity(cefangtingcheIntent);
				break;
			default:
				cfTingcheBtn.clearAnimation();
				break;
			}
			break;

		case R.id.qxxingshi:
			switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				startSwing(qxXingshiBtn);
				break;
			case MotionEvent.ACTION_UP:
				qxXingshiBtn.clearAnimation();
				Intent quxianxingshiIntent = new Intent(context,WebViewActivity.class);
				quxianxingshiIntent.putExtra("urlStr", "file:///android_asset/article/detail/quxianxingshi.html");
				quxianxingshiIntent.putExtra("title", "曲线行驶");
				startActivity(quxianxingshiIntent);
				break;
			default:
				qxXingshiBtn.clearAnimation();
				break;
			}
			break;

		case R.id.zjzhuanwan:
			switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				startSwing(zjZhuanwanBtn);
				break;
			case MotionEvent.ACTION_UP:
				zjZhuanwanBtn.clearAnimation();
				Intent zhijiaozhuanwanIntent = new Intent(context,WebViewActivity.class);
				zhijiaozhuanwanIntent.putExtra("urlStr", "file:///android_asset/article/detail/zhijiaozhuanwan.html");
				zhijiaozhuanwanIntent.putExtra("title", "直角转弯");
				startActivity(zhijiaozhuanwanIntent);
				break;
			default:
				zjZhuanwanBtn.clearAnimation();
				break;
			}
			break;

		case R.id.dcruku:
			switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				startSwing(dcRukuBtn);
				break;
			case MotionEvent.ACTION_UP:
				dcRukuBtn.clearAnimation();
				Intent daocherukuIntent = new Intent(context,WebViewActivity.class);
				daocherukuIntent.putExtra("urlStr", "file:///android_asset/article/detail/daocheruku.html");
				daocherukuIntent.putExtra("title", "倒车入库");
				startActivity(daocherukuIntent);
				break;
			default:
				dcRukuBtn.clearAnimation();
				break;
			}
			break;
		}
		// Every event is consumed, whether or not a case matched the view id.
		return true;
	}

	/**
	 * Creates a fresh pair of rotations around a fixed dp pivot and starts the forward one on v,
	 * which replaces any animation already running on that view.
	 */
	private void startSwing(View v) {

		// Initialize our rotation button animations
		swingForward = new RotateAnimation(
				swingAngle,
				-swingAngle,
				density * pivotWidth / 2,
				density * pivotHeight / 2
				);
		swingBack = new RotateAnimation(
				-swingAngle,
				swingAngle,
				density * pivotWidth / 2,
				density * pivotHeight / 2
				);

		// An infinite repeat keeps the forward sweep running, one 100 ms pass after another, until
		// onTouch calls clearAnimation. swingBack is left at a single run.
		swingForward.setRepeatCount(Animation.INFINITE);
		swingForward.setDuration(animDuration);
		swingBack.setDuration(animDuration);

		// Each listener is constructed with this activity and the view being swung.
		swingForward.setAnimationListener(new StudyKmTwoAnimationEndListener(this, v));
		swingBack.setAnimationListener(new StudyKmTwoReverseAnimationEndListener(this, v));

		v.startAnimation(swingForward);
	}
}
