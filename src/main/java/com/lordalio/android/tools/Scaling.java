package com.lordalio.android.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

/**
 * Scales pictures and points by one factor, so that points keep their place on the picture.
 */
public final class Scaling {

	private Scaling() {
	}

	/**
	 * Decodes the drawable at its own pixel size, without density scaling, and returns it scaled.
	 */
	public static Bitmap scalePicture(Context context, int drawableId, float scale) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		Bitmap picture = BitmapFactory.decodeResource(context.getResources(), drawableId, options);
		return Bitmap.createScaledBitmap(picture, Math.round(picture.getWidth() * scale),
				Math.round(picture.getHeight() * scale), true);
	}

	public static Point scale(Point point, float scale) {
		return new Point(Math.round(point.x * scale), Math.round(point.y * scale));
	}
}
