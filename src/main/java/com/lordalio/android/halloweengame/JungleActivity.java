/*
 * Memory game screen that runs on the jungle deck and the pumpkin images.
 */
package com.lordalio.android.halloweengame;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.lordalio.android.halloweengame.memorygame.MemoryGameActivity;

public class JungleActivity extends MemoryGameActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before findViewById can find the container.
		setContentView(R.layout.activity_jungle);

		mLayout = (LinearLayout) findViewById(R.id.container);
		mLayout.setOnClickListener(null);
        mLayout.setClickable(false);
		
		// Passes 4 and 4 with the 26-card jungle deck.
		initializeGame(4, 4, App.jungle, R.drawable.pumpkin_score, R.drawable.p_closed, null);
	}
}
