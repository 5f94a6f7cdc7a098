/*
 * Holds process-wide static data for the game: store link prefixes and build flags, one shared
 * MediaPlayer, the card decks handed to the memory-game screens, and the raw sound ids for spoken
 * praise and encouragement. Every field is static final, so each array is built once when the
 * class loads and the same instance is seen by every screen that reads it.
 */
package com.lordalio.android.halloweengame;

import android.app.Application;
import android.media.MediaPlayer;

import com.lordalio.android.halloweengame.memorygame.Card;

public final class App extends Application {

	//debug flag
	public static final boolean DEBUG = false;
	
	/**
	 * Both package names hold the same value, so anything built from either one points at this
	 * same package.
	 */
	public static final String PACKAGENAME = "com.lordalio.android.halloweengame";
	public static final String FULL_VERSION_PACKAGENAME = "com.lordalio.android.halloweengame";
	/**
	 * The space in the publisher name is percent-encoded as %20 so the value can go straight into
	 * a query string.
	 */
	public static final String PUBLISHER = "Sample%20Publisher";
	/**
	 * Each prefix ends where a value is appended: a package name after id=, a publisher after
	 * pub:, or a package after p=.
	 */
	public static final String GOOGLE_PLAY_PREFIX = "market://details?id=";
	public static final String GOOGLE_PLAY_PUBLISHER_PREFIX = "market://search?q=pub:";
	public static final String AMAZON_PREFIX = "http://www.amazon.com/gp/mas/dl/android?p=";
	
	/**
	 * These flags are compile-time constants, so any branch that tests them is fixed when the code
	 * is built.
	 */
	public static final boolean IS_LITE = false;
	public static final boolean IS_AMAZON_APPSTORE = false;
	public static final boolean TRIAL = false;
	
	/**
	 * MenuActivity starts its static player from this instance.
	 */
	public static final MediaPlayer mp = new MediaPlayer();
	

	/**
	 * Twenty-six cards, each pairing a drawable with its own raw sound resource.
	 */
	public static final Card[] jungle = { new Card(R.drawable.p_a, R.raw.a),
		new Card(R.drawable.p_b, R.raw.b),
		new Card(R.drawable.p_c, R.raw.c),
		new Card(R.drawable.p_d, R.raw.d),
		new Card(R.drawable.p_e, R.raw.e),
		new Card(R.drawable.p_f, R.raw.f),
		new Card(R.drawable.p_g, R.raw.g),
		new Card(R.drawable.p_h, R.raw.h),
		new Card(R.drawable.p_i, R.raw.i),
		new Card(R.drawable.p_j, R.raw.j),
		new Card(R.drawable.p_k, R.raw.k),
		new Card(R.drawable.p_l, R.raw.l),
		new Card(R.drawable.p_m, R.raw.m),
		new Card(R.drawable.p_n, R.raw.n),
		new Card(R.drawable.p_o, R.raw.o),
		new Card(R.drawable.p_p, R.raw.p),
		new Card(R.drawable.p_q, R.raw.q),
		new Card(R.drawable.p_r, R.raw.r),
		new Card(R.drawable.p_s, R.raw.s),
		new Card(R.drawable.p_t, R.raw.t),
		new Card(R.drawable.p_u, R.raw.u),
		new Card(R.drawable.p_v, R.raw.v),
		new Card(R.drawable.p_w, R.raw.w),
		new Card(R.drawable.p_x, R.raw.x),
		new Card(R.drawable.p_y, R.raw.y),
		new Card(R.drawable.p_z, R.raw.z) };
	
	/**
	 * Nine cards with distinct images, all sharing the single owl sound.
	 */
	public static final Card[] penguin = new Card[] {
		new Card(R.drawable.owl_1, R.raw.animals_owl),
		new Card(R.drawable.owl_2, R.raw.animals_owl),
		new Card(R.drawable.owl_3, R.raw.animals_owl),
		new Card(R.drawable.owl_4, R.raw.animals_owl),
		new Card(R.drawable.owl_5, R.raw.animals_owl),
		new Card(R.drawable.owl_6, R.raw.animals_owl),
		new Card(R.drawable.owl_7, R.raw.animals_owl),
		new Card(R.drawable.owl_8, R.raw.animals_owl),
		new Card(R.drawable.owl_9, R.raw.animals_owl)};
	
	/**
	 * Raw ids of the spoken praise clips, held as plain ints rather than Card objects.
	 */
	public static final int mSuccessWords[] = { R.raw.excellent,
			R.raw.fantastic, R.raw.good_work, R.raw.great, R.raw.outstanding, 
			R.raw.thats_correct
			};

	/**
	 * Raw ids of the spoken encouragement clips, kept separate from the praise clips.
	 */
	public static final int mFailureWords[] = { 
			R.raw.keep_on_trying, R.raw.not_quite,
			R.raw.that_is_better_than_ever,
			R.raw.you_are_really_learning_a_lot,
			R.raw.you_get_it, R.raw.you_have_just_about_got_it };
}
