/*
 * Robolectric tests that drive each practice screen as a learner would, and check what the screen
 * shows and what it leaves in the question database, the stored preferences and the static
 * counters in AppState. Each test opens a screen with open(), which builds it to resumed and runs
 * the main thread's queued work. It uses follow() to build whichever screen a click started, with
 * the intent that click produced. The subject and car-type preferences written before each test,
 * and the AppState fields a test resets, are shared state that each screen reads when it starts.
 */
package com.jaldatia.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.database.DatabaseHelper;
import app.database.QuestionDao;
import app.state.AppState;

import com.jaldatia.SelectTiKuActivity;
import com.jaldatia.model.ExaminationPaperModel;
import com.jaldatia.utils.StringUtils;
import com.ralvivik.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.taptwo.android.widget.ViewFlow;

/**
 * Question bank practice, each job from the screen that the subject-one page opens, with
 * the preferences that page and the bank choice leave: subject "1", car type "1" (small car).
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {
	/**
	 * Application context that the preferences and QuestionDao read and write.
	 */
	private Context context;

	@Before
	public void subjectOnePage() throws Exception {
		// mLoadedViews is static, so it keeps pages that an earlier test's pager loaded unless it
		// is cleared here.
		ViewFlow.mLoadedViews.clear();
		context = RuntimeEnvironment.getApplication();
		// Subject one; tests that need subject four overwrite this value.
		StringUtils.writePreferences(context, "select_km1", "type", "1");
		// Car type 1 is the small-car bank; tests overwrite it with 2 (truck) or 3 (motorcycle).
		StringUtils.writePreferences(context, "cartype", "type", "1");
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup() takes the activity through create, start, postCreate and resume, and makes it
		// visible.
		ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
		// Runs what the screen posted to the main thread while starting, so its lists and counters
		// are filled before any assertion.
		shadowOf(Looper.getMainLooper()).idle();
		return c.get();
	}

	private static <T extends Activity> T open(Class<T> screen) {
		return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** The screen that activity started, built with the intent it gave. */
	private static Activity follow(Activity activity) {
		// This consumes the last started intent; if the activity started nothing, next is null and
		// the next line throws NullPointerException.
		Intent next = shadowOf(activity).getNextStartedActivity();
		try {
			@SuppressWarnings("unchecked")
			Class<Activity> screen = (Class<Activity>) Class.forName(next.getComponent().getClassName());
			return open(screen, next);
		} catch (ClassNotFoundException e) {
			// Turns a missing class into a test failure instead of a checked exception.
			throw new AssertionError(e);
		}
	}

	private static String row(ListView list, int position, int id) {
		// A null convertView makes the adapter build a fresh row, so each call shows exactly that
		// position's data.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Waits for the screen's timer (it posts from its own thread) and runs what it posts. */
	private static void waitFor(ViewFlow flow, int position) throws InterruptedException {
		// The deadline is 10 seconds. The loop just stops at the deadline and does not fail, so
		// callers assert the position afterwards.
		long end = System.currentTimeMillis() + 10000;
		while (flow.getSelectedItemPosition() != position && System.currentTimeMillis() < end) {
			// Sleeping gives the screen's timer thread time to post; idle() then runs what it
			// posted, which moves the pager.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void carTypeChoiceSwitchesTheChapters() {
		ListView cars = open(ChapterQuestionActivity.class).findViewById(R.id.listView1);
		// The small-car bank has 4 chapters.
		assertEquals(4, cars.getAdapter().getCount());

		SelectTiKuActivity select = open(SelectTiKuActivity.class);
		select.findViewById(R.id.select_big_btn).performClick();
		select.findViewById(R.id.submit).performClick();
		assertEquals("2", StringUtils.readPreferences(context, "cartype", "type"));
		assertTrue(select.isFinishing());

		ListView trucks = open(ChapterQuestionActivity.class).findViewById(R.id.listView1);
		// The truck bank adds a fifth chapter, 货车专用知识, with 2 questions.
		assertEquals(5, trucks.getAdapter().getCount());
		assertEquals("货车专用知识", row(trucks, 4, R.id.tvoninfo));
		assertEquals("2", row(trucks, 4, R.id.tvOneCount));

		// submitting the screen again without a change keeps the stored bank
		StringUtils.writePreferences(context, "cartype", "type", "3");
		// Stored type is 3 and no type button is clicked, so submit must leave 3.
		select = open(SelectTiKuActivity.class);
		select.findViewById(R.id.submit).performClick();
		assertEquals("3", StringUtils.readPreferences(context, "cartype", "type"));
	}

	@Test
	public void chapterListsItsCountAndRecordsRightAndWrongAnswers() {
		ChapterQuestionActivity chapters = open(ChapterQuestionActivity.class);
		ListView list = chapters.findViewById(R.id.listView1);
		assertEquals("道路交通安全法律、法规和规章", row(list, 0, R.id.tvoninfo));
		assertEquals("2", row(list, 0, R.id.tvOneCount));

		// question 1 was answered wrong on an earlier visit
		QuestionDao dao = new QuestionDao(context);
		dao.markWrong("1");
		// AppState fields are static and outlive a test, so the counter is zeroed to make the
		// final value of 1 come from this visit alone.
		AppState.unansweredCount = 0;
		// Clicks position 0 with id 0; the list's handler receives a null view.
		list.performItemClick(null, 0, 0);
		QuestionActivity practice = (QuestionActivity) follow(chapters);
		// The first chapter holds 2 small-car questions, shown as position 1 of 2.
		assertEquals("1/2", ((TextView) practice.findViewById(R.id.tvNum)).getText().toString());
		ViewFlow flow = practice.findViewById(R.id.viewpage);
		List<ExaminationPaperModel> papers = practice.examinations;
		assertEquals(1, papers.get(0).getId());
		// question 1 (true/false, answer 1): right this time
		flow.getSelectedView().findViewById(R.id.llone).performClick();
		// question 2 (answer 1): wrong
		flow.setSelection(1);
		flow.getSelectedView().findViewById(R.id.lltwo).performClick();
		assertEquals("2/2", ((TextView) practice.findViewById(R.id.tvNum)).getText().toString());
		practice.findViewById(R.id.home_as_up).performClick();

		// Only question 2 is still marked wrong, so the right answer removed the earlier mark on
		// question 1.
		List<ExaminationPaperModel> wrong = dao.queryWrong("1", "1", "c1c2");
		assertEquals(1, wrong.size());
		assertEquals(2, wrong.get(0).getId());
		assertEquals(1, AppState.unansweredCount);
	}

	@Test
	public void chapterPracticeResumesAtTheLastQuestionAndExcludesIt() throws Exception {
		// the motorcycle bank's one chapter (3 questions), left at the third on an earlier visit
		StringUtils.writePreferences(context, "cartype", "type", "3");
		// 2 is the zero-based index of the third question, where the earlier visit stopped.
		AppState.practiceCount = 2;
		ChapterQuestionActivity chapters = open(ChapterQuestionActivity.class);
		((ListView) chapters.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
		// Opening the chapter with a stored place shows a dialog; its ok button takes the resume
		// path.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		QuestionActivity practice = (QuestionActivity) follow(chapters);
		TextView num = practice.findViewById(R.id.tvNum);
		ViewFlow flow = practice.findViewById(R.id.viewpage);
		// The jump to index 2 comes from the screen's timer, so the test waits for it.
		waitFor(flow, 2);
		assertEquals(2, flow.getSelectedItemPosition());
		assertEquals("3/3", num.getText().toString());
		// excluding it leaves the pager on the new last question
		practice.findViewById(R.id.btnDel).performClick();
		// Three questions minus the excluded one leave 2, and the pager moves back from index 2 to
		// the new last index, 1.
		assertEquals(1, flow.getSelectedItemPosition());
		assertEquals("2/2", num.getText().toString());
	}

	@Test
	public void aChapterWithNoQuestionOfTheCarTypeOpensEmpty() {
		// a bank whose first chapter holds small-car questions only, practised with the truck bank
		new DatabaseHelper(context).openDatabase();
		SQLiteDatabase bank = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.path + "/wodeaiche2.db", null);
		// Questions 1 and 2 become small-car only, so with car type 2 the first chapter has no
		// question.
		bank.execSQL("update tiku set cartype='c1c2' where id in (1,2)");
		bank.close();
		StringUtils.writePreferences(context, "cartype", "type", "2");
		AppState.unansweredCount = 0;
		ChapterQuestionActivity chapters = open(ChapterQuestionActivity.class);
		((ListView) chapters.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
		QuestionActivity practice = (QuestionActivity) follow(chapters);
		// The counter shows position 1 of a count of 0.
		assertEquals("1/0", ((TextView) practice.findViewById(R.id.tvNum)).getText().toString());
		for (int id : new int[] {R.id.btnCollect, R.id.btnExplain, R.id.btnDel}) {
			// Each button is clicked on a screen with no question; the test passes as long as none
			// of these clicks throws.
			practice.findViewById(id).performClick();
		}
		assertTrue(practice.examinations.isEmpty());
	}

	@Test
	public void subjectFourChapterPracticeKeepsItsQuestionsOnARotationAndItsPlace() {
		// subject four, motorcycle bank: one chapter of 3 questions
		StringUtils.writePreferences(context, "select_km1", "type", "4");
		StringUtils.writePreferences(context, "cartype", "type", "3");
		AppState.historyCount = 0;
		FourChapterQuestionActivity chapters = open(FourChapterQuestionActivity.class);
		((ListView) chapters.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
		ActivityController<QuestionActivity> c = Robolectric.buildActivity(QuestionActivity.class,
				shadowOf(chapters).getNextStartedActivity()).setup();
		// recreate() destroys the activity and builds it again; the questions and the start at 1/3
		// must survive.
		QuestionActivity practice = c.recreate().get();
		assertEquals("1/3", ((TextView) practice.findViewById(R.id.tvNum)).getText().toString());
		((ViewFlow) practice.findViewById(R.id.viewpage)).setSelection(1);
		practice.findViewById(R.id.home_as_up).performClick();
		// Leaving clears the shared list of papers, and historyCount stores index 1, the page that
		// was showing.
		assertEquals(null, AppState.examPapers);
		assertEquals(1, AppState.historyCount);
	}

	@Test
	public void orderPracticeResumesWhereTheLastVisitLeft() throws Exception {
		// a first visit collects question 2 and leaves there
		OrderQuestionActivity order = open(OrderQuestionActivity.class, new Intent(context, OrderQuestionActivity.class));
		ViewFlow flow = order.findViewById(R.id.viewpage);
		// A right answer on question 1 auto-advances to index 1, so the collect click below acts
		// on question 2.
		answerRight(order, flow, 0);
		order.findViewById(R.id.btnCollect).performClick();
		order.findViewById(R.id.home_as_up).performClick();
		assertEquals(1, AppState.correctCount);
		QuestionDao dao = new QuestionDao(context);
		assertEquals(1, dao.queryCollectedByKm("1", "c1c2").size());

		// the subject page's "continue from question 2" answer
		Intent intent = new Intent(context, OrderQuestionActivity.class);
		// correctCount is 1 after the first visit, so the screen reopens at question 2 of the 8.
		intent.putExtra("orderNum", AppState.correctCount);
		order = open(OrderQuestionActivity.class, intent);
		TextView num = order.findViewById(R.id.tvNum);
		assertEquals("2/8", num.getText().toString());
		flow = order.findViewById(R.id.viewpage);
		waitFor(flow, 1);
		assertEquals(1, flow.getSelectedItemPosition());
		// 取消收藏, then a right answer moves on by itself (auto next is on by default)
		order.findViewById(R.id.btnCollect).performClick();
		answerRight(order, flow, 1);
		assertEquals("3/8", num.getText().toString());
		order.findViewById(R.id.home_as_up).performClick();
		// Answering question 2 right moved on to index 2, and leaving records 2 as the place to
		// resume.
		assertEquals(2, AppState.correctCount);
		assertTrue(dao.queryCollectedByKm("1", "c1c2").isEmpty());
	}

	private static void answerRight(OrderQuestionActivity order, ViewFlow flow, int position) throws Exception {
		int[] options = {R.id.llone, R.id.lltwo, R.id.llthree, R.id.llfour};
		// Answers are numbered 1 to 4 and map to the option views by right - 1, so this only works
		// for single-answer questions.
		int right = order.examinations.get(position).getAnswerTrue();
		flow.getSelectedView().findViewById(options[right - 1]).performClick();
		// The screen's timer moves the pager after a right answer, so this waits for the next
		// page.
		waitFor(flow, position + 1);
	}

	@Test
	public void aRedrawnMultiAnswerPageMarksOnlyThePickedWrongOption() {
		StringUtils.writePreferences(context, "select_km1", "type", "4");
		OrderQuestionActivity order = open(OrderQuestionActivity.class);
		ViewFlow flow = order.findViewById(R.id.viewpage);
		// questions 18 and 21 (answer 123): A and B, then A, B and D
		flow.setSelection(2);
		for (int id : new int[] {R.id.llone, R.id.lltwo, R.id.btnCommit}) {
			flow.getSelectedView().findViewById(id).performClick();
		}
		// Page 5 is question 21, answered with A, B and D, where D is wrong.
		flow.setSelection(5);
		for (int id : new int[] {R.id.llone, R.id.lltwo, R.id.llfour, R.id.btnCommit}) {
			flow.getSelectedView().findViewById(id).performClick();
		}
		// each setSelection draws the page again
		flow.setSelection(2);
		// On page 2, D was not picked, so the fourth option still shows its letter.
		assertEquals("D", ((TextView) flow.getSelectedView().findViewById(R.id.tv_four_cirle)).getText().toString());
		flow.setSelection(5);
		// On page 5 the picked wrong D replaces its letter, which shows the mark from one page
		// does not spill into another when pages are drawn again.
		assertEquals("", ((TextView) flow.getSelectedView().findViewById(R.id.tv_four_cirle)).getText().toString());
	}

	@Test
	public void topicPracticeShowsOnlyThatTopic() {
		SpecialPracticeActivity topics = open(SpecialPracticeActivity.class);
		ListView list = topics.findViewById(R.id.listView1);
		// Row 3 is the topic 距离 with 2 questions.
		assertEquals("距离", row(list, 3, R.id.tvoninfo));
		assertEquals("2", row(list, 3, R.id.tvOneCount));

		list.performItemClick(null, 3, 3);
		SpecialPracticeQuestionActivity practice = (SpecialPracticeQuestionActivity) follow(topics);
		assertEquals("1/2", ((TextView) practice.findViewById(R.id.tvNum)).getText().toString());
		// the shipped bank's two subject-one small-car questions of the topic
		assertEquals(1, AppState.examPapers.get(0).getId());
		// The topic's questions arrive through AppState.examPapers in id order: 1, then 6.
		assertEquals(6, AppState.examPapers.get(1).getId());
	}

	@Test
	public void randomPracticeDrawsTheWholeBankOfTheCarType() {
		RandomQuestionActivity random = open(RandomQuestionActivity.class);
		// Random practice loads all 8 subject-one small-car questions, the same count order
		// practice shows.
		assertEquals("1/8", ((TextView) random.findViewById(R.id.tvNum)).getText().toString());
	}
}
