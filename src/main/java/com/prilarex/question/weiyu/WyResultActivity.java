/*
 * Shows a test result: the score from the "score" int extra, a good or bad picture and message
 * chosen at a 90-point threshold, and the time text from AppState.currentMessage. Closing through
 * the close area or the back key ends the screen with result code 2. initViews must run before
 * bindData because it assigns context, which bindData uses for colors.
 */
package com.prilarex.question.weiyu;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldatia.BaseActivity;
import com.ralvivik.R;

import app.state.AppState;

public class WyResultActivity extends BaseActivity implements View.OnClickListener {

	private TextView nameView;
	private TextView scoreView;
	private TextView timeView;
	private ImageView resultImageView;
	private TextView scoreTextView;
	
	private ImageView retryView;
	private RelativeLayout closeLayout;
	private ImageView reviewView;
	private Context context;
	private RelativeLayout submitLayout;
	private RelativeLayout modelLayout;
	private TextView userLabelView;
	private TextView timeLabelView;

	private int score;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_resoult);
		// A missing extra yields 0, which shows the bad result.
		score = this.getIntent().getIntExtra("score", 0);
		initViews();
		bindData();
	}

	private void bindData() {
		userLabelView.setText(R.string.wy_score);
		timeLabelView.setText(R.string.use_time);
		
		// The name line is hidden but still filled, from the logged-in user first and then the
		// coach; with neither, it keeps its layout text.
		nameView.setVisibility(View.GONE);
		if(AppState.loggedInUser != null){
			nameView.setText("姓名:"+AppState.loggedInUser.getName());
		}else if(AppState.coach != null){
			nameView.setText("姓名:"+AppState.coach.getUserName() +"-"+ AppState.coach.getTypeName());
		}
		scoreView.setText(String.valueOf(score));
		
		// 89 or below shows the bad result; 90 and above, e.g. exactly 90, shows the good one.
		if(score < 90){
			resultImageView.setBackgroundResource(R.drawable.result_bad);
			scoreTextView.setTextColor(context.getResources().getColor(R.color.result_text_bad));
			scoreTextView.setText(R.string.mlshashou);
		}else{
			resultImageView.setBackgroundResource(R.drawable.result_good);
			scoreTextView.setTextColor(context.getResources().getColor(R.color.result_text_good));
			scoreTextView.setText(R.string.jkwxr);
		}
		
		timeView.setText(AppState.currentMessage);
	}

	private void initViews() {
		context = this;
		
		userLabelView = (TextView)findViewById(R.id.tv_user_t);
		timeLabelView = (TextView)findViewById(R.id.tv_user_tt);
		
		// The model and submit areas get listeners but are hidden with GONE, and onClick has no
		// case for them.
		modelLayout = (RelativeLayout)findViewById(R.id.llModel);
		modelLayout.setOnClickListener(this);
		modelLayout.setVisibility(View.GONE);
		
		submitLayout = (RelativeLayout)findViewById(R.id.llSumit);
		submitLayout.setOnClickListener(this);
		submitLayout.setVisibility(View.GONE);
		
		nameView = (TextView)findViewById(R.id.tvName);
		scoreView = (TextView)findViewById(R.id.tv_info_score) ;
		timeView = (TextView)findViewById(R.id.tv_info_time_fen) ;
		resultImageView = (ImageView)findViewById(R.id.iv_resultimg) ;
		scoreTextView = (TextView)findViewById(R.id.tv_info_score_to_txt) ;
		retryView = (ImageView)findViewById(R.id.iv_retry) ;
		closeLayout = (RelativeLayout)findViewById(R.id.rl_close_x) ;
		closeLayout.setOnClickListener(this);
		reviewView = (ImageView)findViewById(R.id.iv_review) ;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_close_x:
			finishWithResult();
			break;
		}
	}

	private void finishWithResult() {
		// A launching activity that started this screen for a result receives code 2.
		this.setResult(2);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event finishes with result code 2. Repeats from a held key and all
		// other keys are ignored, and every key returns false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finishWithResult();
		}
		return false;
	}
}
