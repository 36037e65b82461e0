/*
 * Runs the main menu: every button click goes through onClick, which restores the previous
 * button's normal background, records the new one in currentView, shows it highlighted and plays a
 * shared animation. The real action waits for onAnimationEnd, which switches on currentView's id.
 * The four time buttons store a play length in PlayScreen's static field and then open PlayScreen.
 * Start reveals the hidden row of time buttons, and the other buttons open MoreSoundScreen or a
 * web page in the browser. The same object also listens for ad events.
 */
package com.evlario.memoryboost;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdView;

public class AndroidSound extends Activity implements OnClickListener, AdListener, AnimationListener {
	Button btnStart, btnTimeJustPlay, btnTime5min, btnTime30min, btnTime60min, btnMoreSound;
	Button btnNapuru, btnWebApp;
	AdView adView;
	LinearLayout layoutPlayButton;// layout of play button
	RelativeLayout layoutRoot;
	/**
	 * The button clicked most recently; it is null until the first click, which is why SetUnfocus
	 * and SetFocus check for null.
	 */
	View currentView;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
		initData();
	}

	public void initLayout() {
		setContentView(R.layout.main);
		// getting controls from xml layout
		btnStart = (Button) findViewById(R.id.btnStart);
		btnMoreSound = (Button) findViewById(R.id.btnMore);
		btnNapuru = (Button) findViewById(R.id.btnNaouru);
		btnWebApp = (Button) findViewById(R.id.btnWeb);

		// button play
		btnTime5min = (Button) findViewById(R.id.btnTime5min);
		btnTime30min = (Button) findViewById(R.id.btnTime30min);
		btnTime60min = (Button) findViewById(R.id.btnTime60min);
		btnTimeJustPlay = (Button) findViewById(R.id.btnTimeJustPlay);
		// hide the time buttons until start is pressed
		layoutPlayButton = (LinearLayout) findViewById(R.id.layoutTimePlay);
		// INVISIBLE keeps the row's space in the layout, so showing it later does not shift the
		// other views.
		layoutPlayButton.setVisibility(View.INVISIBLE);

		layoutRoot = (RelativeLayout) findViewById(R.id.layoutRoot);

		// listen click at buttons
		btnStart.setOnClickListener(this);
		btnMoreSound.setOnClickListener(this);
		btnNapuru.setOnClickListener(this);
		btnWebApp.setOnClickListener(this);
		btnTime5min.setOnClickListener(this);
		btnTime30min.setOnClickListener(this);
		btnTime60min.setOnClickListener(this);
		btnTimeJustPlay.setOnClickListener(this);

		adView = (AdView) findViewById(R.id.adsView);
	}

	public void initData() {
		adView.setAdListener(this);
	}

	@Override
	// listen click event
	public void onClick(View v) {
		// This must run before currentView is reassigned, otherwise the previously clicked button
		// would keep its highlighted background.
		SetUnfocus();
		currentView = v;
		SetFocus();
		// Show animation for all button
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.myanimation);
		// Because the action runs in onAnimationEnd, nothing happens until the animation finishes.
		// The highlight set above stays until the next click.
		anim.setAnimationListener(this);
		v.startAnimation(anim);
	}

	@Override
	public void onDismissScreen(Ad arg0) {

	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, ErrorCode arg1) {
		Log.d("fail", arg1.toString());
		// Each failure logs the error code and immediately sends a new request, so repeated
		// failures produce repeated requests with no delay between them.
		adView.loadAd(new AdRequest());

	}

	@Override
	public void onLeaveApplication(Ad arg0) {

	}

	@Override
	public void onPresentScreen(Ad arg0) {

	}

	@Override
	public void onReceiveAd(Ad arg0) {

	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		// act on the clicked button once its animation ends
		switch (currentView.getId()) {
		case R.id.btnTime5min:
			// The value is in minutes; PlayScreen runs for timePlay * 60 seconds, so 5 gives 300
			// one-second steps before it stops.
			PlayScreen.SetTimePlay(5);// set time is 5 minutes
			startActivity(new Intent(AndroidSound.this, PlayScreen.class));
			break;
		case R.id.btnTime30min:
			PlayScreen.SetTimePlay(30);
			startActivity(new Intent(AndroidSound.this, PlayScreen.class));
			break;
		case R.id.btnTime60min:
			PlayScreen.SetTimePlay(60);
			startActivity(new Intent(AndroidSound.this, PlayScreen.class));
			break;
		case R.id.btnTimeJustPlay:
			// -1 means no limit: PlayScreen hides its timer and its loops run until the user stops
			// them.
			PlayScreen.SetTimePlay(-1);
			startActivity(new Intent(AndroidSound.this, PlayScreen.class));
			break;
		case R.id.btnStart:// show layout setting time layout
			// This only reveals the row; nothing hides it again while this screen lives.
			layoutPlayButton.setVisibility(View.VISIBLE);
			break;
		case R.id.btnMore:// more sound
			startActivity(new Intent(AndroidSound.this, MoreSoundScreen.class));
			break;
		case R.id.btnNaouru:// open web page in browser
			String url = "http://site.example/";
			Intent browserIntentNaouru = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(browserIntentNaouru);
			break;
		case R.id.btnWeb:// open web app page in browser
			String url2 = "http://203.0.113.10/?page_id=108";
			Intent browserIntentWeb = new Intent(Intent.ACTION_VIEW, Uri.parse(url2));
			startActivity(browserIntentWeb);
			break;
		default:
			break;
		}
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}

	/**
	 * Gives the button in currentView its normal background, chosen by id; a view whose id is not
	 * listed keeps its current background.
	 */
	private void SetUnfocus() {
		if (currentView != null)
			switch (currentView.getId()) {
			case R.id.btnTime5min:
				currentView.setBackgroundResource(R.drawable.time_5minbutton);
				break;
			case R.id.btnTime30min:
				currentView.setBackgroundResource(R.drawable.time_30minbutton);
				break;
			case R.id.btnTime60min:
				currentView.setBackgroundResource(R.drawable.time_60minbutton);
				break;
			case R.id.btnTimeJustPlay:
				currentView.setBackgroundResource(R.drawable.justplay);
				break;
			case R.id.btnStart:
				currentView.setBackgroundResource(R.drawable.startbutton);
				break;
			case R.id.btnMore:
				currentView.setBackgroundResource(R.drawable.morebutton);
				break;
			case R.id.btnNaouru:
				currentView.setBackgroundResource(R.drawable.napurubutton);
				break;
			case R.id.btnWeb:
				currentView.setBackgroundResource(R.drawable.webbutton);
				break;
			default:
				break;
			}
	}

	/**
	 * Mirrors SetUnfocus with the highlighted variants, so a new button needs a case in both
	 * switches to toggle correctly.
	 */
	private void SetFocus() {
		if (currentView != null)
			switch (currentView.getId()) {
			case R.id.btnTime5min:
				currentView.setBackgroundResource(R.drawable.time_5minbutton_h);
				break;
			case R.id.btnTime30min:
				currentView.setBackgroundResource(R.drawable.time_30minbutton_h);
				break;
			case R.id.btnTime60min:
				currentView.setBackgroundResource(R.drawable.time_60minbutton_h);
				break;
			case R.id.btnTimeJustPlay:
				currentView.setBackgroundResource(R.drawable.justplay_h);
				break;
			case R.id.btnStart:
				currentView.setBackgroundResource(R.drawable.startbutton_h);
				break;
			case R.id.btnMore:
				currentView.setBackgroundResource(R.drawable.morebutton_h);
				break;
			case R.id.btnNaouru:
				currentView.setBackgroundResource(R.drawable.napurubutton_h);
				break;
			case R.id.btnWeb:
				currentView.setBackgroundResource(R.drawable.webbutton_h);
				break;
			default:
				break;
			}
	}

}
