/*
 * Runs a practice session as a swipeable pager of questions. Each page shows a question with up to
 * four options, an optional image and an optional looping video; single-answer taps are graded at
 * once and multiple-answer picks are graded on commit. onCreate reads the launch extras, then
 * initView finds the controls, reads the day/night mode, loads the list in setData and hands that
 * same list to ExaminationPaperAdapter, so removing an item from it changes the pages. The pager's
 * switch listener keeps currentPosition and currentView in step with the visible page, and the
 * bottom bar, number grid and answer handlers all read those two fields. Favourite, exclusion and
 * right or wrong outcomes collect as id lists in StringBuilders and go to QuestionDao together in
 * oprate(), which runs on the home button, the back key and onDestroy.
 */
package com.jaldatia.question;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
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

public class QuestionActivity extends BaseActivity implements OnClickListener {

	private Button btnDel;
	private TextView tvDel;
	private QuestionDao db;
	/**
	 * Default car type for the query. setData replaces it from the "cartype" preference, and for
	 * launch types 4 and 5 of subject one it forces its own value.
	 */
	private String cartype = "c1c2";
	/**
	 * Set from the intent in onCreate, but setData then overwrites it with the stored subject, so
	 * the stored subject decides what is loaded.
	 */
	private String km;// 科目
	private LinearLayout llcollect, llexplain, llDel, llSet, llNum;
	private TextView title;
	private MyVideoView videoView1;
	private RelativeLayout relativeLayout;
	private ImageView showLoading;
	boolean mCanTouch;
	Context mContext;
	private Button home;
	ViewFlow viewFlow;
	/**
	 * The pending video check posted by showMp4(View, String). It is kept so that showMp4() can
	 * remove it from startVideoHandler1 before it runs against a stopped video.
	 */
	private StartMp4Thread thread;

	/**
	 * The question list behind the pager. setData assigns it before the adapter is built, and the
	 * adapter keeps the same instance, so removeQuestion edits the pages by removing from it and
	 * then notifying the adapter.
	 */
	List<ExaminationPaperModel> examinations;
	ExaminationPaperAdapter adapter;
	/**
	 * The holder built or fetched by the latest getView call. Click handling does not rely on it;
	 * it reads the holder from the tapped view's tag instead.
	 */
	ViewHolder holder;
	int state_height;


	/**
	 * Toggle state of options one to four for the multiple-answer question on screen. A first tap
	 * sets the flag and appends the digit to strs; a second tap clears both. initMuchChoice and a
	 * commit reset all four.
	 */
	private boolean clicked1 = false;
	private boolean clicked2 = false;
	private boolean clicked3 = false;
	private boolean clicked4 = false;
	private static int screenWidth = 0;
	private static int screenHeight = 0;

	private Button btnExplain, btnCollect, btnNum;
	private TextView tvExplain, tvCollect, tvSet;
	TextView tvNum;
	private Timer timer;
	private RelativeLayout rlButtom,top;
	private Button btnSet;
	private View divide_line,divide_line_top;


	/**
	 * Digits of the picked options in tap order, for example "41" after tapping option four and
	 * then option one. It is sorted on commit before it is compared with the answer.
	 */
	private String strs = "";
	/**
	 * The "type" extra, or -1 when absent. It picks which "numN" extra setData reads as the resume
	 * index and which AppState counter oprate() writes on exit.
	 */
	private int type = -1;
	private boolean isClick = false;
	/**
	 * Index of the page on screen. onSwitched keeps it at 0 or above; removeQuestion and the
	 * answer handlers use it to find the model.
	 */
	int currentPosition = 0;// 当前位置
	private String ttitleDesc = "";
	private boolean explainFlg = false;
	private String record = "";

	// ---------------------------
	private int mLastPos;
	/**
	 * Ids marked as favourite during this session, built with StringUtils.addId and removeId.
	 * collected1 keeps each id in at most one of this builder and collectedNo, so the two writes
	 * in oprate() do not conflict.
	 */
	private StringBuilder collectedOk = new StringBuilder();
	private StringBuilder collectedNo = new StringBuilder();

	/**
	 * Ids excluded in this session. With more than one question left they are written in oprate();
	 * when the last one is excluded, removeQuestion writes them at once because the screen then
	 * closes.
	 */
	private StringBuilder removeOk = new StringBuilder();
	/**
	 * Index captured by the exclude button before the removal. It is clamped to the shortened list
	 * and used as the new pager selection.
	 */
	private int deletePosition = 0;

	/**
	 * Ids answered wrongly. oprate() writes them with markWrong, and the number grid receives this
	 * builder so it can mark those questions.
	 */
	private StringBuilder errorQuestion = new StringBuilder();
	/**
	 * Ids answered correctly. oprate() passes them to clearWrongById, so a later right answer
	 * removes an earlier wrong mark.
	 */
	private StringBuilder rightQuestion = new StringBuilder();

	private String pid;// 章节的主键id
	/**
	 * Resume index read from the "numN" extra. Besides setting the counter, setUpdate later
	 * selects this index in the pager.
	 */
	int num;// 做了几题
	private View[] ListViews;
	View currentView = null;
	String model1 = "";// 模式 0是晚上模式，1是白天模式


	/**
	 * Flags for setVideoScale: SCREEN_FULL fills the whole screen and SCREEN_DEFAULT fits the
	 * video inside the screen keeping its aspect ratio.
	 */
	private static final int SCREEN_FULL = 0;// 全屏
	private static final int SCREEN_DEFAULT = 1;// 默认
	private boolean isDelete = false;

	// -----------

	private ViewTreeObserver viewTreeObserver;
	int window_width, window_height;
	DragImageView dragImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_choice_question);
		// The extras must be read before initView, because setData inside it uses type and pid to
		// choose the query and the resume extra.
		type = getIntent().getIntExtra("type", -1);
		pid = getIntent().getStringExtra("pid");
		km = getIntent().getStringExtra("km");
		initView();
		// Runs after initView so that model1 has been read and the bars exist before they are
		// styled.
		setButtomStyle();

	}
	private void initPriceModel(){
		 // An empty stored value counts as day mode ("1"). This must run before the adapter builds
		 // pages, since getView picks the night or day layout from model1.
		 model1 = StringUtils
					.readPreferences(mContext, "pritice_model", "model");
			if("".equals(model1)){
				model1 = "1";
			}
	}

	/**
	 * 设置底部样式
	 */
	final void setButtomStyle(){
		// Only "0" selects the night colours and shows the two divider lines; any other value,
		// including the default "1", gets the day backgrounds with the dividers hidden.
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
	 * 初始化设置按钮
	 */
	private void initSet(){
		// The settings button opens the dialog built in jump(); the row and the label are only
		// looked up.
		llSet = (LinearLayout) findViewById(R.id.llset);
		btnSet = (Button) findViewById(R.id.btnSet);
		btnSet.setOnClickListener(this);
		tvSet = (TextView) findViewById(R.id.tvSet);
	}

	/**
	 * The order of steps matters: the views and model1 are set up first, setData needs tvNum and
	 * viewFlow to set the counter, and the adapter is created only after setData has replaced the
	 * list it will hold.
	 */
	private void initView() {
		mContext = this;
		db = new QuestionDao(this);
		top = (RelativeLayout) findViewById(R.id.include_top);
		rlButtom = ( RelativeLayout)findViewById(R.id.rlButtom);
		divide_line_top =(View) findViewById(R.id.divide_line_top);
		divide_line =(View) findViewById(R.id.divide_line);
		llNum = (LinearLayout) findViewById(R.id.llNum);
		btnNum = (Button) findViewById(R.id.btnNum);
		// The row and the button both open the number grid, so a tap anywhere on the counter area
		// works.
		llNum.setOnClickListener(this);
		btnNum.setOnClickListener(this);
		tvNum = (TextView) findViewById(R.id.tvNum);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("章节练习");
		home = (Button) findViewById(R.id.home_as_up);
		home.setVisibility(View.VISIBLE);
		home.setOnClickListener(this);
        initPriceModel();
		initExplain();
		// At this point the list field is still unset, so the favourite display is not touched
		// here; onSwitched fills it in for each page.
		initCollect();
		initRemove();
		initSet();
		viewFlow = (ViewFlow) findViewById(R.id.viewpage);
		viewFlow.setTimeSpan(1000L);
		// 初始化数据
		examinations = new ArrayList<ExaminationPaperModel>();
		// setData can replace examinations with a query result or with AppState.examPapers, so the
		// ArrayList created just above remains only when no branch loads data.
		setData();
		adapter = new ExaminationPaperAdapter(mContext, examinations);
		viewFlow.setAdapter(adapter);
		viewFlow.setOnViewSwitchListener(new ViewSwitchListener() {

			@Override
			public void onSwitched(View view, int position) {
				// A negative position is clamped to 0 so the model lookups below stay in range.
				currentPosition = position < 0 ? 0 : position;
				currentView=view;
				Log.i(">>>>>>>>>onSwitched", ">>>>>>>>>onSwitched");
				if (isDelete) {
					if (currentPosition + 1 == examinations.size()) {
						viewFlow.setSelection(currentPosition - 1);
						tvNum.setText((currentPosition) + "/"
								+ examinations.size());
					}
					isDelete = false;
				} else {
					// 设置当前是第几题
					tvNum.setText((currentPosition + 1) + "/"
							+ examinations.size());
					// Brings the explanation button into line with the explanation panel of the
					// page just shown, so a page revisited with its explanation open shows the
					// collapse label.
					getViewStatus(view);
					if (examinations != null && examinations.size() > 0) {
						ExaminationPaperModel model = examinations
								.get(currentPosition);
						// The favourite button shows the flag held on the model, which collected1
						// updates, so it stays right when paging back and forth.
						collected(model);// 处理收藏
						// Clears the multiple-answer picks left from the previous page, because
						// clicked1..4 and strs are shared by all pages.
						initMuchChoice(view, model);// 初始化多选题按钮
						// Hides both video layers of the new page and shows only the loading image
						// when the model has a video name; isShowMp4 then starts playback.
						initVideoView(view, model.getVideo());
						isShowMp4(view);
						
					}
				}

			}

		});

		 // currentView is filled by the adapter when it builds position 0. This covers the first
		 // page, which has no switch event; an empty list has no page.
		 if (examinations.size() > 0) {
			 isShowMp4(currentView);
		 }
	}

	
	/**
	 * Used only to post StartMp4Thread with a delay; it handles no messages.
	 */
	Handler startVideoHandler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}

	};
	/**
	 * 停止视频
	 */
	final  void showMp4(){
		
		// Stops the current video, removes the pending playback check so it cannot touch views of
		// the stopped video, and hides the video container. The rest repeats the refresh that
		// onSwitched does for a normal switch, using currentView.
		if (videoView1!=null&&videoView1.isPlaying()) {
			videoView1.setVisibility(View.GONE);
			videoView1.pause();
		}
		if (startVideoHandler1!=null&&thread!=null) {
			startVideoHandler1.removeCallbacks(thread);
		}
		if (relativeLayout !=null) {
			relativeLayout.setVisibility(View.GONE);
		}
		if (videoView1!=null&&videoView1.isPlaying()) {
			videoView1.setVisibility(View.GONE);
			videoView1.stopPlayback();
		}
		tvNum.setText((currentPosition + 1) + "/"
				+ examinations.size());
		getViewStatus(currentView);
		if (examinations != null && examinations.size() > 0) {
			ExaminationPaperModel model = examinations
					.get(currentPosition);
			collected(model);// 处理收藏
			initMuchChoice(currentView, model);// 初始化多选题按钮
			initVideoView(currentView, model.getVideo());
			isShowMp4(currentView);
			
		}
		
		
		
	}
	
	/**
	 * 初始化视频数据
	 */
	private void initVideoView(View view, String mp4Url) {
		// Resets a page's video area before a switch: both video layers and the loading image are
		// hidden. The loading image is shown again when mp4Url is neither null nor empty.
		RelativeLayout rl_video = (RelativeLayout) view
				.findViewById(R.id.rl_video);
		RelativeLayout rl_video_in = (RelativeLayout) view
				.findViewById(R.id.rl_video_in);
		rl_video.setVisibility(View.GONE);
		rl_video_in.setVisibility(View.GONE);
		ImageView showLoading = (ImageView) view
				.findViewById(R.id.showLoading);
		showLoading.setVisibility(View.GONE);

		// 如果有视频则显示等待
		if (!"".equals(mp4Url) && mp4Url != null) {
			showLoading.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * Looks up the model by currentPosition, not by the view passed in, so the caller must pass
	 * the view of that same page. A model whose video string is empty is skipped.
	 */
	private void isShowMp4(View view) {
		ExaminationPaperModel model=examinations.get(currentPosition);
		if (model!=null&&!"".equals(model.getVideo())) {
			showMp4(view,model.getVideo());
		}
		
	}
	/**
	 * 滑动时处理多选问题
	 * @param view
	 * @param model
	 */
	private void initMuchChoice(View view, ExaminationPaperModel model) {
		// Only a question still open for answering ("ok") gets its four option backgrounds and the
		// commit button reset to the unpicked look for the current mode, with commit disabled. The
		// picks are cleared in every case.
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
				btnCommit
				.setBackgroundResource(R.drawable.night_btn_shape_green);
			}else{
				llone.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
				lltwo.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
				llthree.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
				llfour.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
						btnCommit
								.setBackgroundResource(R.drawable.btn_shape_grey);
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
		// Registers only the button for favourites; the row around it gets no click listener,
		// unlike the explanation and counter rows.
		llcollect = (LinearLayout) findViewById(R.id.llCollect);
		btnCollect = (Button) findViewById(R.id.btnCollect);
		btnCollect.setOnClickListener(this);
		tvCollect = (TextView) findViewById(R.id.tvCollect);
		if (examinations != null) {
		  collected(examinations.get(currentPosition));// 处理收藏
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

	private void initRemove() {
		llDel = (LinearLayout) findViewById(R.id.llDel);
		llDel.setOnClickListener(this);
		btnDel = (Button) findViewById(R.id.btnDel);
		btnDel.setOnClickListener(this);

		tvDel = (TextView) findViewById(R.id.tvDel);
	}

	/**
	 * Reads car type and subject from preferences and fills examinations for the launch type.
	 * readPreferences returns null for a missing key, so an unset car type matches none of the
	 * four values and keeps the "c1c2" default. Only subjects "1" and "4" load anything; any other
	 * subject, or a type outside the cases, leaves the list empty.
	 */
	private void setData() {
		// 车型
		String type = readPreferences("cartype", "type");
		if ("1".equals(type)) {
			cartype = "c1c2";
		} else if ("2".equals(type)) {
			cartype = "B2";
		} else if ("3".equals(type)) {
			cartype = "DEF";
		} else if ("4".equals(type)) {
			cartype = "A1";
		}

		// 科目
		String kms = readPreferences("select_km1", "type");
		// Both an unset (null) and an empty stored subject fall back to subject one.
		if ("".equals(kms)||kms==null) {
			kms="1";// 默认科目一
		}
		km=kms;
		// For subject one, types 0 to 3 query the chapter pid with the stored car type, types 4
		// and 5 force their own car type first, and type 6 ignores pid and loads the subject's
		// non-deleted questions for "DEF". Each case reads its own "numN" extra, default 0.
		if ("1".equals(km)) {// 初始化科目一的数据
			switch (this.type) {
			case 0:
				examinations = db.queryByChapter(pid, km, cartype);
				num = getIntent().getIntExtra("num0", 0);
				setInitPageSize(num);
				break;
			case 1:
				examinations = db.queryByChapter(pid, km, cartype);
				num = getIntent().getIntExtra("num1", 0);
				setInitPageSize(num);
				break;
			case 2:
				examinations = db.queryByChapter(pid, km, cartype);
				num = getIntent().getIntExtra("num2", 0);
				setInitPageSize(num);
				break;
			case 3:
				examinations = db.queryByChapter(pid, km, cartype);
				num = getIntent().getIntExtra("num3", 0);
				setInitPageSize(num);
				break;
			case 4:
				cartype = "B2";
				examinations = db.queryByChapter(pid, km, cartype);
				num = getIntent().getIntExtra("num4", 0);
				setInitPageSize(num);
				break;
			case 5:
				cartype = "A1A3";
				examinations = db.queryByChapter(pid, km, cartype);
				num = getIntent().getIntExtra("num5", 0);
				setInitPageSize(num);
				break;
			case 6:
				examinations = db.queryNotDeletedByKm(km, "DEF");
				num = getIntent().getIntExtra("num6", 0);
				setInitPageSize(num);
				break;
			default:
				break;
			}
		} else if ("4".equals(km)) {// 初始化科目四的数据
			// Subject four does not query. It shows the list already held in AppState.examPapers,
			// and oprate() clears that list on exit (not on a rotation).
			examinations = AppState.examPapers;
			// Unlike subject one, type 7 is handled here. Every case only reads the resume extra,
			// because the list itself comes from AppState.
			switch (this.type) {
			case 0:
				num = getIntent().getIntExtra("num0", 0);
				setInitPageSize(num);
				break;
			case 1:
				num = getIntent().getIntExtra("num1", 0);
				setInitPageSize(num);
				break;
			case 2:
				num = getIntent().getIntExtra("num2", 0);
				setInitPageSize(num);
				break;
			case 3:
				num = getIntent().getIntExtra("num3", 0);
				setInitPageSize(num);
				break;
			case 4:
				num = getIntent().getIntExtra("num4", 0);
				setInitPageSize(num);
				break;
			case 5:
				num = getIntent().getIntExtra("num5", 0);
				setInitPageSize(num);
				break;
			case 6:
				num = getIntent().getIntExtra("num6", 0);
				setInitPageSize(num);
				break;
			case 7:
				num = getIntent().getIntExtra("num7", 0);
				setInitPageSize(num);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The counter is written here, but the pager move for a resume is left to jumpTimeTask.
	 * setData runs before initView attaches the adapter, and the timer delays the move by one
	 * second.
	 */
	private void setInitPageSize(int num) {
		// Resume when at least one question was done. The counter shows num + 1 at once. For
		// example, num 5 on 40 items reads "6/40", and after one second the pager moves to index
		// 5, the sixth item. Otherwise it starts at the first item.
		if ((num) > 0) {

			tvNum.setText((num + 1) + "/" + examinations.size());
			jumpTimeTask();

		} else {
			tvNum.setText( "1" + "/"
					+ examinations.size());
			viewFlow.setSelection(0);
		}

	}

	/**
	 * Saves the position reached into the AppState counter for this launch type, writes each
	 * non-empty id list through QuestionDao, then sets result code 0 and finishes. It runs on the
	 * home button, the back key and onDestroy.
	 */
	private void oprate() {
		switch (type) {
		// For example, leaving type 2 on index 12 stores 12 in AppState.markedCount; an unknown
		// type stores nothing.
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
		case 4:
			AppState.favoriteCount = currentPosition;
			break;
		case 5:
			AppState.noteCount = currentPosition;
			break;
		case 6:
			AppState.practiceCount = currentPosition;
			break;
		case 7:
			AppState.historyCount = currentPosition;
			break;
		default:
			break;
		}

		// An empty builder is skipped, so no database call is made for a list that was never
		// touched.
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
		// Result code 0, then close. The shared subject-four list is dropped so a later launch
		// does not reuse it, but kept while the screen is recreated (a rotation), which shows it
		// again.
		this.setResult(0);
		this.finish();
		if (!isChangingConfigurations()) {
			AppState.examPapers = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// super.onDestroy() runs first, then the pending lists are flushed, and a broadcast tagged
		// "modelChange" is sent through StringUtils.
		oprate();
		StringUtils.sendBrodcast(mContext, "modelChange");
	}

	@Override
	public void onClick(View v) {
		// Dispatches the bottom-bar and title taps. The per-page option and image taps are handled
		// by ExaminationPaperAdapter.onClick instead.
		switch (v.getId()) {
		case R.id.btnSet:
			jump();
			break;
		
		// The row and the button both toggle the explanation of currentView through
		// getViewStatus1, which flips the panel and the button label together.
		case R.id.llexplain:// 解释
			if (examinations.size() > 0) {
				getViewStatus1(currentView);
			}
			break;
		case R.id.btnExplain:
			if (examinations.size() > 0) {
				getViewStatus1(currentView);
			}
			break;
		case R.id.btnCollect:
			// Favourite toggles the current question only. The change is stored in the id lists
			// and written on exit. This and the explanation and exclusion do nothing on an empty
			// list.
			if (examinations.size() > 0) {
				collected1(examinations.get(currentPosition));// 处理收藏
			}
			break;
		case R.id.llNum:
			openNumDialog();
			break;
		case R.id.btnNum:
			openNumDialog();
			break;
		case R.id.btnDel:// 排除试题
			// The index is captured before removal, so the pager can be left at the same slot.
			// After the shift, that slot holds the next question (the previous one at the end).
			if (examinations.size() > 0) {
				deletePosition = currentPosition;
				Toast.makeText(mContext, "排除成功", Toast.LENGTH_SHORT).show();
				removeQuestion(examinations.get(currentPosition));
			}
			break;

		case R.id.home_as_up:
			oprate();
			break;
		default:
			break;
		}

	}

	/**
	 * Shows a full-width bottom dialog with the counter and a grid of question numbers. The grid
	 * adapter gets the list, the current index as selection and the wrong-answer ids. Tapping a
	 * number selects that page in the pager, whose switch listener then updates the counter and
	 * controls, and closes the dialog.
	 */
	private void openNumDialog() {
		final Dialog dialog = new Dialog(QuestionActivity.this,
				R.style.mydialog);
		// The dialog is shown first and then resized, so its window exists when the width is set
		// to the display width.
		dialog.show();
		Display d = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		// Dialog宽度与屏幕相同
		p.width = d.getWidth();
		dialog.getWindow().setAttributes(p);
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		window.setContentView(R.layout.layout_exercise_model);
		TextView textView = (TextView) window.findViewById(R.id.textView1);
		RelativeLayout close = (RelativeLayout) window.findViewById(R.id.close);
		GridView gridView = (GridView) window.findViewById(R.id.gridview1);
		// The dialog's own counter uses the same "index+1/size" form as the bottom bar, for
		// example "6/40".
		textView.setText((currentPosition + 1) + "/" + examinations.size());
		LinearLayout llExercise = (LinearLayout) window
				.findViewById(R.id.openNumLayout);
		QuestionViewUtils.setQuestionNum(mContext,model1, textView, gridView, llExercise);
		girdViewAdapter = new ExamPaperNumberAdapter(mContext,
				examinations.size(), examinations);
		gridView.setAdapter(girdViewAdapter);
		girdViewAdapter.setSelectedPosition(currentPosition);
		girdViewAdapter.setAnsweredIds(errorQuestion);
		gridView.setSelection(currentPosition);
		girdViewAdapter.notifyDataSetChanged();
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				viewFlow.setSelection(position);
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
	/**
	 * Snapshot of the auto-next, auto-explain and sound settings taken when the settings dialog
	 * opens; the toggle listeners in jump() decide what to write from this snapshot.
	 */
	String type1,type2,type3;
	
	/**设置按钮**/
	private void jump() {
		// Builds the settings dialog: the three switches show their stored state, the three
		// text-size labels highlight the stored size, and the day/night switch follows model1.
		// Each control writes its preference when tapped, so the OK button only has to close the
		// dialog.
		type1 = StringUtils.readPreferences(mContext, "set_question","type1");
		type2 = StringUtils.readPreferences(mContext, "set_question","type2");
		type3 = StringUtils.readPreferences(mContext, "set_question","type3");
		String textSize = StringUtils.readPreferences(mContext, "textSize",
				"sizeType");

		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_setting_exercise);

		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();

		// The dialog is made 40 pixels narrower than the window width reported by Utils, and
		// centred.
		wl.width = Utils.getWindowWidth(mContext) - 40;
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.dialogNewStyle);
		dialog.show();
		final ImageView mImageViewNext = (ImageView) window
				.findViewById(R.id.ImageViewNext);// 自动下一题
		final ImageView mImageViewExplain = (ImageView) window
				.findViewById(R.id.ImageViewExplain);// 自动解释
		final ImageView mImageViewSound = (ImageView) window
				.findViewById(R.id.ImageViewSound);// 声音
		final ImageView mImageViewDay = (ImageView) window
				.findViewById(R.id.day_night_img);// 白天夜间模式
		// initimageView reads the stored switch values itself, so the images match the preferences
		// even if the snapshot fields above differ.
		initimageView(mImageViewNext, mImageViewExplain, mImageViewSound);
		final TextView mTextViewAnomal = (TextView) window
				.findViewById(R.id.textAnomal);
		final TextView mTextViewSmall = (TextView) window
				.findViewById(R.id.textASmall);
		final TextView mTextViewBig = (TextView) window
				.findViewById(R.id.textABig);
		QuestionViewUtils.initSetTextColor(mContext, textSize, mTextViewSmall, mTextViewAnomal,
				mTextViewBig);
		//初始化白天夜间模式按钮
		if("0".equals(model1)){
			mImageViewDay.setBackgroundResource(R.drawable.table_on);
		}else{
			mImageViewDay.setBackgroundResource(R.drawable.table_off);
		}
		 mImageViewDay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Flips the stored mode between "1" and "0" and restyles the bars. Nothing stored
				// counts as day ("1"), so it switches to night.
				if(!"0".equals(model1)){
					model1 = "0";
					writePreferences("pritice_model", "model", model1);
					mImageViewDay.setBackgroundResource(R.drawable.table_on);
				}else{
					model1 = "1";
					writePreferences("pritice_model", "model", model1);
					mImageViewDay.setBackgroundResource(R.drawable.table_off);
				}
				QuestionActivity.this.setButtomStyle();//设置底部样式
				//切换上下题以刷新显示
				int index =viewFlow.getSelectedItemPosition() ==  adapter.getCount()-1 ?
                        viewFlow.getSelectedItemPosition()-1 :viewFlow.getSelectedItemPosition()+1;
		           viewFlow.setSelection(index);  
			}
		});
		// The three labels set AppState.textsize to 20, 16 or 12 and store "C", "B" or "A".
		// notifyDataSetChanged makes the pager rebuild its pages, where the layout code can apply
		// the new size.
		mTextViewBig.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AppState.textsize = 20;
				QuestionViewUtils.initSetTextColor(mContext,
						"C", mTextViewSmall, mTextViewAnomal, mTextViewBig);

				adapter.notifyDataSetChanged();
				writePreferences("textSize", "sizeType", "C");
			}
		});
		mTextViewAnomal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AppState.textsize = 16;
				QuestionViewUtils.initSetTextColor(mContext,
						"B", mTextViewSmall, mTextViewAnomal, mTextViewBig);
				adapter.notifyDataSetChanged();

				writePreferences("textSize", "sizeType", "B");
			}
		});

		mTextViewSmall.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AppState.textsize = 12;
				QuestionViewUtils.initSetTextColor(mContext,
						"A", mTextViewSmall, mTextViewAnomal,
						mTextViewBig);


				adapter.notifyDataSetChanged();
				writePreferences("textSize", "sizeType", "A");
			}
		});
		// Auto-next: the stored "type1" flag is flipped and the switch image follows. The answer
		// handlers read this flag on every correct answer.
		mImageViewNext.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				if ("1".equals(type1)) {
					writePreferences("set_question", "type1", "0");
					mImageViewNext.setBackgroundResource(R.drawable.table_off);
				} else {
					writePreferences("set_question", "type1", "1");
					mImageViewNext.setBackgroundResource(R.drawable.table_on);
				}

			}
		});
		// Auto-explain: besides storing "type2", this rebuilds the pages, because already answered
		// pages show the explanation based on this flag when they are redrawn.
		mImageViewExplain.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if ("1".equals(type2)) {
					writePreferences("set_question", "type2", "0");
					mImageViewExplain
							.setBackgroundResource(R.drawable.table_off);
					adapter.notifyDataSetChanged();
				} else {
					writePreferences("set_question", "type2", "1");
					mImageViewExplain
							.setBackgroundResource(R.drawable.table_on);
					adapter.notifyDataSetChanged();
				}
			}
		});
		// Sound: "type3" is read on every graded answer, so the change applies to the next answer
		// without a redraw.
		mImageViewSound.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if ("1".equals(type3)) {
					writePreferences("set_question", "type3", "0");
					mImageViewSound.setBackgroundResource(R.drawable.table_off);
				} else {
					writePreferences("set_question", "type3", "1");
					mImageViewSound.setBackgroundResource(R.drawable.table_on);
				}
			}
		});

		Button btnCommit = (Button) window.findViewById(R.id.btnCommit);
		btnCommit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * 设置一图片的显示
	 * 
	 * @param mImageViewNext
	 * @param mImageViewExplain
	 * @param mImageViewSound
	 */
	private void initimageView(ImageView mImageViewNext,
			ImageView mImageViewExplain, ImageView mImageViewSound) {

		// These reads go through getSharedPreferences with a null default, so a missing flag
		// compares unequal to "1" and shows as off.
		String type1 = readPreferences("set_question", "type1");
		if ("1".equals(type1)) {
			mImageViewNext.setBackgroundResource(R.drawable.table_on);
		} else {
			mImageViewNext.setBackgroundResource(R.drawable.table_off);

		}
		String type2 = readPreferences("set_question", "type2");
		if ("1".equals(type2)) {
			mImageViewExplain.setBackgroundResource(R.drawable.table_on);
		} else {
			mImageViewExplain.setBackgroundResource(R.drawable.table_off);
		}
		String type3 = readPreferences("set_question", "type3");
		if ("1".equals(type3)) {
			mImageViewSound.setBackgroundResource(R.drawable.table_on);
		} else {
			mImageViewSound.setBackgroundResource(R.drawable.table_off);

		}

	}

	/**
     *读取设置文件
     * @param xml
     * @param key
     */
    protected String readPreferences(String xml, String key) {
        // Returns null when the key has never been written, which is why callers test with
        // "1".equals(value) rather than value.equals("1").
        SharedPreferences sharedPreferences = getSharedPreferences(xml,
                Activity.MODE_PRIVATE);
        return sharedPreferences.getString(key, null);
    }

	/**
     * 写入设置文件
     * @param xml
     * @param key
     * @param value
     */
    protected void writePreferences(String xml, String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences(xml,
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit() writes synchronously, so a readPreferences call right after this, such as in
        // the answer handlers, sees the new value.
        editor.commit();
    }
	/**
	 * 返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of the back key (repeat count 0) saves and closes; repeats from a
		// held key are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			oprate();
		}
		return false;
	}

	// 排除试题
	private void removeQuestion(ExaminationPaperModel model) {
		// With one question left, excluding it writes the removal at once and closes the screen
		// instead of leaving an empty pager. With more, the id waits in removeOk for oprate().
		if (examinations != null) {
			if (examinations.size() == 1) {// 如果只有一条数据直接删除
				StringUtils.addId(model.getId() + "", removeOk);
				if (removeOk != null && !"".equals(removeOk.toString())) {
					db.markDeleted(removeOk.toString());
					this.setResult(0);
					this.finish();
				}

			} else if (examinations.size() > 1) {
				StringUtils.addId(model.getId() + "", removeOk);
				// For example, with 10 items at index 3, the item is removed and the pager stays
				// at index 3, which now holds the old fourth item. The counter reads "4/9". At the
				// last index it moves back to the new last item: index 9 of 10 reads "9/9".
				examinations.remove(currentPosition);
				adapter.notifyDataSetChanged();
				if (deletePosition >= examinations.size()) {
					deletePosition = examinations.size() - 1;
				}
				viewFlow.setSelection(deletePosition);
				tvNum.setText((deletePosition + 1) + "/" + examinations.size());
			}
			// Puts the exclude button back to its normal image after either branch.
			btnDel.setBackgroundResource(R.drawable.lianxi_del);

		}
	}

	/**
	 * Toggles the favourite flag of one question. For example, with id 17 not yet a favourite, the
	 * first tap adds "17" to collectedOk and removes it from collectedNo; a second tap reverses
	 * both. The model flag changes too, so collected() shows the right state when this page comes
	 * back.
	 */
	private void collected1(ExaminationPaperModel model) {
		if (model != null) {
			if (model.getCollected() == false) {// 如果未收藏
				StringUtils.addId(model.getId() + "", collectedOk);
				StringUtils.removeId(model.getId() + "", collectedNo);
				btnCollect.setBackgroundResource(R.drawable.lianxi_collect_on);
				model.setCollected(true);
				tvCollect.setText("取消收藏");
			} else {
				StringUtils.removeId(model.getId() + "", collectedOk);
				StringUtils.addId(model.getId() + "", collectedNo);
				btnCollect.setBackgroundResource(R.drawable.lianxi_collect);
				model.setCollected(false);
				tvCollect.setText("进行收藏");

			}
		}
	}

	/**
	 * Display only: sets the favourite button image and label from the model without touching the
	 * id lists.
	 */
	private void collected(ExaminationPaperModel model) {
		if (model != null) {
			if (model.getCollected() == true) {// 如果已收藏
				btnCollect.setBackgroundResource(R.drawable.lianxi_collect_on);
				tvCollect.setText("取消收藏");
			} else {
				btnCollect.setBackgroundResource(R.drawable.lianxi_collect);
				tvCollect.setText("进行收藏");

			}
		}
	}
	private ExamPaperNumberAdapter girdViewAdapter;

	/**
	 * Toggle used by the explanation buttons: a hidden panel is opened with its text and the
	 * button switches to the collapse label; a visible one is hidden and the button goes back.
	 */
	private void getViewStatus1(View view) {
		RelativeLayout rl_best_answer = (RelativeLayout) view
				.findViewById(R.id.rl_best_answer);
		if (rl_best_answer.getVisibility() != View.VISIBLE) {
			btnExplain.setBackgroundResource(R.drawable.lianxi_exption_on);
			tvExplain.setText("收起解释");
			openOfExplain(view, examinations.get(currentPosition), true);

		} else {
			btnExplain.setBackgroundResource(R.drawable.lianxi_exption);
			tvExplain.setText("本题解释");
			openOfExplain(view, examinations.get(currentPosition), false);// 隐藏解释
		}
	}

	/**
	 * Keeps the panel state the page already has and only brings the button and label into line
	 * with it. It is called on page switches, where the state must not flip.
	 */
	private void getViewStatus(View view) {
		RelativeLayout rl_best_answer = (RelativeLayout) view
				.findViewById(R.id.rl_best_answer);
		if (rl_best_answer.getVisibility() == View.VISIBLE) {
			btnExplain.setBackgroundResource(R.drawable.lianxi_exption_on);
			tvExplain.setText("收起解释");
			openOfExplain(view, examinations.get(currentPosition), true);

		} else {
			btnExplain.setBackgroundResource(R.drawable.lianxi_exption);
			tvExplain.setText("本题解释");
			openOfExplain(view, examinations.get(currentPosition), false);// 隐藏解释
		}

	}
	/**
	 * 打开解释
	 * @param view
	 * @param model
	 * @param explainFlg
	 */
	private void openOfExplain(View view, ExaminationPaperModel model,
			boolean explainFlg) {
		// Opening shows both explanation layers and fills the text from the model. Closing only
		// makes the outer layer INVISIBLE, so it still takes its space and the inner layer keeps
		// its state.
		RelativeLayout rl_best_answer = (RelativeLayout) view
				.findViewById(R.id.rl_best_answer);
		LinearLayout llb_best_answer = (LinearLayout) view
				.findViewById(R.id.llb_best_answer);
		if (explainFlg) {

			llb_best_answer.setVisibility(View.VISIBLE);
			rl_best_answer.setVisibility(View.VISIBLE);
			TextView tv_bestanswer = (TextView) view
					.findViewById(R.id.tv_bestanswer);

			if (model!=null) {
				tv_bestanswer.setText(model.getJiaDa());
			}
		} else {
			rl_best_answer.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Sets the explanation button to its open look without touching any page, for answer handlers
	 * that open the panel themselves.
	 */
	private void fouseView() {
		btnExplain.setBackgroundResource(R.drawable.lianxi_exption_on);
		tvExplain.setText("收起解释");
	}

	private void setdisable(ViewHolder holder) {

		// Clears only the touch listeners of the four options; their click listeners stay in
		// place.
		holder.llone.setOnTouchListener(null);
		holder.lltwo.setOnTouchListener(null);
		holder.llthree.setOnTouchListener(null);
		holder.llfour.setOnTouchListener(null);
	}

	/**
	 * 显示问题大图
	 * @param holder
	 * @param examinationPaperModel
	 */
	private void showQuestionImage(ViewHolder holder, ExaminationPaperModel examinationPaperModel) {
		// Opens the question image in a dialog. The file path is AppState.currentUrl plus the
		// image folder and the model's picture name. If no bitmap is loaded, the dialog stays
		// empty.
		final AlertDialog alertDialog = new AlertDialog.Builder(mContext)
				.create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		// 设置窗口里的内容,布局
		window.setContentView(R.layout.imageshower);
		WindowManager wm = this.getWindowManager();
		window_width = wm.getDefaultDisplay().getWidth();
		window_height = wm.getDefaultDisplay().getHeight();
		dragImageView = (DragImageView) window.findViewById(R.id.big_image);//获取显示大图
 		String path = AppState.currentUrl+"mylovercar_question_imgss/"+examinationPaperModel.getPic();
		Bitmap bitmap = ZIP.getLoacalBitmap(path);
		if (bitmap != null) {
			// The bitmap is scaled to the window size less 100 pixels of width and 210 of height,
			// then handed to DragImageView.
			bitmap = BitmapUtil.big(bitmap, window_width-100, window_height-210);
			dragImageView.setImageBitmap(bitmap);// 填充控件
			dragImageView.setmActivity(QuestionActivity.this);
			viewTreeObserver = dragImageView.getViewTreeObserver();
			viewTreeObserver
					.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							// isClick becomes true at the first layout pass of the image view and
							// stays true after that.
							if (!isClick) {
								isClick = true;
							}
						}
					});
		}
	}
	
	
	/**
	 * 多选问题的提交答案
	 * @param holder
	 * @param model
	 * @param view
	 */
	private void muchChoice(ViewHolder holder, ExaminationPaperModel model,
			View view) {
		// The correct answer as a digit string, for example 124 becomes "124", so it can be
		// compared with the sorted picks.
		String anaswer = String.valueOf(model.getAnswerTrue());
		switch (view.getId()) { // 选择答案
		// Commit stores the picks on the model, so a recycled page can redraw them. The picked
		// digits are sorted first, so taps 4,1,2 match answer 124. In both outcomes the question
		// is locked ("no"), submit is hidden and the selection state is reset.
		case R.id.btnCommit: // 设到model实例中，便于重用
			strs = StringUtils.sortDigits(strs);
			model.setSelectAnswers(strs);// 存入选择过的答案
			holder.rl_video_in.setBackgroundColor(mContext.getResources()
					.getColor(R.color.videoview_bg));
			// Only an exact match counts as right: with answer "124", the picks "12" or "1234"
			// both go to the wrong-answer path.
			if (strs.equals(anaswer)) {
				showRightQuestion(holder, model, anaswer);
				model.setClicked("no");
				holder.btnCommit.setVisibility(View.GONE);
				clicked1 = false;
				clicked2 = false;
				clicked3 = false;
				clicked4 = false;
				QuestionViewUtils.setdisable(holder);
				strs = "";

			} else {
				// The wrong outcome is drawn by QuestionViewUtils, which also receives
				// errorQuestion, the explanation controls and the picks.
				QuestionViewUtils.showErrorQuestion(holder, errorQuestion, model,
						anaswer, btnExplain, tvExplain, strs,mContext);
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
			// Option taps change anything only while the question is still open ("ok"); after a
			// commit it is "no" and taps are ignored.
			if ("ok".equals(model.getClicked())) {
				if (clicked1 == false) {
					strs += "1";
					if("0".equals(model1)){
						holder.llone.setBackgroundColor(mContext.getResources()
								.getColor(R.color.night_divide_color));
					}else{
						holder.llone.setBackgroundColor(mContext.getResources()
								.getColor(R.color.item_down));
					}
					clicked1 = true;
				} else {
					strs = StringUtils.removeStr(strs, "1");
					if("0".equals(model1)){
						holder.llone
						.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
					}else{
						holder.llone
						.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
					}
					
					clicked1 = false;
				}
				// Commit is enabled once at least two options are picked. For example, tapping 1
				// then 3 gives "13" and enables it; tapping 3 again leaves "1" and disables it.
				if (strs.length() >= 2) {
					holder.btnCommit.setEnabled(true);
					if("0".equals(model1)){
						holder.btnCommit.setBackgroundResource(R.drawable.shape_grey_round_c4_bg);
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
		case R.id.lltwo:
			if ("ok".equals(model.getClicked())) {
				if (clicked2 == false) {
					strs += "2";
					if("0".equals(model1)){
						holder.lltwo.setBackgroundColor(mContext.getResources()
								.getColor(R.color.night_divide_color));
					}else{
						holder.lltwo.setBackgroundColor(mContext.getResources()
								.getColor(R.color.item_down));
					}
					clicked2 = true;
				} else {
					strs = StringUtils.removeStr(strs, "2");
					if("0".equals(model1)){
						holder.lltwo
						.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
					}else{
						holder.lltwo
						.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
					}
					
					clicked2 = false;
				}
				if (strs.length() >= 2) {
					holder.btnCommit.setEnabled(true);
					if("0".equals(model1)){
						holder.btnCommit.setBackgroundResource(R.drawable.shape_grey_round_c4_bg);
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
		case R.id.llthree:
			if ("ok".equals(model.getClicked())) {
				if (clicked3 == false) {
					strs += "3";
					if("0".equals(model1)){
						holder.llthree.setBackgroundColor(mContext.getResources()
								.getColor(R.color.night_divide_color));
					}else{
						holder.llthree.setBackgroundColor(mContext.getResources()
								.getColor(R.color.item_down));
					}
					
					clicked3 = true;
				} else {
					strs = StringUtils.removeStr(strs, "3");
					if("0".equals(model1)){
						holder.llthree.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
					}else{
						holder.llthree.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
					}
					
					clicked3 = false;
				}
				if (strs.length() >= 2) {
					holder.btnCommit.setEnabled(true);
					if("0".equals(model1)){
						holder.btnCommit.setBackgroundResource(R.drawable.shape_grey_round_c4_bg);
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
		case R.id.llfour:
			if ("ok".equals(model.getClicked())) {
				if (clicked4 == false) {
					strs += "4";
					if("0".equals(model1)){
						holder.llfour.setBackgroundColor(mContext.getResources()
								.getColor(R.color.night_divide_color));
					}else{
						holder.llfour.setBackgroundColor(mContext.getResources()
								.getColor(R.color.item_down));
					}
					
					clicked4 = true;
				} else {
					strs = StringUtils.removeStr(strs, "4");
					if("0".equals(model1)){
						holder.llfour
						.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
					}else{
						holder.llfour
						.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);	
					}
					
					clicked4 = false;
				}
				if (strs.length() >= 2) {
					holder.btnCommit.setEnabled(true);
					if("0".equals(model1)){
						holder.btnCommit.setBackgroundResource(R.drawable.shape_grey_round_c4_bg);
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
	 * Marks every digit in the answer string as a right option. Then, if auto-next is on, it hides
	 * the stored video container and schedules a move to a neighbour page, plays the right-answer
	 * sound if sound is on, and adds the id to rightQuestion.
	 */
	private void showRightQuestion(ViewHolder holder,
			ExaminationPaperModel model, String anaswer) {
		if (anaswer.contains("1")) {
			holder.tv_one_cirle.setText("");
			holder.tv_one_title.setTextColor(getResources().getColor(
					R.color.title_right_color));
			holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
		}
		if (anaswer.contains("2")) {
			holder.tv_two_cirle.setText("");
			holder.tv_two_title.setTextColor(getResources().getColor(
					R.color.title_right_color));
			holder.tv_two_cirle.setBackgroundResource(R.drawable.right);

		}
		if (anaswer.contains("3")) {
			holder.tv_three_cirle.setText("");
			holder.tv_three_title.setTextColor(getResources().getColor(
					R.color.title_right_color));
			holder.tv_three_cirle.setBackgroundResource(R.drawable.right);

		}
		if (anaswer.contains("4")) {
			holder.tv_four_cirle.setText("");
			holder.tv_four_title.setTextColor(getResources().getColor(
					R.color.title_right_color));
			holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
		}
		// 是否需要自动跳题
		String type1 = readPreferences("set_question", "type1");

		// The stored video container is hidden before the timed page move.
		if ("1".equals(type1)) {
			if (relativeLayout!=null) {
				relativeLayout.setVisibility(View.GONE);
			}
			startTimeTask();
		}
		
		
		// 是否打开声音
		String type3 = readPreferences("set_question", "type3");
		if ("1".equals(type3)) {
			startSound("beep.mp3");
		}
		StringUtils
				.addId(String.valueOf(model.getId()), rightQuestion);
	
	}

	/**
	 * Colours each of the four options by the answer and the picks. An option in both gets the
	 * right mark. An option in the answer whose check against strs fails gets only a
	 * right-coloured title. An option absent from the answer gets the wrong mark unless strs is
	 * exactly that digit. Then it may open the explanation, play the wrong-answer sound, and
	 * record the id in errorQuestion.
	 */
	private void showErrorQuestion(ViewHolder holder,
			ExaminationPaperModel model, String anaswer, String strs) {
		holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
		if (anaswer.contains("1") && strs.contains("1")) {
			holder.tv_one_cirle.setText("");
			holder.tv_one_title.setTextColor(getResources().getColor(
					R.color.title_right_color));
			holder.tv_one_cirle.setBackgroundResource(R.drawable.right);

		} else if (anaswer.contains("1") && !strs.equals("1")) {
			holder.tv_one_title.setTextColor(getResources().getColor(
					R.color.title_right_color));

		} else if (!anaswer.contains("1") && !strs.equals("1")) {
			holder.tv_one_cirle.setText("");
			holder.tv_one_title.setTextColor(getResources().getColor(
					R.color.title_wrong_color));
			holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);

		}

		if (anaswer.contains("2") && strs.contains("2")) {
			holder.tv_two_cirle.setText("");
			holder.tv_two_title.setTextColor(getResources().getColor(
					R.color.title_right_color));
			holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
		} else if (anaswer.contains("2") && !strs.equals("2")) {
			holder.tv_two_title.setTextColor(getResources().getColor(
					R.color.title_right_color));
		} else if (!anaswer.contains("2") && !strs.equals("2")) {

			holder.tv_two_cirle.setText("");
			holder.tv_two_title.setTextColor(getResources().getColor(
					R.color.title_wrong_color));
			holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);
		}

		if (anaswer.contains("3") && strs.contains("3")) {
			holder.tv_three_cirle.setText("");
			holder.tv_three_title.setTextColor(getResources().getColor(
					R.color.title_right_color));
			holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
		} else if (anaswer.contains("3") && !strs.equals("3")) {
			holder.tv_three_title.setTextColor(getResources().getColor(
					R.color.title_right_color));

		} else if (!anaswer.contains("3") && !strs.equals("3")) {
			holder.tv_three_cirle.setText("");
			holder.tv_three_title.setTextColor(getResources().getColor(
					R.color.title_wrong_color));
			holder.tv_three_cirle.setBackgroundResource(R.drawable.wrong);
		}

		if (anaswer.contains("4") && strs.contains("4")) {
			holder.tv_four_cirle.setText("");
			holder.tv_four_title.setTextColor(getResources().getColor(
					R.color.title_right_color));
			holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
		} else if (anaswer.contains("4") && !strs.equals("4")) {
			holder.tv_four_title.setTextColor(getResources().getColor(
					R.color.title_right_color));
		} else if (!anaswer.contains("4") && !strs.equals("4")) {

			holder.tv_four_cirle.setText("");
			holder.tv_four_title.setTextColor(getResources().getColor(
					R.color.title_wrong_color));
			holder.tv_four_cirle.setBackgroundResource(R.drawable.wrong);
		}
		// 是否打开解释
		String type2 = readPreferences("set_question", "type2");
		// Opens the explanation only when the auto-explain preference is "1"; the button is set to
		// its open look to match.
		if ("1".equals(type2)) {
			fouseView();
			holder.llb_best_answer.setVisibility(View.VISIBLE);
			holder.rl_best_answer.setVisibility(View.VISIBLE);
			holder.tv_bestanswer.setText(model.getJiaDa());
		}

		// 是否打开声音
		String type3 = readPreferences("set_question", "type3");
		if ("1".equals(type3)) {
			startSound("wrong.ogg");
		}
		StringUtils
				.addId(String.valueOf(model.getId()), errorQuestion);
	}

	/**
	 * One-shot daemon timer: after 500 ms it sends message 0 to handler, which moves the pager,
	 * and then cancels itself. Only the newest timer is kept in the timer field.
	 */
	private void startTimeTask() {
		final Timer oneShot = new Timer(true);
		timer = oneShot;
		TimerTask tt = new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
				oneShot.cancel();

			}
		};
		timer.schedule(tt, 500L);
	}

	private void jumpTimeTask() {
		// After 1000 ms it moves the pager to the saved index num through setUpdate(), which
		// switches to the UI thread.
		final Timer oneShot = new Timer(true);
		timer = oneShot;
		TimerTask tt = new TimerTask() {
			@Override
			public void run() {
				// setUpdate switches to the UI thread itself, so it is safe to call from the timer
				// thread.
				setUpdate();
				oneShot.cancel();

			}
		};
		timer.schedule(tt, 1000L);
	}

	/**
	 * Runs on the main thread and steps to a neighbour page: forward one, or back one from the
	 * last page. With 20 pages, index 19 goes to 18 and index 5 goes to 6.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int index = viewFlow.getSelectedItemPosition() == adapter
					.getCount() - 1 ? viewFlow.getSelectedItemPosition() - 1
					: viewFlow.getSelectedItemPosition() + 1;
			viewFlow.setSelection(index);
		}
	};

	private void showStart(ExaminationPaperModel model, ViewHolder holder) {
		if (model!=null) {
				// Difficulty d sets the star image on stars d+1 through 5; the stars up to d keep
				// the layout's image. For example, difficulty 2 sets stars 3, 4 and 5, and any
				// value outside 1 to 4 changes nothing.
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

	private void setUpdate() {
		// Views may only be changed on the main thread, and this is called from a Timer thread, so
		// the selection is posted through runOnUiThread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				viewFlow.setSelection(num);
			}
		});
	}

	/**
	 * Builds one page per question from the activity's list and grades taps on its options. It
	 * reads and writes the activity's shared state (currentPosition, strs, the clicked flags and
	 * the id builders), so a page's clicks always act on the question at currentPosition.
	 */
	class ExaminationPaperAdapter extends BaseAdapter implements
			OnClickListener {
		private int answer = -1;
		private ExaminationPaperModel model = new ExaminationPaperModel();
		private Context mContext;
		private LayoutInflater inflater;
		private List<ExaminationPaperModel> models;

		public ExaminationPaperAdapter(Context mContext,
				List<ExaminationPaperModel> models) {
			this.models = models;
			this.mContext = mContext;
			inflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			// Reads the list it was given, so a removal from examinations followed by
			// notifyDataSetChanged shrinks the pager.
			return models.size();
		}

		@Override
		public Object getItem(int position) {
			return models.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every item reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			// The night or day layout is chosen only when a view is inflated; a recycled view
			// keeps the layout it was made with.
			if (convertView == null) {
				if("0".equals(model1)){
					view = View.inflate(mContext,
							R.layout.night_question_view, null);
				}else{
					view = View.inflate(mContext,
							R.layout.question_view, null);
				}
				
				holder = new ViewHolder();
				QuestionViewUtils.initQuestionView(holder, view);
				QuestionViewUtils.initLayoutSize(holder, mContext);
				// Commit, the four options and the question image all send clicks to this
				// adapter's onClick, which finds the holder again through the tapped view's tag.
				holder.btnCommit.setOnClickListener(this);
				holder.llone.setOnClickListener(this);
				holder.lltwo.setOnClickListener(this);
				holder.llfour.setOnClickListener(this);
				holder.llthree.setOnClickListener(this);
				holder.ivQuestion.setOnClickListener(this);

			} else {
				view = convertView;
				// A recycled view's holder is read back from the view tag, so the tag must hold
				// that holder.
				holder = (ViewHolder) view.getTag();
			}
			QuestionViewUtils.initDaAnBgSelect(holder,model1);//设置选中背景颜色
			new ExaminationPaperModel();
			// Each page is filled from models.get(position): the question text, the choice layout,
			// the image, the type label and the stars, then the answered state.
			ExaminationPaperModel model = models.get(position);
			if (model!=null) {
				holder.tvQuestion.setText(model.getQuestion());// 标题
				
				QuestionViewUtils.initChoice(holder, model);// 设置3选1，4选1，多选题显示
				QuestionViewUtils.initQuestionImg(holder,model,mContext);//显示问题图片
				QuestionViewUtils.showQuestionType(model, holder);// 显示问题类型
				QuestionViewUtils.showStart(model,holder);// 显示星星
				

				// 如果已经做了
				initDoQuestion(holder, model);

			}

			// Page 0 has no switch event when first shown, so its view is kept here for the
			// first-page video check in initView.
			if (position == 0) {
				currentView = view;// 记录第一页取值
			}
			return view;
		}

		/**
		 * An open question ("ok") gets only the base view. An answered one is redrawn from the
		 * model: type 3 through the multiple-answer view, which also gets the shared pick flags
		 * and strs; other types through initSingleChoiceView.
		 */
		private void initDoQuestion(ViewHolder holder, ExaminationPaperModel model) {
			if (model!=null) {
				if ("ok".equals(model.getClicked())) {
					QuestionViewUtils.setInitView(holder,model,mContext,model1);
				} else {
					if (model.getType() == 3) {
						QuestionViewUtils.initMuchChoiceView(holder,btnExplain, tvExplain, model,mContext,clicked1, clicked2,
								clicked3, clicked4,strs,model1);
					} else {
						initSingleChoiceView(holder, model);
					}

				}
			}

		}

		/**
		 * 设置单选或者判断题的样式
		 * 
		 * @param holder
		 * @param model
		 */
		private void initSingleChoiceView(ViewHolder holder,
				ExaminationPaperModel model) {
			// After the base view, the right option (answer 1 to 4 is A to D) gets the right mark.
			// If the stored pick is another letter, that option gets the wrong mark and the
			// explanation may open. For example, answer 2 with pick "D" marks B right and D wrong.
			// Finally the picked option gets the pressed style.
			QuestionViewUtils.setInitView(holder, model,mContext,model1);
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
					holder.tv_two_cirle
							.setBackgroundResource(R.drawable.wrong);

					showJiaDa(holder, model);
				} else if ("C".equals(model.getSelectAnswers())) {
					holder.tv_one_cirle.setText("");
					holder.tv_one_title.setTextColor(getResources().getColor(
							R.color.title_right_color));
					holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_three_cirle.setText("");
					holder.tv_three_title.setTextColor(getResources()
							.getColor(R.color.title_wrong_color));
					holder.tv_three_cirle
							.setBackgroundResource(R.drawable.wrong);

					showJiaDa(holder, model);
				} else if ("D".equals(model.getSelectAnswers())) {
					holder.tv_one_cirle.setText("");
					holder.tv_one_title.setTextColor(getResources().getColor(
							R.color.title_right_color));
					holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_four_cirle.setText("");
					holder.tv_four_title.setTextColor(getResources().getColor(
							R.color.title_wrong_color));
					holder.tv_four_cirle
							.setBackgroundResource(R.drawable.wrong);

					showJiaDa(holder, model);
				}
				break;
			case 2:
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
					holder.tv_one_cirle
							.setBackgroundResource(R.drawable.wrong);

					showJiaDa(holder, model);
				} else if ("C".equals(model.getSelectAnswers())) {
					holder.tv_two_cirle.setText("");
					holder.tv_two_title.setTextColor(getResources().getColor(
							R.color.title_right_color));
					holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
					holder.tv_three_cirle.setText("");
					holder.tv_three_title.setTextColor(getResources()
							.getColor(R.color.title_wrong_color));
					holder.tv_three_cirle
							.setBackgroundResource(R.drawable.wrong);
					String type2 = readPreferences("set_question", "type2");
					if ("1".equals(type2)) {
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
					holder.tv_four_cirle
							.setBackgroundResource(R.drawable.wrong);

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
					holder.tv_one_cirle
							.setBackgroundResource(R.drawable.wrong);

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
					holder.tv_two_cirle
							.setBackgroundResource(R.drawable.wrong);
					String type2 = readPreferences("set_question", "type2");
					if ("1".equals(type2)) {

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
					holder.tv_four_cirle
							.setBackgroundResource(R.drawable.wrong);

					showJiaDa(holder, model);
				}
				break;

			case 4:
				if ("D".equals(model.getSelectAnswers())) {
					holder.tv_four_cirle.setText("");
					holder.tv_four_title.setTextColor(getResources().getColor(
							R.color.title_right_color));
					holder.tv_four_cirle
							.setBackgroundResource(R.drawable.right);
				} else if ("A".equals(model.getSelectAnswers())) {

					holder.tv_four_cirle.setText("");
					holder.tv_four_title.setTextColor(getResources().getColor(
							R.color.title_right_color));
					holder.tv_four_cirle
							.setBackgroundResource(R.drawable.right);
					holder.tv_one_cirle.setText("");
					holder.tv_one_title.setTextColor(getResources().getColor(
							R.color.title_wrong_color));
					holder.tv_one_cirle
							.setBackgroundResource(R.drawable.wrong);

					showJiaDa(holder, model);
				} else if ("B".equals(model.getSelectAnswers())) {
					holder.tv_four_cirle.setText("");
					holder.tv_four_title.setTextColor(getResources().getColor(
							R.color.title_right_color));
					holder.tv_four_cirle
							.setBackgroundResource(R.drawable.right);
					holder.tv_two_cirle.setText("");
					holder.tv_two_title.setTextColor(getResources().getColor(
							R.color.title_wrong_color));
					holder.tv_two_cirle
							.setBackgroundResource(R.drawable.wrong);

					showJiaDa(holder, model);
				} else if ("C".equals(model.getSelectAnswers())) {
					holder.tv_four_cirle.setText("");
					holder.tv_four_title.setTextColor(getResources().getColor(
							R.color.title_right_color));
					holder.tv_four_cirle
							.setBackgroundResource(R.drawable.right);
					holder.tv_three_cirle.setText("");
					holder.tv_three_title.setTextColor(getResources()
							.getColor(R.color.title_wrong_color));
					holder.tv_three_cirle
							.setBackgroundResource(R.drawable.wrong);

					showJiaDa(holder, model);
				}
				break;
			default:
				break;
			}

			if ("A".equals(model.getSelectAnswers())) {
				QuestionViewUtils.showItemDownStyle(holder,1,mContext,model1);
			} else if ("B".equals(model.getSelectAnswers())) {
				QuestionViewUtils.showItemDownStyle(holder,2,mContext,model1);
			} else if ("C".equals(model.getSelectAnswers())) {
				QuestionViewUtils.showItemDownStyle(holder,3,mContext,model1);
			} else if ("D".equals(model.getSelectAnswers())) {
				QuestionViewUtils.showItemDownStyle(holder,4,mContext,model1);

			}

		}

		/**
		 * Opens the explanation of a redrawn page only when the auto-explain preference is "1",
		 * and switches the explanation button to its open look.
		 */
		private void showJiaDa(ViewHolder holder, ExaminationPaperModel model) {
			String type2 = readPreferences("set_question", "type2");
			if ("1".equals(type2)) {
				fouseView();
				holder.llb_best_answer.setVisibility(View.VISIBLE);
				holder.rl_best_answer.setVisibility(View.VISIBLE);
				holder.tv_bestanswer.setText(model.getJiaDa());
			}

		}

		/**
		 * 设置只用当前view，释放无用的view
		 * 
		 * @param p
		 *            当前位置
		 * @param flow
		 *            ViewFlow
		 */
		public void releaseView(int p, MyViewFlow flow) {

			// Walks the pager's static list of loaded views and calls System.gc() for each index
			// other than p; no view is changed.
			List<View> views = ViewFlow.mLoadedViews;
			int count = views.size();
			for (int i = 0; i < count; i++) {
				if (i != p) {
					View v = views.get(i);
					System.gc();
				}
			}

		}

		/**
		 * Type 1 relabels the first two options and hides the last two, type 2 only sets the
		 * label, type 3 also shows the commit button; other types change nothing.
		 */
		private void showAswer(ExaminationPaperModel model, ViewHolder holder) {
			if (model!=null) {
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

		@Override
		public void onClick(View view) {
			// Taps during a page scroll are ignored, so a swipe that starts on an option does not
			// answer it.
			boolean isScrolling = viewFlow.getIsScrolling();
			if (!isScrolling) {
				int viewId = view.getId();
				ViewHolder holder = (ViewHolder) view.getTag();

				// 每一题的选择逻辑
				ExaminationPaperModel model = examinations.get(currentPosition);
				answer = model.getAnswerTrue(); // 正确答案
				// The digit count of the answer chooses the mode: for example, 3 has one digit and
				// is graded at once, while 124 has three and goes to muchChoice.
				if (String.valueOf(answer).length() == 1) {
					switch (view.getId()) { // 对错判断(从model)
					case R.id.llone:
						// Single answer, option A. The letter is stored on the model so a redraw
						// can show it. Then, depending on the answer: a match marks A right, may
						// schedule auto-next and plays the right sound; a mismatch marks A wrong,
						// marks the right option and may open the explanation. The id goes to
						// rightQuestion or errorQuestion.
						if ("ok".equals(model.getClicked())) {
							model.setSelectAnswers("");
							model.setSelectAnswers("A");
							QuestionViewUtils.showItemDownStyle(holder,1,mContext,model1);
							// 判断正确答案，完成答案交互：answer
							if (answer == 1) {
								holder.tv_one_cirle.setText("");
								"0".equals(model1);
								// 答对的样式
								holder.tv_one_title.setTextColor(getResources()
										.getColor(R.color.title_right_color));
								holder.tv_one_cirle
										.setBackgroundResource(R.drawable.right);
								// 是否需要自动跳题
								String type1 = StringUtils.readPreferences(
										mContext, "set_question", "type1");
								if ("1".equals(type1)) {
									if (relativeLayout!=null) {
										relativeLayout
												.setVisibility(View.GONE);
									}
								
									
									// The helper gets this activity's handler, the one that moves
									// to a neighbour page.
									new QuestionViewUtils(handler).startTimeTask();
								}

								// 是否打开声音
								String type3 = StringUtils.readPreferences(
										mContext, "set_question", "type3");
								if ("1".equals(type3)) {

									QuestionViewUtils.startSound("beep.mp3",mContext);
								}
								StringUtils.addId(String.valueOf(model.getId()),
										rightQuestion);
							} else if (answer == 2) {
								holder.tv_one_cirle.setText("");
								holder.tv_one_title.setTextColor(getResources()
										.getColor(R.color.title_wrong_color));
								holder.tv_one_cirle
										.setBackgroundResource(R.drawable.wrong);

								// 设定正确答案的代码和失败样式
								holder.tv_two_cirle.setText("");
								holder.tv_two_title.setTextColor(getResources()
										.getColor(R.color.title_right_color));
								holder.tv_two_cirle
										.setBackgroundResource(R.drawable.right);

								// 是否打开解释
								QuestionViewUtils.showJiaDa(holder,btnExplain,
										tvExplain, model,mContext);
								// 是否打开声音
								String type3 = StringUtils.readPreferences(
										mContext, "set_question", "type3");
								if ("1".equals(type3)) {

									QuestionViewUtils.startSound("wrong.ogg",mContext);
								}
								StringUtils.addId(String.valueOf(model.getId()),
										errorQuestion);
							} else if (answer == 3) {
								holder.tv_one_cirle.setText("");
								holder.tv_one_title.setTextColor(getResources()
										.getColor(R.color.title_wrong_color));
								holder.tv_one_cirle
										.setBackgroundResource(R.drawable.wrong);
								// 设定正确答案的代码和失败样式
								holder.tv_three_cirle.setText("");
								holder.tv_three_title
										.setTextColor(getResources().getColor(
												R.color.title_right_color));
								holder.tv_three_cirle
										.setBackgroundResource(R.drawable.right);

								// 是否打开解释
								QuestionViewUtils.showJiaDa(holder,btnExplain,
										tvExplain, model,mContext);
								// 是否打开声音
								 String type3 =
                                 StringUtils.readPreferences(mContext,"set_question", "type3");
                         if ("1".equals(type3)) {

                                 QuestionViewUtils.startSound("wrong.ogg",mContext);
                         }
								StringUtils.addId(String.valueOf(model.getId()),
										errorQuestion);
							} else if (answer == 4) {
								holder.tv_one_cirle.setText("");
								holder.tv_one_title.setTextColor(getResources()
										.getColor(R.color.title_wrong_color));
								holder.tv_one_cirle
										.setBackgroundResource(R.drawable.wrong);
								// 设定正确答案的代码和失败样式
								holder.tv_four_cirle.setText("");
								holder.tv_four_title
										.setTextColor(getResources().getColor(
												R.color.title_right_color));
								holder.tv_four_cirle
										.setBackgroundResource(R.drawable.right);

								// 是否打开解释
								QuestionViewUtils.showJiaDa(holder,btnExplain,
										tvExplain, model,mContext);
								// 是否打开声音
								 String type3 =
                                 StringUtils.readPreferences(mContext,"set_question", "type3");
                         if ("1".equals(type3)) {

                                 QuestionViewUtils.startSound("wrong.ogg",mContext);
                         }
								StringUtils.addId(String.valueOf(model.getId()),
										errorQuestion);
							}
							// The option touch listeners are cleared and the question is marked
							// "no", so later taps on this page are ignored.
							QuestionViewUtils.setdisable(holder);
							model.setClicked("no");
						}
						break;
					case R.id.lltwo:
						// Option B follows the same steps as option A, with answer 2 as the match.
						if ("ok".equals(model.getClicked())) {
							model.setSelectAnswers("");
							model.setSelectAnswers("B");
							QuestionViewUtils.showItemDownStyle(holder,2,mContext,model1);
							if (answer == 1) {
								holder.tv_two_cirle.setText("");
								holder.tv_two_title.setTextColor(getResources()
										.getColor(R.color.title_wrong_color));
								holder.tv_two_cirle
										.setBackgroundResource(R.drawable.wrong);

								// 设定正确答案的代码和失败样式
								holder.tv_one_cirle.setText("");
								holder.tv_one_title.setTextColor(getResources()
										.getColor(R.color.title_right_color));
								holder.tv_one_cirle
										.setBackgroundResource(R.drawable.right);

								// 是否打开解释
								QuestionViewUtils.showJiaDa(holder,btnExplain,
										tvExplain, model,mContext);
								// 是否打开声音
								String type3 = StringUtils.readPreferences(
										mContext, "set_question", "type3");
								if ("1".equals(type3)) {
									QuestionViewUtils.startSound("wrong.ogg",mContext);
								}
								StringUtils.addId(String.valueOf(model.getId()),
										errorQuestion);
							} else if (answer == 2) {
								holder.tv_two_cirle.setText("");
								holder.tv_two_title.setTextColor(getResources()
										.getColor(R.color.title_right_color));
								holder.tv_two_cirle
										.setBackgroundResource(R.drawable.right);

								String type1 = StringUtils.readPreferences(mContext,"set_question", "type1");
								if ("1".equals(type1)) {
									if (relativeLayout!=null) {
										relativeLayout
												.setVisibility(View.GONE);
									}
									new QuestionViewUtils(handler).startTimeTask();
								}

								// 是否打开声音
								String type3 = StringUtils.readPreferences(mContext,"set_question", "type3");
								if ("1".equals(type3)) {
									QuestionViewUtils.startSound("beep.mp3",mContext);
								}
								StringUtils.addId(String.valueOf(model.getId()),
										rightQuestion);
							} else if (answer == 3) {
								holder.tv_two_cirle.setText("");
								holder.tv_two_title.setTextColor(getResources()
										.getColor(R.color.title_wrong_color));
								holder.tv_two_cirle
										.setBackgroundResource(R.drawable.wrong);
								// 设定正确答案的代码和失败样式
								holder.tv_three_cirle.setText("");
								holder.tv_three_title
										.setTextColor(getResources().getColor(
												R.color.title_right_color));
								holder.tv_three_cirle
										.setBackgroundResource(R.drawable.right);

								// 是否打开解释
								QuestionViewUtils.showJiaDa(holder,btnExplain,
										tvExplain, model,mContext);
								// 是否打开声音
								String type3 = StringUtils.readPreferences(
										mContext, "set_question", "type3");
								if ("1".equals(type3)) {
									QuestionViewUtils.startSound("wrong.ogg",mContext);
								}
								StringUtils.addId(String.valueOf(model.getId()),
										errorQuestion);
							} else if (answer == 4) {
								holder.tv_two_cirle.setText("");
								holder.tv_two_title.setTextColor(getResources()
										.getColor(R.color.title_wrong_color));
								holder.tv_two_cirle
										.setBackgroundResource(R.drawable.wrong);
								// 设定正确答案的代码和失败样式
								holder.tv_four_cirle.setText("");
								holder.tv_four_title
										.setTextColor(getResources().getColor(
												R.color.title_right_color));
								holder.tv_four_cirle
										.setBackgroundResource(R.drawable.right);

								// 是否打开解释
								QuestionViewUtils.showJiaDa(holder,btnExplain,
										tvExplain, model,mContext);
								// 是否打开声音
								 String type3 =
                                 StringUtils.readPreferences(mContext,"set_question", "type3");
                         if ("1".equals(type3)) {

                                 QuestionViewUtils.startSound("wrong.ogg",mContext);
                         }
								StringUtils.addId(String.valueOf(model.getId()),
										errorQuestion);
							}
							QuestionViewUtils.setdisable(holder);
							model.setClicked("no");
						}
						Log.i(">>>>>>>>>>>>>>>>>lltwo", "lltwo");
						break;
					case R.id.llthree:
						// Option C follows the same steps, with answer 3 as the match.
						if ("ok".equals(model.getClicked())) {
							model.setSelectAnswers("");
							model.setSelectAnswers("C");
							QuestionViewUtils.showItemDownStyle(holder,3,mContext,model1);
							if (answer == 1) {
								holder.tv_three_cirle.setText("");
								holder.tv_three_title
										.setTextColor(getResources().getColor(
												R.color.title_wrong_color));
								holder.tv_three_cirle
										.setBackgroundResource(R.drawable.wrong);

								// 设定正确答案的代码和失败样式
								holder.tv_one_cirle.setText("");
								holder.tv_one_title.setTextColor(getResources()
										.getColor(R.color.title_right_color));
								holder.tv_one_cirle
										.setBackgroundResource(R.drawable.right);

								// 是否打开解释
								QuestionViewUtils.showJiaDa(holder,btnExplain,
										tvExplain, model,mContext);
								// 是否打开声音
								String type3 = StringUtils.readPreferences(
										mContext, "set_question", "type3");
								if ("1".equals(type3)) {

									QuestionViewUtils.startSound("wrong.ogg",mContext);
								}
								StringUtils.addId(String.valueOf(model.getId()),
										errorQuestion);
							} else if (answer == 2) {
								holder.tv_three_cirle.setText("");
								holder.tv_three_title
										.setTextColor(getResources().getColor(
												R.color.title_wrong_color));
								holder.tv_three_cirle
										.setBackgroundResource(R.drawable.wrong);
								// 设定正确答案的代码和失败样式
								holder.tv_two_cirle.setText("");
								holder.tv_two_title.setTextColor(getResources()
										.getColor(R.color.title_right_color));
								holder.tv_two_cirle
										.setBackgroundResource(R.drawable.right);

								// 是否打开解释
								QuestionViewUtils.showJiaDa(holder,btnExplain,
										tvExplain, model,mContext);
								// 是否打开声音
								String type3 = StringUtils.readPreferences(
										mContext, "set_question", "type3");
								if ("1".equals(type3)) {

									QuestionViewUtils.startSound("wrong.ogg",mContext);
								}
								StringUtils.addId(String.valueOf(model.getId()),
										errorQuestion);
							} else if (answer == 3) {
								holder.tv_three_cirle.setText("");
								holder.tv_three_title
										.setTextColor(getResources().getColor(
												R.color.title_right_color));
								holder.tv_three_cirle
										.setBackgroundResource(R.drawable.right);
								// 是否需要自动跳题
								String type1 = StringUtils.readPreferences(
										mContext, "set_question", "type1");
								if ("1".equals(type1)) {
									if (relativeLayout!=null) {
										relativeLayout
												.setVisibility(View.GONE);
									}
									new QuestionViewUtils(handler).startTimeTask();
								}
								// 是否打开声音
								String type3 = StringUtils.readPreferences(
										mContext, "set_question", "type3");
								if ("1".equals(type3)) {
									QuestionViewUtils.startSound("beep.mp3",mContext);
								}
								StringUtils.addId(String.valueOf(model.getId()),
										rightQuestion);
							} else if (answer == 4) {
								holder.tv_three_cirle.setText("");
								holder.tv_three_title
										.setTextColor(getResources().getColor(
												R.color.title_wrong_color));
								holder.tv_three_cirle
										.setBackgroundResource(R.drawable.wrong);
								// 设定正确答案的代码和失败样式
								holder.tv_four_cirle.setText("");
								holder.tv_four_title
										.setTextColor(getResources().getColor(
												R.color.title_right_color));
								holder.tv_four_cirle
										.setBackgroundResource(R.drawable.right);

								// 是否打开解释
								QuestionViewUtils.showJiaDa(holder,btnExplain,
										tvExplain, model,mContext);
								// 是否打开声音
								 String type3 =
                                 StringUtils.readPreferences(mContext,"set_question", "type3");
                         if ("1".equals(type3)) {

                                 QuestionViewUtils.startSound("wrong.ogg",mContext);
                         }
								StringUtils.addId(String.valueOf(model.getId()),
										errorQuestion);
							}
							QuestionViewUtils.setdisable(holder);
							model.setClicked("no");
						}
						
						break;
					case R.id.llfour:
						// Option D follows the same steps, with answer 4 as the match. Here the
						// explanation is opened inline from the type2 preference instead of
						// through QuestionViewUtils.showJiaDa.
						if ("ok".equals(model.getClicked())) {
							model.setSelectAnswers("");
							model.setSelectAnswers("D");
							QuestionViewUtils.showItemDownStyle(holder,4,mContext,model1);
							if (answer == 1) {
								holder.tv_four_cirle.setText("");
								holder.tv_four_title.setTextColor(getResources()
										.getColor(R.color.title_wrong_color));
								holder.tv_four_cirle
										.setBackgroundResource(R.drawable.wrong);

								// 设定正确答案的代码和失败样式
								holder.tv_one_cirle.setText("");
								holder.tv_one_title.setTextColor(getResources()
										.getColor(R.color.title_right_color));
								holder.tv_one_cirle
										.setBackgroundResource(R.drawable.right);

								String type2 = StringUtils.readPreferences(
										mContext, "set_question", "type2");
								if ("1".equals(type2)) {
									QuestionViewUtils.fouseView(btnExplain,tvExplain);

									holder.llb_best_answer
											.setVisibility(View.VISIBLE);
									holder.rl_best_answer
											.setVisibility(View.VISIBLE);
									holder.tv_bestanswer.setText(model
											.getJiaDa());
								}
								// 是否打开声音
								String type3 = StringUtils.readPreferences(
										mContext, "set_question", "type3");
								if ("1".equals(type3)) {
									QuestionViewUtils.startSound("wrong.ogg",mContext);
								}
								StringUtils.addId(String.valueOf(model.getId()),
										errorQuestion);
							} else if (answer == 2) {
								holder.tv_four_cirle.setText("");
								holder.tv_four_title.setTextColor(getResources()
										.getColor(R.color.title_wrong_color));
								holder.tv_four_cirle
										.setBackgroundResource(R.drawable.wrong);
								// 设定正确答案的代码和失败样式
								holder.tv_two_cirle.setText("");
								holder.tv_two_title.setTextColor(getResources()
										.getColor(R.color.title_right_color));
								holder.tv_two_cirle
										.setBackgroundResource(R.drawable.right);
								String type2 = StringUtils.readPreferences(
										mContext, "set_question", "type2");
								if ("1".equals(type2)) {
									QuestionViewUtils.fouseView(btnExplain,tvExplain);

									holder.rl_best_answer
											.setVisibility(View.VISIBLE);

								}
								// 是否打开声音
								String type3 = StringUtils.readPreferences(
										mContext, "set_question", "type3");
								if ("1".equals(type3)) {

									QuestionViewUtils.startSound("wrong.ogg",mContext);
								}
								StringUtils.addId(String.valueOf(model.getId()),
										errorQuestion);
							} else if (answer == 3) {
								holder.tv_four_cirle.setText("");
								holder.tv_four_title.setTextColor(getResources()
										.getColor(R.color.title_wrong_color));
								holder.tv_four_cirle
										.setBackgroundResource(R.drawable.wrong);
								// 设定正确答案的代码和失败样式
								holder.tv_three_cirle.setText("");
								holder.tv_three_title
										.setTextColor(getResources().getColor(
												R.color.title_right_color));
								holder.tv_three_cirle
										.setBackgroundResource(R.drawable.right);
								String type2 = StringUtils.readPreferences(
										mContext, "set_question", "type2");
								if ("1".equals(type2)) {
									QuestionViewUtils.fouseView(btnExplain,tvExplain);

									holder.llb_best_answer
											.setVisibility(View.VISIBLE);
									holder.rl_best_answer
											.setVisibility(View.VISIBLE);
									holder.tv_bestanswer.setText(model
											.getJiaDa());
								}
								// 是否打开声音
								String type3 = StringUtils.readPreferences(
										mContext, "set_question", "type3");
								if ("1".equals(type3)) {

									QuestionViewUtils.startSound("wrong.ogg",mContext);
								}
								StringUtils.addId(String.valueOf(model.getId()),
										errorQuestion);
								
							} else if (answer == 4) {
								holder.tv_four_cirle.setText("");
								holder.tv_four_title
										.setTextColor(getResources().getColor(
												R.color.title_right_color));
								holder.tv_four_cirle
										.setBackgroundResource(R.drawable.right);
								// 是否需要自动跳题
								String type1 = StringUtils.readPreferences(
										mContext, "set_question", "type1");
								if ("1".equals(type1)) {
									if (relativeLayout!=null) {
   									    relativeLayout
												.setVisibility(View.GONE);
									}
									
									new QuestionViewUtils(handler).startTimeTask();
								}
								// 是否打开声音
								String type3 = StringUtils.readPreferences(
										mContext, "set_question", "type3");
								if ("1".equals(type3)) {
									QuestionViewUtils.startSound("beep.mp3",mContext);
								}
								StringUtils.addId(String.valueOf(model.getId()),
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
					muchChoice(holder, model, view);
				}
				// The image tap is checked after the grading switch; an image id matches none of
				// the option cases, so it only opens the large image.
				if (viewId==R.id.ivQuestion) {
					showQuestionImage(holder,model);// 显示大图
					
				}
			}
		}
	}

	/**
	 * Decodes an image from the app assets. It returns null when the name is null or empty or when
	 * the asset cannot be opened. The stream is closed in finally on every path that opened it.
	 */
	private Bitmap getBitMap(String imageName) {
		InputStream is = null;
		Bitmap returnMap = null;
		try {
			AssetManager am = getAssets();
			if (am != null && imageName != null && !"".equals(imageName)) {
				is = am.open(imageName);
				if (is != null) {
					returnMap = BitmapFactory.decodeStream(is);
				}
			}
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
		return returnMap;
	}
	/**
	 * A new player is created for every sound and released when it completes. Any failure, such
	 * as a missing asset, is swallowed, so no sound plays.
	 */
	private void startSound(String fileName) {
		AssetManager am = getAssets();
		try {
			AssetFileDescriptor afd = am.openFd(fileName);
			MediaPlayer mMediaPlayer = new MediaPlayer(); // 创建新的
			mMediaPlayer.setDataSource(afd.getFileDescriptor(),
					afd.getStartOffset(), afd.getLength());
			// The descriptor can be closed once setDataSource has taken the offset and length.
			afd.close();
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer player) {
					player.release();
				}
			});
			// prepare() is synchronous, so start() runs only after the sound is ready.
			mMediaPlayer.prepare();
			mMediaPlayer.start();
		} catch (Exception e) {
		}

	}
	/**
	 * Plays a page's video from a raw resource. BitmapUtil.getViewoR maps the name to a resource
	 * id, and 0 means there is no video, so nothing happens. The page shows its loading image and
	 * outer layer, StartMedio swaps them when the player is ready, and a StartMp4Thread one second
	 * later checks again whether it is playing.
	 */
	private void showMp4(final View view, String name) {
		RelativeLayout rl_video_in = (RelativeLayout) view
				.findViewById(R.id.rl_video_in);
		rl_video_in.setBackgroundColor(mContext.getResources().getColor(
				R.color.transparent));
		final ImageView showLoading = (ImageView) view
				.findViewById(R.id.showLoading);
		final RelativeLayout rl_video = (RelativeLayout) view
				.findViewById(R.id.rl_video);
		final MyVideoView videoView11 = (MyVideoView) view
				.findViewById(R.id.videoView11);
		if (BitmapUtil.getViewoR(name)!=0) {
			/**
			 * 先找到资源
			 */
			int id = BitmapUtil.getViewoR(name);
			// The resource id becomes an android.resource URI under this package, which the video
			// view can open like a file path.
			String path = "android.resource://" + getPackageName() + "/" + id;
			if (view!=null) {
				showLoading.setVisibility(View.VISIBLE);
			
				if (rl_video!=null) {
					rl_video.setVisibility(View.VISIBLE);
					rl_video_in.setVisibility(View.GONE);
				}
				videoView11.setVideoPath(path);
				videoView11.setOnPreparedListener(new StartMedio(QuestionActivity.this,view));
				videoView11.start();
				videoView11.setVisibility(View.VISIBLE);
				// The video view is given a fixed 800 by 500 size.
				videoView11.setVideoScale(800, 500);
				Handler handler = startVideoHandler1;
				thread = new StartMp4Thread(view);
				handler.postDelayed(thread, 1*1000);
				// The video view, the container and the loading image are stored on the activity,
				// so auto-next and showMp4() can hide or stop this video later.
				videoView1=videoView11;
				relativeLayout=rl_video;
				this.showLoading=showLoading;
			}
			
		}
		
	}

	/**
	 * Runs once, one second after playback starts. It uses the views found when it was built. If
	 * the video is not playing yet, it shows the loading image and hides the inner layer;
	 * otherwise it hides the loading image and shows the inner layer.
	 */
	class StartMp4Thread implements Runnable {
		RelativeLayout rl_video_in;
		ImageView showLoading;

		MyVideoView videoView11;

		StartMp4Thread(View view) {
			rl_video_in = (RelativeLayout) view
					.findViewById(R.id.rl_video_in);

			showLoading = (ImageView) view
					.findViewById(R.id.showLoading);
			videoView11 = (MyVideoView) view
					.findViewById(R.id.videoView11);
		}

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
	 * 当视频加载完成后让视频加载图片消失
	 */
	class StartMedio implements MediaPlayer.OnPreparedListener {
		RelativeLayout rl_video_in;
		ImageView showLoading;

		/**
		 * Looks up the inner video layer and the loading image of the page it is built for; the
		 * activity argument is not stored.
		 */
		StartMedio(QuestionActivity qa,View view) {
			rl_video_in = (RelativeLayout) view
					.findViewById(R.id.rl_video_in);
			showLoading = (ImageView) view
					.findViewById(R.id.showLoading);
		}

		@Override
		public void onPrepared(MediaPlayer para) {
			// Once prepared, the video loops, and the loading image gives way to the video layer.
			para.setLooping(true);
			showLoading.setVisibility(View.GONE);
			rl_video_in.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * SCREEN_FULL sizes the video to the stored screen size and sets the fullscreen flag.
	 * SCREEN_DEFAULT fits the video inside the screen width and the height less 25 pixels, keeping
	 * its aspect ratio, and clears the flag.
	 */
	private void setVideoScale(int flag, MyVideoView view) {
		view.getLayoutParams();
		switch (flag) {
		// 全屏
		case SCREEN_FULL:
			view.setVideoScale(screenWidth, screenHeight);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

			break;
		// 默认
		case SCREEN_DEFAULT: {
			int videoWidth = view.getVideoWidth();
			int videoHeight = view.getVideoHeight();
			int maxWidth = screenWidth;
			int maxHeight = screenHeight - 25;
			if (videoWidth > 0 && videoHeight > 0) {
				// The cross-multiplication compares aspect ratios without division. For example, a
				// 640x360 video in an 800x480 area: 640*480 = 307200 is more than 800*360 =
				// 288000, so the video is wider and the height becomes 800*360/640 = 450, giving
				// 800x450.
				if (videoWidth * maxHeight > maxWidth * videoHeight) {
					maxHeight = (maxWidth * videoHeight) / videoWidth;
				} else if (videoWidth * maxHeight < maxWidth * videoHeight) {
					maxWidth = (maxHeight * videoWidth) / videoHeight;
				}
			}
			view.setVideoScale(maxWidth, maxHeight);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

			break;
		}
		default:
			break;
		}
	}

	
}
