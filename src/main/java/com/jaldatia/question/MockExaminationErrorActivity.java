/*
 * Shows the question list held in AppState.examPapers as one swipeable page per question in a
 * ViewFlow, and grades each answer as soon as it is given. The adapter inflates each page on first
 * request and caches it in views, with a ViewHolder as the tag. Later code reaches a page's
 * widgets through that tag. Taps on options go to the adapter's onClick. It grades a single-digit
 * answer directly and passes a multi-digit answer to muchChoice, which collects the picks in strs
 * until the commit button is pressed. Every grading updates rightCore or errorCore, may play an
 * asset sound, and schedules a Timer whose message to handler moves the ViewFlow one page forward.
 * Collect toggles are buffered in two StringBuilders and written to QuestionDao by oprate, which
 * then finishes the activity.
 */
package com.jaldatia.question;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldatia.BaseActivity;
import com.jaldatia.model.ExaminationPaperModel;
import com.jaldatia.question.MockExaminationErrorActivity.ExaminationPaperAdapter.ViewHolder;
import com.jaldatia.utils.BitmapUtil;
import com.jaldatia.utils.StringUtils;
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
 * Handles taps on the header controls (home, submit, collect) through this listener. Taps on
 * options, the commit button and the question image go to the adapter's own listener instead.
 */
public class MockExaminationErrorActivity extends BaseActivity implements View.OnClickListener {

    
    boolean mCanTouch;
	
	private Button home;
	private ImageView btnSumit;
	ViewFlow viewFlow;//滚动视图容器
	ExaminationPaperAdapter adapter;//视图容器适配器
	/**
	 * Holds one page view per question, indexed by position, and is sized in initView after
	 * setData. getView fills a slot the first time a page is requested and returns the same object
	 * after that, so a page keeps its graded colours for the life of the activity. Methods that
	 * call views[position].getTag() assume getView has already run for that position.
	 */
	private View[] views;//问题视图容器集合
	
	TextView tvNum;//上方标题
	private Button btnNum;//上方边框
	private LinearLayout llNum;//上方总体标题（包含边框）
	
	private RelativeLayout llcollect;//收藏按钮容器
	private TextView tvcollect;//收藏按钮文字
	private ImageView btncollect;//收藏按钮边框
	private QuestionDao db;//数据库
	DragImageView dragImageView;
	/**
	 * These four flags and strs are shared by every page, not stored per question. initMuchChoice
	 * clears them on each page switch so that a half-made multi-choice selection does not carry
	 * over to the next question.
	 */
	private boolean clicked1 = false;//选项A是否已选
	private boolean clicked2 = false;//选项B是否已选
	private boolean clicked3 = false;//选项C是否已选
	private boolean clicked4 = false;//选项D是否已选
	/**
	 * Holds the digits of the selected options in tap order. Tapping C and then A gives "31". It
	 * is compared only after sorting, so tap order does not affect grading.
	 */
	private String strs = "";//所选的选项
	List<ExaminationPaperModel> examinations;//问题数据集合
	private String pid;
	private Context mContext;
	private int errorCore;//错误总数
	private int rightCore;//正确总数
	private String timeRecord = "";
	private List<ExaminationPaperModel> examinations1;
	int num;
	StartMp4Thread thread;
	MyVideoView videoView1;
	/**
	 * Updated in onSwitched. The adapter's onClick grades examinations.get(currentPosition), not
	 * the position of the view that was tapped, so this value must already match the visible page.
	 */
	int currentPosition = 0;//第几道问题
    private ViewTreeObserver viewTreeObserver;
	int window_width, window_height;// 窗口宽度和高度  
	 
    int state_height;// 状态栏的高度  
    
    private int mLastPos;
    private int type = -1;
    private boolean isClick = false;
    
    /**
     * Its handleMessage does nothing. The handler is used only to post StartMp4Thread with a delay
     * and to remove that pending post when the page changes.
     */
    Handler startVideoHandler1 = new Handler(){
		@Override
		public void handleMessage(Message msg) {
		}
	};
	
	/**
	 * Removes only the touch listeners. The click listeners set in getView stay attached, and a
	 * second grading is blocked by the question's clicked flag being set to "no".
	 */
	private void setdisable(final ViewHolder holder) {
		
		holder.llone.setOnTouchListener(null);
		holder.lltwo.setOnTouchListener(null);
		holder.llthree.setOnTouchListener(null);
		holder.llfour.setOnTouchListener(null);
	} 
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up its widgets with
        // findViewById.
        setContentView(R.layout.layout_view_score);
        initView();
    }
	
	/**
	 * Runs on every page switch. A question whose clicked flag is still "ok" has not been graded
	 * yet. For such a question the four option backgrounds are reset and the commit button is
	 * disabled and greyed, which clears any picks left over from an earlier visit. A graded
	 * question ("no") keeps its result colours.
	 */
	final void initMuchChoice(int posotion,ExaminationPaperModel question){
		View view = views[posotion];
		RelativeLayout llone = (RelativeLayout) view.findViewById(R.id.llone);
		 RelativeLayout lltwo =  (RelativeLayout) view.findViewById(R.id.lltwo);
		 RelativeLayout llthree =  (RelativeLayout) view.findViewById(R.id.llthree);
		 RelativeLayout llfour = (RelativeLayout) view.findViewById(R.id.llfour);
		Button btncommit =(Button) view.findViewById(R.id.btnCommit);
		if ("ok".equals(question.getClicked())) {
			llone.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
			lltwo.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
			llthree.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
			llfour.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
			btncommit.setEnabled(false);
			btncommit.setBackgroundResource(R.drawable.btn_shape_grey);
			
		} 
		clicked1 = false;
		clicked2 = false;
		clicked3 = false;
		clicked4 = false;
		strs = "";
	}
	
	
	 /** 初始化view*/
    private void initView(){
    	mContext = this;
    	// The dao is used only by oprate, to save the buffered collect and uncollect ids.
    	db = new QuestionDao(this);
    	llNum = (LinearLayout) findViewById(R.id.llNum);
    	btnNum = (Button) findViewById(R.id.btnNum);
    	tvNum = (TextView) findViewById(R.id.tvNum);
    	title = (TextView) findViewById(R.id.title);
    	title.setVisibility(View.VISIBLE);
    	title.setText("错题查看");
    	home = (Button) findViewById(R.id.home_as_up);
		home.setVisibility(View.VISIBLE);
		home.setOnClickListener(this);
		btnSumit = (ImageView) findViewById(R.id.btnSumit);
		btnSumit.setOnClickListener(this);
    	// examinations is still null when this call runs, so the null check in initCollect skips
    	// collected(). The collect button first shows the question's real state in onSwitched.
    	initCollect();
		viewFlow = (ViewFlow) findViewById(R.id.viewpage);
		viewFlow.setTimeSpan(1000);
		// setData replaces this empty list with AppState.examPapers itself, not a copy. The
		// clicked and collected flags this screen sets on the models are therefore visible to
		// anything else that reads that shared list.
		examinations = new ArrayList<ExaminationPaperModel>();
		setData();
		// The array is sized after setData so it matches the list length. The list must not be
		// empty, because isShowMp4(0) at the end of initView reads index 0.
		views = new View[examinations.size()];
		adapter = new ExaminationPaperAdapter(mContext,examinations);
		viewFlow.setAdapter(adapter);
		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener(){

			@Override
			public void onSwitched(View view, int position) {
				// Runs on the UI thread. It refreshes the adapter and scrolls one pixel forward
				// and back again, a net move of zero that makes the ViewFlow lay out and redraw
				// the current page without changing which page is shown.
				MockExaminationErrorActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                        adapter.notifyDataSetInvalidated();
                        viewFlow.requestLayout();
                        viewFlow.scrollBy(1, 0);
                        viewFlow.scrollBy(-1, 0);

                    }
                });
				//当视图被切换时，或暂停或停止视频展示
				if (startVideoHandler1 != null) {
					if (thread != null) 
						startVideoHandler1.removeCallbacks(thread);
				}
				// Stops the video only if it is still playing. A video that is preparing or
				// already stopped is left as it is.
				if (videoView1 != null) {
					if (videoView1.isPlaying()) {
						videoView1.setVisibility(View.GONE);
						videoView1.stopPlayback();
					}
				}
			
				// relativeLayout is the video container of the page that last started a video
				// through showMp4. It is hidden so it does not stay visible on top of the new
				// page.
				if(relativeLayout!=null){
					relativeLayout.setVisibility(View.GONE);
				}
				currentPosition = position;
				// The counter is 1-based. Position 2 of 10 questions shows "3/10".
				tvNum.setText((position+1)+"/" + examinations.size());
				if(null!=examinations){
					ExaminationPaperModel question = examinations.get(position);
					collected(question);
					// Resets the shared multi-choice state for the new page first, then starts
					// that page's video if its question has one.
					initMuchChoice(currentPosition,question);
					isShowMp4(currentPosition);

				}
			
			}});
		
		// Setting the adapter does not call onSwitched for the first page, so the video of page 0
		// is started explicitly here.
		isShowMp4(0);
    }
	
	/**
	 * Starts the video only when the question's video name is not the empty string. The page at
	 * posotion must already have been inflated, because its ViewHolder is read from the cached
	 * view's tag.
	 */
	final void isShowMp4(int posotion){
		ExaminationPaperModel question = examinations.get(posotion);
		if(null!=question){
			if(!"".equals(question.getVideo())){
			View view = views[posotion];
			ViewHolder holder= (ViewHolder) view.getTag();
			showMp4(holder, question.getVideo());
			}
		}
	}
	/**
	 * Hides the video container, its content layer and the loading spinner of the page. If
	 * sourcePath is neither empty nor null, it then starts playback again through showMp4.
	 */
	private void initVideoView(int posotion , String sourcePath){
		View view = views[posotion];
		
		 RelativeLayout rl_video =  (RelativeLayout) view.findViewById(R.id.rl_video);
		 RelativeLayout rl_video_in =  (RelativeLayout) view.findViewById(R.id.rl_video_in);
		 rl_video.setVisibility(View.GONE);
		 rl_video_in.setVisibility(View.GONE);
		 final ImageView showLoading = (ImageView) view.findViewById(R.id.showLoading);
		 showLoading.setVisibility(View.GONE);
		if(!"".equals(sourcePath)&&null!=sourcePath){
			ViewHolder holder = (ViewHolder) view.getTag();
			 showMp4(holder, sourcePath);
			}
           
	}
	
	
	
	 /** 初始化收藏*/
    private void initCollect() {
		  llcollect = (RelativeLayout) findViewById(R.id.llcollect);
    	  llcollect.setOnClickListener(this);
		  btncollect = (ImageView) findViewById(R.id.btncollect);
		  btncollect.setOnClickListener(this);
		 tvcollect = (TextView) findViewById(R.id.tvcollect);
		 if(null!=examinations)
		  collected(examinations.get(currentPosition));
	}
    /** 设置问题数据*/
    private void setData(){
    	String km = readPreferences("select_km1", "type");
    	if(!"".equals(km)&&null!=km){
    	this.km = km;
    	}else{
    		this.km = "1";
    	}

    	examinations = AppState.examPapers;
		
    	// Writes the initial counter in the same format that onSwitched uses, so page 0 of 25
    	// shows "1/25".
    	tvNum.setText("1" + "/" + examinations.size());
    }
    
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		 // Saves the buffered collect changes even when the activity is destroyed without going
		 // through back, home or submit.
		 oprate();
	}
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Only the first key-down of a back press is handled; auto-repeats are ignored.
    	// super.onKeyDown is never called and every key returns false, so leaving the screen
    	// depends on the finish() inside oprate.
    	if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
    		 oprate();
    	}
        return false;
    }
    /**
     * Sends the ids buffered by collected1 to the dao: collectedOk is marked as collected and
     * collectedNo is cleared. An empty builder skips its call. Each string is passed whole in a
     * single call. The method ends with finish().
     */
    private void oprate(){
	 if(collectedOk!= null&& !"".equals(collectedOk.toString()))
		      db.markCollected(collectedOk.toString());
	 if(collectedNo!=null  && !"".equals(collectedNo.toString())){
		  db.clearCollectedById(collectedNo.toString());
	 }	 
    	finish();
    }
    
    /**
     * Runs once, one second after showMp4 starts playback. If the video is not playing yet, it
     * shows the spinner and keeps the content layer invisible. Otherwise it shows the content.
     * StartMedio's onPrepared reveals the content later in either case.
     */
    class StartMp4Thread implements  Runnable {
	
	private ViewHolder holder;
	
	StartMp4Thread(ViewHolder holder){
		this.holder = holder;
    }
		@Override
		public void run() {
			if(!holder.videoView11.isPlaying()){
				holder.showLoading.setVisibility(View.VISIBLE);
		  		holder.rl_video_in.setVisibility(View.INVISIBLE);
			}else{
				holder.showLoading.setVisibility(View.GONE);
		  		holder.rl_video_in.setVisibility(View.VISIBLE);
			}
		}
		
	}
	
	 /**点击事件监听器 */
	@Override
	public void onClick(View v) {
		// Submit opens MockExaminationDoActivity and then runs oprate, which saves the collect
		// changes and finishes this screen. llcollect is also registered with this listener, but
		// its id has no case here and falls through to default.
		switch (v.getId()) {
		case R.id.btnSumit:
			startActivity(new Intent(mContext,MockExaminationDoActivity.class));
			this.oprate();
			break;
		case R.id.btncollect:
			// Toggles the collect state of the visible question only, found through
			// currentPosition.
			collected1(examinations.get(currentPosition));
			break;
		case R.id.home_as_up:
			this.oprate();
			break;
		default:
			break;
		}
	}
	/**
	    * 取得SharedPreferences保存的值
	   */
	    protected String readPreferences(String PREFS_NAME,String KEY) {
	    	SharedPreferences settings = getSharedPreferences(PREFS_NAME,
	    			Context.MODE_PRIVATE);
	    	// Returns null when the key has never been written. Callers compare with
	    	// "1".equals(...), so a missing setting counts as off.
	    	return settings.getString(KEY, null);
    }
	    /**
	       * 向SharedPreferences存值
	     */
	     protected void writePreferences(String PREFS_NAME,String KEY,String obj) {
	    	SharedPreferences settings = getSharedPreferences(PREFS_NAME,
	    			Context.MODE_PRIVATE);
	    	SharedPreferences.Editor editor = settings.edit();
	    	editor.putString(KEY, obj);
	    	// commit() writes to storage synchronously on the calling thread and returns once the
	    	// write has finished.
	    	editor.commit();
	    }
    /**
     * Toggles the question's collected flag and updates the button. The id is added to one builder
     * and removed from the other, so for each question only its last toggle is the one the dao
     * sees in oprate. Collecting and then uncollecting leaves the id only in collectedNo.
     */
    private void collected1(ExaminationPaperModel question){
	 if(null!=question){
		 if(!question.getCollected()){
			  StringUtils.addId(String.valueOf(question.getId()), collectedOk);
			  StringUtils.removeId(String.valueOf(question.getId()), collectedNo);
			  btncollect.setBackgroundResource(R.drawable.lianxi_collect_on);
			  question.setCollected(true);
			  tvcollect.setText("取消");
		 }else{
			  StringUtils.removeId(String.valueOf(question.getId()), collectedOk);
			  StringUtils.addId(String.valueOf(question.getId()), collectedNo);
			  btncollect.setBackgroundResource(R.drawable.lianxi_collect);
			  question.setCollected(false);
			  tvcollect.setText("收藏");
		 }
	 }
}
    
    /**
     * Only makes the button match the model's flag. It changes neither the flag nor the buffered
     * ids.
     */
    final void collected(ExaminationPaperModel question){

	 if(null!=question){
		 if(question.getCollected()){
			  btncollect.setBackgroundResource(R.drawable.lianxi_collect_on);
			  tvcollect.setText("取消");
		 }else{
			  btncollect.setBackgroundResource(R.drawable.lianxi_collect);
			  tvcollect.setText("收藏");
		 }
	 }
}
    
    /** 显示答案解析 */
    private void openOfExplain(View view, ExaminationPaperModel question, boolean open){
    	RelativeLayout rl_best_answer = (RelativeLayout) findViewById(R.id.rl_best_answer);
    	ViewHolder holder = (ViewHolder) view.getTag();
    	if(open){
    		holder.llb_best_answer.setVisibility(View.VISIBLE);
    		holder.rl_best_answer.setVisibility(View.VISIBLE);
    		if(null!=question){
    			holder.tv_bestanswer.setText(question.getJiaDa());
    			showStart(question, holder);
    		}
    	}else{
    		holder.rl_best_answer.setVisibility(View.INVISIBLE);
    	}
    }
    
    
    /**问题适配器*/
    class ExaminationPaperAdapter extends BaseAdapter implements View.OnClickListener{
		private Context mContext;
		private List<ExaminationPaperModel> models;
		private LayoutInflater inflater;
		private int answer = -1;
		private ExaminationPaperModel model = new ExaminationPaperModel();

		public ExaminationPaperAdapter(Context context, List<ExaminationPaperModel> votes) {
			super();
			// Keeps a reference to the list, not a copy, so getCount follows the shared AppState
			// list.
			this.models = votes;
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
			// Every item reports id 0. Nothing in the shown code relies on stable item ids.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			System.out.println("getView position = " + position);
			System.out.println("getView position object = " + views[position]);
			System.out.println("getView position page index = " + viewFlow.getSelectedItemPosition());
			final View view;
			// A cached page is returned as it is and convertView is ignored, so pages are never
			// recycled. Memory therefore grows with the number of pages visited.
			if(views[position]!=null){
				
					System.out.println("getView position return1 = " + position);
					System.out.println("getView position return2 = " + views[position]);
					return views[position];
			}else{
			  // The page is inflated with no parent. ViewFlow attaches it when the page is added.
			  view = View.inflate(mContext, R.layout.question_view,
				    		null);
			  views[position] = view;
			  ViewHolder holder = new ViewHolder();
              Log.i("||||||||||||||||||||||||||||||||||||||||||||", String.valueOf(position));
              Log.i("<<<<<<<<<<<<<<<<<<<<<<", view.toString());
              holder.llb_best_answer = (LinearLayout) view.findViewById(R.id.llb_best_answer);
              holder.tv_one_cirle = (TextView) view.findViewById(R.id.tv_one_cirle);
              holder.tv_two_cirle = (TextView) view.findViewById(R.id.tv_two_cirle);
				holder.tv_three_cirle = (TextView) view.findViewById(R.id.tv_three_cirle);
				holder.tv_four_cirle = (TextView) view.findViewById(R.id.tv_four_cirle);
				holder.tvQuestion = (TextView) view.findViewById(R.id.tvQuestion);
				holder.ivQuestion = (ImageView) view.findViewById(R.id.ivQuestion);
				holder.llQuestion = (LinearLayout) view.findViewById(R.id.llQuestion);
				holder.btnCommit = (Button) view.findViewById(R.id.btnCommit);
				// The options, the commit button and the question image all report to this
				// adapter's onClick. Each one carries the holder as its tag, so onClick can
				// recover the right page's widgets from the view that was clicked.
				holder.btnCommit.setOnClickListener(this);
				holder.llone = (RelativeLayout) view.findViewById(R.id.llone);
				holder.llone.setTag(holder);
				holder.llone.setOnClickListener(this);
				holder.tv_one_title = (TextView) view.findViewById(R.id.tv_one_title);
				holder.lltwo =  (RelativeLayout) view.findViewById(R.id.lltwo);
				holder.lltwo.setTag(holder);
				holder.lltwo.setOnClickListener(this);
				holder.tv_two_title = (TextView) view.findViewById(R.id.tv_two_title);
				holder.llthree =  (RelativeLayout) view.findViewById(R.id.llthree);
				holder.llthree.setTag(holder);
				holder.llthree.setOnClickListener(this);
				holder.tv_three_title = (TextView) view.findViewById(R.id.tv_three_title);
				holder.llfour = (RelativeLayout) view.findViewById(R.id.llfour);
				holder.llfour.setTag(holder);
				holder.llfour.setOnClickListener(this);
				holder.tv_four_title = (TextView) view.findViewById(R.id.tv_four_title);
				holder.rl_right = (RelativeLayout) view.findViewById(R.id.rl_right);
				 holder.question_right_txt = (TextView) view.findViewById(R.id.question_right_txt);
				 holder.rl_wrong = (RelativeLayout) view.findViewById(R.id.rl_wrong);
				holder.question_wrong_txt1 = (TextView) view.findViewById(R.id.question_wrong_txt1);
				holder.rl_best_answer = (RelativeLayout) view.findViewById(R.id.rl_best_answer);
				holder.tv_bestanswer = (TextView) view.findViewById(R.id.tv_bestanswer);
				holder.iv_star_1_on = (ImageView) view.findViewById(R.id.iv_star_1_on);
				holder.iv_star_2_on = (ImageView) view.findViewById(R.id.iv_star_2_on);
				holder.iv_star_3_on = (ImageView) view.findViewById(R.id.iv_star_3_on);
				holder.iv_star_4_on = (ImageView) view.findViewById(R.id.iv_star_4_on);
				holder.iv_star_5_on = (ImageView) view.findViewById(R.id.iv_star_5_on);
				holder.tv_question_type = (TextView) view.findViewById(R.id.tv_question_type);
				holder.btnCommit.setTag(holder);
				
				// The root tag is what isShowMp4, initVideoView and openOfExplain read to reach
				// this page's holder.
				view.setTag(holder);
				holder.ivQuestion.setOnClickListener(this);
				holder.ivQuestion.setTag(holder);
				  holder.rl_video =  (RelativeLayout) view.findViewById(R.id.rl_video);
				  holder.rl_video_in =  (RelativeLayout) view.findViewById(R.id.rl_video_in);
				  holder.videoView11 = (MyVideoView) view.findViewById(R.id.videoView11);
				    holder.showLoading = (ImageView) view.findViewById(R.id.showLoading);
			    ExaminationPaperModel  question = new ExaminationPaperModel();
				question  = models.get(position);
				if(null!=question){
					
					holder.tvQuestion.setText(question.getQuestion());
					if(null!=question.getChoice1())
					holder.tv_one_title.setText(question.getChoice1());
					if(null!=question.getChoice2())
					holder.tv_two_title.setText(question.getChoice2());
					// The fourth option becomes visible only when both choice 3 and choice 4 are
					// non-null, because the choice-4 check sits inside the choice-3 check.
					if (null!=question.getChoice3()) {
						holder.tv_three_title.setText(question.getChoice3());
						if (null!=question.getChoice4()) {
							holder.llfour.setVisibility(View.VISIBLE);
							holder.tv_four_title.setText(question.getChoice4());
						}
					} 
					// A picture takes priority over a video. Without a picture, a non-empty video
					// name is passed to startSound, which opens it as an asset file. Any failure
					// inside startSound is caught and dropped.
					if("".equals(question.getPic())||null==question.getPic()){
						if(!"".equals(question.getVideo())&&null!=question.getVideo()){
							startSound(question.getVideo());
						}
					}else{
						holder.ivQuestion.setVisibility(View.VISIBLE);		
						ZIP.showImage(mContext, question.getPic(), holder.ivQuestion);
					}
					
				}
				 // Runs after the choice texts are filled in, so a true/false question ends up
				 // with its fixed "correct/wrong" labels instead of the model's choices.
				 showAswer(question,holder);
				showStart(question,holder);
				holder.llone.setBackgroundResource(R.drawable.xinxi_selector);
				holder.lltwo.setBackgroundResource(R.drawable.xinxi_selector);
				holder.llthree.setBackgroundResource(R.drawable.xinxi_selector);
         	    // A new page starts with the right, wrong and explanation panels hidden and the
         	    // normal title background. Grading later reveals them.
         	    holder. rl_right.setVisibility(View.INVISIBLE);
         	    holder.rl_wrong.setVisibility(View.INVISIBLE);
         	    holder.rl_best_answer.setVisibility(View.INVISIBLE);
         	    holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_nomal_bg);

			}
			return view;
		}
		
		/**
		 * Type 1 (true/false) relabels options one and two and hides options three and four. Type
		 * 3 (multiple) shows the commit button. Type 2 only sets the label, and any other type
		 * leaves the page unchanged.
		 */
		private void showAswer(ExaminationPaperModel question,
				ViewHolder holder) {
			if(null!=question){
				int i = question.getType();
				switch (i) {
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
		 * Holds references to one page's widgets. It is stored as the tag of the page root and of
		 * each clickable child.
		 */
		class ViewHolder {
		
			TextView tv_one_cirle;
			TextView tv_two_cirle;
			TextView tv_three_cirle;
			TextView tv_four_cirle;
			TextView tvQuestion;
			ImageView ivQuestion;
			LinearLayout llQuestion;
			Button btnCommit;
			RelativeLayout llone;
			TextView tv_one_title;
			RelativeLayout lltwo;
			TextView tv_two_title;
			RelativeLayout llthree;
			TextView tv_three_title;
			RelativeLayout llfour;
			TextView tv_four_title;
			RelativeLayout rl_right;
			TextView  question_right_txt;
			RelativeLayout rl_wrong;
			TextView question_wrong_txt1;
			RelativeLayout rl_best_answer;
			TextView tv_bestanswer;
			ImageView iv_star_1_on;
			ImageView iv_star_2_on;
			ImageView iv_star_3_on;
			ImageView iv_star_4_on;
			ImageView iv_star_5_on;
			TextView tv_question_type;
			LinearLayout llb_best_answer;
			  RelativeLayout rl_video;//视频层
			    RelativeLayout rl_video_in;//视频内容层
			    MyVideoView videoView11;
			    ImageView showLoading;//显示视频加载
			
		}

		@Override
		public void onClick(View v) {
			// Taps that arrive while the ViewFlow is still scrolling are ignored, so a swipe
			// cannot grade a question by accident.
			if(viewFlow.getIsScrolling())
				return;
			
			final ViewHolder holder = (ViewHolder) v.getTag();
			ExaminationPaperModel question = examinations.get(currentPosition);
			answer = question.getAnswerTrue();
			
	    	// The number of decimal digits in the stored answer decides the grading path. An
	    	// answer of 3 has one digit and is graded here as a single answer. An answer of 134
	    	// has three digits and goes to muchChoice. A negative value such as -1 has length 2
	    	// and would also go to muchChoice.
	    	int  answer_type = String.valueOf(answer).length();
			if(answer_type ==1){
				switch (v.getId()) {
				case R.id.llone:
					// Grading happens only while the question is unanswered ("ok"). Setting the
					// flag to "no" afterwards makes later taps on this page do nothing.
					if ("ok".equals(question.getClicked())) {
						holder.llone.setBackgroundColor(mContext.getResources().getColor(R.color.item_down));
						/*
						 "A" : "1" ,
						"B" : "2" ,
						"C" : "3" ,
						"D" : "4" ,*/
				    	
						if(answer ==1){
							holder.tv_one_cirle.setText("");
							holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
							holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
							// Both type1 checks together always schedule exactly one timer. type1
							// only decides whether it is scheduled before or after the sound and
							// the score update.
							String type1 = readPreferences("set_question","type1");
							if("1".equals(type1)){
							startTimeTask();
							}
					    	String type3 = readPreferences("set_question","type3");
							if("1".equals(type3)){
							startSound("beep.mp3");
							}
							rightCore = rightCore +1;  
							if(relativeLayout!=null){
								relativeLayout.setVisibility(View.GONE);
							}
							if(!"1".equals(type1)){
							startTimeTask();
							}
							
					    }else if(answer ==2){
							// A wrong pick marks the tapped option wrong and the correct option
							// right, colours the question title as wrong, shows the explanation,
							// and still moves to the next page after one second.
							holder.tv_one_cirle.setText("");
							holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
							holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);
							holder.tv_two_cirle.setText("");
							holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
							holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
							holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
					    	String type3 = readPreferences("set_question","type3");
							if("1".equals(type3)){
								startSound("wrong.ogg");
								}
							
							errorCore = errorCore+1;
							holder.tv_bestanswer.setText(question.getJiaDa());
							holder.rl_best_answer.setVisibility(View.VISIBLE);
							if(relativeLayout!=null){
								relativeLayout.setVisibility(View.GONE);
							}
							startTimeTask();
					
					    }else if(answer ==3){		
							holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);

							holder.tv_one_cirle.setText("");
							holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
							holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);
							holder.tv_three_cirle.setText("");
							holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
							holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
					    	String type3 = readPreferences("set_question","type3");

							if("1".equals(type3)){
							startSound("wrong.ogg");
							}
							errorCore = errorCore+1;
							holder.tv_bestanswer.setText(question.getJiaDa());
							holder.rl_best_answer.setVisibility(View.VISIBLE);
							if(relativeLayout!=null){
								relativeLayout.setVisibility(View.GONE);
							}
							startTimeTask();
							
							}else if(answer ==4){
							holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
								
							
							holder.tv_one_cirle.setText("");
							holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
							holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);
							holder.tv_four_cirle.setText("");
							holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
							holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
					    	String type3 = readPreferences("set_question","type3");
					    
							if("1".equals(type3)){
							startSound("wrong.ogg");
							}
							errorCore = errorCore+1;
							holder.tv_bestanswer.setText(question.getJiaDa());
							holder.rl_best_answer.setVisibility(View.VISIBLE);
							if(relativeLayout!=null){
								relativeLayout.setVisibility(View.GONE);
							}
							startTimeTask();
							
						}
						// This runs even when the answer is not 1 to 4. In that case no option is
						// marked, yet the question is still locked as answered.
						setdisable(holder);
						question.setClicked("no");
					}	
					Log.i(">>>>>>>>>>>>>>>>>llone", "llone");
				
					break;
				case R.id.lltwo:
					if ("ok".equals(question.getClicked())) {
						holder.lltwo.setBackgroundColor(mContext.getResources().getColor(R.color.item_down));
						
						if(answer ==1){
							holder.tv_two_cirle.setText("");
							holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
							holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);
							holder.tv_one_cirle.setText("");
							holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
							holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
							holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
					    	String type3 = readPreferences("set_question","type3");
							if("1".equals(type3)){
								startSound("wrong.ogg");
								}
							errorCore = errorCore+1;
							holder.tv_bestanswer.setText(question.getJiaDa());
							holder.rl_best_answer.setVisibility(View.VISIBLE);
							if(relativeLayout!=null){
								relativeLayout.setVisibility(View.GONE);
							}
							startTimeTask();
							
							}else if(answer ==2){
							holder.tv_two_cirle.setText("");
							holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
							holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
							String type1 = readPreferences("set_question","type1");
							if("1".equals(type1)){
							startTimeTask();
							}
					    	String type3 = readPreferences("set_question","type3");
							if("1".equals(type3)){
							startSound("beep.mp3");
							}
							rightCore = rightCore +1;  	
							if(relativeLayout!=null){
								relativeLayout.setVisibility(View.GONE);
							}
							if(!"1".equals(type1)){
							startTimeTask();
							}
						
							}else if(answer ==3){
							holder.tv_two_cirle.setText("");
						
							holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
							holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);
							holder.tv_three_cirle.setText("");
							holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
							holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
							holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
					    	String type3 = readPreferences("set_question","type3");
							if("1".equals(type3)){
								startSound("wrong.ogg");
								}
							
							holder.tv_bestanswer.setText(question.getJiaDa());
							holder.rl_best_answer.setVisibility(View.VISIBLE);
							errorCore = errorCore +1;  
							if(relativeLayout!=null){
								relativeLayout.setVisibility(View.GONE);
							}
							startTimeTask();
							
						}else if(answer ==4){
							holder.tv_two_cirle.setText("");
							holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
							holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);
							holder.tv_four_cirle.setText("");
							holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
							holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
							holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
					    	String type3 = readPreferences("set_question","type3");
							if("1".equals(type3)){
								startSound("wrong.ogg");
								}
							holder.tv_bestanswer.setText(question.getJiaDa());
							holder.rl_best_answer.setVisibility(View.VISIBLE);
							errorCore = errorCore +1;
							if(relativeLayout!=null){
								relativeLayout.setVisibility(View.GONE);
							}
							startTimeTask();
						}
						setdisable(holder);
						question.setClicked("no");
					}
					Log.i(">>>>>>>>>>>>>>>>>lltwo", "lltwo");
					break;
				case R.id.llthree:
					if ("ok".equals(question.getClicked())) {
						holder.llthree.setBackgroundColor(mContext.getResources().getColor(R.color.item_down));
					
						if(answer ==1){
							holder.tv_three_cirle.setText("");
							holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
							holder.tv_three_cirle.setBackgroundResource(R.drawable.wrong);
							holder.tv_one_cirle.setText("");
							holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
							holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
							holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
					    	String type3 = readPreferences("set_question","type3");
							if("1".equals(type3)){
								startSound("wrong.ogg");
								}
							errorCore = errorCore+1;
							holder.tv_bestanswer.setText(question.getJiaDa());
							holder.rl_best_answer.setVisibility(View.VISIBLE);
							if(relativeLayout!=null){
								relativeLayout.setVisibility(View.GONE);
							}
							startTimeTask();
							
					}else if(answer ==2){
							holder.tv_three_cirle.setText("");
							holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
							holder.tv_three_cirle.setBackgroundResource(R.drawable.wrong);
							holder.tv_two_cirle.setText("");
							holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
							holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
							holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
					    	String type3 = readPreferences("set_question","type3");
							if("1".equals(type3)){
								startSound("wrong.ogg");
								}
							holder.tv_bestanswer.setText(question.getJiaDa());
							holder.rl_best_answer.setVisibility(View.VISIBLE);
							errorCore = errorCore +1;
							if(relativeLayout!=null){
								relativeLayout.setVisibility(View.GONE);
							}
							startTimeTask();
							
					}else if(answer ==3){
						holder.tv_three_cirle.setText("");
						holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
						holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
				    	String type3 = readPreferences("set_question","type3");
						if("1".equals(type3)){
						startSound("beep.mp3");
						}	
						rightCore = rightCore +1;
						if(relativeLayout!=null){
							relativeLayout.setVisibility(View.GONE);
						}
						startTimeTask();
							
					}else if(answer ==4){
						holder.tv_three_cirle.setText("");
						holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
						holder.tv_three_cirle.setBackgroundResource(R.drawable.wrong);
						holder.tv_four_cirle.setText("");
						holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
						holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
						holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
				    	String type3 = readPreferences("set_question","type3");
						if("1".equals(type3)){
							startSound("wrong.ogg");
							}
						
						holder.tv_bestanswer.setText(question.getJiaDa());
						holder.rl_best_answer.setVisibility(View.VISIBLE);

						errorCore = errorCore +1;
						if(relativeLayout!=null){
							relativeLayout.setVisibility(View.GONE);
						}
						startTimeTask();
					}
					setdisable(holder);

					question.setClicked("no");
					}
					Log.i(">>>>>>>>>>>>>>>>>llthree", "llthree");
					break;
				case R.id.llfour:
					if ("ok".equals(question.getClicked())) {
						holder.llfour.setBackgroundColor(mContext.getResources().getColor(R.color.item_down));
						
						if(answer ==1){
							holder.tv_four_cirle.setText("");
							holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
							holder.tv_four_cirle.setBackgroundResource(R.drawable.wrong);
							holder.tv_one_cirle.setText("");
							holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
							holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
							holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
					    	String type3 = readPreferences("set_question","type3");
							if("1".equals(type3)){
								startSound("wrong.ogg");
								}
							
							holder.tv_bestanswer.setText(question.getJiaDa());
							holder.rl_best_answer.setVisibility(View.VISIBLE);
							errorCore = errorCore +1;
							if(relativeLayout!=null){
								relativeLayout.setVisibility(View.GONE);
							}
							startTimeTask();
							
					}else if(answer ==2){
							holder.tv_four_cirle.setText("");
							holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
							holder.tv_four_cirle.setBackgroundResource(R.drawable.wrong);
							holder.tv_two_cirle.setText("");
							holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
							holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
							holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
					    	String type3 = readPreferences("set_question","type3");
							if("1".equals(type3)){
								startSound("wrong.ogg");
								}
							
							holder.tv_bestanswer.setText(question.getJiaDa());
							holder.rl_best_answer.setVisibility(View.VISIBLE);
							errorCore = errorCore +1;
							if(relativeLayout!=null){
								relativeLayout.setVisibility(View.GONE);
							}
							startTimeTask();
							
					}else if(answer ==3){
						holder.tv_four_cirle.setText("");
						holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
						holder.tv_four_cirle.setBackgroundResource(R.drawable.wrong);
						holder.tv_three_cirle.setText("");
						holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
						holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
						holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
				    	String type3 = readPreferences("set_question","type3");
						if("1".equals(type3)){
							startSound("wrong.ogg");
							}
						
						holder.tv_bestanswer.setText(question.getJiaDa());
						holder.rl_best_answer.setVisibility(View.VISIBLE);
						errorCore = errorCore +1;
						if(relativeLayout!=null){
							relativeLayout.setVisibility(View.GONE);
						}
						startTimeTask();
						
					}else if(answer ==4){
						holder.tv_four_cirle.setText("");
						holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
						holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
						String type1 = readPreferences("set_question","type1");
						if("1".equals(type1)){
						startTimeTask();
						}
				    	String type3 = readPreferences("set_question","type3");
						if("1".equals(type3)){
						startSound("beep.mp3");
						}
						
						rightCore = rightCore +1;
						if(relativeLayout!=null){
							relativeLayout.setVisibility(View.GONE);
						}
						if(!"1".equals(type1)){
						startTimeTask();
						}
					}
					setdisable(holder);
					question.setClicked("no");
					}
					Log.i(">>>>>>>>>>>>>>>>>llthree", "llthree");
					break;
				  default:
					  break;
				}
				
			}else{
					muchChoice(holder, question, v);
			}
			// The image check comes after both grading paths and does not depend on the clicked
			// flag, so the enlarged picture can still be opened after the question has been
			// answered.
			if(v.getId()==R.id.ivQuestion){
				showQuestionImage(holder,question);
			}
		
	}

	}
	
	/**
	 * Created on the main thread as an activity field, so handleMessage runs on the UI thread. The
	 * TimerTasks run on a timer thread and send messages here instead of touching views
	 * themselves. Message 1 comes from startTimeTask, message 2 from jumpTimeTask, and message 3
	 * sets mCanTouch.
	 */
	Handler handler = new Handler(){  
	    @Override  
	    public void handleMessage(Message msg) {  
	        super.handleMessage(msg);  
	       switch (msg.what) {
	       case 1:
	    		tvNum.setText((num+1)+"/" + examinations.size());
				// Moves one page past currentPosition. onSwitched then updates currentPosition and
				// the counter for the new page.
				viewFlow.setSelection(currentPosition+1);
				// Cancels the timer stored in the field. Each call to startTimeTask or
				// jumpTimeTask replaces that field.
				timer.cancel();
	    	   break;
	       case 2:
	    		viewFlow.setSelection(num);
				timer.cancel();
	    	   break;
	       
	       case 3:
	    	   mCanTouch = true;
	    	   break;
	       default:
	    	   break;
	       }
	       

	    }  

	};  

	

	private void showMp4(final ViewHolder holder,String sourcePath) {
		holder.rl_video_in.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		if(BitmapUtil.getViewoR(sourcePath)!=0){
		String uri = "android.resource://" + this.getPackageName() + "/" + BitmapUtil.getViewoR(sourcePath);
		if(holder!=null){
			holder.showLoading.setVisibility(View.VISIBLE);
			
			if(holder.rl_video!=null){
				holder.rl_video.setVisibility(View.VISIBLE);
	        holder.rl_video_in.setVisibility(View.GONE);
			}
			holder.videoView11.setVideoPath(uri);
			StartMedio startMedio = new StartMedio(this,holder);
		holder.videoView11.setOnPreparedListener(startMedio);
		holder.videoView11.start();
		
		  holder.videoView11.setVisibility(View.VISIBLE);
		  holder.videoView11.setVideoScale(800, 500);
		
		// Stores the runnable in thread, and the view and container in videoView1 and
		// relativeLayout, so that onSwitched can cancel and hide them when the page changes.
		startVideoHandler1.postDelayed(thread = new StartMp4Thread(holder), 1000);
		videoView1 = holder.videoView11;
		 relativeLayout = holder.rl_video;
		}
		}
	}
 /**
  * Holds the video container of the page that last played a video. Every grading path hides it.
  */
 RelativeLayout  relativeLayout ;
    /**
     * Once the player is ready, it loops the video and swaps the loading spinner for the video
     * content layer.
     */
    class StartMedio implements MediaPlayer.OnPreparedListener {
    	
    	private ViewHolder holder;
    	
    	StartMedio(MockExaminationErrorActivity livePlayBack,ViewHolder holder){
    		this.holder = holder;
    	}
		@Override
		public void onPrepared(MediaPlayer mp) {
			//持续循环播放
			mp.setLooping(true); 
		  			holder.showLoading.setVisibility(View.GONE);
		  		holder.rl_video_in.setVisibility(View.VISIBLE);
			
		}
    	
    }
   
    
    private void showQuestionImage(ViewHolder holder,ExaminationPaperModel question){
		 AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		 // The dialog is shown before its window content is replaced, because the dialog's window
		 // content must be set only after show().
		 AlertDialog alertDialog = builder.create();
		 alertDialog.show();
		 
		Window window = alertDialog.getWindow();
		
		 window.setContentView(R.layout.imageshower);
    	WindowManager wm1 = getWindowManager();
		 window_width = wm1.getDefaultDisplay().getWidth();
		 window_height = wm1.getDefaultDisplay().getHeight();
		 dragImageView= (DragImageView) window.findViewById(R.id.big_image);
		 // The picture is loaded from local storage under AppState.currentUrl, not from assets. If
		 // it cannot be loaded, the dialog stays open with no image.
		 String sourcePath = AppState.currentUrl+"mylovercar_question_imgss/"+question.getPic();
		 Bitmap bitmap = ZIP.getLoacalBitmap(sourcePath);
		 	if(bitmap!=null){
		 		// The image is scaled to leave margins. On a 1080x1920 display it is fitted to
		 		// 980x1710.
		 		bitmap = BitmapUtil.big(bitmap, window_width-100,window_height-200-10);
		 		dragImageView.setImageBitmap(bitmap);
		 		  dragImageView.setmActivity(MockExaminationErrorActivity.this); 
		 	       
		 	        state_height = 0;
		 	        viewTreeObserver = dragImageView.getViewTreeObserver();
		 	       viewTreeObserver.addOnGlobalLayoutListener(    new ViewTreeObserver.OnGlobalLayoutListener(){  
		 	    	 public void onGlobalLayout() {  
		 	    		 // state_height is reset to 0 for each opened picture and set on its first
		 	    		 // layout, so this measurement runs once per picture, not on every layout pass. The status bar height is
		 	    		 // frame.top of the visible display frame, and the image view gets the
		 	    		 // rest of the screen height, e.g. 1920 - 72 = 1848 px.
		 	    		 if( state_height == 0 ){  
		 	                 // 获取状况栏高度     
		 	    			Rect frame = new Rect();
		 	    			MockExaminationErrorActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		 	    			state_height = frame.top;  
		 	    			dragImageView.setScreen_H(window_height - state_height);
		 	    			dragImageView.setScreen_W(window_width  );
		 	    			
		 	                 
		 	            }  
		 	         }  
		 	     }); 
		 	}
    }
    /** 多选答案处理*/
	private  void muchChoice(ViewHolder holder , ExaminationPaperModel question , View v){
		/** 正确答案 */
	  	String answerTrue = String.valueOf(question.getAnswerTrue());

		switch (v.getId()) {
	       case R.id.llone:
				if ("ok".equals(question.getClicked())) {
					if (!clicked1) {
						// A tap adds the option's digit and a second tap removes it again. Commit
						// is enabled only when at least two options are picked: "3" keeps it grey,
						// "31" turns it green.
						strs += "1";
						holder.llone.setBackgroundColor(mContext.getResources().getColor(R.color.item_down));
						clicked1 = true;
					} else {
						strs = StringUtils.removeStr(strs, "1");
						holder.llone.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
						clicked1 = false;
					}
					if (strs.length() >=2) {
						holder.btnCommit.setEnabled(true);
						holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_green);
					} else {
						holder.btnCommit.setEnabled(false);
						holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_grey);
					}
				}
				break;
	       case R.id.lltwo:
				if ("ok".equals(question.getClicked())) {
					if (!clicked2) {
						strs += "2";
						holder.lltwo.setBackgroundColor(mContext.getResources().getColor(R.color.item_down));
						clicked2 = true;
					} else {
						strs = StringUtils.removeStr(strs, "2");
						holder.lltwo.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
						clicked2 = false;
					}
					if (strs.length() >= 2) {
						holder.btnCommit.setEnabled(true);
						holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_green);
					} else {
						holder.btnCommit.setEnabled(false);
						holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_grey);
					}
				}
				break;
	       case R.id.llthree:
				if ("ok".equals(question.getClicked())) {
					if (!clicked3) {
						strs += "3";
						holder.llthree.setBackgroundColor(mContext.getResources().getColor(R.color.item_down));
						clicked3 = true;
					} else {
						strs = StringUtils.removeStr(strs, "3");
						holder.llthree.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
						clicked3 = false;
					}
					if (strs.length() >= 2) {
						holder.btnCommit.setEnabled(true);
						holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_green);
					} else {
						holder.btnCommit.setEnabled(false);
						holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_grey);
					}
				}		
				break;
	       case R.id.llfour:
				if ("ok".equals(question.getClicked())) {
					if (!clicked4) {
						strs += "4";
						holder.llfour.setBackgroundColor(mContext.getResources().getColor(R.color.item_down));
						clicked4 = true;
					} else {
						strs = StringUtils.removeStr(strs, "4");
						holder.llfour.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
						clicked4 = false;
					}
					if (strs.length() >= 2) {
						holder.btnCommit.setEnabled(true);
						holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_green);
					} else{
						holder.btnCommit.setEnabled(false);
						holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_grey);
				     }
				}
				break;
	       case R.id.btnCommit:
	    	 // Restarts the page's video when an answer is committed, with a darker background
	    	 // behind it.
	    	 holder.rl_video_in.setBackgroundColor(mContext.getResources().getColor(R.color.videoview_bg));
	    	isShowMp4(currentPosition);
	    	  // Sorting makes tap order irrelevant. A pick of "31" against an answer of 13
	    	  // compares "13" with "13" and is counted as right.
	    	  if(StringUtils.sortDigits(this.strs).equals(StringUtils.sortDigits(answerTrue))){
		    		   //正确时执行
		    		   showRightQuestion(holder, answerTrue);
		    		   question.setClicked("no");
		    		   holder.btnCommit.setVisibility(View.GONE);
		    	 }else{
		    		 //错误时执行
		    		 showErrorQuestion(holder, question, answerTrue, strs);
		    		 question.setClicked("no");
		    		 holder.btnCommit.setVisibility(View.GONE);
		    	 }
	    	  // After grading, the shared selection state is cleared and touch listeners are
	    	  // removed. The question is already marked "no", so later taps on its options do
	    	  // nothing.
	    	  clicked1 = false;
	  		  clicked2 = false;
	  		  clicked3 = false;
	  		  clicked4 = false;
	  		  setdisable(holder);
	  		  strs = "";
				break;
		}
	}
	/**
	 * Marks every digit of the answer as right. The scoring, sound and single timer follow the
	 * same type1 ordering as the single-answer path.
	 */
	private void showRightQuestion(ViewHolder holder , String answerTrue){
		if(answerTrue.contains("1")){
			holder.tv_one_cirle.setText("");
			holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
			holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
		}
		if(answerTrue.contains("2")){
			holder.tv_two_cirle.setText("");
			holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
			holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
		}
		if(answerTrue.contains("3")){
			holder.tv_three_cirle.setText("");
			holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
			holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
		}
		if(answerTrue.contains("4")){
			holder.tv_four_cirle.setText("");
			holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
			holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
		}
		String type1 = readPreferences("set_question","type1");
		if("1".equals(type1)){
			startTimeTask();
		}
		String type3 = readPreferences("set_question","type3");
		if("1".equals(type3)){
			startSound("beep.mp3");
		}
		rightCore ++;
		if(relativeLayout!=null){
			relativeLayout.setVisibility(View.GONE);
		}
		if(!"1".equals(type1)){
			startTimeTask();
		}
	}
	/**
	 * Handles each option in one of three ways: correct and picked gets the right icon; correct
	 * but not picked gets only the right title colour; picked but wrong gets the wrong icon.
	 * Options that are neither correct nor picked are left alone. For answer "134" with pick "12",
	 * option 1 is marked right, option 2 wrong, and options 3 and 4 only get the right colour.
	 */
	private void showErrorQuestion(ViewHolder holder,ExaminationPaperModel question , String answerTrue , String strs){
		holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
		if(answerTrue.contains("1")&&strs.contains("1")){
			holder.tv_one_cirle.setText("");
			holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
			holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
		}else if(answerTrue.contains("1")&&!strs.equals("1")){
			holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
		}else if(!answerTrue.contains("1")&&strs.contains("1")){
			holder.tv_one_cirle.setText("");
			holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
			holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);
		}
		
		if(answerTrue.contains("2")&&strs.contains("2")){
			holder.tv_two_cirle.setText("");
			holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
			holder.tv_two_cirle.setBackgroundResource(R.drawable.right);
		}else if(answerTrue.contains("2")&&!strs.equals("2")){
			holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
		}else if(!answerTrue.contains("2")&&strs.contains("2")){
			holder.tv_two_cirle.setText("");
			holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
			holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);
		}
		
		if(answerTrue.contains("3")&&strs.contains("3")){
			holder.tv_three_cirle.setText("");
			holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
			holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
		}else if(answerTrue.contains("3")&&!strs.equals("3")){
			holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
		}else if(!answerTrue.contains("3")&&strs.contains("3")){
			holder.tv_three_cirle.setText("");
			holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
			holder.tv_three_cirle.setBackgroundResource(R.drawable.wrong);
		}
		
		if(answerTrue.contains("4")&&strs.contains("4")){
			holder.tv_four_cirle.setText("");
			holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
			holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
		}else if(answerTrue.contains("4")&&!strs.equals("4")){
			holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
		}else if(!answerTrue.contains("4")&&strs.contains("4")){
			holder.tv_four_cirle.setText("");
			holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
			holder.tv_four_cirle.setBackgroundResource(R.drawable.wrong);
		}
		//如果取消声音则去掉错误答案声音
		String type3 = readPreferences("set_question","type3");
		if("1".equals(type3)){
			startSound("wrong.ogg");
		}
		//显示答案解析
		holder.tv_bestanswer.setText(question.getJiaDa());
		holder.rl_best_answer.setVisibility(View.VISIBLE);
		errorCore ++;
		if(relativeLayout!=null){
			relativeLayout.setVisibility(View.GONE);
		}
		startTimeTask();
	}
    Timer timer;//定时器定义
    /**
     * Creates a daemon Timer that fires once after 1000 ms and sends message 1, which moves to the
     * next page. Each call replaces the timer field, and a timer replaced before it fires still
     * sends its message.
     */
    private void startTimeTask(){
		  timer = new Timer(true); //定义定时器，后台运行true
			TimerTask timerTaskCD = new TimerTask(){  
			        @Override 
			        public void run() {
			        	Message message = new Message();
						message.what=1;
						handler.sendMessage(message);
			        }  
			    };//定义定时任务
			 timer.schedule(timerTaskCD,  1000);
		  }
    /**
     * Works like startTimeTask but sends message 2, which selects page num instead of the next
     * page.
     */
    private void jumpTimeTask(){
		  timer = new Timer(true); //定义定时器，后台运行true
			TimerTask timerTaskCD = new TimerTask(){  
			        @Override 
			        public void run() {
			        	Message message = new Message();
						message.what=2;
						handler.sendMessage(message);
			        }  
			    };//定义定时任务
			    
			 timer.schedule(timerTaskCD,  1000);
		  }
    
  
	  
    /**
     * The cases fall through on purpose, since there are no breaks. Difficulty d sets stars d+1 to
     * 5 to the star drawable: difficulty 2 sets stars 3, 4 and 5. Difficulty 5, 0 or any other
     * value changes no star.
     */
    private void showStart(ExaminationPaperModel question , final ViewHolder holder){
		int starts = 0;
		if(null!=question){
			starts = question.getDifficulty();
			 switch (starts) {
			case 1:
				holder.iv_star_2_on.setBackgroundResource(R.drawable.star);
			case 2:
				holder.iv_star_3_on.setBackgroundResource(R.drawable.star);
			case 3:
				holder.iv_star_4_on.setBackgroundResource(R.drawable.star);
			case 4:
				holder.iv_star_5_on.setBackgroundResource(R.drawable.star);
			case 5:
				break;

			default:
				break;
			}
			 
		}
	}
    /**播放assets中的提示音*/
	private void startSound(String rightOrWrong){
		// openFd works only on assets stored uncompressed. A missing or compressed asset throws,
		// and the empty catch means no sound plays. A player that does start releases itself when
		// playback completes.
		AssetManager am = getAssets();
		  //path第一个字符没有“/”  
		  try {  
		     AssetFileDescriptor afd = am.openFd(rightOrWrong);  
		     MediaPlayer mp = new MediaPlayer();  
		     mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),afd.getLength());  
		     afd.close();
		     mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		    	 @Override
		    	 public void onCompletion(MediaPlayer player) {
		    		 player.release();
		    	 }
		     });
		     mp.prepare();
		     mp.start();  
		  } catch (Exception e) {  			}
	}
	/**
	 * Decodes an asset into a Bitmap and returns null if the asset cannot be opened. The stream is
	 * closed in finally on every path.
	 */
	private Bitmap getBitMap(String sourcePath){
		  InputStream in = null;
		  Bitmap bitmap = null;
		  try {
		   in = getAssets().open(sourcePath);
		   bitmap = BitmapFactory.decodeStream(in);
		  } catch (IOException e) {
		   e.printStackTrace();
		  } finally {
		   try {
		    if (in != null) {
		     in.close();
		    }
		   } catch (IOException e) {
		    e.printStackTrace();
		   }
		  }
		  return bitmap;
		 }
    
    /**
     * In full-screen mode, the video is stretched to the screen size. In default mode, it is
     * fitted inside the screen minus 25 px while keeping its aspect ratio. Comparing the cross
     * products avoids division by zero. On a 1080x1920 screen, the box is 1080x1895. A 1280x720
     * video is wider than that box, so the height becomes 1080*720/1280 = 607, giving 1080x607. If
     * either video size is 0, the full box is used.
     */
    private  void setVideoScale(int flag,MyVideoView videoView1) {
    	videoView1.getLayoutParams();
       switch (flag) {
       case SCREEN_FULL:
    	   videoView1.setVideoScale(screenWidth, screenHeight);
       	// 全屏显示
    	   this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
               break;
       case SCREEN_DEFAULT:
       	int videoWidth = videoView1.getVideoWidth();
       	int videoHeight = videoView1.getVideoHeight();
       	int width = screenWidth;
       	int height = screenHeight - 25;
       	if (videoWidth > 0 && videoHeight > 0) {
			if ( videoWidth * height  > width * videoHeight ) 
			{
			    height = width * videoHeight / videoWidth;
			} 
			else if ( videoWidth * height  < width * videoHeight ) 
			{
			    width = height * videoWidth / videoHeight;
			}
       	}
       
           videoView1.setVideoScale(width, height);
       	// 退出全屏
    	   this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
               break;
  	  }
}
    
    private final static int SCREEN_FULL = 0;// 全屏
	private final static int SCREEN_DEFAULT = 1;// 默认大小
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	private static String CARTYPE = "c1c2";
	/** 科目*/
	private String km = "1";
    private String ttitleDesc ="";
	private TextView title;
	/**
	 * Buffer the ids that collected1 toggles during this visit. oprate writes them to the dao in
	 * one go when the screen is left.
	 */
	private StringBuilder collectedOk = new StringBuilder();
	private StringBuilder collectedNo = new StringBuilder();
	private String jumDesc = "错题超过10分，自动提交试卷";
	private boolean isCount = true;
}
