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

import com.lordalio.android.halloweengame.connectthedots.ConnectTheDotsActivity;

/**
 * Splash screen that waits SPLASH_TIME, then opens ConnectTheDotsActivity and finishes itself.
 */
public class DogSplashActivity extends BaseActivity {

	// Set the pause time to 5 seconds
	private static final int SPLASH_TIME = 5000;
	private static final String MAIN_ACTIVITY = ".action.ACTION_MAIN";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, or the framework throws.
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.activity_dog_splash);

		LinearLayout mLayout = (LinearLayout) findViewById(R.id.splash_bg);
		TextView tv = new TextView(this);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(50);
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/porky.ttf");
		tv.setTypeface(tf);
		// The third argument is the LinearLayout weight. No text is ever set on this view, so only
		// the space it takes shows.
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
				DogSplashActivity.this
						.setProgressBarIndeterminateVisibility(false);
				Intent dogIntent = new Intent(DogSplashActivity.this,
						ConnectTheDotsActivity.class);
				DogSplashActivity.this.startActivity(dogIntent);

				/* Finish splash activity so user cant go back to it. */
				DogSplashActivity.this.finish();
			}
		}, SPLASH_TIME);
	}
}
