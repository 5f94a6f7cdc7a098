/*
 * Runs a drag-and-drop shape puzzle on one custom view. PuzzleView's size change starts a round,
 * its touch events feed onDown, onMove and onUp, and its onDraw paints from the shared pieces
 * array. The dragged field carries a grabbed piece from the down event to the up or cancel that
 * ends it. onUp either snaps the piece into its outline or sends it home, plays a success or
 * failure clip, and once every piece is placed posts newRound on the base class's handler after
 * NEW_ROUND_DELAY ms.
 */
package com.lordalio.android.halloweengame.kidsshapepuzzle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.lordalio.android.halloweengame.App;
import com.lordalio.android.halloweengame.BaseActivity;
import com.lordalio.android.halloweengame.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The shape puzzle: a circle, a square and a triangle, each an outline in a fixed place and a
 * loose piece below. A piece let go over its own outline snaps in; anywhere else it goes back.
 * When every piece is in place the chime plays and a new round starts.
 */
public class GameViewActivity extends BaseActivity {

	/**
	 * The shape codes double as indexes into COLORS, so their order must match the color array.
	 */
	private static final int CIRCLE = 0;
	private static final int SQUARE = 1;
	private static final int TRIANGLE = 2;
	private static final int[] COLORS = { Color.RED, Color.BLUE, Color.rgb(0, 160, 0) };
	/**
	 * In milliseconds, between the last piece snapping in and the pieces being reset.
	 */
	private static final int NEW_ROUND_DELAY = 1500;

	private final Random random = new Random();
	/**
	 * The index i of a piece also picks outline column i in newRound.
	 */
	final Piece[] pieces = { new Piece(CIRCLE), new Piece(SQUARE), new Piece(TRIANGLE) };
	/**
	 * Null while nothing is held; only onDown sets it, and only to an unplaced piece.
	 */
	private Piece dragged;
	/**
	 * Half the side of the square hit box used for grabbing and snapping, and the base of the
	 * drawn size. It stays zero until the first layout, and while it is zero the strict
	 * comparisons in onDown and onUp never pass.
	 */
	private float size;
	private PuzzleView puzzleView;

	static final class Piece {
		final int shape;
		float outlineX;
		float outlineY;
		/** Where the piece lies until it is placed. */
		float homeX;
		float homeY;
		/**
		 * The current drawn centre: home, the finger while dragged, or the outline once placed.
		 */
		float x;
		float y;
		boolean placed;

		Piece(int shape) {
			this.shape = shape;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		puzzleView = new PuzzleView(this);
		setContentView(puzzleView);
	}

	/**
	 * Outlines across the top half, the pieces in shuffled places across the bottom half.
	 */
	private void newRound() {
		int w = puzzleView.getWidth();
		int h = puzzleView.getHeight();
		// For example, a 480 x 800 view gives size 480 / 8 = 60.
		size = Math.min(w, h) / 8f;
		// Arrays.asList gives a fixed-size list, which shuffle can still reorder because it only
		// swaps elements.
		List<Integer> slots = Arrays.asList(0, 1, 2);
		Collections.shuffle(slots, random);
		for (int i = 0; i < pieces.length; i++) {
			Piece piece = pieces[i];
			// Column centres lie at w/6, w/2 and 5w/6; with w = 480 these are 80, 240 and 400.
			piece.outlineX = w * (2 * i + 1) / 6f;
			piece.outlineY = h / 4f;
			// The shuffled slot means a piece's home column is not necessarily the one under its
			// own outline.
			piece.homeX = w * (2 * slots.get(i) + 1) / 6f;
			piece.homeY = h * 3 / 4f;
			piece.x = piece.homeX;
			piece.y = piece.homeY;
			piece.placed = false;
		}
		puzzleView.invalidate();
	}

	private void onDown(float x, float y) {
		for (Piece piece : pieces) {
			// Where boxes overlap, the first unplaced piece in array order wins.
			if (!piece.placed && Math.abs(x - piece.x) < size && Math.abs(y - piece.y) < size) {
				dragged = piece;
				return;
			}
		}
	}

	private void onMove(float x, float y) {
		if (dragged != null) {
			dragged.x = x;
			dragged.y = y;
		}
	}

	private void onUp() {
		if (dragged == null) {
			return;
		}
		Piece piece = dragged;
		// Cleared before judging, so later move events no longer move this piece.
		dragged = null;
		// Judged at the last position onMove set. For example, with size 60, a piece at (100, 130)
		// and its outline at (80, 200), dx is 20 but dy is 70, so the piece goes home.
		if (Math.abs(piece.x - piece.outlineX) < size && Math.abs(piece.y - piece.outlineY) < size) {
			piece.x = piece.outlineX;
			piece.y = piece.outlineY;
			piece.placed = true;
			if (isComplete()) {
				playSound(randomClip(App.mSuccessWords), R.raw.chimes);
				// Until newRound runs, every piece is placed, so onDown grabs nothing during the
				// delay.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						newRound();
					}
				}, NEW_ROUND_DELAY);
			} else {
				playSound(randomClip(App.mSuccessWords));
			}
		} else {
			piece.x = piece.homeX;
			piece.y = piece.homeY;
			playSound(randomClip(App.mFailureWords));
		}
	}

	private boolean isComplete() {
		for (Piece piece : pieces) {
			if (!piece.placed) {
				return false;
			}
		}
		return true;
	}

	/**
	 * clips must be non-empty, because nextInt throws for a bound of zero.
	 */
	private int randomClip(int[] clips) {
		return clips[random.nextInt(clips.length)];
	}

	private final class PuzzleView extends View {
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		PuzzleView(Context context) {
			super(context);
			paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
			setBackgroundColor(Color.rgb(255, 248, 225));
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			// Every size change, including the first layout, recomputes the places and starts a
			// fresh round.
			newRound();
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				onDown(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_MOVE:
				onMove(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_UP:
				// Applies the release point before judging the drop.
				onMove(event.getX(), event.getY());
				onUp();
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancel is judged at the last moved position, just as a release would be.
				onUp();
				break;
			}
			invalidate();
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// Outlines are drawn first and the filled pieces over them, so a placed piece covers
			// its outline exactly.
			for (Piece piece : pieces) {
				paint.setColor(COLORS[piece.shape]);
				paint.setStyle(Paint.Style.STROKE);
				drawShape(canvas, piece.shape, piece.outlineX, piece.outlineY);
			}
			for (Piece piece : pieces) {
				paint.setColor(COLORS[piece.shape]);
				paint.setStyle(Paint.Style.FILL);
				drawShape(canvas, piece.shape, piece.x, piece.y);
			}
		}

		private void drawShape(Canvas canvas, int shape, float x, float y) {
			// At 0.8 of size, each drawn shape sits inside its hit box.
			float r = size * 0.8f;
			if (shape == CIRCLE) {
				canvas.drawCircle(x, y, r, paint);
			} else if (shape == SQUARE) {
				canvas.drawRect(x - r, y - r, x + r, y + r, paint);
			} else {
				// Apex at the top centre and base along the bottom, inside the same 2r square as
				// the other shapes.
				Path path = new Path();
				path.moveTo(x, y - r);
				path.lineTo(x + r, y + r);
				path.lineTo(x - r, y + r);
				path.close();
				canvas.drawPath(path, paint);
			}
		}
	}
}
