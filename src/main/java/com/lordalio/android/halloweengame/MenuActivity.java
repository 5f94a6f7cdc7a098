/*
 * Main menu: plays an intro clip, loops a monster animation, and opens one of four splash screens,
 * one per button, each click playing a chime. Sounds go through an overridden playSound that
 * creates a new static MediaPlayer for each clip instead of using BaseActivity's two players. The
 * options menu vibrates and offers About. When the menu is destroyed it releases that player and
 * launches RatePromoComboActivity.
 */
package com.lordalio.android.halloweengame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;

public class MenuActivity extends BaseActivity {
	
	/**
	 * Holds the most recently created menu until it is destroyed.
	 */
	private static Activity currentActivity;

	private static final String TAG = "MenuActivity";
	/**
	 * Static, so every MenuActivity instance shares it. It starts as App.mp, and playSound and
	 * onDestroy release whatever it holds.
	 */
	public static MediaPlayer mp = App.mp;
	private AnimationDrawable animation; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Recorded before the layout is set, so it points to the newest menu instance.
		currentActivity = this;
		setContentView(R.layout.activity_menu);
		
		// Twenty-three frames play m1 up to m12 and back down to m1, about 8.3 seconds per cycle,
		// with the last frame held for 2 seconds before the loop restarts.
		animation = new AnimationDrawable();
		animation.addFrame(getResources().getDrawable(R.drawable.m1), 500);
		animation.addFrame(getResources().getDrawable(R.drawable.m2), 200);
		animation.addFrame(getResources().getDrawable(R.drawable.m3), 200);
		animation.addFrame(getResources().getDrawable(R.drawable.m4), 200);
		animation.addFrame(getResources().getDrawable(R.drawable.m5), 400);
		animation.addFrame(getResources().getDrawable(R.drawable.m6), 200);
		animation.addFrame(getResources().getDrawable(R.drawable.m7), 200);
		animation.addFrame(getResources().getDrawable(R.drawable.m8), 200);
		animation.addFrame(getResources().getDrawable(R.drawable.m9), 200);
		animation.addFrame(getResources().getDrawable(R.drawable.m10), 400);
		animation.addFrame(getResources().getDrawable(R.drawable.m11), 400);
		animation.addFrame(getResources().getDrawable(R.drawable.m12), 500);
		animation.addFrame(getResources().getDrawable(R.drawable.m11), 200);   
		animation.addFrame(getResources().getDrawable(R.drawable.m10), 200);
		animation.addFrame(getResources().getDrawable(R.drawable.m9), 200); 
		animation.addFrame(getResources().getDrawable(R.drawable.m8), 500);  
		animation.addFrame(getResources().getDrawable(R.drawable.m7), 200);
		animation.addFrame(getResources().getDrawable(R.drawable.m6), 200);
		animation.addFrame(getResources().getDrawable(R.drawable.m5), 200);
		animation.addFrame(getResources().getDrawable(R.drawable.m4), 200);
		animation.addFrame(getResources().getDrawable(R.drawable.m3), 400);
		animation.addFrame(getResources().getDrawable(R.drawable.m2), 400);
		animation.addFrame(getResources().getDrawable(R.drawable.m1), 2000);
		// Not one-shot, so the cycle repeats until the drawable is stopped.
		animation.setOneShot(false);
        
        ImageView imageAnim = (ImageView) findViewById(R.id.monster_image);
        // Used as the background, so the frames sit behind any image set on the view.
        imageAnim.setBackgroundDrawable(animation);

        // start the animation!
        imageAnim.post(new Starter()); 
	        
        ImageButton owlButton = (ImageButton) findViewById(R.id.owl_button);
        ImageButton puzzleButton = (ImageButton) findViewById(R.id.puzzle_button);
        ImageButton pumpkinButton = (ImageButton) findViewById(R.id.pumpkin_button);
        ImageButton dotsButton = (ImageButton) findViewById(R.id.dots_button);
        
        dotsButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Creating the chime's player first releases the previous one, which cuts off an
				// intro that is still playing.
				playSound(R.raw.chimes);
				Intent dogIntent = new Intent(MenuActivity.this, DogSplashActivity.class);
				startActivity(dogIntent);
			}
		});
        
        puzzleButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playSound(R.raw.chimes);
				Intent puzzleIntent = new Intent(MenuActivity.this, FishSplashActivity.class);
				startActivity(puzzleIntent);
			}
		});
        
        pumpkinButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playSound(R.raw.chimes);
				Intent pumpkinIntent = new Intent(MenuActivity.this, JungleSplashActivity.class);
				startActivity(pumpkinIntent);
			}
		});
        
        owlButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playSound(R.raw.chimes);
				Intent owlIntent = new Intent(MenuActivity.this, PenguinSplashActivity.class);
				startActivity(owlIntent);
			}
		});
        
        playSound(R.raw.bells_intro2);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// provide haptic feedback for the menu show event,
		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrates for 30 milliseconds each time the menu is created.
		vibrator.vibrate(30);
		getMenuInflater().inflate(R.menu.app_options_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Short-circuits, so super only runs for items that applyMenuChoice does not consume.
		return applyMenuChoice(item) || super.onOptionsItemSelected(item);

	}

	/**
	 * Gets called when a menu item is selected. Launches respective action.
	 * 
	 * @param item
	 *            The selected menu item
	 * @return True if one of the defined menu items was selected.
	 */
	private boolean applyMenuChoice(MenuItem item) {
		// Only the About item is handled; every other id returns false.
		boolean consumed;
		switch (item.getItemId()) {
		case R.id.about_menu_item:
			startActivity(new Intent(this, AboutActivity.class));
			consumed = true;
			break;
		default:
			consumed = false;
			break;
		}
		return consumed;
	}
	
	@Override
	public void playSound(int rawId) { 
		if (mp != null) {
			mp.release();
		}
		mp = MediaPlayer.create(this, rawId);
		if (mp != null) {
			mp.start();
		} else {
			Log.e(TAG, "Cannot create media player!");
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleared only when it still points to this instance, so destroying an older menu leaves a
		// newer one's reference in place.
		if (currentActivity == this) {
			currentActivity = null;
		}
		if (mp != null) {
			mp.release();
			// Nulled so that a later playSound does not release the same player a second time.
			mp = null;
		}
		// Runs each time the menu is destroyed, opening the rate and promo screen.
		startActivity(new Intent(this, RatePromoComboActivity.class));
		System.gc();
		finish();
	}
	
	/**
	 * Runs from a post on the image view so that the start happens after the view is attached,
	 * since an AnimationDrawable started during onCreate may not animate.
	 */
	class Starter implements Runnable {
        @Override
        public void run() {
            animation.start();
        }     
    }    

}
