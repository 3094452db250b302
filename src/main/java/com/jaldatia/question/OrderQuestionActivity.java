/*
 * Runs a practice session that shows one question per page in a ViewFlow and grades single-choice
 * and multi-choice answers as soon as they are tapped. setData loads the ordered question list
 * from QuestionDao, filtered by the vehicle type and subject stored in preferences, and the inner
 * ExaminationPaperAdapter builds a page for each question and handles taps on it. Answers, collect
 * toggles and removals are not written at once. Their ids are queued in StringBuilders, and oprate
 * flushes them to the database when the user leaves. Every page change goes through showMp4(),
 * which stops the previous page's video, refreshes the counter, the explanation button and the
 * collect button, and starts the new page's video. A Handler receives timer messages that either
 * advance one page after a right answer or jump to a requested start question.
 */
package com.jaldatia.question;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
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

import org.taptwo.android.widget.MyViewFlow;
import org.taptwo.android.widget.ViewFlow;

/**
 * Implements OnClickListener itself, so the toolbar and bottom-bar views registered in initView
 * and its init helpers all arrive in onClick below and are told apart by view id.
 */
public class OrderQuestionActivity extends BaseActivity implements OnClickListener {
	
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	/**
	 * Created in initView. It serves the ordered query in setData, the immediate markDeleted in
	 * removeQuestion, and the batch updates in oprate.
	 */
	private QuestionDao db;
	/**
	 * Set to the activity itself at the start of initView, before any helper reads preferences
	 * through it.
	 */
	Context mContext;
	TextView tvNum;
	private Button btnSet,btnNum,btnDel,btnExplain,btnCollect;
	private Button home;
	private TextView title;
	private LinearLayout llSet,llNum,llDel,llexplain,llcollect;
	private TextView tvSet,tvDel,tvExplain,tvCollect;
	ViewFlow viewFlow;
	ExaminationPaperAdapter adapter;
	/**
	 * Question list shared with the adapter. setData replaces it before the adapter is built with
	 * this same reference, so removeQuestion's remove() on this field is what shrinks the
	 * adapter's count.
	 */
	List<ExaminationPaperModel> examinations;
	/**
	 * One flag per option row for the multi-choice question on screen. muchChoice toggles them,
	 * and initMuchChoice clears them on every page switch, as does a commit.
	 */
	private boolean clicked1=false,clicked2=false,clicked3=false,clicked4=false;
	//多选题已选中的选项
	private String strs="";
	private int type=-1;
	/**
	 * Becomes true after the first global layout of the image viewer, so the screen sizes are
	 * handed to DragImageView only once.
	 */
	private boolean isClick=false;
	/**
	 * getView overwrites this on every call, so it refers to the page built most recently, which
	 * need not be the page on screen.
	 */
	ViewHolder holder;
	/**
	 * Index of the page on screen, set by the ViewFlow switch listener. Most handlers, including
	 * the adapter's onClick, use it to pick the model from examinations.
	 */
	int currentPosition=0;
	private String ttitleDesc="";
	private boolean explainFlg =false;
	private String record="";
	/**
	 * collectedOk, collectedNo and removeOk are pending comma-style id lists managed through
	 * StringUtils.addId/removeId. They reach the database only in oprate; removeOk is also written
	 * directly when the last question is removed.
	 */
	private StringBuilder collectedOk =new StringBuilder();
	private StringBuilder collectedNo =new StringBuilder();
	private StringBuilder removeOk =new StringBuilder();
	/**
	 * Copied from currentPosition just before removeQuestion, which clamps it to the shortened
	 * list and reselects that page.
	 */
	private int deletePosition=0;
	private String km = "1";
	private String cartype = "C1C2";
	/**
	 * Ids of wrongly answered questions. openNumDialog passes this builder to the number grid
	 * through setAnsweredIds, and oprate writes it with markWrong.
	 */
	private StringBuilder errorQuestion =new StringBuilder();
	private ExamPaperNumberAdapter girdViewAdapter;
	/**
	 * Start index read from the intent. A value above 0 makes setData schedule a delayed jump, and
	 * handler message 2 selects this page.
	 */
	int orderNum=0;
	/**
	 * Ids answered correctly, written by oprate through clearWrongById.
	 */
	private StringBuilder rightQuestion = new StringBuilder();
	/**
	 * Display mode read from preferences. "0" selects the night layouts and colours, and any other
	 * value the day ones. initPriceModel turns an empty stored value into "1".
	 */
	String model1="";
	/**
	 * The rl_video container of the page whose video showMp4(View,String) started last. It is
	 * hidden on page switch, on removal and before an auto-advance.
	 */
	private RelativeLayout relativeLayout;
	/**
	 * Page view used for the explanation, video and multi-choice resets. The switch listener sets
	 * it, and so does getView whenever it builds position 0.
	 */
	View currentView;
	private static final int SCREEN_DEFAULT = 1;
	private static final int SCREEN_FULL = 0;
	String type1,type2,type3;
	private String type1Str,type2Str,type3Str;
	private RelativeLayout rlButtom;
	private View divide_line;
	private View divide_line_top;
	private RelativeLayout top;
	private RelativeLayout rlQuestion;
	/**
	 * Viewer for the enlarged question picture. showQuestionImage looks it up again in each new
	 * dialog.
	 */
	DragImageView dragImageView;
	private ViewTreeObserver viewTreeObserver;
	/**
	 * window_width, window_height and state_height are captured by showQuestionImage: the display
	 * size and the top of the visible frame.
	 */
	int window_width;
	int window_height;
	int state_height;
	boolean mCanTouch;
	private int mLastPos;
	private MediaPlayer mediaPlay;
	int num;
	private String pid;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				setContentView(R.layout.layout_choice_question);
				// orderNum must be read before initView, because setData, called from inside
				// initView, uses it to decide whether to jump.
				orderNum=getIntent().getIntExtra("orderNum", 0);
				initView();
				// Runs after initView because it needs rlButtom, top and the divider views found
				// there, and model1 as loaded by initPriceModel.
				setButtomStyle();
	    }

	/**
	 * Loads the display mode. An empty stored value falls back to day mode "1". Every later check
	 * compares with "0".equals, so any value other than "0" behaves as day mode in this file.
	 */
	private void initPriceModel() {
		model1 = StringUtils.readPreferences(mContext, "pritice_model", "model");
		if ("".equals(model1)) {
			model1="1";
		}
	}

	/**
	 * Night mode ("0") paints both bars in the night divider colour and shows the two divider
	 * lines. Any other value uses the day backgrounds and hides the dividers. The night toggle in
	 * jump calls this again so the bars follow the switch at once.
	 */
	final void setButtomStyle() {
		if ("0".equals(model1)) {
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
	
	/**
	 * Finds the toolbar and bottom-bar views and loads the display mode and question list. It then
	 * attaches the adapter and switch listener and starts the first question's video.
	 */
	private void initView() {
		mContext=this;
		db = new QuestionDao(this);
		top = (RelativeLayout) findViewById(R.id.include_top);
		rlButtom = (RelativeLayout) findViewById(R.id.rlButtom);
		divide_line_top = findViewById(R.id.divide_line_top);
		divide_line = findViewById(R.id.divide_line);
		rlQuestion = (RelativeLayout) findViewById(R.id.rlquestion);
		llNum = (LinearLayout) findViewById(R.id.llNum);
		llNum.setOnClickListener(this);
		btnNum = (Button) findViewById(R.id.btnNum);
		btnNum.setOnClickListener(this);
		tvNum = (TextView) findViewById(R.id.tvNum);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("顺序练习");
		home = (Button) findViewById(R.id.home_as_up);
		home.setVisibility(View.VISIBLE);
		home.setOnClickListener(this);
	    // The mode must be known before the adapter inflates pages, because getView chooses
	    // night_question_view or question_view from model1.
	    initPriceModel();
		initExplain();
		// examinations is still null at this point, so initCollect skips its collected() call. The
		// collect button is first brought in line by showMp4() when a page is switched.
		initCollect();
		initRemove();
		initSet();
		viewFlow = (ViewFlow) findViewById(R.id.viewpage);
		viewFlow.setTimeSpan(1000);
		// setData replaces this empty list with the query result. The empty list survives only
		// when the stored car type matches none of setData's branches.
		examinations = new ArrayList<ExaminationPaperModel>();
		setData();
		// The adapter is created from whatever list setData left in examinations. Reassigning the
		// field later would not reach the adapter.
		adapter = new ExaminationPaperAdapter(mContext, examinations);
		viewFlow.setAdapter(adapter);
		// Each page change stores the new index and view first, because showMp4() reads both
		// currentPosition and currentView.
		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {

			@Override
			public void onSwitched(View view, int position) {
				currentPosition = position;
				currentView = view;
				showMp4();
			}

		});
		// Starts the first question's video. isShowMp4 returns at once when the list is empty, and
		// otherwise uses currentView, which getView sets when it builds position 0.
		isShowMp4(currentView);
	}

	/**
	 * Page-switch routine. It stops and hides any video from the previous page and drops its
	 * pending status check, then refreshes the counter, the explanation button, the collect button
	 * and the multi-choice state for examinations[currentPosition], and finally starts that page's
	 * video if it has one.
	 */
	final void showMp4() {
		// The old video is paused and hidden here, and stopped below if it is still playing. The
		// pending StartMp4Thread is removed through both handler fields, which refer to the same
		// Handler once showMp4(View,String) has run.
		if (videoView1 != null && videoView1.isPlaying()) {
			videoView1.setVisibility(View.GONE);
			videoView1.pause();
		}
		if (startVideoHandler1 != null && thread != null) {
			startVideoHandler1.removeCallbacks(thread);
		}
		if (localHandler != null && thread != null) {
			localHandler.removeCallbacks(thread);
		}
		if (relativeLayout != null) {
			relativeLayout.setVisibility(View.GONE);
		}
		if (videoView1 != null && videoView1.isPlaying()) {
			videoView1.setVisibility(View.GONE);
			videoView1.stopPlayback();
		}
		// The counter is 1-based: currentPosition 4 in a list of 20 reads "5/20".
		tvNum.setText((currentPosition + 1) + "/" + examinations.size());
		// Matches the explanation button and label to whether the new page already shows its
		// explanation panel. The panel is not opened or closed here.
		getViewStatus(currentView);
		if (examinations != null && examinations.size() > 0) {
			ExaminationPaperModel examinationPaperModel = examinations.get(currentPosition);
			collected(examinationPaperModel);
			// Clears the shared multi-choice flags and strs, so options picked on the previous
			// page do not count toward this page's commit.
			initMuchChoice(currentView,examinationPaperModel);
			initVideoView(currentView, examinationPaperModel.getVideo());
			isShowMp4(currentView);
		}
	}
	
	private void initSet() {
		llSet = (LinearLayout) findViewById(R.id.llset);
		btnSet = (Button) findViewById(R.id.btnSet);
		btnSet.setOnClickListener(this);
		tvSet = (TextView) findViewById(R.id.tvSet);
	}

	/**
	 * Starts the current question's video only when its video string is not empty. A null string
	 * is not excluded by this test and is passed on to showMp4(View,String).
	 */
	private void isShowMp4(View currentView2) {
		if (examinations == null || examinations.isEmpty()) {
			return;
		}
		ExaminationPaperModel model = examinations.get(currentPosition);
		 if (model != null && !"".equals(model.getVideo())) {
			showMp4(currentView2, model.getVideo());
		}
	}
	
	/**
	 * Resets a page's video area: both containers are hidden, and the loading image is shown only
	 * when the question has a video. showMp4(View,String) later reveals the outer container. A
	 * null strVideo fails the second test because "".equals(null) is false.
	 */
	private void initVideoView(View view,String strVideo) {
		RelativeLayout rl_video=(RelativeLayout) view.findViewById(R.id.rl_video);
		RelativeLayout rl_video_in=(RelativeLayout) view.findViewById(R.id.rl_video_in);
		rl_video.setVisibility(View.GONE);
    	rl_video_in.setVisibility(View.GONE);
    	ImageView showLoading=(ImageView) view.findViewById(R.id.showLoading);
		showLoading.setVisibility(View.GONE);
		if (!"".equals(strVideo) && strVideo != null) {
			showLoading.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * For a question that is still unanswered ("ok"), restores the four option rows' selector
	 * backgrounds and disables commit with its idle style. Whether or not the question is
	 * answered, it clears clicked1..4 and strs so a partial multi-choice selection cannot carry
	 * over to another page.
	 */
	private void initMuchChoice(View view,ExaminationPaperModel model) {
		RelativeLayout llone=(RelativeLayout) view.findViewById(R.id.llone);
		RelativeLayout lltwo=(RelativeLayout) view.findViewById(R.id.lltwo);
		RelativeLayout llthree=(RelativeLayout) view.findViewById(R.id.llthree);
		RelativeLayout llfour=(RelativeLayout) view.findViewById(R.id.llfour);
		Button btnCommit=(Button) view.findViewById(R.id.btnCommit);
		if("ok".equals(model.getClicked())){
			  if("0".equals(model1)){
				  llone.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
				   lltwo.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
				  llthree.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
				  llfour.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
				  btnCommit.setBackgroundResource(R.drawable.night_btn_shape_green);
			  }else{
				  llone.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
				  lltwo.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
				  llthree.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
				  llfour.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
				  btnCommit.setBackgroundResource(R.drawable.btn_shape_grey);
			  }
			  btnCommit.setEnabled(false);
		  }
		 clicked1=false;
		 clicked2=false;
		 clicked3=false;
		 clicked4=false;
		 strs="";
	};
	
	/**
	 * Wires the collect button. The initial collected() call runs only if examinations is already
	 * set.
	 */
	private void initCollect() {
		llcollect = (LinearLayout) findViewById(R.id.llCollect);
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

	/**
	 * Wires the remove row and button. The actual removal happens in removeQuestion, reached from
	 * onClick.
	 */
	private void initRemove() {
		llDel = (LinearLayout) findViewById(R.id.llDel);
		llDel.setOnClickListener(this);
		btnDel = (Button) findViewById(R.id.btnDel);
		btnDel.setOnClickListener(this);
		tvDel = (TextView) findViewById(R.id.tvDel);
	}

	/**
	 * Builds the question list. The subject comes from "select_km1" (default "1") and the vehicle
	 * type from "cartype", mapped to a query key. Then it either schedules a jump to orderNum or
	 * selects page 0.
	 */
	private void setData() {
		String cartypeSetting = StringUtils.readPreferences(mContext, "cartype", "type");
		String km1 = StringUtils.readPreferences(mContext, "select_km1", "type");
		// km1 is compared with "" first. A null value reaches the second test and also falls back
		// to subject "1".
		if ("".equals(km1) || km1 == null) {
			km = "1";
		} else {
			km = km1;
		}
		//考试类型(C1 C2)
		if ("".equals(cartypeSetting) || cartypeSetting == null|| "1".equals(cartypeSetting)) {
			// An empty, null or "1" setting queries with the field's default "C1C2". "2" maps to
			// "B2", "3" to "DEF" and "4" to "a1". Any other value leaves examinations as the empty
			// list created in initView.
			examinations =  db.queryByCartypeOrdered(cartype,km);
		} else if ("1".equals(cartypeSetting)) {
			cartype = "C1C2";
			examinations =  db.queryByCartypeOrdered(cartype,km);
		} else if ("2".equals(cartypeSetting)) {
			cartype = "B2";
			examinations = db.queryByCartypeOrdered(cartype,km);
		} else if ("3".equals(cartypeSetting)) {
			cartype = "DEF";
			examinations = db.queryByCartypeOrdered(cartype,km);
		} else if ("4".equals(cartypeSetting)) {
			cartype = "a1";
			examinations = db.queryByCartypeOrdered(cartype,km);
		}
		// A start index above 0 is reached through the timer task and handler rather than
		// setSelection. The counter shows orderNum+1 right away, for example orderNum 5 shows
		// "6/…".
		if (orderNum>0) {
			tvNum.setText((orderNum+1) + "/" + examinations.size());
			QuestionViewUtils questionViewUtils = new QuestionViewUtils(handler);
			questionViewUtils.jumpTimeTask();
		}else{
			// With no start index, the counter reads "1/n" and page 0 is selected directly,
			// without a handler message.
			tvNum.setText("1" + "/" + examinations.size());
			viewFlow.setSelection(0);
		}
	}

	/**
	 * Exit path used by the back key, the home button and onDestroy. It saves the current index to
	 * AppState, writes each non-empty pending id list to the database, clears ViewFlow's static
	 * loaded-view list and finishes.
	 */
	private void oprate(){
		// Subject "4" stores the index in AppState.wrongCount, and any other subject in
		// AppState.correctCount. Leaving at index 12 in subject "1" sets correctCount to 12.
		if ("4".equals(StringUtils.readPreferences(mContext, "select_km1", "type"))) {
			AppState.wrongCount = currentPosition;
		}else{
			AppState.correctCount = currentPosition;
		}
		Log.d(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>collectedOk>>>>>>>>>>>>>>>",collectedOk.toString());
		Log.d(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>collectedNo>>>>>>>>>>>>",collectedNo.toString());
		// Each list is written only when it is not empty, so a session with no collects, removals
		// or answers makes no database calls here.
		if (collectedOk != null && !"".equals(collectedOk.toString())) {
			db.markCollected(collectedOk.toString());
		}
		if (collectedNo != null && !"".equals(collectedNo.toString())) {
			db.clearCollectedById(collectedNo.toString());
		}
		if (removeOk != null && !"".equals(removeOk.toString())) {
			db.markDeleted(removeOk.toString());
		}
		if (errorQuestion != null && !"".equals(errorQuestion.toString())) {
			db.markWrong(errorQuestion.toString());
		}
		if (rightQuestion != null && !"".equals(rightQuestion.toString())) {
			db.clearWrongById(rightQuestion.toString());
		}
		// mLoadedViews is reached statically through ViewFlow, so it is emptied before the
		// activity finishes, leaving no page views from this session in it.
		ViewFlow.mLoadedViews.clear();
		finish();
	}
	
	/**
	 * Flushes the pending ids through oprate even when the activity is destroyed without the back
	 * key or home button, then sends the "modelChange" broadcast through StringUtils.sendBrodcast.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		oprate();
		StringUtils.sendBrodcast(mContext, "modelChange");
	}
	
	/**
	 * Dispatcher for the toolbar and bottom bar. The explanation and number entries react to both
	 * their row layout and their button. The collect and remove buttons work on
	 * examinations[currentPosition].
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
			collected1(examinations.get(currentPosition));
			break;
		case R.id.llNum:
			openNumDialog();
			break;
		case R.id.btnNum:
			openNumDialog();
			break;
		case R.id.btnDel:
			// removeQuestion reads deletePosition to choose the page to reselect after the list
			// shrinks. The toast appears before the removal, which may finish the activity when
			// only one question is left.
			deletePosition=currentPosition;
			Toast.makeText(mContext, "排除成功", Toast.LENGTH_SHORT).show();
			removeQuestion(examinations.get(currentPosition));
			break;
		case R.id.home_as_up:
			oprate();
			break;
		}
	}
	
	/**
	 * Shows a dialog with a grid of question numbers. The current question is selected and
	 * scrolled into view, and the errorQuestion ids are handed to the grid adapter. Tapping
	 * another number moves the pager, and the switch listener then refreshes the page.
	 */
	private void openNumDialog() {
		 final Dialog dialog = new Dialog(this,R.style.mydialog);
			dialog.show();
			Display d = this.getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams p =  dialog.getWindow().getAttributes();
			// The dialog width is set to the full display width.
			p.width = d.getWidth();
			View view = View.inflate(mContext, R.layout.layout_exercise_model, null);
			dialog.getWindow().setAttributes(p);
			Window window = dialog.getWindow();
			window.setWindowAnimations(R.style.dialogWindowAnim);
			window.setContentView(R.layout.layout_exercise_model);		
			TextView textView1 = (TextView) window.findViewById(R.id.textView1);
			RelativeLayout close=(RelativeLayout) window.findViewById(R.id.close);
			GridView gridview1 = (GridView) window.findViewById(R.id.gridview1);
			// The dialog header uses the same 1-based "current/total" format as the bottom
			// counter.
			textView1.setText((currentPosition + 1) + "/" + examinations.size());
			LinearLayout openNumLayout = (LinearLayout) window.findViewById(R.id.openNumLayout);
			QuestionViewUtils.setQuestionNum(mContext, model1, textView1, gridview1,
					openNumLayout);
			girdViewAdapter = new ExamPaperNumberAdapter(mContext, examinations.size(), examinations);
			gridview1.setAdapter(girdViewAdapter);
			girdViewAdapter.setSelectedPosition(currentPosition);
			girdViewAdapter.setAnsweredIds(errorQuestion);
			gridview1.setSelection(currentPosition);
			girdViewAdapter.notifyDataSetChanged();
			gridview1.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int position, long itemId) {
					// Tapping the number already on screen only closes the dialog, so the current
					// page is not selected again.
					if (currentPosition == position) {
						dialog.cancel();
					} else {
						viewFlow.setSelection(position);
						dialog.cancel();
					}
				}
			});
			
			close.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.cancel();
				}
			});
	}



	/**
	 * On return to the activity, the page-switch routine runs again so the current page's video
	 * restarts and the bottom bar is refreshed.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		showMp4();
	}
	
	/**
	 * Opens the practice settings dialog. Night mode, text size and three switches are written to
	 * preferences as soon as they are tapped: type1 starts the auto-advance timer after a right
	 * answer, type2 reveals the explanation in wrong-answer branches that check it inline, and
	 * type3 plays sounds. The commit button only rebuilds pages, recolours the counter and closes.
	 */
	private void jump() {
		Button btnCommit;
		type1=StringUtils.readPreferences(mContext, "set_question", "type1");
		type2=StringUtils.readPreferences(mContext, "set_question", "type2");
		type3=StringUtils.readPreferences(mContext, "set_question", "type3");
		final String clickSmall = StringUtils.readPreferences(mContext, "textSize", "sizeType");
		final Dialog dialog=new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		dialog.setContentView(R.layout.layout_setting_exercise);
		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		// The requested width is the window width less 40. For a window 720 wide, that is 680.
		lp.width=Utils.getWindowWidth(mContext)-40;
		w.setGravity(Gravity.CENTER);
		w.setWindowAnimations(R.style.dialogNewStyle);
		dialog.show();
		final ImageView ImageViewNext=(ImageView) w.findViewById(R.id.ImageViewNext);
		final ImageView ImageViewExplain=(ImageView) w.findViewById(R.id.ImageViewExplain);
		final ImageView ImageViewSound=(ImageView) w.findViewById(R.id.ImageViewSound);
		final ImageView day_night_img=(ImageView) w.findViewById(R.id.day_night_img);
		initimageView(ImageViewNext,ImageViewExplain,ImageViewSound);
		final TextView textAnomal=(TextView) w.findViewById(R.id.textAnomal);
		final TextView textASmall=(TextView) w.findViewById(R.id.textASmall);
		final TextView textABig=(TextView) w.findViewById(R.id.textABig);
		// Highlights the size option that matches the stored sizeType.
		QuestionViewUtils.initSetTextColor(mContext, clickSmall, textASmall, textAnomal, textABig);
		if ("0".equals(model1)) {
			day_night_img.setBackgroundResource(R.drawable.table_on);
		}else{
			day_night_img.setBackgroundResource(R.drawable.table_off);
		}
		day_night_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips model1 between "0" and "1" and saves it. The adapter refresh and
				// setButtomStyle then restyle the pages and bars while the dialog stays open.
				if ("0".equals(model1)) {
					model1="1";
					StringUtils.writePreferences(mContext, "pritice_model", "model", model1);
					day_night_img.setBackgroundResource(R.drawable.table_off);
				}else{
					model1="0";
					StringUtils.writePreferences(mContext, "pritice_model", "model", model1);
					day_night_img.setBackgroundResource(R.drawable.table_on);
				}
				adapter.notifyDataSetChanged();
				setButtomStyle();
			}
		});
		textASmall.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				textASmall.setBackgroundResource(R.drawable.settle_desc_bg);
				textAnomal.setBackgroundResource(R.drawable.settle_desc_nobg);
				textABig.setBackgroundResource(R.drawable.settle_desc_nobg);
				// Text sizes are stored as "A", "B" and "C". The views held in
				// ViewFlow.mLoadedViews are dropped before notifyDataSetChanged so the pages are
				// rebuilt with the new size.
				StringUtils.writePreferences(mContext, "textSize", "sizeType", "A");
				ViewFlow.mLoadedViews.clear();
				adapter.notifyDataSetChanged();
			}
		});
		textAnomal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				textAnomal.setBackgroundResource(R.drawable.settle_desc_bg);
				textASmall.setBackgroundResource(R.drawable.settle_desc_nobg);
				textABig.setBackgroundResource(R.drawable.settle_desc_nobg);
				StringUtils.writePreferences(mContext, "textSize", "sizeType", "B");
				ViewFlow.mLoadedViews.clear();
				adapter.notifyDataSetChanged();
			}
		});
		textABig.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				textABig.setBackgroundResource(R.drawable.settle_desc_bg);
				textASmall.setBackgroundResource(R.drawable.settle_desc_nobg);
				textAnomal.setBackgroundResource(R.drawable.settle_desc_nobg);
				StringUtils.writePreferences(mContext, "textSize", "sizeType", "C");
				ViewFlow.mLoadedViews.clear();
				adapter.notifyDataSetChanged();
			}
		});
		ImageViewNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A switch counts as on only when it is stored as "1". Turning it off passes null
				// to writePreferences, so every reader tests with "1".equals.
				if ("1".equals(type1)) {
					type1=null;
				}else{
					type1="1";
				}
				StringUtils.writePreferences(mContext, "set_question", "type1", type1);
				// initimageView rereads all three switches from preferences, so the new value must
				// be written before this call.
				initimageView((ImageView) v,ImageViewExplain,ImageViewSound);
				adapter.notifyDataSetChanged();
			}
		});
		ImageViewExplain.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("1".equals(type2)) {
					type2=null;
				}else{
					type2="1";
				}
				StringUtils.writePreferences(mContext, "set_question", "type2", type2);
				initimageView(ImageViewNext,(ImageView) v,ImageViewSound);
				adapter.notifyDataSetChanged();
			}
		});
		
		ImageViewSound.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("1".equals(type3)) {
					type3=null;
				}else{
					type3="1";
				}
				StringUtils.writePreferences(mContext, "set_question", "type3", type3);
				initimageView(ImageViewNext,ImageViewExplain,(ImageView) v);
				adapter.notifyDataSetChanged();
			}
		});
		
		btnCommit=(Button) w.findViewById(R.id.btnCommit);
		btnCommit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the loaded views and refreshes the adapter, then sets the counter's text
				// colour for the current mode: night_text_color for "0", white otherwise.
				ViewFlow.mLoadedViews.clear();
				adapter.notifyDataSetChanged();
				if ("0".equals(model1)) {
					tvNum.setTextColor(getResources().getColor(R.color.night_text_color));
				}else{
					tvNum.setTextColor(getResources().getColor(R.color.white));
				}
				dialog.cancel();
			}
		});
	}
	
	/**
	 * Each switch image shows table_on when its preference equals "1" and table_off in every other
	 * case, including when the preference was never set.
	 */
	private void initimageView(ImageView ImageViewNext,ImageView ImageViewExplain,ImageView ImageViewSound) {
		if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type1"))) {
			ImageViewNext.setBackgroundResource(R.drawable.table_on);
		}else{
			ImageViewNext.setBackgroundResource(R.drawable.table_off);
		}
		if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type2"))) {
			ImageViewExplain.setBackgroundResource(R.drawable.table_on);
		}else{
			ImageViewExplain.setBackgroundResource(R.drawable.table_off);
		}
		if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
			ImageViewSound.setBackgroundResource(R.drawable.table_on);
		}else{
			ImageViewSound.setBackgroundResource(R.drawable.table_off);
		}
	}

	/**
	 * A first back press, not an auto-repeat, saves and finishes through oprate. The method
	 * returns false for every key, back included.
	 */
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {  
			oprate();
	    }
		return false;
	}
	
	/**
	 * Excludes a question from practice. With one question left, the id is written at once through
	 * markDeleted, result 0 is set and the activity finishes. With more, the id is queued in
	 * removeOk, the item is removed from the shared list, and the pager reselects the same index,
	 * clamped to the new last index. Removing index 9 of 10 leaves 9 items, selects index 8 and
	 * shows "9/9". An empty list changes nothing here.
	 */
	private void removeQuestion(ExaminationPaperModel status) {
		if (examinations != null) {
			if (examinations.size() == 1) {
				StringUtils.addId(String.valueOf(status.getId()), removeOk);
				if (removeOk != null && !"".equals(removeOk.toString())) {
					db.markDeleted(removeOk.toString());
					OrderQuestionActivity.this.setResult(0);
					finish();
				}
			} else if (examinations.size() > 1) {
				StringUtils.addId(String.valueOf(status.getId()), removeOk);
				// Removing from examinations also shrinks the adapter, because both hold the same
				// list. notifyDataSetChanged below makes the pager pick up the new count.
				examinations.remove(currentPosition);
				if (relativeLayout != null) {
					relativeLayout.setVisibility(View.GONE);
				}
				adapter.notifyDataSetChanged();
				if (deletePosition >= examinations.size()) {
					deletePosition = examinations.size() - 1;
				}
				viewFlow.setSelection(deletePosition);
				tvNum.setText((deletePosition + 1) + "/" + examinations.size());
			}
		}
	}

	/**
	 * Toggles the collect state on the model and in the pending lists. Collecting adds the id to
	 * collectedOk and removes it from collectedNo, and uncollecting does the reverse. Collecting
	 * and then uncollecting the same question therefore leaves it only in collectedNo, which
	 * oprate sends to clearCollectedById. A null model is ignored.
	 */
	private void collected1(ExaminationPaperModel status) {
		if (status != null) {
			if (!status.getCollected()) {
				StringUtils.addId(String.valueOf(status.getId()), collectedOk);
				StringUtils.removeId(String.valueOf(status.getId()), collectedNo);
				btnCollect.setBackgroundResource(R.drawable.lianxi_collect_on);
				status.setCollected(true);
				tvCollect.setText("取消收藏");
			} else {
				StringUtils.removeId(String.valueOf(status.getId()),
						collectedOk);
				StringUtils.addId(String.valueOf(status.getId()), collectedNo);
				btnCollect.setBackgroundResource(R.drawable.lianxi_collect);
				status.setCollected(false);
				tvCollect.setText("进行收藏");
			}
		}
	}

	/**
	 * Display-only counterpart of collected1. It sets the collect button and label from the
	 * model's flag without touching the pending lists, and ignores null.
	 */
	private void collected(ExaminationPaperModel status) {
		if (status != null) {
			if (status.getCollected()) {
				btnCollect.setBackgroundResource(R.drawable.lianxi_collect_on);
				tvCollect.setText("取消收藏");
			} else {
				btnCollect.setBackgroundResource(R.drawable.lianxi_collect);
				tvCollect.setText("进行收藏");
			}
		}
	}

	/**
	 * Handler for the explanation button: it flips the page's panel, opening it and loading the
	 * getJiaDa text when hidden, and closing it when shown.
	 */
	private void getViewStatus1(View v) {
		RelativeLayout rl_best_answer = (RelativeLayout) v.findViewById(R.id.rl_best_answer);
		if (rl_best_answer.getVisibility() != View.VISIBLE) {
			btnExplain.setBackgroundResource(R.drawable.lianxi_exption_on);
			tvExplain.setText("收起解释");
			openOfExplain(v,examinations.get(currentPosition), true);
		} else {
			btnExplain.setBackgroundResource(R.drawable.lianxi_exption);
			tvExplain.setText("本题解释");
			openOfExplain(v,examinations.get(currentPosition), false);
		}
	}
	
	/**
	 * Page-switch variant: it keeps the panel as it is and only matches the button and label to
	 * it. When the panel is visible, openOfExplain reloads its text for the new model.
	 */
	private void getViewStatus(View v) {
		RelativeLayout rl_best_answer = (RelativeLayout) v.findViewById(R.id.rl_best_answer);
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
	 * Opening shows both llb_best_answer and rl_best_answer and fills tv_bestanswer. Closing hides
	 * only rl_best_answer, which is also the view both getViewStatus methods test.
	 */
	private void openOfExplain(View v,ExaminationPaperModel examinationPaperModel,boolean viewIsOpen) {
		RelativeLayout rl_best_answer = (RelativeLayout) v.findViewById(R.id.rl_best_answer);
		LinearLayout llb_best_answer = (LinearLayout) v.findViewById(R.id.llb_best_answer);
		if (viewIsOpen) {
			llb_best_answer.setVisibility(View.VISIBLE);
			rl_best_answer.setVisibility(View.VISIBLE);
			TextView tvExplain1 = (TextView)v.findViewById(R.id.tv_bestanswer);
			if (examinationPaperModel != null) {
				tvExplain1.setText(examinationPaperModel.getJiaDa());
			}
		} else {
			rl_best_answer.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Stops the video and removes the pending status check, then sets videoView1 to null so later
	 * showMp4() calls skip it until another video starts. Leaving is handled by onKeyDown through
	 * oprate; this override does not call super.
	 */
	@Override
	public void onBackPressed() {
		if (startVideoHandler1 != null && thread != null) {
			startVideoHandler1.removeCallbacks(thread);
		}
		if (videoView1 != null) {
			videoView1.stopPlayback();
			videoView1 = null;
		}
	}

	/**
	 * Decodes an asset into a Bitmap. It returns null for a null or empty name, for an asset that
	 * fails to open (the IOException is logged), or for data BitmapFactory cannot decode. The
	 * stream is closed in finally whenever it was opened.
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
	
	/**
	 * Builds one page per question for the ViewFlow and handles taps on the option rows, the
	 * commit button and the question picture of every page it builds. It shares the activity's
	 * examinations list and reads activity state directly: model1, currentPosition, the clicked
	 * flags and the pending id lists.
	 */
	class ExaminationPaperAdapter extends BaseAdapter implements OnClickListener {
		private LayoutInflater inflater;
		private List<ExaminationPaperModel> models;
		private Context mContext;
		/**
		 * The current question's right answer, reloaded from the model on each tap in onClick.
		 */
		private int answer=-1;
		private ExaminationPaperModel model =new ExaminationPaperModel();
		private boolean isFlushMp4 = false;
		public ExaminationPaperAdapter(Context mContext, List<ExaminationPaperModel> models) {
			this.models = models;
			this.mContext = mContext;
			inflater = LayoutInflater.from(mContext);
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
			// Every item reports id 0. Nothing in this file looks pages up by id.
			return 0;
		}

		/**
		 * Inflates the night or day layout from model1 only when there is no view to reuse. A
		 * reused view keeps the layout it was created with, and its holder is read back through
		 * getTag. The click listeners are attached once, when the view is created.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
				if ("0".equals(model1)) {
					convertView= View.inflate(mContext,R.layout.night_question_view, null);
				}else{
					convertView= View.inflate(mContext,R.layout.question_view, null);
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
			// The option selection styling is reset on every bind, before the model's content and
			// answer state are applied over it.
			QuestionViewUtils.initDaAnBgSelect(holder, model1);
			ExaminationPaperModel examinationPaperModel = new ExaminationPaperModel();
			examinationPaperModel = models.get(position);
			if (examinationPaperModel != null) {
				holder.tvQuestion.setText(examinationPaperModel.getQuestion());
				QuestionViewUtils.initChoice(holder, examinationPaperModel);
				QuestionViewUtils.initQuestionImg(holder, examinationPaperModel, mContext);
				QuestionViewUtils.showQuestionType(examinationPaperModel, holder);
				QuestionViewUtils.showStart(examinationPaperModel, holder);
				initDoQuestion(holder, examinationPaperModel);
			}
			// Position 0's view is stored as currentView, which initView's isShowMp4 relies on
			// before any swipe has happened.
			if (position == 0) {
				currentView = convertView;
			}

			return convertView;
		}

		/**
		 * Chooses how to draw the answer state. An unanswered question ("ok") gets the neutral
		 * view, an answered question of type 3 goes to initMuchChoiceView, and any other answered
		 * question is replayed by initSingleChoiceView.
		 */
		private void initDoQuestion(ViewHolder holder,ExaminationPaperModel examinationPaperModel) {
			if (examinationPaperModel != null) {
				if ("ok".equals(examinationPaperModel.getClicked())) {
					QuestionViewUtils.setInitView(holder, examinationPaperModel, mContext,model1);
				} else if(examinationPaperModel.getType()==3) {
					QuestionViewUtils.initMuchChoiceView(holder, btnExplain, tvExplain, examinationPaperModel, mContext,  clicked1,  clicked2, clicked3, clicked4, strs, model1);
				}else{
			        initSingleChoiceView(holder,examinationPaperModel);
				} 
			}
		}

		/**
		 * Replays a recorded single-choice answer. getAnswerTrue (1 to 4) marks the right option,
		 * and getSelectAnswers ("A" to "D") the chosen one. When they differ, the chosen option is
		 * marked wrong and the explanation is offered. Answer 2 with "D" marks B right and D
		 * wrong, then calls showJiaDa. The pairs 2/"C" and 3/"B" instead open the panel inline,
		 * and only when type2 is "1".
		 */
		private void initSingleChoiceView(ViewHolder holder,ExaminationPaperModel examinationPaperModel) {
			QuestionViewUtils.setInitView(holder, examinationPaperModel,mContext,model1);
			// An answer outside 1 to 4 matches no case, so only the neutral view and the row
			// styling below are applied.
			switch (examinationPaperModel.getAnswerTrue()) {
			case 1:
				if ("A".equals(examinationPaperModel.getSelectAnswers())) {
					holder.tv_one_cirle.setText("");
					holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
				} else if ("B".equals(examinationPaperModel.getSelectAnswers())) {
					holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);
					holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_one_cirle.setText("");
					holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_two_cirle.setText("");
					holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
					
					QuestionViewUtils.showJiaDa(holder, btnExplain, tvExplain, examinationPaperModel, mContext);
				} else if ("C".equals(examinationPaperModel.getSelectAnswers())) {
					holder.tv_three_cirle.setBackgroundResource(R.drawable.wrong);
					holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_one_cirle.setText("");
					holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_three_cirle.setText("");
					holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
					
					QuestionViewUtils.showJiaDa(holder, btnExplain, tvExplain, examinationPaperModel, mContext);
				} else if ("D".equals(examinationPaperModel.getSelectAnswers())) {
					holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_four_cirle.setBackgroundResource(R.drawable.wrong);
					holder.tv_one_cirle.setText("");
					holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_four_cirle.setText("");
					holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
					
					QuestionViewUtils.showJiaDa(holder, btnExplain, tvExplain, examinationPaperModel, mContext);
				}
				break;
			case 2:
				if ("B".equals(examinationPaperModel.getSelectAnswers())) {
					holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_two_cirle.setText("");
					holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
				} else if ("A".equals(examinationPaperModel.getSelectAnswers())) {
					holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);
					holder.tv_two_cirle.setText("");
					holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_one_cirle.setText("");
					holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
					
					QuestionViewUtils.showJiaDa(holder, btnExplain, tvExplain, examinationPaperModel, mContext);
				} else if ("C".equals(examinationPaperModel.getSelectAnswers())) {
					holder.tv_three_cirle.setBackgroundResource(R.drawable.wrong);
					holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_two_cirle.setText("");
					holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_three_cirle.setText("");
					holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
					
					if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type2"))) {
						QuestionViewUtils.fouseView(btnExplain, tvExplain);
						holder.llb_best_answer.setVisibility(View.VISIBLE);
						holder.rl_best_answer.setVisibility(View.VISIBLE);
						holder.tv_bestanswer.setText(examinationPaperModel.getJiaDa());
					}
				} else if ("D".equals(examinationPaperModel.getSelectAnswers())) {
					holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_four_cirle.setBackgroundResource(R.drawable.wrong);
					holder.tv_two_cirle.setText("");
					holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_four_cirle.setText("");
					holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
					
					QuestionViewUtils.showJiaDa(holder, btnExplain, tvExplain, examinationPaperModel, mContext);
				}
				break;
			case 3:
				if ("C".equals(examinationPaperModel.getSelectAnswers())) {
					holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_three_cirle.setText("");
					holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
				} else if ("A".equals(examinationPaperModel.getSelectAnswers())) {
					holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);
					holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_three_cirle.setText("");
					holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_one_cirle.setText("");
					holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
					
					QuestionViewUtils.showJiaDa(holder, btnExplain, tvExplain, examinationPaperModel, mContext);
				} else if ("B".equals(examinationPaperModel.getSelectAnswers())) {
					holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);
					holder.tv_three_cirle.setText("");
					holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_two_cirle.setText("");
					holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
					
					if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type2"))) {
						QuestionViewUtils.fouseView(btnExplain, tvExplain);
						holder.llb_best_answer.setVisibility(View.VISIBLE);
						holder.rl_best_answer.setVisibility(View.VISIBLE);
						holder.tv_bestanswer.setText(examinationPaperModel.getJiaDa());
					}
				} else if ("D".equals(examinationPaperModel.getSelectAnswers())) {
					holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_four_cirle.setBackgroundResource(R.drawable.wrong);
					holder.tv_three_cirle.setText("");
					holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_four_cirle.setText("");
					holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
					
					QuestionViewUtils.showJiaDa(holder, btnExplain, tvExplain, examinationPaperModel, mContext);
				}
				break;
			case 4:
				if ("D".equals(examinationPaperModel.getSelectAnswers())) {
					holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_four_cirle.setText("");
					holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
				} else if ("A".equals(examinationPaperModel.getSelectAnswers())) {
					holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);
					holder.tv_four_cirle.setText("");
					holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_one_cirle.setText("");
					holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
					
					QuestionViewUtils.showJiaDa(holder, btnExplain, tvExplain, examinationPaperModel, mContext);
				} else if ("B".equals(examinationPaperModel.getSelectAnswers())) {
					holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);
					holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_four_cirle.setText("");
					holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_two_cirle.setText("");
					holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
					
					QuestionViewUtils.showJiaDa(holder, btnExplain, tvExplain, examinationPaperModel, mContext);
				} else if ("C".equals(examinationPaperModel.getSelectAnswers())) {
					holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_three_cirle.setBackgroundResource(R.drawable.wrong);
					holder.tv_four_cirle.setText("");
					holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_three_cirle.setText("");
					holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
					
					QuestionViewUtils.showJiaDa(holder, btnExplain, tvExplain, examinationPaperModel, mContext);
				}
				break;
			}
			// Maps the chosen letter to a row index (A to 1, B to 2, C to 3, D to 4) for the
			// pressed-row style. An empty or multi-digit selection matches none.
			if ("A".equals(examinationPaperModel.getSelectAnswers())) {
				QuestionViewUtils.showItemDownStyle(holder, 1,mContext,model1);
			} else if ("B".equals(examinationPaperModel.getSelectAnswers())) {
				QuestionViewUtils.showItemDownStyle(holder, 2,mContext,model1);
			} else if ("C".equals(examinationPaperModel.getSelectAnswers())) {
				QuestionViewUtils.showItemDownStyle(holder, 3,mContext,model1);
			} else if ("D".equals(examinationPaperModel.getSelectAnswers())) {
				QuestionViewUtils.showItemDownStyle(holder, 4,mContext,model1);
			}
		}
		
		
		/**
		 * Walks the static loaded-view list and calls System.gc once for each entry whose index
		 * differs from currentPostion. The list itself is left unchanged.
		 */
		@SuppressWarnings("unchecked")
		public void releaseView(int currentPostion, MyViewFlow mViewFlow) {  
		    List viewList = ViewFlow.mLoadedViews;
		    int count = viewList.size();
		    for (int i = 0; i < count; i++) {
		    	if(i != currentPostion){
			        View subView = (View) viewList.get(i);
			    	System.gc();
			    }
		    }

		}

		/**
		 * Grades a tap on a page. Taps while the pager is scrolling are ignored. The model is
		 * taken from examinations[currentPosition] rather than from the page the tapped view
		 * belongs to, while the holder comes from the tapped view's tag.
		 */
		@Override
		public void onClick(View v) {
			if(viewFlow.getIsScrolling()){
				return ;
			}
			ViewHolder h =  (ViewHolder) v.getTag();
			ExaminationPaperModel examinationPaperModel = examinations.get(currentPosition);
			answer = examinationPaperModel.getAnswerTrue();
			// A one-digit answer (1 to 4) is graded as single choice. A longer answer such as 24
			// goes to muchChoice. In both cases a tap on ivQuestion still reaches the image viewer
			// below.
			if(String.valueOf(answer).length()==1){
			switch (v.getId()) {
			case R.id.llone:
				// Only an unanswered question ("ok") is graded. Afterwards the rows are disabled
				// and clicked becomes "no", so a second tap on the same question does nothing.
				if("ok".equals(examinationPaperModel.getClicked())){
				examinationPaperModel.setSelectAnswers("");
				examinationPaperModel.setSelectAnswers("A");
				QuestionViewUtils.showItemDownStyle(h, 1,mContext,model1);
				// Right answer: the row is marked right. If type1 is on, the video is hidden and
				// the timer starts that later sends handler message 1 to move to the next page. If
				// type3 is on, a beep plays. The id is queued in rightQuestion.
				if (answer==1) {
					h.tv_one_cirle.setText("");
					h.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
					h.tv_one_cirle.setBackgroundResource(R.drawable.right);
					if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type1"))) {
						if (relativeLayout != null) {
							relativeLayout.setVisibility(View.GONE);
						}
						QuestionViewUtils questionViewUtils = new QuestionViewUtils(handler);
						questionViewUtils.startTimeTask();
					}
					if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
						QuestionViewUtils.startSound("beep.mp3",mContext);
					}
					StringUtils.addId(String.valueOf(examinationPaperModel.getId()), rightQuestion);
				}else if(answer == 2){
					h.tv_one_cirle.setText("");
					h.tv_one_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
					h.tv_one_cirle.setBackgroundResource(R.drawable.wrong);
					h.tv_two_cirle.setText("");
					h.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
					h.tv_two_cirle.setBackgroundResource(R.drawable.right);
					QuestionViewUtils.showJiaDa(h, btnExplain, tvExplain, examinationPaperModel, mContext);
					if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
						QuestionViewUtils.startSound("wrong.ogg",mContext);
					}
					StringUtils.addId(String.valueOf(examinationPaperModel.getId()), errorQuestion);
				}else if(answer == 3){
					h.tv_one_cirle.setText("");
					h.tv_one_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
					h.tv_one_cirle.setBackgroundResource(R.drawable.wrong);
					h.tv_three_cirle.setText("");
					h.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
					h.tv_three_cirle.setBackgroundResource(R.drawable.right);
					QuestionViewUtils.showJiaDa(h, btnExplain, tvExplain, examinationPaperModel, mContext);
					if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
						QuestionViewUtils.startSound("wrong.ogg",mContext);
					}
					StringUtils.addId(String.valueOf(examinationPaperModel.getId()), errorQuestion);
				}else if(answer == 4){
					h.tv_one_cirle.setText("");
					h.tv_one_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
					h.tv_one_cirle.setBackgroundResource(R.drawable.wrong);
					h.tv_four_cirle.setText("");
					h.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
					h.tv_four_cirle.setBackgroundResource(R.drawable.right);
					QuestionViewUtils.showJiaDa(h, btnExplain, tvExplain, examinationPaperModel, mContext);
					if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
						QuestionViewUtils.startSound("wrong.ogg",mContext);
					}
					StringUtils.addId(String.valueOf(examinationPaperModel.getId()), errorQuestion);
				}
				QuestionViewUtils.setdisable(h);
				examinationPaperModel.setClicked("no");
				}
				break;
		
			// Same grading as llone, with "B" stored as the selection and row 2 styled as pressed.
			case R.id.lltwo:
				if("ok".equals(examinationPaperModel.getClicked())){
				examinationPaperModel.setSelectAnswers("");
				examinationPaperModel.setSelectAnswers("B");
				QuestionViewUtils.showItemDownStyle(h, 2,mContext,model1);
				if (answer == 1) {
					h.tv_two_cirle.setText("");
					h.tv_two_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
					h.tv_two_cirle.setBackgroundResource(R.drawable.wrong);
					h.tv_one_cirle.setText("");
					h.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
					h.tv_one_cirle.setBackgroundResource(R.drawable.right);
					QuestionViewUtils.showJiaDa(h, btnExplain, tvExplain, examinationPaperModel, mContext);
					if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
						QuestionViewUtils.startSound("wrong.ogg",mContext);
					}
					StringUtils.addId(String.valueOf(examinationPaperModel.getId()), errorQuestion);
				}else if(answer == 2){
					h.tv_two_cirle.setText("");
					h.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
					h.tv_two_cirle.setBackgroundResource(R.drawable.right);
					if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type1"))) {
						if (relativeLayout != null) {
							relativeLayout.setVisibility(View.GONE);
						}
						QuestionViewUtils questionViewUtils = new QuestionViewUtils(handler);
						questionViewUtils.startTimeTask();
					}
					if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
						QuestionViewUtils.startSound("beep.mp3",mContext);
					}
					StringUtils.addId(String.valueOf(examinationPaperModel.getId()), rightQuestion);
				}else if (answer == 3) {
					h.tv_two_cirle.setText("");
					h.tv_two_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
					h.tv_two_cirle.setBackgroundResource(R.drawable.wrong);
					h.tv_three_cirle.setText("");
					h.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
					h.tv_three_cirle.setBackgroundResource(R.drawable.right);
					QuestionViewUtils.showJiaDa(h, btnExplain, tvExplain, examinationPaperModel, mContext);
					if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
						QuestionViewUtils.startSound("wrong.ogg",mContext);
					}
					StringUtils.addId(String.valueOf(examinationPaperModel.getId()), errorQuestion);
				}else if (answer == 4) {
					h.tv_two_cirle.setText("");
					h.tv_two_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
					h.tv_two_cirle.setBackgroundResource(R.drawable.wrong);
					h.tv_four_cirle.setText("");
					h.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
					h.tv_four_cirle.setBackgroundResource(R.drawable.right);
					QuestionViewUtils.showJiaDa(h, btnExplain, tvExplain, examinationPaperModel, mContext);
					if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
						QuestionViewUtils.startSound("wrong.ogg",mContext);
					}
					StringUtils.addId(String.valueOf(examinationPaperModel.getId()), errorQuestion);
				}
				QuestionViewUtils.setdisable(h);
				examinationPaperModel.setClicked("no");
				}
				Log.i(">>>>>>>>>>>>>>>>>lltwo", "lltwo");
				break;
			// Same grading with "C" and row 3.
			case R.id.llthree:
				if("ok".equals(examinationPaperModel.getClicked())){
				examinationPaperModel.setSelectAnswers("");
				examinationPaperModel.setSelectAnswers("C");
				QuestionViewUtils.showItemDownStyle(h, 3,mContext,model1);
				if (answer == 1) {
					h.tv_three_cirle.setText("");
					h.tv_three_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
					h.tv_three_cirle.setBackgroundResource(R.drawable.wrong);
					h.tv_one_cirle.setText("");
					h.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
					h.tv_one_cirle.setBackgroundResource(R.drawable.right);
					QuestionViewUtils.showJiaDa(h, btnExplain, tvExplain, examinationPaperModel, mContext);
					if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
						QuestionViewUtils.startSound("wrong.ogg",mContext);
					}
					StringUtils.addId(String.valueOf(examinationPaperModel.getId()), errorQuestion);
				}else if(answer == 2){
					h.tv_three_cirle.setText("");
					h.tv_three_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
					h.tv_three_cirle.setBackgroundResource(R.drawable.wrong);
					h.tv_two_cirle.setText("");
					h.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
					h.tv_two_cirle.setBackgroundResource(R.drawable.right);
					QuestionViewUtils.showJiaDa(h, btnExplain, tvExplain, examinationPaperModel, mContext);
					if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
						QuestionViewUtils.startSound("wrong.ogg",mContext);
					}
					StringUtils.addId(String.valueOf(examinationPaperModel.getId()), errorQuestion);
				}else if(answer == 3){	
					h.tv_three_cirle.setText("");
					h.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
					h.tv_three_cirle.setBackgroundResource(R.drawable.right);
					if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type1"))) {
						if (relativeLayout != null) {
							relativeLayout.setVisibility(View.GONE);
						}
						QuestionViewUtils questionViewUtils = new QuestionViewUtils(handler);
						questionViewUtils.startTimeTask();
					}
					if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
						QuestionViewUtils.startSound("beep.mp3",mContext);
					}
					StringUtils.addId(String.valueOf(examinationPaperModel.getId()), rightQuestion);
				}else if (answer == 4) {
					h.tv_three_cirle.setText("");
					h.tv_three_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
					h.tv_three_cirle.setBackgroundResource(R.drawable.wrong);
					h.tv_four_cirle.setText("");
					h.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
					h.tv_four_cirle.setBackgroundResource(R.drawable.right);
					QuestionViewUtils.showJiaDa(h, btnExplain, tvExplain, examinationPaperModel, mContext);
					if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
						QuestionViewUtils.startSound("wrong.ogg",mContext);
					}
					StringUtils.addId(String.valueOf(examinationPaperModel.getId()), errorQuestion);
				}
				QuestionViewUtils.setdisable(h);
				examinationPaperModel.setClicked("no");
				}
				break;
			// Same grading with "D" and row 4. Here every wrong branch opens the explanation panel
			// inline, and only when type2 is "1", instead of calling showJiaDa.
			case R.id.llfour:
				if("ok".equals(examinationPaperModel.getClicked())){
				examinationPaperModel.setSelectAnswers("");
				examinationPaperModel.setSelectAnswers("D");
				QuestionViewUtils.showItemDownStyle(h, 4,mContext,model1);
				if (answer == 1) {
					h.tv_four_cirle.setText("");
					h.tv_four_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
					h.tv_four_cirle.setBackgroundResource(R.drawable.wrong);
					h.tv_one_cirle.setText("");
					h.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
					h.tv_one_cirle.setBackgroundResource(R.drawable.right);
					if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type2"))) {
						QuestionViewUtils.fouseView(btnExplain, tvExplain);
						h.llb_best_answer.setVisibility(View.VISIBLE);
						h.rl_best_answer.setVisibility(View.VISIBLE);
						h.tv_bestanswer.setText(examinationPaperModel.getJiaDa());
					}					
					if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
						QuestionViewUtils.startSound("wrong.ogg",mContext);
					}
					StringUtils.addId(String.valueOf(examinationPaperModel.getId()), errorQuestion);
				}else if(answer == 2){
					h.tv_four_cirle.setText("");
					h.tv_four_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
					h.tv_four_cirle.setBackgroundResource(R.drawable.wrong);
					h.tv_two_cirle.setText("");
					h.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
					h.tv_two_cirle.setBackgroundResource(R.drawable.right);
					if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type2"))) {
						QuestionViewUtils.fouseView(btnExplain, tvExplain);
						h.llb_best_answer.setVisibility(View.VISIBLE);
						h.rl_best_answer.setVisibility(View.VISIBLE);
						h.tv_bestanswer.setText(examinationPaperModel.getJiaDa());
					}
					if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
						QuestionViewUtils.startSound("wrong.ogg",mContext);
					}
					StringUtils.addId(String.valueOf(examinationPaperModel.getId()), errorQuestion);
				}else if(answer == 3){
					h.tv_four_cirle.setText("");
					h.tv_four_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
					h.tv_four_cirle.setBackgroundResource(R.drawable.wrong);
					h.tv_three_cirle.setText("");
					h.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
					h.tv_three_cirle.setBackgroundResource(R.drawable.right);
					if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type2"))) {
						QuestionViewUtils.fouseView(btnExplain, tvExplain);
						h.llb_best_answer.setVisibility(View.VISIBLE);
						h.rl_best_answer.setVisibility(View.VISIBLE);
						h.tv_bestanswer.setText(examinationPaperModel.getJiaDa());
					}
					if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
						QuestionViewUtils.startSound("wrong.ogg",mContext);
					}
					StringUtils.addId(String.valueOf(examinationPaperModel.getId()), errorQuestion);
				}else if(answer == 4){
					h.tv_four_cirle.setText("");
					h.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
					h.tv_four_cirle.setBackgroundResource(R.drawable.right);
					if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type1"))) {
						if (relativeLayout != null) {
							relativeLayout.setVisibility(View.GONE);
						}
						QuestionViewUtils questionViewUtils = new QuestionViewUtils(handler);
						questionViewUtils.startTimeTask();
					}
					if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
						QuestionViewUtils.startSound("beep.mp3",mContext);
					}
					StringUtils.addId(String.valueOf(examinationPaperModel.getId()), rightQuestion);
				}
				QuestionViewUtils.setdisable(h);
				examinationPaperModel.setClicked("no");
				}
				break;
			default:
				
				break;
			}
			}else {
				muchChoice(h,examinationPaperModel,v);
			}

			// A tap on the picture opens the enlarged image whatever the question's answer kind.
			switch (v.getId()) {
				case R.id.ivQuestion:
					showQuestionImage(h,examinationPaperModel);
				    break;
				default:
					break;
			}
		}
    }

	/**
	 * Prepared listener for a page's video. It turns on looping and swaps the loading image for
	 * the inner video container once the player is ready.
	 */
	class StartMedio implements MediaPlayer.OnPreparedListener {
		RelativeLayout rl_video_in;
		ImageView showLoading;

		StartMedio(OrderQuestionActivity activity, View view) {
			this.rl_video_in = (RelativeLayout) view.findViewById(R.id.rl_video_in);
			this.showLoading = (ImageView) view.findViewById(R.id.showLoading);
		}

		@Override
		public void onPrepared(MediaPlayer player) {
			player.setLooping(true);
			showLoading.setVisibility(View.GONE);
			rl_video_in.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Loading image of the page whose video was started last, stored by showMp4(View,String).
	 */
	private ImageView showLoading;
	/**
	 * A Runnable posted one second after a video starts. It shows the inner container if that
	 * page's video is playing, and otherwise keeps the loading image visible with the container
	 * invisible. It runs once per post.
	 */
	class StartMp4Thread implements Runnable {
		RelativeLayout rl_video_in;
		ImageView showLoading;
		MyVideoView videoView11;

		@SuppressWarnings("deprecation")
		StartMp4Thread(View view) {
			this.rl_video_in = (RelativeLayout) view.findViewById(R.id.rl_video_in);
			this.showLoading = (ImageView) view.findViewById(R.id.showLoading);
			this.videoView11 = (MyVideoView) view.findViewById(R.id.videoView11);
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
	 * The Handler and the last posted task are kept in fields so showMp4() and onBackPressed can
	 * remove a pending status check before it runs against another page's views.
	 */
	Handler startVideoHandler1 = new Handler();
	private MyVideoView videoView1;
	private StartMp4Thread thread;
	Handler localHandler;

	private void showMp4(View view, String strVideo) {
		RelativeLayout rl_video_in = (RelativeLayout) view.findViewById(R.id.rl_video_in);
		rl_video_in.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		ImageView showLoading = (ImageView) view.findViewById(R.id.showLoading);
		RelativeLayout rl_video = (RelativeLayout) view.findViewById(R.id.rl_video);
		MyVideoView videoView11 = (MyVideoView) view.findViewById(R.id.videoView11);
		int video = BitmapUtil.getViewoR(strVideo);
		if (video != 0) {
			String uriPath = "android.resource://" + mContext.getPackageName() + "/"+ video;
			if (view != null) {
				showLoading.setVisibility(View.VISIBLE);
				if(rl_video!=null){
					rl_video.setVisibility(View.VISIBLE);
					rl_video_in.setVisibility(View.GONE);
				}
				videoView11.setVideoPath(uriPath);
				videoView11.setOnPreparedListener(new StartMedio(this,view));
				videoView11.start();
				videoView11.setVisibility(View.VISIBLE);
				videoView11.setVideoScale(800, 500);
				// localHandler and startVideoHandler1 refer to the same Handler from here on,
				// which is why showMp4() removes the task through either field.
				localHandler =startVideoHandler1;
				thread = new StartMp4Thread(view);
				this.localHandler.postDelayed(this.thread, 1000L);
				
				videoView1=videoView11;
				relativeLayout=rl_video;
				this.showLoading=showLoading;
			}
		} 
	}
	
	/**
	 * Shows the question picture enlarged in a DragImageView. The bitmap is loaded from
	 * AppState.currentUrl plus the image folder and getPic, and scaled with BitmapUtil.big to the
	 * display size. Once laid out, the viewer receives the usable height and width. If the file
	 * cannot be loaded, the dialog opens without an image.
	 */
	private void showQuestionImage(ViewHolder h,ExaminationPaperModel examinationPaperModel){
		final AlertDialog dialog=new AlertDialog.Builder(mContext).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.imageshower);
		WindowManager wm = this.getWindowManager();
		window_width = wm.getDefaultDisplay().getWidth();
		window_height = wm.getDefaultDisplay().getHeight();
		
		dragImageView = (DragImageView) window.findViewById(R.id.big_image);
		Bitmap bitmap = ZIP.getLoacalBitmap(AppState.currentUrl+ "mylovercar_question_imgss/" + examinationPaperModel.getPic());
		if (bitmap != null) {
			bitmap = BitmapUtil.big(bitmap, window_width, window_height);
			dragImageView.setImageBitmap(bitmap);
			dragImageView.setmActivity(this);
			viewTreeObserver = dragImageView.getViewTreeObserver();
			viewTreeObserver.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
				public void onGlobalLayout() {
					if (!isClick) {
						Rect frame = new Rect();
						getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
						state_height = frame.top;
						// The usable height is the display height minus the top of the visible
						// frame. A display 1280 high with frame.top 50 gives setScreen_H(1230).
						dragImageView.setScreen_H(window_height - state_height);
						dragImageView.setScreen_W(window_width);
						isClick = true;
					}
				}
			});
		}
		
	}
	
	/**
	 * Multi-select handling for an unanswered question. Each option row toggles its digit in strs
	 * and its highlight, and commit is enabled only while two or more options are picked. Commit
	 * sorts the digits, stores them as the selection, compares them with the answer, and resets
	 * the flags and strs in both outcomes.
	 */
	private void muchChoice(ViewHolder h,ExaminationPaperModel examinationPaperModel,View llview){
		String answerT = String.valueOf(examinationPaperModel.getAnswerTrue());
		switch (llview.getId()) {
		case R.id.llone:
			if("ok".equals(examinationPaperModel.getClicked())){
				if (!clicked1) {
					// Digits are appended in tap order, so tapping D and then B gives "42".
					// Tapping a picked row again removes its digit through removeStr.
					strs+="1";
					if ("0".equals(model1)) {
						h.llone.setBackgroundColor(mContext.getResources().getColor(R.color.night_divide_color));
					}else{
						h.llone.setBackgroundColor(mContext.getResources().getColor(R.color.item_down));
					}
					clicked1=true;
				}else{
					strs=StringUtils.removeStr(strs, "1");
					if ("0".equals(model1)) {
						h.llone.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
					}else{
						h.llone.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
					}
					clicked1=false;
				}
				// One picked digit such as "4" keeps commit disabled. A second, making "42",
				// enables it. Removing one again disables it.
				if (strs.length()>=2) {
					h.btnCommit.setEnabled(true);
					if ("0".equals(model1)) {
						h.btnCommit.setBackgroundResource(R.drawable.shape_grey_round_c4_bg);
					}else{
						h.btnCommit.setBackgroundResource(R.drawable.btn_shape_green);
					}
			    }else{
			    	h.btnCommit.setEnabled(false);
			    	if ("0".equals(model1)) {
			    		h.btnCommit.setBackgroundResource(R.drawable.night_btn_shape_green);
					}else{
						h.btnCommit.setBackgroundResource(R.drawable.btn_shape_grey);
					}
			    }
			}
			break;
		// Same toggle as llone, for digit "2" and clicked2.
		case R.id.lltwo:
			if("ok".equals(examinationPaperModel.getClicked())){
				if (!clicked2) {
					strs+="2";
					if ("0".equals(model1)) {
						h.lltwo.setBackgroundColor(mContext.getResources().getColor(R.color.night_divide_color));
					}else{
						h.lltwo.setBackgroundColor(mContext.getResources().getColor(R.color.item_down));
					}
					clicked2=true;
				}else{
					strs=StringUtils.removeStr(strs, "2");
					if ("0".equals(model1)) {
						h.lltwo.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
					}else{
						h.lltwo.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
					}
					clicked2=false;
				}
				if (strs.length()>=2) {
					h.btnCommit.setEnabled(true);
					if ("0".equals(model1)) {
						h.btnCommit.setBackgroundResource(R.drawable.shape_grey_round_c4_bg);
					}else{
						h.btnCommit.setBackgroundResource(R.drawable.btn_shape_green);
					}
			    }else{
			    	h.btnCommit.setEnabled(false);
			    	if ("0".equals(model1)) {
			    		h.btnCommit.setBackgroundResource(R.drawable.night_btn_shape_green);
					}else{
						h.btnCommit.setBackgroundResource(R.drawable.btn_shape_grey);
					}
			    }
			}
			break;
		// Same toggle for digit "3" and clicked3.
		case R.id.llthree:
			if("ok".equals(examinationPaperModel.getClicked())){
				if (!clicked3) {
					strs+="3";
					if ("0".equals(model1)) {
						h.llthree.setBackgroundColor(mContext.getResources().getColor(R.color.night_divide_color));
					}else{
						h.llthree.setBackgroundColor(mContext.getResources().getColor(R.color.item_down));
					}
					clicked3=true;
				}else{
					strs=StringUtils.removeStr(strs, "3");
					if ("0".equals(model1)) {
						h.llthree.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
					}else{
						h.llthree.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
					}
					clicked3=false;
				}
				if (strs.length()>=2) {
					h.btnCommit.setEnabled(true);
					if ("0".equals(model1)) {
						h.btnCommit.setBackgroundResource(R.drawable.shape_grey_round_c4_bg);
					}else{
						h.btnCommit.setBackgroundResource(R.drawable.btn_shape_green);
					}
			    }else{
			    	h.btnCommit.setEnabled(false);
			    	if ("0".equals(model1)) {
			    		h.btnCommit.setBackgroundResource(R.drawable.night_btn_shape_green);
					}else{
						h.btnCommit.setBackgroundResource(R.drawable.btn_shape_grey);
					}
			    }
			}
			break;
		// Same toggle for digit "4" and clicked4.
		case R.id.llfour:
			if("ok".equals(examinationPaperModel.getClicked())){
				if (!clicked4) {
					strs+="4";
					if ("0".equals(model1)) {
						h.llfour.setBackgroundColor(mContext.getResources().getColor(R.color.night_divide_color));
					}else{
						h.llfour.setBackgroundColor(mContext.getResources().getColor(R.color.item_down));
					}
					clicked4=true;
				}else{
					strs=StringUtils.removeStr(strs, "4");
					if ("0".equals(model1)) {
						h.llfour.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
					}else{
						h.llfour.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
					}
					clicked4=false;
				}
				if (strs.length()>=2) {
					h.btnCommit.setEnabled(true);
					if ("0".equals(model1)) {
						h.btnCommit.setBackgroundResource(R.drawable.btn_shape_grey);
					}else{
						h.btnCommit.setBackgroundResource(R.drawable.btn_shape_green);
					}
			    }else{
			    	h.btnCommit.setEnabled(false);
			    	if ("0".equals(model1)) {
			    		h.btnCommit.setBackgroundResource(R.drawable.night_btn_shape_green);
					}else{
						h.btnCommit.setBackgroundResource(R.drawable.btn_shape_grey);
					}
			    }
			}
			break;
		case R.id.btnCommit:
			strs = StringUtils.sortDigits(strs);
			// The sorted digits replace the stored selection, so a replayed page sees "24" and not
			// the tap order.
			examinationPaperModel.setSelectAnswers(strs);
			h.rl_video_in.setBackgroundColor(mContext.getResources().getColor(R.color.videoview_bg));
			// The committed selection is sorted first, so with answer "24", picking 4 then 2
			// takes the right branch too; any other set of digits takes the error branch.
			if (strs.equals(answerT)) {
				showRightQuestion(h, examinationPaperModel, answerT);
				// Both outcomes mark the question answered, hide commit and disable the rows, so
				// the same question cannot be submitted twice.
				examinationPaperModel.setClicked("no");
				h.btnCommit.setVisibility(View.GONE);
				clicked1 = false;
				clicked2 = false;
				clicked3 = false;
				clicked4 = false;
				QuestionViewUtils.setdisable(h);
				strs="";
			} else {
				// In the wrong case, marking the options and recording the id are left to
				// QuestionViewUtils.showErrorQuestion, which receives the errorQuestion builder
				// and the picked digits.
				QuestionViewUtils.showErrorQuestion(h, errorQuestion, examinationPaperModel, answerT, btnExplain, tvExplain, strs, mContext);
				examinationPaperModel.setClicked("no");
				h.btnCommit.setVisibility(View.GONE);
				clicked1 = false;
				clicked2 = false;
				clicked3 = false;
				clicked4 = false;
				QuestionViewUtils.setdisable(h);
				strs="";
			}
			break;
		}
	}
	
	/**
	 * Marks every option whose digit appears in the answer as right, so "134" marks rows one,
	 * three and four. As for a right single answer, it may then start the auto-advance timer
	 * (type1) and beep (type3), and it queues the id in rightQuestion.
	 */
	@SuppressWarnings({ "unused", "deprecation" })
	private void showRightQuestion(ViewHolder h,ExaminationPaperModel status,String answerT){
		if (answerT.contains("1")) {
			h.tv_one_cirle.setText("");
			h.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
			h.tv_one_cirle.setBackgroundResource(R.drawable.right);
		}
		if (answerT.contains("2")) {
			h.tv_two_cirle.setText("");
			h.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
			h.tv_two_cirle.setBackgroundResource(R.drawable.right);
		}
		if (answerT.contains("3")) {
			h.tv_three_cirle.setText("");
			h.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
			h.tv_three_cirle.setBackgroundResource(R.drawable.right);
		}
		if (answerT.contains("4")) {
			h.tv_four_cirle.setText("");
			h.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
			h.tv_four_cirle.setBackgroundResource(R.drawable.right);
		}
		if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type1"))) {
			if (relativeLayout != null) {
				relativeLayout.setVisibility(View.GONE);
			}
			QuestionViewUtils questionViewUtils = new QuestionViewUtils(handler);
			questionViewUtils.startTimeTask();
		}
		if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
			QuestionViewUtils.startSound("beep.mp3",mContext);
		}
		StringUtils.addId(String.valueOf(status.getId()), rightQuestion);
	}
	
		/**
		 * Message 1 (startTimeTask, after a right answer) advances the pager one page; message 2
		 * (jumpTimeTask) moves it to orderNum, the question to resume at. Other values are ignored.
		 */
		@SuppressLint("HandlerLeak")
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The Handler is created when the activity is constructed, so these messages are
				// handled on that thread and can move the pager directly.
				switch (msg.what) {
				case 1:
					// Moves one page forward from the index on screen. With 20 questions and
					// currentPosition 4, page 5 becomes current and the switch listener runs
					// showMp4().
					viewFlow.setSelection(currentPosition + 1);
					break;
				case 2:
					viewFlow.setSelection(orderNum);
					break;
				default:
					break;
				}
			};
		};
}
