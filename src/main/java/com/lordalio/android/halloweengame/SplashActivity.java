/*
 * Shows the splash layout with an indeterminate progress indicator. After SPLASH_TIME (2000 ms) it
 * starts the activity registered for the package's ".action.ACTION_MAIN" action and finishes
 * itself.
 */
package com.lordalio.android.halloweengame;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

/**
 * Splash activity
 */
public class SplashActivity extends BaseActivity {

	private static final int SPLASH_TIME = 2000; 		// 2 Seconds
	private static final String MAIN_ACTIVITY = ".action.ACTION_MAIN";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.activity_splash);

		handler.postDelayed(new Runnable() {
		// when the timer is elapsed
			public void run() {
				setProgressBarIndeterminateVisibility(false);
				startActivity(new Intent(getPackageName() + MAIN_ACTIVITY));
				finish();
			}
		}, SPLASH_TIME);
	}
}
