/*
 * Menu screen for the connect-the-dots game: three buttons each start GameActivity with a game
 * type of 0, 1 or 2 and play a chime. On creation it rebuilds sixteen picture templates from
 * hard-coded dot coordinates and fills two static tables with a start dot index for each game type
 * and template. The end table always gets the same index as the start table. updateGame later
 * redraws one entry and relies on initGameTemplates having run first, since both tables and the
 * template array are static and null until then.
 */
package com.lordalio.android.halloweengame.connectthedots;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.lordalio.android.halloweengame.R;

import java.util.Random;

public class ConnectTheDotsActivity extends BaseActivity {
	/**
	 * @uml.property  name="buttonNumericGame" multiplicity="(0 1)"
	 */
	private Button buttonNumericGame;
	/**
	 * @uml.property  name="buttonCapitalLetterGame" multiplicity="(0 1)"
	 */
	private Button buttonCapitalLetterGame;
	/**
	 * @uml.property  name="buttonSmallLetterGame" multiplicity="(0 1)"
	 */
	private Button buttonSmallLetterGame;
	/**
	 * @uml.property  name="nextButton" multiplicity="(0 1)"
	 */
	private Button nextButton;
	/**
	 * @uml.property  name="previousButton" multiplicity="(0 1)"
	 */
	private Button previousButton;
	/**
	 * This variable stores intent.
	 * @uml.property  name="intent" multiplicity="(0 1)"
	 */
	private Intent intent;

	/**
	 * This variable keeps the information which game template will be use and
	 * start point for each game type
	 * @uml.property  name="gAME_START_DOT_INFORMATION"
	 */
	public static int[][][] GAME_START_DOT_INFORMATION;
	/**
	 * Same shape as the start table; every entry written here copies the start index drawn for the
	 * same game type and template.
	 */
	public static int[][][] GAME_END_DOT_INFORMATION;
	/**
	 * This variable stores the games templates.
	 * @uml.property  name="gamesTemplates" multiplicity="(0 -1)" dimension="1"
	 */
	public static Game[] gamesTemplates;
	/**
	 * Mirrors App.TRIAL so it can be read through this class.
	 */
	public static final boolean TRIAL = App.TRIAL;

	/**
	 * Must run after setContentView in onCreate, or findViewById returns null and the listener
	 * setup fails.
	 */
	public void initVars() {
		buttonNumericGame = (Button) findViewById(R.id.button_NumericGame);
		buttonCapitalLetterGame = (Button) findViewById(R.id.buttonCapitalLetterGame);
		buttonSmallLetterGame = (Button) findViewById(R.id.buttonSmallLetterGame);
	}

	/**
	 * Builds fresh templates and fresh start dots on every call and replaces all three static
	 * arrays. Any earlier Game objects and their drawn start dots are dropped.
	 */
	public static void initGameTemplates() {
		// Each array holds one template's dots as unscaled pixel positions; Game keeps an unscaled
		// copy and scales them together with its picture. Arrays range from 6 to 13 points.
		final Point[] coordinates_1 = { 
				new Point(406, 18), new Point(504, 40),
				new Point(506, 126), new Point(526, 342), new Point(541, 397),
				new Point(441, 409), new Point(356, 450), new Point(240, 418),
				new Point(249, 292), new Point(311, 208), new Point(301, 100) };
		final Point[] coordinates_2 = { 
				new Point(320, 22), new Point(454, 23), 
				new Point(575, 185), new Point(539, 318),
				new Point(472, 372), new Point(480, 445), new Point(273, 442),
				new Point(256, 318), new Point(199, 218) };
		final Point[] coordinates_3 = {  
				new Point(197, 216),
				new Point(291, 147), new Point(309, 18), new Point(473, 35), new Point(542, 212), 
				new Point(499, 269), new Point(542, 442), new Point(289, 461), new Point(224, 376),
				new Point(264, 276)
 };
		final Point[] coordinates_4 = { 
				new Point(451, 20), 
				new Point(475, 140), new Point(639, 217), new Point(583, 387), new Point(415, 459),
				new Point(232, 399), new Point(182, 275), new Point(178, 165), new Point(273, 149),
				new Point(245, 22)};
		final Point[] coordinates_5 = { 
				new Point(516, 27),
				new Point(523, 167), new Point(633, 167), new Point(619, 313), new Point(517, 389),
				new Point(551, 457), new Point(388, 451), new Point(217, 461), new Point(253, 359),
				new Point(228, 195), new Point(178, 112),new Point(279, 16)};
		final Point[] coordinates_6 = { 
				new Point(210, 96),
				new Point(404, 20), new Point(583, 91), new Point(545, 389), new Point(399, 455),
				new Point(232, 384)};
		final Point[] coordinates_7 = { 
				new Point(297, 19), new Point(561, 17), new Point(563, 158),
				new Point(548, 328), new Point(552, 439), new Point(288, 456),
				new Point(177, 397), new Point(227, 338), new Point(260, 151) };
		final Point[] coordinates_8 = { 
				new Point(262, 75),
				new Point(381, 16), new Point(544, 85), new Point(602, 154), new Point(515, 390),
				new Point(542, 462), new Point(273, 462), new Point(281, 367), new Point(159, 148)};
		final Point[] coordinates_9 = { 
				new Point(546, 59), new Point(479, 126), new Point(528, 204), new Point(468, 255), 
				new Point(524, 334), new Point(492, 436), new Point(280, 447), new Point(235, 338),
				new Point(220, 149), new Point(417, 18) };
		final Point[] coordinates_10 = { 
				new Point(233, 238), 
				new Point(273, 62), new Point(400, 17), new Point(488, 127), new Point(550, 81),
				new Point(624, 148), new Point(511, 350), new Point(580, 451), new Point(197, 462),
				new Point(251, 337)};
		final Point[] coordinates_11 = { 
				new Point(382, 14),
				new Point(501, 34), new Point(544, 217), new Point(628, 264), new Point(626, 401),
				new Point(523, 396), new Point(533, 460), new Point(243, 460), new Point(294, 313),
				new Point(174, 205), new Point(244, 52)};
		final Point[] coordinates_12 = { 
				new Point(351, 18), new Point(506, 26), new Point(612, 144),
				new Point(476, 203), new Point(501, 312), new Point(407, 466),
				new Point(330, 401), new Point(233, 345), new Point(272, 295),
				new Point(210, 216), new Point(235, 192), new Point(159, 122),
				new Point(225, 34) };
		final Point[] coordinates_13 = { 
				new Point(383, 76),
				new Point(440, 18), new Point(536, 25), new Point(488, 113), new Point(571, 138),
				new Point(508, 208), new Point(601, 232), new Point(519, 440), new Point(312, 448),
				new Point(165, 291), new Point(228, 201), new Point(176, 45), new Point(278, 91)};
		final Point[] coordinates_14 = { 
				new Point(352, 124),
				new Point(339, 18), new Point(427, 21), new Point(483, 93), new Point(563, 121),
				new Point(492, 224), new Point(611, 239), new Point(507, 319), new Point(400, 432),
				new Point(267, 464), new Point(169, 316), new Point(302, 278), new Point(282, 174)};
		final Point[] coordinates_15 = { 
				new Point(262, 15),
				new Point(518, 50), new Point(524, 122), new Point(592, 194), new Point(539, 266),
				new Point(439, 270), new Point(476, 345), new Point(522, 450), new Point(327, 458),
				
				new Point(214,325), new Point(266, 247), new Point(173,209), new Point(250, 131)};
		final Point[] coordinates_16 = {
				new Point(375, 13), 
				new Point(554, 45), new Point(489,136), new Point(540,206),
				new Point(476,346), new Point(595,461), 
				
				new Point(258,463),
				new Point(228, 284), new Point(196,202), new Point(271,190),
				new Point(230,59)};
		// Template i uses picture dots_(i+1), the shared dots_bg background, the chimes sound and
		// coordinates_(i+1).
		gamesTemplates = new Game[16];
		gamesTemplates[0] = new Game(R.drawable.dots_1, R.drawable.dots_bg, R.raw.chimes, coordinates_1);
		gamesTemplates[1] = new Game(R.drawable.dots_2, R.drawable.dots_bg, R.raw.chimes, coordinates_2);
		gamesTemplates[2] = new Game(R.drawable.dots_3, R.drawable.dots_bg, R.raw.chimes, coordinates_3);
		gamesTemplates[3] = new Game(R.drawable.dots_4, R.drawable.dots_bg, R.raw.chimes, coordinates_4);
		gamesTemplates[4] = new Game(R.drawable.dots_5, R.drawable.dots_bg, R.raw.chimes, coordinates_5);
		gamesTemplates[5] = new Game(R.drawable.dots_6, R.drawable.dots_bg, R.raw.chimes, coordinates_6);
		gamesTemplates[6] = new Game(R.drawable.dots_7, R.drawable.dots_bg, R.raw.chimes, coordinates_7);
		gamesTemplates[7] = new Game(R.drawable.dots_8, R.drawable.dots_bg, R.raw.chimes, coordinates_8);
		gamesTemplates[8] = new Game(R.drawable.dots_9, R.drawable.dots_bg, R.raw.chimes, coordinates_9);
		gamesTemplates[9] = new Game(R.drawable.dots_10, R.drawable.dots_bg, R.raw.chimes, coordinates_10);
		gamesTemplates[10] = new Game(R.drawable.dots_11, R.drawable.dots_bg, R.raw.chimes, coordinates_11);
		gamesTemplates[11] = new Game(R.drawable.dots_12, R.drawable.dots_bg, R.raw.chimes, coordinates_12);
		gamesTemplates[12] = new Game(R.drawable.dots_13, R.drawable.dots_bg, R.raw.chimes, coordinates_13);
		gamesTemplates[13] = new Game(R.drawable.dots_14, R.drawable.dots_bg, R.raw.chimes, coordinates_14);
		gamesTemplates[14] = new Game(R.drawable.dots_15, R.drawable.dots_bg, R.raw.chimes, coordinates_15);
		gamesTemplates[15] = new Game(R.drawable.dots_16, R.drawable.dots_bg, R.raw.chimes, coordinates_16);

		// Indexed as [game type 0..2][template 0..15][0]; the last dimension holds a single int.
		GAME_START_DOT_INFORMATION     = new int[3][gamesTemplates.length][1];
		GAME_END_DOT_INFORMATION       = new int[3][gamesTemplates.length][1];
			// For each template, a start dot is drawn separately for each of the three game types.
			for (int i = 0; i < gamesTemplates.length; i++) {
			    Random generator = new Random();
				// nextInt(length-1) yields 0..length-2, so the last dot in the list is never a
				// start. For example, coordinates_6 has 6 points and gives a start of 0..4. A
				// template with a single point would make nextInt(0) throw
				// IllegalArgumentException.
				GAME_START_DOT_INFORMATION[0][i][0] = generator.nextInt(gamesTemplates[i].getCoordinates().length-1);
				// The end index is set equal to the start index.
				GAME_END_DOT_INFORMATION[0][i][0] = GAME_START_DOT_INFORMATION[0][i][0];
				Log.v("Random Start Point", "Line 105: Start Point:"+GAME_START_DOT_INFORMATION[0][i][0]+"Size:"+gamesTemplates[i].getCoordinates().length);
				
				GAME_START_DOT_INFORMATION[1][i][0] = generator.nextInt(gamesTemplates[i].getCoordinates().length-1);
				GAME_END_DOT_INFORMATION[1][i][0] = GAME_START_DOT_INFORMATION[1][i][0];
				Log.v("Random Start Point", "Line 105: Start Point:"+GAME_START_DOT_INFORMATION[1][i][0]+"Size:"+gamesTemplates[i].getCoordinates().length);
				
				GAME_START_DOT_INFORMATION[2][i][0] = generator.nextInt(gamesTemplates[i].getCoordinates().length-1);
				GAME_END_DOT_INFORMATION[2][i][0] = GAME_START_DOT_INFORMATION[2][i][0];
				Log.v("Random Start Point", "Line 105: Start Point:"+GAME_START_DOT_INFORMATION[2][i][0]+"Size:"+gamesTemplates[i].getCoordinates().length);
			}
	}

	/**
	 * Draws a new start dot for one game type and template from 0..n-2 (9 points gives 0..7),
	 * and copies it to the end table. It requires initGameTemplates to
	 * have run first, or the arrays are null.
	 */
	static void updateGame(int gameType, int gameNo) {
		Random generator = new Random();
		GAME_START_DOT_INFORMATION[gameType][gameNo][0] =  generator.nextInt(gamesTemplates[gameNo].getCoordinates().length-1);
		GAME_END_DOT_INFORMATION[gameType][gameNo][0] = GAME_START_DOT_INFORMATION[gameType][gameNo][0];
	}

	/** Called when the activity is first created. */
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_dotsmenu);

		// Keeps a reference to the activity for the anonymous listeners, where this refers to the
		// listener itself.
		final ConnectTheDotsActivity activity = this;

		initVars();

		// Runs on every creation of this screen, so templates and start dots are redrawn each time
		// the menu is opened anew.
		initGameTemplates();

		/** Set onClick listeners to the buttons* */
		buttonNumericGame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new Intent is made on every click and stored in the shared field, replacing
				// the previous one.
				intent = new Intent();
				intent.setClass(activity, GameActivity.class);
				// Game type 0 comes from the numeric button; the two other buttons pass 1 and 2.
				intent.putExtra("GAME_TYPE", 0);
				startActivity(intent);
				// The chime plays on this activity's channel 1 after the game activity has been
				// requested.
				playSound(R.raw.chimes);
			}
		});
		buttonCapitalLetterGame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent();
				intent.setClass(activity, GameActivity.class);
				// Game type 1, from the capital-letter button.
				intent.putExtra("GAME_TYPE", 1);
				startActivity(intent);
				playSound(R.raw.chimes);
			}
		});

		buttonSmallLetterGame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent();
				intent.setClass(activity, GameActivity.class);
				// Game type 2, from the small-letter button.
				intent.putExtra("GAME_TYPE", 2);
				startActivity(intent);
				playSound(R.raw.chimes);
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Requests a garbage collection once the activity is torn down.
		System.gc();
		finish();
	}
}
