package com.jaldatia.time;

import android.view.View;
import android.widget.NumberPicker;

import com.ralvivik.R;

import java.util.Calendar;

/**
 * The date wheels (year, month, day) of the R.layout.timepicker view that a screen shows in its
 * date dialog. init sets the date (month from 0, as Calendar has it); getTime and getSelectedDate
 * give the picked date as "year-month-day", month from 1, unpadded (e.g. "2024-3-5"), which
 * TimeUtils.changeDateType pads. The day wheel follows the days of the picked month.
 */
public class TimePicker {

	private static final int START_YEAR = 1990;
	private static final int END_YEAR = 2100;

	/** The screen height from TimePickerBuilder; the screens set it under these three names. */
	public int screenHeight;
	public int options;
	public int config;

	private final NumberPicker yearPicker;
	private final NumberPicker monthPicker;
	private final NumberPicker dayPicker;

	/** type: the picker's kind; every screen asks for 1, the date. */
	public TimePicker(View view, int type) {
		yearPicker = (NumberPicker) view.findViewById(R.id.year);
		monthPicker = (NumberPicker) view.findViewById(R.id.month);
		dayPicker = (NumberPicker) view.findViewById(R.id.day);
		yearPicker.setMinValue(START_YEAR);
		yearPicker.setMaxValue(END_YEAR);
		monthPicker.setMinValue(1);
		monthPicker.setMaxValue(12);
		dayPicker.setMinValue(1);
		NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateDays();
			}
		};
		yearPicker.setOnValueChangedListener(monthChange);
		monthPicker.setOnValueChangedListener(monthChange);
	}

	public void init(int year, int month, int day, int hour, int minute) {
		yearPicker.setValue(year);
		monthPicker.setValue(month + 1);
		updateDays();
		dayPicker.setValue(day);
	}

	public String getTime() {
		return yearPicker.getValue() + "-" + monthPicker.getValue() + "-" + dayPicker.getValue();
	}

	public String getSelectedDate() {
		return getTime();
	}

	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
		dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
	}
}
