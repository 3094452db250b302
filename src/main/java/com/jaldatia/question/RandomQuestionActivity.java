/*
 * Runs a randomized practice session over questions loaded from QuestionDao, showing one question
 * per page in a ViewFlow through the inner ExaminationPaperAdapter. Option taps go through the
 * adapter's onClick, which grades single-answer questions inline and hands multi-digit answers to
 * muchChoice, which builds a selection string and grades on commit. Grading, collecting and
 * removal only add question ids to StringBuilder lists held in fields, and oprate writes those
 * lists to the database and finishes; the home button, the back key and onDestroy all call it. Day
 * or night styling, auto-advance, auto-explanation and sound follow preference values that the
 * settings dialog in jump toggles.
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
 * The pages share activity-wide state. currentPosition, currentView and the multi-choice fields
 * always describe the page last switched to, so the adapter's click handler grades against
 * examinations.get(currentPosition) rather than the position of the clicked view.
 */
public class RandomQuestionActivity extends BaseActivity implements View.OnClickListener {
	private TextView title;
	private Button home;

	private Button btnNum;
	TextView tvNum;
	private LinearLayout llNum;

	private LinearLayout llexplain;
	private Button btnExplain;
	private TextView tvExplain;
	private LinearLayout llcollect;
	private Button btnCollect;
	private TextView tvCollect;
	private LinearLayout llDel;
	private Button btnDel;
	private TextView tvDel;
	private LinearLayout llSet;
	private Button btnSet;
	private TextView tvSet;
	private RelativeLayout top;
	private RelativeLayout rlButtom;
	private View divide_line_top;
	private View divide_line;
	ViewFlow viewFlow;
	private ExamPaperNumberAdapter girdViewAdapter;
	List<ExaminationPaperModel> examinations;
	ExaminationPaperAdapter adapter;
	private QuestionDao db;
	/**
	 * Per-option selection flags for the multi-choice question on screen. Each tap flips one, and
	 * initMuchChoice clears all four whenever the page switches, so a half-made selection never
	 * carries over to another question.
	 */
	private boolean clicked1 = false;
	private boolean clicked2 = false;
	private boolean clicked3 = false;
	private boolean clicked4 = false;
	/**
	 * Selected option digits in tap order, for example "13" after tapping options 1 then 3.
	 * muchChoice edits it, and commit stores it with setSelectAnswers.
	 */
	private String strs = "";
	private int type = -1;
	private boolean isClick = false;
	/**
	 * Zero-based index of the visible page. onSwitched updates it, and every button handler uses
	 * it to pick the question it acts on.
	 */
	int currentPosition = 0;
	/**
	 * One-based number shown in the counter, so position 4 in a list of 20 gives "5/20".
	 */
	int num;
	private String ttitleDesc = "";
	private boolean explainFlg = false;
	private String record = "";
	/**
	 * Id lists built with StringUtils.addId and removeId while the user works. Nothing reaches the
	 * database until oprate passes each non-empty list to its QuestionDao call; the one exception
	 * is removing the last remaining question in removeQuestion.
	 */
	private StringBuilder collectedOk = new StringBuilder();
	private StringBuilder collectedNo = new StringBuilder();
	private StringBuilder removeOk = new StringBuilder();
	private int deletePosition = 0;
	/**
	 * Passed as the second argument of queryRandomByCartype. setData replaces this default with
	 * the "select_km1" preference when that is set and not empty.
	 */
	private String km = "1";
	/**
	 * Used by queryRandomByCartype when the "cartype" preference is missing, empty or "1". setData
	 * overwrites it for the values "2", "3" and "4".
	 */
	private String cartype = "C1C2";
	/**
	 * errorQuestion also feeds the number grid in openNumDialog through setAnsweredIds. oprate
	 * flushes both this list and rightQuestion.
	 */
	private StringBuilder errorQuestion = new StringBuilder();
	private StringBuilder rightQuestion = new StringBuilder();
	Context mContext;
	String type1, type2, type3;
	boolean mCanTouch;
	private int mLastPos;
	final private static int SCREEN_FULL = 0;
	final private static int SCREEN_DEFAULT = 1;
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	/**
	 * The adapter's getView writes this each time it binds a page, so it holds the holder of the
	 * last bound page, which is not necessarily the page on screen.
	 */
	ViewHolder holder;
	/**
	 * Set by onSwitched, and also by getView when it binds position 0, so the first page has a
	 * view before any switch event. The explanation buttons read it.
	 */
	View currentView;
	/**
	 * The loading image, video container and video view of the video most recently started by
	 * showMp4 are kept in these fields. Handler message 2 and the right-answer paths hide that
	 * container before moving on.
	 */
	private ImageView showLoading;
	RelativeLayout relativeLayout;
	MyVideoView videoView1;
	/**
	 * The single Timer used by startTimeTask and jumpTimeTask. Each of them replaces it, and
	 * onDestroy cancels it.
	 */
	private Timer timer;
	String model1 = "";

	/**
	 * The layout is set first because initView finds its views. setButtomStyle comes after
	 * initView because it needs the top bar, bottom bar and divider views found there, and the
	 * model1 value read there.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_choice_question);
		initView();
		setButtomStyle();
	}

	/**
	 * Reads the day/night value. An empty result falls back to "1", and only "0" selects the night
	 * resources elsewhere in this class.
	 */
	private void initPriceModel() {
		model1 = StringUtils.readPreferences(mContext, "pritice_model", "model");
		if ("".equals(model1)) {
			model1 = "1";
		}
	}

	/**
	 * Colors the top and bottom bars for the current model1 value. "0" gives night colors with
	 * both divider lines visible; anything else gives the day background drawable and title color
	 * with the lines gone. Called once on create and again whenever the settings dialog flips the
	 * mode.
	 */
	void setButtomStyle() {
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
		llSet = (LinearLayout) findViewById(R.id.llset);
		btnSet = (Button) findViewById(R.id.btnSet);
		btnSet.setOnClickListener(this);
		tvSet = (TextView) findViewById(R.id.tvSet);
	}

	/**
	 * The order of steps matters. tvNum is looked up before setData writes the "1/n" counter, and
	 * model1 is read before anything is styled by it. The question list is loaded before the
	 * adapter is created with that same list object, which removeQuestion later edits in place.
	 */
	private void initView() {
		mContext = this;
		db = new QuestionDao(this);
		top = (RelativeLayout) findViewById(R.id.include_top);
		rlButtom = (RelativeLayout) findViewById(R.id.rlButtom);
		divide_line_top = (View) findViewById(R.id.divide_line_top);
		divide_line = (View) findViewById(R.id.divide_line);
		llNum = (LinearLayout) findViewById(R.id.llNum);
		llNum.setOnClickListener(this);
		btnNum = (Button) findViewById(R.id.btnNum);
		btnNum.setOnClickListener(this);
		tvNum = (TextView) findViewById(R.id.tvNum);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("随机练习");
		home = (Button) findViewById(R.id.home_as_up);
		home.setVisibility(View.VISIBLE);
		home.setOnClickListener(this);
		initPriceModel();
		initExplain();
		// examinations has not been assigned yet at this point, so the null check inside
		// initCollect skips the collect-button refresh. onSwitched does that refresh later for
		// each page.
		initCollect();
		initRemove();
		initSet();
		viewFlow = (ViewFlow) findViewById(R.id.viewpage);
		viewFlow.setTimeSpan(1000);
		// Placeholder list that setData replaces with the query result. If the "cartype"
		// preference holds a value other than "1" to "4", this empty list stays.
		examinations = new ArrayList<ExaminationPaperModel>();
		setData();
		adapter = new ExaminationPaperAdapter(mContext, examinations);
		viewFlow.setAdapter(adapter);
		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {

			// Runs after each page change. It records the new position and view, resets the
			// multi-choice selection state and updates the counter. The explanation button goes to
			// its on-state when auto-explanation ("type2" is "1") is on, otherwise to its
			// off-state. Finally it hides any video on the new page, refreshes the collect button
			// from the question's flag and starts the question's video if it has one.
			@Override
			public void onSwitched(View view, int position) {
				currentPosition = position;
				num = position + 1;
				currentView = view;
				initMuchChoice(view, examinations.get(position));
				tvNum.setText(num + "/" + examinations.size());
				if ("1".equals(readPreferences("set_question", "type2"))) {
					fouseView();
				} else {
					btnExplain.setBackgroundResource(R.drawable.lianxi_exption);
					tvExplain.setText("本题解释");
				}
				// Passing "" hides the video container, the inner container and the loading image;
				// only a non-empty name leaves the loading image visible.
				initVideoView(view, "");
				collected(examinations.get(currentPosition));
				isShowMp4(view);
			}

		});
		// Starts the first question's video, if it has one, because no switch event has fired yet;
		// currentPosition is still 0 here.
		isShowMp4(currentView);
	}

	/**
	 * A question whose getVideo() is not empty gets showMp4 on the given page view; an empty value
	 * leaves the video hidden.
	 */
	void isShowMp4(View view){
		ExaminationPaperModel model = examinations.get(currentPosition);
		if (model != null) {
			if (!"".equals(model.getVideo())) {
				showMp4(view, model.getVideo());
			}
		}
	}

	/**
	 * Resets a page's video area to hidden. onSwitched calls it before isShowMp4, so a page that
	 * was playing earlier starts hidden and only reappears if its question has a video.
	 */
	void initVideoView(View view, String mp4Name) {
		RelativeLayout rl_video = (RelativeLayout) view.findViewById(R.id.rl_video);
		RelativeLayout rl_video_in = (RelativeLayout) view.findViewById(R.id.rl_video_in);
		rl_video.setVisibility(View.GONE);
		rl_video_in.setVisibility(View.GONE);
		ImageView showLoading = (ImageView) view.findViewById(R.id.showLoading);
		showLoading.setVisibility(View.GONE);
		if (!"".equals(mp4Name) && mp4Name != null) {
			showLoading.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Prepares a page for fresh input. While the question is still unanswered ("ok"), the four
	 * option rows get the unselected day or night selector and the commit button is disabled; an
	 * answered question keeps its drawn result. The selection flags and strs are cleared in every
	 * case because all pages share them.
	 */
	void initMuchChoice(View view, ExaminationPaperModel model) {
		RelativeLayout llone = (RelativeLayout) view
				.findViewById(R.id.llone);
		RelativeLayout lltwo = (RelativeLayout) view
				.findViewById(R.id.lltwo);
		RelativeLayout llthree = (RelativeLayout) view
				.findViewById(R.id.llthree);
		RelativeLayout llfour = (RelativeLayout) view
				.findViewById(R.id.llfour);
		Button btnCommit = (Button) view.findViewById(R.id.btnCommit);

		if ("ok".equals(model.getClicked())) {
			if ("0".equals(model1)) {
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

	/**
	 * Shows the practice settings dialog. Each switch flips its preference between "1" and "0" at
	 * once and updates its own image, so there is no save step; the bottom button only closes the
	 * dialog. The day/night and text-size choices also rebind the pages through
	 * notifyDataSetChanged, so the current question redraws in the new style.
	 */
	private void jump() {

		// Snapshot of the three switches. The click handlers below flip these fields and write
		// them back, which keeps them in step with what each image shows while the dialog is open.
		type1 = StringUtils.readPreferences(mContext, "set_question", "type1");
		type2 = StringUtils.readPreferences(mContext, "set_question", "type2");
		type3 = StringUtils.readPreferences(mContext, "set_question", "type3");
		String textSize = StringUtils.readPreferences(mContext, "textSize", "sizeType");

		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_setting_exercise);
		final Window window = dialog.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		// The dialog width is set 40 less than Utils.getWindowWidth, for example 1040 when that
		// returns 1080.
		attributes.width = Utils.getWindowWidth(mContext) - 40;

		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.dialogNewStyle);
		dialog.show();
		ImageView imageViewNext = (ImageView) window.findViewById(R.id.ImageViewNext);
		ImageView imageViewExplain = (ImageView) window.findViewById(R.id.ImageViewExplain);
		ImageView imageViewSound = (ImageView) window.findViewById(R.id.ImageViewSound);
		ImageView day_night_img = (ImageView) window.findViewById(R.id.day_night_img);
		// initimageView draws each switch from its stored preference; anything other than "1",
		// including a missing value, shows as off.
		initimageView(imageViewNext, imageViewExplain, imageViewSound);

		TextView textAnomal = (TextView) window.findViewById(R.id.textAnomal);
		TextView textASmall = (TextView) window.findViewById(R.id.textASmall);
		TextView textABig = (TextView) window.findViewById(R.id.textABig);

		// The text-size labels start colored for the stored "sizeType". The handlers below store
		// "A", "B" or "C" and recolor the labels so the chosen one uses set_color and the other
		// two ttitle_color.
		QuestionViewUtils.initSetTextColor(mContext, textSize, textASmall, textAnomal, textABig);

		if ("0".equals(model1)) {
			day_night_img.setBackgroundResource(R.drawable.table_on);
		} else {
			day_night_img.setBackgroundResource(R.drawable.table_off);
		}

		day_night_img.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				// Flips between night ("0") and day ("1"), saves the value under "pritice_model",
				// restyles the bars and rebinds the pages. getView reads model1 for the
				// backgrounds and, for newly inflated views, for the layout.
				if ("0".equals(model1)) {
					model1 = "1";
					day_night_img.setBackgroundResource(R.drawable.table_off);
				} else {
					model1 = "0";
					day_night_img.setBackgroundResource(R.drawable.table_on);
				}
				StringUtils.writePreferences(mContext, "pritice_model", "model", model1);
				setButtomStyle();
				adapter.notifyDataSetChanged();

			}
		});

		textASmall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				textASmall.setTextColor(getResources().getColor(R.color.set_color));
				textAnomal.setTextColor(getResources().getColor(R.color.ttitle_color));
				textABig.setTextColor(getResources().getColor(R.color.ttitle_color));
				StringUtils.writePreferences(mContext, "textSize", "sizeType", "A");
				adapter.notifyDataSetChanged();

			}
		});
		textAnomal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				textASmall.setTextColor(getResources().getColor(R.color.ttitle_color));
				textAnomal.setTextColor(getResources().getColor(R.color.set_color));
				textABig.setTextColor(getResources().getColor(R.color.ttitle_color));
				StringUtils.writePreferences(mContext, "textSize", "sizeType", "B");
				adapter.notifyDataSetChanged();

			}
		});
		textABig.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				textASmall.setTextColor(getResources().getColor(R.color.ttitle_color));
				textAnomal.setTextColor(getResources().getColor(R.color.ttitle_color));
				textABig.setTextColor(getResources().getColor(R.color.set_color));
				StringUtils.writePreferences(mContext, "textSize", "sizeType", "C");
				adapter.notifyDataSetChanged();

			}
		});

		imageViewNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The auto-advance switch. When stored as "1", a right answer hides the video and
				// schedules a move to the next page.
				if ("1".equals(type1)) {
					type1 = "0";
					imageViewNext.setBackgroundResource(R.drawable.table_off);
				} else {
					type1 = "1";
					imageViewNext.setBackgroundResource(R.drawable.table_on);
				}
				writePreferences("set_question", "type1", type1);
			}
		});
		imageViewExplain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The explanation switch. When "1", a wrong answer opens the explanation panel,
				// and onSwitched shows the explanation button in its on-state.
				if ("1".equals(type2)) {
					type2 = "0";
					imageViewExplain.setBackgroundResource(R.drawable.table_off);
				} else {
					type2 = "1";
					imageViewExplain.setBackgroundResource(R.drawable.table_on);
				}
				writePreferences("set_question", "type2", type2);
			}
		});
		imageViewSound.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The sound switch. When "1", a right answer plays "beep.mp3" and a wrong one
				// plays "wrong.ogg".
				if ("1".equals(type3)) {
					type3 = "0";
					imageViewSound.setBackgroundResource(R.drawable.table_off);
				} else {
					type3 = "1";
					imageViewSound.setBackgroundResource(R.drawable.table_on);
				}
				writePreferences("set_question", "type3", type3);
			}
		});
		Button button_right = (Button) window.findViewById(R.id.btnCommit);
		button_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

	}

	/**
	 * Only the exact string "1" counts as on. readPreferences returns null for a missing key,
	 * which also reads as off.
	 */
	private void initimageView(ImageView imageViewNext, ImageView imageViewExplain, ImageView imageViewSound) {

		if ("1".equals(readPreferences("set_question", "type1"))) {
			imageViewNext.setBackgroundResource(R.drawable.table_on);
		} else {
			imageViewNext.setBackgroundResource(R.drawable.table_off);
		}
		if ("1".equals(readPreferences("set_question", "type2"))) {
			imageViewExplain.setBackgroundResource(R.drawable.table_on);
		} else {
			imageViewExplain.setBackgroundResource(R.drawable.table_off);
		}
		if ("1".equals(readPreferences("set_question", "type3"))) {
			imageViewSound.setBackgroundResource(R.drawable.table_on);
		} else {
			imageViewSound.setBackgroundResource(R.drawable.table_off);
		}

	}

	/**
	 * Returns null, not an empty string, when the key has never been written, so callers compare
	 * with "1".equals(...) or test for null before using the value.
	 */
	protected String readPreferences(String preferencename, String key) {
		SharedPreferences preferences = getSharedPreferences(preferencename, Context.MODE_PRIVATE);
		return preferences.getString(key, null);
	}

	/**
	 * commit() writes synchronously before returning, so a later readPreferences in the same click
	 * sees the new value.
	 */
	protected void writePreferences(String preferencename, String key, String values) {
		SharedPreferences.Editor edit = getSharedPreferences(preferencename, Context.MODE_PRIVATE).edit();
		edit.putString(key, values);
		edit.commit();
	}

	/**
	 * Wires the collect button and, once questions exist, shows the collected state of the current
	 * question.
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

	private void initRemove() {
		llDel = (LinearLayout) findViewById(R.id.llDel);
		llDel.setOnClickListener(this);
		btnDel = (Button) findViewById(R.id.btnDel);
		btnDel.setOnClickListener(this);
		tvDel = (TextView) findViewById(R.id.tvDel);
	}

	/**
	 * Loads the question list. The "select_km1" preference becomes km, or "1" when it is missing
	 * or empty. The "cartype" preference picks the car type: missing, empty or "1" keeps "C1C2",
	 * while "2", "3" and "4" choose "B2", "DEF" and "a1". The counter then shows "1/" plus the
	 * list size, for example "1/100" for 100 rows.
	 */
	private void setData() {

	    String cartypes = readPreferences("cartype", "type");
		String k = readPreferences("select_km1", "type");
		if (!"".equals(k) && k != null) {
			km = k;
		}else {
			km = "1";
		}
		if (!"".equals(cartypes) && cartypes != null) {
			if ("1".equals(cartypes)) {
				examinations = db.queryRandomByCartype(cartype, km);
			} else if ("2".equals(cartypes)) {
				cartype = "B2";
				examinations = db.queryRandomByCartype(cartype, km);
			} else if ("3".equals(cartypes)) {
				cartype = "DEF";
				examinations = db.queryRandomByCartype(cartype, km);
			} else if ("4".equals(cartypes)) {
				cartype = "a1";
				examinations = db.queryRandomByCartype(cartype, km);
			}
		}else {
			examinations = db.queryRandomByCartype(cartype, km);
		}
		// Runs before the adapter exists; an empty result shows "1/0".
		tvNum.setText("1/" + examinations.size());
	}

	/**
	 * Writes every pending id list to the database, then finishes. Each list is sent only when it
	 * is non-empty: collected ids go to markCollected, uncollected ids to clearCollectedById,
	 * removed ids to markDeleted, wrongly answered ids to markWrong and rightly answered ids to
	 * clearWrongById. onDestroy calls it as well as the home button and the back key, so the lists
	 * are also written when the activity is destroyed by other means.
	 */
	private void oprate() {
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
		Log.d(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>collectedOk>>>>>>>>>>>>>>>", collectedOk.toString());
		Log.d(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>collectedNo>>>>>>>>>>>>", collectedNo.toString());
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
		finish();
	}

	/**
	 * Stops any pending auto-advance first: the Timer is cancelled and all queued handler messages
	 * are dropped, so no message 1 or 2 reaches a finishing activity. Then the lists are saved and
	 * a "modelChange" broadcast is sent through StringUtils.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
		handler.removeCallbacksAndMessages(null);
		oprate();
		StringUtils.sendBrodcast(mContext, "modelChange");
	}

	/**
	 * Routes the activity-level buttons. The number button and its row both open the number grid,
	 * and the explanation button and its row both toggle the explanation on currentView.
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
			// Toggles the collected state of the visible question, but only in memory and in the
			// pending id lists.
			collected1(examinations.get(currentPosition));
			break;
		case R.id.llNum:
			openNumDialog();
			break;
		case R.id.btnNum:
			openNumDialog();
			break;
		case R.id.btnDel:
			// The index is saved before removal so the flow can reselect the same slot, which then
			// holds the following question, or the new last slot when the last one was removed.
			deletePosition = currentPosition;
			Toast.makeText(mContext, "排除成功", Toast.LENGTH_SHORT).show();
			removeQuestion(examinations.get(currentPosition));
			break;
		case R.id.home_as_up:
			oprate();
			break;
		default:
			break;
		}
	}

	/**
	 * Opens a full-width sheet of question numbers. The title is built as currentPosition + 1 +
	 * "/" + size, which Java evaluates left to right as an integer sum first, so index 4 of 20
	 * shows "5/20". The grid marks the current number and the ids in errorQuestion. Tapping a
	 * number moves the ViewFlow there, which fires onSwitched and refreshes the rest of the
	 * screen.
	 */
	private void openNumDialog() {
		final Dialog dialog = new Dialog(this, R.style.mydialog);
		dialog.show();

		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
		// The width comes from the default display, so the sheet spans the whole screen width.
		windowParams.width = display.getWidth();
		dialog.getWindow().setAttributes(windowParams);

		Window window = dialog.getWindow();

		window.setWindowAnimations(R.style.dialogWindowAnim);
		window.setContentView(R.layout.layout_exercise_model);
		TextView textView1 = (TextView) window.findViewById(R.id.textView1);
		RelativeLayout cancel = (RelativeLayout) window.findViewById(R.id.close);
		GridView gridview1 = (GridView) window.findViewById(R.id.gridview1);
		textView1.setText(currentPosition + 1 + "/" + examinations.size());
		LinearLayout openNumLayout = (LinearLayout) window.findViewById(R.id.openNumLayout);

		// Applies day or night colors from model1 to the title, the grid and the surrounding
		// layout.
		QuestionViewUtils.setQuestionNum(mContext, model1, textView1, gridview1, openNumLayout);

		girdViewAdapter = new ExamPaperNumberAdapter(mContext, examinations.size(), examinations);
		gridview1.setAdapter(girdViewAdapter);
		girdViewAdapter.setSelectedPosition(currentPosition);
		girdViewAdapter.setAnsweredIds(errorQuestion);
		// The grid adapter gets the full list and its size, and setSelection scrolls the grid so
		// the current number is in view.
		gridview1.setSelection(currentPosition);

		girdViewAdapter.notifyDataSetChanged();
		gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// setSelection goes through the ViewFlow, so the same onSwitched work runs as for
				// a swipe.
				viewFlow.setSelection(position);
				dialog.cancel();
			}

		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	/**
	 * A back press with a repeat count of 0 saves the lists and finishes once per press. Every
	 * key, back included, returns false, leaving the event unconsumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			oprate();

		}
		return false;
	}

	/**
	 * Excludes the visible question. With one question left, the id goes to markDeleted at once
	 * and the activity finishes with RESULT_CANCELED, since no page would remain. Otherwise the id
	 * joins removeOk for oprate, the question leaves the list shared with the adapter, and the
	 * flow reselects deletePosition clamped to the new last index. Removing index 9 of 10 leaves 9
	 * items and selects index 8, showing "9/9"; removing index 3 of 10 keeps index 3 and shows
	 * "4/9".
	 */
	private void removeQuestion(ExaminationPaperModel model) {
		if (examinations != null) {
			if (examinations.size() == 1) {
				StringUtils.addId(String.valueOf(model.getId()), removeOk);
				if (removeOk != null && !"".equals(removeOk.toString())) {
					db.markDeleted(removeOk.toString());
					this.setResult(RESULT_CANCELED);
					finish();
				}
			} else if (examinations.size() > 1) {
				StringUtils.addId(String.valueOf(model.getId()), removeOk);
				examinations.remove(currentPosition);
				adapter.notifyDataSetChanged();
				if (deletePosition >= examinations.size()) {
					deletePosition = examinations.size() - 1;
				}
				viewFlow.setSelection(deletePosition);
				// deletePosition + 1 is added as integers before "/" is joined, as in the number
				// dialog.
				tvNum.setText(deletePosition + 1 + "/" + examinations.size());
			}
		}
	}

	/**
	 * Toggles the in-memory collected flag and the pending lists. Collecting adds the id to
	 * collectedOk and takes it out of collectedNo, and uncollecting does the opposite. A question
	 * toggled several times therefore ends up only in the list matching its last state, and oprate
	 * sends only that list.
	 */
	private void collected1(ExaminationPaperModel model) {
		if (model != null) {
			if (!model.getCollected()) {
				StringUtils.addId(String.valueOf(model.getId()), collectedOk);
				StringUtils.removeId(String.valueOf(model.getId()), collectedNo);
				btnCollect.setBackgroundResource(R.drawable.lianxi_collect_on);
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
	 * Redraws the collect button and label from the question's flag without changing any list;
	 * used when a page becomes visible.
	 */
	void collected(ExaminationPaperModel model) {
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
	 * Toggles the explanation on the given page by its current visibility. If the panel is hidden
	 * or invisible, it opens and the button goes to its on-state; if it is visible, it closes.
	 */
	private void getViewStatus1(View view) {
		RelativeLayout rl_best_answer = (RelativeLayout) view.findViewById(R.id.rl_best_answer);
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

	void getViewStatus(View view) {
		RelativeLayout rl_best_answer = (RelativeLayout) view.findViewById(R.id.rl_best_answer);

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
	 * Opening shows both explanation containers and fills the text from getJiaDa. Closing only
	 * makes rl_best_answer INVISIBLE, which keeps its space in the layout and leaves
	 * llb_best_answer as it was.
	 */
	private void openOfExplain(View view, ExaminationPaperModel model, boolean flg) {
		RelativeLayout rl_best_answer = (RelativeLayout) view.findViewById(R.id.rl_best_answer);
		LinearLayout llb_best_answer = (LinearLayout) view.findViewById(R.id.llb_best_answer);
		if (flg) {
			llb_best_answer.setVisibility(View.VISIBLE);
			rl_best_answer.setVisibility(View.VISIBLE);
			TextView tv_bestanswer = (TextView) view.findViewById(R.id.tv_bestanswer);
			if (model != null) {
				tv_bestanswer.setText(model.getJiaDa());
			}
		} else {
			rl_best_answer.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Only switches the explanation button and label to the on-state; the caller opens the panels
	 * themselves.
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

	DragImageView dragImageView;
	private ViewTreeObserver viewTreeObserver;
	int state_height;
	int window_width, window_height;
	StartMp4Thread thread;

	/**
	 * Opens the question picture in a dialog. AlertDialog installs its own content when shown, so
	 * the custom layout is set after show() to avoid being replaced. The bitmap path is
	 * AppState.currentUrl plus "mylovercar_question_imgss/" plus the question's picture name; if
	 * the bitmap cannot be loaded, the dialog stays open with an empty layout.
	 */
	private void showQuestionImage(final ViewHolder holder, ExaminationPaperModel examinationPaperModel) {

		AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();

		alertDialog.show();

		Window window = alertDialog.getWindow();

		window.setContentView(R.layout.imageshower);

		WindowManager wm = this.getWindowManager();

		window_width = wm.getDefaultDisplay().getWidth();// 取得窗口属性

		window_height = wm.getDefaultDisplay().getHeight();// 取得窗口属性

		dragImageView = (DragImageView) window.findViewById(R.id.big_image);

		Bitmap b = ZIP.getLoacalBitmap(AppState.currentUrl + "mylovercar_question_imgss/" + examinationPaperModel.getPic());

		if (b != null) {

			// The bounds passed to BitmapUtil.big leave 100 pixels of width and 210 of height, so
			// a 1080 by 1920 window passes 980 and 1710.
			b = BitmapUtil.big(b, window_width - 100, window_height - 210);

			dragImageView.setImageBitmap(b);// 填充控件

			dragImageView.setmActivity(this);

			viewTreeObserver = dragImageView.getViewTreeObserver();

			viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {

					// state_height is a field, so the status-bar height is measured on the first
					// layout pass of the first picture and reused for later ones. The guard also
					// stops repeated global-layout callbacks from resetting the drag view's size.
					if (state_height == 0) {

						// 获取状况栏高度

						Rect frame = new Rect();

						getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

						// frame.top of this activity's visible display frame is taken as the
						// status-bar height. The drag view gets the window height minus it, for
						// example 1920 - 63 = 1857.
						state_height = frame.top;

						dragImageView.setScreen_H(window_height - state_height);

						dragImageView.setScreen_W(window_width);

					}

				}

			});

		}

	}

	/**
	 * Handles multi-choice input on one page. Each option tap toggles a digit in strs, and the
	 * commit button becomes enabled once at least two options are selected; the commit tap grades
	 * the answer. Option taps are ignored once the question is answered ("no"). For example,
	 * tapping 1 gives "1" with commit disabled, tapping 3 gives "13" and enables it, and tapping 1
	 * again removes its digit and disables commit.
	 */
	private void muchChoice(ViewHolder holder, ExaminationPaperModel model, View view) {

		String answerTrue = String.valueOf(model.getAnswerTrue());

		switch (view.getId()) {
		case R.id.btnCommit:
			// The selection is stored before grading so that a later rebind can redraw the chosen
			// options.
			model.setSelectAnswers(strs);
			holder.rl_video_in.setBackgroundColor(mContext.getResources().getColor(R.color.videoview_bg));
			// A commit counts as right only when strs holds the same digits as answerTrue.
			// Selection order is kept in strs, so picking 3 then 1 gives "31", while picking 1
			// then 3 gives "13", and both are compared after sorting their digits.
			if (StringUtils.sortDigits(strs).equals(StringUtils.sortDigits(answerTrue))) {
				showRightQuestion(holder, model, answerTrue);
				// Marking the question "no" is what blocks further option taps here and in
				// initMuchChoice. The right and wrong branches end the same way: commit is hidden,
				// the shared flags and strs are cleared, and touch on the options is turned off.
				model.setClicked("no");
				holder.btnCommit.setVisibility(View.GONE);
				clicked1 = false;
				clicked2 = false;
				clicked3 = false;
				clicked4 = false;
				QuestionViewUtils.setdisable(holder);
				strs = "";
			} else {
				// The wrong branch passes errorQuestion, the explanation button and label, and the
				// selection to QuestionViewUtils.showErrorQuestion to mark the options.
				QuestionViewUtils.showErrorQuestion(holder, errorQuestion, model, answerTrue, btnExplain, tvExplain, strs, mContext);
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
			if ("ok".equals(model.getClicked())) {
				if (!clicked1) {
					strs = strs + "1";
					if ("0".equals(model1)) {
						holder.llone.setBackgroundColor(mContext.getResources().getColor(R.color.night_divide_color));
					} else {
						holder.llone.setBackgroundColor(mContext.getResources().getColor(R.color.item_down));
					}
					clicked1 = true;
				} else {
					strs = StringUtils.removeStr(strs, "1");
					if ("0".equals(model1)) {
						holder.llone.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
					} else {
						holder.llone.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
					}
					clicked1 = false;
				}
				// Two selections are the minimum for enabling commit; the same check follows each
				// of the four option cases.
				if (strs.length() >= 2) {
					holder.btnCommit.setEnabled(true);
					if ("0".equals(model1)) {
						holder.btnCommit.setBackgroundResource(R.drawable.shape_grey_round_c4_bg);
					} else {
						holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_green);
					}
				} else {
					holder.btnCommit.setEnabled(false);
					if ("0".equals(model1)) {
						holder.btnCommit.setBackgroundResource(R.drawable.night_btn_shape_green);
					} else {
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
					} else {
						holder.lltwo.setBackgroundColor(mContext.getResources().getColor(R.color.item_down));
					}
					clicked2 = true;
				} else {
					strs = StringUtils.removeStr(strs, "2");
					if ("0".equals(model1)) {
						holder.lltwo.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
					} else {
						holder.lltwo.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
					}
					clicked2 = false;
				}
				if (strs.length() >= 2) {
					holder.btnCommit.setEnabled(true);
					if ("0".equals(model1)) {
						holder.btnCommit.setBackgroundResource(R.drawable.shape_grey_round_c4_bg);
					} else {
						holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_green);
					}
				} else {
					holder.btnCommit.setEnabled(false);
					if ("0".equals(model1)) {
						holder.btnCommit.setBackgroundResource(R.drawable.night_btn_shape_green);
					} else {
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
					} else {
						holder.llthree.setBackgroundColor(mContext.getResources().getColor(R.color.item_down));
					}
					clicked3 = true;
				} else {
					strs = StringUtils.removeStr(strs, "3");
					if ("0".equals(model1)) {
						holder.llthree.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
					} else {
						holder.llthree.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
					}
					clicked3 = false;
				}
				if (strs.length() >= 2) {
					holder.btnCommit.setEnabled(true);
					if ("0".equals(model1)) {
						holder.btnCommit.setBackgroundResource(R.drawable.shape_grey_round_c4_bg);
					} else {
						holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_green);
					}
				} else {
					holder.btnCommit.setEnabled(false);
					if ("0".equals(model1)) {
						holder.btnCommit.setBackgroundResource(R.drawable.night_btn_shape_green);
					} else {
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
					} else {
						holder.llfour.setBackgroundColor(mContext.getResources().getColor(R.color.item_down));
					}
					clicked4 = true;
				} else {
					strs = StringUtils.removeStr(strs, "4");
					if ("0".equals(model1)) {
						holder.llfour.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
					} else {
						holder.llfour.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
					}
					clicked4 = false;
				}
				if (strs.length() >= 2) {
					holder.btnCommit.setEnabled(true);
					if ("0".equals(model1)) {
						holder.btnCommit.setBackgroundResource(R.drawable.shape_grey_round_c4_bg);
					} else {
						holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_green);
					}
				} else {
					holder.btnCommit.setEnabled(false);
					if ("0".equals(model1)) {
						holder.btnCommit.setBackgroundResource(R.drawable.night_btn_shape_green);
					} else {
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
	 * Marks every option whose digit appears in the answer, so an answer of "124" marks options 1,
	 * 2 and 4. With auto-advance on, it hides the last started video and schedules the page move
	 * through startTimeTask; with sound on, it plays "beep.mp3". The id is always added to
	 * rightQuestion, which oprate sends to clearWrongById.
	 */
	private void showRightQuestion(ViewHolder holder, ExaminationPaperModel model, String answer) {

		if (answer.contains("1")) {
			holder.tv_one_cirle.setText("");
			holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
			holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
		}

		if (answer.contains("2")) {
			holder.tv_two_cirle.setText("");
			holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
			holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
		}

		if (answer.contains("3")) {
			holder.tv_three_cirle.setText("");
			holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
			holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
		}

		if (answer.contains("4")) {
			holder.tv_four_cirle.setText("");
			holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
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

		StringUtils.addId(String.valueOf(model.getId()), rightQuestion);

	}

	private void showErrorQuestion(ViewHolder holder, ExaminationPaperModel model, String answerTrue, String selectAnswers) {
		holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);

		if ((answerTrue.contains("1")) && (selectAnswers.contains("1"))) {
			holder.tv_one_cirle.setText("");
			holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
			holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
		} else if ((answerTrue.contains("1")) && (!selectAnswers.equals("1"))) {
			holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
		} else if ((!answerTrue.contains("1")) && (!selectAnswers.equals("1"))) {
			holder.tv_one_cirle.setText("");
			holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
			holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);
		}

		if ((answerTrue.contains("2")) && (selectAnswers.contains("2"))) {

			holder.tv_two_cirle.setText("");
			holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
			holder.tv_two_cirle.setBackgroundResource(R.drawable.right);

		} else if ((answerTrue.contains("2")) && (!selectAnswers.equals("2"))) {
			holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
		} else if ((!answerTrue.contains("2")) && (!selectAnswers.equals("2"))) {
			holder.tv_two_cirle.setText("");
			holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
			holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);
		}

		if ((answerTrue.contains("3")) && (selectAnswers.contains("3"))) {

			holder.tv_three_cirle.setText("");
			holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
			holder.tv_three_cirle.setBackgroundResource(R.drawable.right);

		} else if ((answerTrue.contains("3")) && (!selectAnswers.equals("3"))) {
			holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
		} else if ((!answerTrue.contains("3")) && (!selectAnswers.equals("3"))) {
			holder.tv_three_cirle.setText("");
			holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
			holder.tv_three_cirle.setBackgroundResource(R.drawable.wrong);
		}

		if ((answerTrue.contains("4")) && (selectAnswers.contains("4"))) {

			holder.tv_four_cirle.setText("");
			holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
			holder.tv_four_cirle.setBackgroundResource(R.drawable.right);

		} else if ((answerTrue.contains("4")) && (!selectAnswers.equals("4"))) {
			holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
		} else if ((!answerTrue.contains("4")) && (!selectAnswers.equals("4"))) {
			holder.tv_four_cirle.setText("");
			holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
			holder.tv_four_cirle.setBackgroundResource(R.drawable.wrong);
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

		StringUtils.addId(String.valueOf(model.getId()), errorQuestion);
	}

	/**
	 * First stage of auto-advance. A daemon Timer fires once after 1000 ms and posts what=1 to the
	 * main-thread handler. The handler then starts jumpTimeTask, which posts what=2 after another
	 * 500 ms, so the page moves about 1.5 s after a right answer. Each call cancels the previous
	 * Timer, then makes a new one and stores it in the field.
	 */
	@SuppressWarnings("deprecation")
	private void startTimeTask() {
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer(true);
		TimerTask task = new TimerTask() {
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		timer.schedule(task, 1000);
	}

	@SuppressWarnings("deprecation")
	private void jumpTimeTask() {
		// Cancelling here also ends the first-stage Timer, whose task has already run.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer(true);
		TimerTask task2 = new TimerTask() {
			public void run() {
				Message message = new Message();
				message.what = 2;
				handler.sendMessage(message);
			}
		};
		timer.schedule(task2, 500);
	}

	/**
	 * Created by the activity on the main thread, so TimerTask threads post messages here instead
	 * of touching views. QuestionViewUtils receives it for the single-choice auto-advance. Message
	 * 1 only chains into jumpTimeTask. Message 2 hides the last started video and moves to the
	 * next page, or reselects the current page when it is the last one: with 20 questions, index
	 * 19 stays at index 19.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				jumpTimeTask();
				break;
			case 2:
				if (relativeLayout != null) {
					relativeLayout.setVisibility(View.GONE);
				}
				if (viewFlow.getAdapter() != null) {
					if (currentPosition < examinations.size() - 1) {
						viewFlow.setSelection(currentPosition + 1);
					} else {
						viewFlow.setSelection(currentPosition);
					}
				}
				break;
			}
		}
	};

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
	 * Plays a sound from the app assets. The descriptor can be closed right after setDataSource
	 * because MediaPlayer no longer needs it once that call returns, and the player releases
	 * itself when playback completes. Any exception, such as a missing asset, is swallowed, so the
	 * answer is still shown without sound.
	 */
	private void startSound(String name) {
		AssetManager assetManager = getAssets();
		try {
			AssetFileDescriptor afd = assetManager.openFd(name);
			MediaPlayer mp = new MediaPlayer();
			mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer player) {
					player.release();
				}
			});
			mp.prepare();
			mp.start();
		} catch (Exception e) {
		}
	}

	private Bitmap getBitMap(String fileName) {
		AssetManager assetManager = getAssets();
		Bitmap bitmap = null;
		InputStream inputStream = null;
		try {
			if (assetManager != null && fileName != null && !"".equals(fileName)) {
				inputStream = assetManager.open(fileName);
				if (inputStream != null) {
					bitmap = BitmapFactory.decodeStream(inputStream);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	// mp4
	private void showMp4(View view, String mp4Name) {

		// Starts a question's video on the given page. BitmapUtil.getViewoR maps the name to a
		// resource id, and 0 means nothing is played; otherwise the video loads from an
		// android.resource URI built from the package name and that id. The outer container and
		// the loading image show at once, while the inner container stays hidden until StartMedio
		// reports the player prepared.
		final RelativeLayout rl_video_in = (RelativeLayout) view.findViewById(R.id.rl_video_in);
		rl_video_in.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		final ImageView showLoading = (ImageView) view.findViewById(R.id.showLoading);
		final RelativeLayout rl_video = (RelativeLayout) view.findViewById(R.id.rl_video);
		MyVideoView videoView = (MyVideoView) view.findViewById(R.id.videoView11);

		if (BitmapUtil.getViewoR(mp4Name) != 0) {
			String path = "android.resource://" + getPackageName() + "/" + BitmapUtil.getViewoR(mp4Name);
			if (view != null) {
				showLoading.setVisibility(View.VISIBLE);
				if (rl_video != null) {
					rl_video.setVisibility(View.VISIBLE);
					rl_video_in.setVisibility(View.GONE);
				}
				videoView.setVideoPath(path);
				videoView.setOnPreparedListener(new StartMedio(RandomQuestionActivity.this, view));
				videoView.start();
				videoView.setVisibility(View.VISIBLE);
				videoView.setVideoScale(800, 500);
				// A second check after 1000 ms shows the loading image if playback has not started
				// yet, or the inner container if it has.
				thread = new StartMp4Thread(view);
				startVideoHandler1.postDelayed(thread, 1000);
				// The views are kept in fields so that a right answer and handler message 2 can
				// hide this video container later; only the most recently started video is
				// reachable this way.
				this.videoView1 = videoView;
				this.relativeLayout = rl_video;
				this.showLoading = showLoading;
			}
		}
	}

	/**
	 * Used only as a queue for postDelayed. A posted Runnable runs by itself, so the empty
	 * handleMessage plays no part.
	 */
	Handler startVideoHandler1 = new Handler() {
		public void handleMessage(android.os.Message msg) {

		};
	};

	/**
	 * Prepared callback for showMp4. It loops the clip, hides the loading image and reveals the
	 * inner video container of the page it was built for.
	 */
	class StartMedio implements MediaPlayer.OnPreparedListener {
		RelativeLayout rl_video_in;
		ImageView showLoading;

		StartMedio(RandomQuestionActivity activity, View view) {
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
	 * Runnable for the delayed playback check posted by showMp4. It looks up its views from the
	 * page once, at construction.
	 */
	class StartMp4Thread implements Runnable {
		MyVideoView videoView11;
		ImageView showLoading;
		RelativeLayout rl_video_in;

		StartMp4Thread(View view) {
			this.rl_video_in = (RelativeLayout) view.findViewById(R.id.rl_video_in);
			this.showLoading = (ImageView) view.findViewById(R.id.showLoading);
			this.videoView11 = (MyVideoView) view.findViewById(R.id.videoView11);

		}

		@Override
		public void run() {
			// isPlaying is checked only once, 1000 ms after start. A clip that is still preparing
			// keeps the loading image until StartMedio's onPrepared hides it.
			if (!videoView11.isPlaying()) {
				showLoading.setVisibility(View.VISIBLE);
				rl_video_in.setVisibility(View.INVISIBLE);
			} else {
				showLoading.setVisibility(View.GONE);
				rl_video_in.setVisibility(View.VISIBLE);
			}
		}

	}

	private void setVideoScale(int flag, MyVideoView videoView1) {
		videoView1.getLayoutParams();
		switch (flag) {
		case SCREEN_FULL:
			videoView1.setVideoScale(screenWidth, screenHeight);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;
		case SCREEN_DEFAULT:
			int videoWidth = videoView1.getVideoWidth();
			int videoHeight = videoView1.getVideoHeight();
			int width = screenWidth;
			int height = screenHeight - 25;
			if (videoWidth > 0 && videoHeight > 0) {
				if (videoWidth * height > width * videoHeight) {
					height = width * videoHeight / videoWidth;
				} else if (videoWidth * height < width * videoHeight) {
					width = height * videoWidth / videoHeight;
				}
			}
			videoView1.setVideoScale(width, height);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;
		default:
			break;
		}
	}

	/**
	 * Supplies one page per question from the list it was given. That list is the same object as
	 * examinations, so removals in removeQuestion show after notifyDataSetChanged. Its onClick is
	 * the listener for the option rows, commit button and picture of every page.
	 */
	class ExaminationPaperAdapter extends BaseAdapter implements View.OnClickListener {
		private int answer = -1;
		private ExaminationPaperModel m = new ExaminationPaperModel();
		private List<ExaminationPaperModel> models;
		private Context mContext;

		private LayoutInflater inflater;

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
			return 0;
		}

		/**
		 * Binds a page. A new view inflates the night layout when model1 is "0" and the day layout
		 * otherwise, gets a holder from QuestionViewUtils, and has this adapter set as click
		 * listener on its options, commit button and picture. A reused view takes its holder from
		 * the tag and keeps the layout it was inflated with. Every bind then fills the text,
		 * choices, picture, type label, difficulty and answer state.
		 */
		@Override
		public View getView(int position, View v, ViewGroup parent) {
			if (v == null) {
				if ("0".equals(model1)) {
					v = View.inflate(mContext, R.layout.night_question_view, null);
				} else {
					v = View.inflate(mContext, R.layout.question_view, null);
				}
				holder = new ViewHolder();
				QuestionViewUtils.initQuestionView(holder, v);
				QuestionViewUtils.initLayoutSize(holder, mContext);
				holder.btnCommit.setOnClickListener(this);
				holder.llone.setOnClickListener(this);
				holder.lltwo.setOnClickListener(this);
				holder.llfour.setOnClickListener(this);
				holder.llthree.setOnClickListener(this);
				holder.ivQuestion.setOnClickListener(this);
			} else {
				// The cast requires the view's tag to hold its ViewHolder, which onClick also
				// assumes.
				holder = (ViewHolder) v.getTag();
			}
			// Runs on every bind, so after a day/night switch and notifyDataSetChanged the option
			// backgrounds follow model1 even in a view inflated with the other layout.
			QuestionViewUtils.initDaAnBgSelect(holder, model1);
			new ExaminationPaperModel();
			ExaminationPaperModel m = models.get(position);
			if (m != null) {
				holder.tvQuestion.setText(m.getQuestion());
				QuestionViewUtils.initChoice(holder, m);
				QuestionViewUtils.initQuestionImg(holder, m, mContext);
				QuestionViewUtils.showQuestionType(m, holder);
				QuestionViewUtils.showStart(m, holder);
				initDoQuestion(holder, m);
			}

			// Gives the first page a currentView before onSwitched has ever run; the explanation
			// button and the initial video start rely on it.
			if (position == 0) {
				currentView = v;
			}

			return v;
		}

		/**
		 * Chooses how to draw a page. An unanswered question ("ok") is drawn fresh by setInitView.
		 * An answered type 3 question is redrawn by QuestionViewUtils.initMuchChoiceView with the
		 * shared selection state. Any other answered question is redrawn from its stored letter by
		 * initSingleChoiceView.
		 */
		private void initDoQuestion(ViewHolder holder, ExaminationPaperModel m) {
			if (m != null) {
				if ("ok".equals(m.getClicked())) {
					QuestionViewUtils.setInitView(holder, m, mContext, model1);
				} else {
					if (m.getType() == 3) {
						QuestionViewUtils.initMuchChoiceView(holder, btnExplain, tvExplain, m, mContext, clicked1, clicked2, clicked3, clicked4, strs, "1");
					} else {
						initSingleChoiceView(holder, m);
					}
				}
			}
		}

		/**
		 * Redraws an answered single-answer question from getSelectAnswers, where onClick stored
		 * "A" to "D" for options 1 to 4. The correct option always gets the right mark. When the
		 * stored letter is another option, that option gets the wrong mark and the explanation
		 * opens if enabled; for example, answer 2 with "C" stored marks option 2 right and option
		 * 3 wrong. A letter outside "A" to "D" leaves only the fresh drawing from setInitView.
		 */
		private void initSingleChoiceView(ViewHolder holder, ExaminationPaperModel m) {
			QuestionViewUtils.setInitView(holder, m, mContext, model1);

			switch (m.getAnswerTrue()) {
			case 1:
				if ("A".equals(m.getSelectAnswers())) {
					holder.tv_one_cirle.setText("");
					holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
				} else if ("B".equals(m.getSelectAnswers())) {
					holder.tv_one_cirle.setText("");
					holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_one_cirle.setBackgroundResource(R.drawable.right);

					holder.tv_two_cirle.setText("");
					holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
					holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);
					showJiaDa(holder, m);
				} else if ("C".equals(m.getSelectAnswers())) {
					holder.tv_one_cirle.setText("");
					holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_three_cirle.setText("");
					holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
					holder.tv_three_cirle.setBackgroundResource(R.drawable.wrong);
					showJiaDa(holder, m);
				} else if ("D".equals(m.getSelectAnswers())) {
					holder.tv_one_cirle.setText("");
					holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_four_cirle.setText("");
					holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
					holder.tv_four_cirle.setBackgroundResource(R.drawable.wrong);
					showJiaDa(holder, m);
				}
				break;
			case 2:
				if ("B".equals(m.getSelectAnswers())) {
					holder.tv_two_cirle.setText("");
					holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_two_cirle.setBackgroundResource(R.drawable.right);

				} else if ("A".equals(m.getSelectAnswers())) {
					holder.tv_two_cirle.setText("");
					holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_two_cirle.setBackgroundResource(R.drawable.right);

					holder.tv_one_cirle.setText("");
					holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
					holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);
					showJiaDa(holder, m);
				} else if ("C".equals(m.getSelectAnswers())) {
					holder.tv_two_cirle.setText("");
					holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_three_cirle.setText("");
					holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
					holder.tv_three_cirle.setBackgroundResource(R.drawable.wrong);
					if ("1".equals(readPreferences("set_question", "type2"))) {
						fouseView();
						holder.llb_best_answer.setVisibility(View.VISIBLE);
						holder.rl_best_answer.setVisibility(View.VISIBLE);
						holder.tv_bestanswer.setText(m.getJiaDa());
					}

				} else if ("D".equals(m.getSelectAnswers())) {
					holder.tv_two_cirle.setText("");
					holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_four_cirle.setText("");
					holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
					holder.tv_four_cirle.setBackgroundResource(R.drawable.wrong);
					showJiaDa(holder, m);
				}
				break;
			case 3:
				if ("C".equals(m.getSelectAnswers())) {
					holder.tv_three_cirle.setText("");
					holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_three_cirle.setBackgroundResource(R.drawable.right);

				} else if ("A".equals(m.getSelectAnswers())) {
					holder.tv_three_cirle.setText("");
					holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_three_cirle.setBackgroundResource(R.drawable.right);

					holder.tv_one_cirle.setText("");
					holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
					holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);
					showJiaDa(holder, m);
				} else if ("B".equals(m.getSelectAnswers())) {
					holder.tv_three_cirle.setText("");
					holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_two_cirle.setText("");
					holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
					holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);
					if ("1".equals(readPreferences("set_question", "type2"))) {
						fouseView();
						holder.llb_best_answer.setVisibility(View.VISIBLE);
						holder.rl_best_answer.setVisibility(View.VISIBLE);
						holder.tv_bestanswer.setText(m.getJiaDa());
					}

				} else if ("D".equals(m.getSelectAnswers())) {
					holder.tv_three_cirle.setText("");
					holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_four_cirle.setText("");
					holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
					holder.tv_four_cirle.setBackgroundResource(R.drawable.wrong);
					showJiaDa(holder, m);
				}
				break;
			case 4:
				if ("D".equals(m.getSelectAnswers())) {
					holder.tv_four_cirle.setText("");
					holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
				} else if ("A".equals(m.getSelectAnswers())) {
					holder.tv_four_cirle.setText("");
					holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_one_cirle.setText("");
					holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
					holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);
					showJiaDa(holder, m);
				} else if ("B".equals(m.getSelectAnswers())) {
					holder.tv_four_cirle.setText("");
					holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_two_cirle.setText("");
					holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
					holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);
					showJiaDa(holder, m);
				} else if ("C".equals(m.getSelectAnswers())) {
					holder.tv_four_cirle.setText("");
					holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
					holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_three_cirle.setText("");
					holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
					holder.tv_three_cirle.setBackgroundResource(R.drawable.wrong);
					showJiaDa(holder, m);
				}
				break;

			default:
				break;
			}

			// Finally highlights the chosen row with the day or night pressed style, mapping the
			// letter to its option number.
			if ("A".equals(m.getSelectAnswers())) {
				QuestionViewUtils.showItemDownStyle(holder, 1, mContext, model1);
			} else if ("B".equals(m.getSelectAnswers())) {
				QuestionViewUtils.showItemDownStyle(holder, 2, mContext, model1);
			} else if ("C".equals(m.getSelectAnswers())) {
				QuestionViewUtils.showItemDownStyle(holder, 3, mContext, model1);
			} else if ("D".equals(m.getSelectAnswers())) {
				QuestionViewUtils.showItemDownStyle(holder, 4, mContext, model1);
			}
		}

		/**
		 * Sets the explanation button to its on-state and opens the panel with the question's
		 * getJiaDa text, but only when the explanation switch ("type2") is "1".
		 */
		private void showJiaDa(ViewHolder holder, ExaminationPaperModel m) {
			if ("1".equals(readPreferences("set_question", "type2"))) {
				fouseView();
				holder.llb_best_answer.setVisibility(View.VISIBLE);
				holder.rl_best_answer.setVisibility(View.VISIBLE);
				holder.tv_bestanswer.setText(m.getJiaDa());
			}
		}

		public void releaseView(int currentItem, MyViewFlow v) {
			List<View> views = ViewFlow.mLoadedViews;
			for (int i = 0, c = views.size(); i < c; i++) {
				if (i != currentItem) {
					View destroyView = views.get(i);
					System.gc();
				}
			}
		}

		private void showAswer(ExaminationPaperModel m, ViewHolder holder) {
			if (m != null) {
				switch (m.getType()) {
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
		 * Ignores taps while the ViewFlow is scrolling, so a swipe that starts on an option does
		 * not answer. The question is always examinations.get(currentPosition). A one-digit answer
		 * is graded here, while a longer one such as 13 goes to muchChoice; a tap on the picture
		 * opens it in either case.
		 */
		@Override
		public void onClick(View v) {
			if(!viewFlow.getIsScrolling()){
				// The holder comes from the tapped view's tag, so each clickable view on a page
				// must carry the page's ViewHolder as its tag.
				ViewHolder holder = (ViewHolder) v.getTag();
				ExaminationPaperModel m = examinations.get(currentPosition);
				answer = m.getAnswerTrue();
				// String.valueOf(13).length() is 2, so multi-answer questions never take this
				// branch, while the single digits 1 to 4 do.
				if (String.valueOf(answer).length() == 1) {

					switch (v.getId()) {
					case R.id.llone:
						// Only an unanswered question ("ok") reacts. The steps at the end of each
						// case set it to "no", so further taps on that page do nothing, even after
						// the view is rebound.
						if ("ok".equals(m.getClicked())) {
							m.setSelectAnswers("");
							// The letter stored here is what initSingleChoiceView reads to redraw
							// this answer after the page is rebuilt.
							m.setSelectAnswers("A");
							QuestionViewUtils.showItemDownStyle(holder, 1, mContext, model1);
							// All four option cases follow one pattern. A right pick marks the
							// option, hides the video and schedules auto-advance through
							// QuestionViewUtils with this activity's handler when auto-advance is
							// on, plays "beep.mp3" when sound is on, and adds the id to
							// rightQuestion. A wrong pick marks it wrong and the correct option
							// right, opens the explanation through QuestionViewUtils.showJiaDa,
							// plays "wrong.ogg" when sound is on, and adds the id to
							// errorQuestion.
							if (answer == 1) {
								holder.tv_one_cirle.setText("");
								if ("0".equals(model1)) {

								} else {
								}
								holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type1"))) {
									if (relativeLayout != null) {
										relativeLayout.setVisibility(View.GONE);
									}
									new QuestionViewUtils(handler).startTimeTask();
								}
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("beep.mp3", mContext);
								}
								StringUtils.addId(String.valueOf(m.getId()), rightQuestion);
							} else if (answer == 2) {
								holder.tv_one_cirle.setText("");
								holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
								holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);

								holder.tv_two_cirle.setText("");
								holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
								QuestionViewUtils.showJiaDa(holder, btnExplain, tvExplain, m, mContext);
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg", mContext);
								}
								StringUtils.addId(String.valueOf(m.getId()), errorQuestion);
							} else if (answer == 3) {
								holder.tv_one_cirle.setText("");
								holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
								holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);

								holder.tv_three_cirle.setText("");
								holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
								QuestionViewUtils.showJiaDa(holder, btnExplain, tvExplain, m, mContext);
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg", mContext);
								}
								StringUtils.addId(String.valueOf(m.getId()), errorQuestion);
							} else if (answer == 4) {
								holder.tv_one_cirle.setText("");
								holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
								holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);

								holder.tv_four_cirle.setText("");
								holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
								QuestionViewUtils.showJiaDa(holder, btnExplain, tvExplain, m, mContext);
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg", mContext);
								}
								StringUtils.addId(String.valueOf(m.getId()), errorQuestion);
							}
							// Turns off touch on all four options and marks the question answered,
							// whatever the result.
							QuestionViewUtils.setdisable(holder);
							m.setClicked("no");
						}
						break;
					case R.id.lltwo:
						if ("ok".equals(m.getClicked())) {
							m.setSelectAnswers("");
							m.setSelectAnswers("B");
							QuestionViewUtils.showItemDownStyle(holder, 2, mContext, model1);
							if (answer == 1) {
								holder.tv_two_cirle.setText("");
								holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
								holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);

								holder.tv_one_cirle.setText("");
								holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
								QuestionViewUtils.showJiaDa(holder, btnExplain, tvExplain, m, mContext);
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg", mContext);
								}
								StringUtils.addId(String.valueOf(m.getId()), errorQuestion);
							} else if (answer == 2) {
								holder.tv_two_cirle.setText("");
								holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type1"))) {
									if (relativeLayout != null) {
										relativeLayout.setVisibility(View.GONE);
									}
									new QuestionViewUtils(handler).startTimeTask();
								}
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("beep.mp3", mContext);
								}
								StringUtils.addId(String.valueOf(m.getId()), rightQuestion);
							} else if (answer == 3) {
								holder.tv_two_cirle.setText("");
								holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
								holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);

								holder.tv_three_cirle.setText("");
								holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
								QuestionViewUtils.showJiaDa(holder, btnExplain, tvExplain, m, mContext);
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg", mContext);
								}
								StringUtils.addId(String.valueOf(m.getId()), errorQuestion);
							} else if (answer == 4) {
								holder.tv_two_cirle.setText("");
								holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
								holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);

								holder.tv_four_cirle.setText("");
								holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
								QuestionViewUtils.showJiaDa(holder, btnExplain, tvExplain, m, mContext);
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg", mContext);
								}
								StringUtils.addId(String.valueOf(m.getId()), errorQuestion);
							}
							QuestionViewUtils.setdisable(holder);
							m.setClicked("no");
						}
						Log.i(">>>>>>>>>>>>>>>>>lltwo", "lltwo");
						break;
					case R.id.llthree:
						if ("ok".equals(m.getClicked())) {
							m.setSelectAnswers("");
							m.setSelectAnswers("C");
							QuestionViewUtils.showItemDownStyle(holder, 3, mContext, model1);
							if (answer == 1) {
								holder.tv_three_cirle.setText("");
								holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
								holder.tv_three_cirle.setBackgroundResource(R.drawable.wrong);

								holder.tv_one_cirle.setText("");
								holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
								QuestionViewUtils.showJiaDa(holder, btnExplain, tvExplain, m, mContext);
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg", mContext);
								}
								StringUtils.addId(String.valueOf(m.getId()), errorQuestion);
							} else if (answer == 2) {
								holder.tv_three_cirle.setText("");
								holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
								holder.tv_three_cirle.setBackgroundResource(R.drawable.wrong);

								holder.tv_two_cirle.setText("");
								holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
								QuestionViewUtils.showJiaDa(holder, btnExplain, tvExplain, m, mContext);
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg", mContext);
								}
								StringUtils.addId(String.valueOf(m.getId()), errorQuestion);
							} else if (answer == 3) {
								holder.tv_three_cirle.setText("");
								holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type1"))) {
									if (relativeLayout != null) {
										relativeLayout.setVisibility(View.GONE);
									}
									new QuestionViewUtils(handler).startTimeTask();
								}
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("beep.mp3", mContext);
								}
								StringUtils.addId(String.valueOf(m.getId()), rightQuestion);
							} else if (answer == 4) {
								holder.tv_three_cirle.setText("");
								holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
								holder.tv_three_cirle.setBackgroundResource(R.drawable.wrong);

								holder.tv_four_cirle.setText("");
								holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
								QuestionViewUtils.showJiaDa(holder, btnExplain, tvExplain, m, mContext);
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg", mContext);
								}
								StringUtils.addId(String.valueOf(m.getId()), errorQuestion);
							}
							QuestionViewUtils.setdisable(holder);
							m.setClicked("no");
						}

						break;
					case R.id.llfour:
						if ("ok".equals(m.getClicked())) {
							m.setSelectAnswers("");
							m.setSelectAnswers("D");
							QuestionViewUtils.showItemDownStyle(holder, 4, mContext, model1);
							if (answer == 1) {
								holder.tv_four_cirle.setText("");
								holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
								holder.tv_four_cirle.setBackgroundResource(R.drawable.wrong);

								holder.tv_one_cirle.setText("");
								holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
								// When the explanation switch is "1", the button goes to its
								// on-state and both explanation panels open with the getJiaDa
								// text.
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type2"))) {
									QuestionViewUtils.fouseView(btnExplain, tvExplain);
									holder.llb_best_answer.setVisibility(View.VISIBLE);
									holder.rl_best_answer.setVisibility(View.VISIBLE);
									holder.tv_bestanswer.setText(m.getJiaDa());
								}
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg", mContext);
								}
								StringUtils.addId(String.valueOf(m.getId()), errorQuestion);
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
									holder.tv_bestanswer.setText(m.getJiaDa());
								}
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg", mContext);
								}
								StringUtils.addId(String.valueOf(m.getId()), errorQuestion);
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
									holder.tv_bestanswer.setText(m.getJiaDa());
								}
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("wrong.ogg", mContext);
								}
								StringUtils.addId(String.valueOf(m.getId()), errorQuestion);
							} else if (answer == 4) {
								holder.tv_four_cirle.setText("");
								holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type1"))) {
									if (relativeLayout != null) {
										relativeLayout.setVisibility(View.GONE);
									}
									new QuestionViewUtils(handler).startTimeTask();
								}
								if ("1".equals(StringUtils.readPreferences(mContext, "set_question", "type3"))) {
									QuestionViewUtils.startSound("beep.mp3", mContext);
								}
								StringUtils.addId(String.valueOf(m.getId()), rightQuestion);
							}
							QuestionViewUtils.setdisable(holder);
							m.setClicked("no");
						}
						break;

					default:
						break;
					}
				} else {
					// Multi-digit answers, for example 13, go to muchChoice with the tapped view,
					// which uses the view id to tell an option from the commit button.
					muchChoice(holder, m, v);
				}

				// Checked after the answer handling, so a picture tap first reaches the switch
				// above and falls to its default case.
				if (v.getId() == R.id.ivQuestion) {
					showQuestionImage(holder, m);
				}
			}
		}
	}
}
