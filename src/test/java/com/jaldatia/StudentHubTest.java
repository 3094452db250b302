/*
 * Checks the student hub and the record screen for a fresh student from StudentSession. Their
 * texts arrive asynchronously from the stub server, so each test waits for a first field to fill
 * before reading the rest.
 */
package com.jaldatia;

import static com.jaldatia.StudentSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ralvivik.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J24: the student hub shows the hours on the card, and "my information" the student's record. */
@RunWith(RobolectricTestRunner.class)
public class StudentHubTest {

	@Before
	public void logIn() throws Exception {
		StudentSession.freshStudent();
	}

	@Test
	public void hubShowsHoursAndMyInformationShowsTheRecord() throws Exception {
		StudentActivity hub = Robolectric.buildActivity(StudentActivity.class).setup().get();
		final TextView hours = (TextView) hub.findViewById(R.id.stu_hour);
		// The hours label fills once the card info arrives; the subject line is read only after
		// it.
		waitUntil(() -> hours.getText().length() > 0);
		assertEquals("剩余学时15.0 小时 已用5.0 小时", hours.getText().toString());
		assertEquals("您已经学到了科目二", ((TextView) hub.findViewById(R.id.km)).getText().toString());

		hub.findViewById(R.id.my_message).performClick();
		// my_message starts the record screen at once, so no wait is needed for the intent.
		Intent next = shadowOf(hub).getNextStartedActivity();
		assertEquals(XueyuanxinxiActivity.class.getName(), next.getComponent().getClassName());
		XueyuanxinxiActivity record = Robolectric.buildActivity(XueyuanxinxiActivity.class, next).setup().get();
		final TextView name = (TextView) record.findViewById(R.id.xingming_text);
		waitUntil(() -> name.getText().length() > 0);
		assertEquals("姓名：张三", name.getText().toString());
		assertEquals("教练名：张建国", ((TextView) record.findViewById(R.id.jiaolianming2_text)).getText().toString());
		assertEquals("学习状态：科目二学习中", ((TextView) record.findViewById(R.id.xuexizhuangtai_text)).getText().toString());
	}

	@Test
	public void recordShowsSubjectThreesPlateAndSiteApart() throws Exception {
		// Opened without the hub's intent, the record screen still loads the student and shows
		// subject three's plate and training site in their own fields.
		XueyuanxinxiActivity record = Robolectric.setupActivity(XueyuanxinxiActivity.class);
		final TextView site = (TextView) record.findViewById(R.id.xunlianchangdi3_text);
		waitUntil(() -> site.getText().length() > 0);
		assertEquals("训练场地：东方驾校二号训练场", site.getText().toString());
		assertEquals("车牌号：京A23456", ((TextView) record.findViewById(R.id.chepaihao3_text)).getText().toString());
	}
}
