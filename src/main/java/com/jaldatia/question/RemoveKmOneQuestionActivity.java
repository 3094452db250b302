/*
 * Shows a swipeable pager of exam questions taken from AppState.examPapers, titled as the
 * excluded-question list, where each question can be answered, collected, restored or explained.
 * onCreate reads the type, pid and km extras, and initView then wires the top and bottom bars and
 * builds ExaminationPaperAdapter over the shared list. It may also schedule a jump to a starting
 * question through a one-shot Timer whose task posts to the main Handler. Answer taps are judged
 * in the adapter's onClick or in muchChoice, which paint right and wrong marks and record question
 * ids in StringBuilder buffers; the collect and restore buttons fill further buffers. oprate
 * writes each non-empty buffer to QuestionDao, stores the current index in an AppState counter
 * chosen by type, and finishes; it runs from the back key, the home button, the restore of the
 * last question and onDestroy.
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
import java.util.Timer;
import java.util.TimerTask;

import org.taptwo.android.widget.MyViewFlow;
import org.taptwo.android.widget.ViewFlow;
import org.taptwo.android.widget.ViewFlow.ViewSwitchListener;

/**
 * Page state lives at activity level: the index shown, that page's view, the multi-choice
 * selection and the id buffers are all fields, so the inner adapter, the dialogs, the timers and
 * the click handlers read and write the same values. The set_question preferences switch
 * auto-advance, automatic explanation and sounds, and model1 selects the night or day look.
 */
public class RemoveKmOneQuestionActivity extends BaseActivity implements OnClickListener{

	/**
	 * Assigned only in jump; the switch handlers in the settings dialog read the preferences
	 * directly instead of these copies.
	 */
	String type1;
	String type2;
	String type3;
	/**
	 * 1-based number of the question to open on, read from the num0 to num3 extra chosen by type;
	 * any value above 1 triggers a delayed jump through jumpTimeTask.
	 */
	int num;
	Context mContext;
	boolean mCanTouch;
	private int mLastPos;

	/**
	 * 0-based index of the page on screen. onSwitched and the Handler update it. Answer handling,
	 * collect, restore, the number dialog and oprate all act on the question at this index, so it
	 * must match the page shown.
	 */
	int currentPosition = 0;

	/* 根据当前的屏幕大小缩放视频 */
	private static final int SCREEN_FULL = 0;
	/**
	 * Flags passed to setVideoScale: SCREEN_FULL fills the screen, SCREEN_DEFAULT fits the video's
	 * aspect ratio.
	 */
	private static final int SCREEN_DEFAULT = 1;
	/**
	 * Static screen size that setVideoScale uses as the box the video is fitted into.
	 */
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	// ////////定时器////////////////////////////////////////////////////////////////////
	private Timer timer;
	/**
	 * Zoomable view inside the question-picture dialog, reassigned each time showQuestionImage
	 * opens with a picture that could be loaded.
	 */
	DragImageView dragImageView;
	MyViewFlow viewFlow;
	/**
	 * Created in initView and used only by oprate to write the id buffers.
	 */
	private QuestionDao db;
	/**
	 * Holder of the page most recently bound by getView. It is overwritten on every bind, so the
	 * click code takes the holder from the tapped view's tag instead.
	 */
	ViewHolder holder;
	ExaminationPaperAdapter adapter;
	/**
	 * After setData this is the same list object as AppState.examPapers and the adapter's models,
	 * so a removal made here changes all three.
	 */
	List<ExaminationPaperModel> examinations;
	private Button btnNum;
	private Button btnCollect;
	private Button btnExplain;
	private Button btnDel;
	private Button btnSet;
	/**
	 * Loading image of the page whose video was last started by showMp4.
	 */
	private ImageView showLoading;
	private Button home;
	private TextView title;
	private RelativeLayout top;
	private RelativeLayout rlButtom;
	private TextView tvCollect;
	private TextView tvExplain;
	private TextView tvDel;
	private TextView tvSet;
	// 标识视频Layout
	RelativeLayout relativeLayout;
	// 视频
	MyVideoView videoView1;
	/**
	 * Divider lines that setButtomStyle shows in night mode and hides in day mode.
	 */
	private View divide_line;
	private View divide_line_top;
	private LinearLayout llNum;
	private LinearLayout llcollect;
	private LinearLayout llexplain;
	private LinearLayout llDel;
	private LinearLayout llSet;
	/**
	 * Which of the four multi-choice options are currently selected. Together with strs they are
	 * shared by every page, and they are cleared after a commit or by initMuchChoice.
	 */
	private boolean clicked1 = false;
	private boolean clicked2 = false;
	private boolean clicked3 = false;
	private boolean clicked4 = false;
	/**
	 * Digits of the selected multi-choice options in tap order, e.g. tapping option four and then
	 * option one gives "41". Tapping an option a second time takes its digit out again through
	 * StringUtils.removeStr.
	 */
	private String strs = "";
	/**
	 * Entry mode from the intent, 0 to 3. It is -1 when the extra is absent, and then setData and
	 * oprate skip their mode-specific steps.
	 */
	private int type = -1;
	/**
	 * Set after the first layout pass of the picture dialog so the status bar height is measured
	 * once. It is not reset, so later dialogs keep the first value.
	 */
	private boolean isClick = false;
	private String ttitleDesc = "";
	private boolean explainFlg = false;
	private String record = "";
	/**
	 * Id buffers filled through StringUtils.addId and removeId while the user works and written
	 * out by oprate: collectedOk goes to markCollected, collectedNo to clearCollectedById and
	 * removeOk to clearDeletedById.
	 */
	private StringBuilder collectedOk = new StringBuilder();
	private StringBuilder collectedNo = new StringBuilder();
	private StringBuilder removeOk = new StringBuilder();
	/**
	 * Index to show after a restore; removeQuestion clamps it to the new last index.
	 */
	private int deletePosition = 0;
	/**
	 * errorQuestion is written with markWrong and is also handed to the number grid to mark those
	 * numbers; rightQuestion is written with clearWrongById.
	 */
	private StringBuilder errorQuestion = new StringBuilder();
	private StringBuilder rightQuestion = new StringBuilder();
	TextView tvNum;
	/**
	 * Root view of the page on screen, used to find the explanation panel and the video views.
	 * onSwitched sets it, and so does getView for position 0.
	 */
	private View currentView;
	private String km;
	/**
	 * Display mode: "0" selects the night layouts and colours, and any other value selects the day
	 * look. initPriceModel defaults it to "1", and the settings dialog toggles it.
	 */
	String model1 = "";
	/**
	 * Adapter of the number grid. It stays null until openNumDialog has run, which is why the
	 * night toggle checks it before use.
	 */
	private ExamPaperNumberAdapter girdViewAdapter;
	private String pid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout has to be set before initView, because initView finds every widget by id.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_choice_question);
		// The extras are read before initView because setData, which initView calls, branches on
		// type.
		type = getIntent().getIntExtra("type", -1);
    	pid = getIntent().getStringExtra("pid");
    	km = getIntent().getStringExtra("km");
		initView();
		// Runs after initView so that model1 has already been loaded from preferences.
		setButtomStyle();
	}
	
	/**
	 * Status bar height, taken from the top of the visible display frame when the picture dialog
	 * first lays out.
	 */
	int state_height;
	/**
	 * 初始化设置模式（黑夜或普通）
	 */
	private void initPriceModel() {
		// An empty result is treated as no saved choice, so day mode "1" is used.
		model1 = StringUtils.readPreferences(mContext, "pritice_model", "model");
		if("".equals(model1)){
			model1 = "1";
		}
	}

	/**
	 * Colours the top and bottom bars for the current model1 and shows the divider lines only in
	 * night mode. It is called at start and again after each night toggle.
	 */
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
	/**
	 * Only the button gets a listener here; the surrounding llSet layout does not, and onClick
	 * handles R.id.btnSet by opening the settings dialog.
	 */
	private void initSet() {
		llSet = (LinearLayout) findViewById(R.id.llset);
		btnSet = (Button) findViewById(R.id.btnSet);
		btnSet.setOnClickListener(this);
		tvSet = (TextView) findViewById(R.id.tvSet);
	}


	/**
	 * Views are wired in dependency order. tvNum must exist before setData writes the counter,
	 * model1 must be loaded before any page is inflated, and the adapter is attached after setData
	 * has pointed examinations at the shared list.
	 */
	private void initView() {
		mContext = this;
		db = new QuestionDao(this);
		top = (RelativeLayout) findViewById(R.id.include_top);
		rlButtom = (RelativeLayout)findViewById(R.id.rlButtom);
		divide_line_top = findViewById(R.id.divide_line_top);
		divide_line = findViewById(R.id.divide_line);
		llNum = (LinearLayout)findViewById(R.id.llNum);
		llNum.setOnClickListener(this);
		btnNum = (Button) findViewById(R.id.btnNum);
		btnNum.setOnClickListener(this);
		tvNum = (TextView) findViewById(R.id.tvNum);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("排除的题");
		home = (Button) findViewById(R.id.home_as_up);
		home.setVisibility(View.VISIBLE);
		home.setOnClickListener(this);
		
		// Loaded before the adapter inflates pages and before setButtomStyle reads model1.
		initPriceModel();
		initExplain();
		initCollect();
		initRemove();
		initSet();

		viewFlow = (MyViewFlow) findViewById(R.id.viewpage);
		viewFlow.setTimeSpan(1000);
		// setData replaces this empty list with AppState.examPapers, so the adapter does not end
		// up using this one.
		examinations = new ArrayList<ExaminationPaperModel>();

		setData();
		adapter = new ExaminationPaperAdapter(mContext, examinations);
		viewFlow.setAdapter(adapter);

		// Each page switch stores the new index and view, may start that page's video, refreshes
		// the collect button from the model and rewrites the counter, e.g. position 2 of 7 shows
		// "3/7".
		viewFlow.setOnViewSwitchListener(new ViewSwitchListener() {

			public void onSwitched(View view, int position) {
				currentPosition = position;
				currentView = view;
				isShowMp4(view);
				mCanTouch = true;
				ExaminationPaperModel model = examinations.get(position);
				collected(model);
				tvNum.setText(String.valueOf(position + 1) + "/"
						+ examinations.size());
			}
		});
		isShowMp4(currentView);
	}

	/**
	 * Looks up the model by currentPosition rather than by the view passed in, so currentPosition
	 * must already match that view; onSwitched sets it first. A model whose getVideo() is the
	 * empty string skips the video set-up.
	 */
	final void isShowMp4(View view) {
		ExaminationPaperModel model = examinations.get(currentPosition);
		if(model!=null){
			if(!"".equals(model.getVideo())){
				showMp4(view, model.getVideo());
			}
		}
	}

	/**
	 * Resets a page's video area. Both containers are hidden, and the loading image is shown only
	 * for a non-null, non-empty path. The null test comes second, but "".equals(null) is false, so
	 * a null path still ends with the loading image hidden.
	 */
	private void initVideoView(View view, String videoPath) {
		RelativeLayout rl_video = (RelativeLayout) view.findViewById(R.id.rl_video);
		RelativeLayout rl_video_in = (RelativeLayout) view.findViewById(R.id.rl_video_in);
		rl_video.setVisibility(View.GONE); 
		rl_video_in.setVisibility(View.GONE); 
		ImageView showLoading = (ImageView) view.findViewById(R.id.showLoading);
		showLoading.setVisibility(View.GONE);
		if (!"".equals(videoPath) && videoPath != null) {
			showLoading.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Prepares a multi-choice page. While the question is still answerable (getClicked() is "ok"),
	 * the four options get the selector background for the current mode and commit is disabled.
	 * The shared selection flags and strs are cleared whether or not the question is open.
	 */
	final void initMuchChoice(View view,ExaminationPaperModel model) {
		RelativeLayout llone = (RelativeLayout) view.findViewById(R.id.llone);
		RelativeLayout lltwo = (RelativeLayout) view.findViewById(R.id.lltwo);
		RelativeLayout llthree = (RelativeLayout) view
				.findViewById(R.id.llthree);
		RelativeLayout llfour = (RelativeLayout) view.findViewById(R.id.llfour);
		Button btnCommit = (Button) view.findViewById(R.id.btnCommit);
		if ("ok".equals(model.getClicked())) {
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

		// Guarded because initView calls this before examinations has been assigned; the collect
		// button is refreshed later by onSwitched.
		if (examinations != null) {
			ExaminationPaperModel model = examinations.get(currentPosition);
			collected(model);
		}
	}

	/**
	 * Opens a dialog listing the question numbers in a grid. Tapping a number selects that page,
	 * rewrites the counter and closes the dialog. errorQuestion is passed to the grid adapter
	 * together with the current index.
	 */
	private void openNumDialog() {

		final Dialog dialog = new Dialog(this, R.style.mydialog);

		dialog.show();
		// The width is applied to the window attributes after show(), which stretches the dialog
		// to the display width.
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = (int) display.getWidth();
		dialog.getWindow().setAttributes(lp);
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		window.setContentView(R.layout.layout_exercise_model);

		final TextView textView1 = (TextView) window.findViewById(R.id.textView1);
		RelativeLayout close = (RelativeLayout) window.findViewById(R.id.close);
		GridView gridView1 = (GridView) window.findViewById(R.id.gridview1);
		
		// Shows the 1-based current number over the total, e.g. index 0 of 20 reads "1/20".
		textView1.setText(String.valueOf(currentPosition+1) + "/" +examinations.size());
		
		LinearLayout openNumLayout = (LinearLayout) window.findViewById(R.id.openNumLayout);
		QuestionViewUtils.setQuestionNum(mContext,model1,textView1,gridView1,openNumLayout);
		
		girdViewAdapter = new ExamPaperNumberAdapter(mContext, examinations.size(),examinations);
		gridView1.setAdapter(girdViewAdapter);
		girdViewAdapter.setSelectedPosition(currentPosition);
		girdViewAdapter.setAnsweredIds(errorQuestion);
		// Scrolls the grid so that the current number is visible when the dialog opens.
		gridView1.setSelection(currentPosition);
		final GridView gridView = gridView1;

		girdViewAdapter.notifyDataSetChanged();
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parentView, View clickView,
					int position, long id) {
				// Selecting the page in viewFlow moves the pager, and the counter is rewritten
				// here as well with the 1-based number.
				viewFlow.setSelection(position);
				gridView.setSelection(position);
				girdViewAdapter.setSelectedPosition(position);
				tvNum.setText(String.valueOf(position+1) + "/" + examinations.size());
				girdViewAdapter.notifyDataSetChanged();
				dialog.dismiss();
			}
		});

		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

	}

	private void initExplain() {
		llexplain = (LinearLayout) findViewById(R.id.llexplain);
		llexplain.setOnClickListener(this);
		btnExplain = (Button) findViewById(R.id.btnExplain);
		btnExplain.setOnClickListener(this);
		tvExplain = (TextView) findViewById(R.id.tvExplain);
	}

	/**
	 * On this screen the delete button restores a question, so its label is set to the
	 * restore-this-question text.
	 */
	private void initRemove() {
		llDel = (LinearLayout) findViewById(R.id.llDel);
		llDel.setOnClickListener(this);
		btnDel = (Button) findViewById(R.id.btnDel);
		btnDel.setOnClickListener(this);
		tvDel = (TextView) findViewById(R.id.tvDel);
		tvDel.setText("恢复本题");
	}

	/**
	 * Points examinations at the shared AppState.examPapers and picks the starting question. type
	 * chooses which extra, num0 to num3, holds the 1-based start. A value above 1 is reached later
	 * through jumpTimeTask, while 0 or 1 stays on the first page. The four cases differ only in
	 * the extra's name.
	 */
	private void setData() {
		examinations = AppState.examPapers;
		// The counter reads 1/total until a delayed jump replaces it.
		tvNum.setText("1/" + examinations.size());
		switch (type) {
		case 0:
			num = getIntent().getIntExtra("num0", 0);
			if (num > 1) {
				jumpTimeTask();
			} else {
				tvNum.setText("1/" + examinations.size());
				viewFlow.setSelection(0);
			}
			break;
		case 1:
			num = getIntent().getIntExtra("num1", 0);
			if (num > 1) {
				jumpTimeTask();
			} else {
				tvNum.setText("1/" + examinations.size());
				viewFlow.setSelection(0);
			}
			break;
		case 2:
			num = getIntent().getIntExtra("num2", 0);
			if (num > 1) {
				jumpTimeTask();
			} else {
				tvNum.setText("1/" + examinations.size());
				viewFlow.setSelection(0);
			}
			break;
		case 3:
			num = getIntent().getIntExtra("num3", 0);
			if (num > 1) {
				jumpTimeTask();
			} else {
				tvNum.setText("1/" + examinations.size());
				viewFlow.setSelection(0);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Ends the screen. It stores the index in the AppState counter matching type, writes each
	 * non-empty id buffer to QuestionDao, sets the result and finishes. Empty buffers are skipped,
	 * so a session with no actions writes nothing.
	 */
	private void oprate() {
		switch (type) {
		case 0:
			// The saved value is the 0-based index, e.g. leaving on page "4/9" stores 3.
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
		Log.d(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>collectedOk>>>>>>>>>>>>>>>", collectedOk.toString());
		Log.d(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>collectedNo>>>>>>>>>>>>", collectedNo.toString());
		if (collectedOk != null && !"".equals(collectedOk.toString())) {
			db.markCollected(collectedOk.toString());
		}
		if (collectedNo != null && !"".equals(collectedNo.toString())) {
			db.clearCollectedById(collectedNo.toString());
		}
		if (removeOk != null && !"".equals(removeOk.toString())) {
			db.clearDeletedById(removeOk.toString());
		}

		// Ids in errorQuestion are marked wrong first, and ids in rightQuestion are cleared after
		// that, so an id present in both buffers has the clear applied last.
		if (errorQuestion != null && !"".equals(errorQuestion.toString())) {
			db.markWrong(errorQuestion.toString());
		}

		if (rightQuestion != null && !"".equals(rightQuestion.toString())) {
			db.clearWrongById(rightQuestion.toString());
		}

		// Result code 0 is the value of Activity.RESULT_CANCELED.
		setResult(0);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		oprate();
		StringUtils.sendBrodcast(mContext, "modelChange");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			oprate();
		}
		return false;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSet:
			jump();
			break;
		case R.id.llexplain:
			// Toggles the explanation panel of the page on screen.
			getViewStatus1(currentView);
			break;
		case R.id.btnExplain:
			getViewStatus1(currentView);
			break;
		case R.id.btnCollect:
			ExaminationPaperModel model = (ExaminationPaperModel) examinations
					.get(currentPosition);
			collected1(model);
			break;
		case R.id.llNum:
			openNumDialog();
			break;
		case R.id.btnNum:
			openNumDialog();
			break;
		case R.id.btnDel:
			// The toast shows before the removal. deletePosition starts at the current index so
			// removeQuestion can clamp it after the list shrinks.
			Toast.makeText(mContext, "恢复试题成功", Toast.LENGTH_SHORT).show();
			deletePosition = currentPosition;
			removeQuestion(examinations.get(currentPosition));
			break;
		case R.id.home_as_up:
			oprate();
			break;
		}
	}

	/**
	 * Builds the settings dialog: a day/night switch, three text sizes, and three on/off switches
	 * stored in set_question as "1" or "0". type1 turns on the delayed move to the next question
	 * after a correct answer, type2 opens the explanation after a wrong one, and type3 plays a
	 * sound. Each change calls adapter.notifyDataSetChanged so the pages redraw.
	 */
	private void jump() {
		type1 = StringUtils.readPreferences(mContext, "set_question", "type1");
		type2 = StringUtils.readPreferences(mContext, "set_question", "type2");
		type3 = StringUtils.readPreferences(mContext, "set_question", "type3");
		String sizeType = StringUtils.readPreferences(mContext, "textSize", "sizeType");
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_setting_exercise);
		final Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// The dialog is 40 px narrower than the window width.
		params.width = Utils.getWindowWidth(mContext) - 40;
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.dialogNewStyle);
		dialog.show();
		
		final ImageView ImageViewNext = (ImageView) window.findViewById(R.id.ImageViewNext);
		final ImageView ImageViewExplain = (ImageView) window.findViewById(R.id.ImageViewExplain);
		final ImageView ImageViewSound = (ImageView) window.findViewById(R.id.ImageViewSound);
		final ImageView day_night_img = (ImageView) window.findViewById(R.id.day_night_img);
		
		initimageView(ImageViewNext,ImageViewExplain,ImageViewSound);
		final TextView ABig = (TextView) window.findViewById(R.id.textAnomal);
		final TextView ASmall = (TextView) window.findViewById(R.id.textASmall);
		final TextView AnomalB = (TextView) window.findViewById(R.id.textABig);
		
		QuestionViewUtils.initSetTextColor(mContext,sizeType,ASmall,ABig,AnomalB);
		
		// The night switch starts in the "on" picture when model1 is "0".
		if("0".equals(model1)){
			day_night_img.setBackgroundResource(R.drawable.table_on);
		}else{
			day_night_img.setBackgroundResource(R.drawable.table_off);
		}
		
		day_night_img.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Flips between night "0" and day "1", redraws the pages and the number grid,
				// restyles the bars, saves the choice and broadcasts modelChange.
				if("0".equals(model1)){
					model1 = "1";
					day_night_img.setBackgroundResource(R.drawable.table_off);
				}else{
					model1 = "0";
					day_night_img.setBackgroundResource(R.drawable.table_on);
				}
				adapter.notifyDataSetChanged();
				if (girdViewAdapter != null) {
					girdViewAdapter.notifyDataSetChanged();
				}
				setButtomStyle();
				
				StringUtils.writePreferences(mContext,"pritice_model",model1,"model");
				StringUtils.sendBrodcast(mContext, "modelChange");
			}
			
		});
		
		ASmall.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Writes size code A, broadcasts sizeType and highlights the chosen label; the
				// handlers for B and C below do the same with their own codes.
				adapter.notifyDataSetChanged();
				StringUtils.writePreferences(mContext,"textSize","sizeType","A");
				StringUtils.sendBrodcast(mContext, "sizeType");
				QuestionViewUtils.initSetTextColor(mContext,"A",ASmall,ABig,AnomalB);
			}
			
		});
		ABig.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				adapter.notifyDataSetChanged();
				StringUtils.writePreferences(mContext,"textSize","sizeType","B");
				StringUtils.sendBrodcast(mContext, "sizeType");
				QuestionViewUtils.initSetTextColor(mContext,"B",ASmall,ABig,AnomalB);
			}
			
		});
		AnomalB.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				adapter.notifyDataSetChanged();
				StringUtils.writePreferences(mContext,"textSize","sizeType","C");
				StringUtils.sendBrodcast(mContext, "sizeType");
				QuestionViewUtils.initSetTextColor(mContext,"C",ASmall,ABig,AnomalB);
			}
			
		});
		
		ImageViewNext.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Toggles auto-advance. A stored "1" becomes "0", and any other value, including
				// no value, becomes "1"; the picture switches to match.
				if("1".equals(readPreferences("set_question","type1"))){
					ImageViewNext.setBackgroundResource(R.drawable.table_off);
					writePreferences("set_question","type1","0");
				}else{
					ImageViewNext.setBackgroundResource(R.drawable.table_on);
					writePreferences("set_question","type1","1");
				}
				adapter.notifyDataSetChanged();
			}
			
		});

		ImageViewExplain.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Toggles automatic explanation in the same way, under key type2.
				if("1".equals(readPreferences("set_question","type2"))){
					ImageViewExplain.setBackgroundResource(R.drawable.table_off);
					writePreferences("set_question","type2","0");
				}else{
					ImageViewExplain.setBackgroundResource(R.drawable.table_on);
					writePreferences("set_question","type2","1");
				}
				adapter.notifyDataSetChanged();
			}
			
		});
		ImageViewSound.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Toggles the answer sounds in the same way, under key type3.
				if("1".equals(readPreferences("set_question","type3"))){
					ImageViewSound.setBackgroundResource(R.drawable.table_off);
					writePreferences("set_question","type3","0");
				}else{
					ImageViewSound.setBackgroundResource(R.drawable.table_on);
					writePreferences("set_question","type3","1");
				}
				adapter.notifyDataSetChanged();
			}
			
		});
		
		
		Button btnCommit = (Button) window.findViewById(R.id.btnCommit);
		btnCommit.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
			
		});
		
	}

	/**
	 * Shows each switch as on only when its stored value is exactly "1"; a missing key reads as
	 * null and shows as off.
	 */
	private void initimageView(ImageView view1,ImageView view2,ImageView view3) {
		if("1".equals(readPreferences("set_question","type1"))){
			view1.setBackgroundResource(R.drawable.table_on);
		}else{
			view1.setBackgroundResource(R.drawable.table_off);
		}
		
		if("1".equals(readPreferences("set_question","type2"))){
			view2.setBackgroundResource(R.drawable.table_on);
		}else{
			view2.setBackgroundResource(R.drawable.table_off);
		}
		if("1".equals(readPreferences("set_question","type3"))){
			view3.setBackgroundResource(R.drawable.table_on);
		}else{
			view3.setBackgroundResource(R.drawable.table_off);
		}
	}

	/**
	 * Returns null when the key is absent, so callers compare with "1".equals(...) and treat a
	 * missing value as off.
	 */
	protected String readPreferences(String preName,String key) {
		SharedPreferences pref = getSharedPreferences(preName, MODE_PRIVATE);
		return pref.getString(key, null);
	}
	
	/**
	 * commit() writes synchronously, so a read right after it sees the new value; its boolean
	 * success result is not checked.
	 */
	protected void writePreferences(String preName,String key,String value){
		SharedPreferences pref = getSharedPreferences(preName, MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	/**
	 * Restores a question by putting its id into removeOk for clearDeletedById. With one question
	 * left, the screen ends at once through oprate. Otherwise the page is dropped from the shared
	 * list and the pager moves to deletePosition. Example: 5 questions on index 4 leaves 4;
	 * deletePosition 4 is clamped to 3 and the counter reads "4/4". An empty list does nothing.
	 */
	private void removeQuestion(ExaminationPaperModel model) {
		if (examinations != null) {
			if (examinations.size() == 1) {
				StringUtils.addId(String.valueOf(model.getId()),
						removeOk);
				if(removeOk!=null&&!"".equals(removeOk.toString())){
					oprate();
				}
			} else if (examinations.size() > 1) {
				StringUtils.addId(String.valueOf(model.getId()),
						removeOk);
				// Removes from the same list that the adapter and AppState.examPapers hold, so
				// notifyDataSetChanged has to follow before the pager is moved.
				examinations.remove(currentPosition);
				if (deletePosition >= examinations.size()) {
					deletePosition = examinations.size() - 1;
				}
				adapter.notifyDataSetChanged();
				viewFlow.setSelection(deletePosition);
				tvNum.setText(String.valueOf(deletePosition + 1) + "/"
						+ examinations.size());
			}
		}
	}

	/**
	 * Toggles collection. The id is added to one buffer and removed from the other, and then the
	 * model flag, the button icon and the label follow the new state; the buffers are only written
	 * to the database by oprate.
	 */
	private void collected1(ExaminationPaperModel model) {
		if (model != null) {
			if (!model.getCollected()) {
				StringUtils.addId(String.valueOf(model.getId()),
						collectedOk);
				StringUtils.removeId(String
						.valueOf(model.getId()), collectedNo);
				btnCollect
						.setBackgroundResource(R.drawable.lianxi_collect_on);
				model.setCollected(true);
				tvCollect.setText("取消收藏");
			} else {
				StringUtils.removeId(String.valueOf(model.getId()),
						collectedOk);
				StringUtils.addId(String.valueOf(model.getId()),
						collectedNo);
				btnCollect.setBackgroundResource(R.drawable.lianxi_collect);
				model.setCollected(false);
				tvCollect.setText("进行收藏");
			}
		}
	}

	/**
	 * Only repaints the collect button from getCollected(); it changes no buffer.
	 */
	final void collected(ExaminationPaperModel model) {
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

	/**
	 * Opens the explanation when rl_best_answer is not VISIBLE (GONE or INVISIBLE) and closes it
	 * otherwise, switching the button icon and label to match.
	 */
	private void getViewStatus1(View view) {
		RelativeLayout openPanel = (RelativeLayout) view
				.findViewById(R.id.rl_best_answer);
		int opVisible = openPanel.getVisibility();

		if (opVisible != View.VISIBLE) {
			btnExplain.setBackgroundResource(R.drawable.lianxi_exption_on);
			tvExplain.setText("收起解释");
			ExaminationPaperModel model = examinations.get(currentPosition);
			openOfExplain(view, model, true);
		} else {
			btnExplain.setBackgroundResource(R.drawable.lianxi_exption);
			tvExplain.setText("本题解释");
			ExaminationPaperModel model = examinations.get(currentPosition);
			openOfExplain(view, model, false);
		}
	}

	/**
	 * Has the same branches as getViewStatus1 with the test reversed: it keeps the panel's current
	 * state and re-applies it to the button, the label and the panel text.
	 */
	final void getViewStatus(View view) {
		RelativeLayout openPanel = (RelativeLayout) view
				.findViewById(R.id.rl_best_answer);
		int opVisible = openPanel.getVisibility();

		if (opVisible == View.VISIBLE) {
			btnExplain.setBackgroundResource(R.drawable.lianxi_exption_on);
			tvExplain.setText("收起解释");
			ExaminationPaperModel model = examinations.get(currentPosition);
			openOfExplain(view, model, true);
		} else {
			btnExplain.setBackgroundResource(R.drawable.lianxi_exption);
			tvExplain.setText("本题解释");
			ExaminationPaperModel model = examinations.get(currentPosition);
			openOfExplain(view, model, false);
		}
	}

	/**
	 * Opening shows both the outer llb_best_answer and the panel and fills the text from
	 * getJiaDa(). Closing only makes the panel INVISIBLE, so its space stays reserved and the
	 * outer layout stays shown.
	 */
	private void openOfExplain(View view, ExaminationPaperModel model,
			boolean open) {
		RelativeLayout controleView = (RelativeLayout) view
				.findViewById(R.id.rl_best_answer);
		LinearLayout bestAnswerParent = (LinearLayout) view
				.findViewById(R.id.llb_best_answer);
		if (open) {
			// 显示最佳答案

			bestAnswerParent.setVisibility(View.VISIBLE);
			controleView.setVisibility(View.VISIBLE);
			TextView bestAnswer = (TextView) view
					.findViewById(R.id.tv_bestanswer);
			if (model != null) {
				bestAnswer.setText(model.getJiaDa());

			}

		} else {
			// 收起最佳答案
			controleView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Puts the explanation button and label into their open state without touching any panel.
	 */
	private void fouseView() {
		btnExplain.setBackgroundResource(R.drawable.lianxi_exption_on);
		tvExplain.setText("收起解释");
	}

	private void setdisable(ViewHolder holder) {
		holder.llone.setOnTouchListener(null);
		holder.lltwo.setOnTouchListener(null);
		holder.llthree.setOnTouchListener(null);
		holder.llfour.setOnTouchListener(null);
	}
	/**
	 * Opens a dialog showing the question picture, loaded from AppState.currentUrl plus the
	 * mylovercar_question_imgss folder and getPic(). The bitmap is scaled with BitmapUtil.big to
	 * the window size less 100 px wide and 210 px high. When loading returns null, the dialog
	 * stays open without an image.
	 */
	private void showQuestionImage(ViewHolder holder,
			ExaminationPaperModel model) {
		AlertDialog dialog = new AlertDialog.Builder(mContext).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.imageshower);
		
		//原来大小
		WindowManager wm = this.getWindowManager();
		window_width = wm.getDefaultDisplay().getWidth();
		window_height = wm.getDefaultDisplay().getHeight();
		
		dragImageView = (DragImageView) window.findViewById(R.id.big_image);
		String path=AppState.currentUrl+"mylovercar_question_imgss/"+model.getPic();
		Bitmap loacalBitmap = ZIP.getLoacalBitmap(path);
		if (loacalBitmap != null) {
			Bitmap big = BitmapUtil.big(loacalBitmap,window_width-100,window_height-210);
			dragImageView.setImageBitmap(big);
			dragImageView.setmActivity(this);
			viewTreeObserver = dragImageView.getViewTreeObserver();
			viewTreeObserver
					.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							// The global layout listener fires on every layout pass; isClick
							// limits the status bar measurement to the first one.
							if (isClick == false) {
								// 获取状态栏高度
								Rect frame = new Rect();
								getWindow().getDecorView()
										.getWindowVisibleDisplayFrame(frame);
								state_height = frame.top;
								isClick = true;
							}
						}
					});
		}
	}
	
	/**
	 * Window size read when the picture dialog opens and used to scale the picture.
	 */
	int window_width, window_height;
	private ViewTreeObserver viewTreeObserver;

	/**
	 * Handles multi-choice taps for the tapped view. Each option tap on an open question toggles
	 * that option's digit in strs and its highlight. Commit is enabled once two or more options
	 * are chosen, e.g. options one and three give "13", length 2. Commit stores the selection,
	 * compares StringUtils.sortDigits(strs) with the digits of getAnswerTrue(), draws the result,
	 * locks the question with "no" and clears the shared selection.
	 */
	private void muchChoice(ViewHolder holder,ExaminationPaperModel model,View view) {
		// The answer in decimal form, one digit per correct option, e.g. 134 for options one,
		// three and four.
		String answer_true = String.valueOf(model.getAnswerTrue());
		switch (view.getId()) {
		case R.id.llone:
			if ("ok".equals(model.getClicked())) {
				if (!clicked1) {
					strs = strs + "1";
					if ("0".equals(model1)) {
						holder.llone.setBackgroundColor(mContext.getResources().getColor(R.color.night_divide_color));
					}else{
						holder.llone.setBackgroundColor(mContext.getResources().getColor(R.color.item_down));
					}
					clicked1 = true;
				} else {
					strs = StringUtils.removeStr(strs, "1");
					if ("0".equals(model1)) {
						holder.llone.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
					}else{
						holder.llone.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
					}
					clicked1 = false;
				}
				// Commit needs at least two selected options; with fewer it is disabled and shown
				// greyed.
				if (strs.length() >= 2) {
					holder.btnCommit.setEnabled(true);
					if ("0".equals(model1)) {
						holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_grey);
					}else{
						holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_green);
					}
				} else {
					holder.btnCommit.setEnabled(false);
					if ("0".equals(model1)) {
						holder.btnCommit.setBackgroundResource(R.drawable.shape_grey_round_c4_bg);
					}else{
						holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_grey);
					}
				}
			}
			break;
		case R.id.lltwo:
			if ("ok".equals(model.getClicked())) {
				if (!clicked2) {
					strs = strs + "2";
					if ("0".equals(model1)) {
						holder.lltwo.setBackgroundColor(mContext.getResources().getColor(R.color.night_divide_color));
					}else{
						holder.lltwo.setBackgroundColor(mContext.getResources().getColor(R.color.item_down));
					}
					clicked2 = true;
				} else {
					strs = StringUtils.removeStr(strs, "2");
					if ("0".equals(model1)) {
						holder.lltwo.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
					}else{
						holder.lltwo.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
					}
					clicked2 = false;
				}
				if (strs.length() >= 2) {
					holder.btnCommit.setEnabled(true);
					if ("0".equals(model1)) {
						holder.btnCommit.setBackgroundResource(R.drawable.shape_grey_round_c4_bg);
					}else{
						holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_green);
					}
				} else {
					holder.btnCommit.setEnabled(false);
					if ("0".equals(model1)) {
						holder.btnCommit.setBackgroundResource(R.drawable.night_btn_shape_green);
					}else{
						holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_grey);
					}
				}

			}
			break;
		case R.id.llthree:
			if ("ok".equals(model.getClicked())) {
				if (!clicked3) {
					strs = strs + "3";
					if ("0".equals(model1)) {
						holder.llthree.setBackgroundColor(mContext.getResources().getColor(R.color.night_divide_color));
					}else{
						holder.llthree.setBackgroundColor(mContext.getResources().getColor(R.color.item_down));
					}
					clicked3 = true;
				} else {
					strs = StringUtils.removeStr(strs, "3");
					if ("0".equals(model1)) {
						holder.llthree.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
					}else{
						holder.llthree.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
					}
					clicked3 = false;
				}
				if (strs.length() >= 2) {
					holder.btnCommit.setEnabled(true);
					if ("0".equals(model1)) {
						holder.btnCommit.setBackgroundResource(R.drawable.shape_grey_round_c4_bg);
					}else{
						holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_green);
					}
				} else {
					holder.btnCommit.setEnabled(false);
					if ("0".equals(model1)) {
						holder.btnCommit.setBackgroundResource(R.drawable.night_btn_shape_green);
					}else{
						holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_grey);
					}
				}

			}
			break;
		case R.id.llfour:
			if ("ok".equals(model.getClicked())) {
				if (!clicked4) {
					strs = strs + "4";
					if ("0".equals(model1)) {
						holder.llfour.setBackgroundColor(mContext.getResources().getColor(R.color.night_divide_color));
					}else{
						holder.llfour.setBackgroundColor(mContext.getResources().getColor(R.color.item_down));
					}
					clicked4 = true;
				} else {
					strs = StringUtils.removeStr(strs, "4");
					if ("0".equals(model1)) {
						holder.llfour.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
					}else{
						holder.llfour.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
					}
					clicked4 = false;
				}
				if (strs.length() >= 2) {
					holder.btnCommit.setEnabled(true);
					if ("0".equals(model1)) {
						holder.btnCommit.setBackgroundResource(R.drawable.shape_grey_round_c4_bg);
					}else{
						holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_green);
					}
				} else {
					holder.btnCommit.setEnabled(false);
					if ("0".equals(model1)) {
						holder.btnCommit.setBackgroundResource(R.drawable.night_btn_shape_green);
					}else{
						holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_grey);
					}
				}

			}
			break;
		case R.id.btnCommit:
			// The raw tap-order string is saved as the selection; only the comparison uses the
			// sorted form.
			model.setSelectAnswers(strs);
			// Commit gives rl_video_in the videoview_bg colour, replacing the transparent one that
			// showMp4 set.
			holder.rl_video_in.setBackgroundColor(mContext.getResources().getColor(R.color.videoview_bg));
			if (StringUtils.sortDigits(strs).equals(answer_true)) {
				showRightQuestion(holder,model,answer_true);
				model.setClicked("no");
				// After a commit the button is hidden, and the shared flags and strs are cleared
				// so the next multi-choice page starts empty.
				holder.btnCommit.setVisibility(View.GONE);
				clicked1 = false;
				clicked2 = false;
				clicked3 = false;
				clicked4 = false;
				QuestionViewUtils.setdisable(holder);
				strs = "";
			} else {
				// QuestionViewUtils.showErrorQuestion receives the errorQuestion buffer, the
				// explain button and label, and the raw selection.
				QuestionViewUtils.showErrorQuestion(holder, errorQuestion, model, answer_true, btnExplain, tvExplain,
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

		default:
			break;
		}

	}

	/**
	 * Marks every digit of answer_true as correct, e.g. "24" ticks options two and four. With
	 * type1 on, it hides the video area and schedules the move to the next question; with type3
	 * on, it plays beep.mp3. The id is then added to rightQuestion.
	 */
	private void showRightQuestion(ViewHolder holder,ExaminationPaperModel model, String answer_true) {
		if (answer_true.contains("1")) {
			holder.tv_one_cirle.setText("");
			holder.tv_one_title
					.setTextColor(getResources().getColor(
							R.color.title_right_color));
			holder.tv_one_cirle
					.setBackgroundResource(R.drawable.right);
		}
		if (answer_true.contains("2")) {
			holder.tv_two_cirle.setText("");
			holder.tv_two_title
					.setTextColor(getResources().getColor(
							R.color.title_right_color));
			holder.tv_two_cirle
					.setBackgroundResource(R.drawable.right);
		}
		if (answer_true.contains("3")) {
			holder.tv_three_cirle.setText("");
			holder.tv_three_title
					.setTextColor(getResources().getColor(
							R.color.title_right_color));
			holder.tv_three_cirle
					.setBackgroundResource(R.drawable.right);
		}
		if (answer_true.contains("4")) {
			holder.tv_four_cirle.setText("");
			holder.tv_four_title
					.setTextColor(getResources().getColor(
							R.color.title_right_color));
			holder.tv_four_cirle
					.setBackgroundResource(R.drawable.right);
		}

		if ("1".equals(readPreferences("set_question", "type1"))) {
			if(relativeLayout!=null){
				relativeLayout.setVisibility(View.GONE);
			}
			startTimeTask();
		}
		if ("1".equals(readPreferences("set_question", "type3"))) {
			startSound("beep.mp3");
		}
		StringUtils.addId(String.valueOf(model.getId()),rightQuestion);
	}

	/**
	 * Paints the wrong-answer marks for a multi-choice commit. Each option is coloured from
	 * answer_true and strs, the explanation opens when type2 is "1", wrong.ogg plays when type3 is
	 * "1", and the id joins errorQuestion.
	 */
	private void showErrorQuestion(ViewHolder holder,ExaminationPaperModel model,
			String answer_true, String strs) {
		holder.llQuestion
				.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
		if (answer_true.contains("1") && strs.contains("1")) {
			holder.tv_one_cirle.setText("");
			holder.tv_one_title
					.setTextColor(getResources().getColor(
							R.color.title_right_color));
			holder.tv_one_cirle
					.setBackgroundResource(R.drawable.right);
		} else if (answer_true.contains("1") && !strs.equals("1")) {
			holder.tv_one_title
					.setTextColor(getResources().getColor(
							R.color.title_right_color));
		} else if (!answer_true.contains("1") && !strs.equals("1")) {
			holder.tv_one_cirle.setText("");
			holder.tv_one_title
					.setTextColor(getResources().getColor(
							R.color.title_wrong_color));
			holder.tv_one_cirle
					.setBackgroundResource(R.drawable.wrong);
		}

		if (answer_true.contains("2") && strs.contains("2")) {
			holder.tv_two_cirle.setText("");
			holder.tv_two_title
					.setTextColor(getResources().getColor(
							R.color.title_right_color));
			holder.tv_two_cirle
					.setBackgroundResource(R.drawable.right);
		} else if (answer_true.contains("2") && !strs.equals("2")) {
			holder.tv_two_title
					.setTextColor(getResources().getColor(
							R.color.title_right_color));
		} else if (!answer_true.contains("2") && !strs.equals("2")) {
			holder.tv_two_cirle.setText("");
			holder.tv_two_title
					.setTextColor(getResources().getColor(
							R.color.title_wrong_color));
			holder.tv_two_cirle
					.setBackgroundResource(R.drawable.wrong);
		}

		if (answer_true.contains("3") && strs.contains("3")) {
			holder.tv_three_cirle.setText("");
			holder.tv_three_title
					.setTextColor(getResources().getColor(
							R.color.title_right_color));
			holder.tv_three_cirle
					.setBackgroundResource(R.drawable.right);
		} else if (answer_true.contains("3") && !strs.equals("3")) {
			holder.tv_three_title
					.setTextColor(getResources().getColor(
							R.color.title_right_color));
		} else if (!answer_true.contains("3") && !strs.equals("3")) {
			holder.tv_three_cirle.setText("");
			holder.tv_three_title
					.setTextColor(getResources().getColor(
							R.color.title_wrong_color));
			holder.tv_three_cirle
					.setBackgroundResource(R.drawable.wrong);
		}

		if (answer_true.contains("4") && strs.contains("4")) {
			holder.tv_four_cirle.setText("");
			holder.tv_four_title
					.setTextColor(getResources().getColor(
							R.color.title_right_color));
			holder.tv_four_cirle
					.setBackgroundResource(R.drawable.right);
		} else if (answer_true.contains("4") && !strs.equals("4")) {
			holder.tv_four_title
					.setTextColor(getResources().getColor(
							R.color.title_right_color));
		} else if (!answer_true.contains("4") && !strs.equals("4")) {
			holder.tv_four_cirle.setText("");
			holder.tv_four_title
					.setTextColor(getResources().getColor(
							R.color.title_wrong_color));
			holder.tv_four_cirle
					.setBackgroundResource(R.drawable.wrong);
		}

		if ("1".equals(readPreferences("set_question", "type2"))) {
			fouseView();
			holder.llb_best_answer.setVisibility(View.VISIBLE);
			holder.rl_best_answer.setVisibility(View.VISIBLE);
			holder.tv_bestanswer.setText(model.getJiaDa());
		}

		if ("1".equals(readPreferences("set_question", "type3"))) {
			startSound("wrong.ogg");
		}
		StringUtils.addId(String.valueOf(model.getId()),errorQuestion);
	}

	/**
	 * Created on the thread that constructs the activity, so the timer tasks post here to move the
	 * pager on the main thread. Message 0 jumps to the start question num, 1 steps back one page
	 * and 2 steps forward.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0:
				// num is 1-based: num 5 with 10 questions selects index 4 and shows "5/10". A num
				// larger than the list leaves the page unchanged.
				if (num - 1 < examinations.size()) {
					currentPosition = num - 1;
					mCanTouch = true;
					viewFlow.setSelection(currentPosition);
					tvNum.setText(String.valueOf(currentPosition + 1) + "/" + examinations.size());
				}
				break;
			case 1:
				currentPosition = currentPosition - 1;
				if (currentPosition >= 0 && currentPosition < examinations.size()) {
					mCanTouch = true;
					viewFlow.setSelection(currentPosition);
				}
				break;
			case 2:
				// Advances only when a next page exists, so the last question stays where it is.
				if (currentPosition + 1 < examinations.size()) {
					currentPosition = currentPosition + 1;
					mCanTouch = true;
					viewFlow.setSelection(currentPosition);
				}

				break;
			default:
				break;
			}

			super.handleMessage(msg);
		}

	};

	/**
	 * One-shot timer: after 1000 ms it posts message 2 (next question) and then cancels itself so
	 * its thread ends. The timer field keeps only the most recent one.
	 */
	private void startTimeTask() {
		// A daemon timer thread does not keep the process alive on its own.
		final Timer oneShot = new Timer(true);
		timer = oneShot;
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				Message message = new Message();
				message.what = 2;
				handler.sendMessage(message);
				oneShot.cancel();
			}
		};
		timer.schedule(task, 1000);
	}

	/**
	 * Uses the same one-shot pattern with a 500 ms delay and message 0. The message is handled on
	 * the main thread, so the jump cannot run before onCreate has returned and the adapter is
	 * attached.
	 */
	private void jumpTimeTask() {
		final Timer oneShot = new Timer(true);
		timer = oneShot;
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				Message message = new Message();
				message.what = 0;
				handler.sendMessage(message);
				oneShot.cancel();
			}
		};
		timer.schedule(task, 500);
	}

	/**
	 * Resets the stars above the difficulty to the plain star drawable, e.g. difficulty 2 resets
	 * stars 3 to 5; any other value changes nothing.
	 */
	private void showStart(ExaminationPaperModel model, ViewHolder holder) {
		if (model != null) {
			switch (model.getDifficulty()) {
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
			default:
				break;
			}
		}
	}
	
	/**
	 * Pager adapter over the shared question list. getView inflates the night or day page layout,
	 * fills it through QuestionViewUtils and restores any earlier answer. onClick judges taps on
	 * the options, the commit button and the picture.
	 */
	class ExaminationPaperAdapter extends BaseAdapter implements OnClickListener{

		private Context mContext;
		private List<ExaminationPaperModel> models;
		private LayoutInflater inflater;
		/**
		 * The answer digits of the tapped question, refreshed on every click.
		 */
		private int answer = -1;
		private ExaminationPaperModel model = new ExaminationPaperModel();
		public ExaminationPaperAdapter(Context context,
				List<ExaminationPaperModel> models) {
			this.models = models;
			this.mContext = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// models is the examinations list itself, so the count drops as soon as removeQuestion
			// removes an item.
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The layout is chosen only when a page is inflated, and a recycled convertView keeps
			// the layout it was created with. initDaAnBgSelect below is called with the current
			// model1 on every bind.
			if (convertView == null) {
				if("0".equals(model1)){
					convertView = View.inflate(mContext, R.layout.night_question_view, null);
				}else{
					convertView = View.inflate(mContext, R.layout.question_view, null);
				}
				holder = new ViewHolder();
				QuestionViewUtils.initQuestionView(holder, convertView);
				QuestionViewUtils.initLayoutSize(holder, mContext);
				// The adapter itself handles the option, commit and picture taps and dispatches on
				// the view id.
				holder.btnCommit.setOnClickListener(this);
				holder.llone.setOnClickListener(this);
				holder.lltwo.setOnClickListener(this);
				holder.llfour.setOnClickListener(this);
				holder.llthree.setOnClickListener(this);
				holder.ivQuestion.setOnClickListener(this);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			QuestionViewUtils.initDaAnBgSelect(holder, model1);
			ExaminationPaperModel model = new ExaminationPaperModel();
			model = models.get(position);
			if (model != null) {
				holder.tvQuestion.setText(model.getQuestion());
				QuestionViewUtils.initChoice(holder, model);
				QuestionViewUtils.initQuestionImg(holder, model,mContext);
				QuestionViewUtils.showQuestionType(model, holder);
				QuestionViewUtils.showStart(model, holder);
				initDoQuestion(holder, model);
			}

			// Page 0 sets currentView so that the first page has a view for the explain button
			// before any switch event.
			if (position == 0) {
				currentView = convertView;
			}

			return convertView;
		}
		
		/**
		 * An open question ("ok") is drawn fresh. An answered one is redrawn from its saved
		 * selection, through QuestionViewUtils.initMuchChoiceView for type 3 and through
		 * initSingleChoiceView otherwise.
		 */
		private void initDoQuestion(ViewHolder holder, ExaminationPaperModel model) {
			if (model != null) {
				if ("ok".equals(model.getClicked())) {// 如果没做试题即可做，如果做了，禁止操作
					QuestionViewUtils.setInitView(holder, model, mContext,model1);
				} else {
					if (model.getType() == 3) {
						QuestionViewUtils.initMuchChoiceView(holder, btnExplain, tvExplain, model, mContext,clicked1,clicked2,clicked3,clicked4,strs,model1);
					} else {
						initSingleChoiceView(holder, model);
					}
				}
			}
		}
		/**
		 * Redraws an answered single-choice question from the stored letter. The correct option
		 * (digit 1 to 4 of getAnswerTrue()) gets the right mark, and a different chosen letter
		 * gets the wrong mark and the explanation. Example: answer 2 with stored "D" ticks option
		 * two, crosses option four and calls showJiaDa. The chosen letter also gets the pressed
		 * style at the end.
		 */
		private void initSingleChoiceView(final ViewHolder holder, ExaminationPaperModel model) {
			QuestionViewUtils.setInitView(holder, model, mContext,model1);
			String answerStr = model.getSelectAnswers();
			int answerTrue = Integer.parseInt(String.valueOf(model
					.getAnswerTrue()));
			switch (answerTrue) {
			case 1:
				if ("A".equals(answerStr)) {
					holder.tv_one_cirle.setText("");
					holder.tv_one_title
							.setTextColor(getResources().getColor(
									R.color.title_right_color));
					holder.tv_one_cirle
							.setBackgroundResource(R.drawable.right);
				} else if ("B".equals(answerStr)) {
					holder.tv_one_cirle.setText("");
					holder.tv_one_title
							.setTextColor(getResources().getColor(
									R.color.title_right_color));
					holder.tv_one_cirle
							.setBackgroundResource(R.drawable.right);

					holder.tv_two_cirle.setText("");
					holder.tv_two_title
							.setTextColor(getResources().getColor(
									R.color.title_wrong_color));
					holder.tv_two_cirle
							.setBackgroundResource(R.drawable.wrong);

					showJiaDa(holder,model);
				} else if ("C".equals(answerStr)) {
					holder.tv_one_cirle.setText("");
					holder.tv_one_title
							.setTextColor(getResources().getColor(
									R.color.title_right_color));
					holder.tv_one_cirle
							.setBackgroundResource(R.drawable.right);

					holder.tv_three_cirle.setText("");
					holder.tv_three_title
							.setTextColor(getResources().getColor(
									R.color.title_wrong_color));
					holder.tv_three_cirle
							.setBackgroundResource(R.drawable.wrong);

					showJiaDa(holder, model);
				} else if ("D".equals(answerStr)) {
					holder.tv_one_cirle.setText("");
					holder.tv_one_title
							.setTextColor(getResources().getColor(
									R.color.title_right_color));
					holder.tv_one_cirle
							.setBackgroundResource(R.drawable.right);

					holder.tv_four_cirle.setText("");
					holder.tv_four_title
							.setTextColor(getResources().getColor(
									R.color.title_wrong_color));
					holder.tv_four_cirle
							.setBackgroundResource(R.drawable.wrong);

					showJiaDa(holder, model);
				}
				break;
			case 2:
				if ("B".equals(answerStr)) {
					holder.tv_two_cirle.setText("");
					holder.tv_two_title
							.setTextColor(getResources().getColor(
									R.color.title_right_color));
					holder.tv_two_cirle
							.setBackgroundResource(R.drawable.right);

				} else if ("A".equals(answerStr)) {
					holder.tv_two_cirle.setText("");
					holder.tv_two_title
							.setTextColor(getResources().getColor(
									R.color.title_right_color));
					holder.tv_two_cirle
							.setBackgroundResource(R.drawable.right);

					holder.tv_one_cirle.setText("");
					holder.tv_one_title
							.setTextColor(getResources().getColor(
									R.color.title_wrong_color));
					holder.tv_one_cirle
							.setBackgroundResource(R.drawable.wrong);

					showJiaDa(holder, model);
				} else if ("C".equals(answerStr)) {
					holder.tv_two_cirle.setText("");
					holder.tv_two_title
							.setTextColor(getResources().getColor(
									R.color.title_right_color));
					holder.tv_two_cirle
							.setBackgroundResource(R.drawable.right);

					holder.tv_three_cirle.setText("");
					holder.tv_three_title
							.setTextColor(getResources().getColor(
									R.color.title_wrong_color));
					holder.tv_three_cirle
							.setBackgroundResource(R.drawable.wrong);

					if ("1".equals(readPreferences("set_question", "type2"))) {
						fouseView();
						holder.llb_best_answer.setVisibility(View.VISIBLE);
						holder.rl_best_answer.setVisibility(View.VISIBLE);
						holder.tv_bestanswer.setText(model.getJiaDa());
					}
				} else if ("D".equals(answerStr)) {
					holder.tv_two_cirle.setText("");
					holder.tv_two_title
							.setTextColor(getResources().getColor(
									R.color.title_right_color));
					holder.tv_two_cirle
							.setBackgroundResource(R.drawable.right);

					holder.tv_four_cirle.setText("");
					holder.tv_four_title
							.setTextColor(getResources().getColor(
									R.color.title_wrong_color));
					holder.tv_four_cirle
							.setBackgroundResource(R.drawable.wrong);

					showJiaDa(holder, model);
				}
				break;
			case 3:
				if ("C".equals(answerStr)) {
					holder.tv_three_cirle.setText("");
					holder.tv_three_title
							.setTextColor(getResources().getColor(
									R.color.title_right_color));
					holder.tv_three_cirle
							.setBackgroundResource(R.drawable.right);

				} else if ("A".equals(answerStr)) {
					holder.tv_three_cirle.setText("");
					holder.tv_three_title
							.setTextColor(getResources().getColor(
									R.color.title_right_color));
					holder.tv_three_cirle
							.setBackgroundResource(R.drawable.right);

					holder.tv_one_cirle.setText("");
					holder.tv_one_title
							.setTextColor(getResources().getColor(
									R.color.title_wrong_color));
					holder.tv_one_cirle
							.setBackgroundResource(R.drawable.wrong);

					showJiaDa(holder, model);
				} else if ("B".equals(answerStr)) {
					holder.tv_three_cirle.setText("");
					holder.tv_three_title
							.setTextColor(getResources().getColor(
									R.color.title_right_color));
					holder.tv_three_cirle
							.setBackgroundResource(R.drawable.right);

					holder.tv_two_cirle.setText("");
					holder.tv_two_title
							.setTextColor(getResources().getColor(
									R.color.title_wrong_color));
					holder.tv_two_cirle
							.setBackgroundResource(R.drawable.wrong);

					if ("1".equals(readPreferences("set_question", "type2"))) {
						fouseView();
						holder.llb_best_answer.setVisibility(View.VISIBLE);
						holder.rl_best_answer.setVisibility(View.VISIBLE);
						holder.tv_bestanswer.setText(model.getJiaDa());
					}
				} else if ("D".equals(answerStr)) {
					holder.tv_three_cirle.setText("");
					holder.tv_three_title
							.setTextColor(getResources().getColor(
									R.color.title_right_color));
					holder.tv_three_cirle
							.setBackgroundResource(R.drawable.right);

					holder.tv_four_cirle.setText("");
					holder.tv_four_title
							.setTextColor(getResources().getColor(
									R.color.title_wrong_color));
					holder.tv_four_cirle
							.setBackgroundResource(R.drawable.wrong);

					showJiaDa(holder, model);
				}
				break;
			case 4:
				if ("D".equals(answerStr)) {
					holder.tv_four_cirle.setText("");
					holder.tv_four_title
							.setTextColor(getResources().getColor(
									R.color.title_right_color));
					holder.tv_four_cirle
							.setBackgroundResource(R.drawable.right);

				} else if ("A".equals(answerStr)) {
					holder.tv_four_cirle.setText("");
					holder.tv_four_title
							.setTextColor(getResources().getColor(
									R.color.title_right_color));
					holder.tv_four_cirle
							.setBackgroundResource(R.drawable.right);

					holder.tv_one_cirle.setText("");
					holder.tv_one_title
							.setTextColor(getResources().getColor(
									R.color.title_wrong_color));
					holder.tv_one_cirle
							.setBackgroundResource(R.drawable.wrong);

					showJiaDa(holder, model);
				} else if ("B".equals(answerStr)) {
					holder.tv_four_cirle.setText("");
					holder.tv_four_title
							.setTextColor(getResources().getColor(
									R.color.title_right_color));
					holder.tv_four_cirle
							.setBackgroundResource(R.drawable.right);

					holder.tv_two_cirle.setText("");
					holder.tv_two_title
							.setTextColor(getResources().getColor(
									R.color.title_wrong_color));
					holder.tv_two_cirle
							.setBackgroundResource(R.drawable.wrong);

					showJiaDa(holder, model);
				} else if ("C".equals(answerStr)) {
					holder.tv_four_cirle.setText("");
					holder.tv_four_title
							.setTextColor(getResources().getColor(
									R.color.title_right_color));
					holder.tv_four_cirle
							.setBackgroundResource(R.drawable.right);

					holder.tv_three_cirle.setText("");
					holder.tv_three_title
							.setTextColor(getResources().getColor(
									R.color.title_wrong_color));
					holder.tv_three_cirle
							.setBackgroundResource(R.drawable.wrong);

					showJiaDa(holder, model);
				}
				break;
			default:
				break;
			}
			// Letters A to D map to options 1 to 4 for the pressed style; no stored letter leaves
			// every option unpressed.
			if ("A".equals(answerStr)) {
				QuestionViewUtils.showItemDownStyle(holder, 1,mContext,model1);
			} else if ("B".equals(answerStr)) {
				QuestionViewUtils.showItemDownStyle(holder, 2,mContext,model1);
			} else if ("C".equals(answerStr)) {
				QuestionViewUtils.showItemDownStyle(holder, 3,mContext,model1);
			} else if ("D".equals(answerStr)) {
				QuestionViewUtils.showItemDownStyle(holder, 4,mContext,model1);
			}
		}
		/**
		 * Opens the explanation only when type2 is "1"; otherwise the marks stay without text.
		 */
		private void showJiaDa(ViewHolder holder, ExaminationPaperModel model) {
			if ("1".equals(readPreferences("set_question", "type2"))) {
				fouseView();
				holder.llb_best_answer.setVisibility(View.VISIBLE);
				holder.rl_best_answer.setVisibility(View.VISIBLE);
				holder.tv_bestanswer.setText(model.getJiaDa());
			}
		}
		public void releaseView(int newPos, MyViewFlow viewFlow) {
			List views = ViewFlow.mLoadedViews;
			int count = views.size();
			for (int index = 0; index < count; index++) {
				if (index != newPos) {
					View view = (View) views.get(index);
					System.gc();
				}
			}
		}

		/**
		 * Sets the type label and the option layout. Type 1 is a two-option true/false question
		 * with options three and four hidden, type 2 is single choice, and type 3 is multiple
		 * choice with the commit button shown; any other type changes nothing.
		 */
		private void showAswer(ExaminationPaperModel model, ViewHolder holder) {
			if (model != null) {
				switch (model.getType()) {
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


		/**
		 * Ignores taps while the pager scrolls. The holder comes from the tapped view's tag and
		 * the model from currentPosition. A one-digit answer means single choice: the chosen
		 * letter is stored, the marks are drawn, the id goes to rightQuestion or errorQuestion,
		 * and the question is locked with "no". Longer answers go to muchChoice.
		 */
		@Override
		public void onClick(View v) {
			if(!viewFlow.getIsScrolling()){
				ViewHolder holder = (ViewHolder) v.getTag();
				ExaminationPaperModel model = examinations.get(currentPosition);
				answer = model.getAnswerTrue();
				// Example: answer 3 has length 1 and is single choice; answer 134 has length 3 and
				// goes to muchChoice.
				if(String.valueOf(answer).length()==1){
					//单选题
					switch (v.getId()) {
					case R.id.llone:

						if ("ok".equals(model.getClicked())) {
							model.setSelectAnswers("");
							// Letters A to D stand for options one to four; initSingleChoiceView
							// reads them back when the page is redrawn.
							model.setSelectAnswers("A");
							QuestionViewUtils.showItemDownStyle(holder, 1,mContext,model1);
							// Correct answer: tick option one. With type1 on, hide the video area
							// and let QuestionViewUtils schedule the next question through this
							// activity's handler; with type3 on, play the beep.
							if (answer == 1) {
								holder.tv_one_cirle.setText("");
								if("0".equals(model1)){
								}else{
								}
								holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_one_cirle.setBackgroundResource(R.drawable.right);

								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type1"))) {
									if(relativeLayout!=null){
										relativeLayout.setVisibility(View.GONE);
									}
									QuestionViewUtils view1 = new QuestionViewUtils(handler);
									view1.startTimeTask();
								}
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("beep.mp3",mContext);
								}
								StringUtils.addId(String.valueOf(model.getId()),rightQuestion);
							} else if (answer == 2) {
								holder.tv_one_cirle.setText("");
								holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
								holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);

								holder.tv_two_cirle.setText("");
								holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
								QuestionViewUtils.showJiaDa(holder, btnExplain, tvExplain, model,mContext);
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg",mContext);
								}
								StringUtils.addId(String.valueOf(model.getId()),errorQuestion);
							} else if (answer == 3) {
								holder.tv_one_cirle.setText("");
								holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
								holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);

								holder.tv_three_cirle.setText("");
								holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
								QuestionViewUtils.showJiaDa(holder, btnExplain, tvExplain, model,mContext);
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg",mContext);
								}
								StringUtils.addId(String.valueOf(model.getId()),errorQuestion);
							} else if (answer == 4) {
								holder.tv_one_cirle.setText("");
								holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
								holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);

								holder.tv_four_cirle.setText("");
								holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
								QuestionViewUtils.showJiaDa(holder, btnExplain, tvExplain, model,mContext);
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg",mContext);
								}
								StringUtils.addId(String.valueOf(model.getId()),errorQuestion);
							}
							// Locking the question stops later taps from changing the recorded
							// result.
							QuestionViewUtils.setdisable(holder);
							model.setClicked("no");
						}
						break;
					// Option two follows the same flow with letter B; option three below uses
					// letter C.
					case R.id.lltwo:
						if ("ok".equals(model.getClicked())) {
							model.setSelectAnswers("");
							model.setSelectAnswers("B");
							QuestionViewUtils.showItemDownStyle(holder, 2,mContext,model1);
							if (answer == 1) {
								holder.tv_two_cirle.setText("");
								holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
								holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);

								holder.tv_one_cirle.setText("");
								holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
								QuestionViewUtils.showJiaDa(holder, btnExplain, tvExplain, model,mContext);
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg",mContext);
								}
								StringUtils.addId(String.valueOf(model.getId()),errorQuestion);
							} else if (answer == 2) {
								holder.tv_two_cirle.setText("");
								holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type1"))) {
									if(relativeLayout!=null){
										relativeLayout.setVisibility(View.GONE);
									}
									QuestionViewUtils view1 = new QuestionViewUtils(handler);
									view1.startTimeTask();
								}
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("beep.mp3",mContext);
								}
								StringUtils.addId(String.valueOf(model.getId()),rightQuestion);
							} else if (answer == 3) {
								holder.tv_two_cirle.setText("");
								holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
								holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);

								holder.tv_three_cirle.setText("");
								holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
								QuestionViewUtils.showJiaDa(holder, btnExplain, tvExplain, model,mContext);
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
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
								QuestionViewUtils.showJiaDa(holder, btnExplain, tvExplain, model,mContext);
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg",mContext);
								}
								StringUtils.addId(String.valueOf(model.getId()),errorQuestion);
							}
							QuestionViewUtils.setdisable(holder);
							model.setClicked("no");
						}
						Log.i(">>>>>>>>>>>>>>>>>lltwo", "lltwo");
						break;
					case R.id.llthree:
						if ("ok".equals(model.getClicked())) {
							model.setSelectAnswers("");
							model.setSelectAnswers("C");
							QuestionViewUtils.showItemDownStyle(holder, 3,mContext,model1);
							if (answer == 1) {
								holder.tv_three_cirle.setText("");
								holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
								holder.tv_three_cirle.setBackgroundResource(R.drawable.wrong);

								holder.tv_one_cirle.setText("");
								holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
								QuestionViewUtils.showJiaDa(holder, btnExplain, tvExplain, model,mContext);
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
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
								QuestionViewUtils.showJiaDa(holder, btnExplain, tvExplain, model,mContext);
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg",mContext);
								}
								StringUtils.addId(String.valueOf(model.getId()),errorQuestion);
							} else if (answer == 3) {
								holder.tv_three_cirle.setText("");
								holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type1"))) {
									if(relativeLayout!=null){
										relativeLayout.setVisibility(View.GONE);
									}
									QuestionViewUtils view1 = new QuestionViewUtils(handler);
									view1.startTimeTask();
								}
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("beep.mp3",mContext);
								}
								StringUtils.addId(String.valueOf(model.getId()),rightQuestion);
							} else if (answer == 4) {
								holder.tv_three_cirle.setText("");
								holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
								holder.tv_three_cirle.setBackgroundResource(R.drawable.wrong);

								holder.tv_four_cirle.setText("");
								holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
								QuestionViewUtils.showJiaDa(holder, btnExplain, tvExplain, model,mContext);
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg",mContext);
								}
								StringUtils.addId(String.valueOf(model.getId()),errorQuestion);
							}
							QuestionViewUtils.setdisable(holder);
							model.setClicked("no");
						}
						break;
					// Option four uses letter D and, on a wrong answer, opens the explanation
					// inline through QuestionViewUtils.fouseView when type2 is "1".
					case R.id.llfour:

						if ("ok".equals(model.getClicked())) {
							model.setSelectAnswers("");
							model.setSelectAnswers("D");
							QuestionViewUtils.showItemDownStyle(holder, 4,mContext,model1);
							if (answer == 1) {
								holder.tv_four_cirle.setText("");
								holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
								holder.tv_four_cirle.setBackgroundResource(R.drawable.wrong);

								holder.tv_one_cirle.setText("");
								holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type2"))) {
									QuestionViewUtils.fouseView(btnExplain, tvExplain);
									holder.llb_best_answer.setVisibility(View.VISIBLE);
									holder.rl_best_answer.setVisibility(View.VISIBLE);
									holder.tv_bestanswer.setText(model.getJiaDa());
								}
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg",mContext);
								}
								StringUtils.addId(String.valueOf(model.getId()),errorQuestion);

							} else if (answer == 2) {
								holder.tv_four_cirle.setText("");
								holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
								holder.tv_four_cirle.setBackgroundResource(R.drawable.wrong);

								holder.tv_two_cirle.setText("");
								holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_two_cirle.setBackgroundResource(R.drawable.right);

								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type2"))) {
									QuestionViewUtils.fouseView(btnExplain, tvExplain);
									holder.llb_best_answer.setVisibility(View.VISIBLE);
									holder.rl_best_answer.setVisibility(View.VISIBLE);
									holder.tv_bestanswer.setText(model.getJiaDa());
								}
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg",mContext);
								}
								StringUtils.addId(String.valueOf(model.getId()),errorQuestion);

							} else if (answer == 3) {
								holder.tv_four_cirle.setText("");
								holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
								holder.tv_four_cirle.setBackgroundResource(R.drawable.wrong);

								holder.tv_three_cirle.setText("");
								holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type2"))) {
									QuestionViewUtils.fouseView(btnExplain, tvExplain);
									holder.llb_best_answer.setVisibility(View.VISIBLE);
									holder.rl_best_answer.setVisibility(View.VISIBLE);
									holder.tv_bestanswer.setText(model.getJiaDa());
								}
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg",mContext);
								}
								StringUtils.addId(String.valueOf(model.getId()),errorQuestion);
							} else if (answer == 4) {
								holder.tv_four_cirle.setText("");
								holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type1"))) {
									if(relativeLayout!=null){
										relativeLayout.setVisibility(View.GONE);
									}
									QuestionViewUtils view1 = new QuestionViewUtils(handler);
									view1.startTimeTask();
								}
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("beep.mp3",mContext);
								}
								StringUtils.addId(String.valueOf(model.getId()),rightQuestion);
							}
							QuestionViewUtils.setdisable(holder);
							model.setClicked("no");
						}
						break;
					}
				}else{
					muchChoice(holder,model,v);
				}
				//查看题目样图
				if(v.getId()==R.id.ivQuestion){
					showQuestionImage(holder,model);
				}
			}
		}
	}	
	/**
     * 根据assets中的文件名获取图片
     */
    private Bitmap getBitMap(String resId) {
        // Decodes an asset image by name. A null or empty name returns null before anything is
        // opened, and an IOException is printed and leaves the result null. The stream is closed
        // in finally whether or not decoding succeeded.
        InputStream is = null;
        Bitmap bitmap = null;
        try {
        	AssetManager am = getAssets();
            if (am == null || resId == null
                    || "".equals(resId)) {
                return null;
            }
            is = am.open(resId);
            if (is == null) {
                return null;
            }
            bitmap = BitmapFactory.decodeStream(is);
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
        return bitmap;
    }
    /**
     * Plays an asset sound. openFd gives a descriptor into the package file, so the offset and
     * length locate the sound inside it. The descriptor can be closed once setDataSource returns.
     * Each call makes a new player that is released on completion. Any failure, such as a missing
     * asset, is swallowed, so answering is not affected.
     */
    private void startSound(String resId) {
    	 AssetManager assetManager = getAssets();
         AssetFileDescriptor fileDescriptor;
         try {
			fileDescriptor = assetManager.openFd(resId);
			MediaPlayer mp = new MediaPlayer();
			mp.setDataSource(fileDescriptor.getFileDescriptor(),
			        fileDescriptor.getStartOffset(), fileDescriptor.getLength());
			fileDescriptor.close();
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer player) {
					player.release();
				}
			});
			// prepare() blocks until the player is ready, and start() then begins playback.
			mp.prepare();
			mp.start();
		} catch (Exception e) {
		}
	}
	/**
	 * Handler with no message handling, used only to post StartMp4Thread to the main thread after
	 * a delay.
	 */
	Handler startVideoHandler1 = new Handler(){
    	 public void handleMessage (Message msg) {
    	 }
    };
    StartMp4Thread thread;
	private void showMp4(View view, String videoPath) {

		RelativeLayout rl_video_in = (RelativeLayout) view.findViewById(R.id.rl_video_in);
    	rl_video_in.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
    	ImageView loadingView = (ImageView) view.findViewById(R.id.showLoading);
    	RelativeLayout rl_video = (RelativeLayout) view.findViewById(R.id.rl_video);
        MyVideoView videoView = (MyVideoView) view.findViewById(R.id.videoView11);
        
        if(BitmapUtil.getViewoR(videoPath)!=0){
        	String uri = "android.resource://" + getPackageName() + "/"+BitmapUtil.getViewoR(videoPath);
        	if(view!=null){
        		loadingView.setVisibility(View.VISIBLE);
        		if(rl_video!=null){
        			rl_video.setVisibility(View.VISIBLE);
        			rl_video_in.setVisibility(View.GONE);
        		}
        		videoView.setVideoPath(uri);
        		videoView.setOnPreparedListener(new StartMedio(RemoveKmOneQuestionActivity.this,view));
        		videoView.start();
        		videoView.setVisibility(View.VISIBLE);
        		videoView.setVideoScale(800,500);
        		StartMp4Thread mp4Thread = new StartMp4Thread(view);
        		startVideoHandler1.postDelayed(mp4Thread, 1000);
        		thread = mp4Thread;
        		videoView1=videoView;
        		relativeLayout = rl_video;
        		showLoading = loadingView;
        	}
        }
	}
	
	/**
	 * A Runnable, not a thread: posted to startVideoHandler1, it runs on the main thread and may
	 * touch views. One second after start it shows the video container if playback is running, and
	 * otherwise keeps the loading image visible.
	 */
	class StartMp4Thread implements Runnable{
    	
    	ImageView showLoading;
		MyVideoView videoView11;
    	
    	RelativeLayout rl_video_in;
    	
    	StartMp4Thread(View view){
    		rl_video_in = (RelativeLayout) view.findViewById(R.id.rl_video_in);
        	showLoading = (ImageView) view.findViewById(R.id.showLoading);
    		videoView11 = (MyVideoView) view.findViewById(R.id.videoView11);
    	}

		@Override
		public void run() {
			if (!videoView11.isPlaying()) {
				showLoading.setVisibility(View.VISIBLE);
				rl_video_in.setVisibility(View.INVISIBLE);
			}else{
				showLoading.setVisibility(View.GONE);
				rl_video_in.setVisibility(View.VISIBLE);
			}
		}
	}
	
    /**
     * Prepared listener for a page's video: it loops playback and swaps the loading image for the
     * video container.
     */
    class StartMedio implements MediaPlayer.OnPreparedListener {
    	
    	ImageView showLoading;
    	
    	RelativeLayout rl_video_in;
    	
    	StartMedio(RemoveKmOneQuestionActivity removeKmOneQuestionActivity, View view){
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
     * Sizes the video. SCREEN_FULL uses the screen size and sets the fullscreen flag.
     * SCREEN_DEFAULT fits the video's aspect ratio into the screen less 25 px of height and clears
     * the flag. Cross-multiplying avoids fractions: a 640x360 video on a 1080x1945 screen gives a
     * 1080x1920 box; 640*1920 > 1080*360, so the height becomes 1080*360/640 = 607 and the size is
     * 1080x607.
     */
    private void setVideoScale(int flag,MyVideoView videoView1) {
        videoView1.getLayoutParams();
        switch (flag) {
        case SCREEN_FULL:  
            videoView1.setVideoScale(RemoveKmOneQuestionActivity.screenWidth,RemoveKmOneQuestionActivity.screenHeight);  
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            break;
           
        case SCREEN_DEFAULT:  
            int videoWidth = videoView1.getVideoWidth();
            int videoHeight = videoView1.getVideoHeight();
            int mWidth = RemoveKmOneQuestionActivity.screenWidth;
            int mHeight = RemoveKmOneQuestionActivity.screenHeight - 25;
            // Without a known video size (width or height 0), the full box is used unchanged.
            if (videoWidth > 0 && videoHeight > 0) {
                if ( videoWidth * mHeight  > mWidth * videoHeight ) {
                    mHeight = mWidth * videoHeight / videoWidth;
                } else if ( videoWidth * mHeight  < mWidth * videoHeight ) {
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
}
