package com.lordalio.android.halloweengame.memorygame;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Posted once a flipping card is edge-on: hides the first view, shows the second and turns it
 * from edge-on back to face-on, so the new picture comes into view.
 */
public final class SwapViews implements Runnable {

	private final boolean mIsFirstImage;
	private final View mView1;
	private final View mView2;

	public SwapViews(boolean isFirstImage, View view1, View view2) {
		mIsFirstImage = isFirstImage;
		mView1 = view1;
		mView2 = view2;
	}

	@Override
	public void run() {
		final float centerX = mView2.getWidth() / 2.0f;
		final float centerY = mView2.getHeight() / 2.0f;

		mView1.setVisibility(View.GONE);
		mView2.setVisibility(View.VISIBLE);

		// The first half went 0 to 90 (or 0 to -90); going on from the other edge keeps the turn
		// in one direction.
		final Flip3DAnimation rotation = new Flip3DAnimation(mIsFirstImage ? -90 : 90, 0,
				centerX, centerY);
		rotation.setDuration(500);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new DecelerateInterpolator());
		mView2.startAnimation(rotation);
	}
}
