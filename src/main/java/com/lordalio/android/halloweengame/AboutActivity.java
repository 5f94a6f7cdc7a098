package com.lordalio.android.halloweengame;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * About screen, opened from the options menus: the app's name and a short text.
 */
public class AboutActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView about = new TextView(this);
		about.setPadding(24, 24, 24, 24);
		about.setText(getString(R.string.app_name) + "\n\n" + getString(R.string.about_text));
		setContentView(about);
	}
}
