/*
 * Shows a three-page welcome pager and a row of dots, one per image resource. The last page's
 * start button opens MainActivity, records in preferences that the welcome pages were shown, and
 * finishes. Page changes go to BannerPageChangeListener, which gets this activity.
 * setBottomVisible, pointGroup and currentIndex are left package-visible for that listener.
 */
package com.jaldatia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elriza.lee.fragmenttabhost.MainActivity;
import com.jaldatia.utils.StringUtils;
import com.ralvivik.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页面
 * 
 */
public class BannerActivity extends BaseActivity implements View.OnClickListener {

	private Context context;
	private ViewPager viewPager;
	private ImageView imageView;
	private TextView descriptionView; // 图像描述
	LinearLayout pointGroup; // 点容器
	private List<ImageView> imageViews; // 图像数组
	private Button startButton;
	private int[] imageResIds = new int[] { // 图像ID数组
	R.drawable.first_img,R.drawable.second_img, R.drawable.three_img };
	private LinearLayout bottomView; // 小圆点View
	private Handler handler;
	private static final String PAY_URL = "http://service.example:9002/wxpay/example/GetApiPara.php";
	private boolean destroyed = false;
	List<View> pages;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.banner_main);
		context = this;
		pages = new ArrayList<View>();
		bottomView = (LinearLayout) findViewById(R.id.bottom_view); // 小圆点View
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		descriptionView = (TextView) findViewById(R.id.tv_image_description);
		pointGroup = (LinearLayout) findViewById(R.id.ll_point_group);
		imageViews = new ArrayList<ImageView>();
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		View firstView = inflater.inflate(R.layout.first_img_layout, null);
		View secondView = inflater.inflate(R.layout.second_img_layout, null);
		View threeView = inflater.inflate(R.layout.three_img_layout,null);
		// Page order sets the swipe order, and the start button is looked up only in the third
		// page.
		pages.add(firstView);
		pages.add(secondView);
		pages.add(threeView);
		startButton = (Button)threeView.findViewById(R.id.start_btn);
		startButton.setOnClickListener(this);
		viewPager.setAdapter(new BannerPagerAdapter());
		viewPager.setCurrentItem(0);
		// Adds one dot for each entry in imageResIds. Each dot is 20x20 px with a 30 px left and
		// 20 px top margin, and all start disabled.
		for (int i = 0; i < imageResIds.length; i++) {
			imageView = new ImageView(this);
			imageView.setBackgroundResource(imageResIds[i]);// 为ImageView添加图片资源
			imageViews.add(imageView);

			View pointView = new View(this); // 创建一个点View
			// 设置点view的宽、高
			android.widget.LinearLayout.LayoutParams pointParams = new android.widget.LinearLayout.LayoutParams(
					20, 20);
			pointParams.leftMargin = 30; // 设置点view的左边距
			pointParams.topMargin = 20;
			pointView.setLayoutParams(pointParams); // 应用设置的参数
			pointView.setBackgroundResource(R.drawable.point_bg); // 设置点view的背景
			pointView.setEnabled(false); // 默认不选中
			pointGroup.addView(pointView); // 把创建的点View添加到点容器中
		}
		// Marks the first dot as selected to match the pager's first page.
		pointGroup.getChildAt(0).setEnabled(true);
		viewPager.setOnPageChangeListener(new BannerPageChangeListener(this));
	}

	private void initPlaceholder() {
	}

	final void setBottomVisible(boolean visible) {
		if (visible) { // 让小圆点可见
			bottomView.setVisibility(View.VISIBLE);
		} else { // 让小圆点不可见
			bottomView.setVisibility(View.GONE);
		}
	}
	/**
	 * 标志已经显示启动页
	 */
	private void markBannerShown() {
		// Stores "1" under bannerShow/isShow in preferences.
		StringUtils.writePreferences(context,"bannerShow","isShow","1");
	}
	
	class BannerPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Keeps the index in 0..size-1; with three pages, 4 maps to 1.
			position %= pages.size();
			viewPager.addView(pages.get(position));
			return pages.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			position %= pages.size();
			viewPager.removeView(pages.get(position));
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
        destroyed = true;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.start_btn:
			// Starts MainActivity and writes the preference flag before finishing, so leaving the
			// activity does not skip either step.
			startActivity(new Intent(context,MainActivity.class));
			markBannerShown();
			finish();
			break;
		}
	}
	int currentIndex = 0;
}
