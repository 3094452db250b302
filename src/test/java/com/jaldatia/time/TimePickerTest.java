package com.jaldatia.time;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.jaldatia.utils.StringUtils;
import com.jaldatia.utils.TimeUtils;
import com.ralvivik.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The booking screens' date dialog: the date on the screen goes into the wheels through
 * StringUtils.setInitTime, and the picked date comes back through TimeUtils.changeDateType.
 */
@RunWith(RobolectricTestRunner.class)
public class TimePickerTest {

	// the fee screen's amounts (appointment/KcYyStuActivity) may come without a decimal part
	@Test
	public void aWholeAmountKeepsItsDigits() {
		assertEquals("30", StringUtils.getIntegerNum("30"));
	}

	@Test
	public void shownDateComesBackUnchangedThroughTheWheels() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View view = LayoutInflater.from(activity).inflate(R.layout.timepicker, null);
		TimePicker picker = new TimePicker(view, 1);
		// a leap day: the day wheel must follow the month before the day is set
		StringUtils.setInitTime(picker, StringUtils.getDateStrs("2024-02-29"));
		assertEquals("2024-02-29", TimeUtils.changeDateType(picker.getTime()));
	}

	@Test
	public void aDateIsPaddedOnce() {
		assertEquals("2024-03-05", TimeUtils.changeDateType("2024-3-5"));
		assertEquals("2024-03-05", TimeUtils.changeDateType("2024-03-05"));
		assertEquals("2024-03-05", TimeUtils.changeDateType("2024/03/05"));
	}
}
