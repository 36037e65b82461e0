package com.evlario.memoryboost;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Plays looping music with a sliding background; with a set time, it shows a countdown and stops
 * when it reaches zero.
 */
public class PlayScreen extends Activity implements OnClickListener, AnimationListener {
	// static music player
	private static MediaPlayer mediaPlayer;
	// static time play
	private static int timePlay = -1;
	// load task for thread
	private static Thread threadLoopMusic;

	Button btnStop;// button stop play
	private boolean isStop = false;// check stop play
	private LinearLayout layoutTime;// layout to show time played
	private ImageView imgMin1, imgMin2, imgSec1, imgSec2;// 4 image for timer playing
	private int currentTime = 0;// current time
	private int[] timeImages = { R.drawable.time_0, R.drawable.time_1, R.drawable.time_2, R.drawable.time_3, R.drawable.time_4,
			R.drawable.time_5, R.drawable.time_6, R.drawable.time_7, R.drawable.time_8, R.drawable.time_9 };
	private RelativeLayout layoutRoot;
	private Thread threadLoopBackground;// thread to move background
	private int index = 0;// index to cut bitmap
	private int imageWidth, imageHeight;// image background
	private int height = 0, width = 0;
	private boolean isLeft = true;
	private Bitmap image;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
		initData();
	}

	public static void SetTimePlay(int pMinute) {
		timePlay = pMinute;
	}

	public void initLayout() {
		setContentView(R.layout.play);
		btnStop = (Button) findViewById(R.id.btnStop);
		btnStop.setOnClickListener(this);
		// time layout
		layoutTime = (LinearLayout) findViewById(R.id.layoutTime);
		// find images for time
		imgMin1 = (ImageView) findViewById(R.id.min1);
		imgMin2 = (ImageView) findViewById(R.id.min2);
		imgSec1 = (ImageView) findViewById(R.id.sec1);
		imgSec2 = (ImageView) findViewById(R.id.sec2);
		layoutRoot = (RelativeLayout) findViewById(R.id.layoutRoot);
	}

	public void initData() {
		// The background mover is started once, at the end of initData, as in a timed play.
		if (timePlay == -1) {
			layoutTime.setVisibility(View.INVISIBLE);// just play and hide timers
		}

		try {
			// Throws NullPointerException on the first launch while mediaPlayer is null; the catch
			// lets creation continue.
			if (mediaPlayer.isPlaying())
				return;// playing
		} catch (Exception e) {

		}

		try {
			mediaPlayer = MediaPlayer.create(this, R.raw.music);
			mediaPlayer.setLooping(true);// looping
			mediaPlayer.start();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			// The static thread reference makes sure only one timer runs; stop() clears it so the
			// next launch can start a new one.
			if (threadLoopMusic == null) {
				threadLoopMusic = new Thread(null, mTask, "Run Music");
				threadLoopMusic.start();
			}
		} catch (Exception e) {

		}
		StartMoveBackGround();
	}

	private void StartMoveBackGround() {
		image = BitmapFactory.decodeResource(getResources(), R.drawable.background);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		height = metrics.heightPixels;
		width = metrics.widthPixels;
		imageWidth = image.getWidth();
		imageHeight = image.getHeight();
		// cut first
		Bitmap temp = Bitmap.createBitmap(image, 0, 0, width, image.getHeight());
		layoutRoot.setBackgroundDrawable(new BitmapDrawable(temp));
		threadLoopBackground = new Thread(null, mTaskBackground, "task");
		threadLoopBackground.start();
	}

	// stop handler
	Handler handlerStop = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the UI thread because the Handler was created there, so stop() may touch
			// views.
			stop();
		}
	};

	// update time handler
	Handler handlerUpdateTimePlay = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// update image time
			if (timePlay == -1)
				return;
			// Example: timePlay 5 and currentTime 75 gives 225 s left, shown as 0,3 and 4,5
			// (03:45). Digits index timeImages, so minutes must stay below 100.
			int remaining = timePlay * 60 - currentTime;
			int min = remaining / 60;
			int sec = remaining - min * 60;
			int d0min = min / 10;
			int d1min = min - d0min * 10;
			int d0sec = sec / 10;
			int d1sec = sec - d0sec * 10;

			imgMin1.setImageResource(timeImages[d0min]);
			imgMin2.setImageResource(timeImages[d1min]);
			imgSec1.setImageResource(timeImages[d0sec]);
			imgSec2.setImageResource(timeImages[d1sec]);
		}
	};

	// timer thread, counts seconds and stops when time is up
	private Runnable mTask = new Runnable() {
		public void run() {
			try {
				currentTime = 0;
				// Counts up one step per second; the loop ends when the limit is reached or isStop
				// is set, and stop() is requested only if it has not run yet, so that a late request
				// never stops the music of a newer screen.
				while ((timePlay == -1 || currentTime < timePlay * 60) && isStop == false) {
					currentTime++;
					handlerUpdateTimePlay.sendEmptyMessage(0);
					Thread.sleep(1000);
				}
				if (isStop == false)
					handlerStop.sendEmptyMessage(0);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	};

	Handler handlerMoveBackground = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (isLeft) {
				index += 3;
				// Moves 3 px per tick and turns back before the window of screen width would pass
				// the right edge of the image.
				if (index + width > imageWidth) {
					index -= 3;
					isLeft = false;
				}
			} else {
				index -= 3;
				// Clamped to 0 so createBitmap never gets a negative x.
				if (index < 0) {
					index = 0;
					isLeft = true;
				}
			}
			MoveBackground(index);
		}
	};
	// background moving thread
	private Runnable mTaskBackground = new Runnable() {
		public void run() {
			try {
				while ((timePlay == -1 || currentTime < timePlay * 60) && isStop == false) {
					handlerMoveBackground.sendEmptyMessage(0);
					// About 10 frames per second; exits under the same conditions as the timer
					// loop.
					Thread.sleep(100);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	private void stop() {
		try {
			// Set first so both worker loops end even if the player calls below throw.
			isStop = true;
			mediaPlayer.stop();
			mediaPlayer.release();
			threadLoopMusic = null;
		} catch (Exception e) {
		}
		btnStop.setBackgroundResource(R.drawable.btn_back);
	}

	private void MoveBackground(int index) {
		Bitmap temp = Bitmap.createBitmap(image, index, 0, width, imageHeight);
		layoutRoot.setBackgroundDrawable(new BitmapDrawable(temp));

	}

	@Override
	public void onClick(View v) {
		// Show animation on clik
		v.setBackgroundResource(R.drawable.stopbutton_h);
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.myanimation);
		anim.setAnimationListener(this);
		v.startAnimation(anim);
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		// stop() must come before finish() so the music is released before the activity leaves.
		stop();
		finish();
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Stops playback on back; returning the super result still lets the activity close as
			// normal.
			stop();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// A screen destroyed without the stop button or back key, e.g. when it is recreated, still
		// releases the music and ends its threads; the new screen then starts its own.
		if (isStop == false)
			stop();
		super.onDestroy();
	}

}
