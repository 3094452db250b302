/*
 * Runs the app's main screen: three bottom tabs that swap fragments into one content frame, plus a
 * side drawer of account, school-binding, night-mode and help entries. onCreate injects the
 * annotated views, builds the fragments, reads saved preferences and registers two broadcast
 * receivers; after that, one onClick switch handles every tap. Login state lives in the static
 * AppState fields and the settings live in preferences, so other screens change them and then
 * broadcast the "com.mylovercar.change_question" action, which makes this activity refresh the
 * nickname, avatar, car-type label and school tab. onDestroy unregisters both receivers of this
 * activity and also the receivers exposed by the fragments it created.
 */
package com.elriza.lee.fragmenttabhost;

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
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.state.AppState;
import app.database.DownloadInfoLoader;
import inject.ViewInjector;
import inject.ViewInject;

import com.ralvivik.R;
import com.jaldatia.AttestationActivity;
import com.jaldatia.DownImgActivity;
import com.jaldatia.GuanyuwomenActivity;
import com.jaldatia.JiaXiaoDetailFragment;
import com.jaldatia.JiaxiaoActivity;
import com.jaldatia.LoginActivity;
import com.jaldatia.MainNewsActivity;
import com.jaldatia.NewsActivity;
import com.jaldatia.PersonageMessageActivity;
import com.jaldatia.SelectTiKuActivity;
import com.jaldatia.StudentActivity;
import com.jaldatia.YijianfankuiActivity;
import com.jaldatia.ZhuceActivity;
import com.jaldatia.bund.BundJxActivity;
import com.jaldatia.model.DownloadInfo;
import com.jaldatia.utils.BasicApplication;
import com.jaldatia.utils.ExitMessageDialog;
import com.jaldatia.utils.HttpClientUtils;
import com.jaldatia.utils.ProcessDialogUtil;
import com.jaldatia.utils.StringUtils;
import com.jaldatia.utils.ZIP;
import com.jaldatia.view.RoundImageView;
import com.jaldatia.view.ToastUtil;
import com.prilarex.question.weiyu.WeiyuIndexActivity;
import com.obronor.lookcurrentday.yy.LookCurrentDateYyActivity;
import com.obronor.xueche.StudyCarPagerActivity;
import com.ralvivik.wxapi.WXEntryActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

	private static final String servicePhoneNumber = "400-555-0100";

	/**
	 * Receives the "com.ralvivik.show_load" action, which shows or hides the question-image
	 * download entry; registered in initViews and unregistered in onDestroy.
	 */
	private StaticBroadcastReceiver staticReceiver;
	/**
	 * Receives "com.mylovercar.change_question"; broadcastExit sends that same action, so this
	 * activity also gets its own exit broadcasts.
	 */
	private ChangeBroadcastReceiver changeReceiver;

	private DownloadInfoLoader downloadInfoLoader;
	/**
	 * Download records for the question-image zip; only the first entry's completed size is read,
	 * when deciding whether the download entry is shown.
	 */
	private List<DownloadInfo> downloadInfos;

	@ViewInject(id = R.id.set_img)
	private ImageView tableButtonImage;
	@ViewInject(id = R.id.update_btn)
	private TextView updateBtnText;
	@ViewInject(id = R.id.look_btn)
	private ImageButton lookButton;
	@ViewInject(id = R.id.set_model)
	private LinearLayout tableLayout;
	@ViewInject(id = R.id.set_btn)
	private TextView tableButtonText;
	@ViewInject(id = R.id.tiku_layout)
	private RelativeLayout tikuLayout;
	@ViewInject(id = R.id.select_tiku_desc)
	private TextView selectTikuDesc;
	@ViewInject(id = R.id.stu_layout)
	private RelativeLayout stuLayout;
	@ViewInject(id = R.id.weiyuKaoshi)
	private RelativeLayout weiyuLayout;
	@ViewInject(id = R.id.photoImg)
	RoundImageView avatarImage;
	@ViewInject(id = R.id.down_img)
	private RelativeLayout downImgLayout;
	@ViewInject(id = R.id.update_version)
	private LinearLayout updateVersionLayout;
	@ViewInject(id = R.id.ra_layout)
	private LinearLayout tabRaLayout;
	@ViewInject(id = R.id.rb_layout)
	private LinearLayout tabRbLayout;
	@ViewInject(id = R.id.rc_layout)
	private LinearLayout tabRcLayout;
	@ViewInject(id = R.id.ra_img)
	private ImageView tabRaIcon;
	@ViewInject(id = R.id.rb_img)
	private ImageView tabRbIcon;
	@ViewInject(id = R.id.rc_img)
	private ImageView tabRcIcon;
	@ViewInject(id = R.id.ra_desc)
	private TextView tabRaText;
	@ViewInject(id = R.id.rb_desc)
	private TextView tabRbText;
	@ViewInject(id = R.id.rc_desc)
	private TextView tabRcText;

	@ViewInject(id = R.id.finger)
	private ImageView fingerImage;
	private JiaXiaoDetailFragment jiaxiaoDetailFragment;
	private MainNewsActivity newsFragment;
	ExitMessageDialog exitDialog;
	@ViewInject(id = R.id.look_current_yy)
	private LinearLayout lookCurrentYyLayout;
	@ViewInject(id = R.id.payLayout)
	private RelativeLayout payLayout;

	ProcessDialogUtil processDialog;
	private File avatarFile;
	private GestureDetector gestureDetector;

	private ViewGroup rootContainer;
	@ViewInject(id = R.id.drawer_layout)
	DrawerLayout drawerLayout;
	@ViewInject(id = R.id.left_menu_content)
	LinearLayout leftMenuContent;

	/**
	 * The order matters: requestWindowFeature must come before setContentView, and
	 * ViewInjector.inject can only find the annotated views once the layout is set. appContext
	 * must be assigned before any helper that uses it runs.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Keeps the screen on for as long as this window is visible.
		getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON,
				LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.main);
		appContext = MainActivity.this;
		ViewInjector.inject(this);
		processDialog = new ProcessDialogUtil(appContext);
		downloadInfoLoader = new DownloadInfoLoader(appContext);
		downloadInfos = new ArrayList<DownloadInfo>();

		BasicApplication.getInstance().addActivity(this);
		// Only stores the pixel width and height of the display in screenWidth and screenHeight.
		initScreenSize();
		initViews();
		loadAvatar();
	}

	private void initScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		float fdensity = dm.density;
		int densityDPI = dm.densityDpi;
	}

	/**
	 * Wires the click listeners and then restores the saved state to the screen. bindViews has to
	 * run before refreshUserInfo, because nickNameText is only looked up in bindViews.
	 */
	private void initViews() {
		payLayout.setOnClickListener(MainActivity.this);
		exitDialog = new ExitMessageDialog(MainActivity.this);
		lookCurrentYyLayout.setOnClickListener(MainActivity.this);
		tabRaLayout.setOnClickListener(MainActivity.this);
		tabRbLayout.setOnClickListener(MainActivity.this);
		tabRcLayout.setOnClickListener(MainActivity.this);

		updateVersionLayout.setOnClickListener(MainActivity.this);
		weiyuLayout.setOnClickListener(MainActivity.this);
		stuLayout.setOnClickListener(MainActivity.this);
		tikuLayout.setOnClickListener(MainActivity.this);
		tableLayout.setOnClickListener(MainActivity.this);
		fingerImage.setVisibility(View.GONE);
		downImgLayout.setOnClickListener(MainActivity.this);
		tabRaIcon.setBackgroundResource(R.drawable.icon_1_d);
		// A scrim color of 0 is fully transparent, so opening the drawer does not darken the
		// content behind it.
		drawerLayout.setScrimColor(0);

		gestureDetector = new GestureDetector(this,
				new GestureListener(this));

		initFragments();
		bindViews();
		// Read once here; the rb_layout click uses it to decide whether the drawer hint is shown.
		downloadTipType = StringUtils.readPreferences(appContext,
				"img_down_tixing", "type");
		refreshUserInfo();
		// Each receiver gets its own filter, so each one matches only its own action.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ralvivik.show_load");
		staticReceiver = new StaticBroadcastReceiver();
		registerReceiver(staticReceiver, filter);
		filter = new IntentFilter();
		filter.addAction("com.mylovercar.change_question");
		changeReceiver = new ChangeBroadcastReceiver();
		registerReceiver(changeReceiver, filter);
		// Cached in practiceModel; a stored "0" is night mode, and the button then offers the
		// opposite mode.
		practiceModel = StringUtils.readPreferences(appContext, "pritice_model",
				"model");
		// Model "0" is the night mode; the button then offers switching to day
		if ("0".equals(practiceModel)) {
			tableButtonText.setText("日间");
			tableButtonImage.setBackgroundResource(R.drawable.day);
		} else {
			tableButtonText.setText("夜间");
			tableButtonImage.setBackgroundResource(R.drawable.night);
		}
		// Decides whether the download entry is shown by comparing the expected zip size with the
		// completed size, and writes isLoad as "0" (incomplete) or "1" (complete). For example, an
		// expected 5000000 bytes with 3000000 completed shows the entry and writes "0"; with
		// 5000000 completed it hides the entry and writes "1".
		if (ZIP.isZipExist()) {
			String loadData = StringUtils.readPreferences(appContext,
					"fileInfo", "fileSize");
			long fileSize = 0;
			// A missing or empty stored size counts as 0.
			if (loadData != null && !"".equals(loadData)) {
				fileSize = Long.parseLong(loadData);
			}
			// A size of 0 hides the entry early; the comparison below gives the same result,
			// because 0 is never greater than a completed size of 0 or more.
			if (fileSize == 0) {
				downImgLayout.setVisibility(View.GONE);
				StringUtils.writePreferences(appContext, "loadSuccess",
						"isLoad", "1");
			}
			downloadInfos = downloadInfoLoader
					.loadInfos("http://www.drivingquiz.example/KM/question_img.zip");
			long loadInfo = 0;
			// No record, or a null first record, counts as 0 bytes completed.
			if (null == downloadInfos || downloadInfos.size() <= 0
					|| null == downloadInfos.get(0)) {
				loadInfo = 0;
			} else {
				loadInfo = downloadInfos.get(0).getCompeleteSize();
			}
			if (fileSize > loadInfo) {
				downImgLayout.setVisibility(View.VISIBLE);
				StringUtils.writePreferences(appContext, "loadSuccess",
						"isLoad", "0");
			} else {
				downImgLayout.setVisibility(View.GONE);
				StringUtils.writePreferences(appContext, "loadSuccess",
						"isLoad", "1");
			}

		} else {
			// With no zip present the download is treated as incomplete.
			downImgLayout.setVisibility(View.VISIBLE);
			StringUtils.writePreferences(appContext, "loadSuccess", "isLoad",
					"0");
		}
		setDialogTexts();
		refreshBindButtonText();
		// The dialog buttons get their listeners only after setDialogTexts has set the button and
		// title texts.
		exitDialog.getOkBtn().setOnClickListener(new LogoutClickListener(this));
		exitDialog.getCanclBtn()
				.setOnClickListener(new DrawerCloseListener(this));
	}

	private void setDialogTexts() {
		exitDialog.getOkBtn().setText("确定");
		exitDialog.getTitleText().setText("提示");
	}

	/**
	 * Shows the default photo when nobody is logged in or the user has no image URL. Otherwise it
	 * tries the cached file "<mId>$touxiang.jpg" in external storage and starts a download only
	 * when that file cannot be decoded.
	 */
	private void loadAvatar() {
		if (AppState.loggedInUser == null) {
			avatarImage.setImageResource(R.drawable.photo_img);
		} else if (!"".equals(AppState.loggedInUser.getImgUrl())
				&& AppState.loggedInUser.getImgUrl() != null) {
			// Must be assigned before AvatarDownloadTask starts, because the task saves the
			// downloaded bitmap to avatarFile.
			avatarFile = new File(Environment.getExternalStorageDirectory(),
					String.valueOf(AppState.loggedInUser.getmId()) + "$" + "touxiang.jpg");
			Bitmap photo = BitmapFactory.decodeFile(Environment
					.getExternalStorageDirectory()
					+ "/"
					+ AppState.loggedInUser.getmId() + "$touxiang.jpg");
			if (photo != null) {
				BitmapDrawable da = new BitmapDrawable(photo);
				avatarImage.setImageDrawable(da);
			} else {
				// The progress dialog is opened here; AvatarDownloadTask only posts a message to
				// avatarHandler when it ends.
				processDialog.showDialog("");
				new AvatarDownloadTask().execute();
			}
		} else {
			avatarImage.setImageResource(R.drawable.photo_img);
		}
	}

	/**
	 * With a bound school ("isBund" is "1"), the button shows the stored school name; otherwise it
	 * shows the bind prompt.
	 */
	private void refreshBindButtonText() {
		if ("1".equals(StringUtils.readPreferences(appContext, "jx_info",
				"isBund"))) {
			updateBtnText.setText(StringUtils.readPreferences(appContext,
					"jx_info", "jxName"));
		} else {
			updateBtnText.setText("绑定驾校");
		}
	}

	/**
	 * Highlights the third tab. When the user id is "0" and the silent check returns "1" (not
	 * logged in) or "2" (logged in but getIsRegErp is not "1"), it shows jiaxiaoFragment; in every
	 * other case it shows jiaxiaoDetailFragment.
	 */
	private void showJiaxiaoTab() {
		resetTabColors();
		highlightTab(3);
		boolean isLogin = false;
		if ("0".equals(AppState.currentUserId)
				&& ("1".equals(checkLoginStatusSilently()) || "2"
						.equals(checkLoginStatusSilently()))) {
			isLogin = true;
		}
		if (isLogin) {
			switchFragment(jiaxiaoFragment);
		} else {
			switchFragment(jiaxiaoDetailFragment);
		}
		// The school tab has index 2 even though highlightTab takes 3 for it; the change receiver
		// tests for 2 when it re-runs this method.
		currentTabIndex = 2;
	}

	/**
	 * The fragment receivers are unregistered on this activity, each one only if its getter
	 * returns non-null.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (staticReceiver != null) {
			unregisterReceiver(staticReceiver);
		}
		if (changeReceiver != null) {
			unregisterReceiver(changeReceiver);
		}
		if (newsFragment != null) {
			if (newsFragment.getChangeReceiver() != null) {
				unregisterReceiver(newsFragment.getChangeReceiver());
			}
			if (newsFragment.getStaticReceiver() != null) {
				unregisterReceiver(newsFragment.getStaticReceiver());
			}
		}
		if (jiaxiaoFragment != null) {
			if (jiaxiaoFragment.getStaticReceiver() != null) {
				unregisterReceiver(jiaxiaoFragment.getStaticReceiver());
			}
			if (jiaxiaoFragment.getChangeReceiver() != null) {
				unregisterReceiver(jiaxiaoFragment.getChangeReceiver());
			}
		}
		if (jiaxiaoDetailFragment != null) {
			if (jiaxiaoDetailFragment.getStaticReceiver() != null) {
				unregisterReceiver(jiaxiaoDetailFragment.getStaticReceiver());
			}
			if (jiaxiaoDetailFragment.getChangeReceiver() != null) {
				unregisterReceiver(jiaxiaoDetailFragment.getChangeReceiver());
			}
		}
		if (studyCarFragment != null) {
			if (studyCarFragment.getChangeReceiver() != null) {
				unregisterReceiver(studyCarFragment.getChangeReceiver());
			}
			if (studyCarFragment.getStaticReceiver() != null) {
				unregisterReceiver(studyCarFragment.getStaticReceiver());
			}
		}

	}

	/**
	 * Also runs right after onCreate; it picks up nickname or car-type changes made while another
	 * activity was in front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		refreshUserInfo();
	}

	@Override
	public void onClick(View v) {

		// Built ahead of time but only started in the stu_layout case, when the login check
		// returns "2".
		Intent intent = new Intent(appContext, AttestationActivity.class);
		switch (v.getId()) {

		case R.id.mime_layout_05:
			if (AppState.loggedInUser != null) {
				startActivity(new Intent(appContext,
						PersonageMessageActivity.class));
			} else {
				AppState.currentStatusCode = "0";
				startActivity(new Intent(appContext, LoginActivity.class));
			}
			break;
		case R.id.mime_layout_01:
			startActivity(new Intent(appContext, GuanyuwomenActivity.class));
			break;
		case R.id.mime_layout_06:
			dialPhone(servicePhoneNumber);
			break;
		case R.id.feedback:
			startActivity(new Intent(appContext, YijianfankuiActivity.class));
			break;
		// Logging out clears every AppState login field and resets the ids to "0"; the exit
		// broadcast then reaches this activity's own receiver, which refreshes the nickname, the
		// avatar and, if it is open, the school tab.
		case R.id.exit:
			AppState.loggedInUser = null;
			AppState.coach = null;
			AppState.remarkText = "";
			AppState.currentSearchText = "";
			AppState.currentUserId = "0";
			AppState.currentStatusCode = "0";
			broadcastExit();
			break;
		case R.id.mime_layout_08:
			startActivity(new Intent(appContext, ZhuceActivity.class));
			break;
		case R.id.stu_layout:
			// The login check applies only while the user id is "0". For "1" it returns, since
			// checkLoginStatus has already shown the login toast; for "2" it opens
			// AttestationActivity instead; for "ok" it falls through to StudentActivity.
			if ("0".equals(AppState.currentUserId)) {
				if ("1".equals(checkLoginStatus())) {
					return;
				} else if ("2".equals(checkLoginStatus())) {
					startActivity(intent);
					return;
				}
			}
			startActivity(new Intent(appContext, StudentActivity.class));
			break;
		case R.id.tiku_layout:
			startActivity(new Intent(appContext, SelectTiKuActivity.class));
			break;
		case R.id.weiyuKaoshi:
			startActivity(new Intent(appContext, WeiyuIndexActivity.class));
			break;
		case R.id.down_img:
			startActivity(new Intent(appContext, DownImgActivity.class));
			break;
		case R.id.payLayout:
			startActivity(new Intent(appContext, WXEntryActivity.class));
			break;
		case R.id.look_current_yy:
			startActivity(new Intent(appContext, LookCurrentDateYyActivity.class));
			break;
		// Acts as a toggle: a bound school is unbound at once, while an unbound one opens
		// BundJxActivity, and onActivityResult then refreshes the button text.
		case R.id.update_version:
			String bundInfo = StringUtils.readPreferences(appContext,
					"jx_info", "isBund");
			if ("1".equals(bundInfo)) {
				ToastUtil.showMessage(appContext, "解除绑定");
				updateBtnText.setText("绑定驾校");
				StringUtils.writePreferences(appContext, "jx_info", "isBund",
						"0");
				AppState.currentFilePath = "";
				broadcastExit();

			} else {
				startActivityForResult(new Intent(appContext,
						BundJxActivity.class), 2);

			}
			break;
		case R.id.set_model:
			toggleNightMode();
			break;
		// switchFragment runs before currentTabIndex is updated, so the slide animation depends on
		// the tab being left, not the tab being opened.
		case R.id.ra_layout:
			resetTabColors();
			highlightTab(1);
			switchFragment(newsFragment);
			currentTabIndex = 0;
			break;
		case R.id.rb_layout:
			resetTabColors();
			highlightTab(2);
			// The drawer and the finger hint appear only while the tip type is "0" or null and the
			// images are not fully downloaded; writing type "1" turns the hint off for later reads
			// of that preference.
			if (("0".equals(downloadTipType) || downloadTipType == null)
					&& "0".equals(StringUtils.readPreferences(appContext,
							"loadSuccess", "isLoad"))) {
				drawerLayout.openDrawer(leftMenuContent);
				animateDrawerHint(getDrawerButtonY());
				StringUtils.writePreferences(appContext, "img_down_tixing",
						"type", "1");
			}
			switchFragment(studyCarFragment);
			currentTabIndex = 1;
			break;
		case R.id.rc_layout:
			showJiaxiaoTab();

			break;

		// The R.id.photo_img case is reached only by a view that has this activity set as its
		// click listener.
		case R.id.photo_img:
			drawerLayout.openDrawer(leftMenuContent);
			break;
		default:
			break;
		}
	}

	/**
	 * Clears all three tabs to their normal icons and gray text, so highlightTab only needs to set
	 * the chosen one.
	 */
	private void resetTabColors() {
		tabRaIcon.setBackgroundResource(R.drawable.icon_1_n);
		tabRbIcon.setBackgroundResource(R.drawable.bottom_school_normal);
		tabRcIcon.setBackgroundResource(R.drawable.find_school_icon);
		tabRaText.setTextColor(appContext.getResources().getColor(
				R.color.gray_a));
		tabRbText.setTextColor(appContext.getResources().getColor(
				R.color.gray_a));
		tabRcText.setTextColor(appContext.getResources().getColor(
				R.color.gray_a));
	}

	/**
	 * Takes 1 to 3 for the news, study and school tabs; any other value leaves every tab in its
	 * normal state.
	 */
	private void highlightTab(int tabIndex) {
		switch (tabIndex) {
		case 1:
			tabRaIcon.setBackgroundResource(R.drawable.icon_1_d);
			tabRaText.setTextColor(appContext.getResources().getColor(
					R.color.main_color));
			break;
		case 2:
			tabRbIcon
					.setBackgroundResource(R.drawable.bottom_school_selected);
			tabRbText.setTextColor(appContext.getResources().getColor(
					R.color.main_color));
			break;
		case 3:
			tabRcIcon.setBackgroundResource(R.drawable.find_school_icon_on);
			tabRcText.setTextColor(appContext.getResources().getColor(
					R.color.main_color));
			break;
		}
	}

	/**
	 * Returns "1" (and shows a login toast) when there is no user and the id is "0", "2" when the
	 * id is "0" but the user's getIsRegErp is not "1", and "ok" otherwise. The second branch can
	 * only be reached with a non-null user when the id is "0", because the null case with id "0"
	 * is taken by the first branch.
	 */
	public String checkLoginStatus() {
		String flag = "ok";
		if (AppState.loggedInUser == null
				&& "0".equals(AppState.currentUserId)) {
			flag = "1";
			ToastUtil.showMessage(appContext, "请先登录系统后再进行操作");
		} else if ("0".equals(AppState.currentUserId)
				&& !"1".equals(AppState.loggedInUser.getIsRegErp())) {
			flag = "2";

		}
		return flag;
	}

	/**
	 * Same result as checkLoginStatus but without the toast, so showJiaxiaoTab can call it from a
	 * broadcast.
	 */
	public String checkLoginStatusSilently() {
		String flag = "ok";
		if (AppState.loggedInUser == null
				&& "0".equals(AppState.currentUserId)) {
			flag = "1";

		} else if ("0".equals(AppState.currentUserId)
				&& !"1".equals(AppState.loggedInUser.getIsRegErp())) {
			flag = "2";

		}
		return flag;
	}

	/**
	 * Flips whatever is stored, not the cached practiceModel; for example, a stored "0" becomes
	 * "1" and the button then shows the night icon and text.
	 */
	private void toggleNightMode() {
		if ("0".equals(StringUtils.readPreferences(appContext,
				"pritice_model", "model"))) {
			tableButtonImage.setBackgroundResource(R.drawable.night);
			ToastUtil.showMessage(appContext, "已关闭夜间试题模式");
			practiceModel = "1";
			StringUtils.writePreferences(appContext, "pritice_model",
					"model", "1");
			tableButtonText.setText("夜间");
		} else {
			practiceModel = "0";
			tableButtonText.setText("日间");
			tableButtonImage.setBackgroundResource(R.drawable.day);
			ToastUtil.showMessage(appContext, "已开启夜间试题模式");
			StringUtils.writePreferences(appContext, "pritice_model",
					"model", "0");
		}
	}

	/**
	 * Tells every receiver of the change_question action, this activity included, that the user
	 * has logged out or unbound.
	 */
	private void broadcastExit() {
		Intent i2 = new Intent();
		i2.setAction("com.mylovercar.change_question");
		i2.putExtra("changeStatus", "exit");
		sendBroadcast(i2);
	}
	

	public class ChangeBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String changeStatus = intent.getStringExtra("changeStatus");
			// "success" refreshes the car-type label and opens the drawer so the new choice is
			// visible; any other status value is ignored.
			if ("success".equals(changeStatus)) {
				refreshCarTypeLabel();
				drawerLayout.openDrawer(leftMenuContent);
			} else if ("login_success".equals(changeStatus)
					|| "exit".equals(changeStatus)) {
				refreshUserInfo();
				loadAvatar();
				// Only the school tab depends on login state, so it is rebuilt only while it is
				// the open tab.
				if (2 == currentTabIndex) {
					showJiaxiaoTab();
				}
			} else if ("modelChange".equals(changeStatus)) {
				restoreNightMode();
			}
		}

	}


	/**
	 * 0 means news, 1 study, 2 school; switchFragment reads it to choose the slide direction.
	 */
	private int currentTabIndex = 0;
	/**
	 * Shows the stored mode on the button and writes it back normalized: "0" stays "0", and any
	 * other value, for example an empty string, is written as "1".
	 */
	private void restoreNightMode() {

		String amplyDay = StringUtils.readPreferences(appContext,
				"pritice_model", "model");
		if ("0".equals(amplyDay)) {
			tableButtonText.setText("日间");
			tableButtonImage.setBackgroundResource(R.drawable.day);
			StringUtils.writePreferences(appContext, "pritice_model", "model",
					"0");
		} else {
			tableButtonImage.setBackgroundResource(R.drawable.night);
			StringUtils.writePreferences(appContext, "pritice_model", "model",
					"1");
			tableButtonText.setText("夜间");
		}
	}


	/**
	 * Returns only the on-screen y of the download entry, which animateDrawerHint uses as its
	 * target.
	 */
	private int getDrawerButtonY() {
		int[] location = new int[2];
		downImgLayout.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];
		return y;
	}



	/**
	 * Moves the finger from its own screen y to just below the target and keeps it bouncing there.
	 */
	private void animateDrawerHint(int animateToYPosition) {

		int[] location = new int[2];
		fingerImage.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];
		fingerImage.setVisibility(View.VISIBLE);
		// The offsets are relative to the finger's current position; with the finger at y=400 and
		// a target of 900, it moves between 530 and 510 pixels down.
		TranslateAnimation mAnimation = new TranslateAnimation(0, 0, animateToYPosition
				- y + 30, animateToYPosition - y + 10);
		mAnimation.setDuration(2000);
		// -1 is Animation.INFINITE, so the bounce lasts until the view's animation is replaced or
		// cleared.
		mAnimation.setRepeatCount(-1);
		mAnimation.setFillAfter(true);
		fingerImage.startAnimation(mAnimation);
	}

	private NewsActivity newsActivity;
	private StudyCarPagerActivity studyCarFragment;
	private JiaxiaoActivity jiaxiaoFragment;


	/**
	 * All four fragments are created once and reused on every tab switch; the news tab is shown
	 * first.
	 */
	private void initFragments() {
		newsFragment = new MainNewsActivity();
		studyCarFragment = new StudyCarPagerActivity();
		jiaxiaoDetailFragment = new JiaXiaoDetailFragment();
		jiaxiaoFragment = new JiaxiaoActivity();

		switchFragment(newsFragment);
	}

	/**
	 * Uses push_left when leaving tab 0 and push_right otherwise; for example, going from news to
	 * study slides left, and going from study back to news slides right.
	 */
	private void switchFragment(Fragment fragment) {

		new Bundle();

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (currentTabIndex == 0) {
			transaction.setCustomAnimations(R.anim.push_left_in,
					R.anim.push_left_out);
		} else {
			transaction.setCustomAnimations(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		// Allowing state loss lets a broadcast switch the tab even after the activity state has
		// been saved; in that case the switch may be lost on restore.
		transaction.replace(R.id.content_frame, fragment).commitAllowingStateLoss();
	}

	/**
	 * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
	 * toast.
	 */
	private long lastBackPressTime;

	@Override
	public void onBackPressed() {
		long currentTime = System.currentTimeMillis();
		// Two presses within 2000 ms exit: a press at 10000 ms shows the toast, and one at 11500
		// ms is 1500 ms later, so the activity finishes and all tracked activities are cleared.
		if (currentTime - lastBackPressTime > 2000) {
			ToastUtil.showMessage(getApplicationContext(), "再按一次返回键退出应用");
			lastBackPressTime = currentTime;
		} else {
			finish();
			AppState.isOnline = true;
			BasicApplication.getInstance().clearAllActivity();
		}
	}


	public DrawerLayout getDrawerLayout() {
		return drawerLayout;
	}


	public View getLeftMenuContent() {
		return leftMenuContent;
	}

	/**
	 * Shows the nickname from AppState, or the login prompt when there is no user, and then
	 * refreshes the car-type label.
	 */
	private void refreshUserInfo() {
		if (AppState.loggedInUser != null) {
			nickNameText.setText("昵称:" + AppState.loggedInUser.getNickName());
		} else {
			nickNameText.setText("请登录");
		}
		refreshCarTypeLabel();
	}

	/**
	 * An empty value or "1" selects the first label; "2" to "4" select the other three vehicle
	 * labels, and any other value leaves the text as it is.
	 */
	private void refreshCarTypeLabel() {
		String carType = StringUtils.readPreferences(appContext, "cartype",
				"type");
		if ("".equals(carType) || "1".equals(carType)) {
			selectTikuDesc.setText("小车");
		} else if ("2".equals(carType)) {
			selectTikuDesc.setText("货车");
		} else if ("3".equals(carType)) {
			selectTikuDesc.setText("摩托车");
		} else if ("4".equals(carType)) {
			selectTikuDesc.setText("客车");
		}
	}

	private String practiceModel = "1";
	private String downloadTipType = "";
	/**
	 * Looks up the drawer-menu views with findViewById and routes their clicks to onClick.
	 */
	private void bindViews() {
		servicePhoneText = (TextView) findViewById(R.id.service_phone);
		servicePhoneText.setOnClickListener(this);
		phoneCallLayout = (RelativeLayout) findViewById(R.id.mime_layout_06);
		phoneCallLayout.setOnClickListener(this);
		cardText = (TextView) findViewById(R.id.card_text);
		servicePhoneText = (TextView) findViewById(R.id.service_phone);
		nickNameText = (TextView) findViewById(R.id.nickName);
		personalCenterLayout = (RelativeLayout) findViewById(R.id.mime_layout_05);
		personalCenterLayout.setOnClickListener(this);
		aboutUsLayout = (RelativeLayout) findViewById(R.id.mime_layout_01);
		aboutUsLayout.setOnClickListener(this);
		feedbackLayout = (RelativeLayout) findViewById(R.id.feedback);
		feedbackLayout.setOnClickListener(this);
		exitLayout = (RelativeLayout) findViewById(R.id.exit);
		exitLayout.setOnClickListener(this);
		registerLayout = (RelativeLayout) findViewById(R.id.mime_layout_08);
		registerLayout.setOnClickListener(this);

	}
	
	

	private void placeholder() {
	}

	// Dials through the hidden ITelephony interface via reflection
	private void dialPhone(String phoneNumber) {
		// A failed lookup leaves method null, and the user then gets the dial-failed toast.
		Method method = null;
		try {
			method = TelephonyManager.class.getDeclaredMethod("getITelephony");
			method.setAccessible(true);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		if (method == null) {
			ToastUtil.showMessage(appContext, "拨号失败");
			return;
		}
		try {
			TelephonyManager mTelephonyManager = (TelephonyManager) appContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			// The hidden object's dial(String) method is looked up on the object's runtime class,
			// not on a public interface.
			Object obj = method.invoke(mTelephonyManager);
			Class<?>[] argsArray = new Class[1];
			argsArray[0] = String.class;
			method = obj.getClass().getDeclaredMethod("dial", argsArray);
			method.invoke(obj, phoneNumber);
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
		// Reached only when one of the caught exceptions was thrown; a successful dial returns
		// before this line.
		ToastUtil.showMessage(appContext, "拨号失败");
	}



	/**
	 * Downloads the avatar from the image path stored for the user, decodes it and saves it to
	 * avatarFile; any failure is ignored.
	 */
	class AvatarDownloadTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// The message is taken at the start and sent at the end whatever the outcome, so
			// avatarHandler gets what code 100 after success and after failure alike.
			Message msg = avatarHandler.obtainMessage();
			String httpUrl = "http://www.drivingquiz.example:9002/"
					+ AppState.loggedInUser.getImgUrl();
			Bitmap mbitmap;
			InputStream imageStream = null;
			try {
				imageStream = HttpClientUtils.getImageStream(httpUrl);
				mbitmap = BitmapFactory.decodeStream(imageStream);
				// Only a bitmap that decodes is saved, so a failed download leaves the cached file
				// as it was.
				if (mbitmap != null) {
					ZIP.saveCropPic(mbitmap, avatarFile);
				}
			} catch (Exception e) {

			} finally {
				// The stream is closed in finally whether the decode succeeded or not.
				if (imageStream != null) {
					try {
						imageStream.close();
					} catch (IOException e) {
					}
				}
			}

			msg.what = 100;
			avatarHandler.sendMessage(msg);
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}

	}

	/**
	 * Built with this activity and receives the message posted when AvatarDownloadTask ends.
	 */
	Handler avatarHandler = new AvatarHandler(this);

	private TextView titleText;
	private RelativeLayout personalCenterLayout;
	private RelativeLayout aboutUsLayout;
	private RelativeLayout pendingLayout;
	private RelativeLayout registerLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout exitLayout;
	private TextView servicePhoneText;
	private TextView nickNameText;
	/**
	 * Set to this activity in onCreate and used by every helper for preferences, toasts and
	 * resources.
	 */
	private Context appContext;

	private TextView cardText;
	private String cachedText = "";
	private RelativeLayout phoneCallLayout;
	private int screenHeight = 0;
	private int screenWidth = 0;

	/**
	 * Ignores the request and result codes and only re-reads the binding, so coming back from
	 * BundJxActivity updates the button whether or not a school was bound.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		refreshBindButtonText();
	}

	/**
	 * The "isShow" extra selects the action: "yes" shows the download entry and writes a marker
	 * file, "no" hides it, and "upload" reloads the avatar; any other value does nothing.
	 */
	public class StaticBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			String viedoOrPhoto = intent.getStringExtra("isShow");
			if ("yes".equals(viedoOrPhoto)) {
				downImgLayout.setVisibility(View.VISIBLE);
				ZIP.writeFileSdcard("download.text", "ok");
			} else if ("no".equals(viedoOrPhoto)) {
				downImgLayout.setVisibility(View.GONE);
			} else if ("upload".equals(viedoOrPhoto)) {
				loadAvatar();
			}
		}

	}
}
