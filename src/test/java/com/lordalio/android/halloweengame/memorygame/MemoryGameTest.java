/*
 * Robolectric tests for two memory games, a jungle one with 16 cards and a penguin one with 12.
 * Helpers flatten the container's rows into one card list, read which drawable resource each
 * ImageButton shows through its Robolectric shadow, and group cards into pairs by the Card in
 * their tag. The tests click cards and advance time with idle in steps of FLIP and PAUSE, then
 * check the faces shown, the visibility and what Sounds reports.
 */
package com.lordalio.android.halloweengame.memorygame;

import static com.lordalio.android.halloweengame.AppTest.idle;
import static com.lordalio.android.halloweengame.AppTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.lordalio.android.halloweengame.App;
import com.lordalio.android.halloweengame.JungleActivity;
import com.lordalio.android.halloweengame.JungleSplashActivity;
import com.lordalio.android.halloweengame.PenguinActivity;
import com.lordalio.android.halloweengame.PenguinSplashActivity;
import com.lordalio.android.halloweengame.R;
import com.lordalio.android.halloweengame.Sounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MemoryGameTest {

	/**
	 * These are millisecond waits for idle that the tests chain, e.g. FLIP + PAUSE + FLIP gives
	 * 3700 after each pair.
	 */
	private static final long FLIP = 1100;
	private static final long PAUSE = 1500;

	/** The game as its splash screen opens it. */
	private static Activity open(Class<? extends Activity> splash, Class<? extends Activity> game) {
		Activity activity = Robolectric.setupActivity(splash);
		idle(5000);
		return Robolectric.buildActivity(game, started(activity, game)).setup().get();
	}

	private static List<ImageButton> cards(Activity game) {
		List<ImageButton> cards = new ArrayList<>();
		// The container must hold only rows of ImageButtons, or the casts below fail.
		ViewGroup grid = game.findViewById(R.id.container);
		for (int r = 0; r < grid.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) grid.getChildAt(r);
			for (int c = 0; c < row.getChildCount(); c++) {
				cards.add((ImageButton) row.getChildAt(c));
			}
		}
		return cards;
	}

	private static int shown(ImageButton card) {
		// Returns the resource id the drawable came from, so it can be compared with R.drawable
		// ids.
		return shadowOf(card.getDrawable()).getCreatedFromResId();
	}

	/** The cards grouped in pairs, by the Card each one holds. */
	private static List<ImageButton[]> pairs(List<ImageButton> cards) {
		Map<Object, ImageButton> first = new HashMap<>();
		List<ImageButton[]> pairs = new ArrayList<>();
		for (ImageButton card : cards) {
			// Removing returns the earlier card with an equal tag, which closes a pair, e.g. tags
			// A, B, A, B give pairs of cards 0 and 2, and 1 and 3; a third equal tag starts a new
			// entry.
			ImageButton other = first.remove(card.getTag());
			if (other == null) {
				first.put(card.getTag(), card);
			} else {
				pairs.add(new ImageButton[] { other, card });
			}
		}
		// Any card left here means some tag appeared an odd number of times.
		assertTrue(first.isEmpty());
		return pairs;
	}

	private static void assertDealt(Activity game, int count, Card[] from, int closed) {
		List<ImageButton> cards = cards(game);
		assertEquals(count, cards.size());
		// Half the count must be pairs, e.g. 16 cards give 8.
		assertEquals(count / 2, pairs(cards).size());
		for (ImageButton card : cards) {
			assertEquals(closed, shown(card));
			assertTrue(Arrays.asList(from).contains(card.getTag()));
		}
	}

	@Test
	public void pumpkinAndOwlGamesDealClosedPairs() {
		assertDealt(open(JungleSplashActivity.class, JungleActivity.class), 16, App.jungle, R.drawable.p_closed);
		assertDealt(open(PenguinSplashActivity.class, PenguinActivity.class), 12, App.penguin, R.drawable.owl_closed);
	}

	@Test
	public void aFoundPairTurnsToTheScoreAndStaysWhileAWrongPairClosesAgain() {
		Sounds sounds = new Sounds(true);
		Activity game = open(JungleSplashActivity.class, JungleActivity.class);
		List<ImageButton[]> pairs = pairs(cards(game));
		// Three cards are taken from three different pairs, so no two of them match.
		ImageButton a = pairs.get(0)[0];
		ImageButton b = pairs.get(1)[0];
		ImageButton c = pairs.get(2)[0];

		a.performClick();
		assertTrue(sounds.last(((Card) a.getTag()).getRawId()));
		idle(FLIP);
		assertEquals(((Card) a.getTag()).getDrawableId(), shown(a));
		a.performClick();
		b.performClick();
		assertTrue(sounds.last(((Card) b.getTag()).getRawId()));
		idle(FLIP);
		assertTrue(sounds.last(App.mFailureWords));
		assertEquals(((Card) b.getTag()).getDrawableId(), shown(b));
		// The sound count is kept so that a click on c during the wrong-pair pause can be shown to
		// add no sound; after PAUSE, all three cards are closed.
		int asked = sounds.count();
		c.performClick();
		idle(PAUSE);
		assertEquals(asked, sounds.count());
		for (ImageButton card : new ImageButton[] { a, b, c }) {
			assertEquals(R.drawable.p_closed, shown(card));
		}

		ImageButton[] pair = pairs.get(0);
		pair[0].performClick();
		pair[1].performClick();
		idle(FLIP);
		assertTrue(sounds.last(App.mSuccessWords));
		// This waits out the success pause and flip, then checks that clicking a found card adds
		// no sound and leaves both cards on the score face and visible.
		idle(PAUSE + FLIP);
		asked = sounds.count();
		pair[0].performClick();
		idle(FLIP);
		for (ImageButton card : pair) {
			assertEquals(R.drawable.pumpkin_score, shown(card));
			assertEquals(View.VISIBLE, card.getVisibility());
		}
		assertEquals(asked, sounds.count());
	}

	@Test
	public void aFinishedGameFlipsAwayAndDealsAnew() {
		Activity game = open(PenguinSplashActivity.class, PenguinActivity.class);
		List<ImageButton> before = cards(game);
		for (ImageButton[] pair : pairs(before)) {
			pair[0].performClick();
			pair[1].performClick();
			// Each pair is given FLIP + PAUSE + FLIP, 3700 ms, before the next one is clicked.
			idle(FLIP + PAUSE + FLIP);
		}
		// After the last pair the old cards must be invisible; only after a further PAUSE is a
		// fresh set of 12 expected, made of new views.
		idle(PAUSE + FLIP);
		for (ImageButton card : before) {
			assertEquals(View.INVISIBLE, card.getVisibility());
		}
		idle(PAUSE);
		assertDealt(game, 12, App.penguin, R.drawable.owl_closed);
		assertNotSame(before.get(0), cards(game).get(0));
	}
}
