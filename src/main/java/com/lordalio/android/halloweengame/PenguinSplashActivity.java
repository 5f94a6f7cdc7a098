package com.lordalio.android.halloweengame;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

/**
 * Splash screen that waits SPLASH_TIME, then opens PenguinActivity and finishes itself.
 */
public class PenguinSplashActivity extends BaseActivity {

	// Set the pause time to 5 seconds
	private static final int SPLASH_TIME = 5000;
	private static final String MAIN_ACTIVITY = ".action.ACTION_MAIN";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is required before setContentView, which would otherwise make the request throw.
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.activity_penguin_splash);

		LinearLayout mLayout = (LinearLayout) findViewById(R.id.splash_bg);
		TextView tv = new TextView(this);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(50);
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/porky.ttf");
		tv.setTypeface(tf);
		// The third argument is the layout weight. No text is set, so the view is blank.
		tv.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 80));
		tv.setGravity(Gravity.CENTER);
		
		mLayout.addView(tv);

		/*
		 * A delayed post to start the game activity and close this Splash-Screen
		 * after some seconds.
		 */
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				/* Create an intent that will start the game activity. */
				PenguinSplashActivity.this
						.setProgressBarIndeterminateVisibility(false);
				Intent penguinIntent = new Intent(PenguinSplashActivity.this,
						PenguinActivity.class);
				PenguinSplashActivity.this.startActivity(penguinIntent);

				/* Finish splash activity so user cant go back to it. */
				PenguinSplashActivity.this.finish();
			}
		}, SPLASH_TIME);
	}
}
