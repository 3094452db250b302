/*
 * Shows a driving-school sign-up screen of twelve buttons, each of which shakes while pressed and
 * opens another screen when the finger is lifted over it. onCreate loads the layout, reads the
 * screen density and hands off to initViews, which registers this activity as the touch listener
 * of every button. onTouch starts a repeating rotation through startPressAnimation on ACTION_DOWN,
 * clears it on any other action, and on an ACTION_UP inside the button starts the destination
 * activity. Article buttons open WebViewActivity on a bundled asset, while the three booking
 * buttons first check isLogin(). onClick holds the same id-to-destination mapping as the ACTION_UP
 * branches.
 */
package com.obronor.xueche;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;

import com.jaldatia.BaseActivity;
import com.jaldatia.JiaxiaoActivity;
import com.jaldatia.WebViewActivity;
import com.jaldatia.WobaomingActivity;
import com.jaldatia.YuCheStuActivity;
import com.jaldatia.appointment.KcYyStuActivity;
import com.jaldatia.peilian.PeiLianStuActivity;
import com.ralvivik.R;

public class StudyBaoMingActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
	
	private static final float rotateStart = -2f;
	private static final float rotateEnd = 2f;
	private static final float rotateMin = -1.5f;
	/**
	 * Peak rotation in degrees; startPressAnimation swings between +rotateMax and -rotateMax, so
	 * one swing covers 5 degrees.
	 */
	private static final float rotateMax = 2.5f;
	/**
	 * Length in milliseconds of one swing of either rotation.
	 */
	private static final int animDuration = 100;
	/**
	 * Halved and multiplied by the density to give the pivot in pixels; with a density of 2 the x
	 * pivot is 2*70/2 = 70 px from the view's left edge.
	 */
	private static final int pivotXFactor = 70;
	/**
	 * Same as pivotXFactor for the y pivot; with a density of 2 it is 2*80/2 = 80 px from the
	 * view's top edge.
	 */
	private static final int pivotYFactor = 80;
	private static final float pressScale = 1.8f;
	
	private Button wantBmButton;
	
	private Button kcYyButton;
	private Button peilianYyButton;
	private Button freeYyButton;
	
	private Button applicationConditionsButton;
	private Button schoolChoiceButton;
	private Button costCarButton;
	private Button physicalExaminationButton;
	private Button learningProcessButton;
	private Button cheatingPunishmentButton;
	private Button modelsCodeButton;
	
	private Button findJxButton;
	
	/**
	 * Screen density from DisplayMetrics, the pixels per dp, used to scale the rotation pivot to
	 * the device.
	 */
	private float viewScale;
	
	private ScaleAnimation scaleAnimation;
	
	/**
	 * Both rotations are rebuilt on every press, so each field holds the one made for the latest
	 * pressed view.
	 */
	RotateAnimation forwardRotate;
	RotateAnimation reverseRotate;
	
	/**
	 * Holds this activity; every Intent below is built against it.
	 */
	private Context context;
	
	boolean animating = false;
	
	private boolean clicked = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because findViewById only finds views after
		// setContentView.
		setContentView(R.layout.activity_baoming_layout);
		context = this;
		viewScale = getResources().getDisplayMetrics().density;
		initViews();
	}
	
	
	/**
	 * Looks up the twelve buttons and gives each this activity as its touch listener; no click
	 * listener is registered here, so every press goes through onTouch.
	 */
	private void initViews() {
		wantBmButton = (Button) findViewById(R.id.want_bm_btn);
		
		kcYyButton = (Button) findViewById(R.id.kc_yy);
		peilianYyButton = (Button) findViewById(R.id.peilian_yy);
		freeYyButton = (Button) findViewById(R.id.free_yy);
		
		applicationConditionsButton = (Button) findViewById(R.id.application_conditions);
		schoolChoiceButton = (Button) findViewById(R.id.school_choice);
		costCarButton = (Button) findViewById(R.id.cost_car);
		physicalExaminationButton = (Button) findViewById(R.id.physical_examination);
		learningProcessButton = (Button) findViewById(R.id.learning_process);
		cheatingPunishmentButton = (Button) findViewById(R.id.cheating_punishment);
		modelsCodeButton = (Button) findViewById(R.id.models_code);
		findJxButton = (Button) findViewById(R.id.find_jxBtn);
		
		wantBmButton.setOnTouchListener(this);
		
		kcYyButton.setOnTouchListener(this);
		peilianYyButton.setOnTouchListener(this);
		freeYyButton.setOnTouchListener(this);
		
		applicationConditionsButton.setOnTouchListener(this);
		schoolChoiceButton.setOnTouchListener(this);
		costCarButton.setOnTouchListener(this);
		physicalExaminationButton.setOnTouchListener(this);
		learningProcessButton.setOnTouchListener(this);
		cheatingPunishmentButton.setOnTouchListener(this);
		modelsCodeButton.setOnTouchListener(this);
		
		findJxButton.setOnTouchListener(this);
	}

	private int touchState = 0;

	
	
	
	@Override
	public void onClick(View v) {
		// Each case maps a button id to the same destination as the matching ACTION_UP branch in
		// onTouch.
		switch (v.getId()) {
		case R.id.want_bm_btn:
			Intent bmIntent = new Intent(context,WobaomingActivity.class);
			startActivity(bmIntent);
			break;
		case R.id.find_jxBtn:
			Intent jxIntent = new Intent(context,JiaxiaoActivity.class);
			startActivity(jxIntent);
			break;
		case R.id.application_conditions:
			// The page to show goes in as an android_asset URL under "urlStr", with the screen
			// title under "title".
			Intent detailIntent = new Intent(context,WebViewActivity.class);
			detailIntent.putExtra("urlStr","file:///android_asset/article/detail/2.html");
			detailIntent.putExtra("title", "报名条件");
			startActivity(detailIntent);
			break;
		case R.id.school_choice:
			Intent schoolIntent = new Intent(context,WebViewActivity.class);
			schoolIntent.putExtra("urlStr","file:///android_asset/article/detail/3.html");
			schoolIntent.putExtra("title", "择校指南");
			startActivity(schoolIntent);
			break;
		case R.id.cost_car:
			Intent costIntent = new Intent(context,WebViewActivity.class);
			costIntent.putExtra("urlStr","file:///android_asset/article/detail/4.html");
			costIntent.putExtra("title", "学车费用");
			startActivity(costIntent);
			break;
		case R.id.physical_examination:
			Intent sightIntent = new Intent(context,WebViewActivity.class);
			sightIntent.putExtra("urlStr", "file:///android_asset/article/detail/6.html");
			sightIntent.putExtra("title", "体检事项");
			startActivity(sightIntent);
			break;
		case R.id.learning_process:
			Intent processIntent = new Intent(context,WebViewActivity.class);
			processIntent.putExtra("urlStr", "file:///android_asset/article/detail/8.html");
			processIntent.putExtra("title", "学车流程");
			startActivity(processIntent);
			break;
		case R.id.cheating_punishment:
			Intent punishIntent = new Intent(context,WebViewActivity.class);
			punishIntent.putExtra("urlStr", "file:///android_asset/article/detail/9.html");
			punishIntent.putExtra("title", "作弊与处罚");
			startActivity(punishIntent);
			break;
		case R.id.models_code:
			Intent modelsCodeIntent = new Intent(context,WebViewActivity.class);
			// This entry points WebViewActivity at a bundled PNG rather than an HTML page.
			modelsCodeIntent.putExtra("urlStr", "file:///android_asset/article/images/jkbd/zhunjiachexing.png");
			modelsCodeIntent.putExtra("title", "报考学车准驾车型及代号");
			startActivity(modelsCodeIntent);
			break;
		case R.id.kc_yy:
			// The booking screen starts only when isLogin() returns something other than "1"; for
			// "1" the click does nothing here.
			if(!"1".equals(isLogin())){
				Intent kcyyIntent = new Intent(context,KcYyStuActivity.class);
				startActivity(kcyyIntent);
			}
			break;
		case R.id.free_yy:
			if(!"1".equals(isLogin())){
				Intent freeIntent = new Intent(context,YuCheStuActivity.class);
				startActivity(freeIntent);
			}
			break;
		case R.id.peilian_yy:
			if(!"1".equals(isLogin())){
				Intent peilianIntent = new Intent(context,PeiLianStuActivity.class);
				startActivity(peilianIntent);
			}
			break;

		default:
			break;
		}
	}

	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A press starts the shake on ACTION_DOWN and opens the destination on ACTION_UP, when
		// the finger is lifted inside the button.
		if (event.getAction() == MotionEvent.ACTION_UP
				&& (event.getX() < 0 || event.getY() < 0 || event.getX() > v.getWidth() || event.getY() > v.getHeight())) {
			// A lift outside the bounds stops the shake and consumes the event without navigating.
			// Coordinates are relative to the view, so on a 200 px wide button x = 250 or x = -5
			// counts as outside.
			v.clearAnimation();
			return true;
		}
		// Each case repeats one pattern: ACTION_DOWN starts the shake, ACTION_UP clears it and
		// opens the destination, and any other action clears it.
		switch (v.getId()) {
		case R.id.want_bm_btn:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Starts the endless shake on this button; it runs until an ACTION_UP or another
				// action clears it.
				startPressAnimation(wantBmButton);
				break;
			case MotionEvent.ACTION_UP:
				wantBmButton.clearAnimation();
				Intent bmIntent = new Intent(context,WobaomingActivity.class);
				startActivity(bmIntent);
				break;
			default:
				// Any other action, ACTION_MOVE and ACTION_CANCEL included, stops the shake, so
				// even a small finger move during the press ends it.
				wantBmButton.clearAnimation();
				break;
			}
			break;
		case R.id.find_jxBtn:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startPressAnimation(findJxButton);
				break;
			case MotionEvent.ACTION_UP:
				findJxButton.clearAnimation();
				Intent jxIntent = new Intent(context,JiaxiaoActivity.class);
				startActivity(jxIntent);
				break;
			default:
				findJxButton.clearAnimation();
				break;
			}
			break;
		case R.id.application_conditions:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startPressAnimation(applicationConditionsButton);
				break;
			case MotionEvent.ACTION_UP:
				applicationConditionsButton.clearAnimation();
				Intent detailIntent = new Intent(context,WebViewActivity.class);
				// Same asset URL and title as the matching onClick branch, keeping both paths on
				// the same page.
				detailIntent.putExtra("urlStr","file:///android_asset/article/detail/2.html");
				detailIntent.putExtra("title", "报名条件");
				startActivity(detailIntent);
				
				break;
			default:
				applicationConditionsButton.clearAnimation();
				break;
			}
			break;
		case R.id.school_choice:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startPressAnimation(schoolChoiceButton);
				break;
			case MotionEvent.ACTION_UP:
				schoolChoiceButton.clearAnimation();
				Intent schoolIntent = new Intent(context,WebViewActivity.class);
				schoolIntent.putExtra("urlStr","file:///android_asset/article/detail/3.html");
				schoolIntent.putExtra("title", "择校指南");
				startActivity(schoolIntent);
				break;
			default:
				schoolChoiceButton.clearAnimation();
				break;
			}
			break;
		case R.id.cost_car:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startPressAnimation(costCarButton);
				break;
			case MotionEvent.ACTION_UP:
				costCarButton.clearAnimation();
				Intent costIntent = new Intent(context,WebViewActivity.class);
				costIntent.putExtra("urlStr","file:///android_asset/article/detail/4.html");
				costIntent.putExtra("title", "学车费用");
				startActivity(costIntent);
				break;
			default:
				costCarButton.clearAnimation();
				break;
			}
			break;
		case R.id.physical_examination:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startPressAnimation(physicalExaminationButton);
				break;
			case MotionEvent.ACTION_UP:
				physicalExaminationButton.clearAnimation();
				Intent sightIntent = new Intent(context,WebViewActivity.class);
				sightIntent.putExtra("urlStr", "file:///android_asset/article/detail/6.html");
				sightIntent.putExtra("title", "体检事项");
				startActivity(sightIntent);
				break;
			default:
				physicalExaminationButton.clearAnimation();
				break;
			}
			break;
		case R.id.learning_process:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startPressAnimation(learningProcessButton);
				break;
			case MotionEvent.ACTION_UP:
				learningProcessButton.clearAnimation();
				Intent processIntent = new Intent(context,WebViewActivity.class);
				processIntent.putExtra("urlStr", "file:///android_asset/article/detail/8.html");
				processIntent.putExtra("title", "学车流程");
				startActivity(processIntent);
				break;
			default:
				learningProcessButton.clearAnimation();
				break;
			}
			break;
		case R.id.cheating_punishment:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startPressAnimation(cheatingPunishmentButton);
				break;
			case MotionEvent.ACTION_UP:
				cheatingPunishmentButton.clearAnimation();
				Intent punishIntent = new Intent(context,WebViewActivity.class);
				punishIntent.putExtra("urlStr", "file:///android_asset/article/detail/9.html");
				punishIntent.putExtra("title", "作弊与处罚");
				startActivity(punishIntent);
				break;
			default:
				cheatingPunishmentButton.clearAnimation();
				break;
			}
			break;
		case R.id.models_code:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startPressAnimation(modelsCodeButton);
				break;
			case MotionEvent.ACTION_UP:
				modelsCodeButton.clearAnimation();
				Intent modelsIntent = new Intent(context,WebViewActivity.class);
				// The image asset is passed to WebViewActivity the same way as the HTML pages,
				// through "urlStr".
				modelsIntent.putExtra("urlStr", "file:///android_asset/article/images/jkbd/zhunjiachexing.png");
				modelsIntent.putExtra("title", "报考学车准驾车型及代号");
				startActivity(modelsIntent);
				break;
			default:
				modelsCodeButton.clearAnimation();
				break;
			}
			break;
		case R.id.kc_yy:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startPressAnimation(kcYyButton);
				break;
			case MotionEvent.ACTION_UP:
				kcYyButton.clearAnimation();
				// Same isLogin() gate as in onClick; when it returns "1" the lift only clears the
				// shake.
				if(!"1".equals(isLogin())){
					Intent kcyyIntent = new Intent(context,KcYyStuActivity.class);
					startActivity(kcyyIntent);
				}
				
				break;
			default:
				kcYyButton.clearAnimation();
				break;
			}
			break;
		case R.id.free_yy:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startPressAnimation(freeYyButton);
				break;
			case MotionEvent.ACTION_UP:
				freeYyButton.clearAnimation();
				if(!"1".equals(isLogin())){
					Intent freeYyIntent = new Intent(context,YuCheStuActivity.class);
					startActivity(freeYyIntent);
				}
				
				break;
			default:
				freeYyButton.clearAnimation();
				break;
			}
			break;
		case R.id.peilian_yy:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startPressAnimation(peilianYyButton);
				break;
			case MotionEvent.ACTION_UP:
				peilianYyButton.clearAnimation();
				if(!"1".equals(isLogin())){
					Intent pIntent = new Intent(context,PeiLianStuActivity.class);
					startActivity(pIntent);
				}
				
				break;
			default:
				peilianYyButton.clearAnimation();
				break;
			}
			break;
		default:
			break;
		}
		
		// Returning true consumes every event, so the Button's own touch handling, including its
		// click dispatch, does not run and navigation happens only in this method.
		return true;
	}


	// Shakes the pressed view back and forth until its animation is cleared
	private void startPressAnimation(View v) {
		
		// Swings from +2.5 to -2.5 degrees around a pivot of (viewScale*35, viewScale*40) pixels.
		// viewScale is the screen density, set in onCreate.
		forwardRotate = new RotateAnimation(rotateMax, -rotateMax, (viewScale*pivotXFactor)/2, (viewScale*pivotYFactor)/2);
		// Mirror of forwardRotate, going from -2.5 to +2.5 degrees around the same pivot.
		reverseRotate = new RotateAnimation(-rotateMax, rotateMax, (viewScale*pivotXFactor)/2, (viewScale*pivotYFactor)/2);
		
		// A repeat count of -1 equals Animation.INFINITE, so the forward swing repeats until the
		// view's animation is cleared.
		forwardRotate.setRepeatCount(-1);
		forwardRotate.setDuration(animDuration);
		
		// The reverse rotation has no repeat count, so it plays once for 100 ms whenever it is
		// started.
		reverseRotate.setDuration(animDuration);
		
		// Each rotation gets a listener built with this activity and the pressed view; what
		// happens at the animation boundaries is left to those listener classes.
		forwardRotate.setAnimationListener(new BaoMingAnimationEndListener(this, v));
		reverseRotate.setAnimationListener(new BaoMingReverseAnimationEndListener(this, v));
		
		// Only the forward rotation is started here.
		v.startAnimation(forwardRotate);
	}


}
