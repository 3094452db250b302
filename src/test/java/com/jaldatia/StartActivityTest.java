package com.jaldatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elriza.lee.fragmenttabhost.MainActivity;
import com.jaldatia.utils.BasicApplication;
import com.jaldatia.utils.StringUtils;
import com.ralvivik.R;

import app.state.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The launch: the splash reads the location (the stand-in's city) and opens the intro on a first
 * run, whose last page's button remembers that it was shown and opens the main screen; later runs
 * go straight to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Test
	public void firstRunGoesThroughTheIntroToTheMainScreen() {
		StartActivity start = Robolectric.setupActivity(StartActivity.class);
		assertEquals("北京市", AppState.remarkText);
		assertTrue(start.isFinishing());
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(BannerActivity.class.getName(), next.getComponent().getClassName());

		BannerActivity banner = Robolectric.buildActivity(BannerActivity.class, next).setup().get();
		((ViewPager) banner.findViewById(R.id.viewpager)).setCurrentItem(2);
		assertEquals(View.GONE, banner.findViewById(R.id.bottom_view).getVisibility());
		banner.findViewById(R.id.start_btn).performClick();

		assertEquals(MainActivity.class.getName(), shadowOf(banner).getNextStartedActivity().getComponent().getClassName());
		assertTrue(banner.isFinishing());
		assertEquals("1", StringUtils.readPreferences(RuntimeEnvironment.getApplication(), "bannerShow", "isShow"));
	}

	@Test
	public void laterRunGoesStraightToTheMainScreen() {
		StringUtils.writePreferences(RuntimeEnvironment.getApplication(), "bannerShow", "isShow", "1");

		StartActivity start = Robolectric.setupActivity(StartActivity.class);

		assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		assertTrue(start.isFinishing());
	}

	// The app's own application, not the test one that mounts the card: the host has no SD card.
	@Test
	@Config(application = BasicApplication.class)
	public void theAppStartsWithNoSdCardMounted() {
		StartActivity start = Robolectric.setupActivity(StartActivity.class);

		assertTrue(start.isFinishing());
		assertEquals(RuntimeEnvironment.getApplication().getFilesDir() + "/", AppState.currentUrl);
	}
}
