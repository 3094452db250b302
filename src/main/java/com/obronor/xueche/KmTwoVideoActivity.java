/*
 * Lists lesson videos in a grid and opens the chosen one in an external player that streams it
 * from a fixed address prefix. onCreate builds a MediaController and looks up the views. It then
 * calls setupVideoList, which reads the kmType extra to fill videoList with the "2" or "3" entries
 * before binding the adapter. Taps go to a VideoItemClickListener built with this activity.
 * playVideo then checks connectivity: offline shows a toast, mobile data shows a warning dialog,
 * and any other network launches the video directly. onPause and onResume carry the VideoView's
 * position across a pause through savedPosition.
 */
package com.obronor.xueche;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.jaldatia.BaseActivity;
import com.jaldatia.adapter.VideoCategoryAdapter;
import com.jaldatia.model.KmTwoVideoModel;
import com.jaldatia.utils.Utils;
import com.ralvivik.R;

import java.util.ArrayList;
import java.util.List;

public class KmTwoVideoActivity extends BaseActivity implements 
OnCompletionListener,OnErrorListener,OnClickListener {
	/**
	 * Every video address is this prefix followed by a file name such as "1.2.mp4".
	 */
	private static final String baseUrl = "http://media.example/KM/";
	List<KmTwoVideoModel> videoList;
	private VideoCategoryAdapter videoAdapter;
	private GridView videoGrid;
	private Context context;
	private TextView titleView;
	private Button homeAsUpButton;
	private VideoView videoView;
	private MediaController mediaController;
	Dialog networkDialog;
	/**
	 * File name appended to baseUrl by openVideoExternally; it starts as an empty string.
	 */
	String videoFileName = "";
	/**
	 * Playback position in milliseconds saved by onPause; -1 means there is nothing to restore.
	 */
	private int savedPosition = -1;
	/**
	 * Value of the intent extra that chooses the list, either "2" or "3".
	 */
	private String kmType = "";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_km_video_layout);
		context = this;
		mediaController = new MediaController(context);
		initViews();
		setupVideoList();	
		
	}
	
	
	private void initViews(){
		videoView = (VideoView)findViewById(R.id.video_view);
		titleView = (TextView)findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);
		homeAsUpButton = (Button) findViewById(R.id.home_as_up);
		homeAsUpButton.setVisibility(View.VISIBLE);
		homeAsUpButton.setOnClickListener(this);
		videoGrid = (GridView)findViewById(R.id.gridview1);
		videoList = new ArrayList<KmTwoVideoModel>();
	}
	
	private void setupVideoList(){
		// Any other kmType leaves the title unset and the grid empty, but the adapter and click
		// listener are still attached.
		kmType = this.getIntent().getExtras().getString("kmType");
		// The literal comes first so a null kmType fails the comparison without throwing.
		if("2".equals(kmType)){
			titleView.setText("科目二视频教程");
			loadSubjectTwoVideos();
		}else if("3".equals(kmType)){
			titleView.setText("科目三视频教程");
			loadSubjectThreeVideos();
		}
		// The adapter is built after the list is filled, so no notifyDataSetChanged call is
		// needed.
		videoAdapter = new VideoCategoryAdapter(context,videoList);
		videoGrid.setAdapter(videoAdapter);
		videoGrid.setOnItemClickListener(new VideoItemClickListener(this));
	}
	
	/**
	 * Nine entries whose file names follow N.2.mp4 for N from 1 to 9, each with a display name and
	 * a thumbnail drawable.
	 */
	private void loadSubjectTwoVideos(){
		KmTwoVideoModel videoModel1 = new KmTwoVideoModel();
		videoModel1.setViewName("倒车入库");
		videoModel1.setVideopath("1.2.mp4");
		videoModel1.setBitMap(R.drawable.show1);
		videoList.add(videoModel1);
		
		KmTwoVideoModel videoModel2 = new KmTwoVideoModel();
		videoModel2.setViewName("坡道定点停车和起步");
		videoModel2.setVideopath("2.2.mp4");
		videoModel2.setBitMap(R.drawable.shangpo);
		videoList.add(videoModel2);
		
		KmTwoVideoModel videoModel3 = new KmTwoVideoModel();
		videoModel3.setViewName("侧方停车");
		videoModel3.setVideopath("3.2.mp4");
		videoModel3.setBitMap(R.drawable.show2);
		videoList.add(videoModel3);
		
		KmTwoVideoModel videoModel4 = new KmTwoVideoModel();
		videoModel4.setViewName("曲线行驶");
		videoModel4.setVideopath("4.2.mp4");
		videoModel4.setBitMap(R.drawable.show3);
		videoList.add(videoModel4);
		
		KmTwoVideoModel videoModel5 = new KmTwoVideoModel();
		videoModel5.setViewName("直角转弯");
		videoModel5.setVideopath("5.2.mp4");
		videoModel5.setBitMap(R.drawable.show4);
		videoList.add(videoModel5);
		
		KmTwoVideoModel videoModel6 = new KmTwoVideoModel();
		videoModel6.setViewName("窄路掉头");
		videoModel6.setVideopath("6.2.mp4");
		videoModel6.setBitMap(R.drawable.show5);
		videoList.add(videoModel6);
		
		KmTwoVideoModel videoModel7 = new KmTwoVideoModel();
		videoModel7.setViewName("模拟紧急情况处置");
		videoModel7.setVideopath("7.2.mp4");
		videoModel7.setBitMap(R.drawable.show6);
		videoList.add(videoModel7);
		
		KmTwoVideoModel videoModel8 = new KmTwoVideoModel();
		videoModel8.setViewName("模拟隧道驾驶");
		videoModel8.setVideopath("8.2.mp4");
		videoModel8.setBitMap(R.drawable.dixiadao);
		videoList.add(videoModel8);
		
		KmTwoVideoModel videoModel9 = new KmTwoVideoModel();
		videoModel9.setViewName("模拟高速公路停车取卡");
		videoModel9.setVideopath("9.2.mp4");
		videoModel9.setBitMap(R.drawable.show7);
		videoList.add(videoModel9);
	}
	
	/**
	 * Eleven entries whose file numbers run 26 to 28, 30 to 36 and 42, so a file name cannot be
	 * worked out from a list position.
	 */
	private void loadSubjectThreeVideos(){
		KmTwoVideoModel videoModel1 = new KmTwoVideoModel();
		videoModel1.setViewName("上车准备");
		videoModel1.setVideopath("26.mp4");
		videoModel1.setBitMap(R.drawable.shangchezhunbei);
		videoList.add(videoModel1);
		
		KmTwoVideoModel videoModel2 = new KmTwoVideoModel();
		videoModel2.setViewName("起步");
		videoModel2.setVideopath("27.mp4");
		videoModel2.setBitMap(R.drawable.qibu);
		videoList.add(videoModel2);
		
		KmTwoVideoModel videoModel3 = new KmTwoVideoModel();
		videoModel3.setViewName("直线行驶");
		videoModel3.setVideopath("28.mp4");
		videoModel3.setBitMap(R.drawable.zhixianxingshi);
		videoList.add(videoModel3);
		
		KmTwoVideoModel videoModel4 = new KmTwoVideoModel();
		videoModel4.setViewName("变更车道");
		videoModel4.setVideopath("30.mp4");
		videoModel4.setBitMap(R.drawable.biangengchedao);
		videoList.add(videoModel4);
		
		KmTwoVideoModel videoModel5 = new KmTwoVideoModel();
		videoModel5.setViewName("通过路口");
		videoModel5.setVideopath("31.mp4");
		videoModel5.setBitMap(R.drawable.tongguolukou);
		videoList.add(videoModel5);
		
		KmTwoVideoModel videoModel6 = new KmTwoVideoModel();
		videoModel6.setViewName("靠边停车");
		videoModel6.setVideopath("32.mp4");
		videoModel6.setBitMap(R.drawable.kaobiantingche);
		videoList.add(videoModel6);
		
		KmTwoVideoModel videoModel7 = new KmTwoVideoModel();
		videoModel7.setViewName("路口左转弯");
		videoModel7.setVideopath("33.mp4");
		videoModel7.setBitMap(R.drawable.lukouzuozhuan);
		videoList.add(videoModel7);
		
		KmTwoVideoModel videoModel8 = new KmTwoVideoModel();
		videoModel8.setViewName("路口右转弯");
		videoModel8.setVideopath("34.mp4");
		videoModel8.setBitMap(R.drawable.lukouyouzhuanwan);
		videoList.add(videoModel8);
		
		KmTwoVideoModel videoModel9 = new KmTwoVideoModel();
		videoModel9.setViewName("通过人行道");
		videoModel9.setVideopath("35.mp4");
		videoModel9.setBitMap(R.drawable.tgrenxingzhixian);
		videoList.add(videoModel9);
		
		KmTwoVideoModel videoModel10 = new KmTwoVideoModel();
		videoModel10.setViewName("通过学校");
		videoModel10.setVideopath("36.mp4");
		videoModel10.setBitMap(R.drawable.tgxuexiao);
		videoList.add(videoModel10);
		
		KmTwoVideoModel videoModel11 = new KmTwoVideoModel();
		videoModel11.setViewName("夜间行驶场景灯光");
		videoModel11.setVideopath("42.mp4");
		videoModel11.setBitMap(R.drawable.yejianxingshi);
		videoList.add(videoModel11);
		
	}
	
	/**
	 * True only when a network is active and its type is mobile. The && skips info.getType()
	 * whenever isNetworkAvailable reports no active network.
	 */
	private boolean isOnMobileNetwork(){
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return (isNetworkAvailable() && (info.getType() == ConnectivityManager.TYPE_MOBILE));
	}
	
	/**
	 * Any active network counts as available, whether or not it can actually reach the server.
	 */
	private boolean isNetworkAvailable(){
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if(info == null){
			return false;
		}else{
			return true;
		}
	}

	 @Override
	    public void onClick(View v) {
	    	switch (v.getId()) {
			case R.id.home_as_up:
				//返回上一页
				finish();
				break;
			default:
				break;
			}
	    }
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		
	}
	
	
	
	/**
	 * When offline it shows a toast and stops. On mobile data it asks first through the dialog.
	 * Any other active network, such as Wi-Fi, goes straight to the external player.
	 */
	final void playVideo(){
		if(!isNetworkAvailable()){
			Toast.makeText(context, "当前没有网络,无法播放视频", Toast.LENGTH_SHORT).show();
		}else{
			if(isOnMobileNetwork()){
				showNetworkWarningDialog();
			}else{
				openVideoExternally();
			}
		}
	}
	
	/**
	 * 
	 * <p>Title: openVideoExternally</p>
	 * <p>Description: 通知手机系统打开播放器播放视频</p>
	 */
	public void openVideoExternally(){
		// For example, a videoFileName of "27.mp4" yields baseUrl followed by 27.mp4.
		String path = baseUrl +videoFileName;
		Uri uri = Uri.parse(path);
		// ACTION_VIEW with the video/mp4 type lets the system choose an installed player;
		// startActivity throws ActivityNotFoundException if no app can handle it.
		Intent it = new Intent(Intent.ACTION_VIEW);
		it.setDataAndType(uri, "video/mp4");
		startActivity(it);
	}

	
	/**
	 * Reuses the order dialog layout and hides its order rows, divider lines and selection
	 * buttons, leaving only the title, the warn_net_desc text and the two action buttons.
	 */
	private void showNetworkWarningDialog(){
		networkDialog = new Dialog(context);
		networkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		networkDialog.setContentView(R.layout.order_dialog_layout);
		Window window = networkDialog.getWindow();
		WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
		// The width is the screen width from Utils less 40, written into the window's attributes
		// object.
		windowLayoutParams.width = Utils.getWindowWidth(context) - 40;
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.dialogNewStyle);
		networkDialog.show();
		
		RelativeLayout allOrderHintLayout = (RelativeLayout)window.findViewById(R.id.order_all_layout);
		RelativeLayout orderHintLayout = (RelativeLayout)window.findViewById(R.id.order_layout);
		orderHintLayout.setVisibility(View.GONE);
		TextView my_order_item = (TextView)window.findViewById(R.id.order);
		TextView my_all_order_item = (TextView)window.findViewById(R.id.order_all);
		RelativeLayout kmOrderLayout = (RelativeLayout)window.findViewById(R.id.order_layout_km);
		kmOrderLayout.setVisibility(View.GONE);
		View processView = window.findViewById(R.id.viewline);
		View allOrderProcessView = window.findViewById(R.id.viewline1);
		allOrderProcessView.setVisibility(View.GONE);
		processView.setVisibility(View.GONE);
		Button select_order_all = (Button)window.findViewById(R.id.select_order_all);
		Button select_order = (Button)window.findViewById(R.id.select_order);
		TextView deleteDesc = (TextView)window.findViewById(R.id.delete_desc);
		deleteDesc.setVisibility(View.VISIBLE);
		deleteDesc.setText(R.string.warn_net_desc);
		TextView deleteTitle = (TextView)window.findViewById(R.id.title_desc);
		deleteTitle.setText("温馨提示");
		deleteTitle.setTextSize(16);
		allOrderHintLayout.setVisibility(View.GONE);
		orderHintLayout.setVisibility(View.GONE);
		select_order.setVisibility(View.GONE);
		select_order_all.setVisibility(View.GONE);
		Button cancelBtn = (Button)window.findViewById(R.id.cancle);
		Button ensureBtn = (Button)window.findViewById(R.id.ensure);
		// The two buttons are relabelled to continue or cancel playback, and each gets a listener
		// built with this activity.
		ensureBtn.setText("继续播放");
		cancelBtn.setText("取消播放");
		cancelBtn.setOnClickListener(new VideoCancelClickListener(this));
		ensureBtn.setOnClickListener(new VideoCancelAndExitClickListener(this));
	}



	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false tells MediaPlayer the error was not handled, and the completion callback
		// then follows.
		return false;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onPause() {
		// The position is read before stopPlayback so it is captured while playback state still
		// exists.
		savedPosition = videoView.getCurrentPosition();
		videoView.stopPlayback();
		super.onPause();
	}
	
	@Override
	public void onResume() {
		// Restores the position once and then resets it to -1. For example, after a pause at 15000
		// ms the view seeks to 15000 on resume. On the first start savedPosition is still -1, so
		// no seek happens.
		if(savedPosition >= 0){
			videoView.seekTo(savedPosition);
			savedPosition = -1;
		}
		super.onResume();
	}

}
