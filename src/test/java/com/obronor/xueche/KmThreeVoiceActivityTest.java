/*
 * Checks KmThreeVoiceActivity in its two modes, chosen by AppState.pageNumber before the activity
 * is built: mode 0 has an 8-item light grid, mode 1 a 19-item voice grid. Tapping the same item
 * toggles one MediaPlayer between playing and stopped. Tapping another item releases the old
 * player and plays a new one. Tearing the screen down releases the current player. @Before gives
 * the shadow player media info for every source so playback can start.
 */
package com.obronor.xueche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.GridView;
import android.widget.TextView;

import app.state.AppState;

import com.ralvivik.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Subject 3 light and voice practice, opened by the light and voice buttons of the subject 3 page
 * (AppState.pageNumber 0 and 1): a tap plays the item's sound from the assets, a second tap stops
 * it, and leaving the screen releases the player.
 */
@RunWith(RobolectricTestRunner.class)
public class KmThreeVoiceActivityTest {

	@Before
	public void soundsLastAMoment() {
		// Every data source gets the same media info, a 400 ms duration and no preparation delay,
		// so the shadow player can prepare any asset.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
	}

	@Test
	public void lightPracticePlaysAnItemAndASecondTapStopsIt() {
		// The static field is read while the activity is set up, so it has to be assigned before
		// buildActivity.
		AppState.pageNumber = 0;
		KmThreeVoiceActivity practice = Robolectric.buildActivity(KmThreeVoiceActivity.class).setup().get();
		GridView items = (GridView) practice.findViewById(R.id.voiceView);
		assertEquals("灯光操作", ((TextView) practice.findViewById(R.id.title)).getText().toString());
		assertEquals(8, items.getAdapter().getCount());

		items.performItemClick(null, 0, 0);
		// The player is captured to show that the next two taps toggle this same object.
		MediaPlayer first = practice.mediaPlayer;
		assertTrue(first.isPlaying());
		items.performItemClick(null, 0, 0);
		assertFalse(first.isPlaying());
		items.performItemClick(null, 0, 0);
		assertTrue(first.isPlaying());

		// Tapping item 3 replaces the player. The old one reaching END shows it was released,
		// since release() is what puts a MediaPlayer in that state.
		items.performItemClick(null, 3, 3);
		assertNotSame(first, practice.mediaPlayer);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertTrue(practice.mediaPlayer.isPlaying());
	}

	@Test
	public void voicePracticeStopsWhenTheScreenIsLeft() {
		AppState.pageNumber = 1;
		ActivityController<KmThreeVoiceActivity> screen = Robolectric.buildActivity(KmThreeVoiceActivity.class).setup();
		KmThreeVoiceActivity practice = screen.get();
		GridView items = (GridView) practice.findViewById(R.id.voiceView);
		assertEquals("语音模拟考试", ((TextView) practice.findViewById(R.id.title)).getText().toString());
		assertEquals(19, items.getAdapter().getCount());

		items.performItemClick(null, 18, 18);
		MediaPlayer player = practice.mediaPlayer;
		assertTrue(player.isPlaying());
		// END after the full pause, stop and destroy sequence shows the player is released during
		// teardown.
		screen.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}
}
