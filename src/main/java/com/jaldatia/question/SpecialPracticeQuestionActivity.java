/*
 * Runs a practice screen that pages through the shared question list in AppState.examPapers, one
 * question per page, using a ViewFlow fed by the inner ExaminationPaperAdapter. Option taps are
 * judged against the question's getAnswerTrue digits: a one-digit answer is handled as single
 * choice at once, and a longer one collects taps in strs until Commit. Ids of collected,
 * uncollected, excluded, wrongly answered and rightly answered questions build up in
 * StringBuilders and are written through QuestionDao by oprate when the screen is left. A settings
 * dialog stores switches in SharedPreferences ("set_question" type1/type2/type3, "pritice_model",
 * "textSize"); after a correct answer, type1 "1" starts a Timer whose Handler moves to the next
 * page, wrapping to the first.
 */
package com.jaldatia.question;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;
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

import app.database.QuestionDao;
import app.state.AppState;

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

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.taptwo.android.widget.MyViewFlow;
import org.taptwo.android.widget.ViewFlow;

/**
 * Acts as its own click listener for the toolbar and bottom-bar buttons, while the inner adapter
 * listens to the option rows on each question page; both paths read the shared currentPosition to
 * find the question they act on.
 */
public class SpecialPracticeQuestionActivity extends BaseActivity implements
		View.OnClickListener {

	private Button btnNum, btnExplain, home, btnCollect, btnDel, btnSet;
	Context mContext;
	/**
	 * Flag values understood by setVideoScale: SCREEN_FULL stretches the video to screenWidth x
	 * screenHeight, and SCREEN_DEFAULT fits it inside that area keeping its aspect ratio.
	 */
	private final static int SCREEN_FULL = 0;
	private final static int SCREEN_DEFAULT = 1;
	/**
	 * Target area for setVideoScale; both start at zero and are static, so they are shared by
	 * every instance of this activity.
	 */
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	private String km;
	private LinearLayout llNum, llexplain, llcollect, llDel, llSet;
	private TextView title, tvExplain, tvCollect, tvDel, tvSet;
	TextView tvNum;
	/**
	 * Selection state of options one to four for the multiple-choice question being answered; it
	 * lives on the activity, not per page, so it is cleared after a commit and whenever a
	 * multiple-choice view is reset.
	 */
	private boolean clicked1 = false, clicked2 = false, clicked3 = false,
			clicked4 = false;
	/**
	 * Digits of the selected multiple-choice options in tap order, for example tapping option 3
	 * then option 1 gives "31"; a second tap on an option removes its digit again.
	 */
	private String strs = "";
	/**
	 * Holds the most recent one-shot Timer from startTimeTask or jumpTimeTask; both handlers
	 * cancel it when the delayed page turn arrives.
	 */
	private Timer timer;
	boolean mCanTouch;
	private ImageView showLoading;
	/**
	 * Last video-state check posted by showMp4, kept so it can be reached after the post.
	 */
	StartMp4Thread thread;
	private ViewTreeObserver viewTreeObserver;
	RelativeLayout relativeLayout;
	MyVideoView videoView1;
	private QuestionDao db;
	private int mLastPos;
	private String pid;
	/**
	 * Chooses which AppState counter oprate saves currentPosition into; with the starting value -1
	 * the switch takes its default branch and no position is saved.
	 */
	private int type = -1;
	private boolean isClick = false;
	// 当前试题position
	int currentPosition = 0;
	/**
	 * Page view now on screen; set by the switch listener and by getView for position 0, and read
	 * by the explain buttons and the video check.
	 */
	View currentView;
	// 顶部提示控件

	private String ttitleDesc = "";
	// 是否点击解释

	private boolean explainFlg = false;
	private String record = "";
	// 已经收藏的试题ID集合
	private StringBuilder collectedOk = new StringBuilder();
	// 准备进行取消收藏的试题ID集合
	private StringBuilder collectedNo = new StringBuilder();
	// 将要删除的试题ID集合
	private StringBuilder removeOk = new StringBuilder();
	/**
	 * Index to show after excluding a question; set from currentPosition on the delete tap and
	 * clamped by removeQuestion when the last page was removed.
	 */
	private int deletePosition = 0;

	// 答错的题目id
	private StringBuilder errorQuestion = new StringBuilder();
	// 做对的题目id
	private StringBuilder rightQuestion = new StringBuilder();
	ViewFlow viewFlow;
	// 试题集合
	List<ExaminationPaperModel> examinations;
	// 列表适配器
	ExaminationPaperAdapter adapter;
	/**
	 * Last ViewHolder that getView created or fetched; it is replaced on every getView call, so it
	 * does not necessarily belong to the page on screen.
	 */
	ViewHolder holder;

	private ExamPaperNumberAdapter girdViewAdapter;

	DragImageView dragImageView;
	/**
	 * Page index read on the Timer thread by the auto-advance tasks before a message is sent to
	 * the main thread.
	 */
	int num;

	private RelativeLayout top, rlButtom;

	private View divide_line, divide_line_top;

	/**
	 * Display mode read from the "pritice_model" preference: "0" selects night resources
	 * throughout this class, and any other value selects day resources.
	 */
	String model1 = "", type1, type2, type3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must run before initView because every findViewById call there looks in
		// this layout; setButtomStyle runs last because it needs both the bar views and model1
		// that initView sets up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_choice_question);
		initView();
		setButtomStyle();
	}

	/**
	 * Screen size in pixels, filled each time showQuestionImage opens, and used to scale the
	 * enlarged picture.
	 */
	int window_width, window_height;// 控件宽度
	int state_height;// 状态栏的高度

	private void initPriceModel() {
		// An empty result is replaced with "1", so only an explicit "0" switches the screen to
		// night styling.
		model1 = StringUtils.readPreferences(mContext, "pritice_model", "model");
		if ("".equals(model1)) {
			model1 = "1";
		}
	}

	final void setButtomStyle() {
		// Night mode ("0") uses the night divider colour for both bars and shows their divider
		// lines; any other value restores the day background, title colour and hides the lines.
		if ("0".equals(model1)) {
			rlButtom.setBackgroundResource(R.color.night_divide_color);
			divide_line.setVisibility(View.VISIBLE);

			top.setBackgroundResource(R.color.night_divide_color);
			divide_line_top.setVisibility(View.VISIBLE);
		} else {
			rlButtom.setBackgroundResource(R.drawable.lianxi_bottom_bg);
			divide_line.setVisibility(View.GONE);

			top.setBackgroundResource(R.color.title_color);
			divide_line_top.setVisibility(View.GONE);
		}
	}

	private void initSet() {
		// Only the settings button gets a click listener; tapping its surrounding layout reaches
		// no case in onClick.
		llSet = (LinearLayout) findViewById(R.id.llset);

		btnSet = (Button) findViewById(R.id.btnSet);

		btnSet.setOnClickListener(this);

		tvSet = (TextView) findViewById(R.id.tvSet);
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		// mContext is assigned first because initPriceModel, the DAO and the adapter all use it.
		mContext = this;
		db = new QuestionDao(this);
		top = (RelativeLayout) findViewById(R.id.include_top);
		rlButtom = (RelativeLayout) findViewById(R.id.rlButtom);
		divide_line_top = findViewById(R.id.divide_line_top);
		divide_line = findViewById(R.id.divide_line);
		llNum = (LinearLayout) findViewById(R.id.llNum);
		btnNum = (Button) findViewById(R.id.btnNum);

		llNum.setOnClickListener(this);

		btnNum.setOnClickListener(this);

		tvNum = (TextView) findViewById(R.id.tvNum);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("专项练习");
		home = (Button) findViewById(R.id.home_as_up);
		home.setVisibility(View.VISIBLE);
		home.setOnClickListener(this);

		// model1 must be loaded before the adapter is built, since getView picks the night or day
		// page layout from it.
		initPriceModel();

		initExplain();
		// Runs before examinations is assigned further down, so the null check inside initCollect
		// skips the button refresh at this point; the switch listener refreshes it later.
		initCollect();

		initRemove();

		initSet();
		// 试题显示

		viewFlow = (ViewFlow) findViewById(R.id.viewpage);
		// 自动翻页时间

		viewFlow.setTimeSpan(1000);
		// setData replaces this list with AppState.examPapers, so the adapter and this activity
		// work on that shared list and removing a question here removes it from AppState as well.
		examinations = new ArrayList<ExaminationPaperModel>();

		// Must come before the adapter is created so the adapter gets the shared list instead of
		// the empty one.
		setData();

		adapter = new ExaminationPaperAdapter(mContext, examinations);

		viewFlow.setAdapter(adapter);
		// Keeps activity state in step with the visible page: records position and view, updates
		// the counter, then refreshes the collect and explain buttons and checks for a video.
		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
			@Override
			public void onSwitched(View view, int position) {

				currentPosition = position;
				currentView = view;
				// The counter is one-based, for example position 4 in a list of 20 shows "5/20".
				tvNum.setText((position + 1) + "/" + examinations.size());
				ExaminationPaperModel model;
				// Guards against a position beyond the list, which can happen after questions are
				// removed.
				if (currentPosition <= examinations.size() - 1
						&& examinations.get(currentPosition) != null) {
					model = examinations.get(currentPosition);
					// 收藏按钮初始化
					collected(model);
					// 解释初试化
					getViewStatus(view);

				}

				// Runs even when the bounds check above failed; isShowMp4 reads examinations at
				// currentPosition itself.
				isShowMp4(view);
			}

		});

		// Starts the video check for the first question using the page that getView stored for
		// position 0 in currentView.
		isShowMp4(currentView);
	}

	// 判断是否显示mp4的控件
	final void isShowMp4(View view) {

		// The question is chosen by currentPosition, not by the view passed in; the video is
		// started only when getVideo is not the empty string.
		ExaminationPaperModel model;
		model = examinations.get(currentPosition);
		if (model != null && !"".equals(model.getVideo())) {
			showMp4(view, model.getVideo());

		}
	}

	final void initVideoView(View view, String videoPath) {

		// Hides both video containers and the loading image, then shows the loading image again
		// only when a non-empty path is given.
		RelativeLayout rl_vide = (RelativeLayout) view
				.findViewById(R.id.rl_video);
		RelativeLayout rl_video_in = (RelativeLayout) view
				.findViewById(R.id.rl_video_in);
		rl_vide.setVisibility(View.GONE);
		rl_video_in.setVisibility(View.GONE);

		ImageView showLoading = (ImageView) view
				.findViewById(R.id.showLoading);
		showLoading.setVisibility(View.GONE);

		if (!"".equals(videoPath) && videoPath != null) {
			showLoading.setVisibility(View.VISIBLE);
		}
	}

	final void initMuchChoice(View view, ExaminationPaperModel model) {
		RelativeLayout llOne, llTow, llThree, llFour;
		Button btnCommit;

		// Option rows are looked up in the given page view, so this resets one page at a time.
		llOne = (RelativeLayout) view.findViewById(R.id.llone);
		llTow = (RelativeLayout) view.findViewById(R.id.lltwo);
		llThree = (RelativeLayout) view.findViewById(R.id.llthree);
		llFour = (RelativeLayout) view.findViewById(R.id.llfour);
		btnCommit = (Button) view.findViewById(R.id.btnCommit);

		// 重置答案变量
		if ("ok".equals(model.getClicked())) {

			// Only an unanswered question ("ok") gets its option backgrounds and Commit button
			// reset and disabled; answered pages keep their marks.
			if ("0".equals(model1)) {
				llOne.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
				llTow.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
				llThree.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
				llFour.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
				btnCommit.setBackgroundResource(R.drawable.night_btn_shape_green);
			} else {

				llOne.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
				llTow.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
				llThree.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
				llFour.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
				btnCommit.setBackgroundResource(R.drawable.btn_shape_grey);
			}
			btnCommit.setEnabled(false);
		}

		// The shared selection state is cleared in every case, so leftover taps from another page
		// cannot count toward the next commit.
		clicked1 = false;
		clicked2 = false;
		clicked3 = false;
		clicked4 = false;
		strs = "";
	}

	/**
	 * 初始化收藏按钮 标获取当前试题的收藏信息 按钮存在于大标记中
	 */
	private void initCollect() {
		// Both the button and its layout get this activity as listener, but onClick only has a
		// case for the button id.
		llcollect = (LinearLayout) findViewById(R.id.llCollect);
		llcollect.setOnClickListener(this);
		btnCollect = (Button) findViewById(R.id.btnCollect);
		btnCollect.setOnClickListener(this);
		tvCollect = (TextView) findViewById(R.id.tvCollect);
		if (examinations != null) {
			// 收藏按钮初始化
			collected(examinations.get(currentPosition));
		}
	}

	/**
	 * 初始化解释按钮 按钮存在于大标记中
	 */
	private void initExplain() {
		// The layout and the button both lead to getViewStatus1 through onClick, so either toggles
		// the explanation.
		llexplain = (LinearLayout) findViewById(R.id.llexplain);
		llexplain.setOnClickListener(this);
		btnExplain = (Button) findViewById(R.id.btnExplain);
		btnExplain.setOnClickListener(this);
		tvExplain = (TextView) findViewById(R.id.tvExplain);
	}

	/**
	 * 初始化删除按钮
	 */
	private void initRemove() {
		// As with the collect bar, onClick only handles the button id, so a tap on the surrounding
		// layout does nothing.
		llDel = (LinearLayout) findViewById(R.id.llDel);
		llDel.setOnClickListener(this);
		btnDel = (Button) findViewById(R.id.btnDel);
		btnDel.setOnClickListener(this);
		tvDel = (TextView) findViewById(R.id.tvDel);
		tvDel.setText("排除本题");
	}

	/**
	 * 获取当前题目总数量及当前位置
	 */
	private void setData() {
		// Keeps a reference to the shared list rather than a copy, so removals and model changes
		// here are seen by any other code holding AppState.examPapers.
		examinations = AppState.examPapers;
		tvNum.setText(1 + "/" + examinations.size());
	}

	/**
	 * 保存当前位置及各类记录，然后关闭页面
	 */
	private void oprate() {
		// Saves the reached position into one of four AppState counters chosen by type; any other
		// value saves nothing.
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
		default:
			break;
		}
		Log.d(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>collectedOk>>>>>>>>>>>>>>>",
				collectedOk.toString());
		Log.d(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>collectedNo>>>>>>>>>>>>",
				collectedNo.toString());

		// 保存收藏取消收藏记录到数据库
		if (collectedOk != null && !"".equals(collectedOk.toString())) {
			// Each builder is passed whole as one string of ids; an empty builder is skipped so
			// the DAO is not called with nothing to write.
			db.markCollected(collectedOk.toString());
		}
		if (collectedNo != null && !"".equals(collectedNo.toString())) {
			// Ids whose collection was undone are cleared in the database after new ones are
			// marked.
			db.clearCollectedById(collectedNo.toString());
		}
		if (removeOk != null && !"".equals(removeOk.toString())) {
			// Excluded questions are marked deleted; removeQuestion writes the same builder itself
			// when the last question is removed.
			db.markDeleted(removeOk.toString());
		}
		if (errorQuestion != null && !"".equals(errorQuestion.toString())) {
			// Questions answered wrongly are marked, and in the next step questions answered
			// correctly have that mark cleared; an id present in both builders ends up cleared
			// because the clear runs second.
			db.markWrong(errorQuestion.toString());
		}

		if (rightQuestion != null && !"".equals(rightQuestion.toString())) {
			db.clearWrongById(rightQuestion.toString());
		}

		// The back key and the home button call oprate, which finishes the activity, and onDestroy
		// then calls oprate again, so the same writes run a second time when leaving that way.
		setResult(0);
		finish();
	}

	@Override
	protected void onDestroy() {
		// The superclass teardown runs first, then the pending ids are saved and a "modelChange"
		// broadcast is sent through StringUtils.
		super.onDestroy();
		oprate();

		StringUtils.sendBrodcast(mContext, "modelChange");
	}

	// 按键事件的监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key saves and finishes; repeats and every other key
		// pass through untouched.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			oprate();
		}
		// Returns false for every key, including the back key it has just acted on.
		return false;
	}

	/**
	 * 界面
	 */
	@Override
	public void onClick(View v) {
		// Handles the toolbar and bottom bar; the explain and number buttons share their handlers
		// with their layouts, and every action works on the question at currentPosition.
		ExaminationPaperModel model;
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
			model = examinations.get(currentPosition);
			collected1(model);
			break;
		case R.id.llNum:
			openNumDialog();
			break;
		case R.id.btnNum:
			openNumDialog();
			break;
		case R.id.btnDel:
			// The toast is shown before the removal, and the position is kept so removeQuestion
			// can return to the same index afterwards.
			Toast.makeText(mContext, "排除试题成功", Toast.LENGTH_SHORT).show();
			deletePosition = currentPosition;
			model = examinations.get(currentPosition);
			removeQuestion(model);
			break;
		case R.id.home_as_up:
			oprate();
			break;
		default:
			break;
		}
	}

	private void openNumDialog() {

		// Full-width bottom dialog with a grid of question numbers; the width is set after show so
		// the window attributes exist.
		final Dialog dialog = new Dialog(this, R.style.mydialog);
		dialog.show();
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams para = dialog.getWindow().getAttributes();
		para.width = display.getWidth();
		dialog.getWindow().setAttributes(para);
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim); 
		window.setContentView(R.layout.layout_exercise_model);
		TextView textView1 = (TextView) window.findViewById(R.id.textView1);
		RelativeLayout close = (RelativeLayout) window.findViewById(R.id.close);
		GridView gridView = (GridView) window.findViewById(R.id.gridview1);

		// Shows the one-based current position over the total, for example "3/12".
		textView1.setText((currentPosition + 1) + "/" + examinations.size());

		LinearLayout openNumLayout = (LinearLayout) window
				.findViewById(R.id.openNumLayout);
		QuestionViewUtils.setQuestionNum(mContext, model1, textView1, gridView,
				openNumLayout);

		// The grid adapter gets the same shared list, and the wrong-answer id builder is passed to
		// setAnsweredIds before the list is refreshed.
		girdViewAdapter = new ExamPaperNumberAdapter(mContext,
				examinations.size(), examinations);
		gridView.setAdapter(girdViewAdapter);
		girdViewAdapter.setSelectedPosition(currentPosition);
		girdViewAdapter.setAnsweredIds(errorQuestion);
		// Scrolls the grid so the current question's cell is in view when it opens.
		gridView.setSelection(currentPosition);
		girdViewAdapter.notifyDataSetChanged();

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Moves the pager straight to the tapped index, then closes the dialog.
				viewFlow.setSelection(position);
				dialog.cancel();
			}
		});

		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	private void jump() {
		// The three switch values are read into fields here, but the click handlers below read
		// them again each time into local variables of the same names.
		type1 = StringUtils.readPreferences(mContext, "set_question", "type1");
		type2 = StringUtils.readPreferences(mContext, "set_question", "type2");
		type3 = StringUtils.readPreferences(mContext, "set_question", "type3");
		final String sizeType = StringUtils.readPreferences(mContext,
				"textSize", "sizeType");
		// 自己定义的dialog
		final Dialog dialog = new Dialog(mContext);

		// The no-title feature must be requested before setContentView, or the dialog throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 加载dialog的xml文件

		dialog.setContentView(R.layout.layout_setting_exercise);
		// 获取Dialog的窗口对象

		Window window = dialog.getWindow();
		// Dialog is the window width minus 40 pixels, centred; the attribute is changed in place
		// before show so it takes effect when shown.
		window.getAttributes().width = Utils.getWindowWidth(mContext) - 40;
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.dialogNewStyle);

		dialog.show();
		// 初始化
		final ImageView ImageViewNext = (ImageView) window
				.findViewById(R.id.ImageViewNext);
		// 设置显示及试题解析的开关
		final ImageView ImageViewExplain = (ImageView) window
				.findViewById(R.id.ImageViewExplain);
		// 设置显示声音的开关
		final ImageView ImageViewSound = (ImageView) window
				.findViewById(R.id.ImageViewSound);

		final ImageView dayNightImg = (ImageView) window
				.findViewById(R.id.day_night_img);

		// Sets the three switch images from the saved preferences before any handler runs.
		initimageView(ImageViewNext, ImageViewExplain, ImageViewSound);

		final TextView textAnomal = (TextView) window
				.findViewById(R.id.textAnomal);
		final TextView textASmall = (TextView) window
				.findViewById(R.id.textASmall);
		final TextView textABig = (TextView) window.findViewById(R.id.textABig);

		QuestionViewUtils.initSetTextColor(mContext, sizeType, textASmall,
				textAnomal, textABig);

		// The switch image reflects night mode: on for "0", off otherwise.
		if ("0".equals(model1)) {
			dayNightImg
					.setBackgroundResource(R.drawable.table_on);
		} else {
			dayNightImg
					.setBackgroundResource(R.drawable.table_off);
		}

		dayNightImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String modelType = StringUtils.readPreferences(mContext,
						"pritice_model", "model");
				// Any value other than "0", including an empty one (day mode), switches to "0"
				// (night). "0" is written as "1".
				if (!"0".equals(modelType)) {
					StringUtils.writePreferences(mContext, "pritice_model",
							"model", "0");
					// The new value is read back through initPriceModel so model1 and the
					// preference agree before the bars and pages are restyled.
					initPriceModel();
					setButtomStyle();

					// notifyDataSetChanged makes the adapter rebind its pages with the new model1;
					// the collect button is refreshed after it for the current question.
					adapter.notifyDataSetChanged();

					dayNightImg
							.setBackgroundResource(R.drawable.table_on);

					if (examinations != null) {
						// 收藏按钮初始化
						collected(examinations.get(currentPosition));
					}
				} else {
					// Leaving night mode writes "1" and then goes through the same restyling steps
					// as the other branch.
					StringUtils.writePreferences(mContext, "pritice_model",
							"model", "1");

					initPriceModel();
					adapter.notifyDataSetChanged();
					dayNightImg
							.setBackgroundResource(R.drawable.table_off);

					setButtomStyle();

					if (examinations != null) {
						// 收藏按钮初始化
						collected(examinations.get(currentPosition));
					}
				}

			}
		});

		textASmall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Highlights the chosen size label, saves it under "textSize"/"sizeType", then
				// rebinds the pages so they can pick up the new size.
				QuestionViewUtils.initSetTextColor(mContext, StringUtils.SMALL, textASmall, textAnomal,
						textABig);
				StringUtils.writePreferences(mContext, "textSize", "sizeType",
						StringUtils.SMALL);
				adapter.notifyDataSetChanged();
			}
		});

		textAnomal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				QuestionViewUtils.initSetTextColor(mContext, StringUtils.ANOMAL, textASmall, textAnomal,
						textABig);
				StringUtils.writePreferences(mContext, "textSize", "sizeType",
						StringUtils.ANOMAL);
				adapter.notifyDataSetChanged();
			}
		});

		textABig.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				QuestionViewUtils.initSetTextColor(mContext, StringUtils.BIG, textASmall, textAnomal,
						textABig);

				StringUtils.writePreferences(mContext, "textSize", "sizeType",
						StringUtils.BIG);
				adapter.notifyDataSetChanged();
			}
		});

		ImageViewNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cycles type1 between "1" (switch on) and "2" (off); an unset value, which this
				// class's readPreferences returns as null, is treated as the first use and
				// switches on.
				String type1 = readPreferences("set_question", "type1");
				if ("1".equals(type1)) {
					writePreferences("set_question", "type1", "2");
					ImageViewNext
							.setBackgroundResource(R.drawable.table_off);
				} else if ("2".equals(type1)) {
					writePreferences("set_question", "type1", "1");
					ImageViewNext
							.setBackgroundResource(R.drawable.table_on);
				} else {
					writePreferences("set_question", "type1", "1");
					ImageViewNext
							.setBackgroundResource(R.drawable.table_on);
				}

			}
		});

		ImageViewExplain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same cycle for type2, which controls whether the explanation opens on its own
				// after a wrong answer.
				String type2 = readPreferences("set_question", "type2");
				if ("1".equals(type2)) {
					writePreferences("set_question", "type2", "2");
					ImageViewExplain
							.setBackgroundResource(R.drawable.table_off);
				} else if ("2".equals(type2)) {
					writePreferences("set_question", "type2", "1");
					ImageViewExplain
							.setBackgroundResource(R.drawable.table_on);
				} else {
					writePreferences("set_question", "type2", "1");
					ImageViewExplain
							.setBackgroundResource(R.drawable.table_on);
				}

			}
		});

		ImageViewSound.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same cycle for type3, which controls whether answer sounds are played.
				String type3 = readPreferences("set_question", "type3");
				if ("1".equals(type3)) {
					writePreferences("set_question", "type3", "2");
					ImageViewSound
							.setBackgroundResource(R.drawable.table_off);
				} else if ("2".equals(type3)) {
					writePreferences("set_question", "type3", "1");
					ImageViewSound
							.setBackgroundResource(R.drawable.table_on);
				} else {
					writePreferences("set_question", "type3", "1");
					ImageViewSound
							.setBackgroundResource(R.drawable.table_on);
				}
			}
		});

		// The dialog's btnCommit button only closes the dialog; every change above has already
		// been saved when it was tapped.
		Button cancelExercise = (Button) window.findViewById(R.id.btnCommit);

		cancelExercise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

	}

	private void initimageView(final ImageView ImageViewNext,
			final ImageView ImageViewExplain, final ImageView ImageViewSound) {

		// Only the value "1" shows a switch as on; "2" or a missing value shows it as off.
		if ("1".equals(readPreferences("set_question", "type1"))) {
			ImageViewNext.setBackgroundResource(R.drawable.table_on);
		} else {
			ImageViewNext.setBackgroundResource(R.drawable.table_off);
		}

		if ("1".equals(readPreferences("set_question", "type2"))) {
			ImageViewExplain
					.setBackgroundResource(R.drawable.table_on);
		} else {
			ImageViewExplain.setBackgroundResource(R.drawable.table_off);
		}

		if ("1".equals(readPreferences("set_question", "type3"))) {
			ImageViewSound.setBackgroundResource(R.drawable.table_on);
		} else {
			ImageViewSound.setBackgroundResource(R.drawable.table_off);
		}
	}

	protected String readPreferences(String name, String prop) {
		// Returns null when the key is missing, which is why callers compare with "1".equals(...)
		// rather than calling equals on the result.
		SharedPreferences preferences = getSharedPreferences(name, MODE_PRIVATE);
		String val = preferences.getString(prop, null);
		return val;
	}

	protected void writePreferences(String name, String prop, String val) {
		SharedPreferences preferences = getSharedPreferences(name, MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString(prop, val);
		// commit writes synchronously, so a following readPreferences sees the new value.
		edit.commit();
	}

	/**
	 * 排除当前试题
	 */
	private void removeQuestion(ExaminationPaperModel model) {
		// With one question left the list is not emptied: its id is saved at once and the screen
		// closes; otherwise the page is removed and a neighbour is shown.
		if (examinations != null) {
			if (examinations.size() == 1) {
				StringUtils.addId(String.valueOf(model.getId()), removeOk);
				if (removeOk != null && !"".equals(removeOk.toString())) {
					// Writes the whole removeOk builder right away, since finishing leads to
					// onDestroy, where oprate writes it again.
					db.markDeleted(removeOk.toString());
					setResult(0);
					finish();
				}
			} else if (examinations.size() > 1) {
				StringUtils.addId(String.valueOf(model.getId()), removeOk);
				// Removes from the shared list, so AppState.examPapers loses the question too.
				examinations.remove(currentPosition);
				// Clamps when the last page was removed, for example with 5 questions and index 4
				// excluded, 4 remain and deletePosition becomes 3.
				if (deletePosition >= examinations.size()) {
					deletePosition = examinations.size() - 1;
				}
				adapter.notifyDataSetChanged();
				viewFlow.setSelection(deletePosition);
				// The counter is set here from deletePosition, since the switch listener may
				// report another index.
				tvNum.setText((deletePosition + 1) + "/" + examinations.size());
			}
		}
	}

	/**
	 * 收藏按钮
	 */
	private void collected1(ExaminationPaperModel model) {
		if (model != null) {
			// Toggles the question: collecting adds its id to collectedOk and removes it from
			// collectedNo, and undoing does the reverse, so the latest tap decides which builder
			// oprate writes it from.
			if (!model.getCollected()) {
				StringUtils.addId(String.valueOf(model.getId()), collectedOk);
				StringUtils.removeId(String.valueOf(model.getId()), collectedNo);
				btnCollect.setBackgroundResource(R.drawable.lianxi_collect_on);
				// The flag on the model is changed now, so returning to this page shows the new
				// state before anything reaches the database.
				model.setCollected(true);
				tvCollect.setText("取消收藏");
			} else {
				StringUtils.removeId(String.valueOf(model.getId()), collectedOk);
				StringUtils.addId(String.valueOf(model.getId()), collectedNo);
				btnCollect.setBackgroundResource(R.drawable.lianxi_collect);
				model.setCollected(false);
				tvCollect.setText("进行收藏");
			}
		}
	}

	/**
	 * 初始化收藏按钮
	 */
	final void collected(ExaminationPaperModel model) {
		// Only redraws the collect button from the model's flag and records nothing; a null model
		// leaves the button unchanged.
		if (model != null) {
			if (model.getCollected()) {
				btnCollect.setBackgroundResource(R.drawable.lianxi_collect_on);
				tvCollect.setText("取消收藏");
			} else {
				btnCollect.setBackgroundResource(R.drawable.lianxi_collect);
				tvCollect.setText("进行收藏");
			}
		}
	}

	private void getViewStatus1(View view) {
		// The explanation area's visibility is the state: when hidden it is opened and the button
		// shows "收起解释", otherwise it is closed and the button shows "本题解释".
		RelativeLayout rl_best_answer = (RelativeLayout) view
				.findViewById(R.id.rl_best_answer);
		if (rl_best_answer.getVisibility() != View.VISIBLE) {
			btnExplain.setBackgroundResource(R.drawable.lianxi_exption_on);
			tvExplain.setText("收起解释");
			openOfExplain(view, examinations.get(currentPosition), true);
		} else {
			btnExplain.setBackgroundResource(R.drawable.lianxi_exption);
			tvExplain.setText("本题解释");
			openOfExplain(view, examinations.get(currentPosition), false);
		}
	}

	/**
	 * 是否背景变成灰或者绿
	 */
	final void getViewStatus(View view) {
		// Makes the button match the page being shown instead of toggling it; a visible
		// explanation is opened again so its text is set, a hidden one is closed.
		RelativeLayout rl_best_answer = (RelativeLayout) view
				.findViewById(R.id.rl_best_answer);
		if (rl_best_answer.getVisibility() == View.VISIBLE) {
			btnExplain.setBackgroundResource(R.drawable.lianxi_exption_on);
			tvExplain.setText("收起解释");
			openOfExplain(view, examinations.get(currentPosition), true);
		} else {
			btnExplain.setBackgroundResource(R.drawable.lianxi_exption);
			tvExplain.setText("本题解释");
			openOfExplain(view, examinations.get(currentPosition), false);
		}
	}

	/**
	 * 打开解释
	 * 
	 * @param view
	 * @param model
	 */
	private void openOfExplain(View view, ExaminationPaperModel model,
			boolean isOpen) {

		// Opening shows both explanation containers and fills in getJiaDa; closing only makes
		// rl_best_answer invisible, which keeps its space, and leaves llb_best_answer as it is.
		RelativeLayout rl_best_answer = (RelativeLayout) view
				.findViewById(R.id.rl_best_answer);
		LinearLayout llb_best_answer = (LinearLayout) view
				.findViewById(R.id.llb_best_answer);
		if (isOpen) {
			llb_best_answer.setVisibility(View.VISIBLE);
			rl_best_answer.setVisibility(View.VISIBLE);
			TextView tv_bestanswer = (TextView) view
					.findViewById(R.id.tv_bestanswer);
			if (model != null) {
				tv_bestanswer.setText(model.getJiaDa());
			}
		} else {
			rl_best_answer.setVisibility(View.INVISIBLE);

		}
	}

	/**
	 * 使现实解释为绿色
	 */
	private void fouseView() {
		// Sets the explain button to its open look and text without touching any page view.
		btnExplain.setBackgroundResource(R.drawable.lianxi_exption_on);
		tvExplain.setText("收起解释");
	}

	/**
	 * 主要是重置试图，避免作答之后还可以触发
	 * 
	 * @param holer
	 */
	private void setdisable(ViewHolder holer) {
		// Removing the touch listeners from the four option rows keeps an answered question from
		// reacting to further touches.
		holer.llone.setOnTouchListener(null);
		holer.lltwo.setOnTouchListener(null);
		holer.llthree.setOnTouchListener(null);
		holer.llfour.setOnTouchListener(null);
	}

	/**
	 * 显示图片
	 */
	private void showQuestionImage(ViewHolder holer, ExaminationPaperModel model) {
		// Shows an enlarged copy of the question picture; show must come first or the window
		// content set next has no effect.
		final AlertDialog alert = new AlertDialog.Builder(mContext).create();
		alert.show();// 不可少，否则所做的一切将不会有任何结果

		Window window = alert.getWindow();

		window.setContentView(R.layout.imageshower);// 为确认框设置内容

		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		// The screen size is stored in fields so it can be used for the scale below.
		window_width = display.getWidth();
		window_height = display.getHeight();

		dragImageView = (DragImageView) window.findViewById(R.id.big_image);

		// The picture file is found under AppState.currentUrl plus a fixed folder name and the
		// model's getPic file name.
		Bitmap bmp = ZIP
				.getLoacalBitmap(AppState.currentUrl
						+ "mylovercar_question_imgss/" + model.getPic());

		// With no bitmap the dialog stays open but empty.
		if (bmp != null) {
			// Scales to the screen minus margins, for example a 1080x1920 screen gives a 980x1710
			// limit.
			Bitmap bitmap = BitmapUtil.big(bmp, window_width - 100,
					window_height - 210);
			dragImageView.setImageBitmap(bitmap);
			dragImageView.setmActivity(this);
			viewTreeObserver = dragImageView.getViewTreeObserver();
			// Runs once after the first layout: the listener removes itself, using the method name
			// for API 16 and later or the older one below it, and then reads the status bar
			// height.
			viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						dragImageView.getViewTreeObserver()
								.removeOnGlobalLayoutListener(this);
					} else {
						dragImageView.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
					}
					state_height = dragImageView.getStatusBarHeight();// 获取状态栏高度
				}
			});

		}
	}

	/**
	 * 多选时候的进行处理
	 */
	private void muchChoice(ViewHolder holder, ExaminationPaperModel model,
			View view) {
		// The correct options come from the decimal digits of one int, for example 134 becomes
		// "134" for options one, three and four.
		int answer = model.getAnswerTrue();
		String ss = String.valueOf(answer);
		switch (view.getId()) {
		case R.id.btnCommit:
			// The raw selection in tap order is stored before judging, so the page can be redrawn
			// from it later.
			model.setSelectAnswers(strs);
			holder.rl_video_in.setBackgroundColor(mContext.getResources()
					.getColor(R.color.videoview_bg));

			// strs lists digits in tap order, while ss comes from the int's decimal form, so both
			// are compared with their digits sorted: tapping 3 then 1 gives "31", which matches
			// "13".
			if (StringUtils.sortDigits(strs).equals(StringUtils.sortDigits(ss))) {
				// A match marks every correct option as right; either way the question is set to
				// "no", Commit is hidden, and the selection state is cleared and touches disabled.
				showRightQuestion(holder, model, ss);
				// "no" marks the question as answered; every option handler below acts only while
				// getClicked is "ok".
				model.setClicked("no");
				holder.btnCommit.setVisibility(View.GONE);
				clicked1 = false;
				clicked2 = false;
				clicked3 = false;
				clicked4 = false;

				QuestionViewUtils.setdisable(holder);
				strs = "";
			} else {
				// A mismatch is handed to QuestionViewUtils with the errorQuestion builder, the
				// explain controls and the raw selection so it can mark the options and record the
				// id.
				QuestionViewUtils.showErrorQuestion(holder, errorQuestion, model,
						ss, btnExplain, tvExplain,
						strs, mContext);
				model.setClicked("no");
				holder.btnCommit.setVisibility(View.GONE);
				clicked1 = false;
				clicked2 = false;
				clicked3 = false;
				clicked4 = false;
				
				QuestionViewUtils.setdisable(holder);
				strs = "";
			}
			break;
		case R.id.llone:
			// First tap on option one appends "1" and highlights the row, a second tap removes "1"
			// and restores the row's selector background.
			if ("ok".equals(model.getClicked())) {
				if (!clicked1) {

					strs = strs + "1";

					if ("0".equals(model1)) {
						holder.llone
								.setBackgroundColor(mContext.getResources()
										.getColor(R.color.night_divide_color));
					} else {
						holder.llone.setBackgroundColor(mContext
								.getResources().getColor(R.color.item_down));
					}
					clicked1 = true;
				} else {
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
				// Commit becomes usable once two or more options are chosen, for example tapping 1
				// and 3 gives "13" of length 2; night mode uses grey for the usable state and the
				// rounded grey shape for the disabled one.
				if (strs.length() >= 2) {
					// 设置提交按钮可用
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
			// Same toggle and Commit rule as option one, using digit "2" and clicked2.
			if ("ok".equals(model.getClicked())) {
				if (!clicked2) {
					strs = strs + "2";

					if ("0".equals(model1)) {
						holder.lltwo
								.setBackgroundColor(mContext.getResources()
										.getColor(R.color.night_divide_color));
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

					// 设置提交按钮可用
					holder.btnCommit.setEnabled(true);

					if ("0".equals(model1)) {
						holder.btnCommit
								.setBackgroundResource(R.drawable.btn_shape_grey);
					} else {
						holder.btnCommit
								.setBackgroundResource(R.drawable.btn_shape_green);
					}
				} else {
					// 设置提交按钮不可用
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
			// Same toggle and Commit rule as option one, using digit "3" and clicked3.
			if ("ok".equals(model.getClicked())) {
				if (!clicked3) {

					strs = strs + "3";

					if ("0".equals(model1)) {
						holder.llthree
								.setBackgroundColor(mContext.getResources()
										.getColor(R.color.night_divide_color));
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

					// 设置提交按钮可用
					holder.btnCommit.setEnabled(true);

					if ("0".equals(model1)) {
						holder.btnCommit
								.setBackgroundResource(R.drawable.btn_shape_grey);
					} else {
						holder.btnCommit
								.setBackgroundResource(R.drawable.btn_shape_green);
					}
				} else {
					// 设置提交按钮不可用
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
			// Same toggle and Commit rule as option one, using digit "4" and clicked4.
			if ("ok".equals(model.getClicked())) {
				if (!clicked4) {
					strs = strs + "4";

					if ("0".equals(model1)) {
						holder.llfour
								.setBackgroundColor(mContext.getResources()
										.getColor(R.color.night_divide_color));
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
					// 设置提交按钮可用
					holder.btnCommit.setEnabled(true);

					if ("0".equals(model1)) {
						holder.btnCommit
								.setBackgroundResource(R.drawable.btn_shape_grey);
					} else {
						holder.btnCommit
								.setBackgroundResource(R.drawable.btn_shape_green);
					}
				} else {
					// 设置提交按钮不可用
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
		default:
			break;
		}

	}

	/**
	 * 做对之后
	 * 
	 * @param holder
	 * @param model
	 * @param ss
	 */
	private void showRightQuestion(ViewHolder holder,
			ExaminationPaperModel model, String ss) {
		// Marks as right every option whose digit appears in the answer, for example "24" marks
		// options two and four and leaves one and three untouched.
		if (ss.contains("1")) {

			holder.tv_one_cirle.setText("");
			holder.tv_one_title.setTextColor(getResources().getColor(
					R.color.title_right_color));
			holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
		}

		if (ss.contains("2")) {
			holder.tv_two_cirle.setText("");
			holder.tv_two_title.setTextColor(getResources().getColor(
					R.color.title_right_color));
			holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
		}

		if (ss.contains("3")) {
			holder.tv_three_cirle.setText("");
			holder.tv_three_title.setTextColor(getResources().getColor(
					R.color.title_right_color));
			holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
		}

		if (ss.contains("4")) {
			holder.tv_four_cirle.setText("");
			holder.tv_four_title.setTextColor(getResources().getColor(
					R.color.title_right_color));
			holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
		}

		// With type1 "1" the video container is hidden and the page turns to the next question
		// after a delay.
		if ("1".equals(readPreferences("set_question", "type1"))) {
			if (relativeLayout != null) {
				relativeLayout.setVisibility(View.GONE);
			}
			startTimeTask();
		}

		if ("1".equals(readPreferences("set_question", "type3"))) {
			startSound("beep.mp3");
		}
		// The id is added to rightQuestion, so oprate later clears this question's wrong mark.
		StringUtils.addId(String.valueOf(model.getId()), rightQuestion);
	}

	/**
	 * 多选回答错误的异常
	 * 
	 * @param holder
	 * @param model
	 * @param ss
	 * @param selectAnswers
	 */
	private void showErrorQuestion(ViewHolder holder,
			ExaminationPaperModel model, String ss, String selectAnswers) {

		// For each option: correct and chosen gets the right icon; correct but missing only gets a
		// right-coloured title; neither correct nor equal to the whole selection gets the wrong
		// icon; the last two tests compare the full selection with one digit.
		holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
		// Example with answer "13" and selection "12": option one shows right, option two shows
		// wrong because "12" is not "2", option three only gets a right-coloured title, and option
		// four, though not chosen, shows wrong.
		if (ss.contains("1") && selectAnswers.contains("1")) {

			holder.tv_one_cirle.setText("");
			holder.tv_one_title.setTextColor(getResources().getColor(
					R.color.title_right_color));
			holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
		} else if (ss.contains("1") && !selectAnswers.equals("1")) {
			holder.tv_one_title.setTextColor(getResources().getColor(
					R.color.title_right_color));
		} else if (!ss.contains("1") && !selectAnswers.equals("1")) {
			holder.tv_one_cirle.setText("");
			holder.tv_one_title.setTextColor(getResources().getColor(
					R.color.title_wrong_color));
			holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);
		}

		if (ss.contains("2") && selectAnswers.contains("2")) {

			holder.tv_two_cirle.setText("");
			holder.tv_two_title.setTextColor(getResources().getColor(
					R.color.title_right_color));
			holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
		} else if (ss.contains("2") && !selectAnswers.equals("2")) {
			holder.tv_two_title.setTextColor(getResources().getColor(
					R.color.title_right_color));
		} else if (!ss.contains("2") && !selectAnswers.equals("2")) {
			holder.tv_two_cirle.setText("");
			holder.tv_two_title.setTextColor(getResources().getColor(
					R.color.title_wrong_color));
			holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);
		}

		if (ss.contains("3") && selectAnswers.contains("3")) {

			holder.tv_three_cirle.setText("");
			holder.tv_three_title.setTextColor(getResources().getColor(
					R.color.title_right_color));
			holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
		} else if (ss.contains("3") && !selectAnswers.equals("3")) {
			holder.tv_three_title.setTextColor(getResources().getColor(
					R.color.title_right_color));
		} else if (!ss.contains("3") && !selectAnswers.equals("3")) {
			holder.tv_three_cirle.setText("");
			holder.tv_three_title.setTextColor(getResources().getColor(
					R.color.title_wrong_color));
			holder.tv_three_cirle.setBackgroundResource(R.drawable.wrong);
		}

		if (ss.contains("4") && selectAnswers.contains("4")) {

			holder.tv_four_cirle.setText("");
			holder.tv_four_title.setTextColor(getResources().getColor(
					R.color.title_right_color));
			holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
		} else if (ss.contains("4") && !selectAnswers.equals("4")) {
			holder.tv_four_title.setTextColor(getResources().getColor(
					R.color.title_right_color));
		} else if (!ss.contains("4") && !selectAnswers.equals("4")) {
			holder.tv_four_cirle.setText("");
			holder.tv_four_title.setTextColor(getResources().getColor(
					R.color.title_wrong_color));
			holder.tv_four_cirle.setBackgroundResource(R.drawable.wrong);
		}

		// With type2 "1" the explanation opens by itself, and type3 "1" plays the wrong-answer
		// sound.
		if ("1".equals(readPreferences("set_question", "type2"))) {
			fouseView();
			holder.llb_best_answer.setVisibility(View.VISIBLE);
			holder.rl_best_answer.setVisibility(View.VISIBLE);
			holder.tv_bestanswer.setText(model.getJiaDa());
		}

		if ("1".equals(readPreferences("set_question", "type3"))) {
			startSound("wrong.ogg");
		}
		// The id goes into errorQuestion, which oprate hands to markWrong.
		StringUtils.addId(String.valueOf(model.getId()), errorQuestion);
	}

	// 定时的进行翻页
	private void startTimeTask() {
		// A daemon Timer runs once after 1000 ms; its task reads the pager position on the Timer
		// thread and sends position + 1 as the message's what value to handler on the main thread.
		timer = new Timer(true);
		TimerTask task = new TimerTask() {
			public void run() {
				// 平滑滚动到当前位置
				num = viewFlow.getSelectedItemPositionGai();

				num = num + 1;
				handler.sendEmptyMessage(num);
			}
		};
		timer.schedule(task, 1000);
	}

	// 定时的进行翻页
	private void jumpTimeTask() {
		// Same pattern with a 500 ms delay, but sent to startVideoHandler1, which also starts the
		// next page's video.
		timer = new Timer(true);
		TimerTask task = new TimerTask() {
			public void run() {
				// 平滑滚动到当前位置
				num = viewFlow.getSelectedItemPositionGai();
				int j = num + 1;
				startVideoHandler1.sendEmptyMessage(j);
			}
		};
		timer.schedule(task, 500);
	}

	/**
	 * 显示星星
	 * 
	 * @param model
	 */
	private void showStart(ExaminationPaperModel model, ViewHolder holder) {
		// Sets the star images above the difficulty level to the star drawable, for example
		// difficulty 2 changes stars three to five; 5 and unknown values change none.
		if (model != null) {

			switch (model.getDifficulty()) {
			case 1:
				// 一颗星
				holder.iv_star_2_on.setBackgroundResource(R.drawable.star);
				holder.iv_star_3_on.setBackgroundResource(R.drawable.star);
				holder.iv_star_4_on.setBackgroundResource(R.drawable.star);
				holder.iv_star_5_on.setBackgroundResource(R.drawable.star);
				break;
			case 2:
				// 两颗星
				holder.iv_star_3_on.setBackgroundResource(R.drawable.star);
				holder.iv_star_4_on.setBackgroundResource(R.drawable.star);
				holder.iv_star_5_on.setBackgroundResource(R.drawable.star);
				break;
			case 3:
				// 三颗星
				holder.iv_star_4_on.setBackgroundResource(R.drawable.star);
				holder.iv_star_5_on.setBackgroundResource(R.drawable.star);
				break;
			case 4:
				// 四颗星
				holder.iv_star_5_on.setBackgroundResource(R.drawable.star);
				break;
			case 5:
				// 五颗星
				break;
			default:
				break;
			}
		}
	}

	/*******************************************************************************
	 * 答对后翻到下一题
	 */

	Handler handler = new Handler() {

		// Handler created on the main thread, so page changes happen there; the finished Timer is
		// cancelled, and a target equal to the list size wraps to the first page, for example with
		// 10 questions index 9 leads to 0.
		public void handleMessage(Message msg) {
			if (timer != null) {
				timer.cancel();
			}

			if (msg.what == examinations.size()) {
				viewFlow.setSelection(0);
			} else {
				viewFlow.setSelection(msg.what);
			}

		}

	};
	/*******************************************************************************
	 * 翻页后显示视频
	 */

	Handler startVideoHandler1 = new Handler() {

		// Same wrap-around as handler, followed by a video check for the page now selected;
		// showMp4 also posts its delayed StartMp4Thread to this handler, which runs without
		// passing through handleMessage.
		public void handleMessage(Message msg) {
			if (timer != null) {
				timer.cancel();
			}

			if (msg.what == examinations.size()) {
				viewFlow.setSelection(0);
			} else {
				viewFlow.setSelection(msg.what);
			}
			isShowMp4(viewFlow.getSelectedView());
		}

	};

	/**
	 * Swaps the loading image for the video container once the media is ready, and makes the video
	 * loop.
	 */
	class StartMedio implements MediaPlayer.OnPreparedListener {
		RelativeLayout rl_video_in;
		ImageView showLoading;

		StartMedio(SpecialPracticeQuestionActivity activity, View view) {
			rl_video_in = (RelativeLayout) view.findViewById(R.id.rl_video_in);
			showLoading = (ImageView) view.findViewById(R.id.showLoading);
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			mp.setLooping(true);
			showLoading.setVisibility(View.GONE);
			rl_video_in.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A Runnable posted to startVideoHandler1, so run executes on the main thread; it shows the
	 * loading image while the video is not yet playing, and the video container once it is.
	 */
	class StartMp4Thread implements Runnable {
		MyVideoView videoView11;
		RelativeLayout rl_video_in;
		ImageView showLoading;

		StartMp4Thread(View view) {
			rl_video_in = (RelativeLayout) view.findViewById(R.id.rl_video_in);
			showLoading = (ImageView) view.findViewById(R.id.showLoading);
			videoView11 = (MyVideoView) view.findViewById(R.id.videoView11);
		}

		@Override
		public void run() {
			if (!videoView11.isPlaying()) {
				showLoading.setVisibility(View.VISIBLE);
				rl_video_in.setVisibility(View.INVISIBLE);
			} else {
				showLoading.setVisibility(View.GONE);
				rl_video_in.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 启动声音
	 * 
	 * @param name
	 */
	private void startSound(String name) {
		// Plays an asset sound with a new MediaPlayer per call, released when playback completes;
		// any failure, such as a missing asset, is swallowed and no sound plays.
		AssetManager am = getAssets();

		AssetFileDescriptor afd;
		try {
			afd = am.openFd(name);
			MediaPlayer mPlayer = new MediaPlayer();
			mPlayer.setDataSource(afd.getFileDescriptor(),
					afd.getStartOffset(), afd.getLength());
			// The descriptor can be closed once setDataSource returns, as the player keeps its own
			// reference to the data.
			afd.close();
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			// prepare is synchronous, so start follows directly on the same thread.
			mPlayer.prepare();
			mPlayer.start();

		} catch (Exception e) {

		}
	}

	/**
	 * 获取图片
	 * 
	 * @return
	 */
	private Bitmap getBitMap(String strUrl) {
		// Decodes a bitmap from an asset path; null or empty paths and read errors give null, and
		// the stream is closed in every case.
		AssetManager am = null;
		Bitmap image = null;
		// 根据图片的url路径获得Bitmap对象
		InputStream is = null;
		try {
			am = getAssets();
			if (am != null) {
				if (strUrl != null && !"".equals(strUrl)) {

					is = am.open(strUrl);
					if (is != null) {
						image = BitmapFactory.decodeStream(is);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {

					is.close();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return image;
	}

	/**
	 * 显示并播放试题视频
	 */
	private void showMp4(View view, String videoName) {
		RelativeLayout rl_video_in = (RelativeLayout) view
				.findViewById(R.id.rl_video_in);
		rl_video_in.setBackgroundColor(mContext.getResources().getColor(
				R.color.transparent));
		ImageView showLoading = (ImageView) view
				.findViewById(R.id.showLoading);
		RelativeLayout rl_video = (RelativeLayout) view
				.findViewById(R.id.rl_video);
		MyVideoView videoView = (MyVideoView) view
				.findViewById(R.id.videoView11);
		if (BitmapUtil.getViewoR(videoName) != 0) {
			String uri = "android.resource://" + getPackageName() + "/"
					+ BitmapUtil.getViewoR(videoName);
			if (view != null) {
				// The loading image and outer container are shown while the inner container stays
				// hidden until StartMedio's onPrepared swaps them.
				showLoading.setVisibility(View.VISIBLE);
				if (rl_video != null) {
					rl_video.setVisibility(View.VISIBLE);
					rl_video_in.setVisibility(View.GONE);
				}
				videoView.setVideoPath(uri);
				videoView.setOnPreparedListener(new StartMedio(this, view));
				videoView.start();
				videoView.setVisibility(View.VISIBLE);
				videoView.setVideoScale(800, 500);
				StartMp4Thread thread = new StartMp4Thread(view);
				// Re-checks the playing state after 1000 ms; the view references are kept in
				// fields so the auto-advance code can hide relativeLayout later.
				startVideoHandler1.postDelayed(thread, 1000);
				this.thread = thread;
				videoView1 = videoView;
				relativeLayout = rl_video;
				this.showLoading = showLoading;
			}
		}
	}

	// 按全屏或默认比例设置视频大小
	private void setVideoScale(int flag, MyVideoView videoView) {
		// Default mode fits the video inside the screen minus 25 pixels, keeping its shape; an
		// unknown video size keeps the full area.
		videoView.getLayoutParams();
		switch (flag) {
		case SCREEN_FULL:
			videoView.setVideoScale(screenWidth, screenHeight);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;
		case SCREEN_DEFAULT:
			int videoWidth = videoView.getVideoWidth();
			int videoHeight = videoView.getVideoHeight();
			int mWidth = screenWidth;
			int mHeight = screenHeight - 25;
			if (videoWidth > 0 && videoHeight > 0) {
				// Example on a 1080x1945 screen (area 1080x1920) with a 1280x720 video: 1280x1920
				// is larger than 1080x720, so the height becomes 1080x720/1280 = 607 and the width
				// stays 1080.
				if (videoWidth * mHeight > mWidth * videoHeight) {
					mHeight = mWidth * videoHeight / videoWidth;
				} else if (videoWidth * mHeight < mWidth * videoHeight) {
					mWidth = mHeight * videoWidth / videoHeight;
				}
			}
			videoView.setVideoScale(mWidth, mHeight);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds one page per question from the shared list and also handles option taps on those
	 * pages, judging single-choice answers here and passing multiple-choice taps to muchChoice.
	 */
	class ExaminationPaperAdapter extends BaseAdapter implements View.OnClickListener {
		private List<ExaminationPaperModel> models;
		private LayoutInflater inflater;
		// 上次选择答案
		private ExaminationPaperModel model = new ExaminationPaperModel();

		private Context mContext;

		/**
		 * Answer of the question last tapped, stored as the int from getAnswerTrue.
		 */
		private int answer = -1;

		public ExaminationPaperAdapter(Context context,
				List<ExaminationPaperModel> apps) {
			this.models = apps;
			mContext = context;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Counts the shared list at each call, so removals show up after notifyDataSetChanged.
			return models.size();
		}

		@Override
		public Object getItem(int position) {
			return models.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every page reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;

			// The night or day layout is chosen only when a new view is inflated; a reused view
			// keeps the layout it was inflated with.
			if (convertView == null) {
				if ("0".equals(model1)) {
					view = View.inflate(mContext, R.layout.night_question_view,
							null);
				} else {
					view = View
							.inflate(mContext, R.layout.question_view, null);
				}

				// The new holder is stored in the activity field; the else branch expects the
				// recycled view's tag to hold its ViewHolder, and onClick reads the holder from
				// the tapped view's tag.
				holder = new ViewHolder();
				QuestionViewUtils.initQuestionView(holder, view);
				QuestionViewUtils.initLayoutSize(holder, mContext);

				holder.btnCommit.setOnClickListener(this);
				holder.llone.setOnClickListener(this);
				holder.lltwo.setOnClickListener(this);
				holder.llfour.setOnClickListener(this);
				holder.llthree.setOnClickListener(this);
				holder.ivQuestion.setOnClickListener(this);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}

			// Option backgrounds are reset for the current mode before the question's own state is
			// applied.
			QuestionViewUtils.initDaAnBgSelect(holder, model1);
			ExaminationPaperModel model = new ExaminationPaperModel();

			model = models.get(position);

			if (model != null) {
				holder.tvQuestion.setText(model.getQuestion());

				QuestionViewUtils.initChoice(holder, model);
				QuestionViewUtils.initQuestionImg(holder, model, mContext);
				QuestionViewUtils.showQuestionType(model, holder);
				QuestionViewUtils.showStart(model, holder);
				initDoQuestion(holder, model);
			}

			// Page 0 also becomes currentView, so the explain and video code have a page before
			// any switch event.
			if (position == 0) {
				currentView = view;
			}

			return view;
		}

		/**
		 * 初始化答题控件
		 * 
		 * @param holder
		 * @param model
		 */
		private void initDoQuestion(ViewHolder holder,
				ExaminationPaperModel model) {
			if (model != null) {
				// Unanswered questions ("ok") get a fresh view; answered ones are redrawn from
				// their stored selection, through the multiple-choice helper when getType is 3,
				// otherwise through initSingleChoiceView.
				if ("ok".equals(model.getClicked())) {
					QuestionViewUtils.setInitView(holder, model, mContext, model1);
				} else {
					if (model.getType() == 3) {
						QuestionViewUtils.initMuchChoiceView(holder, btnExplain,
								tvExplain,
								model, mContext, clicked1, clicked2, clicked3,
								clicked4, strs, model1);
					} else {
						// 单选处理逻辑

						initSingleChoiceView(holder, model);
					}
				}
			}
		}

		/**
		 * 暂时没有考虑多选的问题
		 * 
		 * @param holder
		 * @param model
		 */
		private void initSingleChoiceView(ViewHolder holder,
				ExaminationPaperModel model) {

			// Redraws an answered single-choice page from the stored letter, A to D meaning
			// options one to four: the correct option always gets the right icon, and a different
			// chosen option gets the wrong icon plus the explanation when type2 is "1".
			QuestionViewUtils.setInitView(holder, model, mContext, model1);
			switch (model.getAnswerTrue()) {
			case 1:

				if ("A".equals(model.getSelectAnswers())) {

					holder.tv_one_cirle.setText("");
					holder.tv_one_title.setTextColor(getResources().getColor(
							R.color.title_right_color));
					holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
				} else if ("B".equals(model.getSelectAnswers())) {

					holder.tv_one_cirle.setText("");
					holder.tv_one_title.setTextColor(getResources().getColor(
							R.color.title_right_color));
					holder.tv_one_cirle.setBackgroundResource(R.drawable.right);

					holder.tv_two_cirle.setText("");
					holder.tv_two_title.setTextColor(getResources().getColor(
							R.color.title_wrong_color));
					holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);

					showJiaDa(holder, model);
				} else if ("C".equals(model.getSelectAnswers())) {
					holder.tv_one_cirle.setText("");
					holder.tv_one_title.setTextColor(getResources().getColor(
							R.color.title_right_color));
					holder.tv_one_cirle.setBackgroundResource(R.drawable.right);

					holder.tv_three_cirle.setText("");
					holder.tv_three_title.setTextColor(getResources().getColor(
							R.color.title_wrong_color));
					holder.tv_three_cirle.setBackgroundResource(R.drawable.wrong);

					showJiaDa(holder, model);
				} else if ("D".equals(model.getSelectAnswers())) {
					holder.tv_one_cirle.setText("");
					holder.tv_one_title.setTextColor(getResources().getColor(
							R.color.title_right_color));
					holder.tv_one_cirle.setBackgroundResource(R.drawable.right);

					holder.tv_four_cirle.setText("");
					holder.tv_four_title.setTextColor(getResources().getColor(
							R.color.title_wrong_color));
					holder.tv_four_cirle.setBackgroundResource(R.drawable.wrong);

					showJiaDa(holder, model);
				}
				break;
			case 2:
				// Example: answer 2 with "C" stored marks option two right and option three wrong;
				// this branch and "B" under answer 3 open the explanation inline instead of
				// calling showJiaDa.
				if ("B".equals(model.getSelectAnswers())) {
					holder.tv_two_cirle.setText("");
					holder.tv_two_title.setTextColor(getResources().getColor(
							R.color.title_right_color));
					holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
				} else if ("A".equals(model.getSelectAnswers())) {
					holder.tv_two_cirle.setText("");
					holder.tv_two_title.setTextColor(getResources().getColor(
							R.color.title_right_color));
					holder.tv_two_cirle.setBackgroundResource(R.drawable.right);

					holder.tv_one_cirle.setText("");
					holder.tv_one_title.setTextColor(getResources().getColor(
							R.color.title_wrong_color));
					holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);

					showJiaDa(holder, model);
				} else if ("C".equals(model.getSelectAnswers())) {
					holder.tv_two_cirle.setText("");
					holder.tv_two_title.setTextColor(getResources().getColor(
							R.color.title_right_color));
					holder.tv_two_cirle.setBackgroundResource(R.drawable.right);

					holder.tv_three_cirle.setText("");
					holder.tv_three_title.setTextColor(getResources().getColor(
							R.color.title_wrong_color));
					holder.tv_three_cirle.setBackgroundResource(R.drawable.wrong);

					if ("1".equals(readPreferences("set_question", "type2"))) {
						fouseView();
						holder.llb_best_answer.setVisibility(View.VISIBLE);
						holder.rl_best_answer.setVisibility(View.VISIBLE);
						holder.tv_bestanswer.setText(model.getJiaDa());
					}
				} else if ("D".equals(model.getSelectAnswers())) {
					holder.tv_two_cirle.setText("");
					holder.tv_two_title.setTextColor(getResources().getColor(
							R.color.title_right_color));
					holder.tv_two_cirle.setBackgroundResource(R.drawable.right);

					holder.tv_four_cirle.setText("");
					holder.tv_four_title.setTextColor(getResources().getColor(
							R.color.title_wrong_color));
					holder.tv_four_cirle.setBackgroundResource(R.drawable.wrong);

					showJiaDa(holder, model);
				}
				break;
			case 3:
				if ("C".equals(model.getSelectAnswers())) {
					holder.tv_three_cirle.setText("");
					holder.tv_three_title.setTextColor(getResources().getColor(
							R.color.title_right_color));
					holder.tv_three_cirle
							.setBackgroundResource(R.drawable.right);
				} else if ("A".equals(model.getSelectAnswers())) {
					holder.tv_three_cirle.setText("");
					holder.tv_three_title.setTextColor(getResources().getColor(
							R.color.title_right_color));
					holder.tv_three_cirle
							.setBackgroundResource(R.drawable.right);

					holder.tv_one_cirle.setText("");
					holder.tv_one_title.setTextColor(getResources().getColor(
							R.color.title_wrong_color));
					holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);

					showJiaDa(holder, model);
				} else if ("B".equals(model.getSelectAnswers())) {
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
						holder.tv_bestanswer.setText(model.getJiaDa());
					}
				} else if ("D".equals(model.getSelectAnswers())) {

					holder.tv_three_cirle.setText("");
					holder.tv_three_title.setTextColor(getResources().getColor(
							R.color.title_right_color));
					holder.tv_three_cirle
							.setBackgroundResource(R.drawable.right);

					holder.tv_four_cirle.setText("");
					holder.tv_four_title.setTextColor(getResources().getColor(
							R.color.title_wrong_color));
					holder.tv_four_cirle.setBackgroundResource(R.drawable.wrong);

					showJiaDa(holder, model);

				}
				break;
			case 4:
				if ("D".equals(model.getSelectAnswers())) {

					holder.tv_four_cirle.setText("");
					holder.tv_four_title.setTextColor(getResources().getColor(
							R.color.title_right_color));
					holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
				} else if ("A".equals(model.getSelectAnswers())) {
					holder.tv_four_cirle.setText("");
					holder.tv_four_title.setTextColor(getResources().getColor(
							R.color.title_right_color));
					holder.tv_four_cirle.setBackgroundResource(R.drawable.right);

					holder.tv_one_cirle.setText("");
					holder.tv_one_title.setTextColor(getResources().getColor(
							R.color.title_wrong_color));
					holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);

					showJiaDa(holder, model);
				} else if ("B".equals(model.getSelectAnswers())) {
					holder.tv_four_cirle.setText("");
					holder.tv_four_title.setTextColor(getResources().getColor(
							R.color.title_right_color));
					holder.tv_four_cirle.setBackgroundResource(R.drawable.right);

					holder.tv_two_cirle.setText("");
					holder.tv_two_title.setTextColor(getResources().getColor(
							R.color.title_wrong_color));
					holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);

					showJiaDa(holder, model);
				} else if ("C".equals(model.getSelectAnswers())) {
					holder.tv_four_cirle.setText("");
					holder.tv_four_title.setTextColor(getResources().getColor(
							R.color.title_right_color));
					holder.tv_four_cirle.setBackgroundResource(R.drawable.right);

					holder.tv_three_cirle.setText("");
					holder.tv_three_title.setTextColor(getResources().getColor(
							R.color.title_wrong_color));
					holder.tv_three_cirle.setBackgroundResource(R.drawable.wrong);

					showJiaDa(holder, model);
				}
				break;
			default:
				break;
			}

			// Finally the chosen letter's row gets the pressed style, whether the choice was right
			// or wrong.
			if ("A".equals(model.getSelectAnswers())) {
				QuestionViewUtils.showItemDownStyle(holder, 1, mContext, model1);
			} else if ("B".equals(model.getSelectAnswers())) {
				QuestionViewUtils.showItemDownStyle(holder, 2, mContext, model1);
			} else if ("C".equals(model.getSelectAnswers())) {

				QuestionViewUtils.showItemDownStyle(holder, 3, mContext, model1);
			} else if ("D".equals(model.getSelectAnswers())) {
				QuestionViewUtils.showItemDownStyle(holder, 4, mContext, model1);
			}

		}

		/**
		 * Resets all four rows and the Commit button to their day-mode look and clears the shared
		 * selection state.
		 */
		private void initMuchoice(ViewHolder holder) {
			holder.llone
					.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
			holder.lltwo
					.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
			holder.llthree
					.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
			holder.llfour
					.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
			holder.btnCommit.setEnabled(false);
			holder.btnCommit
					.setBackgroundResource(R.drawable.btn_shape_grey);

			clicked1 = false;
			clicked2 = false;
			clicked3 = false;
			clicked4 = false;
			strs = "";
		}

		/**
		 * 显示解释的内容
		 * 
		 * @param holder
		 * @param model
		 */
		private void showJiaDa(final ViewHolder holder,
				final ExaminationPaperModel model) {
			// The explanation opens only when the type2 switch is "1", and the explain button is
			// set to match.
			if ("1".equals(readPreferences("set_question", "type2"))) {
				fouseView();
				holder.llb_best_answer.setVisibility(View.VISIBLE);
				holder.rl_best_answer.setVisibility(View.VISIBLE);
				holder.tv_bestanswer.setText(model.getJiaDa());
			}
		}

		public void releaseView(int position, MyViewFlow viewFlow) {
			// Walks the static loaded-view list and requests a garbage collection once for each
			// entry other than position.
			List mLoadedViews = ViewFlow.mLoadedViews;
			int viewsSize = mLoadedViews.size();
			for (int i = 0; i < viewsSize; i++) {
				if (i == position) {
					continue;
				}
				View tempView = (View) mLoadedViews.get(i);
				System.gc();
			}
		}

		/**
		 * 显示显示答案
		 * 
		 * @param model
		 * @param holder
		 */
		private void showAswer(ExaminationPaperModel model, ViewHolder holder) {
			// Labels the question type: type 1 renames the first two options and hides options
			// three and four, and type 3 shows the Commit button.
			if (model != null) {
				switch (model.getType()) {
				case 0:
					break;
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
				default:
					break;
				}
			}
		}

		/**
		 * 选项点击处理，翻页滑动中不响应
		 */
		@Override
		public void onClick(View v) {

			// Taps are ignored while the pager is scrolling; the question is taken from
			// currentPosition, so taps act on the page being shown.
			if (!viewFlow.getIsScrolling()) {
				ViewHolder holder = (ViewHolder) v.getTag();
				ExaminationPaperModel model = examinations
						.get(currentPosition);
				// 答案选项的绑定事件
				answer = model.getAnswerTrue();

				String ss = String.valueOf(answer);

				// A one-digit answer means single choice and is judged here on the first tap; a
				// longer one, for example 124, goes to muchChoice.
				if (ss.length() == 1) {

					switch (v.getId()) {
					// 判断是选择的什么样的答案
					case R.id.llone:
						if ("ok".equals(model.getClicked())) {
							// Stores the tapped letter as the selection so initSingleChoiceView
							// can redraw this page later.
							model.setSelectAnswers("");
							model.setSelectAnswers("A");
							QuestionViewUtils.showItemDownStyle(holder, 1, mContext, model1);
							// Right: mark option one, optionally hide the video and start the
							// QuestionViewUtils timer that sends the next index to handler, play
							// the sound, and record the id in rightQuestion.
							if (answer == 1) {

								holder.tv_one_cirle.setText("");
								holder.tv_one_title
										.setTextColor(getResources().getColor(
												R.color.title_right_color));
								holder.tv_one_cirle
										.setBackgroundResource(R.drawable.right);

								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type1"))) {
									if (relativeLayout != null) {
										relativeLayout
												.setVisibility(View.GONE);
									}
									new QuestionViewUtils(handler).startTimeTask();
								}

								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("beep.mp3", mContext);
								}
								StringUtils.addId(
										String.valueOf(model.getId()),
										rightQuestion);

							} else if (answer == 2) {

								// Wrong: mark the tapped option wrong and the correct one right,
								// open the explanation through QuestionViewUtils.showJiaDa, play
								// the wrong sound if enabled, and record the id in errorQuestion.
								holder.tv_one_cirle.setText("");
								holder.tv_one_title
										.setTextColor(getResources().getColor(
												R.color.title_wrong_color));
								holder.tv_one_cirle
										.setBackgroundResource(R.drawable.wrong);

								holder.tv_two_cirle.setText("");
								holder.tv_two_title
										.setTextColor(getResources().getColor(
												R.color.title_right_color));
								holder.tv_two_cirle
										.setBackgroundResource(R.drawable.right);

								QuestionViewUtils.showJiaDa(holder, btnExplain, tvExplain,
										model, mContext);

								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg", mContext);
								}
								StringUtils.addId(
										String.valueOf(model.getId()),
										errorQuestion);

							} else if (answer == 3) {

								holder.tv_one_cirle.setText("");
								holder.tv_one_title
										.setTextColor(getResources().getColor(
												R.color.title_wrong_color));
								holder.tv_one_cirle
										.setBackgroundResource(R.drawable.wrong);

								holder.tv_three_cirle.setText("");
								holder.tv_three_title
										.setTextColor(getResources().getColor(
												R.color.title_right_color));
								holder.tv_three_cirle
										.setBackgroundResource(R.drawable.right);

								QuestionViewUtils.showJiaDa(holder, btnExplain, tvExplain,
										model, mContext);

								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg", mContext);
								}
								StringUtils.addId(
										String.valueOf(model.getId()),
										errorQuestion);

							} else if (answer == 4) {

								holder.tv_one_cirle.setText("");
								holder.tv_one_title
										.setTextColor(getResources().getColor(
												R.color.title_wrong_color));
								holder.tv_one_cirle
										.setBackgroundResource(R.drawable.wrong);

								holder.tv_four_cirle.setText("");
								holder.tv_four_title
										.setTextColor(getResources().getColor(
												R.color.title_right_color));
								holder.tv_four_cirle
										.setBackgroundResource(R.drawable.right);

								QuestionViewUtils.showJiaDa(holder, btnExplain, tvExplain,
										model, mContext);

								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg", mContext);
								}
								StringUtils.addId(
										String.valueOf(model.getId()),
										errorQuestion);
							}

							// 防触处理
							QuestionViewUtils.setdisable(holder);

							// Setting "no" after disabling touches means later taps on this page
							// skip the whole branch.
							model.setClicked("no");
						}

						break;
					case R.id.lltwo:
						if ("ok".equals(model.getClicked())) {
							model.setSelectAnswers("");

							model.setSelectAnswers("B");
							QuestionViewUtils.showItemDownStyle(holder, 2, mContext, model1);

							// Same structure for option two: the correct option is always marked
							// right, and only answer 2 counts as a right answer.
							if (answer == 1) {

								holder.tv_two_cirle.setText("");
								holder.tv_two_title
										.setTextColor(getResources().getColor(
												R.color.title_wrong_color));
								holder.tv_two_cirle
										.setBackgroundResource(R.drawable.wrong);

								holder.tv_one_cirle.setText("");
								holder.tv_one_title
										.setTextColor(getResources().getColor(
												R.color.title_right_color));
								holder.tv_one_cirle
										.setBackgroundResource(R.drawable.right);

								QuestionViewUtils.showJiaDa(holder, btnExplain, tvExplain,
										model, mContext);

								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg", mContext);
								}
								StringUtils.addId(
										String.valueOf(model.getId()),
										errorQuestion);

							} else if (answer == 2) {

								holder.tv_two_cirle.setText("");
								holder.tv_two_title
										.setTextColor(getResources().getColor(
												R.color.title_right_color));
								holder.tv_two_cirle
										.setBackgroundResource(R.drawable.right);

								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type1"))) {
									if (relativeLayout != null) {
										relativeLayout
												.setVisibility(View.GONE);
									}
									new QuestionViewUtils(handler).startTimeTask();
								}

								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("beep.mp3",mContext);
								}

								StringUtils.addId(
										String.valueOf(model.getId()),
										rightQuestion);

							} else if (answer == 3) {

								holder.tv_two_cirle.setText("");
								holder.tv_two_title
										.setTextColor(getResources().getColor(
												R.color.title_wrong_color));
								holder.tv_two_cirle
										.setBackgroundResource(R.drawable.wrong);

								holder.tv_three_cirle.setText("");
								holder.tv_three_title
										.setTextColor(getResources().getColor(
												R.color.title_right_color));
								holder.tv_three_cirle
										.setBackgroundResource(R.drawable.right);

								QuestionViewUtils.showJiaDa(holder, btnExplain, tvExplain,
										model, mContext);

								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg", mContext);
								}
								StringUtils.addId(
										String.valueOf(model.getId()),
										errorQuestion);

							} else if (answer == 4) {

								holder.tv_two_cirle.setText("");
								holder.tv_two_title
										.setTextColor(getResources().getColor(
												R.color.title_wrong_color));
								holder.tv_two_cirle
										.setBackgroundResource(R.drawable.wrong);

								holder.tv_four_cirle.setText("");
								holder.tv_four_title
										.setTextColor(getResources().getColor(
												R.color.title_right_color));
								holder.tv_four_cirle
										.setBackgroundResource(R.drawable.right);

								QuestionViewUtils.showJiaDa(holder, btnExplain, tvExplain,
										model, mContext);

								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg", mContext);
								}
								StringUtils.addId(
										String.valueOf(model.getId()),
										errorQuestion);

							}
							// 防触处理
							QuestionViewUtils.setdisable(holder);

							model.setClicked("no");
						}

						Log.i(">>>>>>>>>>>>>>>>>lltwo", "lltwo");
						break;
					case R.id.llthree:
						if ("ok".equals(model.getClicked())) {
							model.setSelectAnswers("");

							model.setSelectAnswers("C");
							QuestionViewUtils.showItemDownStyle(holder, 3, mContext, model1);

							// Same structure for option three, with answer 3 as the right case.
							if (answer == 1) {

								holder.tv_three_cirle.setText("");
								holder.tv_three_title
										.setTextColor(getResources().getColor(
												R.color.title_wrong_color));
								holder.tv_three_cirle
										.setBackgroundResource(R.drawable.wrong);

								holder.tv_one_cirle.setText("");
								holder.tv_one_title
										.setTextColor(getResources().getColor(
												R.color.title_right_color));
								holder.tv_one_cirle
										.setBackgroundResource(R.drawable.right);

								QuestionViewUtils.showJiaDa(holder, btnExplain, tvExplain,
										model, mContext);

								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg", mContext);
								}
								StringUtils.addId(
										String.valueOf(model.getId()),
										errorQuestion);

							} else if (answer == 2) {

								holder.tv_three_cirle.setText("");
								holder.tv_three_title
										.setTextColor(getResources().getColor(
												R.color.title_wrong_color));
								holder.tv_three_cirle
										.setBackgroundResource(R.drawable.wrong);

								holder.tv_two_cirle.setText("");
								holder.tv_two_title
										.setTextColor(getResources().getColor(
												R.color.title_right_color));
								holder.tv_two_cirle
										.setBackgroundResource(R.drawable.right);

								QuestionViewUtils.showJiaDa(holder, btnExplain, tvExplain,
										model, mContext);

								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg", mContext);
								}
								StringUtils.addId(
										String.valueOf(model.getId()),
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
										relativeLayout
												.setVisibility(View.GONE);
									}
									new QuestionViewUtils(handler).startTimeTask();
								}

								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("beep.mp3", mContext);
								}
								StringUtils.addId(
										String.valueOf(model.getId()),
										rightQuestion);

							} else if (answer == 4) {

								holder.tv_three_cirle.setText("");
								holder.tv_three_title
										.setTextColor(getResources().getColor(
												R.color.title_wrong_color));
								holder.tv_three_cirle
										.setBackgroundResource(R.drawable.wrong);

								holder.tv_four_cirle.setText("");
								holder.tv_four_title
										.setTextColor(getResources().getColor(
												R.color.title_right_color));
								holder.tv_four_cirle
										.setBackgroundResource(R.drawable.right);

								QuestionViewUtils.showJiaDa(holder, btnExplain, tvExplain,
										model, mContext);

								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg", mContext);
								}
								StringUtils.addId(
										String.valueOf(model.getId()),
										errorQuestion);

							}
							// 防触处理
							QuestionViewUtils.setdisable(holder);

							model.setClicked("no");

						}

						break;
					case R.id.llfour:
						// 选项的点击事件
						if ("ok".equals(model.getClicked())) {
							model.setSelectAnswers("");
							model.setSelectAnswers("D");
							QuestionViewUtils.showItemDownStyle(holder, 4, mContext, model1);
							// Same structure for option four, with answer 4 as the right case; its
							// wrong branches open the explanation inline through
							// QuestionViewUtils.fouseView instead of calling showJiaDa.
							if (answer == 1) {

								holder.tv_four_cirle.setText("");
								holder.tv_four_title
										.setTextColor(getResources().getColor(
												R.color.title_wrong_color));
								holder.tv_four_cirle
										.setBackgroundResource(R.drawable.wrong);

								holder.tv_one_cirle.setText("");
								holder.tv_one_title
										.setTextColor(getResources().getColor(
												R.color.title_right_color));
								holder.tv_one_cirle
										.setBackgroundResource(R.drawable.right);

								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type2"))) {
									QuestionViewUtils.fouseView(btnExplain, tvExplain);
									holder.llb_best_answer
											.setVisibility(View.VISIBLE);
									holder.rl_best_answer
											.setVisibility(View.VISIBLE);
									holder.tv_bestanswer
											.setText(model.getJiaDa());
								}

								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg", mContext);
								}
								StringUtils.addId(
										String.valueOf(model.getId()),
										errorQuestion);
							} else if (answer == 2) {

								holder.tv_four_cirle.setText("");
								holder.tv_four_title
										.setTextColor(getResources().getColor(
												R.color.title_wrong_color));
								holder.tv_four_cirle
										.setBackgroundResource(R.drawable.wrong);

								holder.tv_two_cirle.setText("");
								holder.tv_two_title
										.setTextColor(getResources().getColor(
												R.color.title_right_color));
								holder.tv_two_cirle
										.setBackgroundResource(R.drawable.right);

								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type2"))) {
									QuestionViewUtils.fouseView(btnExplain, tvExplain);
									holder.llb_best_answer
											.setVisibility(View.VISIBLE);
									holder.rl_best_answer
											.setVisibility(View.VISIBLE);
									holder.tv_bestanswer
											.setText(model.getJiaDa());
								}

								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg", mContext);
								}
								StringUtils.addId(
										String.valueOf(model.getId()),
										errorQuestion);
							} else if (answer == 3) {

								holder.tv_four_cirle.setText("");
								holder.tv_four_title
										.setTextColor(getResources().getColor(
												R.color.title_wrong_color));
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
									QuestionViewUtils.fouseView(btnExplain, tvExplain);
									holder.llb_best_answer
											.setVisibility(View.VISIBLE);
									holder.rl_best_answer
											.setVisibility(View.VISIBLE);
									holder.tv_bestanswer
											.setText(model.getJiaDa());
								}

								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg", mContext);
								}
								StringUtils.addId(
										String.valueOf(model.getId()),
										errorQuestion);

							} else if (answer == 4) {

								holder.tv_four_cirle.setText("");
								holder.tv_four_title
										.setTextColor(getResources().getColor(
												R.color.title_right_color));
								holder.tv_four_cirle
										.setBackgroundResource(R.drawable.right);

								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type1"))) {
									if (relativeLayout != null) {
										relativeLayout
												.setVisibility(View.GONE);
									}
									new QuestionViewUtils(handler).startTimeTask();
								}

								if ("1".equals(StringUtils.readPreferences(
										mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("beep.mp3", mContext);
								}
								StringUtils.addId(
										String.valueOf(model.getId()),
										rightQuestion);

							}

							QuestionViewUtils.setdisable(holder);
							model.setClicked("no");
						}

						break;
					default:
						break;
					}

				} else {
					// 多选处理
					muchChoice(holder, model, v);
				}
				// The picture id has no case in either branch above, so the tap only opens the
				// enlarged image, whether or not the question is answered.
				if (v.getId() == R.id.ivQuestion) {
					showQuestionImage(holder, model);
				}
			}
		}
	}

}
