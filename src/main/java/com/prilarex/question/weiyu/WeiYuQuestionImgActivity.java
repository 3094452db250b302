/*
 * Shows a list of image questions. onCreate creates the DAO, the progress dialog and an empty
 * question list, then wires the views. Last, startLoading shows the progress dialog and starts the
 * loader thread, which is created when the instance is constructed, alongside its ImgLoadHandler.
 * Clicks on list items go to ImgGridItemClickListener, and the back button closes the screen.
 */
package com.prilarex.question.weiyu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.database.QuestionDao;

import com.jaldatia.BaseActivity;
import com.jaldatia.adapter.WyQuestionImgAdapter;
import com.jaldatia.model.WyQuestionImgModel;
import com.jaldatia.utils.ProcessDialogUtil;
import com.ralvivik.R;

import java.util.ArrayList;
import java.util.List;

public class WeiYuQuestionImgActivity extends BaseActivity implements
		View.OnClickListener {
	Context context;
	List<WyQuestionImgModel> questions;
	WyQuestionImgAdapter questionAdapter;

	QuestionDao questionDao;

	ListView listView;

	private static final int REQUEST_CODE = 100;

	ProcessDialogUtil progressDialog;
	private Button backButton;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wy_question_img_layout);
		context = this;
		questionDao = new QuestionDao(context);
		progressDialog = new ProcessDialogUtil(context);
		questions = new ArrayList<WyQuestionImgModel>();
		initViews();
		startLoading();
	}

	/**
	 * The thread object is created once per activity instance, and a Thread can be started only
	 * once, so startLoading must run at most once per instance.
	 */
	Thread loadThread = new QuestionImgLoadThread(this);
	Handler handler = new ImgLoadHandler(this);

	private void startLoading() {
		// The dialog is shown before the thread starts, so it is already visible while loading
		// runs.
		progressDialog.showDialog("");
		loadThread.start();
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.img_questionList);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.wy_three_desc);
		titleView.setTextSize(16);
		backButton = (Button) findViewById(R.id.home_as_up);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		// Row taps are handled by a separate listener object that holds this activity.
		listView.setOnItemClickListener(new ImgGridItemClickListener(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.home_as_up:
			finish();
			break;
		default:
			break;
		}
	}
}
