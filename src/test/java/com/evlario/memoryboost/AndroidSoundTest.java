/*
 * Checks the menu screen through Robolectric by clicking its buttons and then reading view
 * visibility, the resource ids behind backgrounds, and the queue of started intents. Each test
 * gets a fresh menu from openMenu. press and imageOf are package-level helpers that PlayScreenTest
 * reuses, and the time-choice test borrows PlayScreenTest's waiting and digit-reading helpers in
 * turn.
 */
package com.evlario.memoryboost;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.google.ads.AdView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AndroidSoundTest {
	private AndroidSound menu;

	@Before
	public void openMenu() {
		// Robolectric's shadow media player needs media info for each data source it is given, so
		// the raw music URI is registered before any activity is built.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.evlario.memoryboost/" + R.raw.music),
				new ShadowMediaPlayer.MediaInfo());
		menu = Robolectric.buildActivity(AndroidSound.class).setup().get();
	}

	/** Presses a button and lets its click animation end. */
	static void press(View button) {
		button.performClick();
		// The 300 ms on the paused main looper lets delayed work posted by the click run before
		// the caller checks anything, such as starting or closing a screen.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	static int imageOf(Drawable drawable) {
		// Gives the resource id the shadow recorded when the drawable was created, so a background
		// can be compared with an R.drawable id.
		return shadowOf(drawable).getCreatedFromResId();
	}

	private Intent pressAndGetStarted(int id) {
		press(menu.findViewById(id));
		// Each call removes one intent from the started queue, so successive presses are read in
		// press order.
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void startShowsTimeChoices() {
		View times = menu.findViewById(R.id.layoutTimePlay);
		assertEquals(View.INVISIBLE, times.getVisibility());
		press(menu.findViewById(R.id.btnStart));
		assertEquals(View.VISIBLE, times.getVisibility());
	}

	@Test
	public void pressedButtonIsHighlightedAndPreviousRestored() {
		View start = menu.findViewById(R.id.btnStart);
		View more = menu.findViewById(R.id.btnMore);
		press(start);
		assertEquals(R.drawable.startbutton_h, imageOf(start.getBackground()));
		press(more);
		assertEquals(R.drawable.morebutton_h, imageOf(more.getBackground()));
		assertEquals(R.drawable.startbutton, imageOf(start.getBackground()));
	}

	@Test
	public void timeChoiceStartsPlayScreenWithThatTime() throws Exception {
		press(menu.findViewById(R.id.btnStart));
		// Each row holds a time button and its two expected minute digits. About 300 ms after
		// start the display is one second under the chosen time: the 5-minute button reads 4:5x,
		// so min1 is 0, min2 is 4 and sec1 is 5.
		int[][] choices = { { R.id.btnTime5min, 0, 4 }, { R.id.btnTime30min, 2, 9 }, { R.id.btnTime60min, 5, 9 } };
		for (int[] choice : choices) {
			Intent intent = pressAndGetStarted(choice[0]);
			assertEquals(PlayScreen.class.getName(), intent.getComponent().getClassName());
			PlayScreen play = Robolectric.buildActivity(PlayScreen.class, intent).setup().get();
			PlayScreenTest.waitAndIdle(300);
			assertEquals(choice[1], PlayScreenTest.digit(play, R.id.min1));
			assertEquals(choice[2], PlayScreenTest.digit(play, R.id.min2));
			assertEquals(5, PlayScreenTest.digit(play, R.id.sec1));
			// Stopping the screen and joining its workers keeps its threads and posted updates out
			// of the next iteration.
			press(play.findViewById(R.id.btnStop));
			PlayScreenTest.endWorkers();
		}
		Intent intent = pressAndGetStarted(R.id.btnTimeJustPlay);
		PlayScreen play = Robolectric.buildActivity(PlayScreen.class, intent).setup().get();
		assertEquals(View.INVISIBLE, play.findViewById(R.id.layoutTime).getVisibility());
		press(play.findViewById(R.id.btnStop));
		PlayScreenTest.endWorkers();
	}

	@Test
	public void moreOpensInfoScreen() {
		Intent intent = pressAndGetStarted(R.id.btnMore);
		assertEquals(MoreSoundScreen.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void napuruAndWebOpenTheirPagesInBrowser() {
		Intent napuru = pressAndGetStarted(R.id.btnNaouru);
		assertEquals(Intent.ACTION_VIEW, napuru.getAction());
		assertEquals(Uri.parse("http://site.example/"), napuru.getData());
		Intent web = pressAndGetStarted(R.id.btnWeb);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(Uri.parse("http://203.0.113.10/?page_id=108"), web.getData());
	}

	@Test
	public void failedAdIsLoggedAndRequestedAgain() {
		// The ad view answers each request with NO_FILL after ANSWER_DELAY, so idling twice that
		// long fits two answers. Two "fail" logs therefore mean the first failure asked for
		// another ad.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2 * AdView.ANSWER_DELAY));
		assertEquals(2, ShadowLog.getLogsForTag("fail").size());
		assertEquals("NO_FILL", ShadowLog.getLogsForTag("fail").get(0).msg);
	}
}
