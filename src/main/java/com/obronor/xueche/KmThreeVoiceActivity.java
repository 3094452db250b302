/*
 * Shows a grid of audio clips and plays the tapped one from the app's assets. onCreate inflates
 * the layout and then runs initViews before loadVoices. initViews ties the grid to an adapter over
 * voiceList, and loadVoices fills that list according to AppState.pageNumber, so the list and
 * adapter must exist before it runs. Taps go to a VoiceItemClickListener built with this activity.
 * playVoice releases the previous MediaPlayer before creating the next one, and onDestroy releases
 * the last one.
 */
package com.obronor.xueche;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.state.AppState;
import com.jaldatia.BaseActivity;
import com.jaldatia.adapter.VoiceAdapter;
import com.jaldatia.model.VoiceInfoModel;
import com.ralvivik.R;

import java.util.ArrayList;
import java.util.List;

public class KmThreeVoiceActivity extends BaseActivity implements OnClickListener{
	private GridView voiceGrid;
	private TextView titleView;
	private Button homeAsUpButton;
	/**
	 * Passed to voiceAdapter when it is built; loadVoices clears and refills this same instance
	 * and then notifies the adapter, instead of assigning a new list.
	 */
	List<VoiceInfoModel> voiceList;
	VoiceAdapter voiceAdapter;
	/**
	 * Holds the player for the clip most recently opened by playVoice; it is null until the first
	 * playback attempt.
	 */
	MediaPlayer mediaPlayer;
	private Context context;
	private LinearLayout linearLayout;
	int selectedPosition = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_km3_light);
		// Assigned before initViews because the adapter constructor and playVoice both read
		// context.
		context = this;
		initViews();
		loadVoices();
		
	}
	
	private void initViews(){
		voiceGrid = (GridView)findViewById(R.id.voiceView);
		titleView = (TextView)findViewById(R.id.title);
		homeAsUpButton = (Button) findViewById(R.id.home_as_up);
		titleView.setVisibility(View.VISIBLE);
		homeAsUpButton.setVisibility(View.VISIBLE);
		homeAsUpButton.setOnClickListener(this);
		voiceList = new ArrayList<VoiceInfoModel>();
		voiceAdapter = new VoiceAdapter(context, voiceList);
		voiceGrid.setAdapter(voiceAdapter);
		voiceGrid.setOnItemClickListener(new VoiceItemClickListener(this));
	}
	
	private void loadVoices(){
		// Clearing first means a repeated call replaces the items instead of appending duplicates.
		if(voiceList != null){
			voiceList.clear();
		}
		// Page 0 builds eight light items, light1.mp3 to light8.mp3, labelled 灯光1 to 灯光8. Page 1
		// builds nineteen items, voice0.mp3 to voice18.mp3. Any other value leaves the list empty
		// and the title unchanged.
		switch (AppState.pageNumber) {
		case 0:{
			for(int i = 1 ; i <=8; i++){
				VoiceInfoModel voiceInfo = new VoiceInfoModel();
				voiceInfo.setClicked(false);
				voiceInfo.setIconId(R.drawable.light_new);
				voiceInfo.setVoiceDesc("灯光" + i);
				voiceInfo.setVoiceUrl("light"+i+".mp3");
				voiceList.add(voiceInfo);
			}
			titleView.setText("灯光操作");
			voiceAdapter.notifyDataSetChanged();
			break;
		}
		case 1:
			// The loop index serves as both the asset number and the fillVoiceInfo case, so item i
			// plays voice<i>.mp3 and shows voice_<i>; for example, i = 7 gives voice7.mp3 with the
			// 左转 label and the voice_7 icon.
			for(int i = 0 ; i <= 18; i++){
				VoiceInfoModel voiceInfo = new VoiceInfoModel();
				voiceInfo.setClicked(false);
				voiceInfo.setVoiceUrl("voice" + i + ".mp3");
				fillVoiceInfo(i, voiceInfo);
				voiceList.add(voiceInfo);
			}
			titleView.setText("语音模拟考试");
			voiceAdapter.notifyDataSetChanged();
			break;
		}
		
	}
	
	/**
	 * Maps positions 0 to 18 to a label and the matching voice_N drawable; any other position
	 * leaves both the label and the icon unset.
	 */
	private void fillVoiceInfo(int position,VoiceInfoModel voiceInfo){
		switch (position) {
		case 0:
			voiceInfo.setVoiceDesc("考试准备");
			voiceInfo.setIconId(R.drawable.voice_0);
			break;
		case 1:
			voiceInfo.setVoiceDesc("起步");
			voiceInfo.setIconId(R.drawable.voice_1);
			break;
		case 2:
			voiceInfo.setVoiceDesc("路口直行");
			voiceInfo.setIconId(R.drawable.voice_2);
			break;
		case 3:
			voiceInfo.setVoiceDesc("变更车道");
			voiceInfo.setIconId(R.drawable.voice_3);
			break;
		case 4:
			voiceInfo.setVoiceDesc("公交站");
			voiceInfo.setIconId(R.drawable.voice_4);
			break;
		case 5:
			voiceInfo.setVoiceDesc("学校");
			voiceInfo.setIconId(R.drawable.voice_5);
			break;
		case 6:
			voiceInfo.setVoiceDesc("直线行驶");
			voiceInfo.setIconId(R.drawable.voice_6);
			break;
		case 7:
			voiceInfo.setVoiceDesc("左转");
			voiceInfo.setIconId(R.drawable.voice_7);
			break;
		case 8:
			voiceInfo.setVoiceDesc("右转");
			voiceInfo.setIconId(R.drawable.voice_8);
			break;	
		case 9:
			voiceInfo.setVoiceDesc("加减挡");
			voiceInfo.setIconId(R.drawable.voice_9);
			break;
		case 10:
			voiceInfo.setVoiceDesc("会车");
			voiceInfo.setIconId(R.drawable.voice_10);
			break;
		case 11:
			voiceInfo.setVoiceDesc("超车");
			voiceInfo.setIconId(R.drawable.voice_11);
			break;
		case 12:
			voiceInfo.setVoiceDesc("减速");
			voiceInfo.setIconId(R.drawable.voice_12);
			break;
		case 13:
			voiceInfo.setVoiceDesc("限速");
			voiceInfo.setIconId(R.drawable.voice_13);
			break;
		case 14:
			voiceInfo.setVoiceDesc("人行横道");
			voiceInfo.setIconId(R.drawable.voice_14);
			break;
		case 15:
			voiceInfo.setVoiceDesc("路人通过");
			voiceInfo.setIconId(R.drawable.voice_15);
			break;
		case 16:
			voiceInfo.setVoiceDesc("隧道");
			voiceInfo.setIconId(R.drawable.voice_16);
			break;
		case 17:
			voiceInfo.setVoiceDesc("掉头");
			voiceInfo.setIconId(R.drawable.voice_17);
			break;
		case 18:
			voiceInfo.setVoiceDesc("靠边停车");
			voiceInfo.setIconId(R.drawable.voice_18);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_as_up:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Does nothing when no player has been created yet.
	 */
	private void releasePlayer(){
		if(mediaPlayer != null){
			mediaPlayer.release();
		}
	}
	
	/**
	 * 
	 * <p>Title: playVoice</p>
	 * <p>Description: 播放语音</p>
	 */
	@SuppressLint("ResourceAsColor")
	final void playVoice(VoiceInfoModel voiceInfo){
		AssetManager am = context.getAssets();
		// Releasing before opening the next clip means a new tap ends the sound that is still
		// playing.
		releasePlayer();
		try {
			AssetFileDescriptor afd = am.openFd(voiceInfo.getVoiceUrl());
			mediaPlayer = new MediaPlayer();
			// The assets are packed inside the application package, so the player reads the clip
			// through the shared descriptor using its start offset and length, not a file path.
			mediaPlayer.setDataSource(afd.getFileDescriptor(),  
	                afd.getStartOffset(), afd.getLength()); 
			// The descriptor may be closed once setDataSource has returned.
			afd.close();
			// prepare blocks until the clip is ready, so calling start straight after it is valid.
			mediaPlayer.prepare();
			mediaPlayer.start();
			mediaPlayer.setOnCompletionListener(new VoicePlaybackCompletionListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the last player's resources when the screen is destroyed.
		releasePlayer();
	}
	
}
