/*
 * Checks the buttons of StudyKmOneActivity, driven here with raw touch events. A full down-up on
 * the mock-exam button with no user and no coach shows a toast, sets AppState.currentStatusCode to
 * "1" and starts LoginActivity. Lifting the finger outside a button opens nothing. The counts test
 * writes wrong and deleted marks through QuestionDao, then calls reloadCounts to refresh error_num
 * and remove_num.
 */
package com.obronor.xueche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jaldatia.LoginActivity;
import com.jaldatia.model.ExaminationPaperModel;
import com.ralvivik.R;

import app.database.QuestionDao;
import app.state.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Subject one's page in the study tab: the mock exam is for logged-in users, others are sent to log
 * in; the wrong and the excluded questions of the bank are counted on their buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyKmOneActivityTest {

	@Test
	public void mockExamLoggedOutGoesToLogIn() {
		// Both the user and the coach are cleared so the page sees no login at all.
		AppState.loggedInUser = null;
		AppState.coach = null;
		StudyKmOneActivity page = Robolectric.setupActivity(StudyKmOneActivity.class);

		long t = SystemClock.uptimeMillis();
		// DOWN and UP share downTime t and land at (10,10) inside the view, 100 ms apart, which
		// forms a complete tap.
		page.findViewById(R.id.mnks_btn).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		page.findViewById(R.id.mnks_btn).dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 10, 0));

		assertEquals("您还没有登录", ShadowToast.getTextOfLatestToast());
		assertEquals("1", AppState.currentStatusCode);
		assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void slidingOffAButtonBeforeLiftingOpensNothing() {
		StudyKmOneActivity page = Robolectric.setupActivity(StudyKmOneActivity.class);

		long t = SystemClock.uptimeMillis();
		page.findViewById(R.id.zj_btn).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// The UP at (-20,-20) lies outside the view's bounds, which the page treats as sliding
		// off, so no screen opens.
		page.findViewById(R.id.zj_btn).dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, -20, -20, 0));

		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void countsOfWrongAndExcludedQuestionsShow() {
		StudyKmOneActivity page = Robolectric.setupActivity(StudyKmOneActivity.class);
		// With no wrong questions yet, the count view is hidden rather than showing 0.
		assertEquals(View.INVISIBLE, page.findViewById(R.id.error_num).getVisibility());

		QuestionDao bank = new QuestionDao(page);
		// The test needs at least three not-deleted questions in this bank, for indexes 0 to 2.
		List<ExaminationPaperModel> questions = bank.queryNotDeletedByKm("1", "c1c2");
		// Two IDs joined by a comma mark two questions wrong in one call.
		bank.markWrong(questions.get(0).getId() + "," + questions.get(1).getId());
		bank.markDeleted(String.valueOf(questions.get(2).getId()));
		// The page does not notice database changes by itself; reloadCounts re-reads both counts.
		page.reloadCounts();

		// Two questions marked wrong give "2", and the one deleted question gives "1".
		assertEquals("2", ((TextView) page.findViewById(R.id.error_num)).getText().toString());
		assertEquals(View.VISIBLE, page.findViewById(R.id.error_num).getVisibility());
		assertEquals("1", ((TextView) page.findViewById(R.id.remove_num)).getText().toString());
	}
}
