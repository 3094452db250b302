/*
 * Shows the collected question list from AppState.examPapers one page at a time in a ViewFlow,
 * lets the user answer, show explanations, collect or uncollect, and exclude questions, then
 * writes what happened to QuestionDao on leaving. onCreate reads the intent type, initView binds
 * the bars and loads the list through setData, and ExaminationPaperAdapter builds each page; the
 * switch listener keeps currentView and currentPosition in step with the visible page. Answer taps
 * reach the adapter's onClick, which judges one-digit answers at once and sends multi-digit
 * answers through muchChoice, collecting question IDs in StringBuilders. opreate writes those
 * builders to the database on back, on the home button and in onDestroy, while one-shot timers
 * post messages to handler to jump to a saved page or advance.
 */
package com.jaldatia.question;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
 * Activity for the collected-question practice screen; it also acts as the click listener for the
 * bottom bar and the title bar's home button, routing every click through onClick below.
 */
public class CollectionKmOneQuestionActivity extends BaseActivity implements
		OnClickListener {

	private int mLastPos;
	private ViewTreeObserver viewTreeObserver;
	private ImageView showLoading;
	private RelativeLayout rlButtom;
	private View divide_line;
	private View divide_line_top;
	private RelativeLayout top;
	boolean mCanTouch;
	private static final int SCREEN_FULL = 0;
	private static final int SCREEN_DEFAULT = 1;
	MyVideoView videoView1;
	RelativeLayout relativeLayout;
	int window_width, window_height;// 控件宽度
	int state_height;// 状态栏的高度
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	DragImageView dragImageView;
	private LinearLayout llexplain;
	private Button btnExplain;
	private Button btnCollect;
	private TextView tvExplain;
	private TextView tvCollect;
	private LinearLayout llcollect;
	private View[] views;
	/**
	 * Pick flags for options one to four of the multi-answer question on screen. muchChoice sets a
	 * flag on the first tap of a row and clears it on the second, and both commit and
	 * initMuchChoice reset all four, so a partial pick never carries over to another page.
	 */
	private boolean clicked1 = false;
	private boolean clicked2 = false;
	private boolean clicked3 = false;
	private boolean clicked4 = false;
	/**
	 * Digits of the options picked so far on a multi-answer question, in tap order: tapping row
	 * three then row one gives "31". muchChoice deletes a digit on a repeat tap and sorts the
	 * string before it compares it with the answer.
	 */
	private String strs = "";
	/**
	 * Intent extra that picks which "numN" extra setData reads for the start page and which
	 * AppState counter opreate stores the last position in; -1 when the extra is absent, which
	 * matches no case in either place.
	 */
	private int type = -1;
	private boolean isClick = false;
	private Button btnSet;
	private LinearLayout llSet;
	ViewFlow viewFlow;
	private TextView tvSet;
	String type1;
	String type2;
	String type3;
	private Button btnNum;
	private LinearLayout llDel;
	private Button btnDel;
	private TextView tvDel;
	TextView tvNum;
	private LinearLayout llNum;
	private Button home;
	private TextView title;
	/**
	 * Page view the explanation toggle and the video code look inside; set by the switch listener
	 * and also by getView whenever it binds position 0.
	 */
	View currentView;
	/**
	 * Index into examinations of the page on screen; every bottom-bar action and the adapter's
	 * onClick read the model at this index rather than the tapped view's own position.
	 */
	int currentPosition = 0;
	/**
	 * Holds the most recent one-shot Timer from startTimeTask or jumpTimeTask; each call replaces
	 * the reference.
	 */
	private Timer timer;
	private String ttitleDesc = "";
	private boolean explainFlg = false;
	/**
	 * After setData this is the very list object held in AppState.examPapers, not a copy, so
	 * removing a question here also removes it from AppState.examPapers.
	 */
	List<ExaminationPaperModel> examinations;
	private ExamPaperNumberAdapter girdViewAdapter;
	private String record = "";
	private QuestionDao db;
	Context mContext;
	ExaminationPaperAdapter adapter;
	/**
	 * ViewHolder of the page most recently bound by getView; every getView call overwrites it.
	 */
	ViewHolder holder;
	/**
	 * Comma-style ID lists kept by StringUtils.addId and removeId. collected1 moves a question's
	 * ID between collectedOk and collectedNo, so after any series of toggles the ID sits only in
	 * the list matching its last state.
	 */
	private StringBuilder collectedOk = new StringBuilder();
	private StringBuilder collectedNo = new StringBuilder();
	/**
	 * IDs of questions answered correctly in this session; opreate hands them to clearWrongById on
	 * exit.
	 */
	private StringBuilder rightQuestion = new StringBuilder();
	/**
	 * IDs excluded with the delete button; removeQuestion writes them at once when only one
	 * question is left, otherwise opreate writes them on exit.
	 */
	private StringBuilder removeOk = new StringBuilder();
	/**
	 * Page to select after an exclusion; onClick sets it to currentPosition first and
	 * removeQuestion clamps it to the shortened list.
	 */
	private int deletePosition = 0;
	/**
	 * IDs of questions answered wrongly; passed to the number grid through setAnsweredIds and to
	 * markWrong on exit.
	 */
	private StringBuilder errorQuestion = new StringBuilder();
	StartMp4Thread thread;
	private String km;
	private String pid;
	/**
	 * One-based question number read from the intent in setData; handler case 1 selects page num -
	 * 1 and shows num in the counter.
	 */
	int num;
	/**
	 * Display mode flag: "0" picks the night_ layouts, colours and drawables everywhere in this
	 * class, any other value the day ones. initPriceModel loads it from preferences and the
	 * settings dialog flips it.
	 */
	String model1 = "";
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// type must be read before initView because setData, run inside initView, switches on it;
		// setButtomStyle runs last since it needs both model1 and the bar views that initView
		// binds.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_choice_question);
		type = getIntent().getIntExtra("type", -1);
		initView();
		setButtomStyle();
	}

	/**
	 * Paints the top and bottom bars for model1: night mode gets the night colour and shows both
	 * divider lines, day mode gets the day backgrounds and hides them. Called at start and
	 * whenever the settings dialog flips the mode.
	 */
	@SuppressWarnings("deprecation")
	final void setButtomStyle() {
		if("0".equals(model1)){
			rlButtom.setBackgroundResource(R.color.night_divide_color);
			divide_line.setVisibility(View.VISIBLE);
			
			top.setBackgroundResource(R.color.night_divide_color);
			divide_line_top.setVisibility(View.VISIBLE);
		}else{
			rlButtom.setBackgroundResource(R.drawable.lianxi_bottom_bg);
			divide_line.setVisibility(View.GONE);
			
			top.setBackgroundResource(R.color.title_color);
			divide_line_top.setVisibility(View.GONE);
		}
	}
	
	private void initPriceModel(){
		// An empty preference value falls back to "1", so a fresh install renders in day mode.
		// This must run before the adapter is created, because getView picks its layout from
		// model1.
		model1 = StringUtils.readPreferences(mContext, "pritice_model", "model");
		if("".equals(model1)){
			model1 = "1";
		}
	}
	private void initSet() {
		llSet = (LinearLayout) findViewById(R.id.llset);
		btnSet = (Button) findViewById(R.id.btnSet);
		btnSet.setOnClickListener(this);
		tvSet = (TextView) findViewById(R.id.tvSet);

	}

	private void initRemove() {
		llDel = (LinearLayout) findViewById(R.id.llDel);
		llDel.setOnClickListener(this);
		btnDel = (Button) findViewById(R.id.btnDel);
		btnDel.setOnClickListener(this);
		tvDel = (TextView) findViewById(R.id.tvDel);
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		// mContext is assigned first because initPriceModel and the collect and explain setup
		// below read it.
		mContext = this;
		db = new QuestionDao(this);
		
		top= (RelativeLayout) findViewById(R.id.include_top);
		divide_line_top = findViewById(R.id.divide_line_top);
		rlButtom = (RelativeLayout) findViewById(R.id.rlButtom);
		divide_line = findViewById(R.id.divide_line);
		
		llNum = (LinearLayout) findViewById(R.id.llNum);
		llNum.setOnClickListener(this);
		btnNum = (Button) findViewById(R.id.btnNum);
		btnNum.setOnClickListener(this);
		tvNum = (TextView) findViewById(R.id.tvNum);
		// 设置标题
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("我的收藏");
		home = (Button) findViewById(R.id.home_as_up);
		home.setVisibility(View.VISIBLE);
		home.setOnClickListener(this);
		
		// Loaded before the adapter exists so the first pages inflate with the right layout.
		initPriceModel();
		initExplain();
		// On this first call examinations is still null, so initCollect only binds the buttons;
		// the second call after setData paints the collect button for the question at index 0.
		initCollect();
		initRemove();
		initSet();
		viewFlow = (ViewFlow) findViewById(R.id.viewpage);
		viewFlow.setTimeSpan(1000);
		examinations = new ArrayList<ExaminationPaperModel>();
		// setData needs tvNum and viewFlow, which are bound above, and it replaces examinations
		// with the shared AppState list before the adapter below wraps it.
		setData();
		initExplain();
		initCollect();
		// One slot per question; removeQuestion resizes it whenever the list shrinks.
		views = new View[examinations.size()];
		adapter = new ExaminationPaperAdapter(mContext, examinations);
		viewFlow.setAdapter(adapter);
		// 显示视频。
		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
			// currentView and currentPosition are stored first because isShowMp4, initCollect and
			// getViewStatus all read them. A question counts as multi-answer when its answer has
			// more than one decimal digit, so answer 124 ("124", length 3) resets the pick state,
			// while answer 2 does not. The counter is one-based: position 4 of 20 shows "5/20".
			@Override
			public void onSwitched(View view, int position) {
				currentView = view;
				currentPosition = position;
				ExaminationPaperModel examinationPaperModel = examinations
						.get(position);
				if (examinationPaperModel != null) {
					// 显示视频
					isShowMp4(view);
					initCollect();
					if (String.valueOf(examinationPaperModel.getAnswerTrue()).length() > 1) {
						initMuchChoice(view, examinationPaperModel);
					}
					getViewStatus(view);
					tvNum.setText((position + 1) + "/" + examinations.size());
				}
			}
		});
		// Starts the video for the page at currentPosition inside currentView, which getView sets
		// when it binds position 0.
		isShowMp4(currentView);
	}
	
	/** 
     * 	是否显示视频
     */  
    @SuppressWarnings("deprecation")
	final void isShowMp4(View view){
		// Reads the model at currentPosition rather than deriving it from view, so the caller must
		// pass the view of that same page. Only an empty video name skips playback; any other
		// value is handed to showMp4.
		ExaminationPaperModel examinationPaperModel = examinations
				.get(currentPosition);
		if( examinationPaperModel != null && !"".equals(examinationPaperModel.getVideo())){
			showMp4(view, examinationPaperModel.getVideo());
		}
    }
	
	/** 
     * 	初始化视频
     */  
    final void initVideoView(View view,String path){
		// Hides both video containers and the loading image, then shows the loading image again
		// when path is non-empty.
		RelativeLayout rlLayout = (RelativeLayout)view.findViewById(R.id.rl_video);
		RelativeLayout rl_video_in = (RelativeLayout)view.findViewById(R.id.rl_video_in);
		rlLayout.setVisibility(View.GONE);
		rl_video_in.setVisibility(View.GONE);
		
		ImageView showLoading = (ImageView)view.findViewById(R.id.showLoading);
		showLoading.setVisibility(View.GONE);
		if( !"".equals(path) && path != null){
			showLoading.setVisibility(View.VISIBLE);
		}
	}
	
	/** 
     * 	清空控件
     */  
	final void initMuchChoice(View item ,ExaminationPaperModel item1){
        // Only a question still open for answering ("ok") gets its four rows repainted with the
        // unselected selector and the commit button disabled, using the same disabled look
        // muchChoice uses below two picks. The pick flags and strs are cleared in every case, so a
        // half-made selection on the previous page is dropped.
        RelativeLayout linearlayout1 = (RelativeLayout) item
				.findViewById(R.id.llone);
		RelativeLayout lltwo = (RelativeLayout) item.findViewById(R.id.lltwo);
		RelativeLayout llthree = (RelativeLayout) item
				.findViewById(R.id.llthree);
		RelativeLayout llfour = (RelativeLayout) item.findViewById(R.id.llfour);

		Button btnCommit = (Button) item.findViewById(R.id.btnCommit);
		if ("ok".equals(item1.getClicked())) {
			if("0".equals(model1)){
				linearlayout1.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
				lltwo.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
				llthree.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
				llfour.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
				
				btnCommit.setBackgroundResource(R.drawable.night_btn_shape_green);
			}else{
				linearlayout1.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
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
	
	/**
	 * 初始化收藏
	 */
	private void initCollect() {
		// Rebinds the collect controls on each call and, once the list exists, paints them from
		// the collected flag of the model at currentPosition; the switch listener calls it on
		// every page change.
		llcollect = (LinearLayout) findViewById(R.id.llCollect);
		llcollect.setOnClickListener(this);
		btnCollect = (Button) findViewById(R.id.btnCollect);
		btnCollect.setOnClickListener(this);
		tvCollect = (TextView) findViewById(R.id.tvCollect);

		if (examinations != null) {
			ExaminationPaperModel examinationPaperModel = examinations
					.get(currentPosition);
			collected(examinationPaperModel);
		}
	}

	/**
	 * 初始化解释
	 */
	private void initExplain() {
		llexplain = (LinearLayout) findViewById(R.id.llexplain);
		llexplain.setOnClickListener(this);
		btnExplain = (Button) findViewById(R.id.btnExplain);
		btnExplain.setOnClickListener(this);
		tvExplain = (TextView) findViewById(R.id.tvExplain);

	}

	/**
	 * 给试题赋值
	 */
	private void setData() {
		// Takes the shared list from AppState and sets the counter; each type case reads its own
		// start-number extra. For num above 1 the jump is deferred through jumpTimeTask, because
		// the message is handled on the main thread after onCreate returns, when the adapter has
		// been set; num 7 then selects index 6 and shows "7/N". For num 0 or 1 the first page is
		// selected directly.
		if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type)) {
			"4".equals(type);
		}
		examinations = AppState.examPapers;
		tvNum.setText("1" + "/" + examinations.size());
		switch (type) {
		case 0:
			num = getIntent().getIntExtra("num0", 0);
			if (num > 1) {
				jumpTimeTask();
			} else {
				tvNum.setText("1" + "/" + examinations.size());
				viewFlow.setSelection(0);
			}

			break;
		case 1:
			num = getIntent().getIntExtra("num1", 0);
			if (num > 1) {
				jumpTimeTask();
			} else {
				tvNum.setText("1" + "/" + examinations.size());
				viewFlow.setSelection(0);
			}
			break;
		case 2:
			num = getIntent().getIntExtra("num2", 0);
			if (num > 1) {
				jumpTimeTask();
			} else {
				tvNum.setText("1" + "/" + examinations.size());
				viewFlow.setSelection(0);
			}

			break;
		case 3:
			num = getIntent().getIntExtra("num3", 0);// 评择题返回的当前题目数
			if (num > 1) {
				jumpTimeTask();
			} else {
				tvNum.setText("1" + "/" + examinations.size());
				viewFlow.setSelection(0);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 返回数据
	 */
	private void opreate() {
		// Saves currentPosition into the AppState counter matching type, then writes the ID lists:
		// exclusions, wrong answers and cleared wrong marks only when their lists are non-empty,
		// the collected and uncollected lists on every call. Marking wrong runs before clearing
		// wrong marks. It then sets RESULT_CANCELED and finishes.
		if (type == 0) {
			AppState.unansweredCount = currentPosition;
		} else if (type == 1) {
			AppState.skippedCount = currentPosition;
		} else if (type == 2) {
			AppState.markedCount = currentPosition;
		} else if (type == 3) {
			AppState.reviewCount = currentPosition;
		}
		Log.d(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>collectedOk>>>>>>>>>>>>>>>",
				collectedOk.toString());
		Log.d(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>collectedNo>>>>>>>>>>>>", collectedNo.toString());
		// 移除一条记录
		if (removeOk != null && !"".equals(removeOk.toString())) {
			db.markDeleted(removeOk.toString());
		}
		if(errorQuestion != null && !"".equals(errorQuestion.toString())){
			db.markWrong(errorQuestion.toString());
		}
		// 清除正确题的做错标记
		if(rightQuestion != null && !"".equals(rightQuestion.toString())){
			db.clearWrongById(rightQuestion.toString());
		}
		// 收藏
		db.markCollected(collectedOk != null ? collectedOk.toString() : null);
		db.clearCollectedById(collectedNo != null ? collectedNo.toString()
				: null);
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bValue = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			opreate();
		}
		return bValue;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		opreate();
		StringUtils.sendBrodcast(mContext, "modelChange");
	}

	/**
	 * Routes bottom-bar and title-bar clicks; every branch acts on the model at currentPosition.
	 * For exclusion, deletePosition is captured before removeQuestion shrinks the list, and the
	 * toast is shown before the removal.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSet:// 设置
			jump();
			break;
		// llexplain and btnExplain both toggle the explanation.
		case R.id.llexplain:// 解释
			getViewStatus1(currentView);
			break;
		case R.id.btnExplain:// 解释
			getViewStatus1(currentView);
			break;
		case R.id.btnCollect:
			collected1(examinations.get(currentPosition));
			break;
		case R.id.llNum:
			openNumDialog();
			break;
		case R.id.btnNum:
			openNumDialog();
			break;
		case R.id.btnDel:
			deletePosition = currentPosition;
			Toast.makeText(mContext, "排除成功", Toast.LENGTH_SHORT).show();
			removeQuestion(examinations.get(currentPosition));
			break;
		case R.id.home_as_up:
			opreate();
			break;
		default:
			break;
		}
	}

	/**
	 * 点开查看试题数量
	 */
	private void openNumDialog() {

		// Builds the question-number grid dialog; it is shown before its window attributes are
		// changed, and its width is set to the display width. The grid adapter gets the full list,
		// the current position and the wrong-answer IDs. Tapping a cell selects that page in
		// viewFlow and dismisses the dialog; the close area only dismisses.
		final Dialog dialog = new Dialog(CollectionKmOneQuestionActivity.this,
				R.style.mydialog);
		dialog.show();
		Display d = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = d.getWidth();// 设置宽度
		dialog.getWindow().setAttributes(lp);
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		window.setContentView(R.layout.layout_exercise_model);
		LinearLayout openNumLayout = (LinearLayout) window
				.findViewById(R.id.openNumLayout);
		TextView textView1 = (TextView) window.findViewById(R.id.textView1);
		RelativeLayout close = (RelativeLayout) window.findViewById(R.id.close);
		GridView gridview1 = (GridView) window.findViewById(R.id.gridview1);
		textView1.setText((currentPosition + 1) + "/" + (examinations.size()));
		QuestionViewUtils.setQuestionNum(mContext, model1, textView1, gridview1, openNumLayout);
		girdViewAdapter = new ExamPaperNumberAdapter(mContext,
				examinations.size(), examinations);
		gridview1.setAdapter(girdViewAdapter);
		girdViewAdapter.setSelectedPosition(currentPosition);
		girdViewAdapter.setAnsweredIds(errorQuestion);
		gridview1.setSelection(currentPosition);
		girdViewAdapter.notifyDataSetChanged();
		gridview1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				girdViewAdapter.setSelectedPosition(position);
				girdViewAdapter.notifyDataSetChanged();
				viewFlow.setSelection(position);
				dialog.dismiss();
			}
		});

		close.setOnClickListener(new OnClickListener() {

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
		// Opens the practice settings dialog, sized to the window width minus 40 pixels and
		// centred. The three switches show their stored state through initimageView and save
		// through QuestionViewUtils; the text size labels pass 0, 1 or 2 to setTextColor and
		// refresh the adapter.
		type1 = StringUtils.readPreferences(mContext,
				"set_question", "type1");
		type2 = StringUtils.readPreferences(mContext,
				"set_question", "type2");
		type3 = StringUtils.readPreferences(mContext,
				"set_question", "type3");
		String anomalData =StringUtils.readPreferences(mContext,
				"textSize", "sizeType");
		
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_setting_exercise);
		Window window = dialog.getWindow();
		int with = Utils.getWindowWidth(mContext) - 40;
		window.getAttributes().width = with;
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.dialogNewStyle);
		dialog.show();

		final ImageView ImageViewNext = (ImageView) window
				.findViewById(R.id.ImageViewNext);
		final ImageView ImageViewExplain = (ImageView) window
				.findViewById(R.id.ImageViewExplain);
		final ImageView ImageViewSound = (ImageView) window
				.findViewById(R.id.ImageViewSound);
		final ImageView dayOrNight = (ImageView) window
				.findViewById(R.id.day_night_img);
		
		initimageView(ImageViewNext, ImageViewExplain, ImageViewSound);
		final TextView textAnomal = (TextView) window.findViewById(R.id.textAnomal);
		final TextView textASmall = (TextView) window.findViewById(R.id.textASmall);
		final TextView textABig = (TextView) window.findViewById(R.id.textABig);
		QuestionViewUtils.initSetTextColor(mContext, anomalData, textASmall, textAnomal, textABig);

		if("0".equals(model1)){
			dayOrNight.setBackgroundResource(R.drawable.table_on);
		}else{
			dayOrNight.setBackgroundResource(R.drawable.table_off);
		}
		
		// Flips model1 between "0" and "1" in memory, updates the switch image, repaints the bars
		// and asks the adapter to rebind its pages. This listener writes no preference itself.
		dayOrNight.setOnClickListener(new OnClickListener() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				
				if("0".equals(model1)){
					model1 = "1";
					dayOrNight.setBackgroundResource(R.drawable.table_off);
				}else{
					model1 = "0";
					dayOrNight.setBackgroundResource(R.drawable.table_on);
				}
				setButtomStyle();
				if(adapter != null){
					adapter.notifyDataSetChanged();
				}
			}
		});
		
		textASmall.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				QuestionViewUtils.setTextColor(mContext, 0, textASmall, textAnomal, textABig); adapter.notifyDataSetChanged();
			}
		});

		textAnomal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				QuestionViewUtils.setTextColor(mContext, 1, textASmall, textAnomal, textABig); adapter.notifyDataSetChanged();
			}
		});

		textABig.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				QuestionViewUtils.setTextColor(mContext, 2, textASmall, textAnomal, textABig); adapter.notifyDataSetChanged();
			}
		});

		
		ImageViewNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				QuestionViewUtils.onclickNext(mContext, ImageViewNext);
			}
		});

		ImageViewExplain.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				QuestionViewUtils.onclickExplain(mContext, ImageViewExplain);
			}
		});

		ImageViewSound.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				QuestionViewUtils.onclickSound(mContext, ImageViewSound);
			}
		});

		Button btnCommit = (Button) window.findViewById(R.id.btnCommit);
		// Closing the dialog replays the first page's video only when the first page is on screen.
		btnCommit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (currentPosition == 0) {
					isShowMp4(currentView);
				}

			}

		});
	}

	/**
	 * 初始化设置
	 * 
	 * @param ImageViewNext
	 * @param ImageViewExplain
	 * @param ImageViewSound
	 */
	private void initimageView(ImageView ImageViewNext,
							   ImageView ImageViewExplain, ImageView ImageViewSound) {
		// Each switch shows the on drawable only when its stored value is exactly "1"; an empty or
		// any other value shows off.
		if ("1".equals(StringUtils.readPreferences(mContext,
				"set_question", "type1"))) {
			ImageViewNext.setBackgroundResource(R.drawable.table_on);
		} else {
			ImageViewNext.setBackgroundResource(R.drawable.table_off);
		}
		if ("1".equals(StringUtils.readPreferences(mContext,
				"set_question", "type2"))) {
			ImageViewExplain.setBackgroundResource(R.drawable.table_on);
		} else {
			ImageViewExplain.setBackgroundResource(R.drawable.table_off);
		}
		if ("1".equals(StringUtils.readPreferences(mContext,
				"set_question", "type3"))) {
			ImageViewSound.setBackgroundResource(R.drawable.table_on);
		} else {
			ImageViewSound.setBackgroundResource(R.drawable.table_off);
		}
	}

	/**
	 * 将题从集合中移除
	 */
	private void removeQuestion(ExaminationPaperModel examinationPaperModel) {
		// With one question left the ID is written to the database at once and the activity
		// finishes, since no page would remain. With more, the current entry is removed from the
		// shared list, deletePosition is clamped to the new last index and that page is selected:
		// deleting index 9 of 10 leaves 9 items, so deletePosition becomes 8 and the counter reads
		// "9/9".
		if (examinations != null) {
			if (examinations.size() == 1) {
				StringUtils.addId(String.valueOf(examinationPaperModel.getId()),
						removeOk);
				// 移除一条记录
				if (removeOk != null && !"".equals(removeOk.toString())) {
					db.markDeleted(removeOk.toString());
					setResult(RESULT_CANCELED);
					finish();
				}
			} else if (examinations.size() > 1) {
				StringUtils.addId(String.valueOf(examinationPaperModel.getId()),
						removeOk);
				examinations.remove(currentPosition);
				if (deletePosition >= examinations.size()) {
					deletePosition = examinations.size() - 1;
				}
				views = new View[examinations.size()];
				adapter.notifyDataSetChanged();
				viewFlow.setSelection(deletePosition);
				tvNum.setText((deletePosition + 1) + "/" + (examinations.size()));
			}
		}
	}

	/**
	 * 收藏问题
	 * 
	 * @param examinationPaperModel
	 */
	private void collected1(ExaminationPaperModel examinationPaperModel) {
		// Toggles the question's collected state. The ID is added to one list and removed from the
		// other, and the model flag is updated so collected() paints the same state when the page
		// is revisited; collect then uncollect leaves the ID only in collectedNo.
		if (examinationPaperModel != null) {
			boolean collected = examinationPaperModel.getCollected();
			if (!collected) {
				StringUtils.addId(
						String.valueOf(examinationPaperModel.getId()),
						collectedOk);
				StringUtils
						.removeId(
								String.valueOf(examinationPaperModel.getId()),
								collectedNo);
				btnCollect
						.setBackgroundResource(R.drawable.lianxi_collect_on);
				examinationPaperModel.setCollected(true);
				tvCollect.setText("取消收藏");
			} else {
				StringUtils.removeId(
						String.valueOf(examinationPaperModel.getId())
						, collectedOk);
				StringUtils.addId(
						String.valueOf(examinationPaperModel.getId()), collectedNo);
				btnCollect.setBackgroundResource(R.drawable.lianxi_collect);
				examinationPaperModel.setCollected(false);
				tvCollect.setText("进行收藏");
			}
		}
	}

	/**
	 * 初始化收藏按钮
	 * 
	 * @param examinationPaperModel
	 */
	final void collected(ExaminationPaperModel examinationPaperModel) {
		// Only repaints the collect button and label from the model flag; it changes no ID list.
		if (examinationPaperModel != null) {

			boolean collected = examinationPaperModel.getCollected();
			if (collected) {
				btnCollect.setBackgroundResource(R.drawable.lianxi_collect_on);
				tvCollect.setText("取消收藏");
			} else {
				btnCollect.setBackgroundResource(R.drawable.lianxi_collect);
				tvCollect.setText("进行收藏");
			}
		}
	}

	/**
	 * 本题解释
	 * 
	 * @param view
	 */
	private void getViewStatus1(View view) {
		// Toggles the explanation from the current visibility of rl_best_answer in the given page,
		// so view must be the page at currentPosition.
		RelativeLayout llb_best_answer = (RelativeLayout) view
				.findViewById(R.id.rl_best_answer);
		if (llb_best_answer.getVisibility() != View.VISIBLE) {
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
	 * 设置点击后本题解释的样式
	 * 
	 * @param view
	 */
	final void getViewStatus(View view) {
		// Unlike getViewStatus1, this keeps the current visibility and only brings the bottom
		// explain button back in step with the newly shown page.
		RelativeLayout llb_best_answer = (RelativeLayout) view
				.findViewById(R.id.rl_best_answer);
		if (llb_best_answer.getVisibility() == View.VISIBLE) {
			btnExplain
					.setBackgroundResource(R.drawable.lianxi_exption_on);
			tvExplain.setText("收起解释");
			openOfExplain(view, examinations.get(currentPosition), true);
		} else {
			btnExplain.setBackgroundResource(R.drawable.lianxi_exption);
			tvExplain.setText("本题解释");
			openOfExplain(view, examinations.get(currentPosition), false);
		}
	}

	/**
	 * 控制答案的显示
	 * 
	 * @param item1
	 * @param examinationPaperModel
	 */
	private void openOfExplain(View item1,
							   ExaminationPaperModel examinationPaperModel,
							   boolean explainFlg) {
		// explainFlg here is the parameter, which shadows the field of the same name. Showing sets
		// both containers visible and fills the text when a model is given; hiding makes only
		// rl_best_answer INVISIBLE and leaves llb_best_answer as it was.
		RelativeLayout llb_best_answer = (RelativeLayout) item1
				.findViewById(R.id.rl_best_answer);
		LinearLayout llb_best_answer1 = (LinearLayout) item1
				.findViewById(R.id.llb_best_answer);
		if (explainFlg) {
			llb_best_answer1.setVisibility(View.VISIBLE);
			llb_best_answer.setVisibility(View.VISIBLE);
			TextView tv_bestanswer = (TextView) item1
					.findViewById(R.id.tv_bestanswer);
			if (examinationPaperModel != null) {
				tv_bestanswer.setText(examinationPaperModel.getJiaDa());
			}
		} else {
			llb_best_answer.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 交卷后初始解释
	 */
	private void fouseView() {
		// Sets the bottom explain button to its expanded look without touching any page view; used
		// when a wrong answer opens the explanation automatically.
		btnExplain.setBackgroundResource(R.drawable.lianxi_exption_on);
		tvExplain.setText("收起解释");
	}

	/**
	 * 设置不可点击
	 * 
	 * @param holder
	 */
	private void setdisable(ViewHolder holder) {
		// Clears only touch listeners on the four rows; the click listeners set in getView stay
		// attached.
		holder.llone.setOnTouchListener(null);
		holder.lltwo.setOnTouchListener(null);
		holder.llthree.setOnTouchListener(null);
		holder.llfour.setOnTouchListener(null);
	}

	/**
	 * 显示试题大图
	 *
	 * @param holder
	 */
	private void showQuestionImage(ViewHolder holder,
								   ExaminationPaperModel examinationPaperModel) {

		// 新建一个dialog
		AlertDialog dialog = new AlertDialog.Builder(mContext).create();
		// 居中显示新建dialog
		dialog.show();
		Window window = dialog.getWindow();
		// 设置布局
		window.setContentView(R.layout.imageshower);
		// 新建窗口管理器对象
		WindowManager wm = getWindowManager();
		// 取出宽度
		window_width = wm.getDefaultDisplay().getWidth();
		// 取出高度
		window_height = wm.getDefaultDisplay().getHeight();
		// 初始化DragImageView
		dragImageView = (DragImageView) window.findViewById(R.id.big_image);
		// Loads the picture from the path under AppState.currentUrl and scales it to the window
		// size minus 100 by minus 210 pixels; when loading returns null, the dialog stays open
		// with no image.
		Bitmap bitmap = ZIP.getLoacalBitmap(AppState.currentUrl
				+ "mylovercar_question_imgss/"
				+ examinationPaperModel.getPic());
		if (bitmap != null) {
			bitmap = BitmapUtil.big(bitmap, window_width - 100,
					window_height - 210);
			dragImageView.setImageBitmap(bitmap);// 设置展示的图片
			dragImageView.setmActivity(this);
			viewTreeObserver = dragImageView.getViewTreeObserver();
			viewTreeObserver
					.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

						@Override
						public void onGlobalLayout() {

						}
					});
		}
	}

	/**
	 * Handles rows and commit for multi-answer questions. holder is whatever the clicked view
	 * carries as its tag, and the answer is compared as the decimal string of answerTrue.
	 */
	private void muchChoice(ViewHolder holder,
							ExaminationPaperModel examinationPaperModel, View view) {
		// The picked digits are sorted first, so taps 4,1,2 match answer 124.
		String answer = String.valueOf(examinationPaperModel.getAnswerTrue());// 正确答案
		switch (view.getId()) {
		// Commit stores the sorted pick on the model, then, right or wrong, marks the question
		// "no", hides commit, clears the pick flags and strs and disables the rows, so the
		// question is answered exactly once.
		case R.id.btnCommit:
			strs = StringUtils.sortDigits(strs);
			examinationPaperModel.setSelectAnswers(strs);
			holder.rl_video_in.setBackgroundColor(mContext.getResources().getColor(R.color.videoview_bg));
			if (strs.equals(answer)) {
				// 回答正确，显示正确答案
				showRightQuestion(holder, examinationPaperModel, answer);// 根据正确答案显示答案
				examinationPaperModel.setClicked("no");
				holder.btnCommit.setVisibility(View.GONE);
				clicked1 = false;
				clicked2 = false;
				clicked3 = false;
				clicked4 = false;
				QuestionViewUtils.setdisable(holder);
				strs = "";
			} else {
				QuestionViewUtils.showErrorQuestion(holder, errorQuestion, examinationPaperModel, answer, btnExplain, tvExplain, strs, mContext);
				examinationPaperModel.setClicked("no");
				holder.btnCommit.setVisibility(View.GONE);
				clicked1 = false;
				clicked2 = false;
				clicked3 = false;
				clicked4 = false;
				QuestionViewUtils.setdisable(holder);
				strs = "";
			}
			break;
		// Rows react only while the question is still "ok". A first tap appends the row digit and
		// paints it pressed; a second tap removes the digit and restores the selector.
		case R.id.llone:// 第一个子类
			if ("ok".equals(examinationPaperModel.getClicked())) {
				if (!clicked1) {
					strs = strs + "1";
					if("0".equals(model1)){
						holder.llone.setBackgroundColor(mContext.getResources().getColor(R.color.night_divide_color));
					}else{
						holder.llone.setBackgroundColor(mContext
								.getResources().getColor(R.color.item_down));
					}
					clicked1 = true;
				} else {
					strs = StringUtils.removeStr(strs, "1");
					if("0".equals(model1)){
						holder.llone.setBackgroundResource(R.drawable.night_btn_exercise_list_round_selector);
					}
					else{
						holder.llone
						.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
					}
					clicked1 = false;
				}
				// Commit becomes usable only with at least two picks. Tapping rows 1, 3 and then 1
				// again gives "1" (disabled), "13" (enabled) and "3" (disabled again).
				if (strs.length() >= 2) {
					holder.btnCommit.setEnabled(true);
					if("0".equals(model1)){
						holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_grey);
					}else{
						holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_green);
					}
				} else {
					holder.btnCommit.setEnabled(false);
					if("0".equals(model1)){
						holder.btnCommit.setBackgroundResource(R.drawable.night_btn_shape_green);
					}else{
						holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_grey);
					}
				}
			}
			break;
		case R.id.lltwo:// 第二个子类
			if ("ok".equals(examinationPaperModel.getClicked())) {
				if (!clicked2) {
					strs = strs + "2";
					if("0".equals(model1)){
						holder.lltwo.setBackgroundColor(mContext.getResources().getColor(R.color.night_divide_color));
					}else{
						holder.lltwo.setBackgroundColor(mContext
								.getResources().getColor(R.color.item_down));
					}
					clicked2 = true;
				} else {
					strs = StringUtils.removeStr(strs, "2");
					if("0".equals(model1)){
						holder.lltwo.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
					}
					else{
						holder.lltwo.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
					}
					clicked2 = false;
				}
				if (strs.length() >= 2) {
					holder.btnCommit.setEnabled(true);
					if("0".equals(model1)){
						holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_grey);
					}else{
						holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_green);
					}
				} else {
					holder.btnCommit.setEnabled(false);
					if("0".equals(model1)){
						holder.btnCommit.setBackgroundResource(R.drawable.night_btn_shape_green);
					}else{
						holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_grey);
					}
				}
			}
			break;
		case R.id.llthree:// 第三个子类
			if ("ok".equals(examinationPaperModel.getClicked())) {
				if (!clicked3) {
					strs = strs + "3";
					if("0".equals(model1)){
						holder.llthree.setBackgroundColor(mContext.getResources().getColor(R.color.night_divide_color));
					}else{
						holder.llthree.setBackgroundColor(mContext
								.getResources().getColor(R.color.item_down));
					}
					clicked3 = true;
				} else {
					strs = StringUtils.removeStr(strs, "3");
					if("0".equals(model1)){
						holder.llthree.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
					}
					else{
						holder.llthree
						.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
					}
					clicked3 = false;
				}
				if (strs.length() >= 2) {
					holder.btnCommit.setEnabled(true);
					if("0".equals(model1)){
						holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_grey);
					}else{
						holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_green);
					}
				} else {
					holder.btnCommit.setEnabled(false);
					if("0".equals(model1)){
						holder.btnCommit.setBackgroundResource(R.drawable.night_btn_shape_green);
					}else{
						holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_grey);
					}
				}
			}
			break;
		case R.id.llfour:// 第四个子类
			if ("ok".equals(examinationPaperModel.getClicked())) {
				if (!clicked4) {
					strs = strs + "4";
					if("0".equals(model1)){
						holder.llfour.setBackgroundColor(mContext.getResources().getColor(R.color.night_divide_color));
					}else{
						holder.llfour.setBackgroundColor(mContext
								.getResources().getColor(R.color.item_down));
					}
					clicked4 = true;
				} else {
					strs = StringUtils.removeStr(strs, "4");
					if("0".equals(model1)){
						holder.llfour.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
					}
					else{
						holder.llfour
						.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
					}
					clicked4 = false;
				}
				if (strs.length() >= 2) {
					holder.btnCommit.setEnabled(true);
					if("0".equals(model1)){
						holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_grey);
					}else{
						holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_green);
					}
				} else {
					holder.btnCommit.setEnabled(false);
					if("0".equals(model1)){
						holder.btnCommit.setBackgroundResource(R.drawable.night_btn_shape_green);
					}else{
						holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_grey);
					}

				}

			}
			break;

		default:
			break;

		}
	}

	/**
	 * 回答正确 显示正确答案
	 *
	 * @param holder
	 * @param trueAnswer
	 */
	private void showRightQuestion(ViewHolder holder,
								   ExaminationPaperModel examinationPaperModel, String trueAnswer) {
		// Marks every option whose digit appears in the answer. When the "type1" preference is "1"
		// the video container is hidden and the one-second auto-advance starts; "type3" plays
		// beep.mp3. The ID is always appended to rightQuestion.
		if (trueAnswer.contains("1")) {
			holder.tv_one_cirle.setText("");
			holder.tv_one_title.setTextColor(getResources().getColor(
					R.color.title_right_color));
			holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
		}
		if (trueAnswer.contains("2")) {
			holder.tv_two_cirle.setText("");
			holder.tv_two_title.setTextColor(getResources().getColor(
					R.color.title_right_color));
			holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
		}
		if (trueAnswer.contains("3")) {
			holder.tv_three_cirle.setText("");
			holder.tv_three_title.setTextColor(getResources().getColor(
					R.color.title_right_color));
			holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
		}
		if (trueAnswer.contains("4")) {
			holder.tv_four_cirle.setText("");
			holder.tv_four_title.setTextColor(getResources().getColor(
					R.color.title_right_color));
			holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
		}
		if ("1".equals(StringUtils.readPreferences(mContext,
				"set_question", "type1"))) {
			if (relativeLayout != null) {
				relativeLayout.setVisibility(View.GONE);
			}
			startTimeTask();
		}
		if ("1".equals(StringUtils.readPreferences(mContext,
				"set_question", "type3"))) {
			startSound("beep.mp3");
		}
		StringUtils.addId(String.valueOf(examinationPaperModel.getId()), rightQuestion);
	}

	/**
	 * 回答错误 显示正确答案
	 *
	 * @param holder
	 * @param trueAnswer
	 */
	private void showErrorQuestion(ViewHolder holder,
								   ExaminationPaperModel examinationPaperModel, String trueAnswer, String wrongAnswer) {
		// Paints the question header as wrong, then judges each option. A digit in both answer and
		// pick gets the right mark. Otherwise an option in the answer whose digit is not the whole
		// pick gets only the right colour, and an option outside the answer whose digit is not the
		// whole pick gets the wrong mark. With answer "13" and pick "12": option 1 right mark,
		// option 2 wrong mark, option 3 right colour, option 4 wrong mark.
		holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);

		if (trueAnswer.contains("1") && wrongAnswer.contains("1")) {
			holder.tv_one_cirle.setText("");
			holder.tv_one_title.setTextColor(getResources().getColor(
					R.color.title_right_color));
			holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
		} else {
			if (trueAnswer.contains("1") && !wrongAnswer.equals("1")) {
				holder.tv_one_title.setTextColor(getResources().getColor(
						R.color.title_right_color));
			} else if (!trueAnswer.contains("1") && !wrongAnswer.equals("1")) {
				holder.tv_one_cirle.setText("");
				holder.tv_one_title.setTextColor(getResources().getColor(
						R.color.title_wrong_color));
				holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);
			}
		}

		if (trueAnswer.contains("2") && wrongAnswer.contains("2")) {
			holder.tv_two_cirle.setText("");
			holder.tv_two_title.setTextColor(getResources().getColor(
					R.color.title_right_color));
			holder.tv_two_cirle.setBackgroundResource(R.drawable.right);

		} else {
			if (trueAnswer.contains("2") && !wrongAnswer.equals("2")) {
				holder.tv_two_title.setTextColor(getResources().getColor(
						R.color.title_right_color));
			} else if (!trueAnswer.contains("2") && !wrongAnswer.equals("2")) {
				holder.tv_two_cirle.setText("");
				holder.tv_two_title.setTextColor(getResources().getColor(
						R.color.title_wrong_color));
				holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);
			}
		}
		if (trueAnswer.contains("3") && wrongAnswer.contains("3")) {
			holder.tv_three_cirle.setText("");
			holder.tv_three_title.setTextColor(getResources().getColor(
					R.color.title_right_color));
			holder.tv_three_cirle.setBackgroundResource(R.drawable.right);

		} else {
			if (trueAnswer.contains("3") && !wrongAnswer.equals("3")) {
				holder.tv_three_title.setTextColor(getResources().getColor(
						R.color.title_right_color));
			} else if (!trueAnswer.contains("3") && !wrongAnswer.equals("3")) {
				holder.tv_three_cirle.setText("");
				holder.tv_three_title.setTextColor(getResources().getColor(
						R.color.title_wrong_color));
				holder.tv_three_cirle.setBackgroundResource(R.drawable.wrong);
			}
		}
		if (trueAnswer.contains("4") && wrongAnswer.contains("4")) {
			holder.tv_four_cirle.setText("");
			holder.tv_four_title.setTextColor(getResources().getColor(
					R.color.title_right_color));
			holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
		} else {
			if (trueAnswer.contains("4") && !wrongAnswer.equals("4")) {
				holder.tv_four_title.setTextColor(getResources().getColor(
						R.color.title_right_color));
			} else if (!trueAnswer.contains("4") && !wrongAnswer.equals("4")) {
				holder.tv_four_cirle.setText("");
				holder.tv_four_title.setTextColor(getResources().getColor(
						R.color.title_wrong_color));
				holder.tv_four_cirle.setBackgroundResource(R.drawable.wrong);
			}
		}

		// 是否展示答案解析
		if ("1".equals(StringUtils.readPreferences(mContext,
				"set_question", "type2"))) {
			fouseView();
			holder.llb_best_answer.setVisibility(View.VISIBLE);
			holder.rl_best_answer.setVisibility(View.VISIBLE);
			holder.tv_bestanswer.setText(examinationPaperModel.getJiaDa());
		}

		if ("1".equals(StringUtils.readPreferences(mContext,
				"set_question", "type3"))) {
			startSound("wrong.ogg");
		}

		StringUtils.addId(String.valueOf(examinationPaperModel.getId()),
				errorQuestion);
	}

	/** 停止视频播放 */
	Handler startVideoHandler1 = new Handler() {
		// Sent messages stop the remembered video, detach its prepared listener and hide its
		// container. Runnables posted to this handler with postDelayed, as showMp4 does, run
		// directly and never reach handleMessage.
		@Override
		public void handleMessage(Message msg) {
			if (videoView1 != null) {
				videoView1.stopPlayback();
				videoView1.setOnPreparedListener(null);
				if (relativeLayout != null) {
					relativeLayout.setVisibility(View.GONE);
				}
			}
		}
	};
	/*
	 * 检查视频是否在播放，切换加载图标
	 */
	class StartMp4Thread implements Runnable {

		/**
		 * Runnable, not a thread: showMp4 posts it once to the main-thread handler, one second
		 * after playback starts. It shows the loading image and hides the video while the view is
		 * not playing, and the reverse once it is.
		 */
		MyVideoView videoView11;
		RelativeLayout rl_video_in;
		ImageView showLoading;

		StartMp4Thread(View v) {
			rl_video_in = (RelativeLayout) v.findViewById(R.id.rl_video_in);
			showLoading = (ImageView) v.findViewById(R.id.showLoading);
			videoView11 = (MyVideoView) v.findViewById(R.id.videoView11);
		}

		@Override
		public void run() {
			boolean value = videoView11.isPlaying();
			if (!value) {
				showLoading.setVisibility(View.VISIBLE);
				rl_video_in.setVisibility(View.INVISIBLE);
			} else {
				showLoading.setVisibility(View.GONE);
				rl_video_in.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * 跳转时间设置
	 */
	Handler handler = new Handler() {
		// Runs on the main thread for messages from the timer tasks. Case 1 jumps to the saved
		// question num. Case 2 advances one page; on the last page it instead finishes with
		// RESULT_OK, num set to currentPosition + 1 (20 for index 19 of 20) and score 0, unless
		// that last question has type 3, in which case nothing happens.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 跳到上次做到的题
				viewFlow.setSelection(num - 1);
				tvNum.setText(num + "/" + examinations.size());
				break;
			case 2:
				if (currentPosition == examinations.size() - 1) {
					ExaminationPaperModel examinationPaperModel1 = examinations
							.get(currentPosition);
					if (examinationPaperModel1 == null
							|| examinationPaperModel1.getType() != 3) {
						Intent intent = new Intent();
						// This local num shadows the field num used by case 1.
						int num = currentPosition + 1;
						intent.putExtra("num", num);
						intent.putExtra("score", 0);
						setResult(RESULT_OK, intent);
						finish();
					}
				} else {
					viewFlow.setSelection(currentPosition + 1);
				}
				break;
			default:
				break;
			}
		}
	};

	/** 创建倒计时任务 */
	private void startTimeTask() {
		// Timer(true) runs on a daemon thread. Its task posts message 2 to handler, so the page
		// change happens on the main thread, then cancels its own timer so the thread ends after
		// one run. The delay is 1000 ms.
		final Timer oneShot = new Timer(true);
		timer = oneShot;
		TimerTask task = new TimerTask() {
			public void run() {
				Message message = new Message();
				message.what = 2;
				handler.sendMessage(message);
				oneShot.cancel();
			} // 要执行的代码
		};
		timer.schedule(task, 1000); // 间隔时间

	}

	/** 创建跳转任务 */
	private void jumpTimeTask() {
		// Same one-shot pattern as startTimeTask, but posts message 1 after 500 ms to restore the
		// saved question.
		final Timer oneShot = new Timer(true);
		timer = oneShot;
		TimerTask task = new TimerTask() {
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
				oneShot.cancel();
			} // 要执行的代码
		};
		timer.schedule(task, 500); // 间隔时间
	}

	/*
	 * 显示星星
	 */
	private void showStart(ExaminationPaperModel examinationPaperModel,
						   ViewHolder holder) {
		// 设置星星的级别
		if (examinationPaperModel != null) {
			// A difficulty of d applies the star drawable to slots d + 1 through 5: difficulty 2
			// changes slots 3, 4 and 5. Any other value, including 5, changes nothing.
			switch (examinationPaperModel.getDifficulty()) {
			case 1:// 显示一颗星
				holder.iv_star_2_on.setBackgroundResource(R.drawable.star);
				holder.iv_star_3_on.setBackgroundResource(R.drawable.star);
				holder.iv_star_4_on.setBackgroundResource(R.drawable.star);
				holder.iv_star_5_on.setBackgroundResource(R.drawable.star);
				break;
			case 2:// 显示2颗星
				holder.iv_star_3_on.setBackgroundResource(R.drawable.star);
				holder.iv_star_4_on.setBackgroundResource(R.drawable.star);
				holder.iv_star_5_on.setBackgroundResource(R.drawable.star);
				break;
			case 3:// 显示3颗星
				holder.iv_star_4_on.setBackgroundResource(R.drawable.star);
				holder.iv_star_5_on.setBackgroundResource(R.drawable.star);
				break;
			case 4:// 显示4颗星
				holder.iv_star_5_on.setBackgroundResource(R.drawable.star);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * 播放提示音
	 */
	private void startSound(String str) {
		// The asset descriptor is closed right after setDataSource. prepare runs synchronously on
		// the calling thread, the completion listener releases the player after playback, and any
		// exception releases it at once, so a missing file plays nothing and raises nothing.
		final AssetManager assets = getAssets();
		MediaPlayer mediaPlayer = null;
		try {
			final AssetFileDescriptor fileDescriptor = assets.openFd(str);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
					fileDescriptor.getStartOffset(), fileDescriptor.getLength());
			fileDescriptor.close();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
		}
	}

	/**
	 * 从assets读取图片
	 */
	private Bitmap getBitMap(String Name) {
		// Returns null for a null or empty name or when opening fails; the stream is closed in
		// finally whether decoding succeeded or not.
		AssetManager am = getAssets();
		InputStream in = null;
		Bitmap bmp = null;
		try {
			if (am != null && Name != null && !"".equals(Name)) {
				in = am.open(Name);// 图片名称
				if (in != null) {
					bmp = BitmapFactory.decodeStream(in);

				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bmp;
	}

	/**
	 * Prepared listener for showMp4: makes the video loop, then swaps the loading image for the
	 * video container once the player is ready.
	 */
	class StartMedio implements MediaPlayer.OnPreparedListener {
		RelativeLayout rl_video_in;
		ImageView showLoading;

		StartMedio(CollectionKmOneQuestionActivity activity, View v) {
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

	/** 显示MP4文件 */
	private void showMp4(View v, String videoName) {
		ImageView showLoading = null;
		RelativeLayout relativeLayout = null;
		MyVideoView videoView11 = null;
		RelativeLayout rl_video_in;
		rl_video_in = (RelativeLayout) v.findViewById(R.id.rl_video_in);
		rl_video_in.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		
		showLoading = (ImageView) v.findViewById(R.id.showLoading);
		relativeLayout = (RelativeLayout) v.findViewById(R.id.rl_video);
		videoView11 = (MyVideoView) v.findViewById(R.id.videoView11);
		
		int rid = BitmapUtil.getViewoR(videoName);
		if (rid != 0) {
			String uriPath = "android.resource://" + this.getPackageName()
					+ "/" + BitmapUtil.getViewoR(videoName);
			if (v != null) {
				showLoading.setVisibility(View.VISIBLE);
				if (relativeLayout != null) {
					relativeLayout.setVisibility(View.VISIBLE);
					rl_video_in.setVisibility(View.GONE);
				}
				videoView11.setVideoPath(uriPath);
				videoView11.setOnPreparedListener(new StartMedio(this, v));
				videoView11.start();
				videoView11.setVisibility(View.VISIBLE);
				videoView11.setVideoScale(800, 500);
				/** 开始线程看时候取消显示进度条 */
				Handler testDelayHandler = startVideoHandler1;
				StartMp4Thread mp4Video1 = new StartMp4Thread(v);
				testDelayHandler.postDelayed(mp4Video1, 1000);
				thread = mp4Video1;
				videoView1 = videoView11;
				this.relativeLayout = relativeLayout;
				this.showLoading = showLoading;

			}
		}
	}

	/** 设置视频的相关属性 */
	private void setVideoScale(int flag, MyVideoView videoView1) {
		// SCREEN_FULL sizes the video to the stored screen size and adds the fullscreen flag.
		// SCREEN_DEFAULT fits the video's aspect ratio into the screen minus 25 pixels with
		// integer division: on a 1080 by 1945 screen, mHeight starts at 1920, and a 1280 by 720
		// video gives 1280*1920 > 1080*720, so the height becomes 1080*720/1280 = 607 and the
		// width stays 1080.
		ViewGroup.LayoutParams lp = videoView1.getLayoutParams();
		switch (flag) {
		case SCREEN_FULL:

			videoView1.setVideoScale(screenWidth, screenHeight);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;
		case SCREEN_DEFAULT:

			int videoWidth = videoView1.getVideoWidth();
			int videoHeight = videoView1.getVideoHeight();
			int mWidth = screenWidth;
			int mHeight = screenHeight - 25;// 减去状态栏的高度
			if (videoWidth > 0 && videoHeight > 0) {
				if (videoWidth * mHeight > mWidth * videoHeight) {
					mHeight = mWidth * videoHeight / videoWidth;
				} else if (videoWidth * mHeight < mWidth * videoHeight) {
					mWidth = mHeight * videoWidth / videoHeight;
				}
			}
			videoView1.setVideoScale(mWidth, mHeight);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;
		default:
			break;
		}
	}

	/**
	 * 试题列表Adapter
	 */
	class ExaminationPaperAdapter extends BaseAdapter implements
			OnClickListener {

		/**
		 * Adapter that builds one question page per list entry. It keeps the list reference it is
		 * given, so removals made by the activity show up after notifyDataSetChanged.
		 */
		private LayoutInflater inflater; // 视图容器
		private int answer = -1;
		private Context mContext;
		private List<ExaminationPaperModel> models;
		private ExaminationPaperModel model = new ExaminationPaperModel();

		public ExaminationPaperAdapter(Context mContext,
					List<ExaminationPaperModel> models) {
			super();
			this.models = models;
			this.mContext = mContext;
			inflater = LayoutInflater.from(mContext);
		}

		public int getCount() {
			return models.size();
		}

		public Object getItem(int position) {
			return models.get(position);
		}

		/**
		 * Every item reports ID 0.
		 */
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * The night or day layout is chosen only when a view is inflated, and listeners are
		 * attached only then; a reused convertView keeps its layout and relies on the ViewHolder
		 * stored as its tag.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				if("0".equals(model1)){
					convertView = View.inflate(mContext,
							R.layout.night_question_view, null);
				}else{
					convertView = View.inflate(mContext,
							R.layout.question_view, null);
				}
				holder = new ViewHolder();
				QuestionViewUtils.initQuestionView(holder, convertView);
				QuestionViewUtils.initLayoutSize(holder, mContext);
				holder.btnCommit.setOnClickListener(this);
				
				holder.llone.setOnClickListener(this);
				holder.lltwo.setOnClickListener(this);
				holder.llfour.setOnClickListener(this);
				holder.llthree.setOnClickListener(this);
				holder.ivQuestion.setOnClickListener(this);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Each bind resets the option backgrounds for model1 before filling text, choices,
			// image, type label and difficulty, so a reused view does not keep the styling of the
			// question it showed before.
			QuestionViewUtils.initDaAnBgSelect(holder, model1);
			ExaminationPaperModel model = new ExaminationPaperModel();
			model = models.get(position);
			if (model != null) {
				holder.tvQuestion.setText(model.getQuestion());
				QuestionViewUtils.initChoice(holder, model);// 设置判断 答案
				// 显示图片, 是否清除进度条
				QuestionViewUtils.initQuestionImg(holder, model, mContext);
				// 设置试题类型
				QuestionViewUtils.showQuestionType(model, holder);
				// 设置试题难度
				QuestionViewUtils.showStart(model, holder);
				initDoQuestion(holder, model);
			}
			// Binding position 0 also makes that page currentView, which isShowMp4 uses at
			// start-up.
			if (position == 0) {
				currentView = convertView;
			}
			return convertView;
		}

		/**
		 * "ok" means still answerable, since every answer path requires it and then sets "no".
		 * Answerable questions are reset through setInitView; otherwise type 3 questions are
		 * redrawn from the current pick flags and strs, and all other types go through
		 * initSingleChoiceView.
		 */
		private void initDoQuestion(ViewHolder holder, ExaminationPaperModel model) {
			if (model != null) {
				// 已操作过该题
				if ("ok".equals(model.getClicked())) {
					QuestionViewUtils.setInitView(holder, model, mContext, model1);
				} else {
					// 多选题
					if (model.getType() == 3) {
						// 设置评择题初始化数据
						QuestionViewUtils.initMuchChoiceView(holder, btnExplain,
								tvExplain, model, mContext,
								clicked1, clicked2, clicked3,
								clicked4, strs, model1);
					} else {
						// 设置非评择题
						initSingleChoiceView(holder, model);
					}
				}
			}
		}

		
		
		/**
		 * Redraws a finished single-answer question from the stored letter. answerTrue 1 to 4
		 * corresponds to letters A to D: the correct option gets the right mark, a different
		 * stored letter gets the wrong mark and, when "type2" is "1", the explanation. For
		 * answerTrue 2 with "C" stored, option 2 is right, option 3 wrong and the header gets the
		 * wrong background.
		 */
		private void initSingleChoiceView(ViewHolder holder,
				ExaminationPaperModel model) {
			// 构造答案选项
			QuestionViewUtils.setInitView(holder, model, mContext, model1);
			switch (model.getAnswerTrue()) {
				case 1:// 答案为 A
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
				case 2:// 答案为 B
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
	
						holder.llQuestion
								.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
						if ("1".equals(StringUtils.readPreferences(mContext,
								"set_question",
								"type2"))) {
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
				case 3:// 答案为 C
					if ("C".equals(model.getSelectAnswers())) {
						holder.tv_three_cirle.setText("");
						holder.tv_three_title.setTextColor(getResources().getColor(
								R.color.title_right_color));
						holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
					} else if ("A".equals(model.getSelectAnswers())) {
						holder.tv_three_cirle.setText("");
						holder.tv_three_title.setTextColor(getResources().getColor(
								R.color.title_right_color));
						holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
	
						holder.tv_one_cirle.setText("");
						holder.tv_one_title.setTextColor(getResources().getColor(
								R.color.title_wrong_color));
						holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);
	
						holder.llQuestion
								.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
						showJiaDa(holder, model);
					} else if ("B".equals(model.getSelectAnswers())) {
						holder.tv_three_cirle.setText("");
						holder.tv_three_title.setTextColor(getResources().getColor(
								R.color.title_right_color));
						holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
	
						holder.tv_two_cirle.setText("");
						holder.tv_two_title.setTextColor(getResources().getColor(
								R.color.title_wrong_color));
						holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);
						if ("1".equals(StringUtils.readPreferences(mContext,
								"set_question",
								"type2"))) {
							fouseView();
							holder.llb_best_answer.setVisibility(View.VISIBLE);
							holder.rl_best_answer.setVisibility(View.VISIBLE);
							holder.tv_bestanswer.setText(model.getJiaDa());
						}
					} else if ("D".equals(model.getSelectAnswers())) {
						holder.tv_three_cirle.setText("");
						holder.tv_three_title.setTextColor(getResources().getColor(
								R.color.title_right_color));
						holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
	
						holder.tv_four_cirle.setText("");
						holder.tv_four_title.setTextColor(getResources().getColor(
								R.color.title_wrong_color));
						holder.tv_four_cirle.setBackgroundResource(R.drawable.wrong);
						showJiaDa(holder, model);
					}
					break;
				case 4:// 答案为 D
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
			// Finally applies the pressed style to the row matching the stored letter; with no
			// stored letter, no row is styled.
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
		 * Opens the explanation in this page and sets the bottom explain button expanded, but only
		 * when the "type2" preference is "1".
		 */
		private void showJiaDa(ViewHolder holder, ExaminationPaperModel model) {
			if ("1".equals(StringUtils.readPreferences(mContext,
					"set_question", "type2"))) {
				fouseView();
				holder.llb_best_answer.setVisibility(View.VISIBLE);
				holder.rl_best_answer.setVisibility(View.VISIBLE);
				holder.tv_bestanswer.setText(model.getJiaDa());
			}
		}

		/**
		 * Walks the loaded views and requests a garbage collection once for each entry other than
		 * index; it changes no view.
		 */
		public void releaseView(int index, MyViewFlow viewFlow) {
			List<View> list = ViewFlow.mLoadedViews;
			int size = list.size();
			for (int i = 0; i < size; i++) {
				if (i != index) {
					View view = list.get(i);
					System.gc();
				}
			}
		}

		/**
		 * Sets the type label and option layout by question type: type 1 relabels the first two
		 * rows and hides rows three and four, and type 3 shows the commit button.
		 */
		private void showAswer(ExaminationPaperModel model, ViewHolder holder) {
			if (model != null) {
				switch (model.getType()) {
				case 1:
					// 设置试题类型为 判断
					holder.tv_question_type.setText("判断");
					holder.tv_one_title.setText("正确");
					holder.tv_two_title.setText("错误");
					holder.llthree.setVisibility(View.GONE);
					holder.llfour.setVisibility(View.GONE);
					break;
				case 2:
					// 设置试题类型为 单选
					holder.tv_question_type.setText("单选");
					break;
				case 3:
					// 设置试题类型为 多选
					holder.tv_question_type.setText("多选");
					holder.btnCommit.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}

		}

		@Override
		public void onClick(View v) {
			if (!viewFlow.getIsScrolling()) {
				ViewHolder holder = (ViewHolder) v.getTag();
				ExaminationPaperModel model = examinations
						.get(currentPosition);
				answer = model.getAnswerTrue();
				int length = String.valueOf(answer).length();// 答案长度
				if (length == 1) {
					switch (v.getId()) {
						case R.id.llone:// 第一个子类
							// Each row case works the same way. It records the row letter and
							// pressed style, then compares the row number with the answer: a match
							// gets the right mark, optional auto-advance and beep, and the ID goes
							// to rightQuestion. A mismatch marks this row wrong and the correct
							// row right, shows the explanation and sound per preference, and
							// records the ID in errorQuestion. For answer 3, tapping row one marks
							// 1 wrong and 3 right.
							if ("ok".equals(model.getClicked())) {
								// 清楚原选
								model.setSelectAnswers("");
								//设置新选
								model.setSelectAnswers("A");
								QuestionViewUtils.showItemDownStyle(holder, 1, mContext, model1);
								if (answer == 1) {
									holder.tv_one_cirle.setText("");
									
									if("0".equals(model1)){
										
									}
									else{
										
									}
									holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
									holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
									if ("1".equals(StringUtils.readPreferences(mContext,"set_question", "type1"))) {
										if (relativeLayout != null) {
											relativeLayout.setVisibility(View.GONE);
										}
										// The helper is given the activity's handler, so its timer
										// can hand the page change back to handleMessage above.
										QuestionViewUtils questionViewUtils = new QuestionViewUtils(handler);
										questionViewUtils.startTimeTask();//  开启定时器
									}
									if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
										QuestionViewUtils.startSound("beep.mp3", mContext);
									}
									StringUtils.addId(String.valueOf(model.getId()), rightQuestion);// 保存做过的正确题
	
								} else if (answer == 2) {
									holder.tv_one_cirle.setText("");
									holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
									holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);
	
									holder.tv_two_cirle.setText("");
									holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
									holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
	
									QuestionViewUtils.showJiaDa(holder, btnExplain,
											tvExplain, model, mContext);
	
									if ("1".equals(StringUtils.readPreferences(mContext,"set_question", "type3"))) {
										QuestionViewUtils.startSound("wrong.ogg", mContext);
									}
									StringUtils.addId(String.valueOf(model.getId()),errorQuestion);
								} else if (answer == 3) {
									holder.tv_one_cirle.setText("");
									holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
									holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);
	
									holder.tv_three_cirle.setText("");
									holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
									holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
	
									QuestionViewUtils.showJiaDa(holder, btnExplain,
											tvExplain, model, mContext);
	
									if ("1".equals(StringUtils.readPreferences(mContext,"set_question", "type3"))) {
										QuestionViewUtils.startSound("wrong.ogg", mContext);
									}
									StringUtils.addId(String.valueOf(model.getId()),errorQuestion);
	
								} else if (answer == 4) {
									holder.tv_one_cirle.setText("");
									holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
									holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);
	
									holder.tv_four_cirle.setText("");
									holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
									holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
	
									QuestionViewUtils.showJiaDa(holder, btnExplain,
											tvExplain, model, mContext);
	
									if ("1".equals(StringUtils.readPreferences(mContext,"set_question", "type3"))) {
										QuestionViewUtils.startSound("wrong.ogg", mContext);
									}
									StringUtils.addId(String.valueOf(model.getId()), errorQuestion);
								}
								// Disabling the rows and setting "no" makes any later tap on this
								// question do nothing.
								QuestionViewUtils.setdisable(holder);
								model.setClicked("no");
							}
							break;
						case R.id.lltwo:// 第二个子类
							if ("ok".equals(model.getClicked())) {
								model.setSelectAnswers("");
								model.setSelectAnswers("B");
								QuestionViewUtils.showItemDownStyle(holder, 2, mContext, model1);
	
								if (answer == 2) {
									holder.tv_two_cirle.setText("");
									holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
									holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
	
									if ("1".equals(StringUtils.readPreferences(mContext,
											"set_question",
											"type1"))) {
										if (relativeLayout != null) {
											relativeLayout.setVisibility(View.GONE);
										}
										QuestionViewUtils questionViewUtils = new QuestionViewUtils(
												handler);
										questionViewUtils.startTimeTask();
									}
	
									if ("1".equals(StringUtils.readPreferences(mContext,"set_question", "type3"))) {
										QuestionViewUtils.startSound("beep.mp3",mContext);
									}
	
									StringUtils.addId(String.valueOf(model.getId()),rightQuestion);
								} else if (answer == 1) {
									holder.tv_two_cirle.setText("");
									holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
									holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);
	
									holder.tv_one_cirle.setText("");
									holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
									holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
	
									QuestionViewUtils.showJiaDa(holder, btnExplain,
											tvExplain, model, mContext);
	
									if ("1".equals(StringUtils.readPreferences(mContext,"set_question","type3"))) {
										QuestionViewUtils.startSound("wrong.ogg",mContext);
									}
									StringUtils.addId(String.valueOf(model.getId()),errorQuestion);
								} else if (answer == 3) {
									holder.tv_two_cirle.setText("");
									holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
									holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);
	
									holder.tv_three_cirle.setText("");
									holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
									holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
									QuestionViewUtils.showJiaDa(holder, btnExplain,
											tvExplain, model, mContext);
	
									if ("1".equals(StringUtils.readPreferences(mContext,"set_question", "type3"))) {
										QuestionViewUtils.startSound("wrong.ogg",mContext);
									}
									StringUtils.addId(String.valueOf(model.getId()),errorQuestion);
	
								} else if (answer == 4) {
									holder.tv_two_cirle.setText("");
									holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
									holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);
	
									holder.tv_four_cirle.setText("");
									holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
									holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
									QuestionViewUtils.showJiaDa(holder, btnExplain,
											tvExplain, model, mContext);
	
									if ("1".equals(StringUtils.readPreferences(mContext,"set_question", "type3"))) {
										QuestionViewUtils.startSound("wrong.ogg",mContext);
									}
									StringUtils.addId(String.valueOf(model.getId()),errorQuestion);
								}
								QuestionViewUtils.setdisable(holder);
								model.setClicked("no");
							}
							Log.i(">>>>>>>>>>>>>>>>>lltwo", "lltwo");
							break;
						case R.id.llthree:// 第三个子类
							if ("ok".equals(model.getClicked())) {
								model.setSelectAnswers("");
								model.setSelectAnswers("C");
								QuestionViewUtils.showItemDownStyle(holder, 3, mContext, model1);
	
								if (answer == 3) {
									holder.tv_three_cirle.setText("");
									holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
									holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
	
									if ("1".equals(StringUtils.readPreferences(mContext,"set_question","type1"))) {
										if (relativeLayout != null) {
											relativeLayout.setVisibility(View.GONE);
										}
										QuestionViewUtils questionViewUtils = new QuestionViewUtils(handler);
										questionViewUtils.startTimeTask();
									}
									if ("1".equals(StringUtils.readPreferences(mContext,"set_question", "type3"))) {
										QuestionViewUtils.startSound("beep.mp3", mContext);
									}
									StringUtils.addId(String.valueOf(model.getId()),rightQuestion);
								} else if (answer == 1) {
									holder.tv_three_cirle.setText("");
									holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
									holder.tv_three_cirle.setBackgroundResource(R.drawable.wrong);
	
									holder.tv_one_cirle.setText("");
									holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
									holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
	
									QuestionViewUtils.showJiaDa(holder, btnExplain,
											tvExplain, model, mContext);
	
									if ("1".equals(StringUtils.readPreferences(mContext,"set_question", "type3"))) {
										QuestionViewUtils.startSound("wrong.ogg",mContext);
									}
									StringUtils.addId(String.valueOf(model.getId()),errorQuestion);
	
								} else if (answer == 2) {
									holder.tv_three_cirle.setText("");
									holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
									holder.tv_three_cirle.setBackgroundResource(R.drawable.wrong);
	
									holder.tv_two_cirle.setText("");
									holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
									holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
	
									QuestionViewUtils.showJiaDa(holder, btnExplain,
											tvExplain, model, mContext);
	
									if ("1".equals(StringUtils.readPreferences(mContext,"set_question", "type3"))) {
										QuestionViewUtils.startSound("wrong.ogg",mContext);
									}
									StringUtils.addId(String.valueOf(model.getId()),errorQuestion);
	
								} else if (answer == 4) {
									holder.tv_three_cirle.setText("");
									holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
									holder.tv_three_cirle.setBackgroundResource(R.drawable.wrong);
	
									holder.tv_four_cirle.setText("");
									holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
									holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
	
									QuestionViewUtils.showJiaDa(holder, btnExplain,
											tvExplain, model, mContext);
	
									if ("1".equals(StringUtils.readPreferences(mContext,"set_question", "type3"))) {
										QuestionViewUtils.startSound("wrong.ogg",mContext);
									}
									StringUtils.addId(String.valueOf(model.getId()),errorQuestion);
								}
								QuestionViewUtils.setdisable(holder);
								model.setClicked("no");
							}
							break;
						case R.id.llfour:// 第四个子类
							if ("ok".equals(model.getClicked())) {
								model.setSelectAnswers("");
								model.setSelectAnswers("D");
								QuestionViewUtils.showItemDownStyle(holder, 4, mContext, model1);
	
								if (answer == 4) {
									holder.tv_four_cirle.setText("");
									holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
									holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
	
									if ("1".equals(StringUtils.readPreferences(mContext,"set_question","type1"))) {
										if (relativeLayout != null) {
											relativeLayout.setVisibility(View.GONE);
										}
										QuestionViewUtils questionViewUtils = new QuestionViewUtils(handler);
										questionViewUtils.startTimeTask();
									}
									if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
										QuestionViewUtils.startSound("beep.mp3", mContext);
									}
									StringUtils.addId(String.valueOf(model.getId()), rightQuestion);
								} else if (answer == 1) {
									holder.tv_four_cirle.setText("");
									holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
									holder.tv_four_cirle.setBackgroundResource(R.drawable.wrong);
	
									holder.tv_one_cirle.setText("");
									holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
									holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
	
									// In the row-four wrong branches, the explanation steps are
									// written out inline but still depend on the "type2"
									// preference, as showJiaDa does elsewhere.
									if ("1".equals(StringUtils.readPreferences(mContext, "set_question","type2"))) {
										QuestionViewUtils.fouseView(btnExplain, tvExplain);
										holder.llb_best_answer.setVisibility(View.VISIBLE);
										holder.rl_best_answer.setVisibility(View.VISIBLE);
										holder.tv_bestanswer.setText(model.getJiaDa());
									}
									if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
										QuestionViewUtils.startSound("wrong.ogg", mContext);
									}
									StringUtils.addId(String.valueOf(model.getId()), errorQuestion);
								} else if (answer == 2) {
									holder.tv_four_cirle.setText("");
									holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
									holder.tv_four_cirle.setBackgroundResource(R.drawable.wrong);
	
									holder.tv_two_cirle.setText("");
									holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
									holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
	
									if ("1".equals(StringUtils.readPreferences(mContext, "set_question","type2"))) {
										QuestionViewUtils.fouseView(btnExplain, tvExplain);
										holder.llb_best_answer.setVisibility(View.VISIBLE);
										holder.rl_best_answer.setVisibility(View.VISIBLE);
										holder.tv_bestanswer.setText(model.getJiaDa());
									}
	
									if ("1".equals(StringUtils.readPreferences(mContext,"set_question", "type3"))) {
										QuestionViewUtils.startSound("wrong.ogg", mContext);
									}
									StringUtils.addId(String.valueOf(model.getId()),errorQuestion);
								} else if (answer == 3) {
									holder.tv_four_cirle.setText("");
									holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
									holder.tv_four_cirle.setBackgroundResource(R.drawable.wrong);
	
									holder.tv_three_cirle.setText("");
									holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
									holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
	
									if ("1".equals(StringUtils.readPreferences(mContext,"set_question", "type2"))) {
										QuestionViewUtils.fouseView(btnExplain,tvExplain);
										holder.llb_best_answer.setVisibility(View.VISIBLE);
										holder.rl_best_answer.setVisibility(View.VISIBLE);
										holder.tv_bestanswer.setText(model.getJiaDa());
									}
									if ("1".equals(StringUtils.readPreferences(mContext, "set_question","type3"))) {
										QuestionViewUtils.startSound("wrong.ogg",mContext);
									}
									StringUtils.addId(String.valueOf(model.getId()), errorQuestion);
								}
								QuestionViewUtils.setdisable(holder);
								model.setClicked("no");
							}
							break;
						default:
							break;
					}
				} else {
					// Multi-digit answers, such as 124, go to muchChoice, which also receives the
					// commit button clicks.
					muchChoice(holder, model, v);
				}
				// Checked after either path, so tapping the question image opens the enlarged
				// picture whether the question is single- or multi-answer.
				if (v.getId() == R.id.ivQuestion) {
					showQuestionImage(holder, model);
				}
			}

		}

	}
}
