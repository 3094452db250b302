/*
 * Hosts the five learning screens, sign-up and four subjects, as pages of a ViewPager inside one
 * fragment, with a tab row and a sliding cursor line under it. The pages are real activities run
 * by a LocalActivityManager, and their decor views are added to the pager in page order 0 to 4. A
 * page change, whether by swipe or by a tab tap, moves the cursor, recolours the tabs and calls a
 * save method on the embedded subject activity for that page. Two broadcast receivers on the host
 * activity refresh the round avatar after an upload, a login or an exit. onResume reloads counts
 * in the subject one or subject four activity when that page was last selected.
 */
package com.obronor.xueche;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elriza.lee.fragmenttabhost.MainActivity;
import com.jaldatia.adapter.MyViewPagerAdapter;
import com.jaldatia.view.RoundImageView;
import com.ralvivik.R;

import java.util.ArrayList;
import java.util.List;

import app.state.AppState;

/**
 * The host activity must be a MainActivity, since the avatar click casts getActivity() to it to
 * open the drawer.
 */
public class StudyCarPagerActivity extends Fragment implements View.OnClickListener{

	private View rootView;
	private Context context;
	/**
	 * Runs the embedded page activities under string ids; onResume and notifyPageSelected look
	 * them up by those same ids, so the ids must stay in step with initViews.
	 */
	private LocalActivityManager activityManager;
	
	private TextView titleText;
	private ImageView threePointImage;
	private RoundImageView avatarImage;
	private Button settingsButton;
	
	/**
	 * 页卡内容
	 */
	private ViewPager viewPager;
	/**
	 * List order fixes each page's index: 0 is sign-up and 1 to 4 are the subjects, matching the
	 * tab indices and the switch cases below.
	 */
	private List<View> pageViews;
	/**
	 * 报名界面
	 */
	private View bmPageView;
	/**
	 * 科目一界面
	 */
	private View kmOnePageView;
	/**
	 * 科目二界面
	 */
	private View kmTwoPageView;
	/**
	 * 科目三界面
	 */
	private View kmThreePageView;
	/**
	 * 科目四界面
	 */
	private View kmFourPageView;
	private MyViewPagerAdapter pagerAdapter;
	
	private TextView tab1Text;
	private TextView tab2Text;
	private TextView tab3Text;
	private TextView tab4Text;
	private TextView tab5Text;
	
	/**
	 *@description滑动的游标
	 */
    private ImageView cursorImage;
    /**
     *@description游标宽度
     */
    private int cursorWidth;
    /**
     *@description图片指针的横坐标偏移
     */
    private int cursorOffset = 0;
    /**
     *@description当前的页卡编号
     */
    private int currentTab = 0;
    /**
     *@description滑动的距离
     */
    private int scrollWidth;
    /**
     *@description一页的距离
     */
    private int pageWidth;
    /**
     * Stays -1 until the first onPageSelected, so onResume does nothing before the user changes
     * page; it is never set by the initial moveCursor(0).
     */
    private int selectedPage = -1;
    
    private StaticBroadcastReceiver staticReceiver;
    private ChangeBroadcastReceiver changeReceiver;
    
    @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		rootView = view;
		context = this.getActivity();
		// True puts the manager in single mode, keeping at most one embedded activity resumed;
		// dispatchCreate passes the saved state in before any activity is started.
		activityManager = new LocalActivityManager(this.getActivity(), true);
		activityManager.dispatchCreate(savedInstanceState);
		// Needs context and activityManager set first, since initViews builds Intents and starts
		// the embedded activities.
		initViews(view);
	}
    
    /**
     * Returns the registered receiver, or null after onDestroyView.
     */
    public StaticBroadcastReceiver getStaticReceiver() {
		return staticReceiver;
	}
    
    public ChangeBroadcastReceiver getChangeReceiver() {
		return changeReceiver;
	}
    
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated without attaching; the framework adds it and then passes it to
		// onViewCreated.
		return inflater.inflate(R.layout.activity_new_study__car_layout, container, false);
	}

	/**
	 * Shows the default photo when nobody is logged in or the image URL is empty or null;
	 * otherwise it decodes <external storage>/<mId>$touxiang.jpg and, if that decode fails, keeps
	 * whatever image is already shown.
	 */
	private void refreshAvatar(){
		if(AppState.loggedInUser == null){
			avatarImage.setImageResource(R.drawable.photo_img);
			return;
		}
		if("".equals(AppState.loggedInUser.getImgUrl()) || AppState.loggedInUser.getImgUrl() == null ){
			avatarImage.setImageResource(R.drawable.photo_img);
			return;
		}
		//获取头像图片
		Bitmap bmp = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+ "/" + AppState.loggedInUser.getmId() + "$touxiang.jpg"); 
		if(bmp == null){
			return;
		}
		BitmapDrawable drawable = new BitmapDrawable(bmp);
		
		avatarImage.setImageDrawable(drawable);
	
	}
	
	/**
	 * Tab n gets a listener for page n, so the five texts must stay in the same order as
	 * pageViews.
	 */
	private void bindTabs(View pView) {
		tab1Text = ((TextView) pView.findViewById(R.id.text1));
		tab2Text = ((TextView) pView.findViewById(R.id.text2));
		tab3Text = ((TextView) pView.findViewById(R.id.text3));
		tab4Text = ((TextView) pView.findViewById(R.id.text4));
		tab5Text = ((TextView) pView.findViewById(R.id.text5));
		/**
		 *@description注册点击事件
		 */
		tab1Text.setOnClickListener(new TabClickListener(0));
		tab2Text.setOnClickListener(new TabClickListener(1));
		tab3Text.setOnClickListener(new TabClickListener(2));
		tab4Text.setOnClickListener(new TabClickListener(3));
		tab5Text.setOnClickListener(new TabClickListener(4));
	}

	/**
	 *@description初始化图片的位移像素
	 */
	private void initCursor(View pView) {
//		游标横线
		cursorImage = (ImageView) pView.findViewById(R.id.cursor);

		// The cursor width is the pixel width of the viewpage_line bitmap, decoded once here.
		cursorWidth = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.viewpage_line).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Centres the line in the first of five equal slots; on a 1080 px screen with a 60 px
		// line, (1080/5 - 60)/2 = 78.
		cursorOffset = (screenW / 5 - cursorWidth) / 2;// 计算偏移缩放量
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		cursorImage.setImageMatrix(matrix);// 设置动画初始位置
		/**
		 *@description获取移动的像素，一个页卡的移动像素 = 游标宽度 + 2 * 游标偏移（游标距左右距离）
		 */
		pageWidth = cursorOffset * 2 + cursorWidth;
		scrollWidth = pageWidth * 2;
	}

	/**
	 * Order matters: the cursor must be set up before moveCursor(0) uses pageWidth, and the tabs
	 * must be bound before highlightTab colours them.
	 */
	private void initViews(View pView) {
		//设置含图片的游标
		initCursor(pView);
		//设置五个tab
		bindTabs(pView);
		//设置内容页卡
		pageViews = new ArrayList<View>();
		
		titleText = (TextView)pView.findViewById(R.id.title);
		titleText.setText("学车");
		titleText.setVisibility(View.VISIBLE);
		threePointImage = (ImageView)pView.findViewById(R.id.three_point);
		threePointImage.setVisibility(View.VISIBLE);
		avatarImage = (RoundImageView)pView.findViewById(R.id.photo_img);
		avatarImage.setVisibility(View.VISIBLE);
		avatarImage.setOnClickListener(this);
		
		
		//设置五个页面
		
		/**
		 *@description分别加入五个view到该activity中
		 */
		 viewPager = (ViewPager)pView.findViewById(R.id.viewPager); 
		
		 Intent baoMingIntent = new Intent(context,StudyBaoMingActivity.class);
		 // Each embedded activity's window decor view becomes a pager page.
		 bmPageView = activityManager.startActivity("StudyBaoMingActivity", baoMingIntent).getDecorView();
		 
		 Intent subiIntent = new Intent(context,StudyKmOneActivity.class);
		 kmOnePageView = activityManager.startActivity("StudyKmOneActivity", subiIntent).getDecorView();
		 
		 Intent subiiIntent = new Intent(context,StudyKmTwoActivity.class);
		 kmTwoPageView = activityManager.startActivity("StudyKmTwoActivity", subiiIntent).getDecorView();
		 
		 Intent subiiiIntent = new Intent(context,StudyKmThreeActivity.class);
		 kmThreePageView = activityManager.startActivity("StudyKmThreeActivity", subiiiIntent).getDecorView();
		 
		 Intent subivIntent = new Intent(context,StudyKmFourActivity.class);
		 kmFourPageView = activityManager.startActivity("StudyKmFourActivity", subivIntent).getDecorView();
		 
		 pageViews.add(bmPageView);
		 pageViews.add(kmOnePageView);
		 pageViews.add(kmTwoPageView);
		 pageViews.add(kmThreePageView);
		 pageViews.add(kmFourPageView);
		 
		 pagerAdapter = new MyViewPagerAdapter(pageViews);
		 viewPager.setAdapter(pagerAdapter);
		 // setCurrentItem(0) runs before the page listener is set, so no onPageSelected fires;
		 // moveCursor(0) below sets the initial cursor and tab colours.
		 viewPager.setCurrentItem(0);
		 /**
		  *@description显示第一个View
		  */
		 viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		 moveCursor(0);
		 
		 IntentFilter staticFilter = new IntentFilter();
		 // Both receivers are registered on the host activity. getStaticReceiver and
		 // getChangeReceiver return these same instances until onDestroyView unregisters them and
		 // clears the fields.
		 staticFilter.addAction("com.ralvivik.show_load");
		 staticReceiver = new StaticBroadcastReceiver();
		 // Registered on the host activity, not the fragment. getStaticReceiver and
		 // getChangeReceiver return these same instances until onDestroyView unregisters them and
		 // clears the fields.
		 getActivity().registerReceiver(staticReceiver, staticFilter);
		 
		 
		 IntentFilter changeFilter = new IntentFilter();
		 changeFilter.addAction("com.mylovercar.change_question");
		 changeReceiver = new ChangeBroadcastReceiver();
		 getActivity().registerReceiver(changeReceiver, changeFilter);
		 
		 refreshAvatar();
		
	}
	
	@Override
	public void onDestroyView() {
		// Both receivers are unregistered from the activity they were registered on, before the
		// fields are cleared.
		getActivity().unregisterReceiver(staticReceiver);
		getActivity().unregisterReceiver(changeReceiver);
		staticReceiver = null;
		changeReceiver = null;
		super.onDestroyView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Only pages 1 and 4 reload counts on resume; page 0, pages 2 and 3, and the initial -1
		// fall through.
		switch (selectedPage) {
		case 1:
			Activity oneActivity = activityManager.getActivity("StudyKmOneActivity");
			if(null != oneActivity && oneActivity instanceof StudyKmOneActivity){
				StudyKmOneActivity km = ((StudyKmOneActivity) oneActivity);
				km.reloadCounts();
			}
			
			break;
		case 4:
			Activity fourActivity = activityManager.getActivity("StudyKmFourActivity");
			if(null != fourActivity && fourActivity instanceof StudyKmFourActivity){
				StudyKmFourActivity km = ((StudyKmFourActivity) fourActivity);
				km.reloadCounts();
			}
			break;

		default:
			break;
		}
	}

	/**
	 *@description移动游标时仅仅改变x轴的值
	 *@param index
	 */
	private void moveCursor(int index) {
		
		// The start is read from currentTab before it is overwritten; going from tab 1 to tab 3
		// with a 216 px page slides the line from x = 216 to x = 648.
		Animation animation = new TranslateAnimation(pageWidth * currentTab, pageWidth * index, 0, 0);
		/**
		 *@description更新当前页卡的值
		 */
		currentTab = index;
		
		// Fill-after keeps the line at the end position, because the animation does not change the
		// image matrix or the view's position.
		animation.setFillAfter(true);
		animation.setDuration(300);
		cursorImage.startAnimation(animation);
		
		/**
		 *@description游标移动时设置颜色变化
		 */
		highlightTab(index);
		// Runs on every cursor move, including the initial moveCursor(0), where index 0 matches no
		// case.
		notifyPageSelected(index);
	}
	/**
	 *@description对应选中和未选中的颜色设定
	 *@param index
	 */
	private void highlightTab(int index) {

		// Only the tab at index is set to main_color and the other four to black_gray; an index
		// outside 0 to 4 leaves the colours as they are.
		switch (index) {
		case 0:
			tab1Text.setTextColor(this.getResources().getColor(R.color.main_color));
			tab2Text.setTextColor(this.getResources().getColor(R.color.black_gray));
			tab3Text.setTextColor(this.getResources().getColor(R.color.black_gray));
			tab4Text.setTextColor(this.getResources().getColor(R.color.black_gray));
			tab5Text.setTextColor(this.getResources().getColor(R.color.black_gray));
			break;

		case 1:
			tab2Text.setTextColor(getResources().getColor(R.color.main_color));
			tab1Text.setTextColor(this.getResources().getColor(R.color.black_gray));
			tab3Text.setTextColor(this.getResources().getColor(R.color.black_gray));
			tab4Text.setTextColor(this.getResources().getColor(R.color.black_gray));
			tab5Text.setTextColor(this.getResources().getColor(R.color.black_gray));
			break;

		case 2:
			tab3Text.setTextColor(this.getResources().getColor(R.color.main_color));
			tab1Text.setTextColor(this.getResources().getColor(R.color.black_gray));
			tab4Text.setTextColor(this.getResources().getColor(R.color.black_gray));
			tab2Text.setTextColor(this.getResources().getColor(R.color.black_gray));
			tab5Text.setTextColor(this.getResources().getColor(R.color.black_gray));
			break;

		case 3:
			tab4Text.setTextColor(this.getResources().getColor(R.color.main_color));
			tab1Text.setTextColor(this.getResources().getColor(R.color.black_gray));
			tab2Text.setTextColor(this.getResources().getColor(R.color.black_gray));
			tab3Text.setTextColor(this.getResources().getColor(R.color.black_gray));
			tab5Text.setTextColor(this.getResources().getColor(R.color.black_gray));
			break;
		case 4:
			tab5Text.setTextColor(this.getResources().getColor(R.color.main_color));
			tab1Text.setTextColor(this.getResources().getColor(R.color.black_gray));
			tab2Text.setTextColor(this.getResources().getColor(R.color.black_gray));
			tab3Text.setTextColor(this.getResources().getColor(R.color.black_gray));
			tab4Text.setTextColor(this.getResources().getColor(R.color.black_gray));
			break;
		}

	}
	
	/**
	 * Pages 1 and 4 call saveSelectedKm and pages 2 and 3 call saveKmType. Each lookup is null and
	 * type checked before the cast, so a missing or different activity is skipped.
	 */
	private void notifyPageSelected(int index){
		switch (index) {
		case 1:
			Activity oneActivity = activityManager.getActivity("StudyKmOneActivity");
			if(null != oneActivity && oneActivity instanceof StudyKmOneActivity){
				StudyKmOneActivity km = ((StudyKmOneActivity) oneActivity);
				km.saveSelectedKm();
			}
			break;
		case 2:
			Activity twoActivity = activityManager.getActivity("StudyKmTwoActivity");
			if(null != twoActivity && twoActivity instanceof StudyKmTwoActivity){
				StudyKmTwoActivity km = ((StudyKmTwoActivity) twoActivity);
				km.saveKmType();
			}
			break;
		case 3:
			Activity threeActivity = activityManager.getActivity("StudyKmThreeActivity");
			if(null != threeActivity && threeActivity instanceof StudyKmThreeActivity){
				StudyKmThreeActivity km = ((StudyKmThreeActivity) threeActivity);
				km.saveKmType();
			}
			break;
		case 4:
			Activity fourActivity = activityManager.getActivity("StudyKmFourActivity");
			if(null != fourActivity && fourActivity instanceof StudyKmFourActivity){
				StudyKmFourActivity km = ((StudyKmFourActivity) fourActivity);
				km.saveSelectedKm();
			}
			break;

		default:
			break;
		}
	}
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		// 监听页面滚动
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		// 监听滚动状态
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
			
		}

		@Override
		public void onPageSelected(int index) {
			moveCursor(index);
			selectedPage = index;

		}

	}

	/**
	 *@descriptionaction点击事件和改变页卡的事件
	 */
	private class TabClickListener implements View.OnClickListener {
		private int tabIndex = 0;

		public TabClickListener(int tabIndex) {
			this.tabIndex = tabIndex;
		}

		@Override
		public void onClick(View v) {
			// If the page changes, onPageSelected moves the cursor; tapping the tab already shown
			// changes no page, so only highlightTab runs.
			viewPager.setCurrentItem(tabIndex);
			highlightTab(tabIndex);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_img:
			// The drawer opens only when MainActivity has left menu content; a null view ends the
			// click.
			View leftView = ((MainActivity) getActivity()).getLeftMenuContent();
			if(leftView == null)
				return;
			((MainActivity) getActivity()).getDrawerLayout().openDrawer(leftView);
			break;
		default:
			break;
		}
		
	}
	
	public class StaticBroadcastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only an "isShow" extra of "upload" refreshes the avatar; any other value or a
			// missing extra is ignored.
			String isShow = intent.getStringExtra("isShow");
			if("upload".equals(isShow)){
				refreshAvatar();
				
			}
		}
		
	}
	
	public class ChangeBroadcastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Both "login_success" and "exit" refresh the avatar, so it shows the new user's photo
			// or falls back to the default photo.
			String changeStatus = intent.getStringExtra("changeStatus");
			if("login_success".equals(changeStatus)){
				refreshAvatar();
			}else if("exit".equals(changeStatus)){
				refreshAvatar();
			}
		}
		
	}

}
