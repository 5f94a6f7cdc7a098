/*
 * Memory game screen that runs on the owl deck and the owl images.
 */
package com.lordalio.android.halloweengame;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.lordalio.android.halloweengame.memorygame.MemoryGameActivity;

public class PenguinActivity extends MemoryGameActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before findViewById can find the container.
		setContentView(R.layout.activity_penguin);

		mLayout = (LinearLayout) findViewById(R.id.container);
		mLayout.setOnClickListener(null);
        mLayout.setClickable(false);
		
		// Passes 4 and 3 with the nine owl cards, which all share one sound.
		initializeGame(4, 3, App.penguin, R.drawable.owl_score, R.drawable.owl_closed, null);
	}
}
