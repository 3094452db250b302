/*
 * Helpers that bind, reset and restyle a quiz question row held in a ViewHolder, covering the four
 * option rows, the letter circles, the result panels, the stars and the explanation area.
 * initQuestionView fills the holder from the row view and must run first, because the other static
 * helpers dereference those holder fields. setInitView clears earlier marking (initMuchChoiceView
 * calls it itself), and then initMuchChoiceView or showErrorQuestion paint right and wrong answers
 * from digit strings. Shared settings live in preferences through StringUtils: onclickSet toggles
 * set_question type1 to type3, which the answer helpers read, and setTextColor writes
 * textSize/sizeType, which the text-style helpers read. The instance part holds a Handler and
 * posts delayed messages with what 1 and 2 from timer threads.
 */
package com.jaldatia.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldatia.model.ExaminationPaperModel;
import com.jaldatia.model.SuallarModel;
import com.jaldatia.model.ViewHolder;
import com.jaldatia.view.MyVideoView;
import com.ralvivik.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class QuestionViewUtils {

	/**
	 * Receives the delayed messages from startTimeTask and jumpTimeTask. It stays null when the
	 * no-argument constructor is used, so those two methods need an instance built with the
	 * Handler constructor.
	 */
	Handler handler;

	public QuestionViewUtils(Handler handler) {
		super();
		this.handler = handler;
	}

	public QuestionViewUtils() {
		super();
	}

	/**
	 * Clears answer marking from a reused row. Rows one to three get a theme background: "0"
	 * selects the night selector, and any other value, null included, selects the day selector.
	 * The right, wrong and best-answer panels are then hidden so no earlier verdict or explanation
	 * shows. A null holder is ignored.
	 */
	public static void initDaAnBgSelect(ViewHolder holder, String textSizeTheme) {
		if (holder != null) {
			if ("0".equals(textSizeTheme)) {
				holder.llone
						.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
				holder.lltwo
						.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
				holder.llthree
						.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
			} else {
				holder.llone.setBackgroundResource(R.drawable.xinxi_selector);
				holder.lltwo.setBackgroundResource(R.drawable.xinxi_selector);
				holder.llthree.setBackgroundResource(R.drawable.xinxi_selector);
			}

			holder.rl_right.setVisibility(View.GONE);
			holder.rl_wrong.setVisibility(View.GONE);
			holder.rl_best_answer.setVisibility(View.GONE);
			holder.llb_best_answer.setVisibility(View.GONE);

		}
	}

	/**
	 * Same reset as the themed overload, but rows one to three always get the day selector.
	 */
	public static void initDaAnBgSelect(ViewHolder holder) {
		if (holder != null) {

			holder.llone.setBackgroundResource(R.drawable.xinxi_selector);
			holder.lltwo.setBackgroundResource(R.drawable.xinxi_selector);
			holder.llthree.setBackgroundResource(R.drawable.xinxi_selector);

			holder.rl_right.setVisibility(View.GONE);
			holder.rl_wrong.setVisibility(View.GONE);
			holder.rl_best_answer.setVisibility(View.GONE);
			holder.llb_best_answer.setVisibility(View.GONE);
		}
	}

	/**
	 * Looks up every child view once and stores it in the holder, so later helpers reach the views
	 * without calling findViewById again. Nothing happens when either argument is null. This must
	 * run before any helper that reads these holder fields.
	 */
	public static void initQuestionView(ViewHolder holder, View convertView) {
		if (holder != null && convertView != null) {
			holder.tv_one_cirle = (TextView) convertView
					.findViewById(R.id.tv_one_cirle);
			holder.tv_two_cirle = (TextView) convertView
					.findViewById(R.id.tv_two_cirle);
			holder.tv_three_cirle = (TextView) convertView
					.findViewById(R.id.tv_three_cirle);
			holder.tv_four_cirle = (TextView) convertView
					.findViewById(R.id.tv_four_cirle);
			holder.tvQuestion = (TextView) convertView
					.findViewById(R.id.tvQuestion);
			holder.ivQuestion = (ImageView) convertView
					.findViewById(R.id.ivQuestion);
			holder.videoView11 = (MyVideoView) convertView
					.findViewById(R.id.videoView11);
			holder.llQuestion = (LinearLayout) convertView
					.findViewById(R.id.llQuestion);
			holder.btnCommit = (Button) convertView
					.findViewById(R.id.btnCommit);

			holder.llone = (RelativeLayout) convertView
					.findViewById(R.id.llone);
			// Each option row carries the holder as its tag. A listener that is handed only the
			// row can therefore get back to every view of the question.
			holder.llone.setTag(holder);
			holder.tv_one_title = (TextView) convertView
					.findViewById(R.id.tv_one_title);
			holder.lltwo = (RelativeLayout) convertView
					.findViewById(R.id.lltwo);
			holder.lltwo.setTag(holder);
			holder.tv_two_title = (TextView) convertView
					.findViewById(R.id.tv_two_title);
			holder.llthree = (RelativeLayout) convertView
					.findViewById(R.id.llthree);
			holder.llthree.setTag(holder);
			holder.tv_three_title = (TextView) convertView
					.findViewById(R.id.tv_three_title);
			holder.llb_best_answer = (LinearLayout) convertView
					.findViewById(R.id.llb_best_answer);
			holder.llfour = (RelativeLayout) convertView
					.findViewById(R.id.llfour);
			holder.llfour.setTag(holder);
			holder.tv_four_title = (TextView) convertView
					.findViewById(R.id.tv_four_title);
			holder.rl_right = (RelativeLayout) convertView
					.findViewById(R.id.rl_right);
			holder.question_right_txt = (TextView) convertView
					.findViewById(R.id.question_right_txt);
			holder.rl_wrong = (RelativeLayout) convertView
					.findViewById(R.id.rl_wrong);
			holder.question_wrong_txt1 = (TextView) convertView
					.findViewById(R.id.question_wrong_txt1);
			holder.rl_best_answer = (RelativeLayout) convertView
					.findViewById(R.id.rl_best_answer);
			holder.tv_bestanswer = (TextView) convertView
					.findViewById(R.id.tv_bestanswer);
			holder.iv_star_1_on = (ImageView) convertView
					.findViewById(R.id.iv_star_1_on);
			holder.iv_star_2_on = (ImageView) convertView
					.findViewById(R.id.iv_star_2_on);
			holder.iv_star_3_on = (ImageView) convertView
					.findViewById(R.id.iv_star_3_on);
			holder.iv_star_4_on = (ImageView) convertView
					.findViewById(R.id.iv_star_4_on);
			holder.iv_star_5_on = (ImageView) convertView
					.findViewById(R.id.iv_star_5_on);
			holder.rl_video = (RelativeLayout) convertView
					.findViewById(R.id.rl_video);
			holder.rl_video_in = (RelativeLayout) convertView
					.findViewById(R.id.rl_video_in);
			holder.videoView11 = (MyVideoView) convertView
					.findViewById(R.id.videoView11);
			holder.showLoading = (ImageView) convertView
					.findViewById(R.id.showLoading);
			holder.tv_question_type = (TextView) convertView
					.findViewById(R.id.tv_question_type);

			holder.tv_explain_title = (TextView) convertView
					.findViewById(R.id.tv_explain_title);
			holder.tv_diffd = (TextView) convertView
					.findViewById(R.id.tv_diffd);

			// Tagging convertView with the holder lets an adapter reuse the same holder when this
			// row view is recycled.
			holder.btnCommit.setTag(holder);
			holder.ivQuestion.setTag(holder);
			convertView.setTag(holder);

		}

	}

	/**
	 * 设置页面上的题号
	 * 
	 * @param context
	 * @param themeStype
	 * @param tv_number
	 * @param gv_nomber
	 * @param llnumber
	 */
	public static void setQuestionNum(Context context, String themeStype,
			TextView tv_number, GridView gv_nomber, LinearLayout llnumber) {

		// Theme value "0" picks the night number background, divider color and grid selector. Any
		// other value, null included, picks the day resources.
		if ("0".equals(themeStype)) {
			tv_number
					.setBackgroundResource(R.drawable.night_shape_tiban_nomber);
			llnumber.setBackgroundResource(R.color.night_divide_color);
			gv_nomber.setSelector(R.color.night_divide_color);
		} else {
			tv_number.setBackgroundResource(R.drawable.shape_tiban_nomber);
			llnumber.setBackgroundResource(R.color.white);
			gv_nomber.setSelector(R.color.white);
		}
	}

	/**
	 * Shows the question picture only when getPic() is neither null nor empty; otherwise the
	 * ImageView is hidden so a recycled row does not show an earlier picture. holder is used
	 * without a check, so it must be non-null whenever epModel is.
	 */
	public static void initQuestionImg(ViewHolder holder,
			ExaminationPaperModel epModel, Context context) {
		if (epModel != null) {

			// 初始化切换图片等
			if (!("".equals(epModel.getPic()))
					&& epModel.getPic() != null) {
				holder.ivQuestion.setVisibility(View.VISIBLE);
				// Loading the image is handed to ZIP.showImage with the raw picture name and the
				// target view.
				ZIP.showImage(context, epModel.getPic(), holder.ivQuestion);

			} else {
				holder.ivQuestion.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Decodes a bitmap from the asset path "article/" + picName. Any failure, such as a missing
	 * asset or undecodable data, is printed and yields null, so callers must handle a null result.
	 */
	public static Bitmap readImg(Context mContext, String picName) {
		Bitmap bm = null;
		InputStream is = null;
		try {
			is = mContext.getAssets().open("article/" + picName);
			bm = BitmapFactory.decodeStream(is);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The stream is closed in finally, so it is released whether or not decoding
			// succeeded. A failure while closing is only printed.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bm;
	}

	/**
	 * Fills in and shows each of the four option rows whose text is non-null. A null option leaves
	 * that row's visibility and text as they were, so a row hidden or filled earlier stays that
	 * way.
	 */
	public static void initChoice(ViewHolder holder,
			ExaminationPaperModel epModel) {
		if (epModel != null) {
			if (null != epModel.getChoice1()) {
				// 第一个选项
				holder.llone.setVisibility(View.VISIBLE);
				holder.tv_one_title.setText(epModel.getChoice1());
			}
			// 第二个选项
			if (null != epModel.getChoice2()) {
				holder.lltwo.setVisibility(View.VISIBLE);
				holder.tv_two_title.setText(epModel.getChoice2());
			}
			// 第三个选项
			if (null != epModel.getChoice3()) {
				holder.tv_three_title.setText(epModel.getChoice3());
				holder.llthree.setVisibility(View.VISIBLE);
			}
			// 第四个选项
			if (null != epModel.getChoice4()) {
				holder.llfour.setVisibility(View.VISIBLE);
				holder.tv_four_title.setText(epModel.getChoice4());
			}
		}
	}

	/**
	 * Same as the ExaminationPaperModel version, reading choices A to D into rows one to four.
	 */
	public static void initChoice(ViewHolder holder, SuallarModel sModel) {
		if (sModel != null) {
			if (null != sModel.getChoiceA()) {
				// 第一个选项
				holder.llone.setVisibility(View.VISIBLE);
				holder.tv_one_title.setText(sModel.getChoiceA());
			}
			// 第二个选项
			if (null != sModel.getChoiceB()) {
				holder.lltwo.setVisibility(View.VISIBLE);
				holder.tv_two_title.setText(sModel.getChoiceB());
			}
			// 第三个选项
			if (null != sModel.getChoiceC()) {
				holder.tv_three_title.setText(sModel.getChoiceC());
				holder.llthree.setVisibility(View.VISIBLE);
			}
			// 第四个选项
			if (null != sModel.getChoiceD()) {
				holder.llfour.setVisibility(View.VISIBLE);
				holder.tv_four_title.setText(sModel.getChoiceD());
			}
		}

	}

	/**
	 * Labels the question from the numeric getType(). Type 1 turns the view into a two-option
	 * question: the first two titles get fixed text and rows three and four are hidden. Type 2
	 * only sets the label, and type 3 also shows the commit button. Any other value changes
	 * nothing.
	 */
	public static void showQuestionType(ExaminationPaperModel epModel,
			ViewHolder holder) {
		if (epModel != null) {
			switch (epModel.getType()) {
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

	public static void showQuestionType(SuallarModel suallarModel,
			ViewHolder holder) {
		if (suallarModel != null) {
			// The type arrives as a string and is parsed, so a null or non-numeric type throws
			// NumberFormatException. Compared with the other overload, 1 and 2 trade roles. Here 1
			// is labelled from R.string.singleChoice, and 2 becomes the two-option question with
			// titles from string resources.
			switch (Integer.parseInt(suallarModel.getType())) {
			case 1:
				holder.tv_question_type.setText(R.string.singleChoice);

				break;

			case 2:
				holder.tv_question_type.setText(R.string.pd_desc);
				holder.tv_one_title.setText(R.string.hata);
				holder.tv_two_title.setText(R.string.togra);
				holder.llthree.setVisibility(View.GONE);
				holder.llfour.setVisibility(View.GONE);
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
	 * Resets a question row to its unanswered look. Type 3 shows the commit button but disabled,
	 * since this method never enables it; every other type hides the button. All four rows and
	 * letter circles then get theme backgrounds ("0" selects the night set), which replaces any
	 * solid shading left on a recycled row.
	 */
	public static void setInitView(ViewHolder holder,
			ExaminationPaperModel epModel, Context context, String themeStype) {
		// 判断是否是多选
		if (epModel.getType() == 3) {
			holder.btnCommit.setVisibility(View.VISIBLE);
			holder.btnCommit.setEnabled(false);

			if ("0".equals(themeStype)) {
				holder.btnCommit
						.setBackgroundResource(R.drawable.night_btn_shape_green);
			} else {
				holder.btnCommit
						.setBackgroundResource(R.drawable.btn_shape_grey);
			}

		} else {
			holder.btnCommit.setVisibility(View.GONE);
		}

		if ("0".equals(themeStype)) {
			holder.llQuestion.setBackgroundResource(R.color.night_divide_color);
			holder.llone
					.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
			holder.lltwo
					.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
			holder.llthree
					.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
			holder.llfour
					.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);

			holder.tv_one_cirle
					.setBackgroundResource(R.drawable.night_btn_exercise_list_round_selector);
			holder.tv_two_cirle
					.setBackgroundResource(R.drawable.night_btn_exercise_list_round_selector);
			holder.tv_three_cirle
					.setBackgroundResource(R.drawable.night_btn_exercise_list_round_selector);
			holder.tv_four_cirle
					.setBackgroundResource(R.drawable.night_btn_exercise_list_round_selector);

		} else {
			holder.llQuestion.setBackgroundResource(R.color.white);
			holder.llone
					.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
			holder.lltwo
					.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
			holder.llthree
					.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
			holder.llfour
					.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);

			holder.tv_one_cirle
					.setBackgroundResource(R.drawable.btn_exercise_list_round_selector);
			holder.tv_two_cirle
					.setBackgroundResource(R.drawable.btn_exercise_list_round_selector);
			holder.tv_three_cirle
					.setBackgroundResource(R.drawable.btn_exercise_list_round_selector);
			holder.tv_four_cirle
					.setBackgroundResource(R.drawable.btn_exercise_list_round_selector);
		}

		// The letters are written back because marking a circle right or wrong clears its text.
		// The titles also return to the neutral color.
		holder.tv_one_cirle.setText("A");
		holder.tv_two_cirle.setText("B");
		holder.tv_three_cirle.setText("C");
		holder.tv_four_cirle.setText("D");
		holder.tv_one_title.setTextColor(context.getResources().getColor(
				R.color.question_title_text));
		holder.tv_two_title.setTextColor(context.getResources().getColor(
				R.color.question_title_text));
		holder.tv_three_title.setTextColor(context.getResources().getColor(
				R.color.question_title_text));
		holder.tv_four_title.setTextColor(context.getResources().getColor(
				R.color.question_title_text));
	}

	/**
	 * Day-theme-only form of the reset above, with the commit button always hidden.
	 */
	public static void setInitView(ViewHolder holder, SuallarModel sModel,
			Context context) {

		holder.btnCommit.setVisibility(View.GONE);
		holder.llQuestion.setBackgroundResource(R.color.white);
		holder.llone
				.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
		holder.lltwo
				.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
		holder.llthree
				.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
		holder.llfour
				.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);

		holder.tv_one_cirle
				.setBackgroundResource(R.drawable.btn_exercise_list_round_selector);
		holder.tv_two_cirle
				.setBackgroundResource(R.drawable.btn_exercise_list_round_selector);
		holder.tv_three_cirle
				.setBackgroundResource(R.drawable.btn_exercise_list_round_selector);
		holder.tv_four_cirle
				.setBackgroundResource(R.drawable.btn_exercise_list_round_selector);

		holder.tv_one_cirle.setText("A");
		holder.tv_two_cirle.setText("B");
		holder.tv_three_cirle.setText("C");
		holder.tv_four_cirle.setText("D");
		holder.tv_one_title.setTextColor(context.getResources().getColor(
				R.color.question_title_text));
		holder.tv_two_title.setTextColor(context.getResources().getColor(
				R.color.question_title_text));
		holder.tv_three_title.setTextColor(context.getResources().getColor(
				R.color.question_title_text));
		holder.tv_four_title.setTextColor(context.getResources().getColor(
				R.color.question_title_text));
	}

	/**
	 * Draws the result of a multi-select question. Options are keyed by the digits 1 to 4 inside
	 * answer strings: answerTrue holds the correct set, selectAnswers the chosen set, and error a
	 * further digit string used to mark options. Either outcome ends with touch listeners removed
	 * from the rows and every chosen row shaded.
	 */
	public static void initMuchChoiceView(ViewHolder holder, Button button,
			TextView tv_explain_title, ExaminationPaperModel epModel,
			Context context, boolean isError, boolean isAddErrors,
			boolean isAddCollection, boolean isAddErrorsNum, String error,
			String themeStype) {
		setInitView(holder, epModel, context, themeStype);
		// 正确答案
		String answerTrue = String.valueOf(epModel.getAnswerTrue());
		// 已经选择的答案
		String selectAnswers = epModel.getSelectAnswers();
		// 选择的答案和正确答案一致
		if (selectAnswers.equals(answerTrue)) {

			// For the answer "13", only options one and three get the right marker. Each letter is
			// cleared so the drawable shows alone, and the title turns the right color.
			if (answerTrue.contains("1")) {
				holder.tv_one_cirle.setText("");
				holder.tv_one_title.setTextColor(context.getResources()
						.getColor(R.color.title_right_color));
				holder.tv_one_cirle
						.setBackgroundResource(R.drawable.right);
			}
			if (answerTrue.contains("2")) {
				holder.tv_two_cirle.setText("");
				holder.tv_two_title.setTextColor(context.getResources()
						.getColor(R.color.title_right_color));
				holder.tv_two_cirle
						.setBackgroundResource(R.drawable.right);
			}

			if (answerTrue.contains("3")) {
				holder.tv_three_cirle.setText("");
				holder.tv_three_title.setTextColor(context.getResources()
						.getColor(R.color.title_right_color));
				holder.tv_three_cirle
						.setBackgroundResource(R.drawable.right);
			}

			if (answerTrue.contains("4")) {
				holder.tv_four_cirle.setText("");
				holder.tv_four_title.setTextColor(context.getResources()
						.getColor(R.color.title_right_color));
				holder.tv_four_cirle
						.setBackgroundResource(R.drawable.right);
			}

			// 如果是正确，则更新正确状态
			epModel.setClicked("no");
			// On a correct answer the commit button is hidden. setdisable then detaches the row
			// touch listeners, so the shown answer cannot be changed.
			holder.btnCommit.setVisibility(View.GONE);
			setdisable(holder);
		} else {// 答案选择错误
			// 1.选择的正确答案没有包含在内 2.选择错误

			if (answerTrue.contains("1") && error.contains("1")) {
				holder.tv_one_cirle.setText("");
				holder.tv_one_title.setTextColor(context.getResources()
						.getColor(R.color.title_right_color));
				holder.tv_one_cirle
						.setBackgroundResource(R.drawable.right);
			} else if (answerTrue.contains("1") && !error.equals("1")) {
				holder.tv_one_title.setTextColor(context.getResources()
						.getColor(R.color.title_right_color));

			} else if (!answerTrue.contains("1") && selectAnswers.contains("1")) {
				holder.tv_one_cirle.setText("");
				holder.tv_one_title.setTextColor(context.getResources()
						.getColor(R.color.title_wrong_color));
				holder.tv_one_cirle
						.setBackgroundResource(R.drawable.wrong);
			}
			if (answerTrue.contains("2") && error.contains("2")) {
				holder.tv_two_cirle.setText("");
				holder.tv_two_title.setTextColor(context.getResources()
						.getColor(R.color.title_right_color));
				holder.tv_two_cirle
						.setBackgroundResource(R.drawable.right);
			} else if (answerTrue.contains("2") && !error.equals("2")) {
				holder.tv_two_title.setTextColor(context.getResources()
						.getColor(R.color.title_right_color));

			} else if (!answerTrue.contains("2") && selectAnswers.contains("2")) {
				holder.tv_two_title.setTextColor(context.getResources()
						.getColor(R.color.title_wrong_color));
				holder.tv_two_cirle
						.setBackgroundResource(R.drawable.wrong);
				holder.tv_two_cirle.setText("");
			}

			if (answerTrue.contains("3") && error.contains("3")) {
				holder.tv_three_cirle.setText("");
				holder.tv_three_title.setTextColor(context.getResources()
						.getColor(R.color.title_right_color));
				holder.tv_three_cirle
						.setBackgroundResource(R.drawable.right);
			} else if (answerTrue.contains("3") && !error.equals("3")) {

				holder.tv_three_title.setTextColor(context.getResources()
						.getColor(R.color.title_right_color));

			} else if (!answerTrue.contains("3") && selectAnswers.contains("3")) {
				holder.tv_three_cirle.setText("");
				holder.tv_three_title.setTextColor(context.getResources()
						.getColor(R.color.title_wrong_color));
				holder.tv_three_cirle
						.setBackgroundResource(R.drawable.wrong);
			}

			if (answerTrue.contains("4") && error.contains("4")) {
				holder.tv_four_cirle.setText("");
				holder.tv_four_title.setTextColor(context.getResources()
						.getColor(R.color.title_right_color));
				holder.tv_four_cirle
						.setBackgroundResource(R.drawable.right);
			} else if (answerTrue.contains("4") && !error.equals("4")) {
				holder.tv_four_title.setTextColor(context.getResources()
						.getColor(R.color.title_right_color));

			} else if (!answerTrue.contains("4") && selectAnswers.contains("4")) {
				holder.tv_four_cirle.setText("");
				holder.tv_four_title.setTextColor(context.getResources()
						.getColor(R.color.title_wrong_color));
				holder.tv_four_cirle
						.setBackgroundResource(R.drawable.wrong);
			}
			// In the wrong case the commit button is hidden too. showJiaDa opens the explanation
			// only when the set_question/type2 preference is "1", and then the rows are locked.
			holder.btnCommit.setVisibility(View.GONE);

			// 显示详细解析
			showJiaDa(holder, button, tv_explain_title, epModel, context);
			setdisable(holder);

		}

		// Chosen rows get a solid shade: night_divide_color under theme "0", item_color otherwise.
		// setBackgroundColor replaces the selector that setInitView applied, so these rows no
		// longer change look when pressed.
		int backColor = R.color.item_color;
		if ("0".equals(themeStype)) {
			backColor = R.color.night_divide_color;
		}

		if (selectAnswers.contains("1")) {
			holder.llone.setBackgroundColor(context.getResources().getColor(
					backColor));
		}
		if (selectAnswers.contains("2")) {
			holder.lltwo.setBackgroundColor(context.getResources().getColor(
					backColor));
		}
		if (selectAnswers.contains("3")) {
			holder.llthree.setBackgroundColor(context.getResources().getColor(
					backColor));
		}
		if (selectAnswers.contains("4")) {
			holder.llfour.setBackgroundColor(context.getResources().getColor(
					backColor));
		}

	}

	/**
	 * Removes the touch listeners from all four option rows, so later touches on them trigger
	 * nothing. Click listeners are not touched here.
	 */
	public static void setdisable(ViewHolder holder) {
		holder.llone.setOnTouchListener(null);
		holder.lltwo.setOnTouchListener(null);
		holder.llthree.setOnTouchListener(null);
		holder.llfour.setOnTouchListener(null);
	}

	/**
	 * 是否显示解析
	 * 
	 * @param holder
	 * @param epModel
	 * @param context
	 */
	public static void showJiaDa(ViewHolder holder, Button button,
			TextView tv_explain_title, ExaminationPaperModel epModel,
			Context context) {
		// 是否开启详细解答
		String jiejie = StringUtils.readPreferences(context, "set_question",
				"type2");
		// The explanation opens only when the stored set_question/type2 value is exactly "1"; any
		// other value keeps it hidden. When it opens, the explain button switches to its open
		// state and tv_bestanswer gets the model's explanation text.
		if ("1".equals(jiejie)) {
			holder.rl_best_answer.setVisibility(View.VISIBLE);
			fouseView(button, tv_explain_title);
			holder.llb_best_answer.setVisibility(View.VISIBLE);
			holder.rl_best_answer.setVisibility(View.VISIBLE);
			holder.tv_bestanswer.setText(epModel.getJiaDa());
		}
	}

	/**
	 * Puts the explanation toggle into its expanded look, with the on background and a fixed label
	 * on the title. This changes appearance only and does not show the answer panels.
	 */
	public static void fouseView(Button button, TextView tv_explain_title) {
		button.setBackgroundResource(R.drawable.lianxi_exption_on);
		tv_explain_title.setText("收起解释");
	}

	/**
	 * 播放语音
	 * 
	 * @param soundName
	 * @param context
	 */
	public static void startSound(String soundName, Context context) {

		// Plays an asset by name, such as "wrong.ogg". The asset is opened as a descriptor, and
		// the player gets its start offset and length, because an asset can sit inside the packed
		// APK file rather than as a file of its own.
		AssetManager am = context.getAssets();
		try {
			AssetFileDescriptor afd = am.openFd(soundName);
			MediaPlayer mp = new MediaPlayer();
			mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
					afd.getLength());
			// The descriptor is closed once setDataSource has taken it, because the player keeps
			// its own reference to the data.
			afd.close();
			// Each call creates a new player, and this listener releases it when playback ends.
			// Calls that overlap play independently of one another.
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer player) {
					player.release();
				}
			});
			// prepare() is synchronous and blocks the calling thread while the file loads. Any
			// exception from opening, preparing or starting is swallowed, so a missing file simply
			// plays nothing.
			mp.prepare();
			mp.start();
		} catch (Exception e) {
		}

	}

	/**
	 * After one second, sends a message with what = 1 from the timer's background thread;
	 * Handler.sendMessage delivers it on the handler's looper thread. The timer is a daemon and
	 * cancels itself after firing, so each call uses one thread that then ends.
	 */
	public void startTimeTask() {

		final Timer timer = new Timer(true);

		timer.schedule(new TimerTask() {

			@Override
			public void run() {

				Message m = new Message();
				m.what = 1;
				handler.sendMessage(m);
				timer.cancel();
			}
		}, 1000);
	}

	/**
	 * 延迟0.5s后发送跳转消息
	 */
	public void jumpTimeTask() {

		// Fires once after 500 ms with what = 2. Unlike startTimeTask, this task does not cancel
		// its own timer. Instead the Timer travels in m.obj, so the receiver of the message holds
		// it.
		final Timer timer = new Timer(true);

		timer.schedule(new TimerTask() {

			@Override
			public void run() {

				Message m = new Message();
				m.what = 2;
				m.obj = timer;
				handler.sendMessage(m);
			}
		}, 500);
	}

	/**
	 * Sets the star drawable on the stars above the difficulty: difficulty n covers stars n+1 to
	 * 5, so difficulty 2 changes stars three, four and five. Difficulty 5 or any other value
	 * changes nothing, and stars at or below n keep whatever background they already had.
	 */
	public static void showStart(ExaminationPaperModel epModel,
			ViewHolder holder) {
		if (epModel != null) {
			switch (epModel.getDifficulty()) {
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
	 * 错误的答案
	 * 
	 * @param holder
	 * @param errorBuilder
	 * @param epModel
	 * @param answerTrue
	 * @param button
	 * @param tv_explain_title
	 * @param error
	 * @param context
	 */
	public static void showErrorQuestion(ViewHolder holder,
			StringBuilder errorBuilder, ExaminationPaperModel epModel,
			String answerTrue, Button button, TextView tv_explain_title,
			String error, Context context) {
		// 如果是错误
		if (answerTrue.contains("1") && error.contains("1")) {
			// Uses the same per-option rules as the wrong-answer branch of initMuchChoiceView,
			// except that an option that is not correct is marked wrong when it appears in error
			// rather than in the selected answers. The row is not reset first, so callers need
			// setInitView beforehand if the view was reused.
			holder.tv_one_cirle.setText("");
			holder.tv_one_title.setTextColor(context.getResources().getColor(
					R.color.title_right_color));
			holder.tv_one_cirle
					.setBackgroundResource(R.drawable.right);
		} else if (answerTrue.contains("1") && !error.equals("1")) {
			holder.tv_one_title.setTextColor(context.getResources().getColor(
					R.color.title_right_color));

		} else if (!answerTrue.contains("1") && error.contains("1")) {
			holder.tv_one_cirle.setText("");
			holder.tv_one_title.setTextColor(context.getResources().getColor(
					R.color.title_wrong_color));
			holder.tv_one_cirle
					.setBackgroundResource(R.drawable.wrong);
		}

		if (answerTrue.contains("2") && error.contains("2")) {
			holder.tv_two_cirle.setText("");
			holder.tv_two_title.setTextColor(context.getResources().getColor(
					R.color.title_right_color));
			holder.tv_two_cirle
					.setBackgroundResource(R.drawable.right);
		} else if (answerTrue.contains("2") && !error.equals("2")) {
			holder.tv_two_title.setTextColor(context.getResources().getColor(
					R.color.title_right_color));

		} else if (!answerTrue.contains("2") && error.contains("2")) {
			holder.tv_two_cirle.setText("");
			holder.tv_two_title.setTextColor(context.getResources().getColor(
					R.color.title_wrong_color));
			holder.tv_two_cirle
					.setBackgroundResource(R.drawable.wrong);
		}

		if (answerTrue.contains("3") && error.contains("3")) {
			holder.tv_three_cirle.setText("");
			holder.tv_three_title.setTextColor(context.getResources().getColor(
					R.color.title_right_color));
			holder.tv_three_cirle
					.setBackgroundResource(R.drawable.right);
		} else if (answerTrue.contains("3") && !error.equals("3")) {

			holder.tv_three_title.setTextColor(context.getResources().getColor(
					R.color.title_right_color));

		} else if (!answerTrue.contains("3") && error.contains("3")) {
			holder.tv_three_cirle.setText("");
			holder.tv_three_title.setTextColor(context.getResources().getColor(
					R.color.title_wrong_color));
			holder.tv_three_cirle
					.setBackgroundResource(R.drawable.wrong);
		}

		if (answerTrue.contains("4") && error.contains("4")) {
			holder.tv_four_cirle.setText("");
			holder.tv_four_title.setTextColor(context.getResources().getColor(
					R.color.title_right_color));
			holder.tv_four_cirle
					.setBackgroundResource(R.drawable.right);
		} else if (answerTrue.contains("4") && !error.equals("4")) {
			holder.tv_four_title.setTextColor(context.getResources().getColor(
					R.color.title_right_color));
		} else if (!answerTrue.contains("4") && error.contains("4")) {
			holder.tv_four_cirle.setText("");
			holder.tv_four_title.setTextColor(context.getResources().getColor(
					R.color.title_wrong_color));
			holder.tv_four_cirle
					.setBackgroundResource(R.drawable.wrong);
		}

		// 是否开启详细解答
		String jiejie = StringUtils.readPreferences(context, "set_question",
				"type2");
		// When the set_question/type2 preference is "1", the explanation opens exactly as in
		// showJiaDa.
		if ("1".equals(jiejie)) {

			fouseView(button, tv_explain_title);
			holder.llb_best_answer.setVisibility(View.VISIBLE);
			holder.rl_best_answer.setVisibility(View.VISIBLE);
			holder.tv_bestanswer.setText(epModel.getJiaDa());
		}

		// 答错题后的铃声
		String bell = StringUtils.readPreferences(context, "set_question",
				"type3");

		// A set_question/type3 value of "1" plays the wrong-answer sound from the assets through
		// startSound.
		if ("1".equals(bell)) {
			// 做错题后的铃声
			startSound("wrong.ogg", context);
		}

		// StringUtils.addId is given this question's id and the caller's errorBuilder. This step
		// runs on every call, whatever the preferences say.
		StringUtils.addId(String.valueOf(epModel.getId()), errorBuilder);

	}

	/*********
	 * 用于切换背景
	 *************/
	public static void showItemDownStyle(ViewHolder holder, int choice,
			Context context, String themeStyle) {

		// Shows which option is held down. The chosen row gets a solid color (night_divide_color
		// under theme "0", item_down otherwise), and the other three go back to their theme
		// selector, so only one row looks pressed at a time. A choice outside 1 to 4 changes
		// nothing.
		switch (choice) {
		case 1:

			if ("0".equals(themeStyle)) {
				// 背景
				holder.llone.setBackgroundColor(context.getResources()
						.getColor(R.color.night_divide_color));

				holder.lltwo
						.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
				holder.llthree
						.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
				holder.llfour
						.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);

			} else {
				holder.llone.setBackgroundColor(context.getResources()
						.getColor(R.color.item_down));

				holder.lltwo
						.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
				holder.llthree
						.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
				holder.llfour
						.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);

			}
			break;

		case 2:

			if ("0".equals(themeStyle)) {
				holder.lltwo.setBackgroundColor(context.getResources()
						.getColor(R.color.night_divide_color));
				holder.llone
						.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
				holder.llthree
						.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
				holder.llfour
						.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
			} else {
				holder.lltwo.setBackgroundColor(context.getResources()
						.getColor(R.color.item_down));
				holder.llone
						.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
				holder.llthree
						.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
				holder.llfour
						.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
			}

			break;

		case 3:
			if ("0".equals(themeStyle)) {
				holder.llthree.setBackgroundColor(context.getResources()
						.getColor(R.color.night_divide_color));
				holder.lltwo
						.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
				holder.llone
						.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
				holder.llfour
						.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
			} else {
				holder.llthree.setBackgroundColor(context.getResources()
						.getColor(R.color.item_down));
				holder.lltwo
						.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
				holder.llone
						.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
				holder.llfour
						.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
			}

			break;

		case 4:

			if ("0".equals(themeStyle)) {

				holder.llfour.setBackgroundColor(context.getResources()
						.getColor(R.color.night_divide_color));
				holder.lltwo
						.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
				holder.llthree
						.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);
				holder.llone
						.setBackgroundResource(R.drawable.night_btn_exercise_item_even_selector);

			} else {
				holder.llfour.setBackgroundColor(context.getResources()
						.getColor(R.color.item_down));
				holder.lltwo
						.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
				holder.llthree
						.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
				holder.llone
						.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
			}

			break;

		default:
			break;
		}

	}

	public static void showItemDownStyle(ViewHolder holder, int choice,
			Context context) {
		// Day-only form of the method above. The pressed row turns item_down and the other three
		// get the day selector.
		switch (choice) {
		case 1:

			holder.llone.setBackgroundColor(context.getResources().getColor(
					R.color.item_down));
			holder.lltwo
					.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
			holder.llthree
					.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
			holder.llfour
					.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);

			break;

		case 2:

			holder.lltwo.setBackgroundColor(context.getResources().getColor(
					R.color.item_down));
			holder.llone
					.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
			holder.llthree
					.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
			holder.llfour
					.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
			break;

		case 3:
			holder.llthree.setBackgroundColor(context.getResources().getColor(
					R.color.item_down));
			holder.lltwo
					.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
			holder.llone
					.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
			holder.llfour
					.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);

			break;

		case 4:

			holder.llfour.setBackgroundColor(context.getResources().getColor(
					R.color.item_down));
			holder.lltwo
					.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
			holder.llthree
					.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
			holder.llone
					.setBackgroundResource(R.drawable.btn_exercise_item_even_selector);
			break;

		default:
			break;
		}
	}

	/**
	 * 根据字号类型设置A/B/C三个按钮的文字颜色和背景
	 * 
	 * @param context
	 * @param textSize
	 * @param tv_sizeA
	 * @param tv_sizeB
	 * @param tv_sizeV
	 */
	@SuppressLint("ResourceAsColor")
	public static void initSetTextColor(Context context, String textSize,
			TextView tv_sizeA, TextView tv_sizeB, TextView tv_sizeV) {

		// Styles the three size buttons from a stored size type. Nothing is done unless all three
		// views exist.
		if (tv_sizeA == null || tv_sizeV == null || tv_sizeB == null) {
			return;
		}

		// null, "" and "A" all select the first button, "B" selects the second and "C" the third.
		// Any other value enters this branch but matches neither case, so colors and backgrounds
		// stay unchanged.
		if (textSize != null && !"".equals(textSize) && !"A".equals(textSize)) {

			if ("B".equals(textSize)) {
				tv_sizeA.setTextColor(context.getResources().getColor(
						R.color.normal_text));

				tv_sizeB.setTextColor(context.getResources().getColor(
						R.color.white));
				tv_sizeV.setTextColor(context.getResources().getColor(
						R.color.normal_text));
				setTextBg(context, 2, tv_sizeA, tv_sizeB, tv_sizeV);
			} else if ("C".equals(textSize)) {
				tv_sizeA.setTextColor(context.getResources().getColor(
						R.color.normal_text));

				tv_sizeB.setTextColor(context.getResources().getColor(
						R.color.normal_text));
				tv_sizeV.setTextColor(context.getResources().getColor(
						R.color.white));
				setTextBg(context, 3, tv_sizeA, tv_sizeB, tv_sizeV);
			}

		} else {
			tv_sizeA.setTextColor(context.getResources().getColor(
					R.color.white));
			tv_sizeB.setTextColor(context.getResources().getColor(
					R.color.normal_text));
			tv_sizeV.setTextColor(context.getResources().getColor(
					R.color.normal_text));
			setTextBg(context, 1, tv_sizeA, tv_sizeB, tv_sizeV);
		}

	}

	/**
	 * Gives the button at position result (1 for A, 2 for B, 3 for C) its on shape and the other
	 * two their off shapes. The B button uses the middle shapes. Values outside 1 to 3 change
	 * nothing.
	 */
	private static void setTextBg(Context context, int result,
			TextView tv_sizeA, TextView tv_sizeB, TextView tv_sizeV) {
		switch (result) {
		case 1:

			tv_sizeA.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.shape_radio_km_right_on));
			tv_sizeB.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.shape_radio_km_middel));
			tv_sizeV.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.shape_radio_km_right));
			break;

		case 2:
			tv_sizeB.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.shape_radio_km_middel_on));
			tv_sizeA.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.shape_radio_km_right));
			tv_sizeV.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.shape_radio_km_right));
			break;

		case 3:
			tv_sizeV.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.shape_radio_km_right_on));
			tv_sizeA.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.shape_radio_km_right));
			tv_sizeB.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.shape_radio_km_middel));
			break;

		default:
			break;
		}

	}

	/**
	 * 重设尺寸大小 A/B/C
	 * 
	 * @param context
	 * @param statusSize
	 * @param tv_sizeA
	 * @param tv_sizeB
	 * @param tv_sizeV
	 */
	public static void setTextColor(Context context, int statusSize,
			TextView tv_sizeA, TextView tv_sizeB, TextView tv_sizeV) {

		// 原来的文字大小
		String original = StringUtils.readPreferences(context, "textSize",
				"sizeType");

		// Maps statusSize 0, 1 and 2 to the size types "A", "B" and "C"; other values do nothing.
		// The preference is written and the buttons redrawn only when the stored type differs, so
		// tapping the size already in use has no effect. The value is read back from preferences
		// before redrawing.
		switch (statusSize) {
		case 0:

			if (!("A".equals(original))) {

				StringUtils.writePreferences(context, "textSize", "sizeType",
						"A");
				initSetTextColor(
						context,
						StringUtils
								.readPreferences(context, "textSize", "sizeType"),
						tv_sizeA, tv_sizeB, tv_sizeV);
			}

			break;

		case 1:

			if (!("B".equals(original))) {

				StringUtils.writePreferences(context, "textSize", "sizeType",
						"B");
				initSetTextColor(
						context,
						StringUtils
								.readPreferences(context, "textSize", "sizeType"),
						tv_sizeA, tv_sizeB, tv_sizeV);
			}

			break;
		case 2:
			if (!("C".equals(original))) {

				StringUtils.writePreferences(context, "textSize", "sizeType",
						"C");
				initSetTextColor(
						context,
						StringUtils
								.readPreferences(context, "textSize", "sizeType"),
						tv_sizeA, tv_sizeB, tv_sizeV);
			}

			break;
		default:
			break;

		}

	}

	/**
	 * 设置字体大小
	 * 
	 * @param holder
	 * @param context
	 */

	@SuppressLint("NewApi")
	public static void initLayoutSize(ViewHolder holder, Context context) {

		if (holder != null) {

			// Picks text appearance styles from the stored textSize/sizeType preference. The small
			// styles are the default, "B" selects the normal styles and "C" the big ones; any
			// other value keeps the small styles. The question gets the question style, while
			// option titles and the explanation get the choice style.
			int questionTextSize = R.style.textSmallSizeThrem;
			int choiceTextSize = R.style.textSmallChoiceSizeThrem;
			String changeTextSize = StringUtils.readPreferences(context,
					"textSize", "sizeType");
			if (changeTextSize != null && !"".equals(changeTextSize)
					&& !"A".equals(changeTextSize)) {
				if ("B".equals(changeTextSize)) {
					questionTextSize = R.style.textNomalSizeThrem;
					choiceTextSize = R.style.textNomalChoiceSizeThrem;
				} else if ("C".equals(changeTextSize)) {
					questionTextSize = R.style.textBigSizeThrem;
					choiceTextSize = R.style.textBigChoiceSizeThrem;
				}

			}
			// Holder fields that are null are skipped, so a holder bound from a layout without
			// some of these views still works.
			if (holder.tvQuestion != null) {
				holder.tvQuestion.setTextAppearance(context, questionTextSize);
			}
			if (holder.tv_one_title != null) {
				holder.tv_one_title
						.setTextAppearance(context, choiceTextSize);
			}
			if (holder.tv_two_title != null) {
				holder.tv_two_title
						.setTextAppearance(context, choiceTextSize);
			}
			if (holder.tv_three_title != null) {
				holder.tv_three_title.setTextAppearance(context, choiceTextSize);
			}
			if (holder.tv_four_title != null) {

				holder.tv_four_title.setTextAppearance(context, choiceTextSize);
			}
			if (holder.tv_bestanswer != null) {

				holder.tv_bestanswer
						.setTextAppearance(context, choiceTextSize);
			}

		}

	}

	/********** 按档位设置两个文本的字体样式 *******************/
	public static void changeWyTextSize(int textsize, TextView tvWenCount,
			TextView tvTitle, Context mContext) {
		// Levels 0 to 5 select wy_smallA through wy_bigC, and any other level keeps the wy_smallA
		// default. The same style is applied to both text views.
		int topic_font = R.style.wy_smallA;
		// 控制题目字体的大小
		switch (textsize) {
		case 0:
			topic_font = R.style.wy_smallA;
			break;
		case 1:
			topic_font = R.style.wy_smallB;
			break;
		case 2:
			topic_font = R.style.wy_smallC;
			break;
		case 3:
			topic_font = R.style.wy_bigA;
			break;
		case 4:
			topic_font = R.style.wy_bigB;
			break;
		case 5:
			topic_font = R.style.wy_bigC;
			break;

		}

		tvWenCount.setTextAppearance(mContext, topic_font);
		tvTitle.setTextAppearance(mContext, topic_font);
	}

	/**
	 * 题目和选项字体大小的变化
	 * @param textsize
	 * @param holder
	 * @param context
	 */
	public static void changeWyMnTextSize(int textsize, ViewHolder holder,
			Context context) {
		// Uses the same level table as changeWyTextSize, applied to the question and to every
		// non-null option title. tvQuestion has no null check and must exist.
		int wylwd = R.style.wy_smallA;
		// 控制题目字体的大小
		switch (textsize) {
		case 0:
			wylwd = R.style.wy_smallA;
			break;
		case 1:
			wylwd = R.style.wy_smallB;
			break;
		case 2:
			wylwd = R.style.wy_smallC;
			break;
		case 3:
			wylwd = R.style.wy_bigA;
			break;
		case 4:
			wylwd = R.style.wy_bigB;
			break;
		case 5:
			wylwd = R.style.wy_bigC;
			break;

		}
		holder.tvQuestion.setTextAppearance(context, wylwd);
		if (holder.tv_one_title != null) {
			holder.tv_one_title.setTextAppearance(context, wylwd);
		}
		if (holder.tv_two_title != null) {
			holder.tv_two_title.setTextAppearance(context, wylwd);
		}
		if (holder.tv_three_title != null) {
			holder.tv_three_title.setTextAppearance(context, wylwd);
		}
		if (holder.tv_four_title != null) {
			holder.tv_four_title.setTextAppearance(context, wylwd);
		}

	}

	/**
	 * 判断放大和缩小图片
	 */

	public static void changeImage(ImageView iv_pic, Context mContext, int isbig) {
		// Enlarges the picture by adding a fixed amount to its current layout width and height.
		// isbig 0 to 4 adds 400, 600, 800, 1000 or 1200 pixels, and any other value adds 400.
		// Growth compounds: width 300 with isbig 2 becomes 1100, and a second call makes it 1900.
		// With WRAP_CONTENT (-2) as the width, isbig 0 gives 398 pixels.
		ViewGroup.LayoutParams ps = iv_pic.getLayoutParams();
		int height = ps.height + 400;
		int wight = ps.width + 400;

		if (isbig == 0) {
			wight = ps.width + 400;
			height = ps.height + 400;
		} else if (isbig == 1) {
			wight = ps.width + 600;
			height = ps.height + 600;
		} else if (isbig == 2) {
			wight = ps.width + 800;
			height = ps.height + 800;
		} else if (isbig == 3) {
			wight = ps.width + 1000;
			height = ps.height + 1000;
		} else if (isbig == 4) {
			wight = ps.width + 1200;
			height = ps.height + 1200;
		}
		ps.height = height;
		ps.width = wight;
		// Setting the layout params again makes the view request a new layout at the changed size.
		iv_pic.setLayoutParams(ps);

	}

	/**
	 * 设置对话框里的开关: 答对自动下一题/自动解释/声音 (set_question type1/type2/type3)
	 */
	public static void onclickNext(Context context, ImageView imageView) {
		onclickSet(context, "type1", imageView);
	}

	public static void onclickExplain(Context context, ImageView imageView) {
		onclickSet(context, "type2", imageView);
	}

	public static void onclickSound(Context context, ImageView imageView) {
		onclickSet(context, "type3", imageView);
	}

	/**
	 * Flips the set_question preference for type between "1" and "0" and sets the switch image to
	 * match. A stored "1" turns the setting off, and any other value turns it on. The type2 and
	 * type3 values read by showJiaDa and showErrorQuestion are toggled here.
	 */
	private static void onclickSet(Context context, String type, ImageView imageView) {
		if ("1".equals(StringUtils.readPreferences(context, "set_question", type))) {
			StringUtils.writePreferences(context, "set_question", type, "0");
			imageView.setBackgroundResource(R.drawable.table_off);
		} else {
			StringUtils.writePreferences(context, "set_question", type, "1");
			imageView.setBackgroundResource(R.drawable.table_on);
		}
	}

}
