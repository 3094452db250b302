/*
 * Exam result screen. It reads the score passed in the intent and shows the user's name, the
 * score, a good or bad badge and the time text from AppState. Taps start a new exam, open the
 * wrong-answer review, or return to the caller with result code 2.
 */
package com.jaldatia.question;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.state.AppState;
import com.jaldatia.BaseActivity;
import com.ralvivik.R;

public class ResultActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout rl_close_x;// 返回

	private Context mContext;
	private RelativeLayout llSumit;// 继续考试
	private RelativeLayout llModel;// 错题复习

	private TextView tvName;// 姓名
	private TextView tv_info_score;// 得分
	private TextView tv_info_time_fen;// 用时
	private ImageView iv_resultImg;
	private TextView tv_info_score_to_txt;
	private int score;
	private ImageView iv_retry;//重考
	private ImageView iv_review;//错题复习

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_resoult);
		// A missing score extra defaults to 0, which falls in the below-90 branch.
		score = getIntent().getIntExtra("score", 0);

		// initView must run first, because it sets mContext and binds the views that setView uses.
		initView();
		setView();
	}

	private void setView() {
		// A logged-in user takes precedence over a coach; with neither, tvName keeps its layout
		// text.
		if (AppState.loggedInUser != null) {
			tvName.setText("姓名:" + AppState.loggedInUser.getName());
		} else if (AppState.coach != null) {
			tvName.setText("姓名:" + AppState.coach.getUserName() + "-"
					+ AppState.coach.getTypeName());
		}
		tv_info_score.setText(String.valueOf(score));

		// The boundary counts as good: 89 shows result_bad and 90 shows result_good.
		if (score < 90) {
			iv_resultImg.setBackgroundResource(R.drawable.result_bad);
			tv_info_score_to_txt.setTextColor(mContext.getResources().getColor(
					R.color.result_text_bad));
			tv_info_score_to_txt.setText("马路杀手");
		} else {
			iv_resultImg.setBackgroundResource(R.drawable.result_good);
			tv_info_score_to_txt.setTextColor(mContext.getResources().getColor(
					R.color.result_text_good));
			tv_info_score_to_txt.setText("驾考外星人");
		}

		tv_info_time_fen.setText(AppState.currentMessage);

	}

	private void initView() {
		mContext = this;
		llModel = (RelativeLayout) findViewById(R.id.llModel);
		llModel.setOnClickListener(this);
		llSumit = (RelativeLayout) findViewById(R.id.llSumit);
		llSumit.setOnClickListener(this);

		tvName = (TextView) findViewById(R.id.tvName);
		tv_info_score = (TextView) findViewById(R.id.tv_info_score);
		tv_info_time_fen = (TextView) findViewById(R.id.tv_info_time_fen);
		iv_resultImg = (ImageView) findViewById(R.id.iv_resultimg);
		tv_info_score_to_txt = (TextView) findViewById(R.id.tv_info_score_to_txt);

		iv_retry = (ImageView) findViewById(R.id.iv_retry);

		rl_close_x = (RelativeLayout) findViewById(R.id.rl_close_x);
		rl_close_x.setOnClickListener(this);

		iv_review = (ImageView) findViewById(R.id.iv_review);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.llSumit:
			// Finishing here removes this result screen, so back from the new exam does not return
			// to it.
			startActivity(new Intent(mContext, MockExaminationDoActivity.class));
			finish();
			break;
		case R.id.llModel:
			// With no wrong answers recorded, the toast shows and this screen stays open.
			if(AppState.examPapers==null||AppState.examPapers.size()==0){
				Toast.makeText(mContext, "本次考试没有错题", Toast.LENGTH_SHORT).show();
				return;
			}
			startActivity(new Intent(mContext,
					MockExaminationErrorActivity.class));
			finish();
			break;

		case R.id.rl_close_x:
			opreate();
			break;
		}
	}

	/**
	 * 返回或取消操作
	 */
	private void opreate() {
		// Result code 2 reaches the launching activity if it started this one for a result.
		setResult(2);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press acts, and repeats from a held key are ignored; false is
		// returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			opreate();
		}
		return false;
	}
}
