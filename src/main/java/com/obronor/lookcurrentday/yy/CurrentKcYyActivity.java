package com.obronor.lookcurrentday.yy;

import android.app.Activity;

/**
 * The third page of LookCurrentYyActivity (今日预约: exam-room bookings (考场约车)), which hosts it through its
 * LocalActivityManager and shows its window; no member of it is used.
 */
public class CurrentKcYyActivity extends Activity {
}
