/*
 * Shows a screen with a single back button. A click gives the button its highlighted background
 * and plays the shared click animation. Only when that animation ends does the activity finish,
 * which returns to the screen that opened it.
 */
package com.evlario.memoryboost;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;

public class MoreSoundScreen extends Activity implements OnClickListener, AnimationListener {
	Button btnBack;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
		initData();
	}

	public void initLayout() {
		setContentView(R.layout.more_sound);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
	}

	public void initData() {

	}

	@Override
	public void onClick(View v) {
		// Show animation for button on click
		v.setBackgroundResource(R.drawable.backbutton_h);
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.myanimation);
		anim.setAnimationListener(this);
		v.startAnimation(anim);
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		// Finishing here rather than in onClick lets the highlight and animation play out before
		// the screen closes.
		finish();
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}

}
