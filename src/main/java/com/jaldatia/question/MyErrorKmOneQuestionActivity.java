/*
 * Shows the stored wrong-answer questions (titled 我的错题) from AppState.examPapers in a swipeable
 * ViewFlow, one question page per list entry, where the user can answer again, star questions,
 * open explanations and drop questions from the set. Answers, stars and removals are not written
 * at once; question ids are gathered into StringBuilders through StringUtils.addId/removeId and
 * handed to QuestionDao in opreate, which runs on the first back key event, on the home button and
 * again from onDestroy. The inner adapter binds each page through QuestionViewUtils and judges
 * option taps: single and true/false questions on the first tap, multi-choice ones on commit after
 * digits gather in strs. One-shot Timers post to handler, which either jumps to a saved position
 * (what 1) or advances one page after a correct answer (what 0x0008).
 */
package com.jaldatia.question;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldatia.BaseActivity;
import com.jaldatia.adapter.ExamPaperNumberAdapter;
import com.jaldatia.model.ExaminationPaperModel;
import com.jaldatia.model.ViewHolder;
import com.jaldatia.utils.BitmapUtil;
import com.jaldatia.utils.QuestionViewUtils;
import com.jaldatia.utils.StringUtils;
import com.jaldatia.utils.Utils;
import com.jaldatia.utils.ZIP;
import com.jaldatia.view.DragImageView;
import com.jaldatia.view.MyVideoView;
import com.ralvivik.R;

import app.database.QuestionDao;
import app.state.AppState;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.taptwo.android.widget.MyViewFlow;
import org.taptwo.android.widget.ViewFlow;

/**
 * 科目 一
 * 
 * 错题集
 * 
 *
 */
public class MyErrorKmOneQuestionActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout llSet;
	private Button btnSet;

	private LinearLayout llDel, llNum, llcollect;
	/**
	 * Page view of the shown question; set by onSwitched and, for position 0, by the adapter's
	 * getView, and used by the explain toggle and isShowMp4.
	 */
	View currentView;
	boolean mCanTouch;

	private View divide_line_top, divide_line;
	private RelativeLayout top, rlButtom;
	private ViewTreeObserver viewTreeObserver;
	private Timer timer;

	private QuestionDao db;
	Context mContext;
	private Button home;
	private Button btnCollect;
	private Button btnDel;
	private TextView title;
	TextView tvNum;
	private LinearLayout llexplain;
	private Button btnExplain;
	private TextView tvExplain;
	private Button btnNum;
	private ExamPaperNumberAdapter girdViewAdapter;
	private TextView tvSet;
	private TextView tvDel;
	private TextView tvCollect;
	private int mLastPos;
	List<ExaminationPaperModel> examinations;
	DragImageView dragImageView;
	/**
	 * Option picks on the current multi-choice page; these fields are shared by every page, so
	 * initMuchChoice clears them on each page switch and muchChoice clears them after a commit.
	 */
	private boolean clicked1 = false, clicked2 = false, clicked3 = false, clicked4 = false;
	/**
	 * Picked option digits of a multi-choice question in tap order, e.g. tapping A then C gives
	 * "13"; compared against the answer digits on commit.
	 */
	private String strs = "";
	/**
	 * Ids answered correctly this session, built as one string by StringUtils.addId.
	 */
	private StringBuilder rightQuestion = new StringBuilder();
	/**
	 * Intent extra "type" (-1 if absent); picks which "numN" extra setData reads and which
	 * AppState counter opreate writes, and the value 13 swaps the two model strings in the night
	 * toggle.
	 */
	private int type = -1;
	/**
	 * State of the night switch in the settings dialog, seeded from model1 each time the dialog
	 * opens.
	 */
	private boolean isClick = false;
	/**
	 * Index into examinations of the shown question; every button and the adapter's tap handler
	 * read the question through it.
	 */
	int currentPosition = 0;
	/**
	 * Last ViewHolder made or fetched by getView; the tap handlers use the holder from the tapped
	 * view's tag instead.
	 */
	ViewHolder holder;
	MyVideoView videoView1;
	StartMp4Thread thread;

	// 模式
	private static final int SCREEN_FULL = 0;
	private static final int SCREEN_DEFAULT = 1;
	private static int screenWidth = 0;// 屏幕长
	private static int screenHeight = 0;// 屏幕宽
	/**
	 * Settings read from the "set_question" preferences: type1 "1" turns on auto-advance after a
	 * right answer, type2 "1" shows the explanation after a wrong one, type3 "1" plays a sound.
	 */
	String type1;
	String type2;
	String type3;
	private String ttitleDesc = "";
	private boolean explainFlg = false;

	/**
	 * Id strings written out by opreate: collectedOk are starred, collectedNo unstarred, errorOk
	 * get their wrong flag cleared.
	 */
	private String record = "";
	private StringBuilder collectedOk = new StringBuilder();
	private StringBuilder collectedNo = new StringBuilder();
	private StringBuilder errorOk = new StringBuilder();
	/**
	 * Ids answered wrongly this session; also passed to the number grid adapter as its answered
	 * ids.
	 */
	private StringBuilder errorQuestion = new StringBuilder();

	ViewFlow viewFlow;
	ExaminationPaperAdapter adapter;
	/**
	 * pid is read from the intent; km is read from the intent and then replaced by setData.
	 */
	private String pid;
	private String km;
	/**
	 * Display size used to scale the enlarged question image; state_height is measured once and
	 * then cached.
	 */
	int window_height;// 屏幕高度
	int window_width;// 屏幕宽度
	int state_height;// 状态栏的高度
	/**
	 * rl_video container of the last page showMp4 ran on; hidden before an auto-advance and shown
	 * again by startVideoHandler1.
	 */
	RelativeLayout relativeLayout;
	/**
	 * num is the saved question index from the intent; deletePosition is the index to land on
	 * after a removal.
	 */
	int num; private int deletePosition =0;
	private ImageView showLoading;
	/**
	 * Display mode: "0" is night, any other value is day, and an empty stored value becomes "1" in
	 * initPriceModel.
	 */
	String model1 = "";

	/**
	 * Runs on the main thread, so the Timer threads hand their work to it instead of touching
	 * views.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent by jumpTimeTask with arg1 = num; the size check keeps a saved index past the
			// end of the list from selecting a missing page.
			case 1:
				// 跳转到上次做到的题目
				if (msg.arg1 < examinations.size()) {
					currentPosition = msg.arg1;
					viewFlow.setSelection(currentPosition);
					tvNum.setText((currentPosition + 1) + "/" + examinations.size());
					collected(examinations.get(currentPosition));
				}
				break;
			// Sent by startTimeTask only when a next question exists, so snapToScreen never gets
			// an index past the last page.
			case 0x0008:
				// 答对后自动跳到下一题
				viewFlow.snapToScreen(currentPosition + 1);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_choice_question);
		type = getIntent().getIntExtra("type", -1);
		pid = getIntent().getStringExtra("pid");
		km = getIntent().getStringExtra("km");
		initView();
		setButtomStyle();
	}

	/**
	 * An empty stored mode string maps to day mode "1", so a first launch shows the day layout.
	 */
	private void initPriceModel() {// 初始化模式
		model1 = StringUtils.readPreferences(mContext, "pritice_model", "model");
		if ("".equals(model1)) {
			model1 = "1";// 默认白天模式
		}
	}

	/**
	 * Night mode colors the top and bottom bars and shows both divider lines; day mode uses the
	 * normal backgrounds and hides the dividers.
	 */
	final void setButtomStyle() {
		if ("0".equals(model1)) {// 夜间模式
			rlButtom.setBackgroundResource(R.color.night_divide_color);
			divide_line.setVisibility(View.VISIBLE);
			top.setBackgroundResource(R.color.night_divide_color);
			divide_line_top.setVisibility(View.VISIBLE);
		} else {// 白天模式
			rlButtom.setBackgroundResource(R.drawable.lianxi_bottom_bg);
			divide_line.setVisibility(View.GONE);
			top.setBackgroundResource(R.color.title_color);
			divide_line_top.setVisibility(View.GONE);
		}

	}

	private void initSet() {
		llSet = (LinearLayout) findViewById(R.id.llset);
		btnSet = (Button) findViewById(R.id.btnSet);
		btnSet.setOnClickListener(this);
		tvSet = (TextView) findViewById(R.id.tvSet);
	}

	/***
	 * 初始化界面
	 */
	private void initView() {
		mContext = MyErrorKmOneQuestionActivity.this;
		db = new QuestionDao(mContext);
		top = (RelativeLayout) findViewById(R.id.include_top);
		rlButtom = (RelativeLayout) findViewById(R.id.rlButtom);
		divide_line_top = findViewById(R.id.divide_line_top);
		divide_line = findViewById(R.id.divide_line);
		llNum = (LinearLayout) findViewById(R.id.llNum);
		btnNum = (Button) findViewById(R.id.btnNum);
		tvNum = (TextView) findViewById(R.id.tvNum);
		llNum.setOnClickListener(this);
		btnNum.setOnClickListener(this);

		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("我的错题");

		home = (Button) findViewById(R.id.home_as_up);
		home.setVisibility(View.VISIBLE);
		home.setOnClickListener(this);
		// 初始化模式
		initPriceModel();
		initExplain();
		// examinations is still null at this point, so initCollect skips its collected call and
		// the star button keeps its layout default until a page is shown.
		initCollect();
		initRemove();

		initSet();

		viewFlow = (ViewFlow) findViewById(R.id.viewpage);
		viewFlow.setTimeSpan(1000L);
		// setData replaces this empty list with the AppState.examPapers list object itself, so
		// removing a question also removes it from that shared list.
		examinations = new ArrayList<ExaminationPaperModel>();
		setData();// 设置默认数据
		adapter = new ExaminationPaperAdapter(mContext, examinations);

		viewFlow.setAdapter(adapter);
		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
			@Override
			public void onSwitched(View view, int position) {
				currentPosition = position;
				currentView = view;
				initMuchChoice(view, examinations.get(position));
				isShowMp4(view);
				tvNum.setText((position + 1) + "/" + examinations.size());
				collected(examinations.get(position));
			}
		});
		isShowMp4(currentView);
	}

	/**
	 * Reads the question at currentPosition rather than from the view, so currentView and
	 * currentPosition must refer to the same page.
	 */
	final void isShowMp4(View currentView) {
		ExaminationPaperModel examinationPaperModel = examinations
				.get(currentPosition);
		if (examinationPaperModel != null
				&& !"".equals(examinationPaperModel.getVideo())) {
			String video = examinationPaperModel.getVideo();
			showMp4(currentView, video);
		}
	}

	/**
	 * Hides both video containers and shows only the loading image when a video name is given.
	 */
	final void initVideoView(View convertView, String video) {
		RelativeLayout rl_video = (RelativeLayout) convertView
				.findViewById(R.id.rl_video);
		RelativeLayout rl_video_in = (RelativeLayout) convertView
				.findViewById(R.id.rl_video_in);
		rl_video.setVisibility(View.GONE);
		rl_video_in.setVisibility(View.GONE);
		ImageView showLoading = (ImageView) convertView
				.findViewById(R.id.showLoading);
		showLoading.setVisibility(View.GONE);
		if (!"".equals(video) && video != null) {
			showLoading.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 多选按钮初始化
	 * 
	 * @param convertView
	 */
	final void initMuchChoice(View convertView, ExaminationPaperModel item) {
		RelativeLayout llone = (RelativeLayout) convertView
				.findViewById(R.id.llone);
		RelativeLayout lltwo = (RelativeLayout) convertView
				.findViewById(R.id.lltwo);
		RelativeLayout llthree = (RelativeLayout) convertView
				.findViewById(R.id.llthree);
		RelativeLayout llfour = (RelativeLayout) convertView
				.findViewById(R.id.llfour);
		// 提交按钮
		Button btnCommit = (Button) convertView.findViewById(R.id.btnCommit);
		if ("ok".equals(item.getClicked())) {
			if ("0".equals(model1)) {// 夜间模式
				llone.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
				lltwo.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
				llthree.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
				llfour.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
				btnCommit.setBackgroundResource(R.drawable.night_btn_shape_green);
			} else {
				llone.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
				lltwo.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
				llthree.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
				llfour.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
				btnCommit.setBackgroundResource(R.drawable.btn_shape_grey);
			}
			btnCommit.setEnabled(false);
		}
		clicked1 = false;
		clicked2 = false;
		clicked3 = false;
		clicked4 = false;
		strs = "";
	}

	private void initCollect() {
		llcollect = (LinearLayout) findViewById(R.id.llCollect);
		llcollect.setOnClickListener(this);
		btnCollect = (Button) findViewById(R.id.btnCollect);

		btnCollect.setOnClickListener(this);
		tvCollect = (TextView) findViewById(R.id.tvCollect);
		if (examinations != null) {
			collected(examinations.get(currentPosition));
		}
	}

	private void initExplain() {
		llexplain = (LinearLayout) findViewById(R.id.llexplain);
		llexplain.setOnClickListener(this);
		btnExplain = (Button) findViewById(R.id.btnExplain);

		btnExplain.setOnClickListener(this);
		tvExplain = (TextView) findViewById(R.id.tvExplain);
	}

	private void initRemove() {
		llDel = (LinearLayout) findViewById(R.id.llDel);
		llDel.setOnClickListener(this);
		btnDel = (Button) findViewById(R.id.btnDel);
		btnDel.setOnClickListener(this);
		tvDel = (TextView) findViewById(R.id.tvDel);
		tvDel.setText("移除错题");
	}

	/**
	 * Returns null when the key was never stored, which is how SharedPreferences.getString treats
	 * a missing key with a null default.
	 */
	protected String readPreferences(String filename, String key) {
		return getSharedPreferences(filename, Context.MODE_PRIVATE).getString(
				key, null);
	}

	/**
	 * Picks the starting question: km comes from "select_km1"/"type" or falls back to "1", then
	 * the "numN" extra for type N is the saved index. A value above 1 is selected after 500 ms by
	 * jumpTimeTask, e.g. num 5 selects index 5 and shows "6/total"; 1 or less shows the first
	 * question. A type outside 0 to 3 selects nothing.
	 */
	private void setData() {

		String typem = readPreferences("select_km1", "type");
		if ("".equals(typem) || typem == null) {
			km = "1";
		} else {
			km = typem;
		}
		// The list comes from AppState and is not loaded here; an empty list shows "1/0" and makes
		// later get(currentPosition) calls fail.
		examinations = AppState.examPapers;
		tvNum.setText("1" + "/" + examinations.size());
		switch (type) {

		case 0:
			num = getIntent().getIntExtra("num0", 0);
			if (num > 1) {
				jumpTimeTask();
			} else {
				tvNum.setText("1" + "/" + examinations.size());
				viewFlow.setSelection(currentPosition);
			}
			break;
		case 1:
			num = getIntent().getIntExtra("num1", 0);
			if (num > 1) {
				jumpTimeTask();
			} else {
				tvNum.setText("1" + "/" + examinations.size());
				viewFlow.setSelection(currentPosition);
			}
			break;
		case 2:
			num = getIntent().getIntExtra("num2", 0);
			if (num > 1) {
				jumpTimeTask();
			} else {
				tvNum.setText("1" + "/" + examinations.size());
				viewFlow.setSelection(currentPosition);
			}
			break;
		case 3:
			num = getIntent().getIntExtra("num3", 0);
			if (num > 1) {
				jumpTimeTask();
			} else {
				tvNum.setText("1" + "/" + examinations.size());
				viewFlow.setSelection(currentPosition);
			}
			break;
		}
	}

	/**
	 * Stores where the user stopped in the AppState counter for this type, writes the pending
	 * star, unstar and remove-from-wrong-set id strings to QuestionDao, then finishes. It can run
	 * more than once per screen, e.g. back key followed by onDestroy.
	 */
	private void opreate() {
		switch (type) {
		case 0:
			AppState.unansweredCount = currentPosition;
			break;
		case 1:
			AppState.skippedCount = currentPosition;
			break;
		case 2:
			AppState.markedCount = currentPosition;
			break;
		case 3:
			AppState.reviewCount = currentPosition;
			break;
		}
		Log.d(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>collectedOk>>>>>>>>>>>>>>>",
				collectedOk.toString());
		Log.d(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>collectedNo>>>>>>>>>>>>",
				collectedNo.toString());
		// Empty id strings are skipped, so an untouched session makes no database calls.
		if (collectedOk != null && !"".equals(collectedOk.toString())) {
			db.markCollected(collectedOk.toString());
		}
		if (collectedNo != null && !"".equals(collectedNo.toString())) {
			db.clearCollectedById(collectedNo.toString());
		}
		// errorOk holds ids answered right while "errorSet"/"isRemove" was "1" plus ids removed by
		// the delete button; their wrong flag is cleared in the database.
		if (rightQuestion != null && !"".equals(errorOk.toString())) {
			db.clearWrongFlag(errorOk.toString());
		}
		setResult(0);
		finish();

	}

	@Override
	protected void onDestroy() {
		// opreate runs after super.onDestroy, so the id strings are saved even when the activity
		// ends without the back or home path.
		super.onDestroy();
		opreate();
		StringUtils.sendBrodcast(mContext, "modelChange");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			opreate();
		}
		return false;
	}

	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnSet:
			jump();
			break;

		case R.id.llexplain:
			getViewStatus1(currentView);
			break;
		case R.id.btnExplain:
			getViewStatus1(currentView);

			break;

		case R.id.btnCollect:
			// 收藏
			collected1(examinations.get(currentPosition));
			break;

		case R.id.llNum:
			openNumDialog();
			break;
		case R.id.btnNum:
			openNumDialog();
			break;
		// The toast is shown before the removal runs; deletePosition is set first because
		// removeErrorQuestion uses it as the index to land on.
		case R.id.btnDel:
			Toast.makeText(mContext, "移除错题成功", Toast.LENGTH_SHORT).show();
			deletePosition = currentPosition;
			removeErrorQuestion(examinations.get(currentPosition));
			break;
		case R.id.home_as_up:
			opreate();
			break;
		}
	}

	/***
	 * 
	 * 答题卡的处理
	 * 
	 */

	private void openNumDialog() {
	
		Dialog dialog = new Dialog(this, R.style.mydialog);
		dialog.show();// 显示对话框
		Display display = getWindowManager().getDefaultDisplay();
		// 获取界面
		android.view.WindowManager.LayoutParams p = dialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		// Width is applied after show(), once the dialog window exists, so the card spans the
		// whole screen width.
		p.width = display.getWidth(); // 宽度设置为屏幕宽度
		dialog.getWindow().setAttributes(p);
		Window window = dialog.getWindow();
		// 设置窗口弹出动画
		window.setWindowAnimations(R.style.dialogWindowAnim);
		// 设置对话框布局文件
		window.setContentView(R.layout.layout_exercise_model);
		TextView textView1 = (TextView) window.findViewById(R.id.textView1);
		RelativeLayout closeView = (RelativeLayout) window
				.findViewById(R.id.close);
		GridView grideView1 = (GridView) window.findViewById(R.id.gridview1);
		textView1.setText((currentPosition + 1) + "/" + examinations.size());
		LinearLayout openNumLayout = (LinearLayout) window
				.findViewById(R.id.openNumLayout);
		QuestionViewUtils.setQuestionNum(mContext, model1, textView1,
				grideView1, openNumLayout);

		girdViewAdapter = new ExamPaperNumberAdapter(mContext,
				examinations.size(), examinations);
		grideView1.setAdapter(girdViewAdapter);// 设置菜单Adapter
		girdViewAdapter.setSelectedPosition(currentPosition);
		girdViewAdapter.setAnsweredIds(errorQuestion);
		grideView1.setSelection(currentPosition);
		girdViewAdapter.notifyDataSetChanged();
		grideView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 显示当前的item
				viewFlow.setSelection(position);
				// setSelection does not go through onSwitched here, so currentPosition, the star
				// button and the counter are updated by hand.
				currentPosition = position;
				girdViewAdapter.setSelectedPosition(position);
				collected(examinations.get(currentPosition));
				girdViewAdapter.notifyDataSetChanged();
				dialog.dismiss();
				tvNum.setText(currentPosition + 1 + "/" + examinations.size());
			}
		});
		closeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * 设置
	 */
	private void jump() {
		type1 = StringUtils.readPreferences(mContext, "set_question", "type1");
		type2 = StringUtils.readPreferences(mContext, "set_question", "type2");
		type3 = StringUtils.readPreferences(mContext, "set_question", "type3");
		String sizeType = StringUtils.readPreferences(mContext, "textSize",
				"sizeType");
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉Dialog标题
		dialog.setContentView(R.layout.layout_setting_exercise);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		int windowWidth = Utils.getWindowWidth(mContext);
		// Leaves a 20 px margin on each side of a screen-width dialog.
		lp.width = windowWidth - 40;// 设置大小
		window.setGravity(Gravity.CENTER);// 设置显示位置
		window.setWindowAnimations(R.style.dialogNewStyle);// 设置动画
		dialog.show();

		ImageView img_next = (ImageView) window
				.findViewById(R.id.ImageViewNext);
		ImageView img_jiaDa = (ImageView) window
				.findViewById(R.id.ImageViewExplain);
		ImageView img_sound = (ImageView) window
				.findViewById(R.id.ImageViewSound);
		ImageView img_night = (ImageView) window
				.findViewById(R.id.day_night_img);
		initimageView(img_next, img_jiaDa, img_sound);
		TextView textAnomal = (TextView) window.findViewById(R.id.textAnomal);
		TextView textASmall = (TextView) window.findViewById(R.id.textASmall);
		TextView textABig = (TextView) window.findViewById(R.id.textABig);
		QuestionViewUtils.initSetTextColor(mContext, sizeType, textASmall,
				textAnomal, textABig);
		// The switch image and isClick start from model1, the mode this screen was built with.
		if ("0".equals(model1)) {
			img_night.setBackgroundResource(R.drawable.table_on);
			isClick = true;
		} else {
			img_night.setBackgroundResource(R.drawable.table_off);
			isClick = false;
		}

		img_night.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isClick is set from model1 when the dialog opens. The night setting is only
				// written and broadcast here; model1 on this screen is not changed.
				if (isClick) {
					isClick = false;
					writePreferences(
							"pritice_model",
							"model",
							type == 13 ? StringUtils.model1
									: StringUtils.model);
					img_night.setBackgroundResource(R.drawable.table_off);
				} else {
					isClick = true;
					img_night.setBackgroundResource(R.drawable.table_on);
					writePreferences(
							"pritice_model",
							"model",
							type == 13 ? StringUtils.model
									: StringUtils.model1);
				}
				StringUtils.sendBrodcast(mContext,
						type == 13 ? StringUtils.model
								: StringUtils.model1);
			}
		});
		// The three size buttons are exclusive; each broadcasts its own action ("textSize1" to
		// "textSize3") and stores "A", "B" or "C" under "textSize"/"sizeType".
		textASmall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				textASmall.setSelected(true);
				textAnomal.setSelected(false);
				textABig.setSelected(false);
				StringUtils.sendBrodcast(mContext, "textSize1");
				QuestionViewUtils.initSetTextColor(mContext, "A",
						textASmall, textAnomal, textABig);
				writePreferences("textSize", "sizeType", "A");
			}
		});
		textAnomal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				textASmall.setSelected(false);
				textAnomal.setSelected(true);
				textABig.setSelected(false);
				StringUtils.sendBrodcast(mContext, "textSize2");
				QuestionViewUtils.initSetTextColor(mContext, "B",
						textASmall, textAnomal, textABig);
				writePreferences("textSize", "sizeType", "B");
			}
		});
		textABig.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				textASmall.setSelected(false);
				textAnomal.setSelected(false);
				textABig.setSelected(true);
				StringUtils.sendBrodcast(mContext, "textSize3");
				QuestionViewUtils.initSetTextColor(mContext, "C",
						textASmall, textAnomal, textABig);
				writePreferences("textSize", "sizeType", "C");

			}
		});
		img_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only "1" counts as on, so a missing or other stored value turns into "1" on the
				// first tap.
				if ("1".equals(type1)) {
					img_next.setBackgroundResource(R.drawable.table_off);
					type1 = "0";
				} else {
					img_next.setBackgroundResource(R.drawable.table_on);
					type1 = "1";
				}
				writePreferences("set_question", "type1", type1);
			}

		});
		img_jiaDa.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("1".equals(type2)) {
					img_jiaDa.setBackgroundResource(R.drawable.table_off);
					type2 = "0";
				} else {
					img_jiaDa.setBackgroundResource(R.drawable.table_on);
					type2 = "1";
				}
				writePreferences("set_question", "type2", type2);
			}
		});
		img_sound.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("1".equals(type3)) {
					img_sound.setBackgroundResource(R.drawable.table_off);
					type3 = "0";
				} else {
					img_sound.setBackgroundResource(R.drawable.table_on);
					type3 = "1";
				}
				writePreferences("set_question", "type3", type3);
			}
		});
		Button btnCommit = (Button) window.findViewById(R.id.btnCommit);
		btnCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Sets each switch image from the stored value at open time; only the exact string "1" shows
	 * as on.
	 */
	private void initimageView(ImageView img_next, ImageView img_jiaDa,
			ImageView img_sound) {
		if ("1".equals(readPreferences("set_question", "type1"))) {
			img_next.setBackgroundResource(R.drawable.table_on);
		} else {
			img_next.setBackgroundResource(R.drawable.table_off);
		}
		if ("1".equals(readPreferences("set_question", "type2"))) {
			img_jiaDa.setBackgroundResource(R.drawable.table_on);
		} else {
			img_jiaDa.setBackgroundResource(R.drawable.table_off);
		}
		if ("1".equals(readPreferences("set_question", "type3"))) {

			img_sound.setBackgroundResource(R.drawable.table_on);
		} else {
			img_sound.setBackgroundResource(R.drawable.table_off);
		}

	}

	/**
	 * commit writes synchronously, so the value is stored before the next readPreferences call in
	 * the same tap.
	 */
	protected void writePreferences(String filename, String key, String type) {
		SharedPreferences sp = getSharedPreferences(filename, MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, type);
		editor.commit();
	}

	/**
	 * 移除错题集
	 * 
	 * @param item
	 */
	private void removeErrorQuestion(ExaminationPaperModel item) {
		if (examinations != null) {
			if (examinations.size() == 1) {
				StringUtils.addId(String.valueOf(item.getId()), errorOk);
				if (errorOk != null && !"".equals(errorOk.toString())) {
					StringUtils.addId(String.valueOf(item.getId()), errorOk);
					db.clearWrongFlag(errorOk.toString());
					setResult(0);
					finish();
				}
			} else if (examinations.size() > 1) {
					StringUtils.addId(String.valueOf(item.getId()), errorOk);
					examinations.remove(currentPosition);
					if (deletePosition >= examinations.size()) {
						deletePosition = examinations.size() - 1;
					}
					currentPosition = deletePosition;
					// A new adapter is set over the shortened list so the pages are rebuilt from
					// it rather than from the old positions.
					adapter = new ExaminationPaperAdapter(mContext,
							examinations);
					viewFlow.setAdapter(adapter);
					// 显示当前的item
					viewFlow.setSelection(deletePosition);
					adapter.notifyDataSetChanged();
					tvNum.setText((deletePosition + 1) + "/"
							+ examinations.size());
			}
		}

	}

	/**
	 * 收藏
	 * 
	 * @param item
	 */
	private void collected1(ExaminationPaperModel item) {
		if (item != null) {
			if (item.getCollected() == false) {
				// 设置收藏按钮当前收藏状态
				StringUtils.addId(String.valueOf(item.getId()), collectedOk);
				StringUtils.removeId(String.valueOf(item.getId()), collectedNo);
				btnCollect.setBackgroundResource(R.drawable.lianxi_collect_on);
				// The item's own flag is updated too, so collected shows the new state when the
				// user swipes back to this question.
				item.setCollected(true);
				tvCollect.setText("取消收藏");
			} else {
				StringUtils.removeId(String.valueOf(item.getId()), collectedOk);
				StringUtils.addId(String.valueOf(item.getId()), collectedNo);
				btnCollect.setBackgroundResource(R.drawable.lianxi_collect);
				item.setCollected(false);
				tvCollect.setText("进行收藏");
			}
		}

	}

	/**
	 * Only redraws the star button and its label from the item's flag; it changes no id lists.
	 */
	final void collected(ExaminationPaperModel item) {
		if (item != null) {
			if (item.getCollected()) {
				btnCollect.setBackgroundResource(R.drawable.lianxi_collect_on);
				tvCollect.setText("取消收藏");
			} else {
				btnCollect.setBackgroundResource(R.drawable.lianxi_collect);
				tvCollect.setText("进行收藏");
			}
		}

	}

	/**
	 * Toggles the explanation of the given page: a hidden panel is opened and the bottom button
	 * reads "收起解释", a visible one is closed.
	 */
	private void getViewStatus1(View v) {

		RelativeLayout rl_best_answer = (RelativeLayout) v
				.findViewById(R.id.rl_best_answer);

		if (rl_best_answer.getVisibility() != View.VISIBLE) {
			btnExplain.setBackgroundResource(R.drawable.lianxi_exption_on);
			tvExplain.setText("收起解释");
			openOfExplain(v, examinations.get(currentPosition), true);

		} else {
			btnExplain.setBackgroundResource(R.drawable.lianxi_exption);
			tvExplain.setText("本题解释");
			openOfExplain(v, examinations.get(currentPosition), false);
		}
	}


	/**
	 * Same lookup with the test inverted: it keeps the bottom button in line with the panel's
	 * current state instead of flipping it.
	 */
	final void getViewStatus(View v) {

		RelativeLayout rl_best_answer = (RelativeLayout) v
				.findViewById(R.id.rl_best_answer);

		if (rl_best_answer.getVisibility() == View.VISIBLE) {
			btnExplain.setBackgroundResource(R.drawable.lianxi_exption_on);
			tvExplain.setText("收起解释");
			openOfExplain(v, examinations.get(currentPosition), true);

		} else {
			btnExplain.setBackgroundResource(R.drawable.lianxi_exption);
			tvExplain.setText("本题解释");
			openOfExplain(v, examinations.get(currentPosition), false);
		}
	}

	/**
	 * Opening shows both explanation containers and fills the text from the item's getJiaDa;
	 * closing sets only rl_best_answer to INVISIBLE, so its space stays in the layout.
	 */
	private void openOfExplain(View v, ExaminationPaperModel item,
			boolean isOpen) {

		RelativeLayout rl_best_answer = (RelativeLayout) v
				.findViewById(R.id.rl_best_answer);
		LinearLayout llb_best_answer = (LinearLayout) v
				.findViewById(R.id.llb_best_answer);

		if (isOpen) {
			llb_best_answer.setVisibility(View.VISIBLE);
			rl_best_answer.setVisibility(View.VISIBLE);
			TextView tv_bestanswer = (TextView) v
					.findViewById(R.id.tv_bestanswer);
			if (item != null) {
				tv_bestanswer.setText(item.getJiaDa());
			}
		} else {
			rl_best_answer.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Sets only the shared bottom explain button to its open state; it does not touch any page.
	 */
	private void fouseView() {
		btnExplain.setBackgroundResource(R.drawable.lianxi_exption_on);
		tvExplain.setText("收起解释");
	}

	// 取消各选项的触摸监听
	private void setdisable(ViewHolder holder) {
		holder.llone.setOnTouchListener(null);
		holder.lltwo.setOnTouchListener(null);
		holder.llthree.setOnTouchListener(null);
		holder.llfour.setOnTouchListener(null);
	}

	/**
	 * 考试适配器 实现点击事件，数据绑定
	 * 
	 */
	class ExaminationPaperAdapter extends BaseAdapter implements
			android.view.View.OnClickListener {

		/**
		 * Correct answer of the tapped question: one digit 1 to 4 for single and true/false
		 * questions, several digits such as 24 for multi-choice.
		 */
		private int answer = -1;
		private ExaminationPaperModel model = new ExaminationPaperModel();
		private List<ExaminationPaperModel> models;
		private LayoutInflater inflater;
		private Context mContext;

		public ExaminationPaperAdapter(Context context,
				List<ExaminationPaperModel> models) {

			this.models = models;
			this.mContext = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return models.size();
		}

		@Override
		public Object getItem(int position) {
			return models.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * The night or day layout is chosen only when a view is inflated, so a recycled view keeps
		 * the layout of the mode it was made in.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				if ("0".equals(model1)) {// 夜间模式
					view = View.inflate(mContext,
							R.layout.night_question_view, null);
				} else {// 白天模式
					view = View.inflate(mContext, R.layout.question_view, null);
				}
				holder = new ViewHolder();
				// 初始化布局各个控件
				QuestionViewUtils.initQuestionView(holder, view);
				QuestionViewUtils.initLayoutSize(holder, mContext);

				// The adapter itself is the click listener of the commit button, the four option
				// rows and the question image.
				holder.btnCommit.setOnClickListener(this);

				holder.llone.setOnClickListener(this);
				holder.lltwo.setOnClickListener(this);
				holder.llfour.setOnClickListener(this);
				holder.llthree.setOnClickListener(this);

				holder.ivQuestion.setOnClickListener(this);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// 初始化答案切换的样式
			QuestionViewUtils.initDaAnBgSelect(holder, model1);
			ExaminationPaperModel item = new ExaminationPaperModel();
			item = models.get(position);
			if (item != null) {
				holder.tvQuestion.setText(item.getQuestion());// 题目
				// 选项
				QuestionViewUtils.initChoice(holder, item);
				// 设置题目图片
				QuestionViewUtils.initQuestionImg(holder, item, mContext);
				// 判断选择题目类型: 1-判断题 2-单选题 3-多选题
				QuestionViewUtils.showQuestionType(item, holder);
				QuestionViewUtils.showStart(item, holder);
				initDoQuestion(holder, item);
			}

			// Position 0 sets currentView so the explain toggle works on the first page before any
			// swipe happens.
			if (position == 0) {
				currentView = view;
			}
			return view;
		}

		/**
		 * An item still marked "ok" is unanswered and gets the plain view; an answered
		 * multi-choice item is redrawn by QuestionViewUtils with the current pick values, and an
		 * answered single item is replayed by initSingleChoiceView.
		 */
		private void initDoQuestion(ViewHolder holder, ExaminationPaperModel item) {
			if (item != null) {
				if ("ok".equals(item.getClicked())) {
					QuestionViewUtils.setInitView(holder, item, mContext,
							model1);
				} else {
					if (item.getType() == 3) {
						// clicked1 to clicked4 and strs are passed by value, so this call sees
						// their values at bind time only.
						QuestionViewUtils.initMuchChoiceView(holder,
								btnExplain, tvExplain, item, mContext,
								clicked1, clicked2, clicked3, clicked4, strs,
								model1);
					} else {
						// 单选和判断的处理
						initSingleChoiceView(holder, item);
					}
				}

			}

		}

		/**
		 * 单选选项
		 * 
		 */
		private void initSingleChoiceView(ViewHolder holder,
				ExaminationPaperModel item) {

			QuestionViewUtils.setInitView(holder, item, mContext, model1);
			switch (item.getAnswerTrue()) {
			case 1:

				if ("A".equals(item.getSelectAnswers())) {
					holder.tv_one_cirle.setText("");
					holder.tv_one_title.setTextColor(getResources().getColor(
							R.color.title_right_color));
					holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
				} else if ("B".equals(item.getSelectAnswers())) {
					holder.tv_one_cirle.setText("");
					holder.tv_one_title.setTextColor(getResources().getColor(
							R.color.title_right_color));
					holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_two_cirle.setText("");
					holder.tv_two_title.setTextColor(getResources().getColor(
							R.color.title_wrong_color));
					holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);
					showJiaDa(holder, item);
				} else if ("C".equals(item.getSelectAnswers())) {
					holder.tv_one_cirle.setText("");
					holder.tv_one_title.setTextColor(getResources().getColor(
							R.color.title_right_color));
					holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_three_cirle.setText("");
					holder.tv_three_title.setTextColor(getResources().getColor(
							R.color.title_wrong_color));
					holder.tv_three_cirle
							.setBackgroundResource(R.drawable.wrong);
					showJiaDa(holder, item);
				} else if ("D".equals(item.getSelectAnswers())) {
					holder.tv_one_cirle.setText("");
					holder.tv_one_title.setTextColor(getResources().getColor(
							R.color.title_right_color));
					holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_four_cirle.setText("");
					holder.tv_four_title.setTextColor(getResources().getColor(
							R.color.title_wrong_color));
					holder.tv_four_cirle
							.setBackgroundResource(R.drawable.wrong);
					showJiaDa(holder, item);
				}

				break;
			case 2:
				if ("B".equals(item.getSelectAnswers())) {

					holder.tv_two_cirle.setText("");
					holder.tv_two_title.setTextColor(getResources().getColor(
							R.color.title_right_color));
					holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
				} else if ("A".equals(item.getSelectAnswers())) {
					holder.tv_two_cirle.setText("");
					holder.tv_two_title.setTextColor(getResources().getColor(
							R.color.title_right_color));
					holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_one_cirle.setText("");
					holder.tv_one_title.setTextColor(getResources().getColor(
							R.color.title_wrong_color));
					holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);
					showJiaDa(holder, item);
				} else if ("C".equals(item.getSelectAnswers())) {
					holder.tv_two_cirle.setText("");
					holder.tv_two_title.setTextColor(getResources().getColor(
							R.color.title_right_color));
					holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_three_cirle.setText("");
					holder.tv_three_title.setTextColor(getResources().getColor(
							R.color.title_wrong_color));
					holder.tv_three_cirle
							.setBackgroundResource(R.drawable.wrong);
					// Same check as showJiaDa, written inline.
					if ("1".equals(readPreferences("set_question", "type2"))) {
						fouseView();
						holder.llb_best_answer.setVisibility(View.VISIBLE);
						holder.rl_best_answer.setVisibility(View.VISIBLE);
						holder.tv_bestanswer.setText(item.getJiaDa());
					}
				} else if ("D".equals(item.getSelectAnswers())) {
					holder.tv_two_cirle.setText("");
					holder.tv_two_title.setTextColor(getResources().getColor(
							R.color.title_right_color));
					holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_four_cirle.setText("");
					holder.tv_four_title.setTextColor(getResources().getColor(
							R.color.title_wrong_color));
					holder.tv_four_cirle
							.setBackgroundResource(R.drawable.wrong);
					showJiaDa(holder, item);
				}
				break;
			case 3:
				if ("C".equals(item.getSelectAnswers())) {

					holder.tv_three_cirle.setText("");
					holder.tv_three_title.setTextColor(getResources().getColor(
							R.color.title_right_color));
					holder.tv_three_cirle
							.setBackgroundResource(R.drawable.right);

				} else if ("A".equals(item.getSelectAnswers())) {
					holder.tv_three_cirle.setText("");
					holder.tv_three_title.setTextColor(getResources().getColor(
							R.color.title_right_color));
					holder.tv_three_cirle
							.setBackgroundResource(R.drawable.right);
					holder.tv_one_cirle.setText("");
					holder.tv_one_title.setTextColor(getResources().getColor(
							R.color.title_wrong_color));
					holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);
					showJiaDa(holder, item);
				} else if ("B".equals(item.getSelectAnswers())) {
					holder.tv_three_cirle.setText("");
					holder.tv_three_title.setTextColor(getResources().getColor(
							R.color.title_right_color));
					holder.tv_three_cirle
							.setBackgroundResource(R.drawable.right);
					holder.tv_two_cirle.setText("");
					holder.tv_two_title.setTextColor(getResources().getColor(
							R.color.title_wrong_color));
					holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);
					if ("1".equals(readPreferences("set_question", "type2"))) {
						fouseView();
						holder.llb_best_answer.setVisibility(View.VISIBLE);
						holder.rl_best_answer.setVisibility(View.VISIBLE);
						holder.tv_bestanswer.setText(item.getJiaDa());
					}
				} else if ("D".equals(item.getSelectAnswers())) {
					holder.tv_three_cirle.setText("");
					holder.tv_three_title.setTextColor(getResources().getColor(
							R.color.title_right_color));
					holder.tv_three_cirle
							.setBackgroundResource(R.drawable.right);
					holder.tv_four_cirle.setText("");
					holder.tv_four_title.setTextColor(getResources().getColor(
							R.color.title_wrong_color));
					holder.tv_four_cirle
							.setBackgroundResource(R.drawable.wrong);
					showJiaDa(holder, item);
				}
				break;
			case 4:
				if ("D".equals(item.getSelectAnswers())) {

					holder.tv_four_cirle.setText("");
					holder.tv_four_title.setTextColor(getResources().getColor(
							R.color.title_right_color));
					holder.tv_four_cirle
							.setBackgroundResource(R.drawable.right);

				} else if ("A".equals(item.getSelectAnswers())) {
					holder.tv_four_cirle.setText("");
					holder.tv_four_title.setTextColor(getResources().getColor(
							R.color.title_right_color));
					holder.tv_four_cirle
							.setBackgroundResource(R.drawable.right);
					holder.tv_one_cirle.setText("");
					holder.tv_one_title.setTextColor(getResources().getColor(
							R.color.title_wrong_color));
					holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);
					showJiaDa(holder, item);
				} else if ("B".equals(item.getSelectAnswers())) {
					holder.tv_four_cirle.setText("");
					holder.tv_four_title.setTextColor(getResources().getColor(
							R.color.title_right_color));
					holder.tv_four_cirle
							.setBackgroundResource(R.drawable.right);
					holder.tv_two_cirle.setText("");
					holder.tv_two_title.setTextColor(getResources().getColor(
							R.color.title_wrong_color));
					holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);
					showJiaDa(holder, item);
				} else if ("C".equals(item.getSelectAnswers())) {
					holder.tv_four_cirle.setText("");
					holder.tv_four_title.setTextColor(getResources().getColor(
							R.color.title_right_color));
					holder.tv_four_cirle
							.setBackgroundResource(R.drawable.right);
					holder.tv_three_cirle.setText("");
					holder.tv_three_title.setTextColor(getResources().getColor(
							R.color.title_wrong_color));
					holder.tv_three_cirle
							.setBackgroundResource(R.drawable.wrong);
					showJiaDa(holder, item);
				}
				break;
			}

			// Highlights the picked row last, after the marks; a pick that is not A to D leaves
			// every row unhighlighted.
			if ("A".equals(item.getSelectAnswers())) {
				QuestionViewUtils.showItemDownStyle(holder, 1, mContext, model1);
			} else if ("B".equals(item.getSelectAnswers())) {
				QuestionViewUtils.showItemDownStyle(holder, 2, mContext, model1);
			} else if ("C".equals(item.getSelectAnswers())) {
				QuestionViewUtils.showItemDownStyle(holder, 3, mContext, model1);
			} else if ("D".equals(item.getSelectAnswers())) {
				QuestionViewUtils.showItemDownStyle(holder, 4, mContext, model1);
			}
		}

		/***
		 * 显示解析
		 * 
		 * @param holder
		 * @param item
		 */
		private void showJiaDa(ViewHolder holder, ExaminationPaperModel item) {
			if ("1".equals(readPreferences("set_question", "type2"))) {
				fouseView();
				holder.llb_best_answer.setVisibility(View.VISIBLE);
				holder.rl_best_answer.setVisibility(View.VISIBLE);
				holder.tv_bestanswer.setText(item.getJiaDa());
			}
		}

		public void releaseView(int selection, MyViewFlow parent) {

			List<View> mLoadedViews = ViewFlow.mLoadedViews;
			int count = mLoadedViews.size();
			for (int i = 0; i < count; i++) {
				if (i != selection) {
					View view = mLoadedViews.get(i);
					System.gc();
				}
			}
		}

		// 题目类型显示
		private void showAswer(ExaminationPaperModel item,
				ViewHolder holder) {

			if (item != null) {
				switch (item.getType()) {
				case 1:
					holder.tv_question_type.setText("判断");
					holder.tv_one_title.setText("正确");
					holder.tv_two_title.setText("错误");

					holder.llthree.setVisibility(View.GONE);
					holder.llfour.setVisibility(View.GONE);
					break;
				case 2:
					holder.tv_question_type.setText("单选");
					break;
				case 3:
					holder.tv_question_type.setText("多选");

					holder.btnCommit.setVisibility(View.VISIBLE);

					break;
				}
			}

		}

		/***
		 * 单选多选控制
		 * 
		 */
		@Override
		public void onClick(View v) {
			if (!viewFlow.getIsScrolling()) {
				ViewHolder holder = (ViewHolder) v.getTag();
				ExaminationPaperModel item = examinations
						.get(currentPosition);
				answer = item.getAnswerTrue();

				// For example an answer of 3 has length 1 and is judged on this tap, while 134 has
				// length 3 and waits for commit.
				if (String.valueOf(answer).length() == 1) {
					switch (v.getId()) {
					// Each option case acts only while the item is "ok"; it stores the letter,
					// highlights the row, marks right and wrong options, records the id and
					// finally sets the item to "no" so later taps do nothing.
					case R.id.llone:
						if ("ok".equals(item.getClicked())) {
							// The stored pick is cleared and then set to this option's letter.
							item.setSelectAnswers("");
							item.setSelectAnswers("A");
							// 初始化答案切换的样式
							QuestionViewUtils.showItemDownStyle(holder, 1,
									mContext, model1);
							// A right pick: the option is marked right, then the same three
							// settings are applied in order: auto-advance, sound, and queueing for
							// removal from the wrong set.
							if (answer == 1) {

								holder.tv_one_cirle.setText("");
								if ("0".equals(model1)) {
									holder.tv_one_title
											.setTextColor(getResources()
													.getColor(
															R.color.title_right_color));
								} else {
									holder.tv_one_title
											.setTextColor(getResources()
													.getColor(
															R.color.title_right_color));
								}
								holder.tv_one_cirle
										.setBackgroundResource(R.drawable.right);

								// Auto-advance: the video container is hidden and a timer task
								// from QuestionViewUtils is given this handler.
								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type1"))) {

									if (relativeLayout != null) {
										relativeLayout.setVisibility(View.GONE);
									}
									new QuestionViewUtils(handler)
											.startTimeTask();
								}
								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("beep.mp3",
											mContext);
								}

								// Right answers always go to rightQuestion; they go to errorOk
								// only while "errorSet"/"isRemove" is "1", which makes opreate
								// clear their wrong flag.
								StringUtils.addId(String.valueOf(item.getId()),
										rightQuestion);
								if ("1".equals(readPreferences("errorSet",
										"isRemove"))) {
									StringUtils.addId(
											String.valueOf(item.getId()),
											errorOk);
								}
							} else if (answer == 2) {
								holder.tv_one_cirle.setText("");
								holder.tv_one_title.setTextColor(getResources()
										.getColor(R.color.title_wrong_color));
								holder.tv_one_cirle
										.setBackgroundResource(R.drawable.wrong);

								holder.tv_two_cirle.setText("");
								holder.tv_two_title.setTextColor(getResources()
										.getColor(R.color.title_right_color));
								holder.tv_two_cirle
										.setBackgroundResource(R.drawable.right);
								QuestionViewUtils.showJiaDa(holder, btnExplain,
										tvExplain, item, mContext);

								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg",mContext);
								}

								StringUtils.addId(String.valueOf(item.getId()),
										errorQuestion);
							} else if (answer == 3) {
								holder.tv_one_cirle.setText("");
								holder.tv_one_title.setTextColor(getResources()
										.getColor(R.color.title_wrong_color));
								holder.tv_one_cirle
										.setBackgroundResource(R.drawable.wrong);

								holder.tv_three_cirle.setText("");
								holder.tv_three_title
										.setTextColor(getResources().getColor(
												R.color.title_right_color));
								holder.tv_three_cirle
										.setBackgroundResource(R.drawable.right);
								QuestionViewUtils.showJiaDa(holder, btnExplain,
										tvExplain, item, mContext);

								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg",mContext);
								}
								StringUtils.addId(String.valueOf(item.getId()),
										errorQuestion);
							} else if (answer == 4) {
								holder.tv_one_cirle.setText("");
								holder.tv_one_title.setTextColor(getResources()
										.getColor(R.color.title_wrong_color));
								holder.tv_one_cirle
										.setBackgroundResource(R.drawable.wrong);

								holder.tv_four_cirle.setText("");
								holder.tv_four_title.setTextColor(getResources()
										.getColor(R.color.title_right_color));
								holder.tv_four_cirle
										.setBackgroundResource(R.drawable.right);
								QuestionViewUtils.showJiaDa(holder, btnExplain,
										tvExplain, item, mContext);

								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg",mContext);
								}

								StringUtils.addId(String.valueOf(item.getId()),
										errorQuestion);

							}
							// 并设置不可点击
							QuestionViewUtils.setdisable(holder);
							item.setClicked("no");
						}
						break;
					case R.id.lltwo:
						if ("ok".equals(item.getClicked())) {
							item.setSelectAnswers("");
							item.setSelectAnswers("B");
							// 初始化答案切换的样式
							QuestionViewUtils.showItemDownStyle(holder, 2,
									mContext, model1);
							if (answer == 1) {
								holder.tv_two_cirle.setText("");
								holder.tv_two_title.setTextColor(getResources()
										.getColor(R.color.title_wrong_color));
								holder.tv_two_cirle
										.setBackgroundResource(R.drawable.wrong);
								holder.tv_one_cirle.setText("");
								holder.tv_one_title.setTextColor(getResources()
										.getColor(R.color.title_right_color));
								holder.tv_one_cirle
										.setBackgroundResource(R.drawable.right);
								QuestionViewUtils.showJiaDa(holder, btnExplain,
										tvExplain, item, mContext);

								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg",mContext);
								}
								StringUtils.addId(String.valueOf(item.getId()),
										errorQuestion);
							} else if (answer == 2) {
								holder.tv_two_cirle.setText("");
								holder.tv_two_title.setTextColor(getResources()
										.getColor(R.color.title_right_color));
								holder.tv_two_cirle
										.setBackgroundResource(R.drawable.right);
								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type1"))) {
									if (relativeLayout != null) {
										relativeLayout.setVisibility(View.GONE);
									}
									new QuestionViewUtils(handler)
											.startTimeTask();
								}
								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("beep.mp3",
											mContext);
								}

								StringUtils.addId(String.valueOf(item.getId()),
										rightQuestion);
								if ("1".equals(readPreferences("errorSet",
										"isRemove"))) {
									StringUtils.addId(
											String.valueOf(item.getId()),
											errorOk);
								}
							} else if (answer == 3) {

								holder.tv_two_cirle.setText("");
								holder.tv_two_title.setTextColor(getResources()
										.getColor(R.color.title_wrong_color));
								holder.tv_two_cirle
										.setBackgroundResource(R.drawable.wrong);
								holder.tv_three_cirle.setText("");
								holder.tv_three_title
										.setTextColor(getResources().getColor(
												R.color.title_right_color));
								holder.tv_three_cirle
										.setBackgroundResource(R.drawable.right);
								QuestionViewUtils.showJiaDa(holder, btnExplain,
										tvExplain, item, mContext);

								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg",mContext);
								}
								StringUtils.addId(String.valueOf(item.getId()),
										errorQuestion);
							} else if (answer == 4) {

								holder.tv_two_cirle.setText("");
								holder.tv_two_title.setTextColor(getResources()
										.getColor(R.color.title_wrong_color));
								holder.tv_two_cirle
										.setBackgroundResource(R.drawable.wrong);

								holder.tv_four_cirle.setText("");
								holder.tv_four_title.setTextColor(getResources()
										.getColor(R.color.title_right_color));
								holder.tv_four_cirle
										.setBackgroundResource(R.drawable.right);
								QuestionViewUtils.showJiaDa(holder, btnExplain,
										tvExplain, item, mContext);

								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg",mContext);
								}
								StringUtils.addId(String.valueOf(item.getId()),
										errorQuestion);
							}
							// 并设置不可点击
							QuestionViewUtils.setdisable(holder);
							item.setClicked("no");
						}
						Log.i(">>>>>>>>>>>>>>>>>lltwo", "lltwo");
						break;
					case R.id.llthree:
						if ("ok".equals(item.getClicked())) {
							item.setSelectAnswers("");
							item.setSelectAnswers("C");
							// 初始化答案切换的样式
							QuestionViewUtils.showItemDownStyle(holder, 3,
									mContext, model1);
							if (answer == 1) {

								holder.tv_three_cirle.setText("");
								holder.tv_three_title
										.setTextColor(getResources().getColor(
												R.color.title_wrong_color));
								holder.tv_three_cirle
										.setBackgroundResource(R.drawable.wrong);
								holder.tv_one_cirle.setText("");
								holder.tv_one_title.setTextColor(getResources()
										.getColor(R.color.title_right_color));
								holder.tv_one_cirle
										.setBackgroundResource(R.drawable.right);
								QuestionViewUtils.showJiaDa(holder, btnExplain,
										tvExplain, item, mContext);

								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg",mContext);
								}
								StringUtils.addId(String.valueOf(item.getId()),
										errorQuestion);
							} else if (answer == 2) {
								holder.tv_three_cirle.setText("");
								holder.tv_three_title
										.setTextColor(getResources().getColor(
												R.color.title_wrong_color));
								holder.tv_three_cirle
										.setBackgroundResource(R.drawable.wrong);
								holder.tv_two_cirle.setText("");
								holder.tv_two_title.setTextColor(getResources()
										.getColor(R.color.title_right_color));
								holder.tv_two_cirle
										.setBackgroundResource(R.drawable.right);
								QuestionViewUtils.showJiaDa(holder, btnExplain,
										tvExplain, item, mContext);

								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg",mContext);
								}
								StringUtils.addId(String.valueOf(item.getId()),
										errorQuestion);
							} else if (answer == 3) {

								holder.tv_three_cirle.setText("");
								holder.tv_three_title
										.setTextColor(getResources().getColor(
												R.color.title_right_color));
								holder.tv_three_cirle
										.setBackgroundResource(R.drawable.right);
								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type1"))) {
									if (relativeLayout != null) {
										relativeLayout.setVisibility(View.GONE);
									}

									new QuestionViewUtils(handler)
											.startTimeTask();
								}
								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("beep.mp3",mContext);
								}
								StringUtils.addId(String.valueOf(item.getId()),
										rightQuestion);
								if ("1".equals(readPreferences("errorSet",
										"isRemove"))) {
									StringUtils.addId(
											String.valueOf(item.getId()),
											errorOk);
								}
							} else if (answer == 4) {

								holder.tv_three_cirle.setText("");
								holder.tv_three_title
										.setTextColor(getResources().getColor(
												R.color.title_wrong_color));
								holder.tv_three_cirle
										.setBackgroundResource(R.drawable.wrong);

								holder.tv_four_cirle.setText("");
								holder.tv_four_title.setTextColor(getResources()
										.getColor(R.color.title_right_color));
								holder.tv_four_cirle
										.setBackgroundResource(R.drawable.right);
								QuestionViewUtils.showJiaDa(holder, btnExplain,
										tvExplain, item, mContext);

								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg",mContext);
								}
								StringUtils.addId(String.valueOf(item.getId()),
										errorQuestion);
							}
							// 并设置不可点击
							QuestionViewUtils.setdisable(holder);
							item.setClicked("no");
						}
						break;
					// The fourth option follows the same steps as the first three, except that its
					// wrong branches show the explanation inline through
					// QuestionViewUtils.fouseView.
					case R.id.llfour:
						if ("ok".equals(item.getClicked())) {
							item.setSelectAnswers("");
							item.setSelectAnswers("D");
							// 初始化答案切换的样式
							QuestionViewUtils.showItemDownStyle(holder, 4,
									mContext, model1);
							if (answer == 1) {
								holder.tv_four_cirle.setText("");
								holder.tv_four_title.setTextColor(getResources()
										.getColor(R.color.title_wrong_color));
								holder.tv_four_cirle
										.setBackgroundResource(R.drawable.wrong);
								holder.tv_one_cirle.setText("");
								holder.tv_one_title.setTextColor(getResources()
										.getColor(R.color.title_right_color));
								holder.tv_one_cirle
										.setBackgroundResource(R.drawable.right);
								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type2"))) {
									QuestionViewUtils.fouseView(btnExplain,
											tvExplain);
									holder.llb_best_answer
											.setVisibility(View.VISIBLE);
									holder.rl_best_answer
											.setVisibility(View.VISIBLE);
									holder.tv_bestanswer
											.setText(item.getJiaDa());
								}
								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg",mContext);
								}
								StringUtils.addId(String.valueOf(item.getId()),
										errorQuestion);
							} else if (answer == 2) {
								holder.tv_four_cirle.setText("");
								holder.tv_four_title.setTextColor(getResources()
										.getColor(R.color.title_wrong_color));
								holder.tv_four_cirle
										.setBackgroundResource(R.drawable.wrong);
								holder.tv_two_cirle.setText("");
								holder.tv_two_title.setTextColor(getResources()
										.getColor(R.color.title_right_color));
								holder.tv_two_cirle
										.setBackgroundResource(R.drawable.right);
								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type2"))) {
									QuestionViewUtils.fouseView(btnExplain,
											tvExplain);
									holder.llb_best_answer
											.setVisibility(View.VISIBLE);
									holder.rl_best_answer
											.setVisibility(View.VISIBLE);
									holder.tv_bestanswer
											.setText(item.getJiaDa());
								}
								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg",mContext);
								}
								StringUtils.addId(String.valueOf(item.getId()),
										errorQuestion);
							} else if (answer == 3) {
								holder.tv_four_cirle.setText("");
								holder.tv_four_title.setTextColor(getResources()
										.getColor(R.color.title_wrong_color));
								holder.tv_four_cirle
										.setBackgroundResource(R.drawable.wrong);
								holder.tv_three_cirle.setText("");
								holder.tv_three_title
										.setTextColor(getResources().getColor(
												R.color.title_right_color));
								holder.tv_three_cirle
										.setBackgroundResource(R.drawable.right);
								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type2"))) {
									QuestionViewUtils.fouseView(btnExplain,
											tvExplain);
									holder.llb_best_answer
											.setVisibility(View.VISIBLE);
									holder.rl_best_answer
											.setVisibility(View.VISIBLE);
									holder.tv_bestanswer
											.setText(item.getJiaDa());
								}
								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg",mContext);
								}
								StringUtils.addId(String.valueOf(item.getId()),
										errorQuestion);
							} else if (answer == 4) {
								holder.tv_four_cirle.setText("");
								holder.tv_four_title.setTextColor(getResources()
										.getColor(R.color.title_right_color));
								holder.tv_four_cirle
										.setBackgroundResource(R.drawable.right);
								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type1"))) {
									if (relativeLayout != null) {
										relativeLayout.setVisibility(View.GONE);
									}
									new QuestionViewUtils(handler)
											.startTimeTask();
								}
								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("beep.mp3",mContext);
								}
								StringUtils.addId(String.valueOf(item.getId()),
										rightQuestion);
								if ("1".equals(readPreferences("errorSet",
										"isRemove"))) {
									StringUtils.addId(
											String.valueOf(item.getId()),
											errorOk);
								}
							}
							// 并设置不可点击
							QuestionViewUtils.setdisable(holder);
							item.setClicked("no");
						}
						break;
					}
				} else {
					// Multi-choice taps, including commit, are handled by muchChoice.
					muchChoice(holder, item, v);
				}

				// The question image opens its enlarged view on any path, even after the question
				// is answered.
				if (v.getId() == R.id.ivQuestion) {
					showQuestionImage(holder, item);
				}
			}
		}

	}

	/**
	 * 显示答案和解释
	 */
	private void showErrorQuestion(ViewHolder holder,
			ExaminationPaperModel item, String answer1, String str) {
		holder.llQuestion
				.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
		if (answer1.contains("1") && str.contains("1")) {
			holder.tv_one_cirle.setText("");
			holder.tv_one_title.setTextColor(getResources().getColor(
					R.color.title_right_color));
			holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
		} else if (answer1.contains("1") && !str.equals("1")) {
			holder.tv_one_title.setTextColor(getResources().getColor(
					R.color.title_right_color));
		} else if (!answer1.contains("1") && !str.equals("1")) {
			holder.tv_one_cirle.setText("");
			holder.tv_one_title.setTextColor(getResources().getColor(
					R.color.title_wrong_color));
			holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);
		}
		if (answer1.contains("2") && str.contains("2")) {
			holder.tv_two_cirle.setText("");
			holder.tv_two_title.setTextColor(getResources().getColor(
					R.color.title_right_color));
			holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
		} else if (answer1.contains("2") && !str.equals("2")) {
			holder.tv_two_title.setTextColor(getResources().getColor(
					R.color.title_right_color));
		} else if (!answer1.contains("2") && !str.equals("2")) {
			holder.tv_two_cirle.setText("");
			holder.tv_two_title.setTextColor(getResources().getColor(
					R.color.title_wrong_color));
			holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);
		}
		if (answer1.contains("3") && str.contains("3")) {
			holder.tv_three_cirle.setText("");
			holder.tv_three_title.setTextColor(getResources().getColor(
					R.color.title_right_color));
			holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
		} else if (answer1.contains("3") && !str.equals("3")) {
			holder.tv_three_title.setTextColor(getResources().getColor(
					R.color.title_right_color));
		} else if (!answer1.contains("3") && !str.equals("3")) {
			holder.tv_three_cirle.setText("");
			holder.tv_three_title.setTextColor(getResources().getColor(
					R.color.title_wrong_color));
			holder.tv_three_cirle.setBackgroundResource(R.drawable.wrong);
		}
		if (answer1.contains("4") && str.contains("4")) {
			holder.tv_four_cirle.setText("");
			holder.tv_four_title.setTextColor(getResources().getColor(
					R.color.title_right_color));
			holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
		} else if (answer1.contains("4") && !str.equals("4")) {
			holder.tv_four_title.setTextColor(getResources().getColor(
					R.color.title_right_color));
		} else if (!answer1.contains("4") && !str.equals("4")) {
			holder.tv_four_cirle.setText("");
			holder.tv_four_title.setTextColor(getResources().getColor(
					R.color.title_wrong_color));
			holder.tv_four_cirle.setBackgroundResource(R.drawable.wrong);
		}

		if ("1".equals(readPreferences("set_question", "type2"))) {
			fouseView();
			holder.llb_best_answer.setVisibility(View.VISIBLE);
			holder.rl_best_answer.setVisibility(View.VISIBLE);
			holder.tv_bestanswer.setText(item.getJiaDa());
		}
		if ("1".equals(readPreferences("set_question", "type3"))) {

			startSound("wrong.ogg");
		}

		StringUtils.addId(String.valueOf(item.getId()), errorQuestion);
	}

	/**
	 * One-shot daemon timer: after one second it posts 0x0008 only when another question follows,
	 * then cancels itself; timer keeps the latest one.
	 */
	private void startTimeTask() {
		final Timer oneShot = new Timer(true);
		timer = oneShot;
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				// 未到最后一题时跳到下一题
				if (examinations.size() > currentPosition + 1) {
					handler.sendEmptyMessage(0x0008);
				}
				oneShot.cancel();
			}
		};
		timer.schedule(timerTask, 1000L);
	}

	/**
	 * One-shot daemon timer that asks handler, after 500 ms, to jump to index num; the handler
	 * checks that index against the list size.
	 */
	private void jumpTimeTask() {
		final Timer oneShot = new Timer(true);
		timer = oneShot;
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {

				Message message = handler.obtainMessage();
				message.what = 1;
				message.arg1 = num;
				handler.sendMessage(message);
				oneShot.cancel();

			}
		};
		timer.schedule(timerTask, 500);
	}

	/**
	 * 显示星级
	 * 
	 */
	private void showStart(ExaminationPaperModel item, ViewHolder holder) {
		if (item != null) {
			switch (item.getDifficulty()) {
			case 1:

				holder.iv_star_2_on.setBackgroundResource(R.drawable.star);
				holder.iv_star_3_on.setBackgroundResource(R.drawable.star);
				holder.iv_star_4_on.setBackgroundResource(R.drawable.star);
				holder.iv_star_5_on.setBackgroundResource(R.drawable.star);
				break;
			case 2:
				holder.iv_star_3_on.setBackgroundResource(R.drawable.star);
				holder.iv_star_4_on.setBackgroundResource(R.drawable.star);
				holder.iv_star_5_on.setBackgroundResource(R.drawable.star);
				break;
			case 3:
				holder.iv_star_4_on.setBackgroundResource(R.drawable.star);
				holder.iv_star_5_on.setBackgroundResource(R.drawable.star);
				break;
			case 4:

				holder.iv_star_5_on.setBackgroundResource(R.drawable.star);
				break;
			}
		}

	}

	/**
	 * 多选答案选择
	 * 
	 */
	private void muchChoice(ViewHolder holder, ExaminationPaperModel item,
			View v) {

		String answer1 = String.valueOf(item.getAnswerTrue());
		switch (v.getId()) {
		case R.id.llone:
			if ("ok".equals(item.getClicked())) {
				if (clicked1 == false) {
					strs = strs + "1";
					if ("0".equals(model1)) {
						holder.llone
								.setBackgroundColor(mContext
										.getResources()
										.getColor(
												R.color.night_divide_color));
					} else {
						holder.llone.setBackgroundColor(mContext
								.getResources().getColor(R.color.item_down));
					}
					clicked1 = true;
				} else {
					// StringUtils.removeStr takes the digit back out of the picks.
					strs = StringUtils.removeStr(strs, "1");
					if ("0".equals(model1)) {
						holder.llone
								.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
					} else {
						holder.llone
								.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
					}
					clicked1 = false;
				}
				if (strs.length() >= 2) {
					holder.btnCommit.setEnabled(true);
					if ("0".equals(model1)) {
						holder.btnCommit
								.setBackgroundResource(R.drawable.btn_shape_grey);
					} else {
						holder.btnCommit
								.setBackgroundResource(R.drawable.btn_shape_green);
					}
				} else {
					holder.btnCommit.setEnabled(false);
					if ("0".equals(model1)) {
						holder.btnCommit
								.setBackgroundResource(R.drawable.shape_grey_round_c4_bg);
					} else {
						holder.btnCommit
								.setBackgroundResource(R.drawable.btn_shape_grey);
					}
				}
			}

			break;
		case R.id.lltwo:
			if ("ok".equals(item.getClicked())) {
				if (clicked2 == false) {
					strs = strs + "2";
					if ("0".equals(model1)) {
						holder.lltwo
								.setBackgroundColor(mContext
										.getResources()
										.getColor(
												R.color.night_divide_color));
					} else {
						holder.lltwo.setBackgroundColor(mContext
								.getResources().getColor(R.color.item_down));
					}
					clicked2 = true;
				} else {
					strs = StringUtils.removeStr(strs, "2");
					if ("0".equals(model1)) {
						holder.lltwo
								.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
					} else {
						holder.lltwo
								.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
					}
					clicked2 = false;
				}
				if (strs.length() >= 2) {
					holder.btnCommit.setEnabled(true);
					if ("0".equals(model1)) {
						holder.btnCommit
								.setBackgroundResource(R.drawable.btn_shape_grey);
					} else {
						holder.btnCommit
								.setBackgroundResource(R.drawable.btn_shape_green);
					}
				} else {
					holder.btnCommit.setEnabled(false);
					if ("0".equals(model1)) {
						holder.btnCommit
								.setBackgroundResource(R.drawable.shape_grey_round_c4_bg);
					} else {
						holder.btnCommit
								.setBackgroundResource(R.drawable.btn_shape_grey);
					}
				}
			}

			break;
		case R.id.llthree:
			if ("ok".equals(item.getClicked())) {
				if (clicked3 == false) {
					strs = strs + "3";
					if ("0".equals(model1)) {
						holder.llthree
								.setBackgroundColor(mContext
										.getResources()
										.getColor(
												R.color.night_divide_color));
					} else {
						holder.llthree.setBackgroundColor(mContext
								.getResources().getColor(R.color.item_down));
					}
					clicked3 = true;
				} else {
					strs = StringUtils.removeStr(strs, "3");
					if ("0".equals(model1)) {
						holder.llthree
								.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
					} else {
						holder.llthree
								.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
					}
					clicked3 = false;
				}
				if (strs.length() >= 2) {
					holder.btnCommit.setEnabled(true);
					if ("0".equals(model1)) {
						holder.btnCommit
								.setBackgroundResource(R.drawable.btn_shape_grey);
					} else {
						holder.btnCommit
								.setBackgroundResource(R.drawable.btn_shape_green);
					}
				} else {
					holder.btnCommit.setEnabled(false);
					if ("0".equals(model1)) {
						holder.btnCommit
								.setBackgroundResource(R.drawable.shape_grey_round_c4_bg);
					} else {
						holder.btnCommit
								.setBackgroundResource(R.drawable.btn_shape_grey);
					}
				}
			}
			break;
		case R.id.llfour:
			if ("ok".equals(item.getClicked())) {
				if (clicked4 == false) {
					strs = strs + "4";
					if ("0".equals(model1)) {
						holder.llfour
								.setBackgroundColor(mContext
										.getResources()
										.getColor(
												R.color.night_divide_color));
					} else {
						holder.llfour.setBackgroundColor(mContext
								.getResources().getColor(R.color.item_down));
					}
					clicked4 = true;
				} else {
					strs = StringUtils.removeStr(strs, "4");
					if ("0".equals(model1)) {
						holder.llfour
								.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
					} else {
						holder.llfour
								.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
					}
					clicked4 = false;
				}
				if (strs.length() >= 2) {

					holder.btnCommit.setEnabled(true);
					if ("0".equals(model1)) {
						holder.btnCommit
								.setBackgroundResource(R.drawable.btn_shape_grey);
					} else {
						holder.btnCommit
								.setBackgroundResource(R.drawable.btn_shape_green);
					}

				} else {
					holder.btnCommit.setEnabled(false);
					if ("0".equals(model1)) {
						holder.btnCommit
								.setBackgroundResource(R.drawable.shape_grey_round_c4_bg);
					} else {
						holder.btnCommit
								.setBackgroundResource(R.drawable.btn_shape_grey);
					}

				}
			}
			break;
		// Commit stores the picks as the answer, then on either outcome marks the item "no", hides
		// the commit button, clears pick state and listeners so it cannot be resubmitted.
		case R.id.btnCommit:

			item.setSelectAnswers(strs);
			holder.rl_video_in.setBackgroundColor(mContext.getResources()
					.getColor(R.color.videoview_bg));
			// The digits are sorted before comparing, so with answer1 "24", picking 2 then 4 or
			// 4 then 2 both match.
			if (StringUtils.sortDigits(strs).equals(StringUtils.sortDigits(answer1))) {
				showRightQuestion(holder, item, answer1);
				item.setClicked("no");
				holder.btnCommit.setVisibility(View.GONE);
				clicked1 = clicked2 = clicked3 = clicked4 = false;
				// 提交之后避免重新点击
				QuestionViewUtils.setdisable(holder);
				strs = "";
			} else {
				QuestionViewUtils.showErrorQuestion(holder, errorQuestion, item, answer1, btnExplain, tvExplain, strs, mContext);
				item.setClicked("no");
				holder.btnCommit.setVisibility(View.GONE);
				clicked1 = clicked2 = clicked3 = clicked4 = false;
				// 提交之后避免重新点击
				QuestionViewUtils.setdisable(holder);
				strs = "";
			}

			break;
		}
	}


	/**
	 * 正确显示
	 * 
	 */
	private void showRightQuestion(ViewHolder holder,
			ExaminationPaperModel item, String answer1) {
		if (answer1.contains("1")) {

			holder.tv_one_cirle.setText("");
			if ("0".equals(model1)) {
				holder.tv_one_title.setTextColor(getResources().getColor(
						R.color.title_right_color));
			} else {
				holder.tv_one_title.setTextColor(getResources().getColor(
						R.color.title_right_color));
			}
			holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
		}
		if (answer1.contains("2")) {

			holder.tv_two_cirle.setText("");
			if ("0".equals(model1)) {
				holder.tv_two_title.setTextColor(getResources().getColor(
						R.color.title_right_color));
			} else {
				holder.tv_two_title.setTextColor(getResources().getColor(
						R.color.title_right_color));
			}
			holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
		}
		if (answer1.contains("3")) {
			holder.tv_three_cirle.setText("");
			if ("0".equals(model1)) {
				holder.tv_three_title.setTextColor(getResources().getColor(
						R.color.title_right_color));
			} else {
				holder.tv_three_title.setTextColor(getResources().getColor(
						R.color.title_right_color));
			}
			holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
		}
		if (answer1.contains("4")) {
			holder.tv_four_cirle.setText("");
			if ("0".equals(model1)) {
				holder.tv_four_title.setTextColor(getResources().getColor(
						R.color.title_right_color));
			} else {
				holder.tv_four_title.setTextColor(getResources().getColor(
						R.color.title_right_color));
			}
			holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
		}

		if ("1".equals(readPreferences("set_question", "type1"))) {
			if (relativeLayout != null) {
				relativeLayout.setVisibility(View.GONE);
			}

			startTimeTask();
		}
		if ("1".equals(readPreferences("set_question", "type3"))) {
			startSound("beep.mp3");
		}
		if ("1".equals(readPreferences("errorSet", "isRemove"))) {
			StringUtils.addId(String.valueOf(item.getId()), errorOk);
		}
		StringUtils.addId(String.valueOf(item.getId()), rightQuestion);
	}

	/**
	 * 开始播放音乐
	 */
	private void startSound(String MUSIC) {
		AssetManager am = getAssets();
		try {// 打开指定音乐文件
			AssetFileDescriptor afd = am.openFd(MUSIC);
			// 创建MediaPlayer
			MediaPlayer mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setDataSource(afd.getFileDescriptor(),
					afd.getStartOffset(), afd.getLength());
			afd.close();
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			mMediaPlayer.prepare();
			mMediaPlayer.start();
		} catch (Exception e) {
			// 播放失败时忽略
		}
	}

	/**
	 * 从assets读取图片
	 */
	private Bitmap getBitMap(String fileName) {
		Bitmap bitmap = null;
		InputStream stream = null;
		try {
			AssetManager assets = getAssets();
			if (assets != null && fileName != null && !"".equals(fileName)) {
				stream = assets.open(fileName);
				if (stream != null) {
					bitmap = BitmapFactory.decodeStream(stream);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/***
	 * 图片展示
	 */
	private void showQuestionImage(ViewHolder holder, ExaminationPaperModel item) {
		AlertDialog builder = new AlertDialog.Builder(mContext).create();
		builder.show();
		Window window = builder.getWindow();
		window.setContentView(R.layout.imageshower);
		WindowManager wm1 = this.getWindowManager();
		window_width = wm1.getDefaultDisplay().getWidth();
		window_height = wm1.getDefaultDisplay().getHeight();
		dragImageView = (DragImageView) window.findViewById(R.id.big_image);
		Bitmap bmp = ZIP.getLoacalBitmap(AppState.currentUrl
				+ "mylovercar_question_imgss/" + item.getPic());
		if (bmp != null) {
			Bitmap bitmap = BitmapUtil.big(bmp, window_width - 100,
					window_height - 210);
			dragImageView.setImageBitmap(bitmap);
			dragImageView.setmActivity(this);
			viewTreeObserver = dragImageView.getViewTreeObserver();
			viewTreeObserver
					.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						@SuppressWarnings("deprecation")
						@Override
						public void onGlobalLayout() {
							// On the first layout the status bar height is taken from the top of
							// the visible frame and cached, so DragImageView gets the usable
							// height only once.
							if (state_height == 0) {
								Rect frame = new Rect();
								getWindow().getDecorView()
										.getWindowVisibleDisplayFrame(frame);
								state_height = frame.top;
								dragImageView.setScreenHeight(window_height
										- state_height);
								dragImageView.setScreenWidth(window_width);
							}
						}
					});
		}
	}

	/**
	 * When the video is prepared it loops, the loading image is hidden and the video container
	 * shown.
	 */
	class StartMedio implements MediaPlayer.OnPreparedListener {

		RelativeLayout rl_video_in;
		ImageView showLoading;

		StartMedio(MyErrorKmOneQuestionActivity activity, View v) {
			rl_video_in = (RelativeLayout) v.findViewById(R.id.rl_video_in);
			showLoading = (ImageView) v.findViewById(R.id.showLoading);
		}

		@Override
		public void onPrepared(MediaPlayer mp) {

			mp.setLooping(true);
			showLoading.setVisibility(View.GONE);
			rl_video_in.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * BitmapUtil.getViewoR maps the video name to a raw resource id, and 0 means no video, so
	 * nothing is shown. The id becomes an android.resource URI for this package. The view,
	 * container and loader are kept in fields for startVideoHandler1, and StartMp4Thread rechecks
	 * playback one second later.
	 */
	private void showMp4(View v, String video) {

		RelativeLayout rl_video_in = (RelativeLayout) v
				.findViewById(R.id.rl_video_in);
		rl_video_in.setBackgroundColor(mContext.getResources().getColor(
				R.color.transparent));

		ImageView showLoading = (ImageView) v.findViewById(R.id.showLoading);
		RelativeLayout rl_video = (RelativeLayout) v.findViewById(R.id.rl_video);
		final MyVideoView videoView = (MyVideoView) v
				.findViewById(R.id.videoView11);
		if (BitmapUtil.getViewoR(video) != 0) {
			String strPath = "android.resource://" + getPackageName() + "/"
					+ BitmapUtil.getViewoR(video);

			if (v != null) {
					showLoading.setVisibility(View.VISIBLE);

				if (rl_video != null) {
					rl_video.setVisibility(View.VISIBLE);
					rl_video_in.setVisibility(View.GONE);
				}
				videoView.setVideoPath(strPath);
				videoView.setOnPreparedListener(new StartMedio(this, v));
				videoView.start();
				videoView.setVisibility(View.VISIBLE);
				// 设置视频画面大小
				videoView.setVideoScale(800, 500);
				this.startVideoHandler1.postDelayed(this.thread = new StartMp4Thread(v), 1000);
				this.videoView1 = videoView;
				relativeLayout = rl_video;
				this.showLoading = showLoading;
			}
		}
	}

	/**
	 * 设置视频画面的大小
	 * 
	 * @param mode
	 */
	private void setVideoScale(int mode, MyVideoView videoView) {
		videoView.getLayoutParams();
		switch (mode) {
		case SCREEN_FULL:// 全屏模式
			videoView.setVideoScale(screenWidth, screenHeight);
			Window myWindow = getWindow();
			myWindow.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;
		case SCREEN_DEFAULT:
			int videoWidth = videoView.getVideoWidth();
			int videoHeight = videoView.getVideoHeight();
			int width = screenWidth;
			int height = screenHeight - 25;

			// A video size of 0 (not yet known) skips the ratio fit and uses the full area.
			if (videoWidth > 0 && videoHeight > 0) {
				if (videoWidth * height > width * videoHeight) {
					// 视频高度的比例小于屏幕高度的比例,则以宽为标准缩放
					height = width * videoHeight / videoWidth;
				} else if (videoWidth * height < width * videoHeight) {
					// 反之则以高为标准缩放.
					width = height * videoWidth / videoHeight;
				}
			}
			videoView.setVideoScale(width, height);
			Window myWindow1 = this.getWindow();
			myWindow1.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// 清除屏幕全屏
			break;
		}
	}

	/**
	 * Message 0x0002 hides the loader and starts the video that showMp4 saved; showMp4 must have
	 * run first so these fields are set.
	 */
	@SuppressLint("HandlerLeak")
	Handler startVideoHandler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0x0002:
				showLoading.setVisibility(View.GONE);
				videoView1.start();
				videoView1.setVisibility(View.VISIBLE);
				if (relativeLayout != null) {
					relativeLayout.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Posted one second after showMp4 on the main-thread handler; it runs once and shows the
	 * loader when the video is not yet playing, or the video container when it is.
	 */
	class StartMp4Thread implements Runnable {
		RelativeLayout rl_video_in;
		ImageView showLoading;
		MyVideoView videoView11;

		StartMp4Thread(View v) {
			rl_video_in = (RelativeLayout) v.findViewById(R.id.rl_video_in);
			showLoading = (ImageView) v.findViewById(R.id.showLoading);
			videoView11 = (MyVideoView) v.findViewById(R.id.videoView11);
		}

		@Override
		public void run() {
			boolean playing = videoView11.isPlaying();
			if (!playing) {

				showLoading.setVisibility(View.VISIBLE);
				rl_video_in.setVisibility(View.INVISIBLE);
			} else {
				showLoading.setVisibility(View.GONE);
				rl_video_in.setVisibility(View.VISIBLE);
			}

		}
	}
}
