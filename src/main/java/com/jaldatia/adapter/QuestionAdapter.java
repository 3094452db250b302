/*
 * Lays out exam questions as list rows, each with question text, an optional picture and three
 * options A, B and C, and grades a touched option on the spot. getView binds a question to a row
 * and resets its look. The adapter is also the touch listener of every option layout, and each
 * layout's tag is the row's QuestionHolder. onTouch reads the holder's current question, colours
 * the touched option, shows a right or wrong panel and sets the model's clicked flag to "no", so a
 * question is graded at most once. That flag lives on the model, so a graded question stays locked
 * after its row is reused and its panels reset.
 */
package com.jaldatia.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldatia.model.ExaminationPaperModel;
import com.jaldatia.utils.ZIP;
import com.ralvivik.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试区的试卷内容的适配器
 */
public class QuestionAdapter extends BaseAdapter implements
		android.view.View.OnClickListener, android.view.View.OnTouchListener {

	private LayoutInflater inflater;
	private List<ExaminationPaperModel> questions;
	private Context context;
	/**
	 * Checked only when no convertView is given: if it holds more views than the position, the
	 * view at that position is returned as is, without rebinding.
	 */
	private List<View> cachedViews = new ArrayList<View>();
	private String currentAnswer = "0";

	/**
	 * The list is kept by reference, so changes to it show once the list is redrawn.
	 */
	public QuestionAdapter(Context context, List<ExaminationPaperModel> haha) {
		this.questions = haha;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return questions.size();
	}

	@Override
	public Object getItem(int position) {
		return questions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * A question is attached to a row when the row is inflated or reused, with its text, options
	 * and picture. A reused convertView gets the question of its new position and starts again with
	 * no result shown.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i("===========================================", String.valueOf(position));
		QuestionHolder holder;

		if (convertView == null) {

			if (cachedViews.size() > position) {
				return cachedViews.get(position);
			}

			holder = new QuestionHolder();

			// Inflated with no parent; the new row's views are found once and kept in the holder.
			convertView = View.inflate(context, R.layout.question_view, null);
			Log.i("||||||||||||||||||||||||||||||||||||||||||||",
					String.valueOf(position));
			Log.i("<<<<<<<<<<<<<<<<<<<<<<", convertView.toString());
			holder.questionText = (TextView) convertView
					.findViewById(R.id.tvQuestion);
			holder.questionImage = (ImageView) convertView
					.findViewById(R.id.ivQuestion);

			holder.optionOneLayout = (RelativeLayout) convertView
					.findViewById(R.id.llone);
			holder.optionOneText = (TextView) convertView
					.findViewById(R.id.tv_one_title);

			holder.optionTwoLayout = (RelativeLayout) convertView
					.findViewById(R.id.lltwo);
			holder.optionTwoText = (TextView) convertView
					.findViewById(R.id.tv_two_title);

			holder.optionThreeLayout = (RelativeLayout) convertView
					.findViewById(R.id.llthree);
			holder.optionThreeText = (TextView) convertView
					.findViewById(R.id.tv_three_title);

			holder.rightLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_right);
			holder.rightText = (TextView) convertView
					.findViewById(R.id.question_right_txt);

			holder.wrongLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_wrong);
			holder.wrongText = (TextView) convertView
					.findViewById(R.id.question_wrong_txt1);

			holder.bestAnswerLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_best_answer);
			holder.bestAnswerText = (TextView) convertView
					.findViewById(R.id.tv_bestanswer);

			// Each option layout gets the holder as its tag and this adapter as touch listener, so
			// onTouch can reach the row's views and question from the touched view alone.
			holder.optionOneLayout.setTag(holder);
			holder.optionOneLayout.setOnTouchListener(this);
			holder.optionTwoLayout.setTag(holder);
			holder.optionTwoLayout.setOnTouchListener(this);
			holder.optionThreeLayout.setTag(holder);
			holder.optionThreeLayout.setOnTouchListener(this);

			convertView.setTag(holder);

		} else {
			// A recycled row gets its holder back; the steps below rebind it in full.
			holder = (QuestionHolder) convertView.getTag();
		}
		// Fresh and reused rows start with the selector backgrounds and all result panels
		// INVISIBLE. INVISIBLE keeps their space, so showing a result later does not shift the options.
		holder.optionOneLayout.setBackgroundResource(R.drawable.xinxi_selector);
		holder.optionTwoLayout.setBackgroundResource(R.drawable.xinxi_selector);
		holder.optionThreeLayout.setBackgroundResource(R.drawable.xinxi_selector);
		holder.rightLayout.setVisibility(View.INVISIBLE);
		holder.wrongLayout.setVisibility(View.INVISIBLE);
		holder.bestAnswerLayout.setVisibility(View.INVISIBLE);
		// holder.question must be replaced on every bind because onTouch grades against it; a
		// reused row would otherwise grade the question it showed before.
		holder.question = questions.get(position);
		holder.questionText.setText(holder.question.getQuestion());
		holder.optionOneText.setText(holder.question.getChoice1());
		holder.optionTwoText.setText(holder.question.getChoice2());
		holder.optionThreeText.setText(holder.question.getChoice3());
		// The picture shows only for a non-null, non-empty pic, loaded by ZIP.showImage; otherwise
		// GONE removes its space.
		if (holder.question.getPic() != null && !"".equals(holder.question.getPic())) {
			holder.questionImage.setVisibility(View.VISIBLE);
			ZIP.showImage(context, holder.question.getPic(), holder.questionImage);
		} else {
			holder.questionImage.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Runs for every touch event on an option, not only a completed tap, so the first event of a
	 * gesture does the grading and later ones find clicked already "no". Returns false so the
	 * layout's own touch handling still runs.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		QuestionHolder holder = (QuestionHolder) view.getTag();
		final ExaminationPaperModel model = holder.question;
		// The id of the touched layout selects which option is graded.
		switch (view.getId()) {
		case R.id.llone:
			
			// A touch counts only while clicked is "ok". Any other value, including null, ignores
			// it. AnswerTrue 1, 2 and 3 stand for options A, B and C. After any touch the
			// question is set to "no", even when answerTrue is outside 1–3 and no result is shown.
			if ("ok".equals(model.getClicked())) {
				if (1 == model.getAnswerTrue()) {
					// A plain colour replaces the selector drawable, so the option stays marked
					// until getView restores the selector on the next bind.
					holder.optionOneLayout.setBackgroundColor(context
							.getResources().getColor(R.color.item_down));
					// The right panel and its text "you answered correctly" show only when the
					// touched option matches answerTrue.
					holder.rightLayout.setVisibility(View.VISIBLE);
					holder.rightText.setText("您答对了");
					 // Duration 0 is Toast.LENGTH_SHORT.
					 Toast.makeText(context, "将会进行跳到下一题",
					 0).show();
				} else if (2 == model.getAnswerTrue()) {
					// Example: touching A with answerTrue 2 colours A, then shows the wrong and
					// best-answer panels with the text "wrong, standard answer: B".
					holder.optionOneLayout.setBackgroundColor(context
							.getResources().getColor(R.color.item_down));
					// A wrong pick shows both the wrong panel and the best-answer panel.
					holder.bestAnswerLayout.setVisibility(View.VISIBLE);
					holder.wrongLayout.setVisibility(View.VISIBLE);
					holder.wrongText.setText("您答错了！标准答案:B");
				} else if (3 == model.getAnswerTrue()) {
					holder.optionOneLayout.setBackgroundColor(context
							.getResources().getColor(R.color.item_down));

				
					holder.bestAnswerLayout.setVisibility(View.VISIBLE);
					holder.wrongLayout.setVisibility(View.VISIBLE);
					holder.wrongText.setText("您答错了！标准答案:C");

					
				}
				// 修改数据，使之下次点答案不起作用，改变clicked属性
				model.setClicked("no");

				
			}

			Log.i(">>>>>>>>>>>>>>>>>llone", "llone");
			break;
		// Same rules as the first option: 2 is the right answer here, and 1 or 3 show the
		// wrong panel with the standard answer.
		case R.id.lltwo:
			
			if ("ok".equals(model.getClicked())) {
				
				if (1 == model.getAnswerTrue()) {
					holder.optionTwoLayout.setBackgroundColor(context
							.getResources().getColor(R.color.item_down));

					holder.bestAnswerLayout.setVisibility(View.VISIBLE);
					holder.wrongLayout.setVisibility(View.VISIBLE);
					holder.wrongText.setText("您答错了！标准答案:A");
					
				} else if (2 == model.getAnswerTrue()) {
					holder.optionTwoLayout.setBackgroundColor(context
							.getResources().getColor(R.color.item_down));
					holder.rightLayout.setVisibility(View.VISIBLE);
					holder.rightText.setText("您答对了");
					 Toast.makeText(context, "将会进行跳到下一题",
					 0).show();
				} else if (3 == model.getAnswerTrue()) {
					holder.optionTwoLayout.setBackgroundColor(context
							.getResources().getColor(R.color.item_down));
					
					holder.bestAnswerLayout.setVisibility(View.VISIBLE);
					holder.wrongLayout.setVisibility(View.VISIBLE);
					holder.wrongText.setText("您答错了！标准答案:C");

					
				}
				// 修改数据，使之下次点答案不起作用，改变clicked属性
				model.setClicked("no");
				
			}

			Log.i(">>>>>>>>>>>>>>>>>lltwo", "lltwo");
			break;
		// Same rules as the first option: 3 is the right answer here, and 1 or 2 show the
		// wrong panel with the standard answer.
		case R.id.llthree:

			if ("ok".equals(model.getClicked())) {
				if (1 == model.getAnswerTrue()) {
					holder.optionThreeLayout.setBackgroundColor(context
							.getResources()
							.getColor(R.color.item_down));
					holder.bestAnswerLayout.setVisibility(View.VISIBLE);
					holder.wrongLayout.setVisibility(View.VISIBLE);
					holder.wrongText.setText("您答错了！标准答案:A");

				} else if (2 == model.getAnswerTrue()) {
					holder.optionThreeLayout.setBackgroundColor(context
							.getResources()
							.getColor(R.color.item_down));

					holder.bestAnswerLayout.setVisibility(View.VISIBLE);
					holder.wrongLayout.setVisibility(View.VISIBLE);
					holder.wrongText.setText("您答错了！标准答案:B");
				} else if (3 == model.getAnswerTrue()) {
					holder.optionThreeLayout.setBackgroundColor(context
							.getResources()
							.getColor(R.color.item_down));

					holder.rightLayout.setVisibility(View.VISIBLE);
					holder.rightText.setText("您答对了");
					 Toast.makeText(context, "将会进行跳到下一题",
					 0).show();
				}
				// 修改数据，使之下次点答案不起作用，改变clicked属性
				model.setClicked("no");
			}
			Log.i(">>>>>>>>>>>>>>>>>llthree", "llthree");
			break;

		}
		return false;
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Cached views of one row plus the question bound to it; the same instance is the tag of the
	 * row and of its three option layouts, which is how onTouch finds it.
	 */
	class QuestionHolder {
		TextView questionText;
		ImageView questionImage;
		RelativeLayout optionOneLayout;
		TextView optionOneText;
		RelativeLayout optionTwoLayout;
		TextView optionTwoText;
		RelativeLayout optionThreeLayout;
		TextView optionThreeText;
		RelativeLayout spareLayout;
		TextView spareText;
		RelativeLayout rightLayout;
		TextView rightText;
		RelativeLayout wrongLayout;
		TextView wrongText;
		RelativeLayout bestAnswerLayout;
		TextView bestAnswerText;
		// 为了监听回答正确，放置问题类
		ExaminationPaperModel question;

	}

}
