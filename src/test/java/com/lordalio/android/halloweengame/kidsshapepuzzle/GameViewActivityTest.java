/*
 * Robolectric tests of the shape puzzle that open the game the way its splash screen launches it,
 * drag pieces with synthetic touch events and check each piece's placed flag, its position and the
 * sound Sounds reports last. One test drops every piece on its own outline, then expects the chime
 * and, after more idling, a new round with all pieces unplaced at home; the other drops one piece
 * on a wrong outline.
 */
package com.lordalio.android.halloweengame.kidsshapepuzzle;

import static com.lordalio.android.halloweengame.AppTest.idle;
import static com.lordalio.android.halloweengame.AppTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lordalio.android.halloweengame.App;
import com.lordalio.android.halloweengame.FishSplashActivity;
import com.lordalio.android.halloweengame.R;
import com.lordalio.android.halloweengame.Sounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameViewActivityTest {

	/** The puzzle as its splash screen opens it. */
	private static GameViewActivity open() {
		FishSplashActivity splash = Robolectric.setupActivity(FishSplashActivity.class);
		// The game is built only after idling, from what started returns for the splash.
		idle(5000);
		return Robolectric.buildActivity(GameViewActivity.class, started(splash, GameViewActivity.class))
				.setup().get();
	}

	/** A finger lays on the piece, moves it to the outline at (x, y) and lets go. */
	private static void drag(GameViewActivity game, GameViewActivity.Piece piece, float x, float y) {
		View view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		// Three points run from the piece's own x and y, through the midpoint, to the target, e.g.
		// (100, 200) to (300, 400) passes (200, 300).
		float[][] path = { { piece.x, piece.y }, { (piece.x + x) / 2, (piece.y + y) / 2 }, { x, y } };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 3; i++) {
			// Event times are 0, 100 and 200 ms, in down, move, up order.
			view.dispatchTouchEvent(MotionEvent.obtain(0, i * 100, actions[i], path[i][0], path[i][1], 0));
		}
	}

	@Test
	public void draggingEveryPieceHomeEndsTheRoundWithTheChimeAndStartsAnother() {
		Sounds sounds = new Sounds(true);
		GameViewActivity game = open();
		for (GameViewActivity.Piece piece : game.pieces) {
			drag(game, piece, piece.outlineX, piece.outlineY);
			assertTrue(piece.placed);
			// A zero tolerance means the piece must land exactly on its outline's x.
			assertEquals(piece.outlineX, piece.x, 0);
			assertTrue(sounds.last(App.mSuccessWords));
		}
		// The chime is checked after 200 ms, but the reset to home spots only after another 1500.
		idle(200);
		assertTrue(sounds.last(R.raw.chimes));
		idle(1500);
		for (GameViewActivity.Piece piece : game.pieces) {
			assertFalse(piece.placed);
			assertEquals(piece.homeX, piece.x, 0);
			assertEquals(piece.homeY, piece.y, 0);
		}
	}

	@Test
	public void aPieceDroppedOnAnotherOutlineGoesBackAndIsNotPlaced() {
		Sounds sounds = new Sounds(false);
		GameViewActivity game = open();
		GameViewActivity.Piece circle = game.pieces[0];
		// The home spot is read before dragging, because the drag moves the piece's x and y.
		float homeX = circle.x;
		float homeY = circle.y;
		drag(game, circle, game.pieces[1].outlineX, game.pieces[1].outlineY);
		assertFalse(circle.placed);
		assertEquals(homeX, circle.x, 0);
		assertEquals(homeY, circle.y, 0);
		assertTrue(sounds.last(App.mFailureWords));
	}
}
