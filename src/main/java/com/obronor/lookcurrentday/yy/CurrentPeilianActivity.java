package com.obronor.lookcurrentday.yy;

import android.app.Activity;

/**
 * The fourth page of LookCurrentYyActivity (今日预约: sparring bookings (陪练)), which hosts it through its
 * LocalActivityManager and shows its window; no member of it is used.
 */
public class CurrentPeilianActivity extends Activity {
}
