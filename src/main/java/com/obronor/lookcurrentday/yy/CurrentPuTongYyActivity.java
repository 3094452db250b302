package com.obronor.lookcurrentday.yy;

import android.app.Activity;

/**
 * The first page of LookCurrentYyActivity (今日预约: ordinary bookings (普通约车)), which hosts it through its
 * LocalActivityManager and shows its window; no member of it is used.
 */
public class CurrentPuTongYyActivity extends Activity {
}
