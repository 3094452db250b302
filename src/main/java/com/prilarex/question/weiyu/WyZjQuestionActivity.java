/*
 * Runs a timed mock exam where each page of a ViewFlow shows one question, drawn by
 * QuestionAdapter from a list that QuestionDao loads according to the "selectType" extra.
 * Single-choice taps are graded at once. Each tap updates correctCount, wrongCount and wrongIds,
 * then locks the question by setting its clicked flag to "no". An ExamCountdownTimer of 45 or 30
 * minutes shows the remaining time, and refreshTask counts elapsed seconds on uiHandler. When time
 * runs out or ten answers are wrong, a dialog offers to submit. submitExam stores the elapsed time
 * and the wrong-question models in AppState and opens WyResultActivity with the score. Every exit
 * path, including onDestroy, goes through saveAndExit, which writes favourite changes back through
 * QuestionDao.
 */
package com.prilarex.question.weiyu;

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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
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
import java.util.TimerTask;

import org.taptwo.android.widget.ViewFlow;

/**
 * Activity that is its own click listener for the header controls: submit, answer sheet, font size
 * and back. Option taps are handled by QuestionAdapter instead.
 */
public class WyZjQuestionActivity extends BaseActivity  implements View.OnClickListener {


	private Button backButton;
	private TextView titleText;

	/**
	 * Pager that shows one question view per page. Its switch listener keeps currentIndex and
	 * numberText in step with the visible page.
	 */
	ViewFlow viewFlow;
	boolean answerLocked;
	private ImageView collectIcon;
	private TextView collectText;
	private RelativeLayout collectLayout;
	/**
	 * Adapter over the same list object as the list field. Any call that changes the stored answer
	 * state must be followed by notifyDataSetChanged to redraw the page.
	 */
	private WyZjQuestionActivity.QuestionAdapter mAdapter;
	private RelativeLayout modelEntry;

	private ImageView modelButton;

	/**
	 * Questions of the current exam. loadExamData replaces this reference, and
	 * showConfirmSubmitDialog uses its size for the count of unanswered questions.
	 */
	List<SuallarModel> list;
	private RelativeLayout smallLayout,bigLayout;
	private RelativeLayout modelContainer;
	private Button bigButton;
	private Button smallButton;
	private RelativeLayout optionLayout;

	private RelativeLayout submitLayout;
	private QuestionDao dataService;
	private ImageView submitIcon;

	private TextView timerText;



	private TextView errorDescText;

	private ViewTreeObserver viewTreeObserver;

	TextView numberText;


	private AlertDialog imageDialog;
	/**
	 * Used by onTick and saveElapsedTime to split a count of seconds into hours, minutes and
	 * seconds.
	 */
	private static final int SECONDS_PER_MINUTE = 60;
	private static final int SECONDS_PER_HOUR = 3600;

	/**
	 * The two modes that applyVideoScale switches on.
	 */
	private static final int SCALE_FULL = 0;
	private static final int SCALE_FIT = 1;

	/**
	 * Screen size read by applyVideoScale. The shown code only ever holds the initial 0 here.
	 */
	private static int screenWidth = 0;
	private static int screenHeight = 0;

	/**
	 * Toggle flags for the four options of a multi-select question, read by onItemOptionClick.
	 * They are cleared by bindItemState and after each commit.
	 */
	private boolean optionOneSelected=false;
	private boolean optionTwoSelected=false;
	private boolean optionThreeSelected=false;
	private boolean optionFourSelected=false;

	int userAnswer ;
	/**
	 * Index of the visible page. The single-choice click handler reads the question from here
	 * rather than from the clicked view's position.
	 */
	int currentIndex = 0;

	/**
	 * Seconds since onCreate, counted by refreshTask. It is frozen in submitExam before
	 * saveElapsedTime formats it.
	 */
	int elapsedSeconds;

	private int wrongCount;

	private List<ExaminationPaperModel> examPapers;
	
	/**
	 * Option digits in tap order for a multi-select question; tapping options 2 and then 4 gives
	 * "24". At commit the whole string is compared with the stored answer using equals.
	 */
	private String selectedOptions="";
	/**
	 * 2,700,000 ms is 45 minutes. loadExamData may lower it to 1,800,000 ms, which is 30 minutes,
	 * before the countdown starts.
	 */
	private int examDurationMs=2700000;
	private int chapterId;
	/**
	 * saveAndExit has cases for 0 to 3 only. With this initial -1, none of the AppState counters
	 * is written.
	 */
	private int returnCode=-1;


	private String pendingText="";
	private Context context;
	/**
	 * Font step from 0 to 5. The put_big and put_smal buttons move it one step, and getView
	 * applies it to each page.
	 */
	private int textSizeLevel=0;
	private String selectType="0";
	private boolean flagP=false;
	private LinearLayout itemContainer;
	DragImageView bigImageView;
	int displayWidth;
	int displayHeight;
	MyVideoView videoView;
	RelativeLayout videoLayout;
	VideoStatusChecker videoStatusChecker;
	private int correctCount;
	/**
	 * Handed to the answer-sheet grid adapter as its set of answered ids.
	 */
	private StringBuilder selectedIds=new StringBuilder();
	private String carType="c1c2";
	private ExamCountdownTimer countdownTimer;
	private Button spareButton;

	/**
	 * Per-page views indexed by bindItemState.
	 */
	private View[] itemViews;
	/**
	 * Counts single-choice questions answered for the first time. A tap on a locked question does
	 * not increase it.
	 */
	private int answerCount=0;
	private long one=0L;
	private long two=0L;
	private long three=0L;
	private long four=0L;
	private long five=0L;
	/**
	 * Ids of wrongly answered questions, built with StringUtils.addId. saveWrongQuestions passes
	 * the string to QuestionDao.queryByIds.
	 */
	private StringBuilder wrongIds=new StringBuilder();
	/**
	 * Text for the auto-submit dialog. The default announces automatic submission after too many
	 * wrong answers. ExamCountdownTimer.onFinish replaces it with the time-up text before it shows
	 * the dialog.
	 */
	private String message="错题超过10分，自动提交试卷";
	private String nowBegion="";
	private boolean celarOrNot=true;
	int flagE=0;
	/**
	 * Self-rescheduling one-second tick. It must be removed from uiHandler in submitExam and
	 * onDestroy, or it keeps running after the exam ends.
	 */
	Runnable refreshTask=new Runnable() {
		
		@Override
		public void run() {
			
			elapsedSeconds++;
			// Reposting from inside run keeps the tick going. Each run adds one second.
			uiHandler.postDelayed(this, 1000);
		}
	};
	/**
	 * Holds only the most recently created one-shot timer. Each call to scheduleNextRefresh or
	 * scheduleLoadNext replaces it.
	 */
	Timer taskTimer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_choice_wy_exam);
		// Views must be bound first, because loadExamData sets the adapter on viewFlow and writes
		// numberText.
		initViews();
		loadExamData();
		// The first elapsed tick comes one second after creation, so elapsedSeconds counts whole
		// seconds shown on screen.
		uiHandler.postDelayed(refreshTask, 1000);
	}



	/**
	 * Binds header and pager views and attaches click listeners. It also creates the QuestionDao
	 * used for every later database call.
	 */
	private void initViews() {
		context=this;



		dataService = new QuestionDao(this);

		// llModel is looked up twice, here as modelEntry and again as modelContainer. Both fields
		// refer to the same view.
		modelEntry = (RelativeLayout) findViewById(R.id.llModel);
		modelEntry.setOnClickListener(this);
		smallLayout=(RelativeLayout)findViewById(R.id.put_small_layout);
		bigLayout=(RelativeLayout)findViewById(R.id.put_big_layout);

		bigButton=(Button)findViewById(R.id.put_big);
		smallButton=(Button)findViewById(R.id.put_smal);
		bigButton.setOnClickListener(this);
		smallButton.setOnClickListener(this);
		submitLayout = (RelativeLayout) findViewById(R.id.llSumit);
		submitLayout.setOnClickListener(this);
		// The header submit area starts hidden. The submit paths shown here are the dialogs.
		submitLayout.setVisibility(View.GONE);
        errorDescText=(TextView) findViewById(R.id.err_desc);
        clock=(ImageView) findViewById(R.id.clock);
        modelContainer=(RelativeLayout) findViewById(R.id.llModel);
        modelButton=(ImageView) findViewById(R.id.btnModel);
        modelButton.setOnClickListener(this);
		numberText = (TextView) findViewById(R.id.tvNum);
		titleText = (TextView) findViewById(R.id.title);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.mn_title);
		backButton = (Button) findViewById(R.id.home_as_up);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		submitIcon = (ImageView) findViewById(R.id.btnSumit);
		
		timerText = (TextView) findViewById(R.id.tvTabAdd);

	
		viewFlow = (ViewFlow) findViewById(R.id.viewpage);

		viewFlow.setTimeSpan(1000);

		// An empty placeholder, so the switch listener can read list.size() before loadExamData
		// replaces the list.
		list = new ArrayList<SuallarModel>();

	
		// Keeps the counter one-based: switching to index 4 of a 100-question list shows "5/100".
		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
			@Override
			public void onSwitched(View view, int index) {
				currentIndex = index;
				numberText.setText((index + 1) + "/" + list.size());
			}
		});


	}
	private String subject="1";
	
	/**
	 * Reads the exam settings, starts the countdown, and loads the question list into the pager.
	 * The launching intent must carry extras with a "selectType" string.
	 */
	private void loadExamData(){


	    selectType=this.getIntent().getExtras().getString("selectType");
	    
	
		// "1", an empty value or a missing value gives "c1c2", and "2", "3" and "4" give "b2",
		// "DEF" and "A1A2". Any other value keeps the field's default of "c1c2". The literal-first
		// equals calls accept null.
		String Type = readPreference("cartype", "type");
		if ("1".equals(Type) || "".equals(Type) || Type == null) {
			carType = ("c1c2");
		} else if ("2".equals(Type)) {
			carType = ("b2");
		} else if ("3".equals(Type)) {
			carType = ("DEF");
		} else if ("4".equals(Type)) {
			carType = ("A1A2");
		}

		
		// A missing or empty subject preference counts as subject "1".
		subject = readPreference("select_km1", "type");

		if ("".equals(subject) || subject == null) {

			subject = "1";

		}
		
		// The limit is 30 minutes for subject "1" with car type "DEF", and for subject "4". Every
		// other combination keeps the default of 45 minutes.
		if ("1".equals(subject)) {
			if ("DEF".equals(carType)) {
				this.examDurationMs = 1800000;
			}
		} else{
			if ("4".equals(subject)) {
				this.examDurationMs = 1800000;
			}
			
		}
		 // The countdown starts before the questions load and ticks once per second.
		 countdownTimer = new ExamCountdownTimer(this.examDurationMs, 1000L);
		 countdownTimer.start();
		
		list.clear();
		
		// Values "1" to "10" choose one of the ten DAO loaders. Any other value leaves the list
		// emptied by list.clear().
		if ("1".equals(selectType)) {
			list=dataService.loadSuallarPart1();
		} else if ("2".equals(selectType)) {
			list=dataService.loadSuallarPart2();
		} else if ("3".equals(selectType)) {
			list=dataService.loadSuallarPart3();
		} else if ("4".equals(selectType)) {
			list=dataService.loadSuallarPart4();
		} else if ("5".equals(selectType)) {
			list=dataService.loadSuallarPart5();
		} else if ("6".equals(selectType)) {
			list=dataService.loadSuallarPart6();
		} else if ("7".equals(selectType)) {
			list=dataService.loadSuallarPart7();
		} else if ("8".equals(selectType)) {
			list=dataService.loadSuallarPart8();
		} else if ("9".equals(selectType)) {
			list=dataService.loadSuallarPart9();
		} else if ("10".equals(selectType)) {
			list=dataService.loadSuallarPart10();
		}
	   
		// The adapter is given the same list reference, so changes to its SuallarModel items show
		// after notifyDataSetChanged.
		mAdapter = new QuestionAdapter(list);
		viewFlow.setAdapter(mAdapter);
		// The counter starts at "1/N", where N is the number of loaded questions.
		if (list != null) {
			numberText.setText("1" + "/" + list.size());
		}
	   
	}
	
	/**
	 * Countdown for the exam. Each tick renders the remaining time as mm:ss, and expiry opens the
	 * auto-submit dialog.
	 */
	class ExamCountdownTimer extends AdvancedCountdownTimer {
		public ExamCountdownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * The timer text is set to zero and message is swapped before the dialog reads it.
		 */
		@Override
		public void onFinish() {
			timerText.setText("00:00");
			message = "考试时间已到!";
			showAutoSubmitDialog();
		}

		@Override
		public void onTick(long millisUntilFinished, int percent) {
			// With 2,700,000 ms left there are 2700 s, giving 0 h, 45 min and 0 s, shown as
			// "45:00". With 61,000 ms left the result is 0 h, 1 min and 1 s, shown as "01:01".
			// Hours are computed but never displayed.
			long remainingHours = millisUntilFinished / 1000 / SECONDS_PER_HOUR;
			long remainingMinutes = (millisUntilFinished / 1000 - remainingHours
					* SECONDS_PER_HOUR)
					/ SECONDS_PER_MINUTE;
			long remainingSeconds = millisUntilFinished / 1000 - remainingHours
					* SECONDS_PER_HOUR - remainingMinutes * SECONDS_PER_MINUTE;

			// The timer and clock icon become visible on the first tick.
			timerText.setVisibility(View.VISIBLE);
			clock.setVisibility(View.VISIBLE);
			String minute = remainingMinutes < 10 ? "0" + remainingMinutes : ""
					+ remainingMinutes;
			String second = remainingSeconds < 10 ? "0" + remainingSeconds : ""
					+ remainingSeconds;
			timerText.setText(minute + ":" + second);

		}
	}





	/**
	 * Refreshes the wrong-answer label. From the tenth wrong answer on, it opens the auto-submit
	 * dialog, but only while autoSubmited is false and currentIndex is below 100.
	 */
	private void refreshWrongInfo() {
		errorDescText.setText("错了" + wrongCount + "题");
		// Once a choice in the dialog sets autoSubmited, later wrong answers no longer reopen it.
		if(currentIndex<100){
		if(!autoSubmited){
			if (this.wrongCount >= 10) {
				
				showAutoSubmitDialog();
			}
		}
		}
	}





	/**
	 * Resets the multi-select state for page paramInt. If that question is still unanswered
	 * ("ok"), it also restores the four option backgrounds and disables the grey commit button.
	 */
	private void bindItemState(int paramInt, ExaminationPaperModel paramSuallarE) {
		View view = itemViews[paramInt];
		RelativeLayout optionOneContainer = (RelativeLayout) view
				.findViewById(R.id.llone);
		RelativeLayout optionTwoContainer = (RelativeLayout) view
				.findViewById(R.id.lltwo);
		RelativeLayout optionThreeContainer = (RelativeLayout) view
				.findViewById(R.id.llthree);
		RelativeLayout optionFourContainer = (RelativeLayout) view
				.findViewById(R.id.llfour);
		Button commitButton = (Button) view.findViewById(R.id.btnCommit);

		if("ok".equals(paramSuallarE.getClicked())){
			optionOneContainer
					.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
			optionTwoContainer
					.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
			optionThreeContainer
					.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
			optionFourContainer
					.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
	        commitButton.setEnabled(false);
	        commitButton.setBackgroundResource(R.drawable.btn_shape_grey);
		}
		
		  // The flags and selectedOptions are shared by all pages, so they are cleared here on
		  // every call.
		  this.optionOneSelected = false;
		  this.optionTwoSelected = false;
		  this.optionThreeSelected = false;
		  this.optionFourSelected = false;

		this.selectedOptions = "";
		
	}



	/**
	 * Set to true by the submit and continue buttons of the auto-submit dialog, and by the confirm
	 * dialog's commit. It stops refreshWrongInfo from opening the dialog again.
	 */
	boolean autoSubmited = false;

	/**
	 * Builds the non-cancelable auto-submit dialog with three actions. tvBack only dismisses it,
	 * cancle dismisses it and sets autoSubmited, and btnCommit submits the exam.
	 */
	private void showAutoSubmitDialog() {

		Dialog dialog = new Dialog(WyZjQuestionActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = dialog.getWindow();
		dialog.setContentView(R.layout.dialog_style_auto_submit);
		// The dialog is 40 px narrower than the window.
		window.getAttributes().width = Utils
				.getWindowWidth(WyZjQuestionActivity.this) - 40;
		window.setGravity(Gravity.CENTER);
		 // The dialog is not shown if the activity is already finishing. The listeners are still
		 // attached below.
		 if(!isFinishing()){
         dialog.show();
		 }
		// Without cancel, the user must choose one of the three buttons.
		dialog.setCancelable(false);
		TextView tvMsg = (TextView) window.findViewById(R.id.tvMsg);
		tvMsg.setText(message);
		TextView back = (TextView) window.findViewById(R.id.tvBack);
		back.setOnClickListener(new exitDialogListener(dialog));

		 Button cancle = (Button) window.findViewById(R.id.cancle);

		Button submit = (Button) window.findViewById(R.id.btnCommit);

		submit.setOnClickListener(new confirmDialogListener(dialog));
		cancle.setOnClickListener(new continueDialogListener(dialog));
	}

    /**
     * Publishes the wrongly answered questions to AppState for the result screen.
     */
    private void saveWrongQuestions(){
	
	// Empties any list left from an earlier exam before it is replaced.
	if (AppState.examPapers != null) AppState.examPapers.clear();
		 // With no wrong ids this stores null, not an empty list. Otherwise it stores the models
		 // loaded for the id string.
		 if ("".equals(wrongIds.toString()) || wrongIds == null) {
		 AppState.examPapers = (null);
		 } else {
		 AppState.examPapers = dataService.queryByIds(wrongIds.toString());
		 }
	
    }
	
    /**
     * Ends the exam and hands the results to WyResultActivity, which receives correctCount as the
     * "score" extra.
     */
    final void submitExam() {
	// The tick is stopped first, so elapsedSeconds no longer changes while saveElapsedTime formats
	// it.
	this.uiHandler.removeCallbacks(this.refreshTask);
	saveElapsedTime();
	saveWrongQuestions();
	Intent intent = new Intent(context, WyResultActivity.class);
	intent.putExtra("score", correctCount);
	startActivity(intent);
    // Finishing leads to onDestroy, which also runs saveAndExit.
    finish();
    }
    
    /**
     * Stores elapsed time as minutes (分) and seconds (秒). For example, 125 s gives "2分5秒", and 120
     * s gives "2分" with no seconds part.
     */
    private void saveElapsedTime(){
	  AppState.currentMessage="0";
   	  if (elapsedSeconds % SECONDS_PER_MINUTE == 0) {
   		AppState.currentMessage = elapsedSeconds / SECONDS_PER_MINUTE + "分";
   	} else {
   		AppState.currentMessage = elapsedSeconds / SECONDS_PER_MINUTE + "分"
   				+ (elapsedSeconds % SECONDS_PER_MINUTE) + "秒";
   	}
  
    }



	/**
	 * Asks the user to confirm submission and reports how many questions are still unanswered. Its
	 * commit button submits through retryDialogListener, while close and btnDismiss only dismiss
	 * it.
	 */
	private void showConfirmSubmitDialog() {

		final Dialog dialog = new Dialog(WyZjQuestionActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = dialog.getWindow();
		dialog.setContentView(R.layout.dialog_style_cofim_submit);
		window.getAttributes().width = Utils
				.getWindowWidth(WyZjQuestionActivity.this) - 40;
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.dialogNewStyle);
        if(!isFinishing()){
		dialog.show();
        }
		dialog.setCancelable(false);
		TextView tvMsg = (TextView) window.findViewById(R.id.tvMsg);
		Button remain = (Button) window.findViewById(R.id.btnDismiss);
		Button commitPaper = (Button) window.findViewById(R.id.btnCommit);
		// The remaining count is list.size() minus answerCount. With 100 questions and 37
		// answered, it reports 63.
		tvMsg.setText("您还有" + (list.size() - answerCount) + "道题没有做,确认交卷?");
		Button close = (Button) window.findViewById(R.id.close);
		close.setOnClickListener(new cancelDialogListener(dialog));
		commitPaper.setOnClickListener(new retryDialogListener(dialog));
		remain.setOnClickListener(new dialogDismissListener(dialog));
	}

	/**
	 * Runs on the main thread. Whatever the message code, it only refreshes the pager adapter.
	 * This is how timer threads get a redraw onto the UI thread.
	 */
	final Handler uiHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			mAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * Writes the exit state. It stores currentIndex in the AppState counter chosen by returnCode,
	 * persists the favourite changes, sets result code 2 and finishes.
	 */
	private void saveAndExit() {
		switch (returnCode) {
		case 0:
			AppState.unansweredCount = (currentIndex);
			break;
		case 1:
			AppState.skippedCount = (currentIndex);
			break;
		case 2:
			AppState.markedCount = (currentIndex);
			break;
		case 3:
			AppState.reviewCount = (currentIndex);
			break;
		}

		Log.d(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>collectedOk>>>>>>>>>>>>>>>",
				collectedIds.toString());
		Log.d(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>collectedNo>>>>>>>>>>>>",
				collectedNoIds.toString());

		// An id added through toggleCollect is written with markCollected.
		if (collectedIds != null && !"".equals(collectedIds.toString())) {
			dataService.markCollected(collectedIds.toString());
		}

		// If any question was un-favourited, clearCollectedById is called with null.
		if (collectedNoIds != null
				&& !"".equals(collectedNoIds.toString())) {
			dataService.clearCollectedById(null);
		}

		// The result code is set before finish, so the caller receives code 2.
		setResult(2);
		finish();

	}

	/**
	 * Stops the tick and the countdown, so neither fires against a destroyed activity, then saves
	 * through saveAndExit.
	 */
	@Override
	protected void onDestroy() {
		
	super.onDestroy();
	uiHandler.removeCallbacks(refreshTask);
	countdownTimer.cancel();
	saveAndExit();
	
	}
	
	/**
	 * The first back key-down (repeat count 0) saves and finishes. The method returns false
	 * whatever the key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			saveAndExit();
		}
		return false;
	}

	private QuestionGridAdapter gridAdapter;


	private ImageView clock;

	/**
	 * Opens a full-width answer-sheet dialog: a grid with one cell per question, where the current
	 * cell is selected and cells in selectedIds are marked as answered. Tapping a cell jumps the
	 * pager there and closes the sheet.
	 */
	private void showAnswerSheet() {
		
		final Dialog dialog = new Dialog(this, R.style.mydialog);
		// The dialog is shown first, then its window width is set to the display width.
		dialog.show();
		Display dis = getWindowManager().getDefaultDisplay();
		android.view.WindowManager.LayoutParams lp = dialog.getWindow()
				.getAttributes();
		lp.width = dis.getWidth();
		dialog.getWindow().setAttributes(lp);

		Window window = dialog.getWindow();

		window.setWindowAnimations(R.style.dialogWindowAnim); // 添加动画

		window.setContentView(R.layout.layout_exercise_model);
		TextView num = (TextView) window.findViewById(R.id.textView1);
		
		 RelativeLayout closeLayout = (RelativeLayout) window.findViewById(R.id.close);
		 GridView sheetGridView = (GridView) window.findViewById(R.id.gridview1);
		 LinearLayout openNum=(LinearLayout) window.findViewById(R.id.openNumLayout);
		
		 QuestionViewUtils.setQuestionNum(WyZjQuestionActivity.this, "1", num, sheetGridView, openNum);
		

		// The same "current/total" form as the header counter.
		num.setText((currentIndex + 1) + "/" + list.size());

		gridAdapter = new QuestionGridAdapter(this, list.size(), list);
		sheetGridView.setAdapter(gridAdapter);

		gridAdapter.setSelectedPosition(currentIndex);
		gridAdapter.setAnsweredIds(selectedIds);
		
		// Scrolls the grid so the current question's cell is in view.
		sheetGridView.setSelection(currentIndex + 1);
		gridAdapter.notifyDataSetChanged();
		
		// Setting currentIndex here keeps it correct even before the ViewFlow switch callback
		// fires.
		sheetGridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						currentIndex = position;
						viewFlow.setSelection(currentIndex);
						dialog.dismiss();
					}
				});
		
		closeLayout
		.setOnClickListener(new dismissListener(dialog));
	
		
	}
	

	/**
	 * Dispatches header clicks by view id.
	 */
	@Override
	public void onClick(View v) {
	
		switch (v.getId()) {

		case R.id.llSumit:
			showConfirmSubmitDialog();
			break;

		case R.id.btnModel:
			showAnswerSheet();
			break;

		// Raises the font step by one up to 5. At 5 the chain changes nothing and the pages are
		// only redrawn.
		case R.id.put_big:

			if(textSizeLevel==0){
				textSizeLevel=1;	
			}else if(textSizeLevel==1){
				textSizeLevel=2;
		   }else if(textSizeLevel==2){
			   textSizeLevel=3;
		   }
			else if(textSizeLevel==3){
				textSizeLevel=4;
			   }else if(textSizeLevel==4){
					
				   textSizeLevel=5;
			   }
			  mAdapter.notifyDataSetChanged();
			break;
		// Lowers the font step by one down to 0. At 0 nothing changes.
		case R.id.put_smal:

			if(textSizeLevel==5){
				textSizeLevel=4;	
			}else if(textSizeLevel==4){
				textSizeLevel=3;
		   }else if(textSizeLevel==3){
			   textSizeLevel=2;
		   }
			else if(textSizeLevel==2){
				textSizeLevel=1;
			   }else if(textSizeLevel==1){
					
				   textSizeLevel=0;
			   }
			   mAdapter.notifyDataSetChanged();

			break;
		// The header back button leaves without a submit dialog.
		case R.id.home_as_up:
			saveAndExit();
			break;

		}
	}

	// 获取配置文件
	protected String readPreference(String select, String key) {
		// Returns null when the key is missing, and callers compare with literal-first equals.
		SharedPreferences sPreferences = getSharedPreferences(select,
				Context.MODE_PRIVATE);
		return sPreferences.getString(key, null);
	}
	
	// 保存设置
	protected void writePreference(String select, String key, String value) {
		// commit writes synchronously and blocks until the value is stored.
		SharedPreferences sPreferences = getSharedPreferences(select,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}


	


	/**
	 * Pending favourite changes. toggleCollect keeps each id in at most one of the two lists, and
	 * saveAndExit applies them on exit.
	 */
	private StringBuilder collectedIds = new StringBuilder();
	private StringBuilder collectedNoIds = new StringBuilder();

	/**
	 * Flips the question's favourite flag. It moves the id into collectedIds or collectedNoIds,
	 * removing it from the other, and updates the icon and label.
	 */
	private void toggleCollect(ExaminationPaperModel q) {
	    if (q != null) {
		// A question not yet favourited is added, and the label then offers cancel (取消).
		if (!q.getCollected()) {
		    StringUtils.addId(String.valueOf(q.getId()),
			    collectedIds);
		    StringUtils.removeId(String.valueOf(q.getId()),
			    collectedNoIds);
		    collectIcon.setBackgroundResource(R.drawable.lianxi_collect_on);
		    q.setCollected(true);
		    collectText.setText("取消");
		} else {
		    StringUtils.removeId(String.valueOf(q.getId()),
			    collectedIds);
		    StringUtils.addId(String.valueOf(q.getId()),
			    collectedNoIds);
		    collectIcon.setBackgroundResource(R.drawable.lianxi_collect);
		    q.setCollected(false);
		    collectText.setText("收藏");
		}
	    }
	}

	/**
	 * Shows the favourite icon and label for q's current flag without changing anything. A null
	 * question leaves them as they are.
	 */
	private void updateCollectButton(ExaminationPaperModel q) {
	    if (q != null) {
		if (q.getCollected()) {
		    collectIcon.setBackgroundResource(R.drawable.lianxi_collect_on);
		    collectText.setText("取消");
		} else {
		    collectIcon.setBackgroundResource(R.drawable.lianxi_collect);
		    collectText.setText("收藏");
		}
	    }
	}

    /**
     * Shows or hides the explanation panel of the page view v. When shown, it fills in the
     * explanation text and difficulty stars for q.
     */
    private void bindBestAnswer(View v, ExaminationPaperModel q, boolean shouldShow) {
			RelativeLayout best_answer_layout = (RelativeLayout) findViewById(R.id.rl_best_answer);
			// The holder comes from the view's tag, so v must be a page view whose tag holds its
			// ViewHolder.
			ViewHolder holder = (ViewHolder) v.getTag();
			if (shouldShow) {
				holder.llb_best_answer.setVisibility(View.VISIBLE);
				holder.rl_best_answer.setVisibility(View.VISIBLE);
				if (q != null) {
					holder.tv_bestanswer.setText(q.getJiaDa());
					showDifficulty(q, holder);
				}
			} else {
				// Hiding sets only rl_best_answer invisible. llb_best_answer keeps its current
				// visibility.
				holder.rl_best_answer.setVisibility(View.INVISIBLE);
			}
		}
    
    /**
     * Redraws a question that is already answered, for example after a page is recycled. It resets
     * the view, then marks the correct option with the right drawable and title colour. If the
     * stored choice differs, that option gets the wrong drawable and title colour.
     */
    private void showAnswerResult(ViewHolder vh,SuallarModel item){
    	QuestionViewUtils.setInitView(vh, item, context);
    	// For a correct answer "C" with stored choice "A", circle three gets the right mark and
    	// circle one the wrong mark. A correct answer outside A to D only resets the view.
    	String answerTrue=item.getRightAnswer();
    	if("A".equals(answerTrue)){
			if ("A".equals(item.getSelectAnswers())) {
				vh.tv_one_cirle.setText("");
				vh.tv_one_title.setTextColor(getResources().getColor(
						R.color.title_right_color));
				vh.tv_one_cirle
						.setBackgroundResource(R.drawable.right);
			} 
			else if ("B".equals(item.getSelectAnswers())) {
				vh.tv_two_cirle.setBackgroundResource(R.drawable.wrong);
				vh.tv_one_cirle
						.setBackgroundResource(R.drawable.right);

				vh.tv_one_cirle.setText("");
				vh.tv_one_title.setTextColor(getResources().getColor(
						R.color.title_right_color));

				vh.tv_two_cirle.setText("");
				vh.tv_two_title.setTextColor(getResources().getColor(
						R.color.title_wrong_color));

			} else if ("C".equals(item.getSelectAnswers())) {
				vh.tv_three_cirle
						.setBackgroundResource(R.drawable.wrong);
				vh.tv_one_cirle
						.setBackgroundResource(R.drawable.right);

				vh.tv_one_cirle.setText("");
				vh.tv_one_title.setTextColor(getResources().getColor(
						R.color.title_right_color));

				vh.tv_three_cirle.setText("");
				vh.tv_three_title.setTextColor(getResources().getColor(
						R.color.title_wrong_color));

			} else if ("D".equals(item.getSelectAnswers())) {
				vh.tv_one_cirle
						.setBackgroundResource(R.drawable.right);
				vh.tv_four_cirle
						.setBackgroundResource(R.drawable.wrong);

				vh.tv_one_cirle.setText("");
				vh.tv_one_title.setTextColor(getResources().getColor(
						R.color.title_right_color));

				vh.tv_four_cirle.setText("");
				vh.tv_four_title.setTextColor(getResources().getColor(
						R.color.title_wrong_color));
			}
		}if("B".equals(answerTrue)){
		
	
			 if("B".equals(item.getSelectAnswers())){
				vh.tv_two_cirle
						.setBackgroundResource(R.drawable.right);

				vh.tv_two_cirle.setText("");
				vh.tv_two_title.setTextColor(getResources().getColor(
						R.color.title_right_color));
			 }
			 else if("A".equals(item.getSelectAnswers())){
				vh.tv_two_cirle
						.setBackgroundResource(R.drawable.right);
				vh.tv_one_cirle.setBackgroundResource(R.drawable.wrong);

				vh.tv_two_cirle.setText("");
				vh.tv_two_title.setTextColor(getResources().getColor(
						R.color.title_right_color));

				vh.tv_one_cirle.setText("");
				vh.tv_one_title.setTextColor(getResources().getColor(
						R.color.title_wrong_color));
			} else if ("C".equals(item.getSelectAnswers())) {
				vh.tv_three_cirle
						.setBackgroundResource(R.drawable.wrong);
				vh.tv_two_cirle
						.setBackgroundResource(R.drawable.right);

				vh.tv_two_cirle.setText("");
				vh.tv_two_title.setTextColor(getResources().getColor(
						R.color.title_right_color));

				vh.tv_three_cirle.setText("");
				vh.tv_three_title.setTextColor(getResources().getColor(
						R.color.title_wrong_color));

			} else if ("D".equals(item.getSelectAnswers())) {
				vh.tv_two_cirle
						.setBackgroundResource(R.drawable.right);
				vh.tv_four_cirle
						.setBackgroundResource(R.drawable.wrong);

				vh.tv_two_cirle.setText("");
				vh.tv_two_title.setTextColor(getResources().getColor(
						R.color.title_right_color));

				vh.tv_four_cirle.setText("");
				vh.tv_four_title.setTextColor(getResources().getColor(
						R.color.title_wrong_color));
			}
		}
			if ("C".equals(answerTrue)) {
				
			if ("C".equals(item.getSelectAnswers())) {
				vh.tv_three_cirle
						.setBackgroundResource(R.drawable.right);

				vh.tv_three_cirle.setText("");
				vh.tv_three_title.setTextColor(getResources().getColor(
						R.color.title_right_color));
			} else if ("A".equals(item.getSelectAnswers())) {
				vh.tv_one_cirle
						.setBackgroundResource(R.drawable.wrong);
				vh.tv_three_cirle
						.setBackgroundResource(R.drawable.right);

				vh.tv_three_cirle.setText("");
				vh.tv_three_title.setTextColor(getResources().getColor(
						R.color.title_right_color));

				vh.tv_one_cirle.setText("");
				vh.tv_one_title.setTextColor(getResources().getColor(
						R.color.title_wrong_color));
			} else if ("B".equals(item.getSelectAnswers())) {
				vh.tv_three_cirle
						.setBackgroundResource(R.drawable.right);
				vh.tv_two_cirle
						.setBackgroundResource(R.drawable.wrong);

				vh.tv_three_cirle.setText("");
				vh.tv_three_title.setTextColor(getResources().getColor(
						R.color.title_right_color));

				vh.tv_two_cirle.setText("");
				vh.tv_two_title.setTextColor(getResources().getColor(
						R.color.title_wrong_color));
			} else if ("D".equals(item.getSelectAnswers())) {
				vh.tv_three_cirle
						.setBackgroundResource(R.drawable.right);
				vh.tv_four_cirle
						.setBackgroundResource(R.drawable.wrong);

				vh.tv_three_cirle.setText("");
				vh.tv_three_title.setTextColor(getResources().getColor(
						R.color.title_right_color));
				vh.tv_four_cirle.setText("");
				vh.tv_four_title.setTextColor(getResources().getColor(
						R.color.title_wrong_color));
			}
		}if ("D".equals(answerTrue)){
			
			if ("D".equals(item.getSelectAnswers())) {
				vh.tv_four_cirle
						.setBackgroundResource(R.drawable.right);

				vh.tv_four_cirle.setText("");
				vh.tv_four_title.setTextColor(getResources().getColor(
						R.color.title_right_color));
			} else if ("A".equals(item.getSelectAnswers())) {
				vh.tv_four_cirle
						.setBackgroundResource(R.drawable.right);
				vh.tv_one_cirle
						.setBackgroundResource(R.drawable.wrong);

				vh.tv_four_cirle.setText("");
				vh.tv_four_title.setTextColor(getResources().getColor(
						R.color.title_right_color));

				vh.tv_one_cirle.setText("");
				vh.tv_one_title.setTextColor(getResources().getColor(
						R.color.title_wrong_color));
			} else if ("B".equals(item.getSelectAnswers())) {
				vh.tv_two_cirle
						.setBackgroundResource(R.drawable.wrong);
				vh.tv_four_cirle
						.setBackgroundResource(R.drawable.right);

				vh.tv_four_cirle.setText("");
				vh.tv_four_title.setTextColor(getResources().getColor(
						R.color.title_right_color));

				vh.tv_two_cirle.setText("");
				vh.tv_two_title.setTextColor(getResources().getColor(
						R.color.title_wrong_color));
			} else if ("C".equals(item.getSelectAnswers())) {
				vh.tv_four_cirle
						.setBackgroundResource(R.drawable.right);
				vh.tv_three_cirle
						.setBackgroundResource(R.drawable.wrong);

				vh.tv_four_cirle.setText("");
				vh.tv_four_title.setTextColor(getResources().getColor(
						R.color.title_right_color));

				vh.tv_three_cirle.setText("");
				vh.tv_three_title.setTextColor(getResources().getColor(
						R.color.title_wrong_color));
			}
		}
			// The chosen option's pressed style is applied last, to option 1 for A up to option 4
			// for D.
			if ("A".equals(item.getSelectAnswers())) {
			QuestionViewUtils.showItemDownStyle(vh, 1, context);
			} else if ("B".equals(item.getSelectAnswers())) {
				QuestionViewUtils.showItemDownStyle(vh, 2, context);
             }else if ("C".equals(item.getSelectAnswers())) {
            	 QuestionViewUtils.showItemDownStyle(vh, 3, context);
             }
			else if ("D".equals(item.getSelectAnswers())) {
				 QuestionViewUtils.showItemDownStyle(vh, 4, context);
            }
    }
    
    /**
     * Removes any touch listener from the four option rows. Their click listeners stay attached.
     */
    private void setTouchListen(ViewHolder v){
    	v.llone.setOnTouchListener(null);
		v.lltwo.setOnTouchListener(null);
		v.llthree.setOnTouchListener(null);
		v.llfour.setOnTouchListener(null);
    }
    
    /**
     * Opens an enlarged copy of the question image in a dialog. The image is loaded through ZIP
     * from AppState.currentUrl plus "wy_imgss/" and the picture path. If no bitmap loads, the
     * dialog stays empty.
     */
    private void showImageDialog(ViewHolder vh,SuallarModel item) {
		// A new dialog is created on every call and stored in imageDialog, replacing the previous
		// reference.
		imageDialog = new AlertDialog.Builder(context).create();
		imageDialog.show();
		Window window = imageDialog.getWindow();
		window.setContentView(R.layout.imageshower);
		WindowManager manager = getWindowManager();
		displayWidth = manager.getDefaultDisplay().getWidth();
		displayHeight = manager.getDefaultDisplay().getHeight();

		bigImageView = (DragImageView) window
				.findViewById(R.id.big_image);

		Bitmap bitOne = ZIP.getLoacalBitmap(AppState.currentUrl
				+ "wy_imgss/" + item.getPicPath());
		
		if (bitOne != null) {
			// The image is scaled to fit within the display minus 100 px in width and 210 px in
			// height.
			Bitmap bitmapBig = BitmapUtil.big(bitOne, displayWidth - 100,
					displayHeight - 210);
			bigImageView.setImageBitmap(bitmapBig);
			bigImageView.setmActivity(this);
			viewTreeObserver = bigImageView.getViewTreeObserver();
			// The view has no measured size until its first layout pass, so positioning waits for
			// the global layout callback.
			viewTreeObserver
					.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

						@SuppressWarnings("deprecation")
						@Override
						public void onGlobalLayout() {
							// The listener removes itself so the repositioning runs once. API
							// levels above 16 use the newer removal method.
							if (Build.VERSION.SDK_INT > 16)
		                        bigImageView.getViewTreeObserver()
		                                .removeOnGlobalLayoutListener(this);
		                    else
		                        bigImageView.getViewTreeObserver()
		                                .removeGlobalOnLayoutListener(this);
							
							int imgWidht = bigImageView.getMeasuredWidth();
							int imgHeight = bigImageView.getMeasuredHeight();

							// Centers the image vertically with its left edge at x = 240. For a
							// 1920 px display and a 1200 px image, t is 360.
							int t = (displayHeight - imgHeight) / 2;
							bigImageView.layout(240, t, 240 + imgWidht,
									t + imgHeight);

						}
					});
		}

	}
    
    /**
     * Handles a multi-select question, where the answer is a string of option digits. Option taps
     * toggle digits in selectedOptions. btnCommit grades the whole selection once, updates the
     * counts and locks the question. Taps on a question that is no longer "ok" change nothing.
     */
    private void onItemOptionClick(ViewHolder v, ExaminationPaperModel q, View view) {
	// The stored answer is turned into a digit string; options one and three give "13".
	String rightAnswer = String.valueOf(q.getAnswerTrue());

	switch (view.getId()) {
	
	case R.id.llone:
		// A second tap on an option removes its digit with StringUtils.removeStr and restores the
		// option background.
		if("ok".equals(q.getClicked())){
			if (!optionOneSelected) {
				this.selectedOptions += "1";
				v.llone.setBackgroundColor(context.getResources()
						.getColor(R.color.item_down));

				this.optionOneSelected = true;
		    } else {
				this.selectedOptions = StringUtils.removeStr(
						this.selectedOptions, "1");
				v.llone
						.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
				this.optionOneSelected = false;
		}
			// Commit is enabled only with at least two digits chosen. A single pick leaves it grey
			// and disabled.
			if(this.selectedOptions.length()>=2){
				v.btnCommit.setEnabled(true);
				v.btnCommit.setBackgroundResource(R.drawable.btn_shape_green);
			}
			else{
				v.btnCommit.setEnabled(false);
				v.btnCommit.setBackgroundResource(R.drawable.btn_shape_grey);
			}
			}
		break;
	case R.id.lltwo:
		if("ok".equals(q.getClicked())){
		if(!optionTwoSelected){
			this.selectedOptions+="2";
			v.lltwo.setBackgroundColor(context.getResources()
					.getColor(R.color.item_down));

			this.optionTwoSelected = true;
		 }else{
			 this.selectedOptions=StringUtils.removeStr(this.selectedOptions, "2");
			 v.lltwo.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
			 this.optionTwoSelected=false;
		 }
		if(this.selectedOptions.length()>=2){
			v.btnCommit.setEnabled(true);
			v.btnCommit.setBackgroundResource(R.drawable.btn_shape_green);
		}
		else{
			v.btnCommit.setEnabled(false);
			v.btnCommit.setBackgroundResource(R.drawable.btn_shape_grey);
		    }
		}
		break;
	case R.id.llthree:
		if("ok".equals(q.getClicked())){
		if(!optionThreeSelected){
			this.selectedOptions+="3";
			v.llthree.setBackgroundColor(context.getResources()
					.getColor(R.color.item_down));

			this.optionThreeSelected = true;
		 }else{
			 this.selectedOptions=StringUtils.removeStr(this.selectedOptions, "3");
			 v.llthree.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
			 this.optionThreeSelected=false;
		 }
		if(this.selectedOptions.length()>=2){
			v.btnCommit.setEnabled(true);
			v.btnCommit.setBackgroundResource(R.drawable.btn_shape_green);
		}
		else{
			v.btnCommit.setEnabled(false);
			v.btnCommit.setBackgroundResource(R.drawable.btn_shape_grey);
		}
		}
		break;
	case R.id.llfour:
		if("ok".equals(q.getClicked())){
		if(!optionFourSelected){
			this.selectedOptions+="4";
			v.llfour.setBackgroundColor(context.getResources()
					.getColor(R.color.item_down));

			this.optionFourSelected = true;
		 }else{
			 this.selectedOptions=StringUtils.removeStr(this.selectedOptions, "4");
			 v.llfour.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
			 this.optionFourSelected=false;
		 }
		if(this.selectedOptions.length()>=2){
			v.btnCommit.setEnabled(true);
			v.btnCommit.setBackgroundResource(R.drawable.btn_shape_green);
		}
		else{
			v.btnCommit.setEnabled(false);
			v.btnCommit.setBackgroundResource(R.drawable.btn_shape_grey);
	    }
		}
		break;
	// Grading is exact string equality. A selection of "13" against the answer "13" counts as
	// correct and marks options one and three as right.
	case R.id.btnCommit:
		
		v.rl_video_in.setBackgroundColor(context.getResources().getColor(R.color.videoview_bg));
		if(this.selectedOptions.equals(rightAnswer)){
			if(rightAnswer.contains("1")){
				v.tv_one_cirle.setText("");
				v.tv_one_title.setTextColor(getResources().getColor(
						R.color.title_right_color));
				v.tv_one_cirle
						.setBackgroundResource(R.drawable.right);
			}
			if(rightAnswer.contains("2")){
				v.tv_two_cirle.setText("");
				v.tv_two_title.setTextColor(getResources().getColor(
						R.color.title_right_color));
				v.tv_two_cirle
						.setBackgroundResource(R.drawable.right);
			}
			if(rightAnswer.contains("3")){
				v.tv_three_cirle.setText("");
				v.tv_three_title.setTextColor(getResources().getColor(
						R.color.title_right_color));
				v.tv_three_cirle
						.setBackgroundResource(R.drawable.right);
			}
			if(rightAnswer.contains("4")){
				v.tv_four_cirle.setText("");
				v.tv_four_title.setTextColor(getResources().getColor(
						R.color.title_right_color));
				v.tv_four_cirle
						.setBackgroundResource(R.drawable.right);
			}
			// The beep plays only when preference set_question/type3 is "1".
			if ("1".equals(readPreference("set_question", "type3"))) {

			    playSound("beep.mp3");
			}
			correctCount++;
			 // Schedules a redraw of the pager one second later on a timer thread.
			 scheduleNextRefresh();
		}else{

			    // On a wrong answer, the question title gets the wrong background. Each option is
			    // then marked: chosen answer options get the right mark, unchosen answer options
			    // only the right title colour. Options outside the answer get the wrong mark,
			    // because commit needs at least two picks and so no selection can equal a single
			    // digit.
			    v.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
		  if(rightAnswer.contains("1")&&this.selectedOptions.contains("1")){
              
			  v.tv_one_cirle.setText("");
			  v.tv_one_title.setTextColor(getResources().getColor(
						R.color.title_right_color));
			  v.tv_one_cirle.setBackgroundResource(R.drawable.right);
		   }else if(rightAnswer.contains("1")&&!this.selectedOptions.equals("1")){
			   v.tv_one_title.setTextColor(getResources().getColor(
						R.color.title_right_color));  
		   }else if(!rightAnswer.contains("1")&&!this.selectedOptions.equals("1")){
			   v.tv_one_cirle.setText("");
		       v.tv_one_title.setTextColor(getResources().getColor(
		    		   R.color.title_wrong_color));
		       v.tv_one_cirle.setBackgroundResource(R.drawable.wrong);
		   }
		  
		  if(rightAnswer.contains("2")&&this.selectedOptions.contains("2")){
			  
			  v.tv_two_cirle.setText("");
			  v.tv_two_title.setTextColor(getResources().getColor(
						R.color.title_right_color));
			  v.tv_two_cirle.setBackgroundResource(R.drawable.right);
		   }else if(rightAnswer.contains("2")&&!this.selectedOptions.equals("2")){
			   v.tv_two_title.setTextColor(getResources().getColor(
						R.color.title_right_color));  
		   }else if(!rightAnswer.contains("2")&&!this.selectedOptions.equals("2")){
			   v.tv_two_cirle.setText("");
		       v.tv_two_title.setTextColor(getResources().getColor(
		    		   R.color.title_wrong_color));
		       v.tv_two_cirle.setBackgroundResource(R.drawable.wrong);
		   }
		  
          if(rightAnswer.contains("3")&&this.selectedOptions.contains("3")){
              
        	  v.tv_three_cirle.setText("");
			  v.tv_three_title.setTextColor(getResources().getColor(
						R.color.title_right_color));
			  v.tv_three_cirle.setBackgroundResource(R.drawable.right);
		   }else if(rightAnswer.contains("3")&&!this.selectedOptions.equals("3")){
			   v.tv_three_title.setTextColor(getResources().getColor(
						R.color.title_right_color));  
		   }else if(!rightAnswer.contains("3")&&!this.selectedOptions.equals("3")){
			   v.tv_three_cirle.setText("");
		       v.tv_three_title.setTextColor(getResources().getColor(
		    		   R.color.title_wrong_color));
		       v.tv_three_cirle.setBackgroundResource(R.drawable.wrong);
		   }
          
          if(rightAnswer.contains("4")&&this.selectedOptions.contains("4")){
              
        	  v.tv_four_cirle.setText("");
			  v.tv_four_title.setTextColor(getResources().getColor(
						R.color.title_right_color));
			  v.tv_four_cirle.setBackgroundResource(R.drawable.right);
		   }else if(rightAnswer.contains("4")&&!this.selectedOptions.equals("4")){
			   v.tv_four_title.setTextColor(getResources().getColor(
						R.color.title_right_color));  
		   }else if(!rightAnswer.contains("4")&&!this.selectedOptions.equals("4")){
			   v.tv_four_cirle.setText("");
		       v.tv_four_title.setTextColor(getResources().getColor(
		    		   R.color.title_wrong_color));
		       v.tv_four_cirle.setBackgroundResource(R.drawable.wrong);
		   }
          
          // The wrong sound depends on the same preference as the beep.
          if ("1".equals(readPreference("set_question", "type3"))) {

		       playSound("wrong.ogg");
			}
          wrongCount++;
          scheduleNextRefresh();
          // The id goes into wrongIds so the result screen can list this question.
          StringUtils.addId(String.valueOf(q.getId()), wrongIds);
		}
		// Setting "no" locks the question. Every later tap fails the "ok" check.
		q.setClicked("no");
		v.btnCommit.setVisibility(View.GONE);
		optionOneSelected = false;
		optionTwoSelected=false;
		optionThreeSelected = false;
		optionFourSelected =false;
		// setdisable is applied to the options after grading, and the shared selection state is
		// cleared for the next question.
		QuestionViewUtils.setdisable(v);
		this.selectedOptions="";
		break;

	}
    }
    
  /**
   * Creates a one-shot daemon timer that sends message 1 to uiHandler after 1000 ms. Being a
   * daemon, the timer thread does not keep the process alive.
   */
  private void scheduleNextRefresh() {
		taskTimer = new Timer(true);
		MyTime timerTask=new MyTime();
		taskTimer.schedule(timerTask, 1000);
  }
  
  /**
   * Same as scheduleNextRefresh but sends message 2. uiHandler treats both codes alike.
   */
  private void scheduleLoadNext(){
	  taskTimer = new Timer(true);
	  LoadNext timerTask=new LoadNext();
		taskTimer.schedule(timerTask, 1000);
  }
  /**
   * Runs on the timer thread, so it only posts to uiHandler and never touches views.
   */
  class MyTime extends TimerTask{

	@Override
	public void run() {
		uiHandler.sendEmptyMessage(1);
	}
	  
  }
  
  /**
   * Timer task that posts message 2 from the timer thread.
   */
  class LoadNext extends TimerTask{

	@Override
	public void run() {
		uiHandler.sendEmptyMessage(2);
	}
	  
  }
  
    
    /**
     * Pager adapter that builds one question page per item and handles single-choice taps on those
     * pages. It reads the current question through the activity's list and currentIndex.
     */
    class QuestionAdapter extends BaseAdapter implements View.OnClickListener {

		/**
		 * Stores the answer of the most recently tapped question. onClick reads it to return early
		 * unless the answer is a single letter.
		 */
		private String rightAnswer="-1";
		private List<SuallarModel> qulist;

		public QuestionAdapter(List<SuallarModel> qulist) {
			this.qulist = qulist;
		}

		@Override
		public int getCount() {

			return qulist.size();
		}

		@Override
		public Object getItem(int position) {
			return qulist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Inflates and wires a page once per recycled view, then binds the question at this
		 * position. An unanswered question is drawn fresh; an answered one is redrawn with its
		 * marks.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			// Click listeners are attached only on first inflation. Recycled views keep them.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.wyquestion_view,
						null);
				
				vh = new ViewHolder();
				QuestionViewUtils.initQuestionView(vh, convertView);
				QuestionViewUtils.initLayoutSize(vh,context);

			
				vh.btnCommit.setOnClickListener(this);
				vh.llone.setOnClickListener(this);
				vh.lltwo.setOnClickListener(this);
				vh.llfour.setOnClickListener(this);
				vh.llthree.setOnClickListener(this);
				vh.ivQuestion.setOnClickListener(this);
			
				
				// The image view carries the holder, so the shared onClick can reach the page's
				// views from the clicked view.
				vh.ivQuestion.setTag(vh);
			
			} else {
				// A recycled view takes its holder from the tag instead of looking the views up
				// again.
				vh = (ViewHolder) convertView.getTag();
			}
		
			// Option backgrounds are reset on every bind, so a recycled page does not show the
			// previous question's highlights.
			QuestionViewUtils.initDaAnBgSelect(vh);

			SuallarModel su = new SuallarModel();

			 su = qulist.get(position);
			
		
		
		 // A null item leaves the page's content unbound, but the text size is still applied.
		 if(su!=null){
				vh.tvQuestion.setText(su.getTestContent());
				QuestionViewUtils.initChoice(vh, su);
				// The image is shown only when the picture path is non-null and non-empty.
				// Otherwise it is removed from the layout.
				if(su.getPicPath()!=null&&!"".equals(su.getPicPath())){
			         vh.ivQuestion.setVisibility(View.VISIBLE);
			    	 WyZIP.showImage(context, su.getPicPath(),
							vh.ivQuestion);
					
				}else{
					vh.ivQuestion.setVisibility(View.GONE);
				}
				QuestionViewUtils.showQuestionType(su, vh);
				// The stored clicked flag and choice decide whether the page is drawn unanswered
				// or graded.
				bindAnswerState(vh, su);
				
		 }
		 // The font step is applied on every bind, so the put_big and put_smal buttons take effect
		 // after notifyDataSetChanged.
		 QuestionViewUtils.changeWyMnTextSize(textSizeLevel, vh, context);
			return convertView;
		}



		/**
		 * "ok" means not yet answered and draws the starting view. Any other value redraws the
		 * graded result with showAnswerResult.
		 */
		private void bindAnswerState(ViewHolder v,
				SuallarModel item) {
			if (item != null) {
				if("ok".equals(item.getClicked())){
					QuestionViewUtils.setInitView(v, item, context);
				}
				else
					showAnswerResult(v, item);
			}
		}



		/**
		 * Grades a single-choice tap. It stores the chosen letter, marks the chosen and correct
		 * options, updates the counts and wrongIds, then locks the question and checks the
		 * wrong-answer limit.
		 */
		@Override
		public void onClick(View v) {
			
			// Taps are ignored while the pager is scrolling, because currentIndex may not match
			// the page under the finger.
			if (viewFlow.getIsScrolling())
				return;
			
			ViewHolder vh = (ViewHolder) v.getTag();
			// The question comes from currentIndex, not from the clicked page's position.
			SuallarModel su = list.get(currentIndex);
			rightAnswer = su.getRightAnswer();
			// A null answer becomes "null" here, four characters long. Like any multi-character
			// answer, it returns before the switch, so image taps on such questions do nothing
			// either.
			if (String.valueOf(rightAnswer).length() != 1) {
				return;
			}
		   
			switch (v.getId()) {
			
			// A tap on the question picture opens the enlarged image dialog.
			case R.id.ivQuestion:
				showImageDialog(vh,su);
				break;
			case R.id.llone:
				// Only an unanswered question is graded. After a tap only the log line runs.
				if ("ok".equals(su.getClicked())) {
					// answerCount grows once per question, because the lock below blocks a second
					// pass.
					answerCount++;
					// The stored letter lets showAnswerResult redraw the marks after the page is
					// recycled.
					su.setSelectAnswers("");
					su.setSelectAnswers("A");
					vh.llone.setBackgroundColor(context.getResources().getColor(R.color.item_down));
					// The tapped option is A. If A is right, it is marked right and correctCount
					// grows. Otherwise A gets the wrong mark, the correct option gets the right
					// mark, and the title turns to the wrong background.
					if ("A".equals(su.getRightAnswer())) {
						vh.tv_one_cirle.setText("");
						vh.tv_one_title.setTextColor(getResources().getColor(
								R.color.title_right_color));
						vh.tv_one_cirle
								.setBackgroundResource(R.drawable.right);
						
						correctCount++;

						if (videoLayout != null) {
							videoLayout.setVisibility(View.GONE);

						}
						
					} else if ("B".equals(su.getRightAnswer())) {
						vh.tv_one_cirle.setText("");
						vh.tv_one_title.setTextColor(getResources().getColor(
								R.color.title_wrong_color));
						vh.tv_one_cirle
								.setBackgroundResource(R.drawable.wrong);

						vh.tv_two_cirle.setText("");
						vh.tv_two_title.setTextColor(getResources().getColor(
								R.color.title_right_color));
						vh.tv_two_cirle
								.setBackgroundResource(R.drawable.right);

						vh.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);

						// A wrong answer raises wrongCount and records the id. refreshWrongInfo
						// then checks this count against the limit of 10.
						wrongCount++;

						StringUtils.addId(String.valueOf(su.getId()), wrongIds);
						if (videoLayout != null) {
							videoLayout.setVisibility(View.GONE);
						}
						
					} else if ("C".equals(su.getRightAnswer())) {
						vh.tv_one_cirle.setText("");
						vh.tv_one_title.setTextColor(getResources().getColor(
								R.color.title_wrong_color));
						vh.tv_one_cirle
								.setBackgroundResource(R.drawable.wrong);

						vh.tv_three_cirle
								.setText("");
						vh.tv_three_title.setTextColor(getResources()
								.getColor(R.color.title_right_color));
						vh.tv_three_cirle
								.setBackgroundResource(R.drawable.right);

						vh.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);

						wrongCount++;

						StringUtils.addId(String.valueOf(su.getId()), wrongIds);

						if (videoLayout != null) {
							videoLayout.setVisibility(View.GONE);
						}
						
					} else if ("D".equals(su.getRightAnswer())) {
						vh.tv_one_cirle.setText("");
						vh.tv_one_title.setTextColor(getResources().getColor(
								R.color.title_wrong_color));
						vh.tv_one_cirle
								.setBackgroundResource(R.drawable.wrong);

						vh.tv_four_cirle.setText("");
						vh.tv_four_title.setTextColor(getResources()
								.getColor(R.color.title_right_color));
						vh.tv_four_cirle
								.setBackgroundResource(R.drawable.right);

						vh.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);

						StringUtils.addId(String.valueOf(su.getId()), wrongIds);

						wrongCount++;

						if (videoLayout != null) {
							videoLayout.setVisibility(View.GONE);
						}
						
					}
					// After grading, the options are disabled and the question is locked, then the
					// wrong label and limit are refreshed.
					QuestionViewUtils.setdisable(vh);
					su.setClicked("no");
					refreshWrongInfo();
				}

				Log.i(">>>>>>>>>>>>>>>>>llone", "llone");
				break;
			case R.id.lltwo:
				
				if ("ok".equals(su.getClicked())) {
					answerCount++;
					vh.lltwo.setBackgroundColor(context.getResources().getColor(R.color.item_down));
					su.setSelectAnswers("");
					su.setSelectAnswers("B");
					if ("A".equals(su.getRightAnswer())) {

						vh.tv_two_cirle.setText("");
						vh.tv_two_title.setTextColor(getResources().getColor(
								R.color.title_wrong_color));
						vh.tv_two_cirle
								.setBackgroundResource(R.drawable.wrong);

				
						vh.tv_one_cirle.setText("");
						vh.tv_one_title.setTextColor(getResources().getColor(
								R.color.title_right_color));

						vh.tv_one_cirle
								.setBackgroundResource(R.drawable.right);

						vh.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
						wrongCount++;
						StringUtils.addId(String.valueOf(su.getId()), wrongIds);
						if (videoLayout != null) {
							videoLayout.setVisibility(View.GONE);
						}
						
						
					} else if ("B".equals(su.getRightAnswer())) {
						vh.tv_two_cirle.setText("");
						vh.tv_two_title.setTextColor(getResources().getColor(
								R.color.title_right_color));
						vh.tv_two_cirle
								.setBackgroundResource(R.drawable.right);

						
						correctCount++;
						if (videoLayout != null) {
							videoLayout.setVisibility(View.GONE);
						}
						
					} else if ("C".equals(su.getRightAnswer())) {
						vh.tv_two_cirle.setText("");
						vh.tv_two_title.setTextColor(getResources().getColor(
								R.color.title_wrong_color));
						vh.tv_two_cirle
								.setBackgroundResource(R.drawable.wrong);

						vh.tv_three_cirle
								.setText("");
						vh.tv_three_title.setTextColor(getResources()
								.getColor(R.color.title_right_color));
						vh.tv_three_cirle
								.setBackgroundResource(R.drawable.right);

	
						vh.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);

						wrongCount++;
						StringUtils.addId(String.valueOf(su.getId()), wrongIds);
						if (videoLayout != null) {
							videoLayout.setVisibility(View.GONE);
						}
						
					} else if ("D".equals(su.getRightAnswer())) {
						vh.tv_two_cirle.setText("");
						vh.tv_two_title.setTextColor(getResources().getColor(
								R.color.title_wrong_color));
						vh.tv_two_cirle
								.setBackgroundResource(R.drawable.wrong);

						vh.tv_four_cirle.setText("");
						vh.tv_four_title.setTextColor(getResources()
								.getColor(R.color.title_right_color));
						vh.tv_four_cirle
								.setBackgroundResource(R.drawable.right);

	
						vh.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);

						StringUtils.addId(String.valueOf(su.getId()), wrongIds);
						wrongCount++;

						if (videoLayout != null) {
							videoLayout.setVisibility(View.GONE);
						}
					}
					QuestionViewUtils.setdisable(vh);
					su.setClicked("no");
					refreshWrongInfo();
					
				}
	
				Log.i(">>>>>>>>>>>>>>>>>lltwo", "lltwo");
				break;
			case R.id.llthree:
				if ("ok".equals(su.getClicked())) {
					answerCount++;
					su.setSelectAnswers("");
					su.setSelectAnswers("C");
					vh.llthree.setBackgroundColor(context.getResources().getColor(R.color.item_down));
					if ("A".equals(su.getRightAnswer())) {
						vh.tv_three_cirle.setText("");
						vh.tv_three_title.setTextColor(getResources().getColor(
								R.color.title_wrong_color));
						vh.tv_three_cirle
								.setBackgroundResource(R.drawable.wrong);

						vh.tv_one_cirle
								.setText("");
						vh.tv_one_title.setTextColor(getResources().getColor(
								R.color.title_right_color));
						vh.tv_one_cirle
								.setBackgroundResource(R.drawable.right);

						vh.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);

						wrongCount++;
						StringUtils.addId(String.valueOf(su.getId()), wrongIds);
						if (videoLayout != null) {
							videoLayout.setVisibility(View.GONE);
						}
						
					} else if ("B".equals(su.getRightAnswer())) {
						vh.tv_three_cirle.setText("");
						vh.tv_three_title.setTextColor(getResources().getColor(
								R.color.title_wrong_color));
						vh.tv_three_cirle
								.setBackgroundResource(R.drawable.wrong);

						vh.tv_two_cirle
								.setText("");
						vh.tv_two_title.setTextColor(getResources().getColor(
								R.color.title_right_color));
						vh.tv_two_cirle
								.setBackgroundResource(R.drawable.right);

						vh.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);

						StringUtils.addId(String.valueOf(su.getId()), wrongIds);
						wrongCount++;
						if (videoLayout != null) {
							videoLayout.setVisibility(View.GONE);
						}
						
					} else if ("C".equals(su.getRightAnswer())) {
						vh.tv_three_cirle.setText("");
						vh.tv_three_title.setTextColor(getResources().getColor(
								R.color.title_right_color));
						vh.tv_three_cirle
								.setBackgroundResource(R.drawable.right);
						correctCount++;

						if (videoLayout != null) {
							videoLayout.setVisibility(View.GONE);
						}
						
						if (videoLayout != null) {
							videoLayout.setVisibility(View.GONE);
						}
						
						
						}else if ("D".equals(su.getRightAnswer())) {
						vh.tv_three_cirle.setText("");
						vh.tv_three_title.setTextColor(getResources().getColor(
								R.color.title_wrong_color));
						vh.tv_three_cirle
								.setBackgroundResource(R.drawable.wrong);

						vh.tv_four_cirle
								.setText("");
						vh.tv_four_title.setTextColor(getResources()
								.getColor(R.color.title_right_color));
						vh.tv_four_cirle
								.setBackgroundResource(R.drawable.right);

						
						vh.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);

						StringUtils.addId(String.valueOf(su.getId()), wrongIds);
						wrongCount++;
						if (videoLayout != null) {
							videoLayout.setVisibility(View.GONE);
						}
					}
					QuestionViewUtils.setdisable(vh);
					su.setClicked("no");
					refreshWrongInfo();
					
				}
			

				Log.i(">>>>>>>>>>>>>>>>>llthree", "llthree");
				break;
			case R.id.llfour:
				
				if ("ok".equals(su.getClicked())) {
					answerCount++;
					su.setSelectAnswers("");
					su.setSelectAnswers("D");
					vh.llfour.setBackgroundColor(context.getResources().getColor(R.color.item_down));
					if ("A".equals(su.getRightAnswer())) {
						vh.tv_four_cirle.setText("");
						vh.tv_four_title.setTextColor(getResources().getColor(
								R.color.title_wrong_color));
						vh.tv_four_cirle
								.setBackgroundResource(R.drawable.wrong);

		

						vh.tv_one_cirle
								.setText("");
						vh.tv_one_title.setTextColor(getResources().getColor(
								R.color.title_right_color));

						vh.tv_one_cirle
								.setBackgroundResource(R.drawable.right);

						vh.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
						
						StringUtils.addId(String.valueOf(su.getId()), wrongIds);
						
						wrongCount++;
						if (videoLayout != null) {
							videoLayout.setVisibility(View.GONE);
						}
						
					} else if ("B".equals(su.getRightAnswer())) {
						vh.tv_four_cirle.setText("");
						vh.tv_four_title.setTextColor(getResources().getColor(
								R.color.title_wrong_color));
						vh.tv_four_cirle
								.setBackgroundResource(R.drawable.wrong);

						vh.tv_two_cirle.setText("");
						vh.tv_two_title.setTextColor(getResources().getColor(
								R.color.title_right_color));
						vh.tv_two_cirle
								.setBackgroundResource(R.drawable.right);

						vh.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
							StringUtils.addId(String.valueOf(su.getId()), wrongIds);
							wrongCount++;
							if (videoLayout != null) {
								videoLayout.setVisibility(View.GONE);
							}
							
					} else if ("C".equals(su.getRightAnswer())) {
						vh.tv_four_cirle.setText("");
						vh.tv_four_title.setTextColor(getResources().getColor(
								R.color.title_wrong_color));
						vh.tv_four_cirle
								.setBackgroundResource(R.drawable.wrong);

						vh.tv_three_cirle
								.setText("");
						vh.tv_three_title.setTextColor(getResources()
								.getColor(R.color.title_right_color));
						vh.tv_three_cirle
								.setBackgroundResource(R.drawable.right);

						vh.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
                        
						wrongCount++;
						if (videoLayout != null) {
							videoLayout.setVisibility(View.GONE);
						}
						StringUtils.addId(String.valueOf(su.getId()), wrongIds);
					} else if ("D".equals(su.getRightAnswer())) {
						vh.tv_four_cirle.setText("");
						vh.tv_four_title.setTextColor(getResources().getColor(
								R.color.title_right_color));
						
						vh.tv_four_cirle
								.setBackgroundResource(R.drawable.right);

						// A correct D in this branch also plays the beep when preference
						// set_question/type3 is "1".
						if ("1".equals(readPreference(
								"set_question", "type3"))) {
							
							playSound("beep.mp3");
						}
						correctCount++;
							if (videoLayout != null) {
								videoLayout.setVisibility(View.GONE);
							}
							
					
					}
					QuestionViewUtils.setdisable(vh);
					su.setClicked("no");
					refreshWrongInfo();
				
				}
		
				
				
				Log.i(">>>>>>>>>>>>>>>>>llthree", "llthree");
				break;


			}
		}

	
}
	
    
  
	/**
	 * Fills the difficulty stars. Difficulty n sets stars n+1 to 5 to the plain star image and
	 * leaves stars 1 to n as the layout drew them. Values outside 1 to 4 change nothing.
	 */
	private void showDifficulty(ExaminationPaperModel q,ViewHolder vh){
		        if(q!=null){
				// For example, difficulty 3 sets only stars 4 and 5.
				switch (q.getDifficulty()) {
				case 1:
					vh.iv_star_2_on.setBackgroundResource(R.drawable.star);
					vh.iv_star_3_on.setBackgroundResource(R.drawable.star);
					vh.iv_star_4_on.setBackgroundResource(R.drawable.star);
					vh.iv_star_5_on.setBackgroundResource(R.drawable.star);
					break;
				case 2:
					vh.iv_star_3_on.setBackgroundResource(R.drawable.star);
					vh.iv_star_4_on.setBackgroundResource(R.drawable.star);
					vh.iv_star_5_on.setBackgroundResource(R.drawable.star);
					break;
				case 3:
					vh.iv_star_4_on.setBackgroundResource(R.drawable.star);
					vh.iv_star_5_on.setBackgroundResource(R.drawable.star);
					break;
				case 4:
					vh.iv_star_5_on.setBackgroundResource(R.drawable.star);
					break;
				}
		        }
	}
	
	/**
	 * Plays a sound from the app's assets once.
	 */
	private void playSound(String soundName){
		
		
		AssetManager assetManager=getAssets();
		try {
			// An asset may lie inside the package file, so the player is given the descriptor with
			// its start offset and length rather than a path.
			AssetFileDescriptor assetFileDescriptor=assetManager.openFd(soundName);
			
			MediaPlayer mediaPlayer=new MediaPlayer();
			mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),assetFileDescriptor.getStartOffset(),assetFileDescriptor.getLength());
			// The descriptor can be closed once setDataSource has taken it.
			assetFileDescriptor.close();
			// Each call creates its own player, and the player is released after it finishes.
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			
			// prepare is synchronous. Any failure, such as a missing asset, is caught below, and
			// the app carries on with no sound.
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
		}
	
		
	}
	/**
	 * Decodes a bitmap from an asset path. Returns null if the asset cannot be opened or decoded.
	 * The stream is closed in every case.
	 */
	private Bitmap readImg(String url) {
		InputStream inputStream = null;
		Bitmap bitmap = null;
		try {
			inputStream = getAssets().open(url);
			// decodeStream returns null for data it cannot decode.
			bitmap = BitmapFactory.decodeStream(inputStream);
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return bitmap;

	}
	/**
	 * Plays a video for the question. BitmapUtil.getViewoR maps the name to a resource id, and 0
	 * means there is no video, so nothing else happens. The playing view and its layout are kept
	 * in fields so that an answer tap can hide the video.
	 */
	private void showVideo(ViewHolder vh,String videoName) {
		vh.rl_video_in.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		// The inner video area's background turns transparent before the resource lookup, whether
		// or not a video is found.
		int view=BitmapUtil.getViewoR(videoName);
	   if(view!=0){
		// The android.resource URI lets the player open the packaged resource by id.
		String uri = "android.resource://" + getPackageName()
				+ "/" + view;
		if (vh != null) {
			vh.showLoading.setVisibility(View.VISIBLE);
			if (vh.rl_video != null) {
				vh.rl_video.setVisibility(View.VISIBLE);
				vh.rl_video_in.setVisibility(View.GONE);

			}
			// The loading indicator shows until VideoPreparedListener hides it.
			vh.videoView11.setVideoPath(uri);
			MediaPlayer.OnPreparedListener preparedListener = new VideoPreparedListener(
					vh);

			vh.videoView11.setOnPreparedListener(preparedListener);

			vh.videoView11.start();
			final MyVideoView myVideoView = vh.videoView11;

			vh.videoView11.setVisibility(View.VISIBLE);

			vh.videoView11.setVideoScale(800, 500);

			// One second after starting, VideoStatusChecker runs once to show either the loading
			// view or the video area.
			videoHandler.postDelayed(
					(videoStatusChecker = new VideoStatusChecker(vh)),
					1 * 1000);
			// These fields let the answer handlers hide the video with
			// videoLayout.setVisibility(GONE).
			videoView = vh.videoView11;
			videoLayout = vh.rl_video;
		}
	   }

	}
	
	/**
	 * Once the player is prepared, this sets it to loop, hides the loading indicator and shows the
	 * video area.
	 */
	class VideoPreparedListener implements
			MediaPlayer.OnPreparedListener {
		ViewHolder vh;

		VideoPreparedListener(ViewHolder vh) {
			this.vh = vh;
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			mp.setLooping(true);
			vh.showLoading.setVisibility(View.GONE);
			vh.rl_video_in.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * A single check of whether the video is playing. It is not rescheduled, so the loading state
	 * seen at one second after start is left as it is.
	 */
	class VideoStatusChecker implements Runnable {

		ViewHolder vh;

		VideoStatusChecker(ViewHolder vh) {
			this.vh = vh;
		}

		@Override
		public void run() {
			// If playback has not started, the loading view stays and the video area is invisible
			// but still takes its space.
			if (!vh.videoView11.isPlaying()) {
				vh.showLoading.setVisibility(View.VISIBLE);
				vh.rl_video_in.setVisibility(View.INVISIBLE);
			} else {
				vh.showLoading.setVisibility(View.GONE);
				vh.rl_video_in.setVisibility(View.VISIBLE);
			}

		}

	}

	/**
	 * Handler on the main thread, used only for the delayed video check.
	 */
	Handler videoHandler=new Handler();

	/**
	 * Same enlarged-image dialog as showImageDialog. It reuses one AlertDialog, created on first
	 * use, and loads the picture through QuestionViewUtils.readImg instead of the zip path.
	 */
	private void showZoomImage(ImageView ivQuestionPic,SuallarModel item) {

		// The dialog is created once and kept. Later calls show it again with fresh content.
		if (imageDialog == null) {
			imageDialog = new AlertDialog.Builder(context).create();
		}
		imageDialog.show();
		Window window = imageDialog.getWindow();
		window.setContentView(R.layout.imageshower);
		WindowManager manager = getWindowManager();
		displayWidth = manager.getDefaultDisplay().getWidth();
		displayHeight = manager.getDefaultDisplay().getHeight();

		bigImageView = (DragImageView) window
				.findViewById(R.id.big_image);
		
		Bitmap bitOne=QuestionViewUtils.readImg(context,item.getPicPath());

		if (bitOne != null) {
			Bitmap bitmapBig = BitmapUtil.big(bitOne, displayWidth - 100,
					displayHeight - 210);
			bigImageView.setImageBitmap(bitmapBig);
			bigImageView.setmActivity(this);
			viewTreeObserver = bigImageView.getViewTreeObserver();
			viewTreeObserver
					.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

						@SuppressWarnings("deprecation")
						@Override
						public void onGlobalLayout() {
							if (Build.VERSION.SDK_INT > 16)
		                        bigImageView.getViewTreeObserver()
		                                .removeOnGlobalLayoutListener(this);
		                    else
		                        bigImageView.getViewTreeObserver()
		                                .removeGlobalOnLayoutListener(this);
							
							int imgWidht = bigImageView.getMeasuredWidth();
							int imgHeight = bigImageView.getMeasuredHeight();

							// Centers vertically at x = 240, the same as showImageDialog.
							int t = (displayHeight - imgHeight) / 2;
							bigImageView.layout(240, t, 240 + imgWidht,
									t + imgHeight);

						}
					});
		}

	}
	
	/**
	 * The back key path opens the auto-submit dialog, whatever text message currently holds,
	 * instead of leaving at once.
	 */
	@Override
	public void onBackPressed() {
		showAutoSubmitDialog();
	}
	
	
	 /**
	  * Resizes the video view. SCALE_FULL fills the whole screen and sets the window fullscreen.
	  * SCALE_FIT keeps the aspect ratio inside the screen minus 25 px of height and clears
	  * fullscreen.
	  */
	 private void applyVideoScale(int flag,MyVideoView videoView) {
		   int sWidth = screenWidth;
			// 25 px is taken from the height available for the video.
			int sHeight = screenHeight-25;
			videoView.getLayoutParams();
			switch (flag) {
			case SCALE_FULL:
				videoView.setVideoScale(screenWidth, screenHeight);
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				break;
			case SCALE_FIT:

				int videoWidth = videoView.getVideoWidth();
				int videoHeight = videoView.getVideoHeight();
				int width = sWidth;
				int height = sHeight;
				// Until the video size is known, both dimensions are 0, and the view gets the full
				// available box.
				if (videoWidth > 0 && videoHeight > 0) {

					// On a 1080 by 1895 box with a 1280 by 720 video, 1280*1895 > 1080*720. The
					// height then becomes 1080*720/1280 = 607 with integer division, and the width
					// stays 1080.
					if (videoWidth * height > width * videoHeight) {

						height = width * videoHeight / videoWidth;

					} else if (videoWidth * height < width * videoHeight) {

						width = height * videoWidth / videoHeight;

					}

				}
				videoView.setVideoScale(width, height);
				getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				break;
			}

		}
	 
	 

	  /**
	   * Close button of the answer sheet, which only dismisses it.
	   */
	  class dismissListener implements View.OnClickListener {
			Dialog dialog;

			public dismissListener(Dialog dialog) {
				this.dialog = dialog;
			}

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}

		}
	  
	  /**
	   * tvBack of the auto-submit dialog. It dismisses without setting autoSubmited, so the next
	   * wrong answer at or above the limit opens the dialog again.
	   */
	  class exitDialogListener implements View.OnClickListener {
			Dialog dialog;

			public exitDialogListener(Dialog dialog) {
				this.dialog = dialog;
			}

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}

		}
	  
	  /**
	   * Submit button of the auto-submit dialog.
	   */
	  class confirmDialogListener implements View.OnClickListener {
			Dialog dialog;

			public confirmDialogListener(Dialog dialog) {
				this.dialog = dialog;
			}

			@Override
			public void onClick(View v) {
				
			        // submitExam starts the result screen and finishes the activity before the
			        // dialog is dismissed and the flag is set.
			        submitExam();
			        dialog.dismiss();    
			        autoSubmited = true;
			      
			    }

		}
	    
	    /**
	     * Close button of the confirm-submit dialog, which dismisses only.
	     */
	    class cancelDialogListener implements View.OnClickListener {
			Dialog dialog;

			public cancelDialogListener(Dialog dialog) {
				this.dialog = dialog;
			}

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}

		}
	    
	    /**
	     * btnDismiss of the confirm-submit dialog, used to go on answering. It dismisses only.
	     */
	    class dialogDismissListener implements View.OnClickListener {
			Dialog dialog;

			public dialogDismissListener(Dialog dialog) {
				this.dialog = dialog;
			}

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}

		}
	    
	    /**
	     * cancle of the auto-submit dialog, used to go on with the exam.
	     */
	    class continueDialogListener implements View.OnClickListener {
			Dialog dialog;

			public continueDialogListener(Dialog dialog) {
				this.dialog = dialog;
			}

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Setting the flag stops refreshWrongInfo from showing the dialog again for
				// further wrong answers.
				autoSubmited = true;
			}

		}
	    
	    /**
	     * Commit button of the confirm-submit dialog. It submits the exam and then closes the
	     * dialog.
	     */
	    class retryDialogListener implements View.OnClickListener{
			Dialog dialog;
			public retryDialogListener(Dialog dialog) {
				this.dialog=dialog;
			}
			@Override
			public void onClick(View v) {
				// Submitting first means the result screen starts even if dismissing the dialog
				// fails later.
				submitExam();
				autoSubmited = true;
				dialog.dismiss();
			}
	    	
	    }
	
     
}
