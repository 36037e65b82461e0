/*
 * Shows the start layout and treats a tap anywhere on its root layout as the request to open the
 * main menu. This activity is not finished, so it stays beneath the menu and each tap opens
 * another menu instance.
 */
package com.evlario.memoryboost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

public class StartScreen extends Activity implements OnClickListener {
	RelativeLayout layoutRoot;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
		initData();
	}

	public void initLayout() {
		setContentView(R.layout.start);
		layoutRoot = (RelativeLayout) findViewById(R.id.layoutRoot);
		layoutRoot.setOnClickListener(this);
	}

	public void initData() {
	}

	@Override
	public void onClick(View v) {
			startActivity(new Intent(this, AndroidSound.class));
		
	}
}
