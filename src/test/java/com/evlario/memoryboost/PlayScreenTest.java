/*
 * Checks the play screen: the countdown drawn with digit images, the looping music, the background
 * bitmap, and stopping by button, back key or recreation. Screens open through the real menu flow
 * in play(), or directly after SetTimePlay. The worker threads named "task" and "Run Music" run on
 * real time, so tests sleep and then idle the main looper to receive their updates. The open
 * screen is kept in play so that endPlay can close it and join the workers before the next test.
 */
package com.evlario.memoryboost;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayScreenTest {
	/**
	 * The index is the digit an image shows, so digit() maps a resource id back to 0–9 by
	 * position.
	 */
	private static final int[] TIME_IMAGES = { R.drawable.time_0, R.drawable.time_1, R.drawable.time_2, R.drawable.time_3,
			R.drawable.time_4, R.drawable.time_5, R.drawable.time_6, R.drawable.time_7, R.drawable.time_8, R.drawable.time_9 };
	private static final int[] DIGITS = { R.id.min1, R.id.min2, R.id.sec1, R.id.sec2 };

	private PlayScreen play;

	@Before
	public void knowMusic() {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.evlario.memoryboost/" + R.raw.music),
				new ShadowMediaPlayer.MediaInfo());
	}

	/** Ends the play screen that a test left open, and waits for its worker threads to end. */
	@After
	public void endPlay() throws InterruptedException {
		// Tests that already closed the screen, by stop or by back, skip the press.
		if (play != null && !play.isFinishing())
			AndroidSoundTest.press(play.btnStop);
		endWorkers();
	}

	/** Waits for the worker threads of ended play screens and delivers what they posted last. */
	static void endWorkers() throws InterruptedException {
		// getAllStackTraces lists every live thread, so workers with these names left by earlier
		// screens are joined too. The 2 s cap stops a thread that never ends from hanging the
		// test.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread.getName().equals("task") || thread.getName().equals("Run Music"))
				thread.join(2000);
		// Once the threads end, idling runs the UI updates they posted last.
		shadowOf(getMainLooper()).idle();
	}

	/** Opens the menu, presses Start and a time choice, and opens the play screen that it starts. */
	private static PlayScreen play(int timeButton) {
		AndroidSound menu = Robolectric.buildActivity(AndroidSound.class).setup().get();
		AndroidSoundTest.press(menu.findViewById(R.id.btnStart));
		AndroidSoundTest.press(menu.findViewById(timeButton));
		// Building from the menu's started intent gives the screen the time choice exactly as the
		// menu packs it.
		return Robolectric.buildActivity(PlayScreen.class, shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	private static MediaPlayer music() {
		// mediaPlayer is static, so after a recreate it names the newest screen's player, and an
		// older one must be captured beforehand.
		return ReflectionHelpers.getStaticField(PlayScreen.class, "mediaPlayer");
	}

	static void waitAndIdle(long millis) throws InterruptedException {
		// A real sleep lets the worker threads advance, since idling only runs main-looper work
		// that is already posted.
		Thread.sleep(millis);
		shadowOf(getMainLooper()).idle();
	}

	/** The digit that a countdown image shows. */
	static int digit(PlayScreen play, int id) {
		int image = AndroidSoundTest.imageOf(((ImageView) play.findViewById(id)).getDrawable());
		for (int d = 0; d < TIME_IMAGES.length; d++)
			if (TIME_IMAGES[d] == image)
				return d;
		// An image that shows no digit gives -1, which fails any digit comparison.
		return -1;
	}

	@Test
	public void timedPlayLoopsMusicAndCountsDown() throws Exception {
		play = play(R.id.btnTime5min);
		waitAndIdle(2500);
		assertEquals(State.STARTED, shadowOf(music()).getState());
		assertTrue(music().isLooping());
		assertEquals(0, digit(play, R.id.min1));
		assertEquals(4, digit(play, R.id.min2));
		assertEquals(5, digit(play, R.id.sec1));
		int sec = digit(play, R.id.sec2);
		// About 2.5 s from 5:00 should read near 4:57; accepting a last digit of 5 to 8 leaves
		// room for thread timing.
		assertTrue("4:5" + sec + " after 2.5 s", sec >= 5 && sec <= 8);
	}

	@Test
	public void backgroundIsScreenWideWindowReplacedEachTick() throws Exception {
		play = play(R.id.btnTime5min);
		View root = play.findViewById(R.id.layoutRoot);
		Bitmap first = ((BitmapDrawable) root.getBackground()).getBitmap();
		// The width matches the screen and the height matches the decoded background image, so the
		// view shows a screen-wide window of that image.
		assertEquals(play.getResources().getDisplayMetrics().widthPixels, first.getWidth());
		assertEquals(BitmapFactory.decodeResource(play.getResources(), R.drawable.background).getHeight(), first.getHeight());
		waitAndIdle(500);
		Bitmap later = ((BitmapDrawable) root.getBackground()).getBitmap();
		// assertNotSame compares identity, so a new Bitmap object must have been set within 500
		// ms.
		assertNotSame(first, later);
		assertEquals(first.getWidth(), later.getWidth());
	}

	@Test
	public void timeUpStopsMusicAndShowsBackButton() throws Exception {
		play = play(R.id.btnTime5min);
		waitAndIdle(200);
		// 299 is one second short of the 5-minute choice. Reaching 00:00 within the 3 s wait holds
		// only if currentTime counts elapsed seconds.
		ReflectionHelpers.setField(play, "currentTime", 5 * 60 - 1);
		waitAndIdle(3000);
		for (int id : DIGITS)
			assertEquals(0, digit(play, id));
		assertEquals(State.END, shadowOf(music()).getState());
		assertEquals(R.drawable.btn_back, AndroidSoundTest.imageOf(play.btnStop.getBackground()));
	}

	@Test
	public void recreatedScreenCountsDownAndOldOneReleasesItsMusicAndThreads() throws Exception {
		// Setting the time statically lets the screen be built without a menu intent.
		PlayScreen.SetTimePlay(5);
		ActivityController<PlayScreen> screen = Robolectric.buildActivity(PlayScreen.class).setup();
		MediaPlayer first = music();
		waitAndIdle(1500);
		play = screen.recreate().get();
		waitAndIdle(2500);
		// END is the shadow state after release, so the replaced screen must have released the
		// player captured before recreate.
		assertEquals(State.END, shadowOf(first).getState());
		assertEquals(State.STARTED, shadowOf(music()).getState());
		assertEquals(4, digit(play, R.id.min2));
		int workers = 0;
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if ((thread.getName().equals("task") || thread.getName().equals("Run Music")) && thread.isAlive())
				workers++;
		// Exactly two live workers means the replaced screen's threads did not outlive it.
		assertEquals(2, workers);
	}

	@Test
	public void stopButtonHighlightsStopsMusicAndCloses() {
		play = play(R.id.btnTime5min);
		// performClick without idling: the highlight shows at once, while release and finish wait
		// for the 300 ms idle below.
		play.btnStop.performClick();
		assertEquals(R.drawable.stopbutton_h, AndroidSoundTest.imageOf(play.btnStop.getBackground()));
		assertEquals(State.STARTED, shadowOf(music()).getState());
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(State.END, shadowOf(music()).getState());
		assertTrue(play.isFinishing());
	}

	@Test
	public void backKeyStopsMusicAndCloses() {
		play = play(R.id.btnTime30min);
		play.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		play.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Unlike the stop button, back releases the music and finishes with no idle.
		assertEquals(State.END, shadowOf(music()).getState());
		assertTrue(play.isFinishing());
	}

	@Test
	public void justPlayLoopsWithoutCountdownAndOneBackgroundThread() throws Exception {
		play = play(R.id.btnTimeJustPlay);
		assertEquals(View.INVISIBLE, play.findViewById(R.id.layoutTime).getVisibility());
		waitAndIdle(2000);
		assertEquals(State.STARTED, shadowOf(music()).getState());
		assertTrue(music().isLooping());
		int movers = 0;
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread.getName().equals("task") && thread.isAlive())
				movers++;
		assertEquals(1, movers);
	}

	@Test
	public void infoScreenBackHighlightsAndCloses() {
		AndroidSound menu = Robolectric.buildActivity(AndroidSound.class).setup().get();
		AndroidSoundTest.press(menu.findViewById(R.id.btnMore));
		MoreSoundScreen info = Robolectric.buildActivity(MoreSoundScreen.class, shadowOf(menu).getNextStartedActivity())
				.setup().get();
		// Same order as the stop button: the highlight shows at once, and the screen finishes only
		// after the 300 ms idle.
		info.btnBack.performClick();
		assertEquals(R.drawable.backbutton_h, AndroidSoundTest.imageOf(info.btnBack.getBackground()));
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(info.isFinishing());
	}
}
