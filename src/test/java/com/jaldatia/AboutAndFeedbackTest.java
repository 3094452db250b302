/*
 * Drives two drawer screens against the StubServer. The about screen loads the server's page in
 * its WebView and closes on up. The feedback screen refuses empty content, then posts a filled
 * form that the server stores with the logged-in user's id. Both setup and teardown reset the
 * server and log out, so stored rows start empty and no user is carried into later tests.
 */
package com.jaldatia;

import static com.jaldatia.StudentSession.logIn;
import static com.jaldatia.StudentSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;

import com.ralvivik.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.state.AppState;
import server.StoredRows;
import server.StubServer;

/** The drawer's 关于我们 (GuanyuwomenActivity) and 意见反馈 (YijianfankuiActivity, FeedbackService 1). */
@RunWith(RobolectricTestRunner.class)
public class AboutAndFeedbackTest {

	@Before
	public void reset() {
		StubServer.reset();
		AppState.loggedInUser = null;
	}

	/** Leaves the server and the app as the seed has them, for the tests that follow. */
	@After
	public void leaveAsSeeded() {
		StubServer.reset();
		AppState.loggedInUser = null;
	}

	@Test
	public void aboutShowsTheServersPageAndBackReturns() throws Exception {
		GuanyuwomenActivity about = Robolectric.setupActivity(GuanyuwomenActivity.class);
		String url = shadowOf((WebView) about.findViewById(R.id.web_view)).getLastLoadedUrl();
		// The URL the WebView last loaded is fetched again through ServerSteps.get, so the test
		// checks both the address and that the server serves the page there.
		assertEquals("http://www.drivingschool.example:9002/html/detail/guanyuwomen.html", url);
		assertTrue(ServerSteps.get(url).contains("关于我们"));

		about.findViewById(R.id.home_as_up).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void feedbackIsKeptWithTheUserAndEmptyTextRefused() throws Exception {
		logIn("13800000001", "123456");
		final YijianfankuiActivity feedback = Robolectric.setupActivity(YijianfankuiActivity.class);
		((EditText) feedback.findViewById(R.id.feedback_contact_edit)).setText("13800000001");
		feedback.findViewById(R.id.submit_button).performClick();
		// With only the contact field filled, the click raises the empty-content toast and the
		// screen stays open.
		assertEquals("反馈内容不能为空!", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());

		((EditText) feedback.findViewById(R.id.feedback_content_edit)).setText("希望增加夜间模拟练习");
		feedback.findViewById(R.id.submit_button).performClick();
		// Submission completes off the click, so the test waits for the screen to finish before
		// reading the toast and the stored row.
		waitUntil(feedback::isFinishing);
		assertEquals("感谢您的支持", ShadowToast.getTextOfLatestToast());
		Map<String, Object> kept = StoredRows.of("feedback").get(0);
		// The stored userid is that of the account logInUser signed in above.
		assertEquals("101", kept.get("userid"));
		assertEquals("希望增加夜间模拟练习", kept.get("content"));
		assertEquals("13800000001", kept.get("relation"));
		// Exactly one stored row shows the earlier refused submission sent nothing to the server.
		assertEquals(1, StoredRows.of("feedback").size());
	}
}
