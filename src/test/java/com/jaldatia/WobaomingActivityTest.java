/*
 * Drives the sign-up form under Robolectric against the shared stub server. One test walks the
 * city dialog, the school popup filled by a server answer, the fields and the radio choices
 * through to the success toast, then checks the ids the form kept. The other test submits input
 * that is missing or bad, one step at a time, and checks the refusal toast at each step. setUp
 * clears the static AppState values the form reads, so nothing left by another test reaches it.
 */
package com.jaldatia;

import static com.jaldatia.StudentSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.state.AppState;

import com.ralvivik.R;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * Signing up for a driving school from 我要报名 of the study page (no extras, no bound school):
 * the city from the address dialog, its schools from orgservice 4, the form sent to
 * BMMobileService 1; the form's own checks refuse bad input before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class WobaomingActivityTest {

	@Before
	public void setUp() throws Exception {
		StubServer.ensureStarted();
		AppState.remarkText = "";
		AppState.loggedInUser = null;
	}


	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * A bare explicit intent with no extras. setup() runs create, start and resume before the form
	 * is returned.
	 */
	private static WobaomingActivity openForm() {
		return Robolectric.buildActivity(WobaomingActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WobaomingActivity.class)).setup().get();
	}

	private static void fill(WobaomingActivity form, String name, String card, String tel) {
		((EditText) form.findViewById(R.id.name)).setText(name);
		((EditText) form.findViewById(R.id.card)).setText(card);
		((EditText) form.findViewById(R.id.tel)).setText(tel);
	}

	@Test
	public void signUpForASchoolOfTheChosenCity() throws Exception {
		final WobaomingActivity form = openForm();
		assertEquals("我要报名", text(form, R.id.title));

		form.findViewById(R.id.select_city).performClick();
		// The address dialog is confirmed without moving its wheels, so it keeps its initial
		// choice, which the next line expects to be 北京市.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_myinfo_sure).performClick();
		assertEquals("北京市", text(form, R.id.select_city));

		form.findViewById(R.id.select_school).performClick();
		// The school list arrives in a server answer handled on the main looper, so the popup is
		// polled for; waitUntil idles the looper between checks.
		waitUntil(() -> form.popupWindow != null && form.popupWindow.isShowing());
		ListView schools = (ListView) form.popupWindow.getContentView().findViewById(R.id.listView);
		// The seed gives this city two schools. Row 0 is expected to be 北京东方驾校, whose id 1001 is
		// checked after submit.
		assertEquals(2, schools.getAdapter().getCount());
		schools.performItemClick(null, 0, 0);
		assertEquals("北京东方驾校", text(form, R.id.select_school));

		fill(form, "张三", "110101199001011234", "13800000009");
		RadioGroup carType = (RadioGroup) form.findViewById(R.id.radioGroup);
		// Child 1 of each radio group is tapped, and the form records these as carCategory C2 and
		// sex 0, asserted at the end.
		carType.getChildAt(1).performClick();
		RadioGroup sex = (RadioGroup) form.findViewById(R.id.radioGroupM);
		sex.getChildAt(1).performClick();
		form.findViewById(R.id.submit).performClick();
		// Success shows only as a toast after the server answers, so the latest toast text is
		// polled for.
		waitUntil(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1001", form.orgId);
		assertEquals("C2", form.carCategory);
		assertEquals("0", form.sex);
	}

	@Test
	public void theFormRefusesMissingOrBadInputBeforeSending() {
		WobaomingActivity form = openForm();
		// With every field empty, the name check fires first. Each later fill completes one more
		// field, so the next check in order is reached.
		form.findViewById(R.id.submit).performClick();
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());

		fill(form, "张三", "", "13800000009");
		form.findViewById(R.id.submit).performClick();
		assertEquals("证件号不能为空", ShadowToast.getTextOfLatestToast());

		fill(form, "张三", "110101199001011234", "12345678901");
		form.findViewById(R.id.submit).performClick();
		assertEquals("请输入合法的手机号码", ShadowToast.getTextOfLatestToast());
		// A refused phone number is cleared from its field. No dialog appeared at any point in
		// this test, so nothing went on to be sent.
		assertEquals("", text(form, R.id.tel));
		assertNull(ShadowDialog.getLatestDialog());
	}
}
