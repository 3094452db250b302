/*
 * Shows question-and-answer pairs from the database as swipeable pages in a ViewFlow, with buttons
 * to step between pages, change the text size and open a number grid for jumping to a page.
 * onCreate must call initViews before initData, because initData notifies the adapter and labels
 * the go button that initViews creates. The adapter reads the activity's jawabList and
 * textSizeLevel fields on each bind. Replacing the list or changing the level and then calling
 * notifyDataSetChanged is how every change reaches the screen. The adapter also stores the last
 * bound view holder in currentHolder, which the enlarge button checks.
 */
package com.prilarex.question.weiyu;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldatia.BaseActivity;
import com.jaldatia.adapter.AnswerNumberAdapter;
import com.jaldatia.model.JawabModel;
import com.jaldatia.utils.QuestionViewUtils;
import com.ralvivik.R;

import app.database.QuestionDao;
import app.state.AppState;

import java.util.ArrayList;
import java.util.List;

import org.taptwo.android.widget.ViewFlow;

public class WyJawabQuestionPagerActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleView;
	private Button backButton;

	ViewFlow viewPager;

	List<JawabModel> jawabList;
	private JawabAdapter jawabAdapter;

	private Context context;

	Button goButton;

	private AnswerNumberAdapter answerNumberAdapter;

	private Button goAheadButton;
	private Button goBigButton;
	private Button goSmallButton;
	private Button goBackButton;

	/**
	 * Read as zero-based: initData adds one to it for the label.
	 */
	int currentPosition = 0;

	/**
	 * Text size step passed to QuestionViewUtils.changeWyTextSize on every bind; onClick keeps it
	 * between 0 and 5.
	 */
	private int textSizeLevel = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_imgs_main_layout);

		context = this;

		initViews();
		initData();
	}

	private void initData() {
		jawabList = new ArrayList<JawabModel>();

		QuestionDao questionDao = new QuestionDao(context);
		// The DAO's list replaces the empty one. The adapter sees it without being rebuilt because
		// it reads the jawabList field at each call rather than holding its own reference.
		jawabList = questionDao.loadJawab();

		jawabAdapter.notifyDataSetChanged();

		goButton.setVisibility(View.VISIBLE);
		goButton.setOnClickListener(this);

		// The label is one-based over the total, e.g. 1/20 for the first of 20 rows.
		// jawabList.size() here needs loadJawab to return a list, whereas getCount tolerates null.
		goButton.setText(new StringBuilder().append(this.currentPosition + 1).append("/").append(jawabList.size()).toString());
	}

	private void initViews() {
		goAheadButton = (Button) findViewById(R.id.go_ahead);
		goBackButton = (Button) findViewById(R.id.go_back);
		goSmallButton = (Button) findViewById(R.id.go_small);
		goBigButton = (Button) findViewById(R.id.go_big);

		goAheadButton.setOnClickListener(this);
		goBackButton.setOnClickListener(this);
		goSmallButton.setOnClickListener(this);
		goBigButton.setOnClickListener(this);

		goButton = (Button) findViewById(R.id.go);

		jawabList = new ArrayList<JawabModel>();

		viewPager = (ViewFlow) findViewById(R.id.viewpage);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.wy_four_desc);
		titleView.setTextSize(16);

		backButton = (Button) findViewById(R.id.home_as_up);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		jawabAdapter = new JawabAdapter();
		viewPager.setAdapter(jawabAdapter);
		// Page changes are handled by JawabPageSwitchListener, which receives this activity.
		viewPager.setOnViewSwitchListener(new JawabPageSwitchListener(this));
	}

	/**
	 * Opens a full-width dialog holding a grid of question numbers with the current page
	 * highlighted. Cell taps and the close area go to listeners that receive both this activity
	 * and the dialog.
	 */
	private void showNumberDialog() {
		final Dialog openDialog = new Dialog(this, R.style.mydialog);
		openDialog.show();
		Display d = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = openDialog.getWindow().getAttributes();
		// Setting the width to the display width makes the dialog span the screen; the attributes
		// are changed only after show().
		p.width = d.getWidth();
		View rlView = View.inflate(context, R.layout.layout_exercise_model, null);
		openDialog.getWindow().setAttributes(p);

		Window dialogWindow = openDialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
		dialogWindow.setContentView(R.layout.layout_exercise_model);

		TextView textView = (TextView) dialogWindow.findViewById(R.id.textView1);
		RelativeLayout closeLayout = (RelativeLayout) dialogWindow.findViewById(R.id.close);
		GridView gridView = (GridView) dialogWindow.findViewById(R.id.gridview1);
		textView.setText(new StringBuilder().append(this.currentPosition).append("/").append(jawabList.size()).toString());

		LinearLayout openNumLayout = (LinearLayout) dialogWindow.findViewById(R.id.openNumLayout);
		QuestionViewUtils.setQuestionNum(context, "1", textView, gridView, openNumLayout);

		// The number adapter is built anew on every opening from the list's current size and
		// contents.
		answerNumberAdapter = new AnswerNumberAdapter(context, jawabList.size(), jawabList);
		gridView.setAdapter(answerNumberAdapter);
		// Highlighting and scrolling both use currentPosition, so the grid opens at that index.
		answerNumberAdapter.setSelectedPosition(currentPosition);
		gridView.setSelection(currentPosition);
		answerNumberAdapter.notifyDataSetChanged();

		gridView.setOnItemClickListener(new JawabItemClickListener(this, openDialog));
		closeLayout.setOnClickListener(new JawabDialogCloseListener(this, openDialog));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared image list in AppState when this screen is destroyed.
		AppState.wyQuestionImgs = null;
	}

	/**
	 * Supplies one page per JawabModel to the ViewFlow; its own onClick is empty.
	 */
	class JawabAdapter extends BaseAdapter implements android.view.View.OnClickListener {

		private LayoutInflater layoutInflater;

		public JawabAdapter() {
			layoutInflater = LayoutInflater.from(WyJawabQuestionPagerActivity.this.context);
		}

		@Override
		public int getCount() {
			// Zero pages when the list is null; getItem and getView have no such guard.
			return jawabList == null ? 0 : jawabList.size();
		}

		@Override
		public Object getItem(int position) {
			return jawabList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every item reports id 0, so ids cannot tell pages apart.
			return 0;
		}

		class JawabViewHolder {
			TextView questionView;
			TextView answerView;
		}

		@Override
		public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(WyJawabQuestionPagerActivity.this.context, R.layout.activity_wy_jawab_questions, null);
				// The holder goes into the activity field currentHolder, so that field always
				// points at the holder of whichever page was bound last.
				currentHolder = new JawabViewHolder();
				currentHolder.questionView = (TextView) convertView.findViewById(R.id.question);
				currentHolder.answerView = (TextView) convertView.findViewById(R.id.anwser);

				convertView.setTag(currentHolder);
			} else {
				currentHolder = (JawabViewHolder) convertView.getTag();
			}

			JawabModel jawabModel = new JawabModel();
			jawabModel = jawabList.get(position);

			// A null entry leaves the recycled view's previous text, but the size step below is
			// still applied.
			if (jawabModel != null) {
				currentHolder.questionView.setText(jawabModel.getQuestion());
				currentHolder.answerView.setText(jawabModel.getAnswer());
			}

			// Applied on every bind, so notifyDataSetChanged after a level change resizes the text
			// of each rebound page.
			QuestionViewUtils.changeWyTextSize(textSizeLevel, currentHolder.questionView, currentHolder.answerView, context);
			return convertView;
		}

		@Override
		public void onClick(View v) {
		}
	}

	/**
	 * Index used by the previous and next buttons; onClick only reads it.
	 */
	int selectedIndex = 0;
	private String defaultValue = "0";
	private JawabAdapter.JawabViewHolder currentHolder = null;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.home_as_up:
			finish();
			break;
		case R.id.go:
			showNumberDialog();
			break;
		case R.id.go_ahead:
			// go_ahead steps back one page unless the index is already 0.
			if (selectedIndex != 0) {
				this.viewPager.setSelection(selectedIndex - 1);
			}
			break;
		case R.id.go_back:
			// go_back steps forward while another page follows, e.g. with 20 rows it stops at
			// index 19.
			if (selectedIndex < this.jawabList.size() - 1) {
				this.viewPager.setSelection(selectedIndex + 1);
			}
			break;
		case R.id.go_big:
			// Enlarging needs at least one bound page in currentHolder. Each press raises the
			// level by one up to 5; a press at 5 changes nothing but still rebinds.
			if (currentHolder != null) {
				if (textSizeLevel == 0) {
					textSizeLevel = 1;
				} else if (textSizeLevel == 1) {
					textSizeLevel = 2;
				} else if (textSizeLevel == 2) {
					textSizeLevel = 3;
				} else if (textSizeLevel == 3) {
					textSizeLevel = 4;
				} else if (textSizeLevel == 4) {
					textSizeLevel = 5;
				}
				jawabAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.go_small:
			// Shrinking lowers the level by one down to 0 and needs no bound page; the adapter
			// rebinds even when the level was already 0.
			if (textSizeLevel == 5) {
				textSizeLevel = 4;
			} else if (textSizeLevel == 4) {
				textSizeLevel = 3;
			} else if (textSizeLevel == 3) {
				textSizeLevel = 2;
			} else if (textSizeLevel == 2) {
				textSizeLevel = 1;
			} else if (textSizeLevel == 1) {
				textSizeLevel = 0;
			}
			jawabAdapter.notifyDataSetChanged();
			break;
		}
	}
}
