/*
 * Runs a timed mock exam: getData picks a car-type code and a subject code from preferences,
 * starts a countdown whose length depends on both, and loads the question list from QuestionDao.
 * Each question is a cached page in a ViewFlow built by the inner adapter. Single-answer questions
 * are graded on the first option tap; multi-answer ones collect taps and are graded on commit.
 * Grading updates the right and wrong counts and the wrong-id list. One second after each graded
 * answer a timer re-checks the error count, which opens the auto-submit dialog at ten wrong
 * answers, and may turn to the next page. Submitting stores the elapsed time and wrong questions
 * in AppState and opens ResultActivity, and every exit ends in oprate, which writes collection
 * changes to the database.
 */
package com.jaldatia.question;

import android.app.AlertDialog;
import android.app.Dialog;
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

import com.jaldatia.BaseActivity;
import com.jaldatia.adapter.ExamPaperNumberAdapter;
import com.jaldatia.model.ExaminationPaperModel;
import com.jaldatia.utils.AdvancedCountdownTimer;
import com.jaldatia.utils.BitmapUtil;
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

import org.taptwo.android.widget.ViewFlow;

/**
 * 模拟考试
 */
public class MockExaminationDoActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Index of the page on screen, changed only by onSwitched. The adapter's onClick grades
	 * against examinations.get(currentPosition) rather than the tapped view's position, so grading
	 * relies on the tapped page being the current one.
	 */
	int currentPosition=0;//当前正在做第几题
	private ImageView btnModel;
	private RelativeLayout llModel,llcollect,llcollect1,llSumit1,llModel1;
	private LinearLayout llNum;
	private TextView title;
	TextView tvNum;
	private Button home,btnNum;
	boolean mCanTouch;//是否允许滑动
	private Context mContext;
	private List<ExaminationPaperModel> examinations1;
	private ExamPaperNumberAdapter girdViewAdapter;
	/**
	 * Null until initView, then replaced by the query result in getData. The adapter is given this
	 * same list, so the clicked and collected flags it sets on models are what getCount,
	 * openNumDialog and collected1 later read.
	 */
	List<ExaminationPaperModel> examinations;//考试题目数据源
	ExaminationPaperAdapter adapter;//自定义适配器
	private ImageView btnSumit,clock;//倒计时
	private TextView timeText,err_desc;//倒计时
	private MyCount counter;//倒计时
	private StringBuilder errorQuestion=new StringBuilder();//存放错误的题目ID
	private ImageView btncollect;
	private TextView tvcollect;
	/**
	 * Rises by one per wrongly graded question, single or multi; lookErrorQuestion compares it
	 * with 10 to trigger the auto-submit dialog.
	 */
	private int errorCore=0;//错误题的数量
	/**
	 * Rises by one per correctly graded question and is sent as the "score" extra, so the score
	 * equals the number of right answers.
	 */
	private int rightCore=0;//正确题的数量
	private QuestionDao questionDao;//数据库连接类
	/**
	 * Ids collected during this exam; collected1 keeps it disjoint from collectedNo, and nothing
	 * reaches the database until oprate runs.
	 */
	private StringBuilder collectedOk=new StringBuilder(); 
	private StringBuilder collectedNo=new StringBuilder(); 
	private ViewTreeObserver viewTreeObserver;
	DragImageView dragImageView;
	/**
	 * SECONDS holds 60 and MINUTES holds 3600, the seconds in an hour; onTick divides the
	 * remaining seconds by them.
	 */
	private static final int SECONDS = 60;
	private static final int MINUTES = 60 * 60;
	private String jumDesc="错题超过10分，自动提交试卷";//退出时提示内容
	/**
	 * Filled through StringUtils.addId on every wrong answer; on submission saveErrorQuestion
	 * turns this id string into model objects for AppState.
	 */
	private StringBuilder errorIds=new StringBuilder(); //做错的题目ID
	private String cartype="c1c2";//车辆类型
    private String km="1";//获得科目类型
    /**
     * Countdown length in milliseconds; getData may lower it to 30 minutes, and it must be final
     * before MyCount is constructed there.
     */
    private int limitTime=45*60*1000;//限时45分钟，默认科目一测试	
    /**
     * Elapsed seconds, counted by handler from the runnable loop; jumActivity stops the loop
     * before saveTime formats it.
     */
    int time;
    /**
     * Set true only when the user confirms submission or by jumpTimeTask; while true,
     * lookErrorQuestion never opens the auto-submit dialog.
     */
    boolean isDo=false;// 是否是提前交卷
	private static final int SCREEN_FULL= 0x00000000;  
	private static final int SCREEN_DEFAULT= 1;
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	ViewFlow viewFlow;
	int window_width,window_height;// 控件宽度
	int state_height;// 状态栏的高度
	private int mLastPos;
	int num;
	private String ttitleDesc="";
	private long first=0;
	private long twice=0;
	private long third=0;
	private long mtmp=0;
	private long mtmp2=0;
	private String timeRecord="";
	/**
	 * Self-rescheduling loop: each run sends one message and posts itself again 1000 ms later, so
	 * it keeps going until removeCallbacks in jumActivity or onDestroy.
	 */
	Runnable runnable = new Runnable() {
	    @Override
	    public void run() {
	      // handler自带方法实现定时器
	      try {
	       // The message only triggers the count in handleMessage; its content is ignored.
	       handler.sendEmptyMessage(0);
	       handler.postDelayed(this, 1000);
	      } catch (Exception e) {
	       e.printStackTrace();
	      }
	     }
	    };
	  // 实例化一个handler
	  Handler handler = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {
	      // Runs on the main thread, so time needs no locking; every message counts as one second
	      // whatever its what value.
	      time++;
	    }
	  };
		/**
		 * Multi-answer selection state for whichever page is current. These fields are shared by
		 * all pages, so initMuchChoice clears them on each page switch and muchChoice clears them
		 * after commit.
		 */
		private boolean clicked1=false;
		private boolean clicked2=false;
		private boolean clicked3=false;
		private boolean clicked4=false;
		/**
		 * Digits of the options chosen so far, in tap order, for example "31" after tapping option
		 * three then option one.
		 */
		private String strs="";
		 private int type=-1;
		 private boolean isClick=false;
		 /**
		  * Video container remembered by the latest showMp4 call; the single-answer branches hide
		  * it after grading when it is set.
		  */
		 RelativeLayout  relativeLayout;
		 /**
		  * One page view per question, created lazily by getView. isShowMp4, initMuchChoice and
		  * initVideoView index it by position, so they depend on getView having built that page
		  * already.
		  */
		 private View[] views; 
		    @Override
			protected void onCreate(Bundle savedInstanceState) {
				// initView must run first so the list, adapter and countdown exist; the seconds
				// loop starts one second after creation.
				super.onCreate(savedInstanceState);
				setContentView(R.layout.layout_choice_exam);
				initView();		
				handler.postDelayed(runnable, 1000);	
			}	
		 
			/**
			 * Binds the header controls, loads questions through setData, sizes the page cache to
			 * match, and attaches the adapter and page-switch listener.
			 */
			private void initView() {
				mContext = this;	
				questionDao=new QuestionDao(this);
				llcollect1=(RelativeLayout)findViewById(R.id.llcollect);
				llcollect1.setOnClickListener(this);
				llSumit1=(RelativeLayout)findViewById(R.id.llSumit);
				llSumit1.setOnClickListener(this);
				err_desc=(TextView)findViewById(R.id.err_desc);
				clock=(ImageView)findViewById(R.id.clock);
			    /*获取数据库中的数据源，以及设置标题和返回事件*/
				llModel=(RelativeLayout)findViewById(R.id.llModel);
				llModel.setOnClickListener(this);
				btnModel = (ImageView) findViewById(R.id.btnModel);
				btnModel.setOnClickListener(this);
				tvNum=(TextView)findViewById(R.id.tvNum);	
				title=(TextView)findViewById(R.id.title);
				title.setVisibility(View.VISIBLE);
				title.setText("模拟考试");
				home=(Button)findViewById(R.id.home_as_up);
				home.setVisibility(View.VISIBLE);
				home.setOnClickListener(this);
				btnSumit=(ImageView)findViewById(R.id.btnSumit);
				timeText = (TextView) findViewById(R.id.tvTabAdd);
				// examinations is still null at this point, so initCollect only binds the collect
				// button; its label is set later by collected() on page switches.
				initCollect();			
				viewFlow = (ViewFlow) findViewById(R.id.viewpage);
				viewFlow.setTimeSpan(1000);			
				examinations = new ArrayList<ExaminationPaperModel>();
				// setData has to come before the views array is sized, because the array length is
				// taken from the loaded list, e.g. 100 questions give 100 slots.
				setData();		
				views = new View[examinations.size()]; 			
				adapter = new ExaminationPaperAdapter(mContext, examinations);
				viewFlow.setAdapter(adapter);
				viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
					@Override
					public void onSwitched(View view,final int position) {
						//结束计时器
						   if(timer!=null){
							   timer.cancel();
							   timer=null;
							   lookErrorQuestion();
							}
				    	   	currentPosition=position;
				    	   	// Shown one-based, e.g. position 4 of 100 displays "5/100".
				    	   	tvNum.setText((position+1)+"/"+examinations.size());
		  					ExaminationPaperModel model=(ExaminationPaperModel) adapter.getItem(position);
		  					if (model != null){
									initMuchChoice(position, model);
									collected(model);
									isShowMp4(position); 
							}					
					}
				});
				// Starts the first question's video, if it has one, after the adapter is attached.
				isShowMp4(0);
			}		
			     	
			    final void isShowMp4(int position){
			    		// An empty video name means no video. Otherwise the cached page's holder
			    		// is passed to showMp4, which restarts playback.
			    		ExaminationPaperModel model=examinations.get(position);
				  		if (model != null){
				  			if(!"".equals(model.getVideo())){
				  			 	ExaminationPaperAdapter.ViewHolder holder=(ExaminationPaperAdapter.ViewHolder) views[position].getTag();
					  			showMp4(holder, model.getVideo());	
				  			}
				  		}
			      }			
				    
			    private void initVideoView(int position,String video){
		    		 // Hides both video containers and the loading image first, then lets showMp4
		    		 // show them again only when a video name is given.
		    		 View view=views[position];
		    		    RelativeLayout rl_video=(RelativeLayout)view.findViewById(R.id.rl_video);
		    			RelativeLayout rl_video_in=(RelativeLayout)view.findViewById(R.id.rl_video_in);
		    			rl_video.setVisibility(View.GONE);
		    			rl_video_in.setVisibility(View.GONE);
		    			ImageView showLoading=(ImageView)view.findViewById(R.id.showLoading);
		    			showLoading.setVisibility(View.GONE);	
		    			if(!"".equals(video)&&video!=null){
	    			       ExaminationPaperAdapter.ViewHolder holder=(ExaminationPaperAdapter.ViewHolder) view.getTag();
		    			   showMp4(holder, video);		
			  			}
				    }     
				    
				 private void getData() {
					 // The preference store named "cartype" holds a code: "1", empty or missing
					 // give c1c2, and "2", "3", "4" give b2, DEF and A1A3. Any other code leaves
					 // cartype at its initial c1c2.
					 String  type=readPreferences("cartype", "type");
					  if("1".equals(type)||"".equals(type)||type==null){
					    	cartype="c1c2";
					   }else if("2".equals(type)){
						   cartype="b2";
					    }
					    else if("3".equals(type)){
					    	cartype="DEF";
					    }else if("4".equals(type)){
					    	cartype="A1A3";
					    }
					    // A missing or empty subject code falls back to "1".
					    km=readPreferences("select_km1", "type");
					    if("".equals(km)||km==null){
							km="1";
						}
					    // Only two cases shorten the limit: subject "1" with DEF and subject "4"
					    // with any car type give 30*60*1000 = 1,800,000 ms. All others keep the
					    // 45-minute default of 2,700,000 ms.
					    if("1".equals(km)){//科目一
							  if("DEF".equals(cartype)){
								  limitTime=30*60*1000;
							  }				      
						  }else if("4".equals(km)){//科目四
							  limitTime=30*60*1000;
						  }
					    
					    //倒计时
					    counter = new MyCount(limitTime, 1000);
						counter.start();
						
						// This list is the one the adapter will share, so all per-question flags
						// live on these model objects.
						examinations= questionDao.queryMockExam(km, cartype);
				}
			  
			final void lookErrorQuestion(){
					// Runs after every graded answer, either via the timer follow-up or on a page
					// switch, so the error text is refreshed then.
					err_desc.setText("错了"+errorCore+"题");			
				// Opens the auto-submit dialog once ten answers are wrong, unless the exam was
				// already submitted. Example: errorCore 10, isDo false, on page 57 shows it. A
				// page index of 100 or more suppresses it.
				if(currentPosition<100&&!isDo&&errorCore>=10){	
					exitExamin();//退出考试
			     }			
			}
			
			final void initMuchChoice(int position,
					ExaminationPaperModel model) {
				// Relies on views[position] being built already, since onSwitched calls it only
				// after the page was shown.
				View view=views[position];	
				RelativeLayout llone = (RelativeLayout)view.findViewById(R.id.llone);
				RelativeLayout lltwo = (RelativeLayout)view.findViewById(R.id.lltwo);
				RelativeLayout llthree = (RelativeLayout)view.findViewById(R.id.llthree);
				RelativeLayout llfour = (RelativeLayout)view.findViewById(R.id.llfour);
				Button btnCommit=(Button)view.findViewById(R.id.btnCommit);		
				// "ok" marks an unanswered question. Its option backgrounds are reset and commit
				// disabled so any half-made selection looks cleared, matching the reset of strs
				// and the flags below.
				if("ok".equals(model.getClicked())){
					llone.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
					lltwo.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
					llthree.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
					llfour.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
					btnCommit.setEnabled(false);
					btnCommit.setBackgroundResource(R.drawable.btn_shape_grey);
				}		
				    clicked1=false;
					clicked2=false;
					clicked3=false;
					clicked4=false;
					strs="";		
			}
			
		  private void exitExamin(){
			      // Non-cancelable dialog with three ways out: leave without results, submit, or
			      // close and continue the exam.
			      final Dialog dialog=new Dialog(mContext);
		 	        //去掉dialog头部
				    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				    Window window=dialog.getWindow();
					dialog.setContentView(R.layout.dialog_style_auto_submit);
					//设置dialog显示位置
					WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值  
					int withwidth=Utils.getWindowWidth(mContext);
					// Dialog width is the screen width less 40 pixels, set on the window's
					// attribute object.
					p.width=withwidth-40;
		            window.setGravity(Gravity.CENTER);
				    //显示为dialog
				    if( !isFinishing()) dialog.show();
				    // Back key and outside taps cannot close it, so the user has to choose one of
				    // the buttons.
				    dialog.setCancelable(false);
				    TextView tvMsg=(TextView)window.findViewById(R.id.tvMsg);
				    tvMsg.setText(jumDesc);
				    TextView  tvBack=(TextView)window.findViewById(R.id.tvBack);
				    tvBack.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// Leaving here skips ResultActivity; finish still leads to onDestroy
							// and therefore oprate.
							finish();
						}
					});
				    Button  btnCancle=(Button)window.findViewById(R.id.cancle);
				    Button  btnCommit=(Button)window.findViewById(R.id.btnCommit);
				    
				    btnCommit.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Submits with isDo left unchanged, then dismisses the dialog.
							jumActivity();
							dialog.dismiss();
						}
					});	
				    btnCancle.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});	
				
		  }	
		  
		  private void saveErrorQuestion(){
			  // A previous exam with no wrong answers leaves examPapers null.
			  if(AppState.examPapers!=null){
				  // Empties the previous list before it is replaced, so readers of
				  // AppState.examPapers never see stale entries mixed in.
				  AppState.examPapers.clear();
			  }
			  if(errorIds.length()==0){
				  // No wrong answers gives null rather than an empty list, so readers must check
				  // for null.
				  AppState.examPapers=null;
			  }else{
				  AppState.examPapers= questionDao.queryByIds(errorIds.toString());
			  }  
			
		  }   
		  
		  private int getCount(){
			  // Counts answered questions, which are those whose clicked flag is "no", and returns
			  // the rest. Example: 100 questions with 37 answered gives 63.
			  int count=0;
			for (int i = 0; i < examinations.size(); i++) {
				ExaminationPaperModel model=examinations.get(i);
				if("no".equals(model.getClicked())){
					count++;
				}
			}
			
			 return examinations.size()-count;
		  }
		  
		  final  void jumActivity(){
			    // The seconds loop stops first so time is final before saveTime formats it.
			    handler.removeCallbacks(runnable);
				saveTime();
				saveErrorQuestion();
				Intent intent=new Intent(mContext,ResultActivity.class);
				intent.putExtra("score", rightCore);
				// finish() follows right away, so onDestroy runs oprate, which writes collection
				// changes and sets result code 2.
				startActivityForResult(intent, 2);
				finish();
		  }
		  
		  private void saveTime(){	
			  // Overwritten on both branches below. Example: time 120 gives "2分" and time 125
			  // gives "2分5秒".
			  AppState.currentMessage="0";
				if(time%60==0){
					AppState.currentMessage=time/60+"分";
				}else{
					AppState.currentMessage=time/60+"分"+time%60+"秒";
				}
		  }		 
		  
			private void jump(){
				// Confirmation dialog for early submission, showing how many questions are still
				// unanswered.
				final Dialog dialog=new Dialog(mContext);
				//去掉dialog头部
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				Window window=dialog.getWindow();
				dialog.setContentView(R.layout.dialog_style_cofim_submit);
				//设置dialog显示位置
				WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值  
				int withwidth=Utils.getWindowWidth(mContext);
				p.width=withwidth-40;
				window.setGravity(Gravity.CENTER);
				window.setWindowAnimations(R.style.dialogNewStyle);
				//显示为dialog
				if( !isFinishing()) dialog.show();
				dialog.setCancelable(false);
				TextView tvMsg=(TextView)window.findViewById(R.id.tvMsg);
				Button btnDismiss=(Button)window.findViewById(R.id.btnDismiss);
				Button btnCommit=(Button)window.findViewById(R.id.btnCommit);
				// Uses getCount, e.g. "您还有63道题没有做" with 37 of 100 answered.
				tvMsg.setText("您还有"+getCount()+"道题没有做,确认交卷?");	
				
				  Button  btnCancle=(Button)window.findViewById(R.id.close);
				  btnCancle.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});	
				
				btnCommit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Set before jumActivity so the ten-error check in lookErrorQuestion stays
						// quiet from now on.
						isDo=true;
						jumActivity();
						dialog.dismiss();
					}
				});	
				btnDismiss.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		  
		  private void initCollect() {
				// Binds the collect row and button; the label only updates here if the list is
				// already loaded.
				llcollect = (RelativeLayout) findViewById(R.id.llcollect);
				llcollect.setOnClickListener(this);
				btncollect = (ImageView) findViewById(R.id.btncollect);
				btncollect.setOnClickListener(this);
				tvcollect = (TextView) findViewById(R.id.tvcollect);
				if (examinations != null) {
					ExaminationPaperModel model =examinations.get(currentPosition);
					collected(model);
				}
			}	

		 private void setData() {
			 // getData both loads the list and starts the countdown, so setData must run once
			 // only.
			 getData();
			if (examinations != null) {
				tvNum.setText("1" + "/" + examinations.size() );
			}
		}
		 
		/**
		 * Shared exit path for home and onDestroy. It writes collection changes made during
		 * the exam, then finishes with result code 2. Because onDestroy calls it too, it can run a
		 * second time after home.
		 */
		private void oprate() {	
			// Values 0 to 3 copy currentPosition into one AppState counter; any other value,
			// including the initial -1, writes none of them.
			switch (type) {
			case 0:
				AppState.unansweredCount=currentPosition;
				break;
			case 1:
				AppState.skippedCount=currentPosition;
				break;
			case 2:
				AppState.markedCount=currentPosition;
				break;
			case 3:
				AppState.reviewCount=currentPosition;
				break;
			default:
				break;
			}		
			Log.d(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>collectedOk>>>>>>>>>>>>>>>",collectedOk.toString());
			Log.d(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>collectedNo>>>>>>>>>>>>",collectedNo.toString());
			// collected1 moves each id between the two builders, so an id is never in both and the
			// order of these two writes does not matter for it.
			if(collectedOk!=null&&!"".equals(collectedOk.toString())){
				questionDao.markCollected(collectedOk.toString());
			}
			if(collectedNo!=null&&!"".equals(collectedNo.toString())){
				questionDao.clearCollectedById(collectedNo.toString());	
			}
			// 退出
			this.setResult(2);
			finish();
		}
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Stops the seconds loop and the countdown before oprate, so no tick or onFinish
			// dialog arrives after the activity is gone.
			handler.removeCallbacks(runnable);
			counter.cancel();
			oprate();
		}
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Only the first back press, with repeat count 0, opens the exit dialog through
			// onBackPressed. All other keys return false without calling super.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				onBackPressed();
				return true;
			}
			return false;
		}
		
		private void openNumDialog() {
			// Bottom sheet with a grid of question numbers for jumping between pages.
			final Dialog dialog = new Dialog(this, R.style.mydialog);
			// 显示
			dialog.show();
			// 得到当前屏幕的尺寸
			Display display = getWindowManager().getDefaultDisplay();
			// 得到属性集合
			android.view.WindowManager.LayoutParams params = dialog.getWindow()
					.getAttributes();
			// Stretches the dialog to the full display width; the width is set after show so the
			// window attributes exist.
			params.width = display.getWidth();
			// 设置大小
			dialog.getWindow().setAttributes(params);
			// 得到当前窗体
			Window window = dialog.getWindow();

			// 设置动画
			window.setWindowAnimations(R.style.dialogWindowAnim);
			// 设置布局
			window.setContentView(R.layout.layout_exercise_model);
			TextView textView1 = (TextView) window.findViewById(R.id.textView1);
			RelativeLayout close = (RelativeLayout)window.findViewById(R.id.close);
			GridView gridView = (GridView) window.findViewById(R.id.gridview1);
			textView1.setText((currentPosition + 1) + "/" + examinations.size());
			// item加载数量
			girdViewAdapter=new ExamPaperNumberAdapter(mContext, examinations.size(),examinations);
			// 加载适配器
			gridView.setAdapter(girdViewAdapter);
			// Highlights the current number and scrolls the grid to it before the refresh.
			girdViewAdapter.setSelectedPosition(currentPosition);
			girdViewAdapter.setAnsweredIds(errorQuestion);
			gridView.setSelection(currentPosition);
			girdViewAdapter.notifyDataSetChanged();
			// 条目事件监听
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				// 条目被点击，adaper刷新
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Selecting the page fires onSwitched, which updates currentPosition, the
					// counter text and the page state.
					viewFlow.setSelection(position);	
					girdViewAdapter.setSelectedPosition(position);	
							
					dialog.dismiss();	
				}
			});
			close.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					
				}
			});
		}	
	      
		@Override
		public void onClick(View view) {
			// Both the collect row and its button toggle the current question; both the mode row
			// and its button open the number grid.
			switch (view.getId()) {
			case R.id.llSumit:
				jump();
				break;					
			case R.id.btncollect:
			case R.id.llcollect:
				collected1(examinations.get(currentPosition));
				break;
			case R.id.btnModel:
			case R.id.llModel:
				openNumDialog();
				break;
			case R.id.home_as_up:
				oprate();
				break;
			default:
				break;
				}
			}
		
		 /** 
	     * 读取偏好设置 
	     */
	    protected String readPreferences(String key, String type) {
	        // Each key names its own SharedPreferences file and type names the entry. A missing
	        // entry returns null, which callers treat like an empty string.
	        String value = null;
	       Context  mContext=MockExaminationDoActivity.this;
	        value = mContext.getSharedPreferences(key ,Context.MODE_PRIVATE).getString(type, null);
	        return value;
	    }  
	    
	    /** 
	     * 设置偏好设置 
	     */
	    protected void writePreferences(String key, String type, String data) {
	    	Context  mContext=MockExaminationDoActivity.this;
	        SharedPreferences.Editor editor = mContext.getSharedPreferences(
	        		key, Context.MODE_PRIVATE).edit();
	        // commit writes synchronously and returns only after the write.
	        editor.putString(type, data);
	        editor.commit();
	    }
	    
	    /**
	     * Holds the pending one-second answer follow-up; startTimeTask compares it by identity to
	     * know if its task is still current.
	     */
	    Timer timer;  

		/**
		 * Runs one second after playback is requested: shows the loading image while the video is
		 * not yet playing, otherwise reveals the video.
		 */
		class StartMp4Thread implements Runnable{
			private  ExaminationPaperAdapter.ViewHolder holder;
			StartMp4Thread(ExaminationPaperAdapter.ViewHolder  holder){
				this.holder=holder;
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
		/**
		 * On prepare, loops the video and swaps the loading image for the video container.
		 */
		class StartMedio implements MediaPlayer.OnPreparedListener{
			private  ExaminationPaperAdapter.ViewHolder holder;
			StartMedio(MockExaminationDoActivity activity, ExaminationPaperAdapter.ViewHolder  holder){
				this.holder=holder;
			}
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.setLooping(true);
				holder.showLoading.setVisibility(View.GONE);	
				holder.rl_video_in.setVisibility(View.VISIBLE);
			}
		}
		/**
		 * Gate for auto-advance in startTimeTask; pages advance only while it is true.
		 */
		private boolean isCount=true;

		private void collected1(ExaminationPaperModel model) {
			// Toggles collection: the id goes into one builder and out of the other. Example:
			// collect then uncollect id 17 leaves 17 only in collectedNo, so oprate clears it in
			// the database.
			if (model != null) {
				if (!model.getCollected()) {
					StringUtils.addId(String.valueOf(model.getId()),
							collectedOk);
					StringUtils.removeId(String.valueOf(model.getId()),
							collectedNo);
					btncollect.setBackgroundResource(R.drawable.lianxi_collect_on);
					model.setCollected(true);
					tvcollect.setText("取消");
				} else {
					StringUtils.removeId(String.valueOf(model.getId()),
							collectedOk);
					StringUtils.addId(String.valueOf(model.getId()),
							collectedNo);
					btncollect.setBackgroundResource(R.drawable.lianxi_collect);
					model.setCollected(false);
					tvcollect.setText("收藏");
				}
			}
		}

		final void collected(ExaminationPaperModel model) {
			// Only updates the button image and label from the model; nothing is recorded.
			if (model != null) {
				if (model.getCollected()) {
					btncollect.setBackgroundResource(R.drawable.lianxi_collect_on);
					tvcollect.setText("取消");
				} else {
					btncollect.setBackgroundResource(R.drawable.lianxi_collect);
					tvcollect.setText("收藏");
				}
			}
		}

	    
		/**
		 * Shows the explanation text and difficulty stars when isOpen is true, and hides the
		 * answer panel otherwise.
		 */
		private  void openOfExplain(View view,ExaminationPaperModel model,boolean isOpen) {	
			RelativeLayout rl_best_answer=(RelativeLayout)findViewById(R.id.rl_best_answer);
			ExaminationPaperAdapter.ViewHolder holder=(ExaminationPaperAdapter.ViewHolder) view.getTag();
			if (isOpen) {			
				holder.llb_best_answer.setVisibility(View.VISIBLE);
				holder.rl_best_answer.setVisibility(View.VISIBLE);
				if(model!=null){
					holder.tv_bestanswer.setText(model.getJiaDa());
					showStart(model,holder);
					
				}
			} else{
				holder.rl_best_answer.setVisibility(View.INVISIBLE);
			}
		}
			    
		private void setdisable(ExaminationPaperAdapter.ViewHolder holder){
			// Only touch listeners are removed; click listeners remain, so taps still reach
			// onClick, where the "no" clicked flag stops regrading.
			holder.llone.setOnTouchListener(null);
			holder.lltwo.setOnTouchListener(null);
			holder.llthree.setOnTouchListener(null);
			holder.llfour.setOnTouchListener(null);
		}
		
	     MyVideoView  videoView1;
	     StartMp4Thread thread;
		
		private void showQuestionImage(ExaminationPaperAdapter.ViewHolder holder,ExaminationPaperModel model){
			// Full-screen image viewer for the question picture, loaded from local storage.
			AlertDialog dlg = new  AlertDialog.Builder(mContext).create();  
			dlg.show();
			Window window = dlg.getWindow();
			window.setContentView(R.layout.imageshower);
			
			WindowManager wm = this.getWindowManager();
			window_width =wm.getDefaultDisplay().getWidth();//屏幕宽度
			window_height= wm.getDefaultDisplay().getHeight();//屏幕高度
			dragImageView = (DragImageView) window.findViewById(R.id.big_image); 
			// Path is AppState.currentUrl plus a fixed folder plus the picture name; a null bitmap
			// leaves the dialog empty.
			Bitmap bmp = ZIP.getLoacalBitmap(AppState.currentUrl+"mylovercar_question_imgss/"+model.getPic()); 
			if(bmp!=null){
				// Scaled to the screen less 100 by 210 pixels before being handed to
				// DragImageView.
				bmp=BitmapUtil.big(bmp,window_width-100,window_height-210);
				dragImageView.setImageBitmap(bmp);
				dragImageView.setmActivity(this);
				viewTreeObserver = dragImageView.getViewTreeObserver();
			    // After each layout pass records the status bar height from the visible frame and
			    // the viewer's measured size into the shared window fields.
			    viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout() {
						/** 获取状态栏高度 **/     
		                Rect frame = new Rect();     
		                getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);     
		                state_height = frame.top;     
						/** 获取控件长和高 **/     
		                window_width = dragImageView.getWidth(); 
						window_height = dragImageView.getHeight();
					}
				});
			}
		}
		/**
		 * Countdown for the whole exam; ticks update the clock text and the finish forces the exit
		 * dialog.
		 */
		class MyCount extends AdvancedCountdownTimer {
			public MyCount(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}
			@Override
			public void onFinish() {
				// Shows zero and swaps the dialog message before exitExamin, so the dialog
				// explains the time limit instead of the error limit.
				timeText.setText("00:00");
				jumDesc="考试时间已到!";
				exitExamin();
			}
			@Override
			public void onTick(long millisUntilFinished, int percent) {
				// Example: 1,805,000 ms left is 1805 s, giving hour 0, min 30, second 5 and
				// "30:05". Hours are computed but never shown.
				long hour = ((millisUntilFinished / 1000) / MINUTES);
				long min = ((millisUntilFinished / 1000) - hour * MINUTES) / SECONDS;
				long second = ((millisUntilFinished / 1000) - hour * MINUTES - min
						* SECONDS);
			    timeText.setVisibility(View.VISIBLE);
			    clock.setVisibility(View.VISIBLE);
				String mMinute = min < 10 ? "0" + min : "" + min;// 分钟
				String mSecond = second < 10 ? "0" + second : "" + second;// 秒
				timeText.setText(mMinute + ":" + mSecond);
			}
		}
		
		/**
		 * Builds one page per question and grades option taps; it shares the activity's views
		 * cache and list.
		 */
		class  ExaminationPaperAdapter extends BaseAdapter implements View.OnClickListener{
		
			/**
			 * Correct answer key of the question last tapped, e.g. 3 or 124.
			 */
			private int answer=-1;
			private ExaminationPaperModel model=new ExaminationPaperModel();
			private List<ExaminationPaperModel> models;
			private Context mContext;
			private LayoutInflater inflater;

			public ExaminationPaperAdapter(Context mContext,
					List<ExaminationPaperModel> models) {
				this.models = models;
				this.mContext = mContext;
				inflater = LayoutInflater.from(mContext);
			}

			@Override
			public int getCount() {		
				// Equals the number of questions loaded.
				return models.size();
			}

			@Override
			public Object getItem(int arg0) {
			   return models.get(arg0);
			}

			@Override
			public long getItemId(int arg0) {
				// Every item reports id 0.
				return 0;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup arg2) {					
				View v;
				System.out.println("getView position = "+position);	
				System.out.println("getView position object = "+views[position]);
				System.out.println("getView position page index = "+viewFlow.getSelectedItemPosition());
				// convertView is ignored: a page once built is returned from the cache, so marks
				// drawn on it after grading survive paging away and back.
				if (views[position] != null) {
					System.out.println("getView position return1 = "+position);	
					System.out.println("getView position return2 = "+views[position]);
					v = views[position];
					return v;
				} else {
					View view = View.inflate(mContext, R.layout.question_view,
							null);
					views[position] = view;
					// Each clickable child gets the holder as its tag so onClick can reach all
					// views of the same page from the tapped one.
					ViewHolder holder = new ViewHolder();
					Log.i("||||||||||||||||||||||||||||||||||||||||||||",String.valueOf(position));
					Log.i("<<<<<<<<<<<<<<<<<<<<<<",view.toString());
					holder.llb_best_answer=(LinearLayout)view.findViewById(R.id.llb_best_answer);
					holder.tv_one_cirle = (TextView) view.findViewById(R.id.tv_one_cirle);
					holder.tv_two_cirle = (TextView) view.findViewById(R.id.tv_two_cirle);
					holder.tv_three_cirle = (TextView) view.findViewById(R.id.tv_three_cirle);
					holder.tv_four_cirle = (TextView) view.findViewById(R.id.tv_four_cirle);
					holder.tvQuestion = (TextView) view.findViewById(R.id.tvQuestion);
					holder.ivQuestion = (ImageView) view.findViewById(R.id.ivQuestion);
					holder.llQuestion= (LinearLayout) view.findViewById(R.id.llQuestion);
					holder.llone = (RelativeLayout) view.findViewById(R.id.llone);
					holder.llone.setTag(holder);
					holder.llone.setOnClickListener(this);
					holder.tv_one_title = (TextView) view.findViewById(R.id.tv_one_title);
					holder.lltwo = (RelativeLayout) view.findViewById(R.id.lltwo);
					holder.lltwo.setTag(holder);
					holder.lltwo.setOnClickListener(this);
					holder.tv_two_title = (TextView) view.findViewById(R.id.tv_two_title);
					holder.llthree = (RelativeLayout) view.findViewById(R.id.llthree);
					holder.llthree.setTag(holder);
					holder.llthree.setOnClickListener(this);
					holder.tv_three_title = (TextView) view.findViewById(R.id.tv_three_title);
					holder.llfour = (RelativeLayout) view.findViewById(R.id.llfour);
					holder.llfour.setTag(holder);
					holder.llfour.setOnClickListener(this);
					holder.tv_four_title = (TextView) view.findViewById(R.id.tv_four_title);
					holder.rl_right=(RelativeLayout)view.findViewById(R.id.rl_right);
					holder.question_right_txt=(TextView)view.findViewById(R.id.question_right_txt);
					holder.rl_wrong=(RelativeLayout)view.findViewById(R.id.rl_wrong);
					holder.question_wrong_txt1=(TextView)view.findViewById(R.id.question_wrong_txt1);				
					holder.rl_best_answer=(RelativeLayout)view.findViewById(R.id.rl_best_answer);
					holder.tv_bestanswer=(TextView)view.findViewById(R.id.tv_bestanswer);
					holder.iv_star_1_on=(ImageView)view.findViewById(R.id.iv_star_1_on);
					holder.iv_star_2_on=(ImageView)view.findViewById(R.id.iv_star_2_on);
					holder.iv_star_3_on=(ImageView)view.findViewById(R.id.iv_star_3_on);
					holder.iv_star_4_on=(ImageView)view.findViewById(R.id.iv_star_4_on);
					holder.iv_star_5_on=(ImageView)view.findViewById(R.id.iv_star_5_on);
					holder.tv_question_type=(TextView)view.findViewById(R.id.tv_question_type);
					holder.btnCommit=(Button)view.findViewById(R.id.btnCommit);
					holder.btnCommit.setOnClickListener(this);
					holder.btnCommit.setTag(holder);				
					view.setTag(holder);
					holder.ivQuestion.setOnClickListener(this);
					holder.ivQuestion.setTag(holder);
					holder.rl_video_in=(RelativeLayout)view.findViewById(R.id.rl_video_in);
					holder.videoView11 =(MyVideoView) view.findViewById(R.id.videoView11);
					holder.showLoading=(ImageView)view.findViewById(R.id.showLoading);
					ExaminationPaperModel model = new ExaminationPaperModel();
					model = models.get(position);
					if (model != null) {
						holder.tvQuestion.setText(model.getQuestion());
						// Missing choices leave the layout's own text in place.
						if (model.getChoice1()!=null){
							holder.tv_one_title.setText(model.getChoice1());
						}
						if (model.getChoice2()!=null){
							holder.tv_two_title.setText(model.getChoice2());
						}
						if (model.getChoice3()!=null){
							holder.tv_three_title.setText(model.getChoice3());
							// Option four is shown only when both choice three and choice four
							// exist.
							if (model.getChoice4()!=null){
								holder.llfour.setVisibility(View.VISIBLE);
								holder.tv_four_title.setText(model.getChoice4());
							}
						}
						// A picture takes priority; the video is started here only when the
						// question has no picture.
						if(!"".equals(model.getPic())&&model.getPic()!=null){
	    	    	    	   holder.ivQuestion.setVisibility(View.VISIBLE);
	    	    	       		ZIP.showImage(mContext, model.getPic(), holder.ivQuestion);
	    	    	       	}else if(!"".equals(model.getVideo())&&model.getVideo()!=null){
	    	    	       		showMp4(holder, model.getVideo());	
	    	    	    }
					}					
					 // Runs after the choice texts so that true-or-false questions get their fixed
					 // labels over the loaded ones.
					 showAswer(model,holder);
					 showStart(model,holder);
					 holder.llone.setBackgroundResource(R.drawable.xinxi_selector);
					 holder.lltwo.setBackgroundResource(R.drawable.xinxi_selector);
					 holder.llthree.setBackgroundResource(R.drawable.xinxi_selector);
				     // Fresh pages start with the right, wrong and explanation panels hidden.
				     holder.rl_right.setVisibility(View.GONE);
					 holder.rl_wrong.setVisibility(View.GONE);
					 holder.rl_best_answer.setVisibility(View.GONE);
					 holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_nomal_bg);
					 holder.llb_best_answer.setVisibility(View.GONE);
					return view;
				}
			}
			
			private void showAswer(ExaminationPaperModel model,ViewHolder holder) {
				if (model != null) {
					// Type 1 is true-or-false with options one and two only, type 2 single choice,
					// and type 3 multiple choice, which needs the commit button.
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
						// Falls through into default, which only breaks.
						holder.btnCommit.setVisibility(View.VISIBLE);
					default:
						break;
					}
				}
			}
       
			@Override
			public void onClick(View v) {	
				// Taps made while the pages are still sliding are ignored.
				if(viewFlow.getIsScrolling()){
					return;
				}
				ViewHolder holder=(ViewHolder)v.getTag();
				ExaminationPaperModel model=(ExaminationPaperModel)examinations.get(currentPosition);
				answer=model.getAnswerTrue();
				// The number of digits in the key picks the mode: 3 has one digit and is graded on
				// this tap, while 124 has three and goes to muchChoice.
				int count=String.valueOf(answer).length();
				if(count==1){
					switch (v.getId()) {
					case R.id.llone:
						// Only an unanswered question is graded; the tapped row is shaded first
						// whether the answer is right or wrong.
						if("ok".equals(model.getClicked())){
							holder.llone.setBackgroundColor(mContext.getResources().getColor(R.color.item_down));
							// Right answer: tick on the chosen option, optional beep, rightCore
							// plus one, then the one-second follow-up.
							if(answer==1){
								holder.tv_one_cirle.setText("");
								holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_one_cirle.setBackgroundResource(R.drawable.right);	
								if ("1".equals(readPreferences("set_question", "type3"))) {
									startSound("beep.mp3");
								}
								rightCore++;				
								if(relativeLayout!=null){
									relativeLayout.setVisibility(View.GONE);
								}								
								startTimeTask();		
							}else if(answer==2){
								holder.tv_one_cirle.setText("");
								holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
								holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);
								holder.tv_two_cirle.setText("");
								holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_two_cirle.setBackgroundResource(R.drawable.right);	
								holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
								if ("1".equals(readPreferences("set_question", "type3"))) { //音效
									startSound("wrong.ogg");
								}
								errorCore++;
								StringUtils.addId(String.valueOf(model.getId()), errorIds);
								if(relativeLayout!=null){
									relativeLayout.setVisibility(View.GONE);
								}
								startTimeTask();		
								
							}else if(answer==3){
								holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
								holder.tv_one_cirle.setText("");
								holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
								holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);
								holder.tv_three_cirle.setText("");
								holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_three_cirle.setBackgroundResource(R.drawable.right);	
								if ("1".equals(readPreferences("set_question", "type3"))) { //音效
									startSound("wrong.ogg");
								}	
								errorCore++;
								StringUtils.addId(String.valueOf(model.getId()), errorIds);
								if(relativeLayout!=null){
									relativeLayout.setVisibility(View.GONE);
								}
								startTimeTask();	
								
							}else if(answer==4){
								holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
								holder.tv_one_cirle.setText("");
								holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
								holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);
								holder.tv_four_cirle.setText("");
								holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_four_cirle.setBackgroundResource(R.drawable.right);	
								if ("1".equals(readPreferences("set_question", "type3"))) { //音效
									startSound("wrong.ogg");
								}
								errorCore++;
								StringUtils.addId(String.valueOf(model.getId()), errorIds);
								if(relativeLayout!=null){
									relativeLayout.setVisibility(View.GONE);
								}
								startTimeTask();		
								
							}					
							// Marks the question answered, so later taps skip grading and getCount
							// counts it.
							setdisable(holder);
							model.setClicked("no");
						}				
						Log.i(">>>>>>>>>>>>>>>>>llone", "llone");
						break;
					case R.id.lltwo:
						if("ok".equals(model.getClicked())){
							holder.lltwo.setBackgroundColor(mContext.getResources().getColor(R.color.item_down));
							if(answer==1){
								holder.tv_two_cirle.setText("");
								holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
								holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);	
								
								holder.tv_one_cirle.setText("");
								holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
								holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
								if ("1".equals(readPreferences("set_question", "type3"))) { //音效
									startSound("wrong.ogg");
								}
								
								errorCore++;
								StringUtils.addId(String.valueOf(model.getId()), errorIds);
								if(relativeLayout!=null){
									relativeLayout.setVisibility(View.GONE);
								}
								startTimeTask();						
								
							}else if(answer==2){
								holder.tv_two_cirle.setText("");
								holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_two_cirle.setBackgroundResource(R.drawable.right);	
								
								if ("1".equals(readPreferences("set_question", "type3"))) {
									startSound("beep.mp3");
								}
								rightCore++;
								if(relativeLayout!=null){
									relativeLayout.setVisibility(View.GONE);
								}
								startTimeTask();		
								
							}else if(answer==3){
								holder.tv_two_cirle.setText("");
								holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
								holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);
								holder.tv_three_cirle.setText("");
								holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_three_cirle.setBackgroundResource(R.drawable.right);	
								holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
								if ("1".equals(readPreferences("set_question", "type3"))) { //音效
									startSound("wrong.ogg");
								}	
								errorCore++;
								StringUtils.addId(String.valueOf(model.getId()), errorIds);
								if(relativeLayout!=null){
									relativeLayout.setVisibility(View.GONE);
								}
								startTimeTask();		
								
							}else if(answer==4){
								holder.tv_two_cirle.setText("");
								holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
								holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);
								holder.tv_four_cirle.setText("");
								holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_four_cirle.setBackgroundResource(R.drawable.right);	
								holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
								if ("1".equals(readPreferences("set_question", "type3"))) { //音效
									startSound("wrong.ogg");
								}
								StringUtils.addId(String.valueOf(model.getId()), errorIds);
								errorCore++;
								if(relativeLayout!=null){
									relativeLayout.setVisibility(View.GONE);
								}
								startTimeTask();			
							}						
							// Same locking as for option one.
							setdisable(holder);
							model.setClicked("no");
						}						
						Log.i(">>>>>>>>>>>>>>>>>lltwo", "lltwo");
						break;
					case R.id.llthree:
						if("ok".equals(model.getClicked())){
							holder.llthree.setBackgroundColor(mContext.getResources().getColor(R.color.item_down));
							if(answer==1){
								holder.tv_three_cirle.setText("");
								holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
								holder.tv_three_cirle.setBackgroundResource(R.drawable.wrong);	
								holder.tv_one_cirle.setText("");
								holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
								holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
								if ("1".equals(readPreferences("set_question", "type3"))) { //音效
									startSound("wrong.ogg");
								}
								errorCore++;
								StringUtils.addId(String.valueOf(model.getId()), errorIds);
								if(relativeLayout!=null){
									relativeLayout.setVisibility(View.GONE);
								}
								startTimeTask();		
								
							}else if(answer==2){
								holder.tv_three_cirle.setText("");
								holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
								holder.tv_three_cirle.setBackgroundResource(R.drawable.wrong);
								holder.tv_two_cirle.setText("");
								holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_two_cirle.setBackgroundResource(R.drawable.right);	
								holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
								if ("1".equals(readPreferences("set_question", "type3"))) { //音效
									startSound("wrong.ogg");
								}
								StringUtils.addId(String.valueOf(model.getId()), errorIds);
								errorCore++;
								if(relativeLayout!=null){
									relativeLayout.setVisibility(View.GONE);
								}
								startTimeTask();		
								
							}else if(answer==3){
								holder.tv_three_cirle.setText("");
								holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_three_cirle.setBackgroundResource(R.drawable.right);	
								if ("1".equals(readPreferences("set_question", "type3"))) {
									startSound("beep.mp3");
								}
								rightCore++;
								if(relativeLayout!=null){
									relativeLayout.setVisibility(View.GONE);
								}
								if(relativeLayout!=null){
									relativeLayout.setVisibility(View.GONE);
								}
								startTimeTask();		
							}else if(answer==4){
								holder.tv_three_cirle.setText("");
								holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
								holder.tv_three_cirle.setBackgroundResource(R.drawable.wrong);
								holder.tv_four_cirle.setText("");
								holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_four_cirle.setBackgroundResource(R.drawable.right);
								holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
								if ("1".equals(readPreferences("set_question", "type3"))) { //音效
									startSound("wrong.ogg");
								}
								StringUtils.addId(String.valueOf(model.getId()), errorIds);
								errorCore++;
								if(relativeLayout!=null){
									relativeLayout.setVisibility(View.GONE);
								}
								startTimeTask();		
								
							}							
							// Same locking as for option one.
							setdisable(holder);
							model.setClicked("no");
						}
							Log.i(">>>>>>>>>>>>>>>>>llthree", "llthree");
						break;	
					case R.id.llfour:
						if("ok".equals(model.getClicked())){
							holder.llfour.setBackgroundColor(mContext.getResources().getColor(R.color.item_down));
							if(answer==1){
								holder.tv_four_cirle.setText("");
								holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
								holder.tv_four_cirle.setBackgroundResource(R.drawable.wrong);	
								holder.tv_one_cirle.setText("");
								holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_one_cirle.setBackgroundResource(R.drawable.right);
								holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
								if ("1".equals(readPreferences("set_question", "type3"))) { //音效
									startSound("wrong.ogg");
								}
								StringUtils.addId(String.valueOf(model.getId()), errorIds);
								errorCore++;
								if(relativeLayout!=null){
									relativeLayout.setVisibility(View.GONE);
								}
								startTimeTask();		
								
							}else if(answer==2){
								holder.tv_four_cirle.setText("");
								holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
								holder.tv_four_cirle.setBackgroundResource(R.drawable.wrong);
								holder.tv_two_cirle.setText("");
								holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_two_cirle.setBackgroundResource(R.drawable.right);	
								holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
								if ("1".equals(readPreferences("set_question", "type3"))) { //音效
									startSound("wrong.ogg");
								}
								StringUtils.addId(String.valueOf(model.getId()), errorIds);
								errorCore++;
								if(relativeLayout!=null){
									relativeLayout.setVisibility(View.GONE);
								}
								startTimeTask();		
								
							}else if(answer==3){
								holder.tv_four_cirle.setText("");
								holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
								holder.tv_four_cirle.setBackgroundResource(R.drawable.wrong);
								holder.tv_three_cirle.setText("");
								holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
								holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
								if ("1".equals(readPreferences("set_question", "type3"))) { //音效
									startSound("wrong.ogg");
								}	
								errorCore++;
								if(relativeLayout!=null){
									relativeLayout.setVisibility(View.GONE);
								}
								startTimeTask();		
								StringUtils.addId(String.valueOf(model.getId()), errorIds);
							}else if(answer==4){
								holder.tv_four_cirle.setText("");
								holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
								holder.tv_four_cirle.setBackgroundResource(R.drawable.right);	
								if ("1".equals(readPreferences("set_question", "type3"))) {
									startSound("beep.mp3");
								}
								rightCore++;
								if(relativeLayout!=null){
									relativeLayout.setVisibility(View.GONE);
								}
								startTimeTask();		
							}		
							// Same locking as for option one.
							setdisable(holder);
							model.setClicked("no");
						}
							Log.i(">>>>>>>>>>>>>>>>>llthree", "llthree");
						break;
					default:
						break;
					}				
				}else{
					// Keys with two or more digits are multi-answer; taps only build a selection
					// until commit.
					muchChoice(holder,model, v);
				}
				// The picture is not an option, so only this check handles it, after either path
				// has ignored it.
				if(v.getId()==R.id.ivQuestion){
					showQuestionImage(holder,model);
				}
			}		

			/**
			 * One holder per page view, giving the grading code direct access to every option row,
			 * icon and panel of that page.
			 */
			class ViewHolder{
				LinearLayout llb_best_answer;
				TextView tv_one_title,tv_two_title,tv_three_title,tv_four_title;
				RelativeLayout rl_video;
				TextView tv_one_cirle,tv_two_cirle,tv_three_cirle,tv_four_cirle;
				LinearLayout llQuestion;
				ImageView ivQuestion;
				TextView tvQuestion;
				RelativeLayout llone,lltwo,llthree,llfour;
				Button btnCommit;
				TextView  question_right_txt;
				TextView  question_wrong_txt1;
				TextView tv_question_type,tv_bestanswer;
				ImageView  iv_star_1_on,iv_star_2_on,iv_star_3_on,iv_star_4_on,iv_star_5_on;
				RelativeLayout rl_best_answer,rl_right,rl_wrong;
				RelativeLayout rl_video_in;
				MyVideoView videoView11;
				ImageView showLoading;
			}
		}
		
		private void  muchChoice(final ExaminationPaperAdapter.ViewHolder holder,ExaminationPaperModel model,View v){
			// The key as text, e.g. 124 becomes "124", for digit-wise comparison with the
			// selection.
			String  an=String.valueOf(model.getAnswerTrue());
			switch (v.getId()) {
			case R.id.btnCommit:	
				holder.rl_video_in.setBackgroundColor(mContext.getResources().getColor(R.color.videoview_bg));
				isShowMp4(currentPosition);
				// Sorts the selection to match the key's order. Example: taps 3 then 1 give "31",
				// sorted to "13", which equals key "13".
				strs=StringUtils.sortDigits(strs);
				// Both outcomes lock the page, hide commit and clear the shared selection state.
				if(strs.equals(an)){	//选对了						
					showRightQuestion(holder, an);	
					model.setClicked("no");
					holder.btnCommit.setVisibility(View.GONE);
					clicked1=false;
					clicked2=false;
					clicked3=false;
					clicked4=false;	
					setdisable(holder);	
					strs="";
			
				}else{	
					showErrorQuestion(holder,model, an,strs);
					model.setClicked("no");
					holder.btnCommit.setVisibility(View.GONE);
					clicked1=false;
					clicked2=false;
					clicked3=false;
					clicked4=false;
					setdisable(holder);	
					strs="";							
				}
				break;
			case R.id.llone:
				if("ok".equals(model.getClicked())){
				   // Each option toggles: the first tap adds its digit and shades the row, and a
				   // second tap removes it and restores the background.
				   if(!clicked1){
					   strs+="1";
					   holder.llone.setBackgroundColor(mContext.getResources().getColor(R.color.item_down));
					   clicked1=true;	
				   }else{
					   strs=StringUtils.removeStr(strs, "1");				   
					   holder.llone.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);				   
					   clicked1=false;			
				   }			    
				   // Commit is enabled only with two or more options chosen, so a single selection
				   // can never be submitted.
				   if(strs.length()>=2){
					   holder.btnCommit.setEnabled(true);
					   holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_green);
				   }else{
					   holder.btnCommit.setEnabled(false);
					   holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_grey);
					   
				   }				
				}
				break;
			case R.id.lltwo:
				if("ok".equals(model.getClicked())){
				   if(!clicked2){
					   strs+="2";
					   holder.lltwo.setBackgroundColor(mContext.getResources().getColor(R.color.item_down));
					   clicked2=true;	
				   }else{
					   strs=StringUtils.removeStr(strs, "2");
					   holder.lltwo.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
					   clicked2=false;	
					   
				   }
				   if(strs.length()>=2){
					   holder.btnCommit.setEnabled(true);
					   holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_green);
				   }else{
					   holder.btnCommit.setEnabled(false);
					   holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_grey);
				   }			
				}
				break;	
			case R.id.llthree:
				if("ok".equals(model.getClicked())){
				    if(!clicked3){
				    	strs+="3";
					    holder.llthree.setBackgroundColor(mContext.getResources().getColor(R.color.item_down));
						clicked3=true;	
				    }else{				    	
						strs=StringUtils.removeStr(strs, "3");
						holder.llthree.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
						clicked3=false;	
						
					}
				    if(strs.length()>=2){
						  holder.btnCommit.setEnabled(true);
						  holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_green);
					   }else{
						   holder.btnCommit.setEnabled(false);
						   holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_grey);
					   }	
				}
				break;
			case R.id.llfour:
				if("ok".equals(model.getClicked())){
				   if(!clicked4){
					   strs+="4";
					   holder.llfour.setBackgroundColor(mContext.getResources().getColor(R.color.item_down));
					   clicked4=true;	
				   }else{
					   strs=StringUtils.removeStr(strs, "4");
					   holder.llfour.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
					   clicked4=false;	
				   }
				   if(strs.length()>=2){
					   holder.btnCommit.setEnabled(true);
					   holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_green);
				   }else{
					   holder.btnCommit.setEnabled(false);
					   holder.btnCommit.setBackgroundResource(R.drawable.btn_shape_grey);
				   }	
				}
				break;	
			default:
				break;
			}
			
		}
		
		private void  showRightQuestion(ExaminationPaperAdapter.ViewHolder holder,String  an){
			// Ticks every option in the key, e.g. key "24" ticks options two and four, then counts
			// the right answer and starts the follow-up.
			if(an.contains("1")){
				holder.tv_one_cirle.setText("");
				holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
				holder.tv_one_cirle.setBackgroundResource(R.drawable.right);	
			}
			if(an.contains("2")){
				holder.tv_two_cirle.setText("");
				holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
				holder.tv_two_cirle.setBackgroundResource(R.drawable.right);	
			}
			if(an.contains("3")){
				holder.tv_three_cirle.setText("");
				holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
				holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
			}
			if(an.contains("4")){
				holder.tv_four_cirle.setText("");
				holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
				holder.tv_four_cirle.setBackgroundResource(R.drawable.right);	
			}	
			if ("1".equals(readPreferences("set_question", "type3"))) {
				startSound("beep.mp3");
			}
			rightCore++;	
			startTimeTask();
		}
		
		private void showErrorQuestion(ExaminationPaperAdapter.ViewHolder holder,ExaminationPaperModel model, String  an,String  selected) {		
		    // Example with key "134" and selection "14": options one and four get ticks, option
		    // three gets only the right colour, and option two is left as it was.
		    holder.llQuestion.setBackgroundResource(R.drawable.shape_question_title_wrong_bg);
			if(an.contains("1")&&selected.contains("1")){
				holder.tv_one_cirle.setText("");
				holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
				holder.tv_one_cirle.setBackgroundResource(R.drawable.right);				
			}else if(an.contains("1")&&!selected.equals("1")){			
				holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_right_color));
			}else if(!an.contains("1")&&selected.contains("1")){
				holder.tv_one_cirle.setText("");
				holder.tv_one_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
				holder.tv_one_cirle.setBackgroundResource(R.drawable.wrong);	
			}
			if(an.contains("2")&&selected.contains("2")){
				holder.tv_two_cirle.setText("");
				holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
				holder.tv_two_cirle.setBackgroundResource(R.drawable.right);	
			}else if(an.contains("2")&&!selected.equals("2")){				
				holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_right_color));
			}else if(!an.contains("2")&&selected.contains("2")){
				holder.tv_two_cirle.setText("");
				holder.tv_two_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
				holder.tv_two_cirle.setBackgroundResource(R.drawable.wrong);	
			}
			if(an.contains("3")&&selected.contains("3")){
				holder.tv_three_cirle.setText("");
				holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
				holder.tv_three_cirle.setBackgroundResource(R.drawable.right);
			}else if(an.contains("3")&&!selected.equals("3")){			
				holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_right_color));
			}else if(!an.contains("3")&&selected.contains("3")){
				holder.tv_three_cirle.setText("");
				holder.tv_three_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
				holder.tv_three_cirle.setBackgroundResource(R.drawable.wrong);
			}
			if(an.contains("4")&&selected.contains("4")){
				holder.tv_four_cirle.setText("");
				holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
				holder.tv_four_cirle.setBackgroundResource(R.drawable.right);	
			}else if(an.contains("4")&&!selected.equals("4")){				
				holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_right_color));
			}else if(!an.contains("4")&&selected.contains("4")){
				holder.tv_four_cirle.setText("");
				holder.tv_four_title.setTextColor(getResources().getColor(R.color.title_wrong_color));
				holder.tv_four_cirle.setBackgroundResource(R.drawable.wrong);
			}
			if ("1".equals(readPreferences("set_question", "type3"))) { //音效
				startSound("wrong.ogg");
			}		
			
			// Counts the error and records the id, just as the single-answer branches do.
			errorCore++;
			startTimeTask();
			StringUtils.addId(String.valueOf(model.getId()), errorIds);
		}
	    
	    
		/**
		 * Created on the main thread, so StartMp4Thread posted here runs on the UI thread.
		 */
		Handler startVideoHandler1=new Handler(){
			@Override
			public void handleMessage(Message msg) {
			}; 
			};
		    private void startTimeTask(){	
		    	// A daemon timer, so it never keeps the process alive.
		    	final Timer t = new Timer(true);
		    	// Replacing timer makes any earlier pending task fail its identity check and do
		    	// nothing.
		    	timer = t;
		    	TimerTask task = new TimerTask() {  
		              public void run() {  
		                  // Runs on the timer thread; the work is posted to the UI thread below.
		                  t.cancel();
		                  runOnUiThread(new Runnable() {
		                	  @Override
		                	  public void run() {
		                		  // A page switch or a later answer has taken over this step.
		                		  if(timer!=t){
		                			  return;
		                		  }
		                		  timer = null;
		                		  lookErrorQuestion();
		                		  if("1".equals(readPreferences("set_question", "type2"))){
		                			  // Auto-advances only when the "type2" entry of set_question
		                			  // is "1" and this is not the last question; the page change
		                			  // then runs onSwitched.
		                			  if(currentPosition+1<examinations.size()){//自动翻页
		                				  if(isCount){
		                					  viewFlow.setSelection(currentPosition+1);
		                				  }
		                			  }
		                		  }
		                	  }
		                  });
		              }  
		          };  
		          timer.schedule(task, 1000);
		    	
		    }
		    //检查结束自动阅卷
		    private void jumpTimeTask(){	
		    	// After one second, marks the exam as submitted and calls jumActivity.
		    	timer = new Timer(true);
		    	TimerTask task = new TimerTask() {  
		              public void run() {  
		                  timer.cancel();
		                  timer = null;  
		                  isDo=true;
		                  jumActivity();
		              }  
		          };  
		          timer.schedule(task, 1000);
		    	
		    }
		
		    private void  showStart(ExaminationPaperModel model,ExaminationPaperAdapter.ViewHolder holder){
				if(model!=null){
					// Difficulty n gives stars n+1 to 5 the star background. Example: 2 changes
					// stars 3, 4 and 5. Stars up to n keep their layout image, and other values
					// change none.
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
			 * 播放音效
			 * 
			 * @param fileName
			 *            文件名
			 */
			private void startSound(String fileName) {
				// Plays a sound file from assets with a new MediaPlayer each call; the player
				// releases itself when playback completes.
				AssetManager am = getAssets();
				AssetFileDescriptor afd;
				try {
					afd = am.openFd(fileName);
					MediaPlayer player = new MediaPlayer();
					player.setDataSource(afd.getFileDescriptor(),
							afd.getStartOffset(), afd.getLength());
					afd.close();
					player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
					// Any failure to open, prepare or start falls into the empty catch, so the
					// sound is skipped without an error.
					player.prepare();
					player.start();
				} catch (Exception e) {
				}
			}
			/**
			 * 获取asset中的图片文件
			 * 
			 * @param fileName
			 *            文件名
			 * @return 图片，读取失败时为null
			 */
			private Bitmap getBitMap(String fileName) {
				// Decodes an asset image; it returns null if the asset cannot be opened or
				// decoded, and it always closes the stream.
				InputStream is = null;
				Bitmap bmp = null;
				try {
					is = getAssets().open(fileName);
					bmp = BitmapFactory.decodeStream(is);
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
				return bmp;
			}	
		   private void showMp4( ExaminationPaperAdapter.ViewHolder holder,String video){
			   holder.rl_video_in.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
				// BitmapUtil.getViewoR maps the video name to a resource id; 0 means nothing is
				// played.
				int resID =BitmapUtil.getViewoR(video);
				if(resID!=0){
				    String   uri ="android.resource://"+getPackageName()+"/"+resID;  
				   	if(holder!=null){
					 	holder.showLoading.setVisibility(View.VISIBLE);
					   if(	holder.rl_video!=null){
					   		holder.rl_video.setVisibility(View.VISIBLE);
					   		holder.rl_video_in.setVisibility(View.GONE);
					   }
					   	 holder.videoView11.setVideoPath(uri);
					   	 StartMedio startMedio= new StartMedio(this, holder);
					   	 holder.videoView11.setOnPreparedListener(startMedio);
					   	 holder.videoView11.start();
						 holder.videoView11.setVisibility(View.VISIBLE);
						 // Plays at a fixed 800 by 500 size.
						 holder.videoView11.setVideoScale(800, 500);
						 thread=new StartMp4Thread(holder);
						 // One second later StartMp4Thread checks whether playback started and
						 // swaps the loading image for the video.
						 startVideoHandler1.postDelayed(thread, 1000);
						 // Remembers the latest video view and its container for other methods to
						 // use.
						 videoView1=holder.videoView11;	
						 relativeLayout=holder.rl_video;
				   	}
				}
		 }
		   
		
		   /**
		     * 适配
		     */
		    private void setVideoScale(int flag,MyVideoView  a){
		        // SCREEN_FULL stretches the video to the screen and sets the fullscreen flag.
		        // SCREEN_DEFAULT fits it inside the screen, less 25 pixels of height, keeping its
		        // aspect ratio, and clears the flag.
		        a.getLayoutParams();
		        switch(flag){    
		          case SCREEN_FULL:{ 
		            a.setVideoScale(screenWidth, screenHeight);
		            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		            break;
		          }
		          case SCREEN_DEFAULT:{ 
		            int videoWidth = a.getVideoWidth();
		            int videoHeight = a.getVideoHeight();
		            int windowWidth = screenWidth, windowHeight = screenHeight-25;
		            int w;
		            int h;
		            if (videoWidth > 0 && videoHeight > 0) {
					   // Compares aspect ratios by cross-multiplying. Example: a 640x360 video in
					   // a 1080x1895 area gives 1,212,800 > 388,800, so width 1080 and height
					   // 1080*360/640 = 607.
					   if (videoWidth * windowHeight > windowWidth * videoHeight) {
							w = windowWidth;
							h = windowWidth * videoHeight / videoWidth;
						} else if (videoWidth * windowHeight < windowWidth* videoHeight) {
							h = windowHeight;
							w = windowHeight * videoWidth / videoHeight;
						} else {
							w = windowWidth;
							h = windowHeight;
						}
					} else {
						// An unknown video size fills the whole area.
						w = windowWidth;
						h = windowHeight;
					}
		           a.setVideoScale(w,h); 
		            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		            break;    
		          }    
		        }   
		    }
			@Override
			public void onBackPressed() {
				// The back key never closes the exam directly; it always shows the exit dialog.
				exitExamin();
			}
			
}
