/*
 * Decides on each start whether to show a rating prompt or a cross-promotion screen, counting
 * launches and the first-launch time in the "apprater" shared preferences. onCreate loads the app
 * title and the prefs, then app_launched bumps the counter through incrementCounter and picks
 * showRate or showCrossPromo. The rate screen can set a don't-show flag that onCreate checks on
 * later starts. The promo screen fills a gallery from the static promos table and keeps the
 * selected position in promoIndex, so a caption click opens the same app. Each promo-screen button
 * that opens the store first plays a short sound through playSound.
 */
package com.lordalio.android.halloweengame;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

public class RatePromoComboActivity extends Activity implements OnClickListener{
	
    /**
     * Log tag, used only by playSound's error message.
     */
    private final static String TAG = "AboutActivity";	
    /**
     * Asset path of the typeface that initTextView applies to the promo caption.
     */
    private final static String FONT = "fonts/porky.ttf";
    
	/**
	 * Static, so it holds the latest player; each playSound call replaces it with a new instance,
	 * and earlier players are released only by their own completion listeners.
	 */
	public static MediaPlayer mp;
    /*
     *  Promotion variables
     */	
    private static int TEXTSIZE = 27;
    /**
     * Position of the gallery item last reported as selected. Being static, it is shared by all
     * instances of this activity and keeps its value across launches in the same process.
     */
    private static int promoIndex = 0;
    
	/**
	 * Array order defines gallery positions: gallery position n reads promos[n] for its caption
	 * and link. There are 38 entries, so the random start index chosen in showCrossPromo falls in
	 * 0..37. Constructor order is image, caption text, link string.
	 */
	public static PromoAd[] promos = {
		new PromoAd(R.drawable.abc_promo, R.string.abc_promo, R.string.abc_promo_link),
		new PromoAd(R.drawable.phonics_promo, R.string.phonics_promo, R.string.phonics_promo_link),
		new PromoAd(R.drawable.preschoollearning_promo, R.string.preschoollearning_promo, R.string.preschoollearning_promo_link),
		new PromoAd(R.drawable.preschoolpractice_promo, R.string.preschoolpractice_promo, R.string.preschoolpractice_promo_link),
		new PromoAd(R.drawable.preschoolquiz_promo, R.string.preschoolquiz_promo, R.string.preschoolquiz_promo_link),
		new PromoAd(R.drawable.abcgame_promo, R.string.abcgame_promo, R.string.abcgame_promo_link),
		new PromoAd(R.drawable.essentials_promo, R.string.essentials_promo, R.string.essentials_promo_link),
		new PromoAd(R.drawable.learninnumbers_promo, R.string.learninnumbers_promo, R.string.learninnumbers_promo_link),
		new PromoAd(R.drawable.math_promo, R.string.math_promo, R.string.math_promo_link),
		new PromoAd(R.drawable.kidsbasicscolors_promo, R.string.kidsbasicscolors_promo, R.string.kidsbasicscolors_promo_link),
		new PromoAd(R.drawable.kidsbasicsshapes_promo, R.string.kidsbasicsshapes_promo, R.string.kidsbasicsshapes_promo_link),
		new PromoAd(R.drawable.kidsbasicsopposite_promo, R.string.kidsbasicsopposite_promo, R.string.kidsbasicsopposite_promo_link),
		new PromoAd(R.drawable.kidsbasicspatterns_promo, R.string.kidsbasicspatterns_promo, R.string.kidsbasicspatterns_promo_link),
		new PromoAd(R.drawable.coloringbook_promo, R.string.coloringbook_promo, R.string.coloringbook_promo_link),
		new PromoAd(R.drawable.plus_promo, R.string.plus_promo, R.string.plus_promo_link),
		new PromoAd(R.drawable.connectdots_promo, R.string.connectdots_promo, R.string.connectdots_promo_link),
		new PromoAd(R.drawable.animalsmemory_promo, R.string.animalsmemory_promo, R.string.animalsmemory_promo_link),
		new PromoAd(R.drawable.slidingpuzzle_promo, R.string.slidingpuzzle_promo, R.string.slidingpuzzle_promo_link),
		new PromoAd(R.drawable.preschoolmemgame_promo, R.string.preschoolmemgame_promo, R.string.preschoolmemgame_promo_link),
		new PromoAd(R.drawable.puzzlegame_promo, R.string.puzzlegame_promo, R.string.puzzlegame_promo_link),
		new PromoAd(R.drawable.numbersmem_promo, R.string.numbersmem_promo, R.string.numbersmem_promo_link),
		new PromoAd(R.drawable.animalsslidingpuzzle_promo, R.string.animalsslidingpuzzle_promo, R.string.animalsslidingpuzzle_promo_link),
		new PromoAd(R.drawable.kidspuzzlegame_promo, R.string.kidspuzzlegame_promo, R.string.kidspuzzlegame_promo_link),
		new PromoAd(R.drawable.christmasgame_promo, R.string.christmasgame_promo, R.string.christmasgame_promo_link),
		new PromoAd(R.drawable.animalsflashcards_promo, R.string.animalsflashcards_promo, R.string.animalsflashcards_promo_link),
		new PromoAd(R.drawable.halloweenmem_promo, R.string.halloweenmem_promo, R.string.halloweenmem_promo_link),
		new PromoAd(R.drawable.halloweenpuzzle_promo, R.string.halloweenpuzzle_promo, R.string.halloweenpuzzle_promo_link),
		new PromoAd(R.drawable.honeybee_learning_numbers_promo, R.string.honeybee_learning_numbers_promo, R.string.honeybee_learning_numbers_promo_link),
		new PromoAd(R.drawable.honeybee_learning_math_promo, R.string.honeybee_learning_math_promo, R.string.honeybee_learning_math_promo_link),
		new PromoAd(R.drawable.honeybee_learning_letters_promo, R.string.honeybee_learning_letters_promo, R.string.honeybee_learning_letters_promo_link),
		new PromoAd(R.drawable.honeybee_painting_promo, R.string.honeybee_painting_promo, R.string.honeybee_painting_promo_link),
		new PromoAd(R.drawable.honeybee_kids_coloring_promo, R.string.honeybee_kids_coloring_promo, R.string.honeybee_kids_coloring_promo_link),
		new PromoAd(R.drawable.honeybee_animals_dots_promo, R.string.honeybee_animals_dots_promo, R.string.honeybee_animals_dots_promo_link),
		new PromoAd(R.drawable.honeybee_kids_puzzle_game_promo, R.string.honeybee_kids_puzzle_game_promo, R.string.honeybee_kids_puzzle_game_promo_link),
		new PromoAd(R.drawable.honeybee_kids_dots_promo, R.string.honeybee_kids_dots_promo, R.string.honeybee_kids_dots_promo_link),
		new PromoAd(R.drawable.honeybee_kids_shape_puzzle_promo, R.string.honeybee_kids_shape_puzzle_promo, R.string.honeybee_kids_shape_puzzle_promo_link),
		new PromoAd(R.drawable.honeybee_memory_game_promo, R.string.honeybee_memory_game_promo, R.string.honeybee_memory_game_promo_link),
		new PromoAd(R.drawable.honeybee_animals_coloring_promo, R.string.honeybee_animals_coloring_promo, R.string.honeybee_animals_coloring_promo_link)
	};
	
	/**
	 * The name of the package of the paid version of the app to link to
	 */
	public static final String FULL_VERSION_PACKAGENAME = "com.lordalio.android.halloweengame";
	
	/**
	 * The prefix for a Google Play link;
	 * the package name is appended after this.
	 */
	public static final String GOOGLE_PLAY_PREFIX = "market://details?id=";
	
	/**
	 * The publisher name from Google Play
	 */
	public static final String PUBLISHER = "ExampleStudio";
	
	/**
	 * The prefix for links within the Google Play app to list other
	 * apps from a publisher.
	 */
	public static final String GOOGLE_PLAY_PUBLISHER_PREFIX = "market://search?q=pub:";
	
	/**
	 * The prefix for a link to an app in Amazon store
	 */
	public static final String AMAZON_PREFIX = "http://www.amazon.com/gp/mas/dl/android?p=";
	
	/**
	 * The app's package name.
	 */
	public static final String PACKAGENAME = "com.lordalio.android.halloweengame";

	/**
	 * Whether this build is the lite version of the app
	 */
	public static final boolean IS_LITE = true;
	
	/**
	 * Whether this build is distributed through the Amazon Appstore
	 */
	public static final boolean IS_AMAZON_APPSTORE = false;
	
	
    /**
     * Name of shared prefs file for app rater
     */
    public static final String APPRATER = "apprater"; 
    
    /**
     * Key for shared prefs holding the launch count
     */
    public  static final String LAUNCH_COUNT = "launch_count"; 
    
    /**
     * Key for shared prefs holding the date of first launch
     */
    public  static final String DATE_FIRSTLAUNCH = "date_firstlaunch"; 
    
    /**
     * Key for shared prefs to not show rate dialog again
     */
    public  static final String DONTSHOWAGAIN = "dontshowagain"; 
    
    /**
     * Number of launches to wait before prompting
     */
    private  static final int LAUNCHES_UNTIL_PROMPT = 0;
    
    /**
     * Number of days to wait before prompting
     */
    private  static final int DAYS_UNTIL_PROMPT = 0;
    
    /**
     * SharedPrefs
     */
    private SharedPreferences prefs;
    /**
     * Editor shared by incrementCounter and the rate-screen buttons; it is created in onCreate
     * before app_launched, so every later use finds it set.
     */
    private SharedPreferences.Editor editor; 
    /**
     * Filled from the "app_name" string resource on each onCreate and used in the rate screen's
     * title.
     */
    private static String APP_TITLE; 
    
  	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Resources appR = this.getResources();
		// Looks up the resource id by name at run time within this package, then converts the
		// resolved text to a String.
		APP_TITLE = appR.getText(appR.getIdentifier("app_name", "string", getPackageName()) ).toString();

		// The same "apprater" file holds the launch count, the first-launch time and the
		// don't-show flag.
		prefs = getSharedPreferences(APPRATER, MODE_PRIVATE);
        // The flag is true once the user has pressed either rate now or not now on the rate
        // screen.
        if (prefs.getBoolean(DONTSHOWAGAIN, false)) { 
            finish();
        }
        editor = prefs.edit();
        
    	app_launched();
    }
  	
    
  	/**
  	 * Chooses the screen for this start from the updated launch count and the stored first-launch
  	 * time.
  	 */
  	private void app_launched() {
  		long[] arr = incrementCounter();
  		long launch_count = arr[0];
  		long date_firstLaunch = arr[1]; 
  		// With LAUNCHES_UNTIL_PROMPT and DAYS_UNTIL_PROMPT both 0, the count, at least 1 after
  		// incrementing, always passes, and the time test reduces to now >= first launch. The rate
  		// screen therefore shows unless the clock reads earlier than the stored first-launch time.
  		// Example: on the first run the count is 1 and the first launch equals now, so showRate is
  		// chosen.
  		if (launch_count >= LAUNCHES_UNTIL_PROMPT && System.currentTimeMillis() >= date_firstLaunch + 
  				(DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
  			showRate();
  		} else {
  			showCrossPromo();
  		}
  	}
  	
    /**
     * Increments the stored launch count, records the first-launch time once, commits both in one
     * synchronous write and returns them as {count, firstLaunch}; callers read index 0 as the
     * count and index 1 as the time.
     */
    private long[] incrementCounter() {
    	long launch_count = prefs.getLong(LAUNCH_COUNT, 0);
        launch_count++; 
        editor.putLong(LAUNCH_COUNT, launch_count);
        // get date of first launch 
        long date_firstLaunch = prefs.getLong(DATE_FIRSTLAUNCH, 0); 
        // 0 is the default for a missing key, so it marks a first run; the time saved here is
        // reused unchanged on later runs.
        if (date_firstLaunch == 0) { 
            date_firstLaunch = System.currentTimeMillis(); 
            editor.putLong(DATE_FIRSTLAUNCH, date_firstLaunch); 
        } 
        editor.commit();
        return new long[] {launch_count, date_firstLaunch}; 
    }
    
    private void showRate(){
    	// Replaces the whole content view, so when this is reached from the promo screen's rate
    	// button, the promo views are dropped.
    	setContentView(R.layout.activity_rate);
    	
    	ImageButton rateNowButton = (ImageButton) findViewById(R.id.rate_now_button);
    	ImageButton rateLaterButton = (ImageButton) findViewById(R.id.rate_maybe_later_button);
    	ImageButton rateNotNowButton = (ImageButton) findViewById(R.id.rate_not_now_button);
		LinearLayout rateCheckBox = (LinearLayout) findViewById(R.id.rate_not_now_layout);

		// The not-now checkbox layout is hidden; the not-now button below sets the flag directly
		// instead.
		rateCheckBox.setVisibility(LinearLayout.GONE);

		this.setTitle("Rate " + APP_TITLE);
		
    	rateNowButton.setOnClickListener(new OnClickListener() { 
            public void onClick(View v) { 
    	    // Opens this app's own store page, then commits the flag so onCreate closes the
    	    // activity on later starts.
    	    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_PLAY_PREFIX+PACKAGENAME))); 

                editor.putBoolean(DONTSHOWAGAIN, true); 
                editor.commit(); 
                finish(); 
            } 
        }); 
    	
    	rateLaterButton.setOnClickListener(new OnClickListener() { 
            public void onClick(View v) { 
                // Closes without touching prefs, so the next launch counts up and prompts again.
                finish(); 
            } 
        }); 
    	
    	rateNotNowButton.setOnClickListener(new OnClickListener() { 
            public void onClick(View v) { 
                if (editor != null) {
                	editor.putBoolean(DONTSHOWAGAIN, true); 
                	editor.commit(); 
                } 
                finish(); 
            } 
        }); 
    }
    
    private void showCrossPromo(){
    	setContentView(R.layout.activity_crosspromotion);
    	
    	// Routes the hardware volume keys to the music stream while this screen is shown.
    	setVolumeControlStream(AudioManager.STREAM_MUSIC);

    	ImageButton buyFullVersionButton = (ImageButton) findViewById(R.id.buy_full_version_button);
    	ImageButton ourOtherAppsButton = (ImageButton) findViewById(R.id.our_other_apps_button);
    	ImageButton notNowButton = (ImageButton) findViewById(R.id.not_now_button);
    	ImageButton rateButton = (ImageButton) findViewById(R.id.rate_button);
    	
        // On extra-large screens the static TEXTSIZE becomes 50 dp converted to pixels for this
        // display, for example 100 at a density of 2.0; otherwise it stays 27. Because the field
        // is static, the new value persists for later instances.
        if ( ( getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) == Configuration.SCREENLAYOUT_SIZE_XLARGE){
        	TEXTSIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, getResources().getDisplayMetrics());
        } 
        
		// Declared final so the selection and click listeners below can refer to it.
		final TextView promoText = initTextView((TextView)findViewById(R.id.txtPromo),  TEXTSIZE, FONT);
    	
		Gallery promoGallery = (Gallery) findViewById(R.id.galleryPromo);
        // The adapter receives the same promos array, so gallery positions line up with the
        // indexes used by the listeners.
        promoGallery.setAdapter(new ImageAdapter(this, promos));
    	
        /**
         * RATE NOW button
         */
    	rateButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				playSound(R.raw.correct);
				showRate();
			} 
		});
    	
   		/**
   		 * Promotion gallery
   		 */
   		promoGallery.setOnItemClickListener(new OnItemClickListener() {
   			public void onItemClick(AdapterView parent, View v, int position, long id) {
   				// Shows the entry's caption as a toast, then opens the store page for the package
   				// name held in the entry's link string.
   				Toast.makeText(getBaseContext(), promos[position].getTxtResId(), Toast.LENGTH_SHORT).show();
   				playSound(R.raw.correct);

   				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_PLAY_PREFIX + getLinkUrl(promos[position].getPkgNameResId()))));
   			}
        });

   		/**
   		 * Promotion gallery change item
   		 */
    	promoGallery.setOnItemSelectedListener (new OnItemSelectedListener(){
    		public void onItemSelected (AdapterView<?> parent, View view, int position, long id){
    			// Recorded for the caption click listener, which has no position of its own.
    			promoIndex = position;
    			promoText.setText(RatePromoComboActivity.promos[position].getTxtResId());
    		}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
    	});
    	
    	/**
         * Promotion title
         */
    	promoText.setOnClickListener(new OnClickListener() { 
            public void onClick(View v) { 
            	playSound(R.raw.correct);
            	
       			// Uses promoIndex, so the caption opens whichever app was last selected in the
       			// gallery.
       			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_PLAY_PREFIX + getLinkUrl(promos[promoIndex].getPkgNameResId()))));
            } 
    	});
    	
		// Forced visible here whatever the layout declares.
		buyFullVersionButton.setVisibility(ImageButton.VISIBLE);

		/**
		 * BUY PRO button
		 */
		buyFullVersionButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				playSound(R.raw.correct);
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_PLAY_PREFIX + FULL_VERSION_PACKAGENAME)));
			} 
		}); 
		
		
		/**
		 * CHECK MORE GREAT APPS button
		 */
		ourOtherAppsButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				playSound(R.raw.correct);
				// Opens the store search listing all apps by PUBLISHER.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_PLAY_PUBLISHER_PREFIX + PUBLISHER)));
			} 
		});
    
		/**
		 * NOT NOW button
		 */

		notNowButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				finish();
			} 
		});
		
		Random r = new Random();
		// Picks a random start item; for example, nextInt(38) returning 5 selects promos[5]. Once
		// the selection listener reports that position, it fills promoText and promoIndex, which
		// otherwise start without a caption and at 0.
		promoGallery.setSelection(r.nextInt(promos.length), true);
    }

	/**
	 * Resolves a string resource id to its text; the result is the package name appended to the
	 * store prefix.
	 */
	private String getLinkUrl(int lnkResId){
        return getString(lnkResId);
    }
	
    /**
     * Sets the size in the TextView's default scaled-pixel unit and loads the typeface from the
     * asset path on each call. It returns the same view, so the call can wrap findViewById.
     */
    private TextView initTextView(TextView tv, int textSize, String path) {
        tv.setTextSize(textSize);
        Typeface myTypeface = Typeface.createFromAsset(this.getAssets(), path);
        tv.setTypeface(myTypeface);
 
        return tv;
    }
    
    @Override
    public void onClick(View src) {
        // Activity-level click handler: it closes the screen for any view that has this activity
        // as its listener.
        finish();
    }
   
	public void playSound(int soundId) {
		mp = MediaPlayer.create(this, soundId);
		// MediaPlayer.create returns null when it cannot prepare the resource; in that case
		// nothing plays and an error is logged.
		if (mp != null) {
			mp.start();
			// Each player releases itself when its sound ends. The listener's parameter shadows
			// the static field, so it releases the player that finished even if mp has since been
			// replaced.
			mp.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
		 } else {
			 Log.e(TAG, "Cannot create media player!");
		 }
	}

}
