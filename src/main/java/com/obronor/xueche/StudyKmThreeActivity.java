/*
 * Builds a study page of buttons that each open another screen: three booking pages, bundled HTML
 * articles shown in WebViewActivity, ExamCheatsActivity3, KmThreeVoiceActivity and
 * KmTwoVideoActivity. onTouch drives the navigation. A press starts a small rotating swing on the
 * button through startSwing, and lifting the finger inside the button stops the swing and starts
 * the target. onClick maps the same ids to the same targets, and saveKmType stores the subject
 * value "3" in preferences. The swing animations are held in two fields that are rebuilt on every
 * press and scaled by the screen density read in onCreate.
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
import android.widget.LinearLayout;

import app.state.AppState;

import com.jaldatia.BaseActivity;
import com.jaldatia.ExamCheatsActivity3;
import com.jaldatia.WebViewActivity;
import com.jaldatia.YuCheStuActivity;
import com.jaldatia.appointment.KcYyStuActivity;
import com.jaldatia.peilian.PeiLianStuActivity;
import com.jaldatia.utils.StringUtils;
import com.ralvivik.R;

/**
 * 科目三学习页
 * 
 */
public class StudyKmThreeActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener{

	/**
	 * Pivot offsets in dp. startSwing halves them and multiplies by density, so at density 2.0 the
	 * pivot sits 80 px right of and 94 px below the button's top-left corner, whatever the
	 * button's real size.
	 */
	private static final int pivotWidth = 80;
	private static final int pivotHeight = 94;
	private static final float scaleFactor = 1.8f;
	private static final float minAngle = -2;
	private static final float maxAngle = 2;
	private static final float unusedMinSwing = -1.5f;
	/**
	 * Degrees each way from rest: the forward sweep turns from +2.5 to -2.5 degrees, a 5 degree
	 * arc.
	 */
	private static final float swingAngle = 2.5f;
	/**
	 * Milliseconds per sweep.
	 */
	private static final int animDuration = 100;
	/**
	 * Replaced on each ACTION_DOWN by startSwing. Only swingForward is started on the view;
	 * swingBack is built next to it with its own listener.
	 */
	RotateAnimation swingForward, swingBack;

	private Button videoBtn, kcYyBtn, peilianYyBtn, freeYyBtn, ppbiaozjBtn, ykjqBtn, lkmjBtn, kcjyBtn, kfkongjuBtn, lightBtn, voiceBtn, ksmjBtn;
	private LinearLayout lightLayout, voiceLayout;

	boolean pressed = false;
	private boolean animating = false;
	private int count = 0;
	private Context context;
	/**
	 * Pixels per dp, used only to turn the pivot offsets into the pixel values RotateAnimation
	 * expects.
	 */
	private float density;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_km_three_layout);
		context = this;
		// Read before initViews registers any touch listener, so startSwing always sees the real
		// factor.
		density = getResources().getDisplayMetrics().density;
		initViews();
	}

	/**
	 * The casts expect the layout to declare these ids as Button and LinearLayout. A missing id
	 * leaves a null, and the matching setOnTouchListener call then throws inside onCreate.
	 */
	private void initViews() {
		kcYyBtn = (Button) findViewById(R.id.kc_yy);
		peilianYyBtn = (Button) findViewById(R.id.peilian_yy);
		freeYyBtn = (Button) findViewById(R.id.free_yy);
		videoBtn = (Button) findViewById(R.id.video_btn);
		lightBtn = (Button) findViewById(R.id.lightBtn);
		voiceBtn = (Button) findViewById(R.id.voiceBtn);
		lightLayout = (LinearLayout) findViewById(R.id.light_layout);
		voiceLayout = (LinearLayout) findViewById(R.id.voice_layout);

		ppbiaozjBtn = (Button) findViewById(R.id.ppbiaozj);
		ykjqBtn = (Button) findViewById(R.id.ykjq);
		lkmjBtn = (Button) findViewById(R.id.lkmj);
		kcjyBtn = (Button) findViewById(R.id.kcjy);
		kfkongjuBtn = (Button) findViewById(R.id.kfkongju);
		ksmjBtn = (Button) findViewById(R.id.ksmj);
	
		kcYyBtn.setOnTouchListener(this);
		peilianYyBtn.setOnTouchListener(this);
		freeYyBtn.setOnTouchListener(this);
		videoBtn.setOnTouchListener(this);
		lightBtn.setOnTouchListener(this);
		voiceBtn.setOnTouchListener(this);
		ppbiaozjBtn.setOnTouchListener(this);
		ykjqBtn.setOnTouchListener(this);
		lkmjBtn.setOnTouchListener(this);
		kcjyBtn.setOnTouchListener(this);
		kfkongjuBtn.setOnTouchListener(this);
		ksmjBtn.setOnTouchListener(this);
		lightLayout.setOnTouchListener(this);
		voiceLayout.setOnTouchListener(this);
	}
	
	/**
	 * Uses the same id-to-target mapping as the ACTION_UP branches of onTouch, so a changed target
	 * has to be changed in both places.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.kc_yy: // 预约考场
			// The literal comes first, so a null from the inherited isLogin() counts as "not 1"
			// and the booking page opens.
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
		case R.id.ppbiaozj: // 评判标准
			// urlStr is an android_asset URL, which points into the app's bundled assets folder.
			// title is passed along with it.
			Intent pingpanbiaozhun = new Intent(context,WebViewActivity.class);
			pingpanbiaozhun.putExtra("urlStr", "file:///android_asset/article/detail/pingpanbiaozhun.html");
			pingpanbiaozhun.putExtra("title", "评判标准");
			startActivity(pingpanbiaozhun);
			break;
		case R.id.ykjq: // 夜考技巧
			Intent yekaoxuzhi = new Intent(context,WebViewActivity.class);
			yekaoxuzhi.putExtra("urlStr", "file:///android_asset/article/detail/yekaoxuzhi.html");
			yekaoxuzhi.putExtra("title", "夜考技巧");
			startActivity(yekaoxuzhi);
			break;
		case R.id.lkmj: // 路考秘诀
			Intent lukaomijue = new Intent(context,WebViewActivity.class);
			lukaomijue.putExtra("urlStr", "file:///android_asset/article/detail/lukaomijue.html");
			lukaomijue.putExtra("title", "路考秘诀");
			startActivity(lukaomijue);
			break;
		case R.id.kcjy: // 考场经验
			Intent kaochangjingyan = new Intent(context,WebViewActivity.class);
			kaochangjingyan.putExtra("urlStr", "file:///android_asset/article/detail/kaochangjingyan.html");
			kaochangjingyan.putExtra("title", "考场经验");
			startActivity(kaochangjingyan);
			break;
		case R.id.kfkongju: // 克服恐惧
			Intent kefukongju = new Intent(context,WebViewActivity.class);
			kefukongju.putExtra("urlStr", "file:///android_asset/article/detail/kefukongju.html");
			kefukongju.putExtra("title", "克服恐惧");
			startActivity(kefukongju);
			break;
		case R.id.ksmj: // 考试秘技
			startActivity(new Intent(context,ExamCheatsActivity3.class));
			break;
		case R.id.lightBtn:
			// The page choice goes through the static AppState.pageNumber, not the intent. It is 0
			// here and 1 for the voice button, and it is set before startActivity so it already
			// holds the new value when KmThreeVoiceActivity is launched.
			AppState.pageNumber = 0;
			startActivity(new Intent(context,KmThreeVoiceActivity.class));
			break;
		case R.id.voiceBtn:
			AppState.pageNumber = 1;
			startActivity(new Intent(context,KmThreeVoiceActivity.class));
			break;
		case R.id.video_btn:
			// The subject-two page launches the same video activity. The kmType extra "3" is what
			// tells this page's launch apart from that page's "2".
			Intent kmThreeIntent2 = new Intent(context, KmTwoVideoActivity.class);
			Bundle b3 = new Bundle();
			b3.putString("kmType", "3");// 用来模拟实景路考的科目选择：科目二还是科目三
			kmThreeIntent2.putExtras(b3);
			startActivity(kmThreeIntent2);
			break;
		}
	}

	/**
	 * Stores "3" as "type" in the "select_km2" preferences through StringUtils.writePreferences.
	 * The subject-two page writes "2" under the same names.
	 */
	public void saveKmType() {
		StringUtils.writePreferences(context, "select_km2", "type", "3");
	}

	/**
	 * Each call creates a new pair of rotations for v and starts the forward one on it.
	 * startAnimation replaces whatever animation v was running.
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

		// Because the forward sweep repeats without end, it keeps restarting every 100 ms until
		// onTouch calls clearAnimation. swingBack has no repeat count.
		swingForward.setRepeatCount(Animation.INFINITE);
		swingForward.setDuration(animDuration);
		swingBack.setDuration(animDuration);

		swingForward.setAnimationListener(new StudyKmThreeAnimationEndListener(this, v));
		swingBack.setAnimationListener(new StudyKmThreeReverseAnimationEndListener(this, v));

		v.startAnimation(swingForward);
	}

	/**
	 * ACTION_DOWN starts the swing. ACTION_UP stops it and navigates, but only when the finger
	 * is lifted inside the button. Every other action only stops it.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// getX and getY are relative to the view. With a 160 px wide button, a lift at x = 170
		// stops the swing and returns here without navigating. The check runs before the id
		// switch, so it covers every registered view.
		if (event.getAction() == MotionEvent.ACTION_UP
				&& (event.getX() < 0 || event.getY() < 0 || event.getX() > v.getWidth() || event.getY() > v.getHeight())) {
			v.clearAnimation();
			// Returning true here and at the end of the method consumes each event. The view's own
			// touch handling, including click dispatch, therefore never runs for these views.
			return true;
		}

		switch (v.getId()){
		case R.id.kc_yy:
			// ACTION_DOWN starts the swing. ACTION_UP inside the bounds stops it and navigates.
			// Every other action, including ACTION_MOVE and ACTION_CANCEL, only stops it, so even
			// a small finger movement ends the swing while the press goes on.
			switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				startSwing(kcYyBtn);
				break;
			case MotionEvent.ACTION_UP:
				kcYyBtn.clearAnimation();
				// The swing is cleared first in every case. After that, the booking page opens
				// only when isLogin() returns something other than "1".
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

		case R.id.ppbiaozj:
			switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				startSwing(ppbiaozjBtn);
				break;
			case MotionEvent.ACTION_UP:
				ppbiaozjBtn.clearAnimation();
				Intent pingpanbiaozhun = new Intent(context,WebViewActivity.class);
				pingpanbiaozhun.putExtra("urlStr", "file:///android_asset/article/detail/pingpanbiaozhun.html");
				pingpanbiaozhun.putExtra("title", "评判标准");
				startActivity(pingpanbiaozhun);
				break;
			default:
				ppbiaozjBtn.clearAnimation();
				break;
			}
			break;
			
		case R.id.ykjq:
			switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				startSwing(ykjqBtn);
				break;
			case MotionEvent.ACTION_UP:
				ykjqBtn.clearAnimation();
				Intent yekaoxuzhi = new Intent(context,WebViewActivity.class);
				yekaoxuzhi.putExtra("urlStr", "file:///android_asset/article/detail/yekaoxuzhi.html");
				yekaoxuzhi.putExtra("title", "夜考技巧");
				startActivity(yekaoxuzhi);
				break;
			default:
				ykjqBtn.clearAnimation();
				break;
			}
			break;
			
		case R.id.lkmj:
			switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				startSwing(lkmjBtn);
				break;
			case MotionEvent.ACTION_UP:
				lkmjBtn.clearAnimation();
				Intent lukaomijue = new Intent(context,WebViewActivity.class);
				lukaomijue.putExtra("urlStr", "file:///android_asset/article/detail/lukaomijue.html");
				lukaomijue.putExtra("title", "路考秘诀");
				startActivity(lukaomijue);
				break;
			default:
				lkmjBtn.clearAnimation();
				break;
			}
			break;
			
		case R.id.kcjy:
			switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				startSwing(kcjyBtn);
				break;
			case MotionEvent.ACTION_UP:
				kcjyBtn.clearAnimation();
				Intent kaochangjingyan = new Intent(context,WebViewActivity.class);
				kaochangjingyan.putExtra("urlStr", "file:///android_asset/article/detail/kaochangjingyan.html");
				kaochangjingyan.putExtra("title", "考场经验");
				startActivity(kaochangjingyan);
				break;
			default:
				kcjyBtn.clearAnimation();
				break;
			}
			break;
			
		case R.id.kfkongju:
			switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				startSwing(kfkongjuBtn);
				break;
			case MotionEvent.ACTION_UP:
				kfkongjuBtn.clearAnimation();
				Intent kefukongju = new Intent(context,WebViewActivity.class);
				kefukongju.putExtra("urlStr", "file:///android_asset/article/detail/kefukongju.html");
				kefukongju.putExtra("title", "克服恐惧");
				startActivity(kefukongju);
				break;
			default:
				kfkongjuBtn.clearAnimation();
				break;
			}
			break;
		
		case R.id.ksmj:
			switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				startSwing(ksmjBtn);
				break;
			case MotionEvent.ACTION_UP:
				ksmjBtn.clearAnimation();
				startActivity(new Intent(context,ExamCheatsActivity3.class));
				break;
			default:
				ksmjBtn.clearAnimation();
				break;
			}
			break;
		
		case R.id.lightBtn:
			switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				startSwing(lightBtn);
				break;
			case MotionEvent.ACTION_UP:
				lightBtn.clearAnimation();
				// Set before startActivity for the same reason as in onClick.
				AppState.pageNumber = 0;
				startActivity(new Intent(context,KmThreeVoiceActivity.class));
				break;
			default:
				lightBtn.clearAnimation();
				break;
			}
			break;
			
		case R.id.voiceBtn:
			switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				startSwing(voiceBtn);
				break;
			case MotionEvent.ACTION_UP:
				voiceBtn.clearAnimation();
				AppState.pageNumber = 1;
				startActivity(new Intent(context,KmThreeVoiceActivity.class));
				break;
			default:
				voiceBtn.clearAnimation();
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
				b3.putString("kmType", "3");// 用来模拟实景路考的科目选择：科目二还是科目三
				kmThreeIntent2.putExtras(b3);
				startActivity(kmThreeIntent2);
				break;
			default:
				videoBtn.clearAnimation();
				break;
			}
			break;
		}

		return true;
	}
	
}
