/*
 * Runs the subject-one mock exam under Robolectric with a logged-in user built in place. Each
 * screen is built by follow from the intent the previous screen started, and open idles the main
 * looper after setup so posted work has run. The exam clock moves only when a test advances the
 * looper clock with idleFor, so the timing tests can reach exact minutes and the 45-minute limit.
 * ViewFlow's static mLoadedViews is cleared before each test, so views kept from an earlier test
 * are not reused.
 */
package com.jaldatia.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.state.AppState;

import com.jaldatia.model.ExaminationPaperModel;
import com.jaldatia.model.User;
import com.jaldatia.utils.StringUtils;
import com.ralvivik.R;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.taptwo.android.widget.ViewFlow;

/**
 * The mock exam, from the subject-one page with a logged-in learner: the rules, the
 * paper, the submit or the time-out, the score with its verdict and the wrong answers.
 */
@RunWith(RobolectricTestRunner.class)
public class MockExamTest {
	/**
	 * Option rows A to D in order, so an answer number n from 1 to 4 maps to OPTIONS[n - 1].
	 */
	private static final int[] OPTIONS = {R.id.llone, R.id.lltwo, R.id.llthree, R.id.llfour};

	@Before
	public void loggedInOnSubjectOne() throws Exception {
		ViewFlow.mLoadedViews.clear();
		Context context = RuntimeEnvironment.getApplication();
		// These preferences choose the question set the exam loads;
		// multiAnswerTappedOutOfOrderScoresAsRight overrides select_km1 with 4.
		StringUtils.writePreferences(context, "select_km1", "type", "1");
		StringUtils.writePreferences(context, "cartype", "type", "1");
		// A bare User with only a name, which the result screen shows as 姓名:王小明.
		User user = new User();
		user.setName("王小明");
		AppState.loggedInUser = user;
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		T a = Robolectric.buildActivity(screen, intent).setup().get();
		// setup() leaves posted main-looper work pending; idling runs it so the screen is ready to
		// use.
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/** The screen that activity started, built with the intent it gave. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T follow(Activity activity, Class<T> expected) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Fails the test if the activity started any other screen.
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return open(expected, next);
	}

	private static MockExaminationDoActivity startExam() {
		MockExaminationActivity rules = open(MockExaminationActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MockExaminationActivity.class));
		assertEquals("100题,45分钟", text(rules, R.id.tvStandardInfo));
		assertEquals("满分100分,90分及格", text(rules, R.id.tvTrueStandardInfo));
		rules.findViewById(R.id.button1).performClick();
		return follow(rules, MockExaminationDoActivity.class);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void submittedExamScoresTheRightAnswers() {
		MockExaminationDoActivity exam = startExam();
		List<ExaminationPaperModel> paper = exam.examinations;
		assertEquals(8, paper.size());
		ViewFlow flow = exam.findViewById(R.id.viewpage);
		// the first six right, the last two wrong
		for (int i = 0; i < paper.size(); i++) {
			flow.setSelection(i);
			// getAnswerTrue is 1-based, so right indexes OPTIONS. For the last two questions,
			// (right + 1) % 2 always picks a wrong option: right 0, 1, 2 and 3 give 1, 0, 1 and 0.
			int right = paper.get(i).getAnswerTrue() - 1;
			View page = flow.getSelectedView();
			page.findViewById(OPTIONS[i < 6 ? right : (right + 1) % 2]).performClick();
		}
		exam.findViewById(R.id.llSumit).performClick();
		// The submit confirm dialog must be accepted before ResultActivity starts.
		click(ShadowDialog.getLatestDialog(), R.id.btnCommit);

		ResultActivity result = follow(exam, ResultActivity.class);
		// Six right answers score 6, which is under 90, so the verdict is 马路杀手.
		assertEquals("6", text(result, R.id.tv_info_score));
		assertEquals("马路杀手", text(result, R.id.tv_info_score_to_txt));
		assertEquals("姓名:王小明", text(result, R.id.tvName));
		// The two wrongly answered questions are kept in AppState.examPapers; the review screen's
		// counter reads 1/2.
		assertEquals(2, AppState.examPapers.size());

		// the wrong answers to review
		result.findViewById(R.id.llModel).performClick();
		MockExaminationErrorActivity review = follow(result, MockExaminationErrorActivity.class);
		assertEquals("1/2", text(review, R.id.tvNum));
	}

	@Test
	public void multiAnswerTappedOutOfOrderScoresAsRight() {
		// select_km1 type 4 loads a paper that holds a question with answer code 123.
		StringUtils.writePreferences(RuntimeEnvironment.getApplication(), "select_km1", "type", "4");
		MockExaminationActivity rules = open(MockExaminationActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MockExaminationActivity.class));
		rules.findViewById(R.id.button1).performClick();
		MockExaminationDoActivity exam = follow(rules, MockExaminationDoActivity.class);
		ViewFlow flow = exam.findViewById(R.id.viewpage);
		int i = 0;
		// Answer code 123 means options 1, 2 and 3 together. If the paper had no such question,
		// the loop would run past the list and throw.
		while (exam.examinations.get(i).getAnswerTrue() != 123) {
			i++;
		}
		flow.setSelection(i);
		// answer 123 picked as C, A, B
		for (int id : new int[] {R.id.llthree, R.id.llone, R.id.lltwo, R.id.btnCommit}) {
			flow.getSelectedView().findViewById(id).performClick();
		}
		exam.findViewById(R.id.llSumit).performClick();
		click(ShadowDialog.getLatestDialog(), R.id.btnCommit);
		assertEquals("1", text(follow(exam, ResultActivity.class), R.id.tv_info_score));
	}

	@Test
	public void wholeMinutesShowTheirUnit() {
		MockExaminationDoActivity exam = startExam();
		// Idling in 100 ms steps stops soon after time reaches 120, two whole minutes, which the
		// result shows as 2分.
		while (exam.time < 120) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		exam.findViewById(R.id.llSumit).performClick();
		click(ShadowDialog.getLatestDialog(), R.id.btnCommit);
		assertEquals("2分", text(follow(exam, ResultActivity.class), R.id.tv_info_time_fen));
	}

	@Test
	public void backAsksBeforeLeavingTheExam() {
		MockExaminationDoActivity exam = startExam();
		// Back is sent as a key event, so the exam's own key handling runs instead of finish.
		exam.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(exam.isFinishing());
		Dialog ask = ShadowDialog.getLatestDialog();
		assertNotNull(ask.findViewById(R.id.tvBack));
		// leaving stops the exam's clock once the finished screen is destroyed
		click(ask, R.id.tvBack);
		// onDestroy is called by hand; after it, the shown clock text must stay the same over a
		// further minute of looper time.
		exam.onDestroy();
		String left = text(exam, R.id.tvTabAdd);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertEquals(left, text(exam, R.id.tvTabAdd));
	}

	@Test
	public void ninetyPasses() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class);
		ResultActivity result = open(ResultActivity.class, intent.putExtra("score", 90));
		// 90 is the lowest passing score and 89 fails. The same intent is reused with its score
		// extra replaced.
		assertEquals("驾考外星人", text(result, R.id.tv_info_score_to_txt));
		result = open(ResultActivity.class, intent.putExtra("score", 89));
		assertEquals("马路杀手", text(result, R.id.tv_info_score_to_txt));
	}

	@Test
	public void timeOutSubmitsTheExam() {
		MockExaminationDoActivity exam = startExam();
		ViewFlow flow = exam.findViewById(R.id.viewpage);
		flow.getSelectedView().findViewById(OPTIONS[exam.examinations.get(0).getAnswerTrue() - 1]).performClick();

		// Moving the clock by the 45-minute limit drives the countdown to 00:00 and brings up the
		// time-up dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(45));
		assertEquals("00:00", text(exam, R.id.tvTabAdd));
		Dialog timeUp = ShadowDialog.getLatestDialog();
		assertEquals("考试时间已到!", ((TextView) timeUp.findViewById(R.id.tvMsg)).getText().toString());
		click(timeUp, R.id.btnCommit);

		ResultActivity result = follow(exam, ResultActivity.class);
		// Only the first question was answered, and answered rightly, so the score is 1.
		assertEquals("1", text(result, R.id.tv_info_score));
		// The shown minutes may read 44 or 45 depending on where the timer's last tick falls, so
		// both are accepted.
		assertTrue(text(result, R.id.tv_info_time_fen).matches("4[45]分.*"));
	}
}
