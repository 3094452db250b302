/*
 * Checks KmTwoVideoActivity opened with the kmType extra "2" or "3", which selects the title and
 * the clip grid (9 and 11 entries). The active network type, set through the ConnectivityManager
 * shadow before the screen opens, decides what a grid tap does. On Wi-Fi, a tap starts an
 * ACTION_VIEW intent at once. On mobile, a tap shows a dialog: its cancel button closes it without
 * starting anything, and its continue button starts the same intent. assertPlays pins the clip
 * address, including its fixed prefix, and the video/mp4 type.
 */
package com.obronor.xueche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.ralvivik.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The subject 2 and 3 lesson clips, opened from the video button of the subject pages with the
 * kmType extra: the chosen clip goes to a video player by intent; on mobile data a warning asks
 * first.
 */
@RunWith(RobolectricTestRunner.class)
public class KmTwoVideoActivityTest {

	/**
	 * Replaces the shadow's active network. It is called before the activity opens, so the screen
	 * sees this type.
	 */
	private static void connectedBy(int networkType) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The arguments are detailed state CONNECTED, the given type, subtype 0, available true,
		// and state CONNECTED.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				networkType, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** As StudyKmTwoActivity and StudyKmThreeActivity open it. */
	private static KmTwoVideoActivity open(String kmType) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), KmTwoVideoActivity.class);
		Bundle extras = new Bundle();
		// kmType travels as a String extra, so the values "2" and "3" are strings, not ints.
		extras.putString("kmType", kmType);
		intent.putExtras(extras);
		return Robolectric.buildActivity(KmTwoVideoActivity.class, intent).setup().get();
	}

	/**
	 * All three parts are asserted, so both the clip address and its MIME type must be set on the
	 * intent.
	 */
	private static void assertPlays(String clip, Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://media.example/KM/" + clip, intent.getDataString());
		assertEquals("video/mp4", intent.getType());
	}

	@Test
	public void onWifiTheChosenClipOfSubjectTwoOrThreeGoesToAPlayer() {
		connectedBy(ConnectivityManager.TYPE_WIFI);

		KmTwoVideoActivity two = open("2");
		GridView clips = (GridView) two.findViewById(R.id.gridview1);
		assertEquals("科目二视频教程", ((TextView) two.findViewById(R.id.title)).getText().toString());
		assertEquals(9, clips.getAdapter().getCount());
		clips.performItemClick(null, 0, 0);
		// Clip file names do not follow grid positions by any arithmetic. Position 0 of subject 2
		// maps to 1.2.mp4, and position 10 of subject 3 maps to 42.mp4, so each case is pinned by
		// name.
		assertPlays("1.2.mp4", shadowOf(two).getNextStartedActivity());

		KmTwoVideoActivity three = open("3");
		clips = (GridView) three.findViewById(R.id.gridview1);
		assertEquals("科目三视频教程", ((TextView) three.findViewById(R.id.title)).getText().toString());
		assertEquals(11, clips.getAdapter().getCount());
		// Position 10 is the last of the 11 subject-3 clips.
		clips.performItemClick(null, 10, 10);
		assertPlays("42.mp4", shadowOf(three).getNextStartedActivity());
	}

	@Test
	public void onMobileDataAWarningAsksBeforePlaying() {
		connectedBy(ConnectivityManager.TYPE_MOBILE);
		KmTwoVideoActivity two = open("2");
		GridView clips = (GridView) two.findViewById(R.id.gridview1);

		clips.performItemClick(null, 2, 2);
		Dialog warning = ShadowDialog.getLatestDialog();
		assertTrue(warning.isShowing());
		// No activity has started while the warning is open.
		assertNull(shadowOf(two).getNextStartedActivity());
		Button cancel = (Button) warning.findViewById(R.id.cancle);
		assertEquals("取消播放", cancel.getText().toString());
		cancel.performClick();
		assertFalse(warning.isShowing());
		// getNextStartedActivity removes each intent it returns, so null here means the cancel
		// button started nothing new.
		assertNull(shadowOf(two).getNextStartedActivity());

		// The dismissed dialog is not reused. The second tap opens a new warning, fetched again
		// with getLatestDialog.
		clips.performItemClick(null, 2, 2);
		warning = ShadowDialog.getLatestDialog();
		Button play = (Button) warning.findViewById(R.id.ensure);
		assertEquals("继续播放", play.getText().toString());
		play.performClick();
		assertFalse(warning.isShowing());
		// After the continue button, position 2 of subject 2 plays 3.2.mp4, the same intent Wi-Fi
		// would start.
		assertPlays("3.2.mp4", shadowOf(two).getNextStartedActivity());
	}
}
