/*
 * Hosts four booking list screens as pages of a ViewPager, with a tab header and a sliding cursor
 * under the selected tab. Each page is the decor view of an activity started through a
 * LocalActivityManager, and the pages are added in the same order as tab indexes 0 to 3. Tab
 * clicks set the pager item, and page selection goes through moveCursor, which slides the cursor,
 * recolours the tabs and tracks the shown tab in currentIndex. initCursor has to run before the
 * first moveCursor call because it computes the step width one.
 */
package com.obronor.lookcurrentday.yy;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldatia.BaseActivity;
import com.jaldatia.adapter.MyViewPagerAdapter;
import com.ralvivik.R;

import inject.ViewInject;
import inject.ViewInjector;

import java.util.ArrayList;
import java.util.List;

public class LookCurrentYyActivity extends BaseActivity implements
		View.OnClickListener {
	private Context context;
	@ViewInject(id = R.id.order_layout)
	private LinearLayout orderLayout;
	@ViewInject(id = R.id.ptyy_text)
	private TextView ptyyText;
	@ViewInject(id = R.id.free_yy_text)
	private TextView freeYyText;
	@ViewInject(id = R.id.kc_yy_text)
	private TextView kcYyText;
	@ViewInject(id = R.id.pl_yy_text)
	private TextView peilianYyText;
	@ViewInject(id = R.id.cursor)
	private ImageView cursorImage;
	@ViewInject(id = R.id.title)
	private TextView titleText;
	@ViewInject(id = R.id.home_as_up)
	private Button backButton;
	@ViewInject(id = R.id.viewPager)
	private ViewPager viewPager;
	private MyViewPagerAdapter pagerAdapter;
	/** 界面偏移量 */
	private int offset;
	/** 图片宽度 */
	private int cursorWidth;
	/** 当前页卡编号 */
	private int currentIndex = 0;
	/**
	 * Pixel distance between adjacent cursor positions, computed in initCursor.
	 */
	private int one;
	private int two;
	private LocalActivityManager activityManager;
	private List<View> pageViews;
	private View puTongPageView;
	private View freePageView;
	private View kcPageView;
	private View peilianPageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.current_day_yy_layout);
		context = this;
		ViewInjector.inject(this);
		activityManager = new LocalActivityManager(this, true);
		// Passes the saved state to the manager before initPages starts the embedded activities.
		activityManager.dispatchCreate(savedInstanceState);
		initViews();
	}

	/**
	 * 获取控件
	 */
	private void initViews() {
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.look_yy);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		ptyyText.setOnClickListener(new TabClickListener(0));
		freeYyText.setOnClickListener(new TabClickListener(1));
		kcYyText.setOnClickListener(new TabClickListener(2));
		peilianYyText.setOnClickListener(new TabClickListener(3));
		initPages();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_as_up:
			finish();
			break;
		}
	}
	/**
	 * 初始化界面
	 */
	private void initPages() {
		initCursor();
		pageViews = new ArrayList<View>();
		Intent intent1 = new Intent(context, CurrentPuTongYyActivity.class);
		// The id given to startActivity names each embedded activity in the manager, and that
		// activity's window decor view becomes the page.
		puTongPageView = activityManager.startActivity(
				"CurrentPuTongYyActivity", intent1).getDecorView();
		Intent intent2 = new Intent(context, CurrentFreeYyActivity.class);
		freePageView = activityManager.startActivity("CurrentFreeYyActivity",
				intent2).getDecorView();
		Intent intent3 = new Intent(context, CurrentKcYyActivity.class);
		kcPageView = activityManager.startActivity("CurrentKcYyActivity",
				intent3).getDecorView();
		Intent intent4 = new Intent(context, CurrentPeilianActivity.class);
		peilianPageView = activityManager.startActivity("CurrentPeilianActivity",
				intent4).getDecorView();
		pageViews.add(puTongPageView);
		pageViews.add(freePageView);
		pageViews.add(kcPageView);
		pageViews.add(peilianPageView);
		pagerAdapter = new MyViewPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		// moveCursor(0) is called directly because the page-change listener is registered after
		// the initial item is set and so receives no event for it.
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		moveCursor(0);
	}

	/**
	 * 滑移游标
	 * @param index 新页面下标
	 */
	private void moveCursor(int index) {
		// Animates from the old tab's x position to the new one, one step apart per tab; with one
		// = 270, moving from tab 0 to tab 2 slides the cursor from 0 to 540 pixels.
		Animation animation = new TranslateAnimation(one * currentIndex, one
				* index, 0, 0);
		// currentIndex changes only after the animation has used the old value as its start.
		currentIndex = index;
		// fillAfter keeps the cursor at its end position, which the next animation starts from
		// through currentIndex.
		animation.setFillAfter(true);
		animation.setDuration(300);
		cursorImage.startAnimation(animation);
		updateTabColors(index);
		onPageSelectedHook(index);
	}

	/**
	 * 页面切换时执行
	 * 
	 * @param pos
	 *            当前位置下标
	 */
	private void onPageSelectedHook(int pos) {
		switch (pos) {
		case 0:

			break;
		case 1:

			break;
		case 2:

			break;

		}
	}

	/**
	 * 初始化游标
	 */
	private void initCursor() {
		// The cursor width is the pixel width of the decoded line image.
		cursorWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.viewpage_line).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Centres the cursor within a quarter of the screen width; for example, a 1080-pixel
		// screen and a 60-pixel image give offset = (270 - 60) / 2 = 105.
		offset = (dm.widthPixels / 4 - cursorWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursorImage.setImageMatrix(matrix);
		// Continuing that example, one = 105 * 2 + 60 = 270, which is about a quarter of the
		// screen after integer rounding.
		one = offset * 2 + cursorWidth;
		two = one * 2;
	}

	/**
	 * 改变字体颜色
	 * @param position 页面下标
	 */
	private void updateTabColors(int position) {
		// Each case shows one tab in main_color and the other three in black_gray; any other index
		// leaves the colours unchanged.
		switch (position) {
		case 0:
			ptyyText.setTextColor(getResources().getColor(
					R.color.main_color));
			freeYyText.setTextColor(getResources()
					.getColor(R.color.black_gray));
			kcYyText.setTextColor(getResources()
					.getColor(R.color.black_gray));
			peilianYyText.setTextColor(getResources().getColor(
					R.color.black_gray));
			break;
			
		case 1:
			freeYyText.setTextColor(getResources().getColor(
					R.color.main_color));
			ptyyText.setTextColor(getResources().getColor(
					R.color.black_gray));
			kcYyText.setTextColor(getResources()
					.getColor(R.color.black_gray));
			peilianYyText.setTextColor(getResources().getColor(
					R.color.black_gray));
			break;
		case 2:
			kcYyText.setTextColor(getResources().getColor(
					R.color.main_color));
			ptyyText.setTextColor(getResources().getColor(
					R.color.black_gray));
			peilianYyText.setTextColor(getResources()
					.getColor(R.color.black_gray));
			freeYyText.setTextColor(getResources()
					.getColor(R.color.black_gray));
			break;
		case 3:
			peilianYyText.setTextColor(getResources().getColor(
					R.color.main_color));
			ptyyText.setTextColor(getResources().getColor(
					R.color.black_gray));
			freeYyText.setTextColor(getResources().getColor(
					R.color.black_gray));
			kcYyText.setTextColor(getResources().getColor(
					R.color.black_gray));
			break;

		}
	}
	/**
	 * tab选项卡切换点击监听器
	 *
	 */
	private class TabClickListener implements View.OnClickListener {
		private int position = 0;
		public TabClickListener(int pos) {
			this.position = pos;
		}

		@Override
		public void onClick(View v) {
			// A change of item fires onPageSelected, which moves the cursor; the colours are also
			// set here, so clicking the tab that is already shown still recolours it even though
			// no page change fires.
			viewPager.setCurrentItem(position);
			updateTabColors(position);
		}

	}
	/**
	 * 当 ViewPager切换页面时的监听器
	 * 
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int index) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int index) {
			// Swipes and tab clicks that change the page both arrive here, so the cursor and the
			// tab colours follow the pager.
			moveCursor(index);
		}
	}

}
