/*
 * Robolectric tests for the subject-one review lists of wrong, collected and excluded questions.
 * Each test marks questions directly through QuestionDao, opens the list screen, and follows a row
 * click into that list's question screen. It then checks that removing, clearing or restoring a
 * question changes both the database and the lists drawn again. The car type stored in the
 * preferences filters every list.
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

import app.database.QuestionDao;

import com.jaldatia.utils.StringUtils;
import com.ralvivik.R;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.taptwo.android.widget.ViewFlow;

/**
 * My wrong, collected and excluded questions, from the subject-one page, after practice
 * marked question 2 (chapter 1, small car) as the list needs.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewListsTest {
	/**
	 * Created after the bank is opened in the setup, so its marks land in the database that the
	 * screens read.
	 */
	private QuestionDao dao;

	@Before
	public void subjectOnePage() throws Exception {
		// Static pager cache; cleared so no page survives from an earlier test.
		ViewFlow.mLoadedViews.clear();
		Context context = RuntimeEnvironment.getApplication();
		StringUtils.writePreferences(context, "select_km1", "type", "1");
		StringUtils.writePreferences(context, "cartype", "type", "1");
		// the screens open the shipped bank before practice marks it
		Robolectric.buildActivity(ChapterQuestionActivity.class).setup();
		dao = new QuestionDao(context);
	}

	private static <T extends Activity> T open(Class<T> screen) {
		// Builds the screen to resumed, then runs its posted main-thread work before it is
		// returned.
		T a = Robolectric.buildActivity(screen).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T follow(Activity activity, Class<T> expected) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Fails with both class names if the click started a different screen.
		assertEquals(expected.getName(), next.getComponent().getClassName());
		T a = Robolectric.buildActivity(expected, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String row(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static boolean empty(Activity list) {
		// A list counts as empty only when the no-data panel shows and the list panel rl2 is gone;
		// both must hold.
		return list.findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE
				&& list.findViewById(R.id.rl2).getVisibility() == View.GONE;
	}

	@Test
	public void wrongAnswerIsListedThenRemoved() {
		dao.markWrong("2");
		OneKmMyErrorQuestionsActivity wrong = open(OneKmMyErrorQuestionsActivity.class);
		// tvOneCount on the list screen is the total number of wrong questions.
		assertEquals("1", text(wrong, R.id.tvOneCount));
		ListView list = wrong.findViewById(R.id.listView1);
		assertEquals("道路交通安全法律、法规和规章", row(list, 0, R.id.tvoninfo));

		list.performItemClick(null, 0, 0);
		MyErrorKmOneQuestionActivity question = follow(wrong, MyErrorKmOneQuestionActivity.class);
		assertEquals("1/1", text(question, R.id.tvNum));
		// On this screen the delete button reads 移除错题, so it removes the wrong mark instead of
		// excluding the question.
		assertEquals("移除错题", text(question, R.id.tvDel));
		question.findViewById(R.id.btnDel).performClick();
		// Removing the only question in the list closes the question screen.
		assertTrue(question.isFinishing());

		assertTrue(dao.queryWrongByKm("1", "c1c2").isEmpty());
		assertTrue(empty(open(OneKmMyErrorQuestionsActivity.class)));
	}

	@Test
	public void listsFollowTheStoredCarType() {
		// question 2 is for small cars only, question 1 for every car; the learner drives a truck
		Context context = RuntimeEnvironment.getApplication();
		// Opens the app's database file by name, the file the screens query, to change question
		// 2's car type.
		SQLiteDatabase bank = context.openOrCreateDatabase("wodeaiche2.db", 0, null);
		bank.execSQL("update tiku set cartype='c1c2' where id=2");
		bank.close();
		StringUtils.writePreferences(context, "cartype", "type", "2");
		// The ids are passed as one comma-separated string.
		dao.markWrong("1,2");
		dao.markCollected("1,2");
		// With car type 2, question 2 (small cars only) drops out, so each list counts only
		// question 1.
		assertEquals("1", text(open(OneKmMyErrorQuestionsActivity.class), R.id.tvOneCount));
		assertEquals("1", text(open(OneKmCollectionQuestionsActivity.class), R.id.tvOneCount));
		dao.markDeleted("1,2");
		assertEquals("1", text(open(OneKmRemoveQuestionsActivity.class), R.id.tvOneCount));
	}

	@Test
	public void collectedQuestionIsListedThenCleared() {
		dao.markCollected("2");
		OneKmCollectionQuestionsActivity collected = open(OneKmCollectionQuestionsActivity.class);
		assertEquals("1", text(collected, R.id.tvOneCount));
		ListView list = collected.findViewById(R.id.listView1);
		list.performItemClick(null, 0, 0);
		CollectionKmOneQuestionActivity question = follow(collected, CollectionKmOneQuestionActivity.class);
		assertEquals("1/1", text(question, R.id.tvNum));
		assertEquals(2, question.examinations.get(0).getId());

		// The clean button works on the list screen itself and asks for confirmation before it
		// clears.
		collected.findViewById(R.id.btnCleanError1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		// The same screen switches to its empty state without being opened again.
		assertTrue(empty(collected));
		assertTrue(dao.queryCollectedByKm("1", "c1c2").isEmpty());
	}

	@Test
	public void excludedQuestionIsRestored() {
		dao.markDeleted("2");
		ListView chapters = open(ChapterQuestionActivity.class).findViewById(R.id.listView1);
		// The excluded question leaves the first chapter with 1 of its 2 questions.
		assertEquals("1", row(chapters, 0, R.id.tvOneCount));

		OneKmRemoveQuestionsActivity excluded = open(OneKmRemoveQuestionsActivity.class);
		assertEquals("1", text(excluded, R.id.tvOneCount));
		((ListView) excluded.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
		RemoveKmOneQuestionActivity question = follow(excluded, RemoveKmOneQuestionActivity.class);
		// On the excluded list's question screen, this button restores the question.
		question.findViewById(R.id.btnDel).performClick();
		assertTrue(question.isFinishing());

		assertTrue(dao.queryDeletedByKm("1", "c1c2").isEmpty());
		chapters = open(ChapterQuestionActivity.class).findViewById(R.id.listView1);
		// Once restored, the question counts in its chapter again.
		assertEquals("2", row(chapters, 0, R.id.tvOneCount));
	}
}
