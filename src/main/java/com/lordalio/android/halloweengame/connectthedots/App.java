/*
 * Holds the app's fixed settings as static constants: build flags, which are all false, package
 * and publisher identifiers, related-app ids, store link prefixes, and one MediaPlayer created
 * when the class is first loaded.
 */
package com.lordalio.android.halloweengame.connectthedots;

import android.app.Application;
import android.media.MediaPlayer;

public final class App extends Application {
	public static final boolean DEBUG = false;
	
	public final static String PACKAGENAME = "com.lordalio.android.connectthedots";
	public final static String FULL_VERSION_PACKAGENAME = "com.lordalio.android.connectthedots"; 
	public final static String PUBLISHER = "Example%20Studio";
	
	public static final boolean TRIAL = false;
	
	public static final boolean IS_LITE = false;
	
	public static final String[] promoLinks = { "com.lordalio.android.animalsconnectthedots" };

	/**
	 * Created once per process, when App is first loaded, and shared by anything that reads
	 * App.mp.
	 */
	public static final MediaPlayer mp = new MediaPlayer();

	
	///
	///	Amazon app store
	///
	public static final boolean IS_AMAZON_APPSTORE = false;
	/**
	 * Each store prefix ends just before its query value, so the id or publisher string is
	 * appended directly with no separator.
	 */
	public static final String AMAZON_PREFIX = "http://www.amazon.com/gp/mas/dl/android?p=";
	public static final String GOOGLE_PLAY_PREFIX = "market://details?id=";
	public static final String GOOGLE_PLAY_PUBLISHER_PREFIX = "market://search?q=pub:";

}
