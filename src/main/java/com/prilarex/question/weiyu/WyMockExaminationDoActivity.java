/*
 * Runs a timed mock exam over a list of questions shown one per page in a ViewFlow. onCreate
 * builds the views, then initData reads the mode and preferences, starts a 45-minute countdown and
 * loads questions from QuestionDao into QuestionPagerAdapter. A tap on an option grades the
 * question at index po, updates score, wrongCount, answerCount and the allTemp id list, and locks
 * the question. nextCircle then checks the wrong count and schedules a one-second timer task.
 * Reaching ten wrong answers, the countdown ending, or a back press opens the auto-submit dialog,
 * while submitPaper writes the time text and wrong questions to AppState before starting the
 * result screen.
 */
package com.prilarex.question.weiyu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldatia.BaseActivity;
import com.jaldatia.adapter.QuestionGridAdapter;
import com.jaldatia.model.ExaminationPaperModel;
import com.jaldatia.model.SuallarModel;
import com.jaldatia.model.ViewHolder;
import com.jaldatia.utils.AdvancedCountdownTimer;
import com.jaldatia.utils.BitmapUtil;
import com.jaldatia.utils.QuestionViewUtils;
import com.jaldatia.utils.StringUtils;
import com.jaldatia.utils.Utils;
import com.jaldatia.utils.WyZIP;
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

import org.taptwo.android.widget.ViewFlow;

public class WyMockExaminationDoActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Used with SECONDS_PER_HOUR in ExamCountdownTimer.onTick to split the remaining seconds into
	 * minutes and seconds.
	 */
	private final static int SECONDS_PER_MINUTE = 60;

	/**
	 * 3600 seconds; onTick subtracts whole hours before working out minutes, so the hour part is
	 * never shown.
	 */
	private final static int SECONDS_PER_HOUR = 60 * 60;

	private static final int STATE_IDLE = 0;
	private static final int STATE_ACTIVE = 1;

	/**
	 * Size of the box used by setVideoScreenMode. It is static, so every instance of this activity
	 * shares one value.
	 */
	private static int videoScaleWidth = 0;

	private static int videoScaleHeight = 0;

	boolean isLocked;

	private RelativeLayout head;

	private TextView collectText;

	private ImageView ivCollect;

	private ImageView btnSumit;

	private TextView timetext;

	/**
	 * Time spent in seconds. It is only filled in submitPaper, just before convert turns it into
	 * display text.
	 */
	int usedTime;

	/**
	 * Created and started in initData and cancelled in onDestroy; its callbacks update timetext
	 * and can open the auto-submit dialog.
	 */
	private ExamCountdownTimer timeCountdown;

	/**
	 * Goes up by one for each correct answer and is the only result passed to WyResultActivity in
	 * the intent extra "score".
	 */
	private int score;

	/**
	 * Goes up by one for each wrong answer. updateErrNum shows it and opens the auto-submit dialog
	 * once it reaches 10.
	 */
	private int wrongCount;

	private List<ExaminationPaperModel> mDatas;

	private Button put_big;

	private Button put_small;

	/**
	 * Big-image dialog. showBigImage creates a new one on every call, while showPreviewImage
	 * creates one only when this is still null and reuses it after that.
	 */
	private AlertDialog imageDialog;

	private TextView tvSumit;

	/**
	 * Last video view started by playVideo; it is kept so later code can reach the playing view.
	 */
	MyVideoView myVideoView;

	/**
	 * Video container of the question whose video was last played. Each option tap hides it when
	 * it is not null.
	 */
	RelativeLayout myVideoLayout;

	private RelativeLayout modelLayout;

	ImageView btnModel;

	private QuestionGridAdapter modelGridAdapter;

	/**
	 * One-shot check posted by playVideo one second after playback starts.
	 */
	VideoStateChecker videoCheckruiHandler;

	private ViewTreeObserver viewTreeObserver;

	/**
	 * screenWidth and screenHeight are read from the default display each time a big image opens,
	 * and they size the scaled bitmap.
	 */
	int screenWidth;

	int screenHeight;

	DragImageView bigImageView;

	int layoutX;

	private ImageView ivClock;

	private TextView tvWrongCount;

	private RelativeLayout llModel;

	private RelativeLayout bottom_lay;

	private RelativeLayout llSumit;

	private RelativeLayout zoomOutLayout;

	private RelativeLayout zoomInLayout;

	private TextView titleText;

	private Button backBtn;

	private Context context;

	ViewFlow viewFlow;

	private WyMockExaminationDoActivity.QuestionPagerAdapter simuPagerAdapter;

	/**
	 * Questions for this exam. The list object is shared with QuestionPagerAdapter, so the adapter
	 * sees the changes that grading makes to each model.
	 */
	List<SuallarModel> suallarModelList;

	private View[] views;

	private LinearLayout numberLayout;

	private Button tvOk;

	TextView tvNum;

	/**
	 * Read only in submitPaper, which halves it to get usedTime in seconds.
	 */
	int counts;

	/**
	 * A new daemon Timer is stored here on each nextCircle or dnextCircle call, so this holds only
	 * the most recent one.
	 */
	Timer timer;

	private QuestionDao suallarDao;

	private int number_id;

	/**
	 * These four flags track whether options one to four currently have their digit in doAnswers,
	 * so a second tap removes the digit.
	 */
	private boolean optionOneSelected = false, optionTwoSelected = false,
			optionThreeSelected = false, optionFourSelected = false;
	/**
	 * Digits "1" to "4" of the options picked for a multi-answer question, kept in tap order, for
	 * example "13" after tapping A then C.
	 */
	private String doAnswers = "";
	/**
	 * Picks which AppState counter saveAndExit fills. It starts at -1 and nothing in this class
	 * assigns it, so saveAndExit takes its default branch.
	 */
	private int view_Num = -1;
	private boolean isFinishedFlag = false;
	/**
	 * Index of the current question. The adapter's onClick grades suallarModelList.get(po), and
	 * the question-number dialog highlights this position.
	 */
	int po = 0;
	private String reCircle = "";
	/**
	 * Id list that the question-number grid receives as its answered ids.
	 */
	private StringBuilder doneIdss = new StringBuilder();
	/**
	 * Ids the user collected during this session; saveAndExit passes them to markCollected when
	 * the list is not empty.
	 */
	private StringBuilder collectOk = new StringBuilder();
	/**
	 * Ids the user uncollected. toggleCollect moves an id out of collectOk and into this list, and
	 * back again.
	 */
	private StringBuilder collectNo = new StringBuilder();
	/**
	 * Number of single-answer questions answered. showConfirm subtracts it from the question count
	 * to get how many are left.
	 */
	private int answerCount = 0;
	private long startTime = 0, current1 = 0, current2 = 0, current3 = 0,
			current4 = 0;
	/**
	 * Ids of wrongly answered questions, joined by StringUtils.addId. saveAllWrongQuestions loads
	 * these rows into AppState.examPapers.
	 */
	private StringBuilder allTemp = new StringBuilder();
	/**
	 * Text shown in the auto-submit dialog. ExamCountdownTimer.onFinish replaces it so the dialog
	 * reports that time is up instead.
	 */
	private String message = "错题超过10分，自动提交试卷";

	private String localFrom = "";

	private boolean isAuto = true;

	private String selectKM = "1";

	/**
	 * Derived from the "cartype" preference in initData: "2" gives "b2", "3" gives "DEF", "4"
	 * gives "A1A2", and "1", empty, missing or any other value keeps "c1c2".
	 */
	private String carType = "c1c2";

	/**
	 * Exam length in milliseconds: 2,700,000 / 1000 = 2700 s = 45 minutes.
	 */
	private int examDuration = 2700000;

	/**
	 * When true, updateErrNum no longer opens the auto-submit dialog, however high wrongCount
	 * goes.
	 */
	boolean isAutoCommit = false;

	/**
	 * Font size step from 0 to 5. Each press of put_big or put_smal changes it by one, and
	 * QuestionPagerAdapter.getView applies it.
	 */
	private int zoomLevel = 0;

	/**
	 * Question set chosen by the intent extra "selectMnType": "1" and "4" load loadSuallar, "2"
	 * loads loadSuallarPart8Random, and "3" loads loadSuallarPart9Random.
	 */
	private String selectMN = "0";

	/**
	 * Posted once from onCreate and removed in submitPaper and onDestroy.
	 */
	Runnable task = new MockExamTickRunnable(this);

	/**
	 * Main-thread handler that runs task; submitPaper and onDestroy remove task from it.
	 */
	Handler exerciseHandler = new MockExamMessageHandler(this);

	/**
	 * Handler used only to post VideoStateChecker after a video starts.
	 */
	Handler videoHandler = new MockExamNoopHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run before initData, because initData uses suallarDao, viewFlow, tvNum
		// and suallarModelList, which initViews creates. task is first posted one second after
		// setup.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_choice_wy_exam);
		initViews();
		initData();
		exerciseHandler.postDelayed(task, 1000);
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		// Kept so that dialogs and adapters created later use this activity as their Context.
		context = this;

		suallarDao = new QuestionDao(this);

		// llModel and modelLayout are found by the same id, so both fields point to the same view.
		llModel = (RelativeLayout) this.findViewById(R.id.llModel);
		llModel.setOnClickListener(this);

		zoomOutLayout = (RelativeLayout) this.findViewById(R.id.put_small_layout);
		zoomInLayout = (RelativeLayout) this.findViewById(R.id.put_big_layout);

		put_big = (Button) this.findViewById(R.id.put_big);
		put_small = (Button) this.findViewById(R.id.put_smal);
		put_big.setOnClickListener(this);
		put_small.setOnClickListener(this);

		tvSumit = (TextView) this.findViewById(R.id.tvSumit);
		tvSumit.setText(R.string.jiaoJuan);
		llSumit = (RelativeLayout) this.findViewById(R.id.llSumit);
		llSumit.setOnClickListener(this);

		tvWrongCount = (TextView) this.findViewById(R.id.err_desc);

		ivClock = (ImageView) this.findViewById(R.id.clock);

		modelLayout = (RelativeLayout) this.findViewById(R.id.llModel);
		btnModel = (ImageView) this.findViewById(R.id.btnModel);
		btnModel.setOnClickListener(this);

		tvNum = (TextView) this.findViewById(R.id.tvNum);

		titleText = (TextView) this.findViewById(R.id.title);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.mn_title);
		backBtn = (Button) this.findViewById(R.id.home_as_up);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);

		btnSumit = (ImageView) this.findViewById(R.id.btnSumit);

		// The countdown's "mm:ss" text goes into this view.
		timetext = (TextView) findViewById(R.id.tvTabAdd);
		viewFlow = (ViewFlow) findViewById(R.id.viewpage);
		// The list starts empty here; initData clears it and then replaces it with the loaded
		// questions.
		viewFlow.setTimeSpan(1000);
		suallarModelList = new ArrayList<SuallarModel>();

		// Page switches are handled by a separate listener object that is given this activity.
		viewFlow.setOnViewSwitchListener(new MockExamPageSwitchListener(this));

	}

	/**
	 * 初始化题数据
	 */
	private void initData() {
		// getExtras() must not be null, so the starting intent has to carry the "selectMnType"
		// extra. A missing key gives null, which matches no mode below.
		selectMN = getIntent().getExtras().getString("selectMnType");
		String carTypes = getPreference("cartype", "type");
		// The literal-first equals calls handle a null preference without throwing, so a missing
		// value falls into the default "c1c2" branch.
		if ("1".equals(carTypes) || "".equals(carTypes) || carTypes == null) {
			carType = "c1c2";
		} else if ("2".equals(carTypes)) {
			carType = "b2";
		} else if ("3".equals(carTypes)) {
			carType = "DEF";

		} else if ("4".equals(carTypes)) {
			carType = "A1A2";
		}

		// A missing or empty subject preference defaults to "1".
		selectKM = getPreference("select_km1", "type");
		if ("".equals(selectKM) || selectKM == null) {
			selectKM = "1";
		}
		if ("1".equals(selectKM)) {
			if ("DEF".equals(carType)) {

			}
		} else if ("4".equals(selectKM)) {

		}
		// The countdown starts before the questions load, so loading time counts against the 45
		// minutes. It ticks every 1000 ms.
		timeCountdown = new ExamCountdownTimer(examDuration, 1000);
		timeCountdown.start();

		// Any selectMN value other than "1" to "4" leaves this list empty, and the pager then
		// shows no pages.
		suallarModelList.clear();
		if ("1".equals(selectMN)) {
			suallarModelList = suallarDao.loadSuallar();
		} else if ("2".equals(selectMN)) {
			suallarModelList = suallarDao.loadSuallarPart8Random();
		} else if ("3".equals(selectMN)) {
			suallarModelList = suallarDao.loadSuallarPart9Random();

		} else if ("4".equals(selectMN)) {
			suallarModelList = suallarDao.loadSuallar();

		}

		simuPagerAdapter = new QuestionPagerAdapter(suallarModelList);
		viewFlow.setAdapter(simuPagerAdapter);

		// The counter always starts at the first question, for example "1/100" when 100 questions
		// are loaded.
		if (suallarModelList != null)
			tvNum.setText("1/" + suallarModelList.size());

	}

	/**
	 * 错题数
	 */
	private void updateErrNum() {
		// Called from nextCircle after every graded answer, so the label and the auto-submit check
		// always see the new wrongCount.
		tvWrongCount.setText("错了" + wrongCount + "题");

		// Auto-submit needs all three conditions: po below 100, isAutoCommit still false, and at
		// least 10 wrong answers.
		if (po < 100 && !isAutoCommit) {
			if (wrongCount >= 10) {
				autoCommit();
			}
		}
	}

	/**
	 * 重置题
	 */
	private void reSetQuestions(int view_Num, ExaminationPaperModel model) {
		// Resets the multi-answer state of the page at view_Num. The option backgrounds and the
		// grey commit button are reset only when the model is still unanswered ("ok"), but all
		// four flags and doAnswers are always cleared.
		View v = views[view_Num];
		RelativeLayout llone = (RelativeLayout) v.findViewById(R.id.llone);
		RelativeLayout lltwo = (RelativeLayout) v.findViewById(R.id.lltwo);
		RelativeLayout llthree = (RelativeLayout) v.findViewById(R.id.llthree);
		RelativeLayout llfour = (RelativeLayout) v.findViewById(R.id.llfour);
		Button btn = (Button) v.findViewById(R.id.btnCommit);

		if ("ok".equals(model.getClicked())) {
			llone.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
			lltwo.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
			llthree.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
			llfour.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
			btn.setEnabled(false);
			btn.setBackgroundResource(R.drawable.btn_shape_grey);
		}
		optionOneSelected = false;
		optionTwoSelected = false;
		optionThreeSelected = false;
		optionFourSelected = false;
		doAnswers = "";
	}

	/**
	 * 显示自动提交对话框
	 */
	private void autoCommit() {
		// Builds a dialog without a title bar, 40 px narrower than the window and centred, showing
		// message. It is shown only while the activity is not finishing, so a dialog is never
		// attached to a window that is closing.
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		final Window window1 = dialog.getWindow();
		dialog.setContentView(R.layout.dialog_style_auto_submit);
		WindowManager.LayoutParams params = window1.getAttributes();
		params.width = Utils.getWindowWidth(context) - 40;
		window1.setGravity(Gravity.CENTER);
		if (!isFinishing()) {
			dialog.show();
		}
		// Because the dialog cannot be cancelled, back presses and outside taps do not close it;
		// only its buttons do.
		dialog.setCancelable(false);

		TextView tip = (TextView) window1.findViewById(R.id.tvMsg);
		tip.setText(message);

		TextView back = (TextView) window1.findViewById(R.id.tvBack);
		back.setOnClickListener(new MockExamDialogCancelListener(this, dialog));

		// The view with id "cancle" gets the exit listener and the view with id "btnCommit" gets
		// the submit listener, whatever the local variable names say.
		Button cofirm = (Button) window1.findViewById(R.id.cancle);
		Button cancel = (Button) window1.findViewById(R.id.btnCommit);
		cancel.setOnClickListener(new MockExamSubmitDialogListener(this, dialog));

		cofirm.setOnClickListener(new MockExamExitDialogListener(this, dialog));
	}

	/**
	 * 保存试卷的错题信息
	 */
	private void saveAllWrongQuestions() {
		// Results from an earlier exam are cleared first. With no wrong ids the field is set to
		// null rather than left as an empty list.
		if (AppState.examPapers != null) AppState.examPapers.clear();
		if (allTemp != null && allTemp.length() > 0) {
			AppState.examPapers = suallarDao.queryByIds(allTemp
					.toString());
		} else {
			AppState.examPapers = null;
		}
	}

	/**
	 * 提交试卷
	 */
	final void submitPaper() {
		// The periodic task is removed first so it stops changing counts while the result is being
		// worked out.
		exerciseHandler.removeCallbacks(task);
		// task counts up every 500 ms
		usedTime = counts / 2;
		// convert reads usedTime, so it must run after usedTime is set. Both AppState writes must
		// finish before startActivity so the result screen can read them.
		convert();
		saveAllWrongQuestions();

		Intent intent = new Intent(context, WyResultActivity.class);
		intent.putExtra("score", score);
		startActivity(intent);
		finish();
	}

	/**
	 * 将用时转换为显示文字
	 */
	private void convert() {
		AppState.currentMessage = "0";
		// Whole minutes get only the first suffix. For example, usedTime 120 gives "2" plus that
		// suffix, while 125 gives "2" and "5", each followed by its own suffix.
		if (usedTime % 60 == 0) {
			AppState.currentMessage = String.valueOf(usedTime / 60) + "  \u0645\u0649\u0646\u06c7\u062a   ";
		} else {
			AppState.currentMessage = String.valueOf(usedTime / 60) + "  \u0645\u0649\u0646\u06c7\u062a   "
					+ String.valueOf(usedTime % 60) + "  \u0633\u0649\u0643\u0646\u06c7\u062a  ";
		}
	}

	/**
	 * 提交确认框
	 */
	private void showConfirm() {
		// Confirmation dialog for handing in the paper, built like the auto-submit dialog but with
		// its own window animation.
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		final Window window1 = dialog.getWindow();
		dialog.setContentView(R.layout.dialog_style_cofim_submit);
		WindowManager.LayoutParams params = window1.getAttributes();
		params.width = Utils.getWindowWidth(context) - 40;
		window1.setGravity(Gravity.CENTER);
		window1.setWindowAnimations(R.style.dialogNewStyle);
		if (!isFinishing()) {
			dialog.show();
		}
		dialog.setCancelable(false);
		TextView tip = (TextView) window1.findViewById(R.id.tvMsg);
		TextView titleTextView = (TextView) window1.findViewById(R.id.tvTitle);
		titleTextView.setText(R.string.mn_dialog_title);
		Button cancel1 = (Button) window1.findViewById(R.id.btnDismiss);
		Button confirm1 = (Button) window1.findViewById(R.id.btnCommit);
		// The number appended is the count of unanswered questions, for example 100 questions with
		// 37 answered gives 63.
		tip.setText("\u0633\u06c7\u0626\u0627\u0644\u0649\u0646\u0649 \u0626\u0649\u0634\u0644\u06d5\u067e \u0628\u0648\u0644\u0627\u0644\u0649\u0645\u062f\u0649\u06ad\u0649\u0632 \u060c\u0626\u0649\u0645\u062a\u06be\u0627\u0646 \u0642\u06d5\u063a\u06d5\u0632\u0646\u0649 \u062a\u0627\u067e\u0634\u06c7\u0631\u0627\u0645\u0633\u0649\u0632\u061f"
				+ (suallarModelList.size() - answerCount) + "\u0633\u0632 \u064a\u06d5\u0646\u06d5");
		// Three buttons are wired here: "close" gets an OK listener, "btnCommit" gets the submit
		// confirmation, and "btnDismiss" gets a dismiss listener.
		Button cancel = (Button) window1.findViewById(R.id.close);
		cancel1.setText(R.string.wyCancle);
		cancel.setOnClickListener(new MockExamDialogOkListener(this, dialog));

		confirm1.setText(R.string.confirm_jiaoJuan1);
		confirm1.setOnClickListener(new MockExamSubmitConfirmListener(this, dialog));

		cancel1.setOnClickListener(new MockExamDialogDismissListener(this, dialog));
	}

	/**
	 * 保存数据并退出
	 */
	private void saveAndExit() {

		// Stores po in one of four AppState counters chosen by view_Num. Values outside 0 to 3
		// change nothing.
		switch (view_Num) {
		case 0:
			AppState.unansweredCount = po;
			break;
		case 1:
			AppState.skippedCount = po;
			break;
		case 2:
			AppState.markedCount = po;
			break;
		case 3:
			AppState.reviewCount = po;
			break;
		default:
			break;
		}

		Log.d(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>collectedOk>>>>>>>>>>>>>>>", collectOk.toString());
		Log.d(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>collectedNo>>>>>>>>>>>>", collectNo.toString());
		
		// Collect changes are written to the database only here, so the collected ids are kept
		// only when the activity leaves through this method.
		if (collectOk != null && !("".equals(collectOk.toString()))) {
			suallarDao.markCollected(collectOk.toString());
		}

		if (collectNo != null && !("".equals(collectNo.toString()))) {
			suallarDao.clearCollectedById(null);
		}

		// Result code 2 is set before finish so the calling activity receives it.
		setResult(2);

		finish();

	}

	@Override
	protected void onDestroy() {
		// saveAndExit runs here too, so after a back press or the up button it runs a second time.
		// Anything added to it must tolerate being repeated.
		super.onDestroy();
		saveAndExit();
		exerciseHandler.removeCallbacks(task);
		// Stops the countdown that initData started.
		timeCountdown.cancel();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event acts, because events with a repeat count above zero are
		// skipped. The method returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			saveAndExit();
		}

		return false;
	}

	/**
	 * 显示题号选择对话框
	 */
	private void showModelDialog() {
		// Full-width question-number dialog. It is shown before its content is set, and its width
		// comes from the default display.
		Dialog dialog = new Dialog(this, R.style.mydialog);
		dialog.show();
		Display defaultDisplay = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
		attributes.width = defaultDisplay.getWidth();
		dialog.getWindow().setAttributes(attributes);
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		window.setContentView(R.layout.layout_exercise_model);
		TextView numText = (TextView) window.findViewById(R.id.textView1);
		RelativeLayout closeLayout = (RelativeLayout) window.findViewById(R.id.close);
		GridView gridView = (GridView) window.findViewById(R.id.gridview1);
		LinearLayout openNumLayout = (LinearLayout) window.findViewById(R.id.openNumLayout);
		QuestionViewUtils.setQuestionNum(context, "1", numText, gridView, openNumLayout);
		// The header is 1-based, for example po 4 with 50 questions shows "5/50".
		numText.setText((po + 1) + "/" + suallarModelList.size());
		modelGridAdapter = new QuestionGridAdapter(context, suallarModelList.size(), suallarModelList);
		gridView.setAdapter(modelGridAdapter);
		// The grid highlights the current question and marks the ids in doneIdss as answered.
		modelGridAdapter.setSelectedPosition(po);
		modelGridAdapter.setAnsweredIds(doneIdss);
		gridView.setSelection(po + 1);
		modelGridAdapter.notifyDataSetChanged();
		// Grid taps and the close area are handled by separate listener objects, each given this
		// activity and the dialog.
		gridView.setOnItemClickListener(new MockExamItemClickListener(this, dialog));
		closeLayout.setOnClickListener(new MockExamDialogCancelListener(this, dialog));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llSumit:
			showConfirm();
			break;
		case R.id.btnModel:
			showModelDialog();
			break;
		case R.id.put_big:
			// 放大字体，最大为5级
			if (zoomLevel == 0) {
				zoomLevel = 1;
			} else if (zoomLevel == 1) {
				zoomLevel = 2;
			} else if (zoomLevel == 2) {
				zoomLevel = 3;
			} else if (zoomLevel == 3) {
				zoomLevel = 4;
			} else if (zoomLevel == 4) {
				zoomLevel = 5;
			}
			simuPagerAdapter.notifyDataSetChanged();
			break;
		case R.id.put_smal:
			// 缩小字体，最小为0级
			if (zoomLevel == 5) {
				zoomLevel = 4;
			} else if (zoomLevel == 4) {
				zoomLevel = 3;
			} else if (zoomLevel == 3) {
				zoomLevel = 2;
			} else if (zoomLevel == 2) {
				zoomLevel = 1;
			} else if (zoomLevel == 1) {
				zoomLevel = 0;
			}
			simuPagerAdapter.notifyDataSetChanged();
			break;
		case R.id.home_as_up:
			saveAndExit();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取preference设置项的内容
	 * @param k
	 * @param v
	 * @return
	 */
	protected String getPreference(String k, String v) {
		// Returns null when the key v is missing from the preference file k, so callers must
		// handle null.
		SharedPreferences preferences = getSharedPreferences(k, Activity.MODE_PRIVATE);
		String text = preferences.getString(v, null);
		return text;
	}

	/**
	 * 保存preference设置项的内容
	 * @param k
	 * @param v
	 * @param vv
	 */
	protected void putPreference(String k, String v, String vv) {
		// commit writes synchronously and blocks until the value is stored.
		SharedPreferences preferences1 = getSharedPreferences(k, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences1.edit();
		editor.putString(v, vv);
		editor.commit();
	}

	/**
	 * 切换收藏状态
	 */
	private void toggleCollect(ExaminationPaperModel model) {
		// Moves the model's id between collectOk and collectNo and flips the model's flag, so the
		// last toggle decides what saveAndExit writes. A null model is ignored.
		if (model != null) {
			if (!model.getCollected()) {
				StringUtils.addId(String.valueOf(model.getId()), collectOk);
				StringUtils.removeId(String.valueOf(model.getId()), collectNo);
				ivCollect.setBackgroundResource(R.drawable.lianxi_collect_on);
				model.setCollected(true);
				collectText.setText("取消");
			} else {
				StringUtils.removeId(String.valueOf(model.getId()), collectOk);
				StringUtils.addId(String.valueOf(model.getId()), collectNo);
				ivCollect.setBackgroundResource(R.drawable.lianxi_collect);
				model.setCollected(false);
				collectText.setText("收藏");
			}
		}
	}

	/**
	 * 显示收藏状态
	 */
	private void showCollectState(ExaminationPaperModel model) {
		// Redraws the collect icon and label from the model's current flag without changing any
		// lists.
		if (model != null) {
			if (model.getCollected()) {
				ivCollect.setBackgroundResource(R.drawable.lianxi_collect_on);
				collectText.setText("取消");
			} else {
				ivCollect.setBackgroundResource(R.drawable.lianxi_collect);
				collectText.setText("收藏");
			}
		}
	}

	/**
	 * 显示或隐藏最佳答案
	 */
	private void showBestAnswer(View view, ExaminationPaperModel model, boolean show) {
		// The holder comes from the view's tag. When hiding, only rl_best_answer becomes INVISIBLE
		// and llb_best_answer keeps its visibility.
		RelativeLayout bestAnswerLayout = (RelativeLayout) findViewById(R.id.rl_best_answer);
		ViewHolder holder = (ViewHolder) view.getTag();
		if (show) {
			holder.llb_best_answer.setVisibility(View.VISIBLE);
			holder.rl_best_answer.setVisibility(View.VISIBLE);
			if (model != null) {
				holder.tv_bestanswer.setText(model.getJiaDa());
				showDifficulty(model, holder);
			}
		} else {
			holder.rl_best_answer.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 设置已做过题的正确错误状态显示
	 * 
	 * @param holder
	 * @param model
	 */
	private void showAnswerStyle(ViewHolder holder, SuallarModel model) {
		// Redraws a graded single-answer question. The correct letter's option gets the right
		// drawable and colour, and a different chosen letter gets the wrong drawable and colour.
		// For example, right "C" with chosen "A" marks option three right and option one wrong.
		QuestionViewUtils.setInitView(holder, model, context);
		String rightAnswer = model.getRightAnswer();
		if ("A".equals(rightAnswer)) {// 正确答案：A
			if ("A".equals(model.getSelectAnswers())) {
				holder.tv_one_cirle.setText("");
				holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
				holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
			} else if ((!"A".equals(model.getSelectAnswers()))
					&& (!"A".equals(""))) {
				if ("B".equals(model.getSelectAnswers())) {
					holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);
					holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_one_cirle.setText("");
					holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_two_cirle.setText("");
					holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
				} else if ("C".equals(model.getSelectAnswers())) {
					holder.tv_three_cirle.setBackgroundResource(R.drawable.wrong);
					holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_one_cirle.setText("");
					holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_three_cirle.setText("");
					holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_wrong_color));

				} else if ("D".equals(model.getSelectAnswers())) {
					holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_four_cirle.setBackgroundResource(R.drawable.wrong);
					holder.tv_one_cirle.setText("");
					holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_four_cirle.setText("");
					holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
				}
			}
		}
		if ("B".equals(rightAnswer)) {// 正确答案：B
			if ("B".equals(model.getSelectAnswers())) {
				holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
				holder.tv_two_cirle.setText("");
				holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
			} else if (!"B".equals(model.getSelectAnswers())
					&& (!("B".equals("")))) {
				if ("A".equals(model.getSelectAnswers())) {
					holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);
					holder.tv_two_cirle.setText("");
					holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_one_cirle.setText("");
					holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
				} else if ("C".equals(model.getSelectAnswers())) {
					holder.tv_three_cirle.setBackgroundResource(R.drawable.wrong);
					holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_two_cirle.setText("");
					holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_three_cirle.setText("");
					holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
				} else if ("D".equals(model.getSelectAnswers())) {
					holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_four_cirle.setBackgroundResource(R.drawable.wrong);
					holder.tv_two_cirle.setText("");
					holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_four_cirle.setText("");
					holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
				}
			}
		}
		if ("C".equals(rightAnswer)) {// 正确答案：C
			if ("C".equals(model.getSelectAnswers())) {
				holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
				holder.tv_three_cirle.setText("");
				holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
			} else if (!"C".equals(model.getSelectAnswers())
					&& (!("C".equals("")))) {
				if ("A".equals(model.getSelectAnswers())) {
					holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);
					holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_three_cirle.setText("");
					holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_one_cirle.setText("");
					holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
				} else if ("B".equals(model.getSelectAnswers())) {
					holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);
					holder.tv_three_cirle.setText("");
					holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_two_cirle.setText("");
					holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
				} else if ("D".equals(model.getSelectAnswers())) {
					holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_four_cirle.setBackgroundResource(R.drawable.wrong);
					holder.tv_three_cirle.setText("");
					holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_four_cirle.setText("");
					holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
				}
			}
		}
		if ("D".equals(rightAnswer)) {// 正确答案：D
			if ("D".equals(model.getSelectAnswers())) {
				holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
				holder.tv_four_cirle.setText("");
				holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
			} else if (!"D".equals(model.getSelectAnswers())
					&& (!("D".equals("")))) {
				if ("A".equals(model.getSelectAnswers())) {
					holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);
					holder.tv_four_cirle.setText("");
					holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_one_cirle.setText("");
					holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
				} else if ("B".equals(model.getSelectAnswers())) {
					holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);
					holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_four_cirle.setText("");
					holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_two_cirle.setText("");
					holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
				} else if ("C".equals(model.getSelectAnswers())) {
					holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_three_cirle.setBackgroundResource(R.drawable.wrong);
					holder.tv_four_cirle.setText("");
					holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_three_cirle.setText("");
					holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
				}
			}
		}

		// 显示选中状态
		if ("A".equals(model.getSelectAnswers())) {
			QuestionViewUtils.showItemDownStyle(holder, 1, context);
		} else if ("B".equals(model.getSelectAnswers())) {
			QuestionViewUtils.showItemDownStyle(holder, 2, context);
		} else if ("C".equals(model.getSelectAnswers())) {
			QuestionViewUtils.showItemDownStyle(holder, 3, context);
		} else if ("D".equals(model.getSelectAnswers())) {
			QuestionViewUtils.showItemDownStyle(holder, 4, context);
		}
	}

	/**
	 * 不能再选中
	 * 
	 * @param holder
	 */
	private void disableOptionTouch(ViewHolder holder) {

		// Removes only the touch listeners; click listeners set in getView stay in place.
		holder.llone.setOnTouchListener(null);
		holder.lltwo.setOnTouchListener(null);
		holder.llthree.setOnTouchListener(null);
		holder.llfour.setOnTouchListener(null);

	}

	/**
	 * 显示大图
	 * 
	 * @param holder
	 * @param model
	 */
	private void showBigImage(ViewHolder holder, SuallarModel model) {

		// The image is loaded from AppState.currentUrl plus "wy_imgss/" and the question's picture
		// path. When loading returns null the dialog still shows, but with no image.
		imageDialog = new AlertDialog.Builder(context).create();
		imageDialog.show();
		Window window = imageDialog.getWindow();
		window.setContentView(R.layout.imageshower);
		WindowManager wm = getWindowManager();
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		bigImageView = (DragImageView) window.findViewById(R.id.big_image);

		Bitmap bm = ZIP.getLoacalBitmap(AppState.currentUrl + "wy_imgss/" + model.getPicPath());

		if (bm != null) {
			// Scaled to fit within the screen minus 100 px wide and 210 px high, for example 980 x
			// 1710 on a 1080 x 1920 display.
			Bitmap bitmap = BitmapUtil.big(bm, screenWidth - 100,
					screenHeight
                    - 210);
			bigImageView.setImageBitmap(bitmap);
			bigImageView.setmActivity(WyMockExaminationDoActivity.this);
			viewTreeObserver = bigImageView.getViewTreeObserver();
			// The layout listener runs once the image view has been laid out.
			viewTreeObserver.addOnGlobalLayoutListener(new MockExamScreenMeasureListener(this));
		}

	}

	/**
	 * 题目选项点击事件
	 * 
	 * @param view
	 */
	private void onClick(ViewHolder holder, ExaminationPaperModel model, View view) {
		// Handles a multi-answer question. Taps on options build doAnswers, and the commit button
		// compares it with getAnswerTrue as strings.
		String rightAnswer = String.valueOf(model.getAnswerTrue());
		switch (view.getId()) {
		case R.id.btnCommit: // 提交答案
			holder.rl_video_in.setBackgroundColor(context.getResources().getColor(R.color.videoview_bg));

			if (doAnswers.equals(rightAnswer)) { // 选择正确答案

				// A match shows the correct options and counts a point through showWrong. A
				// mismatch goes to showResult, which counts a wrong answer. Both paths lock the
				// question with "no", hide the commit button and clear the selection state.
				showWrong(holder, rightAnswer); // 显示正确答案

				model.setClicked("no");

				holder.btnCommit.setVisibility(View.GONE);
				optionOneSelected = false;
				optionTwoSelected = false;
				optionThreeSelected = false;
				optionFourSelected = false; // 重置各标志位
				QuestionViewUtils.setdisable(holder);

				doAnswers = ""; // 重置doAnswers
			} else { // 选择错误答案
				showResult(holder, model, rightAnswer, doAnswers);
				model.setClicked("no");
				holder.btnCommit.setVisibility(View.GONE);
				optionOneSelected = false;
				optionTwoSelected = false;
				optionThreeSelected = false;
				optionFourSelected = false; // 重置各标志位
				QuestionViewUtils.setdisable(holder);
				doAnswers = ""; // 重置doAnswers
			}

			break;
		case R.id.llone:// 选择按钮：A
			// Option taps act only while the model is "ok", that is, not yet committed. The same
			// tap first adds the digit and then removes it.
			if ("ok".equals(model.getClicked())) {
				if (!optionOneSelected) {
					doAnswers += "1"; // 改变答案字符串
					holder.llone.setBackgroundColor(context
							.getResources().getColor(R.color.item_down));
					optionOneSelected = true; // 置标志位为true
				} else {
					doAnswers = StringUtils.removeStr(doAnswers, "1"); // 改变答案字符串
					holder.llone.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
					optionOneSelected = false; // 置标志位为false
				}

				// Commit is enabled only with two or more digits, so at least two options must be
				// picked. One or none leaves the button grey and disabled.
				if (doAnswers.length() >= 2) {
					holder.btnCommit.setEnabled(true);
					holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_green);

				} else {
					holder.btnCommit.setEnabled(false);
					holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_grey);
				}

			}

			break;

		case R.id.lltwo:// 选择按钮：B

			if ("ok".equals(model.getClicked())) {
				if (!optionTwoSelected) { // 如果B未被选中
					doAnswers += "2"; // 改变相应字符串
					holder.lltwo.setBackgroundColor(context
							.getResources().getColor(R.color.item_down));
					optionTwoSelected = true; // 置标志位为true
				} else {
					doAnswers = StringUtils.removeStr(doAnswers, "2"); // 改变相应字符串
					holder.lltwo.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
					optionTwoSelected = false; // 置标志位为false
				}

				if (doAnswers.length() >= 2) {
					holder.btnCommit.setEnabled(true);
					holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_green);
				} else {
					holder.btnCommit.setEnabled(false);
					holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_grey);
				}
			}

			break;

		case R.id.llthree:// 选择按钮：C

			if ("ok".equals(model.getClicked())) {
				if (!optionThreeSelected) {
					doAnswers += "3";
					holder.llthree.setBackgroundColor(context
							.getResources().getColor(R.color.item_down));
					optionThreeSelected = true;
				} else {
					doAnswers = StringUtils.removeStr(doAnswers, "3");
					holder.llthree.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
					optionThreeSelected = false;
				}

				if (doAnswers.length() >= 2) {
					holder.btnCommit.setEnabled(true);
					holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_green);
				} else {
					holder.btnCommit.setEnabled(false);
					holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_grey);
				}
			}
			break;
		case R.id.llfour:// 选择按钮：D

			if ("ok".equals(model.getClicked())) {
				if (!optionFourSelected) {
					doAnswers += "4";
					holder.llfour.setBackgroundColor(context
							.getResources().getColor(R.color.item_down));
					optionFourSelected = true;
				} else {
					doAnswers = StringUtils.removeStr(doAnswers, "4");
					holder.llfour.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
					optionFourSelected = false;
				}

				if (doAnswers.length() >= 2) {
					holder.btnCommit.setEnabled(true);
					holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_green);
				} else {
					holder.btnCommit.setEnabled(false);
					holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_grey);
				}
			}
			break;

		default:
			break;

		}

	}

	/**
	 * 显示正确答案
	 * 
	 * @param rightAnswer
	 */
	private void showWrong(ViewHolder holder, String rightAnswer) {

		// Every option whose digit appears in rightAnswer gets the right mark, for example "24"
		// marks options two and four.
		if (rightAnswer.contains("1")) {
			holder.tv_one_cirle.setText("");
			holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
			holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
		}
		if (rightAnswer.contains("2")) {
			holder.tv_two_cirle.setText("");
			holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
			holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
		}
		if (rightAnswer.contains("3")) {
			holder.tv_three_cirle.setText("");
			holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
			holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
		}
		if (rightAnswer.contains("4")) {
			holder.tv_four_cirle.setText("");
			holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
			holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
		}

		// The sound plays only when the "type3" key in the "set_question" preference file is "1".
		if ("1".equals(getPreference("set_question", "type3"))) {

			playSound("beep.mp3");
		}


		// Adds one point for the whole question, then nextCircle checks the wrong count and
		// schedules the next step.
		score += 1;

		nextCircle();

	}

	/**
	 * 显示答错后的各选项状态
	 */
	private void showResult(ViewHolder holder, ExaminationPaperModel model, String rightAnswer, String doAnswer) {
		// For each option, a correct and chosen option gets the right mark, a correct but
		// unmatched option gets only the right title colour, and any other option gets the wrong
		// mark. Example: right "12" with chosen "13" marks option one right, colours option two's
		// title, and marks options three and four wrong.
		holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
        if (rightAnswer.contains("1") && doAnswer.contains("1")) {
            holder.tv_one_cirle.setText("");
            holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
            holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
        }else if (rightAnswer.contains("1") && (!doAnswer.equals("1"))) {
            holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
        }else if ((!rightAnswer.contains("1")) && (!doAnswer.equals("1"))) {
            holder.tv_one_cirle.setText("");
            holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
            holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);
        }
		if (rightAnswer.contains("2") && doAnswer.contains("2")) {
            holder.tv_two_cirle.setText("");
            holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
            holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
        }else if (rightAnswer.contains("2") && (!doAnswer.equals("2"))) {
            holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
        }else if ((!rightAnswer.contains("2")) && (!doAnswer.equals("2"))) {
            holder.tv_two_cirle.setText("");
            holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
            holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);
        }
		if (rightAnswer.contains("3") && doAnswer.contains("3")) {
            holder.tv_three_cirle.setText("");
            holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
            holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
        }else if (rightAnswer.contains("3") && (!doAnswer.equals("3"))) {
            holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
        }else if ((!rightAnswer.contains("3")) && (!doAnswer.equals("3"))) {
        	holder.tv_three_cirle.setText("");
        	holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
        	holder.tv_three_cirle.setBackgroundResource(R.drawable.wrong);
        }
        if (rightAnswer.contains("4") && doAnswer.contains("4")) {
            holder.tv_four_cirle.setText("");
            holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
            holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
        }else if (rightAnswer.contains("4") && (!doAnswer.equals("4"))) {
            holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
        }else if ((!rightAnswer.contains("4")) && (!doAnswer.equals("4"))) {
            holder.tv_four_cirle.setText("");
            holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
            holder.tv_four_cirle.setBackgroundResource(R.drawable.wrong);
        }
		
		
		if ("1".equals(getPreference("set_question", "type3"))) {

			playSound("wrong.ogg");
		}
		// One wrong answer is counted per committed question, whatever the number of wrong
		// options. The id is added to allTemp after nextCircle, which only schedules work.
		wrongCount++;
		nextCircle();

		StringUtils.addId(String.valueOf(model.getId()), allTemp);

	}

	/**
	 * 延迟1秒跳转
	 */
	private void nextCircle() {
		// updateErrNum runs before scheduling so the auto-submit check uses the count just
		// updated.
		updateErrNum();
		// Timer(true) runs its thread as a daemon. Each call creates a new Timer whose task runs
		// once, 1000 ms later, off the main thread.
		timer = new Timer(true);
		MockExamPageAdvanceTask nextTask = new MockExamPageAdvanceTask(this);
		timer.schedule(nextTask, 1000);
	}

	/**
	 * 延迟1秒跳转
	 */
	private void dnextCircle() {
		// Same one-second delay as nextCircle, but it schedules a different task and skips the
		// wrong-count check.
		timer = new Timer(true);
		MockExamTimerTask advanceTask = new MockExamTimerTask(this);
		timer.schedule(advanceTask, 1000);
	}

	/**
	 * 难度
	 */
	private void showDifficulty(ExaminationPaperModel model, ViewHolder holder) {

		if (model != null) {

			// Difficulty d sets stars d+1 to 5 to the plain star drawable and leaves stars 1 to d
			// as they are. For example, 2 resets stars 3, 4 and 5. Values outside 1 to 4 change
			// nothing.
			switch (model.getDifficulty()) {
			case 1:
				holder.iv_star_2_on
						.setBackgroundResource(R.drawable.star);
				holder.iv_star_3_on
						.setBackgroundResource(R.drawable.star);
				holder.iv_star_4_on
						.setBackgroundResource(R.drawable.star);
				holder.iv_star_5_on
						.setBackgroundResource(R.drawable.star);
				break;
			case 2:
				holder.iv_star_3_on
						.setBackgroundResource(R.drawable.star);
				holder.iv_star_4_on
						.setBackgroundResource(R.drawable.star);
				holder.iv_star_5_on
						.setBackgroundResource(R.drawable.star);
				break;
			case 3:
				holder.iv_star_4_on
						.setBackgroundResource(R.drawable.star);
				holder.iv_star_5_on
						.setBackgroundResource(R.drawable.star);
				break;
			case 4:
				holder.iv_star_5_on
						.setBackgroundResource(R.drawable.star);
				break;
			default:
				break;
			}
		}

	}

	private void playSound(String filename) {
		AssetFileDescriptor afd = null;
		MediaPlayer mp = null;
		AssetManager assetManager = this.getAssets();
		// Plays a file from assets. prepare runs synchronously, and the completion listener
		// releases the player once playback ends.
		try {

			// 分别取得音乐的FileDescriptor以及它的起始位置和长度
			afd = assetManager.openFd(filename);
			mp = new MediaPlayer();
			mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd
					.getLength());
			mp.prepare();
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer player) {
					player.release();
				}
			});
			mp.start();
		} catch (Exception e) {
			// On any failure the player is released and the error is dropped, so a missing sound
			// file only means no sound.
			if (mp != null) {
				mp.release();
			}
		} finally {
			// The asset descriptor is closed whether or not playback started; setDataSource has
			// already received it by then.
			if (afd != null) {
				try {
					afd.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 读取assets文件夹下的图片资源
	 * 
	 * @param fileName
	 * @return
	 */
	private Bitmap getAssetsCacheImage(String fileName) {
		// Returns null if the asset cannot be opened or decoded. The stream is closed in every
		// case.
		InputStream is = null;
		Bitmap image = null;
		try {
			is = this.getAssets().open(fileName);
			image = BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return image;
	}


	/**
	 * 播放视频
	 */
	private void playVideo(ViewHolder holder, String path) {

		holder.rl_video_in
				.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		// getViewoR returns 0 when there is no video for this path, and then nothing is played.
		// Otherwise its value is the resource id in the android.resource URI.
		if (BitmapUtil.getViewoR(path) != 0) {
			String uri = "android.resource://" + getPackageName()
					+ "/" + BitmapUtil.getViewoR(path);
			if (holder != null) {
				// The loading view is shown until VideoPreparedListener or VideoStateChecker hides
				// it.
				holder.showLoading.setVisibility(View.VISIBLE);
				if (holder.rl_video != null) {
					holder.rl_video.setVisibility(View.VISIBLE);
					holder.rl_video_in.setVisibility(View.GONE);
				}
				holder.videoView11.setVideoPath(uri);

				VideoPreparedListener videoPrepared = new VideoPreparedListener(this, holder);
				holder.videoView11.setOnPreparedListener(videoPrepared);

				holder.videoView11.start();

				holder.videoView11.setVisibility(View.VISIBLE);
				
				// Fixed 800 x 500 size for the inline video, whatever the video's own size.
				holder.videoView11.setVideoScale(800, 500);
				
				videoCheckruiHandler = new VideoStateChecker(holder);
				// Checked once, one second later: if the video is not playing by then the loader
				// stays visible.
				videoHandler.postDelayed(videoCheckruiHandler, 1000);
				myVideoView = holder.videoView11;
				myVideoLayout = holder.rl_video;

			}

		}
	}

	/**
	 * 显示题目图片的大图
	 * 
	 * @param imageView
	 * @param model
	 */
	private void showPreviewImage(ImageView imageView, SuallarModel model) {
		// Same as showBigImage, but it reuses one dialog and reads the image through
		// QuestionViewUtils.readImg.
		if (imageDialog == null) {
			imageDialog = new AlertDialog.Builder(context).create();
		}
		imageDialog.show();
		Window window = imageDialog.getWindow();
		window.setContentView(R.layout.imageshower);
		WindowManager wm = getWindowManager();
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		bigImageView = (DragImageView) window.findViewById(R.id.big_image);
		// 从本地取图片
		Bitmap bitmap = QuestionViewUtils.readImg(context, model.getPicPath());
		if (bitmap != null) {
			Bitmap bm = BitmapUtil.big(bitmap, screenWidth - 100,
					screenHeight - 210);
			bigImageView.setImageBitmap(bm);
			bigImageView.setmActivity(WyMockExaminationDoActivity.this);
			viewTreeObserver = bigImageView.getViewTreeObserver();
			viewTreeObserver.addOnGlobalLayoutListener(new MockExamScreenSizeListener(this));
		}
	}

	/**
	 * 设置视频显示大小，0为全屏，1为按视频比例缩放
	 */
	private void setVideoScreenMode(int mode, MyVideoView view) {
		view.getLayoutParams();
		// Mode 0 fills the whole videoScale box and sets the full-screen flag. Mode 1 fits the
		// video inside the box, 25 px shorter, keeping its aspect ratio, and clears the flag.
		// Other modes do nothing.
		switch (mode) {
		case 0:
			view.setVideoScale(videoScaleWidth, videoScaleHeight);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;
		case 1: {
			int videoWidth = view.getVideoWidth();
			int videoHeight = view.getVideoHeight();
			int width = videoScaleWidth;
			int height = videoScaleHeight - 25;
			if (videoWidth > 0 && videoHeight > 0) {
				// Cross-multiplying compares aspect ratios without division. Example: box 800 x
				// 500 and video 640 x 360 gives 320000 > 288000, so height becomes 800 * 360 / 640
				// = 450.
				if (videoWidth * height > width * videoHeight) {
					height = width * videoHeight / videoWidth;
				} else if (videoWidth * height < width * videoHeight) {
					width = height * videoWidth / videoHeight;
				}
			}
			view.setVideoScale(width, height);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back shows the auto-submit dialog instead of closing the activity.
		autoCommit();
	}

	/**
	 * Builds one page per question and grades single-answer taps. Its list is the same object as
	 * suallarModelList.
	 */
	class QuestionPagerAdapter extends BaseAdapter implements OnClickListener {
		private String clickAnswer = "-1";
		private List<SuallarModel> models;

		public QuestionPagerAdapter(List<SuallarModel> models) {
			this.models = models;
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
			// Every page reports id 0, so item ids cannot tell pages apart.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder;
			// Views are inflated only when no recycled view is given. Option clicks go to this
			// adapter's onClick, and the question image carries its holder as a tag so onClick can
			// read it.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.wyquestion_view,
						null);
				// 初始化各选项控件并赋值
				mHolder = new ViewHolder();
				QuestionViewUtils.initQuestionView(mHolder, convertView);
				QuestionViewUtils.initLayoutSize(mHolder, context);
				mHolder.btnCommit.setOnClickListener(this);
				mHolder.llone.setOnClickListener(this);
				mHolder.lltwo.setOnClickListener(this);
				mHolder.llfour.setOnClickListener(this);
				mHolder.llthree.setOnClickListener(this);
				mHolder.ivQuestion.setOnClickListener(this);
				mHolder.ivQuestion.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			// 再次进来时还原选项状态
			QuestionViewUtils.initDaAnBgSelect(mHolder);

			// 初始化数据
			SuallarModel model = new SuallarModel();
			model = models.get(position);
			if (null != model) {
				mHolder.tvQuestion.setText(model.getTestContent());
				QuestionViewUtils.initChoice(mHolder, model);
				if (model.getPicPath() != null
						&& !"".equals(model.getPicPath())) {
					mHolder.ivQuestion.setVisibility(View.VISIBLE);
					WyZIP.showImage(context, model.getPicPath(), mHolder.ivQuestion);
				} else {
					mHolder.ivQuestion.setVisibility(View.GONE);
				}
				// bindAnswerState comes after the choices are filled in, so an answered question
				// is drawn with its right and wrong marks.
				QuestionViewUtils.showQuestionType(model, mHolder);
				bindAnswerState(mHolder, model);
			}
			// Applied last on every bind, so a zoom change followed by notifyDataSetChanged
			// resizes every page.
			QuestionViewUtils.changeWyMnTextSize(zoomLevel, mHolder, context);
			return convertView;
		}

		private void bindAnswerState(ViewHolder mHolder,
				SuallarModel model) {
			if (null != model) {
				// "ok" means not yet answered and gets the plain view; any other value means
				// graded and gets the marks from showAnswerStyle.
				if ("ok".equals(model.getClicked())) {
					QuestionViewUtils.setInitView(mHolder, model, context);
				} else {
					showAnswerStyle(mHolder, model);
				}
			}
		}

		@Override
		public void onClick(View v) {
			// Taps are ignored while the flow is scrolling. The model is always taken at po, not
			// from the tapped page.
			if (!viewFlow.getIsScrolling()) {
				ViewHolder holder;
				holder = (ViewHolder) v.getTag();

				SuallarModel model = suallarModelList.get(po);

				clickAnswer = model.getRightAnswer();
				// Only single-letter answers are handled here; longer answer strings fall through
				// untouched. A null answer becomes "null", length 4, so it is ignored too.
				if (String.valueOf(clickAnswer).length() == 1) {
					switch (v.getId()) {
					case R.id.ivQuestion:
						showBigImage(holder, model);
						break;
					case R.id.llone:
						// Each option branch acts once per question. It counts the answer, stores
						// the letter, marks right and wrong, updates score or wrongCount with
						// allTemp, hides the video and calls nextCircle. It then locks the
						// question with "no" so later taps are ignored.
						if ("ok".equals(model.getClicked())) {
							answerCount += 1;
							model.setSelectAnswers("");
							model.setSelectAnswers("A");
							holder.llone
									.setBackgroundColor(context
											.getResources()
											.getColor(R.color.item_down));

							// If the right answer is not A to D, answerCount still rises and the
							// question locks, but score, wrongCount and nextCircle are left alone.
							if ("A".equals(model.getRightAnswer())) {
								holder.tv_one_cirle.setText("");
		            			holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
		            			holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
		            			
	
								score += 1;
								if (myVideoLayout != null) {
									myVideoLayout.setVisibility(View.GONE);
								}
								nextCircle();
							} else if ("B".equals(model.getRightAnswer())) {
								holder.tv_one_cirle.setText("");
		            			holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
		            			holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);
		            			holder.tv_two_cirle.setText("");
		            			holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
		            			holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
		            			holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
								wrongCount++;
								StringUtils.addId(String.valueOf(model.getId()), allTemp);
	
								if (myVideoLayout != null) {
									myVideoLayout.setVisibility(View.GONE);
								}
								nextCircle();
	
							} else if ("C".equals(model.getRightAnswer())) {
								holder.tv_one_cirle.setText("");
		            			holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
		            			holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);
		            			holder.tv_three_cirle.setText("");
		            			holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
		            			holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
		            			holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
	
								wrongCount++;
								StringUtils.addId(String.valueOf(model.getId()), allTemp);
	
								if (myVideoLayout != null) {
									myVideoLayout.setVisibility(View.GONE);
								}
								nextCircle();
	
							} else if ("D".equals(model.getRightAnswer())) {
								holder.tv_one_cirle.setText("");
		            			holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
		            			holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);
		            			holder.tv_four_cirle.setText("");
		            			holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
		            			holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
		            			holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
	
								StringUtils.addId(String.valueOf(model.getId()), allTemp);
	
								wrongCount++;
	
								if (myVideoLayout != null) {
									myVideoLayout.setVisibility(View.GONE);
								}
								nextCircle();
							}
							QuestionViewUtils.setdisable(holder);
							model.setClicked("no");
						}

						Log.i(">>>>>>>>>>>>>>>>>llone", "llone");
						break;
					case R.id.lltwo:
						if ("ok".equals(model.getClicked())) {

							answerCount += 1;
							holder.lltwo
									.setBackgroundColor(context
											.getResources()
											.getColor(R.color.item_down));
							model.setSelectAnswers("");
							model.setSelectAnswers("B");
							if ("A".equals(model.getRightAnswer())) {
								holder.tv_two_cirle.setText("");
		            			holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
		            			holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);
		            			holder.tv_one_cirle.setText("");
		            			holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
		            			holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
		            			holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
	
								wrongCount++;

								StringUtils.addId(String.valueOf(model.getId()), allTemp);

								if (myVideoLayout != null) {
									myVideoLayout.setVisibility(View.GONE);
								}
								nextCircle();
	
							} else if ("B".equals(model.getRightAnswer())) {
								holder.tv_two_cirle.setText("");
		            			holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
		            			holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
	
		            			score += 1;
								if (myVideoLayout != null) {
									myVideoLayout.setVisibility(View.GONE);
								}
								nextCircle();
	
							} else if ("C".equals(model.getRightAnswer())) {
								holder.tv_two_cirle.setText("");
		            			holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
		            			holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);
		            			holder.tv_three_cirle.setText("");
		            			holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
		            			holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
		            			holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
	
								wrongCount++;

								StringUtils.addId(String.valueOf(model.getId()), allTemp);
	
								if (myVideoLayout != null) {
									myVideoLayout.setVisibility(View.GONE);
								}
								nextCircle();
							} else if ("D".equals(model.getRightAnswer())) {
								holder.tv_two_cirle.setText("");
		            			holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
		            			holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);
		            			holder.tv_four_cirle.setText("");
		            			holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
		            			holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
		            			holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
		            			StringUtils.addId(String.valueOf(model.getId()), allTemp);
		            			wrongCount++;
								if (myVideoLayout != null) {
									myVideoLayout.setVisibility(View.GONE);
								}
								nextCircle();
							}
	
							QuestionViewUtils.setdisable(holder);
							model.setClicked("no");
						}
						Log.i(">>>>>>>>>>>>>>>>>lltwo", "lltwo");
						break;
					case R.id.llthree:
						if ("ok".equals(model.getClicked())) {
							answerCount += 1;
							model.setSelectAnswers("");
							model.setSelectAnswers("C");
							holder.llthree
									.setBackgroundColor(context
											.getResources()
											.getColor(R.color.item_down));
							if ("A".equals(model.getRightAnswer())) {
								holder.tv_three_cirle.setText("");
		            			holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
		            			holder.tv_three_cirle.setBackgroundResource(R.drawable.wrong);
		            			holder.tv_one_cirle.setText("");
		            			holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
		            			holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
		            			holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
	
								wrongCount++;
								StringUtils.addId(String.valueOf(model.getId()), allTemp);
	
								if (myVideoLayout != null) {
									myVideoLayout.setVisibility(View.GONE);
								}
								nextCircle();
							} else if ("B".equals(model.getRightAnswer())) {
								holder.tv_three_cirle.setText("");
		            			holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
		            			holder.tv_three_cirle.setBackgroundResource(R.drawable.wrong);
		            			holder.tv_two_cirle.setText("");
		            			holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
		            			holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
		            			holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
	
		            			StringUtils.addId(String.valueOf(model.getId()), allTemp);
		            			wrongCount++;
	
								if (myVideoLayout != null) {
									myVideoLayout.setVisibility(View.GONE);
								}
								nextCircle();
							} else if ("C".equals(model.getRightAnswer())) {
								holder.tv_three_cirle.setText("");
		            			holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
		            			holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
		            			score += 1;
							
								if (myVideoLayout != null) {
									myVideoLayout.setVisibility(View.GONE);
								}
								if (myVideoLayout != null) {
									myVideoLayout.setVisibility(View.GONE);
								}
								nextCircle();
							} else if ("D".equals(model.getRightAnswer())) {
								holder.tv_three_cirle.setText("");
		            			holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
		            			holder.tv_three_cirle.setBackgroundResource(R.drawable.wrong);
		            			holder.tv_four_cirle.setText("");
		            			holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
		            			holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
		            			holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
	
		            			StringUtils.addId(String.valueOf(model.getId()), allTemp);
		            			wrongCount++;
	
								if (myVideoLayout != null) {
									myVideoLayout.setVisibility(View.GONE);
								}
								nextCircle();
							}
							QuestionViewUtils.setdisable(holder);
							model.setClicked("no");
						}
						Log.i(">>>>>>>>>>>>>>>>>llthree", "llthree");
						break;

					case R.id.llfour:
						if ("ok".equals(model.getClicked())) {

							answerCount += 1;
							model.setSelectAnswers("");
							model.setSelectAnswers("D");

							holder.llfour
									.setBackgroundColor(context
											.getResources()
											.getColor(R.color.item_down));
							if ("A".equals(model.getRightAnswer())) {
								holder.tv_four_cirle.setText("");
		            			holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
		            			holder.tv_four_cirle.setBackgroundResource(R.drawable.wrong);
		            			holder.tv_one_cirle.setText("");
		            			holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
		            			holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
		            			holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
	
		            			StringUtils.addId(String.valueOf(model.getId()), allTemp);
		            			wrongCount++;
	
								if (myVideoLayout != null) {
									myVideoLayout.setVisibility(View.GONE);
								}
								nextCircle();
							} else if ("B".equals(model.getRightAnswer())) {
								holder.tv_four_cirle.setText("");
		            			holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
		            			holder.tv_four_cirle.setBackgroundResource(R.drawable.wrong);
		            			holder.tv_two_cirle.setText("");
		            			holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
		            			holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
		            			holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
	
		            			StringUtils.addId(String.valueOf(model.getId()), allTemp);
		            			wrongCount++;
	
								if (myVideoLayout != null) {
									myVideoLayout.setVisibility(View.GONE);
								}
								nextCircle();
	
							} else if ("C".equals(model.getRightAnswer())) {
								holder.tv_four_cirle.setText("");
		            			holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
		            			holder.tv_four_cirle.setBackgroundResource(R.drawable.wrong);
		            			holder.tv_three_cirle.setText("");
		            			holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
		            			holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
		            			holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
	
								wrongCount++;
	
								if (myVideoLayout != null) {
									myVideoLayout.setVisibility(View.GONE);
								}
								nextCircle();
								StringUtils.addId(String.valueOf(model.getId()), allTemp);
							} else if ("D".equals(model.getRightAnswer())) {
								holder.tv_four_cirle.setText("");
		            			holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
		            			holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
		            			// Of the four correct branches, only this one for option D plays
		            			// the sound.
		            			if ("1".equals(getPreference("set_question", "type3"))) {
		            			
		    						playSound("beep.mp3");
		    					}
								score += 1;

								if (myVideoLayout != null) {
									myVideoLayout.setVisibility(View.GONE);
								}
								nextCircle();
							}
	
							QuestionViewUtils.setdisable(holder);
							model.setClicked("no");
						}
						Log.i(">>>>>>>>>>>>>>>>>llthree", "llthree");
						break;
					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * 考试倒计时
	 */
	class ExamCountdownTimer extends AdvancedCountdownTimer {
		public ExamCountdownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Time-up replaces message before autoCommit, so the dialog shows the time-up text
			// instead of the wrong-count text.
			timetext.setText("00:00");
			message = "考试时间已到!";
			autoCommit();

		}

		@Override
		public void onTick(long millisUntilFinished, int mpo) {
            // Example: 2,699,000 ms left is 2699 s, which gives hour 0, min 44 and se 59 and shows
            // "44:59". Hours are dropped from the text.
            long hour = millisUntilFinished / 1000 / SECONDS_PER_HOUR;
            long min = (millisUntilFinished / 1000 - SECONDS_PER_HOUR * hour) / 60;
            long se = millisUntilFinished / 1000 - hour * SECONDS_PER_HOUR - SECONDS_PER_MINUTE * min;
            timetext.setVisibility(View.VISIBLE);
            ivClock.setVisibility(View.VISIBLE);
            
            String smin;
            String sse;
            // Values under 10 get a leading zero so both fields stay two digits, for example 5
            // becomes "05".
            if (min < 10) {
                smin = "0"+min;
            }else {
                smin =min+"";
            }
            
            if (se < 10) {
                sse = "0" +se;
            }else {
                sse = se+"";
            }
            timetext.setText(smin+":"+sse);
		}
	}

	/**
	 * Sets the video to loop once it is ready, hides the loader and shows the video area.
	 */
	class VideoPreparedListener implements OnPreparedListener {
		private ViewHolder holder;

		VideoPreparedListener(WyMockExaminationDoActivity activity, ViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			mp.setLooping(true);
			holder.showLoading.setVisibility(View.GONE);
			holder.rl_video_in.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Runs once. It shows the video area if the video is playing, otherwise it shows the loader
	 * and makes the area INVISIBLE.
	 */
	class VideoStateChecker implements Runnable {
		private ViewHolder holder;

		VideoStateChecker(ViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public void run() {
			if (holder.videoView11.isPlaying() == true) {
				holder.showLoading.setVisibility(View.GONE);
				holder.rl_video_in.setVisibility(View.VISIBLE);
			} else {
				holder.showLoading.setVisibility(View.VISIBLE);
				holder.rl_video_in.setVisibility(View.INVISIBLE);
			}

		}
	}

}
