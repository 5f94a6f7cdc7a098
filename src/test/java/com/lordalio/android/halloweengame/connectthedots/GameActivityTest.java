/*
 * Robolectric tests for the connect-the-dots game screen. open goes through
 * ConnectTheDotsActivity's buttons, overwrites the first template's start and end dot in the
 * static arrays, then builds GameActivity and returns its drawing view. draw renders that view
 * onto a bitmap so ShadowCanvas can report the labels, lines and pictures drawn. touch sends down
 * events at template points, which are scaled to view coordinates by the game itself.
 */
package com.lordalio.android.halloweengame.connectthedots;

import static com.lordalio.android.halloweengame.AppTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.text.method.TransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lordalio.android.halloweengame.R;
import com.lordalio.android.halloweengame.Sounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/**
	 * Ordered by game type as the intent passes it: 0 numbers, 1 capitals, 2 small letters.
	 */
	private static final int[] BUTTONS = { R.id.button_NumericGame, R.id.buttonCapitalLetterGame,
			R.id.buttonSmallLetterGame };

	/** The game as the dots menu's button opens it, with the first template's start dot set. */
	private static View open(int type, int start) {
		ConnectTheDotsActivity menu = Robolectric.setupActivity(ConnectTheDotsActivity.class);
		menu.findViewById(BUTTONS[type]).performClick();
		Intent intent = started(menu, GameActivity.class);
		// Written after the menu is set up but before GameActivity is built, so the game reads
		// this start dot. Setting the end dot to the same value makes the closing line return to
		// the start.
		ConnectTheDotsActivity.GAME_START_DOT_INFORMATION[type][0][0] = start;
		ConnectTheDotsActivity.GAME_END_DOT_INFORMATION[type][0][0] = start;
		GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
		return ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static ShadowCanvas draw(View view) {
		// The view must already be laid out, because the bitmap takes its width and height.
		Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		return Shadow.extract(canvas);
	}

	private static void touch(View view, Point at) {
		// Only down events are sent, since GameActivity acts only on those.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
	}

	private static Point dot(int gameNo, int index) {
		// The templates are shared with the game, so once it is open these points are the scaled
		// on-screen places.
		return ConnectTheDotsActivity.gamesTemplates[gameNo].getPoint(index);
	}

	private static void assertLabel(ShadowCanvas canvas, String label, Point at) {
		for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
			ShadowCanvas.TextHistoryEvent text = canvas.getDrawnTextEvent(i);
			if (text.text.equals(label)) {
				// Labels sit beside their dot, so a match within 25 px is accepted.
				assertTrue(label, Math.hypot(text.x - at.x, text.y - at.y) < 25);
				return;
			}
		}
		throw new AssertionError("no label " + label);
	}

	private static void assertLine(ShadowCanvas canvas, int i, Point from, Point to) {
		ShadowCanvas.LinePaintHistoryEvent line = canvas.getDrawnLine(i);
		assertEquals(new Point(from.x, from.y), new Point((int) line.startX, (int) line.startY));
		assertEquals(new Point(to.x, to.y), new Point((int) line.stopX, (int) line.stopY));
	}

	/** Every label drawn lies inside the view, counting the text size above its baseline. */
	private static void assertLabelsInside(View view, ShadowCanvas canvas) {
		for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
			ShadowCanvas.TextHistoryEvent text = canvas.getDrawnTextEvent(i);
			float size = text.paint.getTextSize();
			// The width is estimated as one text size per character.
			assertTrue(text.text, text.x >= 0 && text.y - size >= 0
					&& text.x + size * text.text.length() <= view.getWidth() && text.y <= view.getHeight());
		}
	}

	@Test
	public void eachGameTypeButtonShowsItsLabelsAndTheDotsRunInOrderFromTheStartDotWrappingAtTheEnd() {
		ConnectTheDotsActivity menu = Robolectric.setupActivity(ConnectTheDotsActivity.class);
		String[] shown = { "1 2 3", "A B C", "a b c" };
		// With start 9 on an 11-dot template the places run 9, 10, 0, ... 8, so place 10 is dot 8
		// and takes the labels 11, K and k.
		String[][] labels = { { "1", "2", "3", "11" }, { "A", "B", "C", "K" }, { "a", "b", "c", "k" } };
		for (int type = 0; type < 3; type++) {
			Button button = menu.findViewById(BUTTONS[type]);
			TransformationMethod caps = button.getTransformationMethod();
			// The caps transformation is applied when present, so the comparison uses the text as
			// displayed.
			assertEquals(shown[type], caps == null ? button.getText().toString()
					: caps.getTransformation(button.getText(), button).toString());
			View view = open(type, 9);
			ShadowCanvas canvas = draw(view);
			assertEquals(11, canvas.getTextHistoryCount());
			assertLabel(canvas, labels[type][0], dot(0, 9));
			assertLabel(canvas, labels[type][1], dot(0, 10));
			assertLabel(canvas, labels[type][2], dot(0, 0));
			assertLabel(canvas, labels[type][3], dot(0, 8));
		}
	}

	@Test
	public void aTouchOffTheNextDotChangesNothing() {
		View view = open(0, 3);
		// Of these, only the touch on dot 3 counts, and with one dot connected no line is drawn
		// yet.
		touch(view, dot(0, 4));
		touch(view, new Point(1, 1));
		touch(view, dot(0, 3));
		touch(view, dot(0, 5));
		assertEquals(0, draw(view).getLinePaintHistoryCount());
		// The next dot in order, so one line now joins 3 to 4.
		touch(view, dot(0, 4));
		ShadowCanvas canvas = draw(view);
		assertEquals(1, canvas.getLinePaintHistoryCount());
		assertLine(canvas, 0, dot(0, 3), dot(0, 4));
	}

	@Test
	@Config(qualifiers = "+land")
	public void eachTemplatePlayedInOrderShowsEveryLabelThenEndsInItsPictureAndSoundThenTheNextFollows() {
		Sounds sounds = new Sounds(false);
		// Type 1 with start 5 on the first template only; later templates keep their stored start
		// dots.
		View view = open(1, 5);
		Game[] templates = ConnectTheDotsActivity.gamesTemplates;
		for (int gameNo = 0; gameNo < templates.length; gameNo++) {
			int n = templates[gameNo].getLength();
			int start = ConnectTheDotsActivity.GAME_START_DOT_INFORMATION[1][gameNo][0];
			ShadowCanvas labels = draw(view);
			assertEquals(n, labels.getTextHistoryCount());
			assertLabelsInside(view, labels);
			for (int place = 0; place < n; place++) {
				touch(view, dot(gameNo, (start + place) % n));
			}
			ShadowCanvas canvas = draw(view);
			// n lines: n - 1 between the dots, plus the closing line from the last dot back to the
			// end dot, which here equals the start dot.
			assertEquals(n, canvas.getLinePaintHistoryCount());
			assertLine(canvas, n - 1, dot(gameNo, (start + n - 1) % n), dot(gameNo, start));
			// The finished picture's resource name, dots_N for template N - 1, appears in the
			// canvas description.
			assertTrue(canvas.getDescription(), canvas.getDescription().contains("dots_" + (gameNo + 1)));
			assertTrue(sounds.last(templates[gameNo].getSoundId()));
			// Once a template is complete any touch moves on, wrapping back to the first after the
			// last.
			touch(view, new Point(1, 1));
		}
		assertEquals(templates[0].getLength(), draw(view).getTextHistoryCount());
	}

	@Test
	public void aRecycledTemplateScalesItsGivenPointsOnceMore() {
		Point[] points = { new Point(10, 20), new Point(30, 40) };
		Game game = new Game(R.drawable.dots_1, R.drawable.dots_bg, R.raw.chimes, points);
		// Scaling by 2 again after a recycle gives twice the given points, not four times.
		game.scalePictureAndPoints(RuntimeEnvironment.getApplication(), 2);
		game.recycleGame();
		game.scalePictureAndPoints(RuntimeEnvironment.getApplication(), 2);
		assertEquals(new Point(20, 40), game.getPoint(0));
		assertEquals(new Point(60, 80), game.getPoint(1));
	}

	@Test
	public void aClosedDotsScreenReleasesItsThreePlayers() {
		ActivityController<ConnectTheDotsActivity> menu = Robolectric.buildActivity(ConnectTheDotsActivity.class).setup();
		menu.pause().stop().destroy();
		// The three player fields, read by reflection, must all be in the END state, meaning they
		// were released.
		for (String player : new String[] { "mp", "mp2", "mp3" }) {
			MediaPlayer released = ReflectionHelpers.getField(menu.get(), player);
			assertEquals(player, ShadowMediaPlayer.State.END, shadowOf(released).getState());
		}
	}
}
