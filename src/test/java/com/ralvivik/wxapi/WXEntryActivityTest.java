package com.ralvivik.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ralvivik.R;

import net.sourceforge.simcpux.AddFavoriteToWXActivity;
import net.sourceforge.simcpux.PayActivity;
import net.sourceforge.simcpux.SendToWXActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The WeChat entry from the drawer: each button asks the WeChat SDK (here its stand-in, WeChat not
 * installed) or opens the screen for sending, paying or adding a favourite, which shows the SDK's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	@Test
	public void buttonsAskWeChatAndOpenItsScreens() {
		Activity entry = Robolectric.setupActivity(WXEntryActivity.class);

		entry.findViewById(R.id.launch_wx_btn).performClick();
		assertEquals("launch result = false", ShadowToast.getTextOfLatestToast());
		entry.findViewById(R.id.check_timeline_supported_btn).performClick();
		assertEquals("wxSdkVersion = 0\ntimeline not supported", ShadowToast.getTextOfLatestToast());

		assertEquals("register result = false", answerOf(R.id.goto_send_btn, SendToWXActivity.class));
		assertEquals("pay supported = false", answerOf(R.id.goto_pay_btn, PayActivity.class));
		assertEquals("launch result = false", answerOf(R.id.goto_fav_btn, AddFavoriteToWXActivity.class));
	}

	/** Clicks the button on a fresh entry screen, which closes; returns the answer the opened screen shows. */
	private static String answerOf(int button, Class<? extends Activity> screen) {
		Activity entry = Robolectric.setupActivity(WXEntryActivity.class);
		entry.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(entry.isFinishing());
		Intent started = shadowOf(entry).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		Activity opened = Robolectric.buildActivity(screen, started).setup().get();
		return ((TextView) opened.findViewById(R.id.result_tv)).getText().toString();
	}
}
