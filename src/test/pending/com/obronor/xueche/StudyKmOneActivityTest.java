package com.obronor.xueche;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.jaldatia.LoginActivity;
import com.ralvivik.R;

import app.state.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Subject one's page in the study tab: the mock exam is for logged-in users; others are sent to log in. */
@RunWith(RobolectricTestRunner.class)
public class StudyKmOneActivityTest {

	@Test
	public void mockExamLoggedOutGoesToLogIn() {
		AppState.loggedInUser = null;
		AppState.coach = null;
		StudyKmOneActivity page = Robolectric.setupActivity(StudyKmOneActivity.class);

		long t = SystemClock.uptimeMillis();
		page.findViewById(R.id.mnks_btn).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		page.findViewById(R.id.mnks_btn).dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 10, 0));

		assertEquals("您还没有登录", ShadowToast.getTextOfLatestToast());
		assertEquals("1", AppState.currentStatusCode);
		assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}
}
