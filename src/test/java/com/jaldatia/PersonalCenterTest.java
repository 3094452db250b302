/*
 * Exercises the personal center of a logged-in user against the stub server. Each test starts from
 * a fresh server and user 13800000002, and afterwards resets both. Screens the center starts for a
 * result are built by hand from the recorded intent, and their results are handed back with
 * receiveResult. This lets the nickname edit and the gallery-pick-then-crop chain run without real
 * activities. Outcomes are checked on screen, in AppState, in the app's broadcasts and by asking
 * the server directly.
 */
package com.jaldatia;

import static com.jaldatia.StudentSession.logIn;
import static com.jaldatia.ServerSteps.login;
import static com.jaldatia.StudentSession.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvivik.R;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.state.AppState;
import server.StubServer;

/** Personal center (drawer, logged in → PersonageMessageActivity): the avatar, the nickname, and log out. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {
	private PersonageMessageActivity center;

	@Before
	public void logInAndOpen() throws Exception {
		StubServer.reset();
		logIn("13800000002", "123456");
		center = Robolectric.setupActivity(PersonageMessageActivity.class);
	}

	/** Leaves the server and the app as the seed has them, for the tests that follow. */
	@After
	public void leaveAsSeeded() {
		StubServer.reset();
		AppState.loggedInUser = null;
	}

	@Test
	public void nicknameIsSavedOnTheServerAndShown() throws Exception {
		center.findViewById(R.id.nicheng_layout).performClick();
		// The edit screen is started for a result; its intent is reused below both to build that
		// screen and to route its reply back.
		ShadowActivity.IntentForResult edit = shadowOf(center).getNextStartedActivityForResult();
		assertEquals(EditNickActivity.class.getName(), edit.intent.getComponent().getClassName());

		final EditNickActivity nick = Robolectric.buildActivity(EditNickActivity.class, edit.intent).setup().get();
		((EditText) nick.findViewById(R.id.edit_nick_name)).setText("小李");
		nick.findViewById(R.id.go).performClick();
		waitUntil(nick::isFinishing);
		// The edit screen reports success with result code 2, which is the code handed back to the
		// center below.
		assertEquals(2, shadowOf(nick).getResultCode());

		// The reply carries no data intent, so the center must show the new name without reading
		// it from the result.
		shadowOf(center).receiveResult(edit.intent, 2, null);
		assertEquals("小李", ((TextView) center.findViewById(R.id.nicheng_desc)).getText().toString());
		// A fresh login shows that the server stored the name too.
		assertEquals("小李", login("13800000002", "123456").getJSONObject("userInfo").getString("NickName"));
	}

	@Test
	public void avatarFromTheGalleryIsCroppedUploadedAndSaved() throws Exception {
		center.findViewById(R.id.photoLayout).performClick();
		center.mOptionWindow.getContentView().findViewById(R.id.btn_pick_photo).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(center).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

		shadowOf(center).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		// Returning a picked image URI makes the center start a crop for it, asking for a
		// 300-pixel-wide output.
		ShadowActivity.IntentForResult crop = shadowOf(center).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(300, crop.intent.getIntExtra("outputX", 0));

		Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(Color.BLUE);
		// The crop answer carries the bitmap itself in the data extra; the upload runs
		// asynchronously and sets the user's image URL once it is done.
		shadowOf(center).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		waitUntil(() -> !"".equals(AppState.loggedInUser.getImgUrl()));

		File saved = new File(Environment.getExternalStorageDirectory(), "102$touxiang.jpg");
		byte[] uploaded = ServerSteps.getBytes("http://api.drivingschool.example:9002/" + AppState.loggedInUser.getImgUrl());
		// The bytes written to external storage must match exactly what the server now serves at
		// the new image path.
		assertArrayEquals(Files.readAllBytes(saved.toPath()), uploaded);
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals("upload", sent.get(sent.size() - 1).getStringExtra("isShow"));
		// then saved in the profile (UserService 12), and the screen closes
		waitUntil(() -> center.isFinishing());
		// Logging in again shows that the profile on the server holds the file name.
		assertEquals("102touxiang.jpg", StudentSession.logIn("13800000002", "123456").getImgUrl());
	}

	@Test
	public void cancellingTheCropUploadsNothing() throws Exception {
		center.findViewById(R.id.photoLayout).performClick();
		center.mOptionWindow.getContentView().findViewById(R.id.btn_pick_photo).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(center).getNextStartedActivityForResult();
		shadowOf(center).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		ShadowActivity.IntentForResult crop = shadowOf(center).getNextStartedActivityForResult();

		int toasts = ShadowToast.shownToastCount();
		// A cancelled crop has no data: nothing is uploaded, no toast appears and the center stays
		// open.
		shadowOf(center).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
		StudentSession.settle();
		assertEquals("", AppState.loggedInUser.getImgUrl());
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertFalse(center.isFinishing());
	}

	@Test
	public void logOutClearsTheUserAndTellsTheMainScreen() {
		center.findViewById(R.id.cancleBtn).performClick();

		assertNull(AppState.loggedInUser);
		assertTrue(center.isFinishing());
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent last = sent.get(sent.size() - 1);
		// Logout tells the main screen through a broadcast that carries exit in changeStatus.
		assertEquals("com.mylovercar.change_question", last.getAction());
		assertEquals("exit", last.getStringExtra("changeStatus"));
	}
}
