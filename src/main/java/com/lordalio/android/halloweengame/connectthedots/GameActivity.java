package com.lordalio.android.halloweengame.connectthedots;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.lordalio.android.tools.Scaling;

/**
 * Plays ConnectTheDotsActivity.gamesTemplates from the first: the dots are touched in order, the
 * last one closes on the end dot and the template's picture appears with its sound. A tap then
 * goes on to the next template.
 */
public class GameActivity extends BaseActivity {

	private int gameType;
	private int gameNo;
	/**
	 * How many dots of the order have been touched.
	 */
	private int connected;
	private DotsView dotsView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gameType = getIntent().getIntExtra("GAME_TYPE", 0);
		dotsView = new DotsView(this);
		setContentView(dotsView);
	}

	private Game game() {
		return ConnectTheDotsActivity.gamesTemplates[gameNo];
	}

	/**
	 * The template's index of the dot at the given place in the order: the start dot first, then
	 * the following dots of the array, wrapping at its end.
	 */
	private int dotAt(int place) {
		int start = ConnectTheDotsActivity.GAME_START_DOT_INFORMATION[gameType][gameNo][0];
		return (start + place) % game().getLength();
	}

	private boolean isComplete() {
		return connected == game().getLength();
	}

	private void onTouch(float x, float y) {
		if (isComplete()) {
			ConnectTheDotsActivity.updateGame(gameType, gameNo);
			gameNo = (gameNo + 1) % ConnectTheDotsActivity.gamesTemplates.length;
			connected = 0;
			game().scalePictureAndPoints(this, dotsView.scale);
		} else {
			Point next = game().getPoint(dotAt(connected));
			if (Math.hypot(x - next.x, y - next.y) > dotsView.touchRadius) {
				return;
			}
			connected++;
			if (isComplete()) {
				playSound(game().getSoundId());
			}
		}
		dotsView.invalidate();
	}

	/**
	 * Labels run 1, 2, 3... for game type 0, A, B, C... for 1 and a, b, c... for 2.
	 */
	private String label(int place) {
		switch (gameType) {
		case 1:
			return String.valueOf((char) ('A' + place));
		case 2:
			return String.valueOf((char) ('a' + place));
		default:
			return String.valueOf(place + 1);
		}
	}

	private final class DotsView extends View {
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final float dotRadius;
		private final float touchRadius;
		private float scale;
		private Bitmap background;

		DotsView(Context context) {
			super(context);
			float density = getResources().getDisplayMetrics().density;
			dotRadius = 6 * density;
			touchRadius = 20 * density;
			paint.setStrokeWidth(3 * density);
			paint.setTextSize(16 * density);
		}

		/**
		 * Fits the background, and so the dots' picture space, to the view.
		 */
		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			bounds.inScaled = false;
			BitmapFactory.decodeResource(getResources(), game().getBgPictureId(), bounds);
			scale = Math.min((float) w / bounds.outWidth, (float) h / bounds.outHeight);
			background = Scaling.scalePicture(getContext(), game().getBgPictureId(), scale);
			game().scalePictureAndPoints(getContext(), scale);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				onTouch(event.getX(), event.getY());
			}
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (background == null) {
				return;
			}
			canvas.drawBitmap(background, 0, 0, null);
			Game game = game();
			paint.setColor(Color.BLUE);
			for (int place = 1; place < connected; place++) {
				drawLine(canvas, game.getPoint(dotAt(place - 1)), game.getPoint(dotAt(place)));
			}
			if (isComplete()) {
				int end = ConnectTheDotsActivity.GAME_END_DOT_INFORMATION[gameType][gameNo][0];
				drawLine(canvas, game.getPoint(dotAt(connected - 1)), game.getPoint(end));
				Point at = game.getMainPictureCoordinate();
				canvas.drawBitmap(game.getMainPicture(), at.x, at.y, null);
				return;
			}
			for (int place = 0; place < game.getLength(); place++) {
				Point p = game.getPoint(dotAt(place));
				paint.setColor(place < connected ? Color.BLUE : Color.RED);
				canvas.drawCircle(p.x, p.y, dotRadius, paint);
				paint.setColor(Color.BLACK);
				// Above the dot, or below it where the top edge would cut the label.
				float baseline = p.y - dotRadius - paint.getTextSize() < 0
						? p.y + dotRadius + paint.getTextSize() : p.y - dotRadius;
				canvas.drawText(label(place), p.x + dotRadius, baseline, paint);
			}
		}

		private void drawLine(Canvas canvas, Point from, Point to) {
			canvas.drawLine(from.x, from.y, to.x, to.y, paint);
		}
	}
}
