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

import com.lordalio.android.halloweengame.kidsshapepuzzle.GameViewActivity;

/**
 * Splash screen that waits SPLASH_TIME, then opens the shape puzzle GameViewActivity and finishes
 * itself.
 */
public class FishSplashActivity extends BaseActivity {

	// Set the pause time to 5 seconds
	private static final int SPLASH_TIME = 5000;
	private static final String MAIN_ACTIVITY = ".action.ACTION_MAIN";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, or the framework throws.
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.activity_fish_splash);

		LinearLayout mLayout = (LinearLayout) findViewById(R.id.splash_bg);
		TextView tv = new TextView(this);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(50);
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/porky.ttf");
		tv.setTypeface(tf);
		// Weight 80 inside the splash_bg LinearLayout. The view stays empty because no text is
		// set.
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
				FishSplashActivity.this
						.setProgressBarIndeterminateVisibility(false);
				Intent fishIntent = new Intent(FishSplashActivity.this,
						GameViewActivity.class);
				FishSplashActivity.this.startActivity(fishIntent);

				/* Finish splash activity so user cant go back to it. */
				FishSplashActivity.this.finish();
			}
		}, SPLASH_TIME);
	}
}
