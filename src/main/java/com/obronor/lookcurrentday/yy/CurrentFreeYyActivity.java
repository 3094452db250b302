package com.obronor.lookcurrentday.yy;

import android.app.Activity;

/**
 * The second page of LookCurrentYyActivity (今日预约: free bookings (自由约车)), which hosts it through its
 * LocalActivityManager and shows its window; no member of it is used.
 */
public class CurrentFreeYyActivity extends Activity {
}
