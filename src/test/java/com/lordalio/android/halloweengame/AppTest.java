/*
 * Robolectric tests that drive the app's screens end to end. They cover splash to menu, each menu
 * button through its splash screen to its game, the options menus to the about screen, and the
 * rate and promotion screen with its stored choices. idle advances the main looper's clock so
 * posted delays come due. started reads the next started intent and checks its target class. Both
 * helpers are public and static so other tests can reuse them. Shared preferences carry over
 * between the activities built within one test, so later checks see the effect of earlier clicks.
 */
package com.lordalio.android.halloweengame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordalio.android.halloweengame.connectthedots.ConnectTheDotsActivity;
import com.lordalio.android.halloweengame.kidsshapepuzzle.GameViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTypeface;
import org.robolectric.shadows.ShadowVibrator;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * Runs the main-looper tasks that come due within ms milliseconds of simulated time.
	 */
	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	public static Intent started(Activity from, Class<?> expected) {
		// Each call consumes one recorded intent, so successive calls see successive starts; if
		// nothing was started, the next line fails on null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static void assertLink(Activity from, String uri) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(uri, intent.getDataString());
	}

	/**
	 * Each button, at the size it asks for, lies inside the screen once a ScrollView holding it, if
	 * any, has scrolled to it.
	 */
	private static void assertShownWhole(Activity activity, int... buttons) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		for (int id : buttons) {
			View button = activity.findViewById(id);
			// MeasureSpec.UNSPECIFIED as a whole spec means size 0 with no limit, so the button
			// takes the size it wants.
			button.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			Rect whole = new Rect(0, 0, button.getMeasuredWidth(), button.getMeasuredHeight());
			// With immediate set, any enclosing ScrollView scrolls at once; it gets a copy because
			// the call may change the rectangle.
			button.requestRectangleOnScreen(new Rect(whole), true);
			// Maps the rectangle into content coordinates, taking the scroll offsets into account.
			content.offsetDescendantRectToMyCoords(button, whole);
			assertTrue(whole.toString(), new Rect(0, 0, content.getWidth(), content.getHeight()).contains(whole));
		}
	}

	private static SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE.
		return RuntimeEnvironment.getApplication().getSharedPreferences(RatePromoComboActivity.APPRATER, 0);
	}

	@Test
	public void launcherShowsSplashThenOpensMenuByItsAction() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The launcher activity is resolved from the manifest rather than named, so the manifest
		// entry is tested too.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		assertTrue(splash instanceof SplashActivity);
		// Nothing at 1900 ms but the menu at 2000 ms pins the splash delay between the two.
		idle(1900);
		assertNull(shadowOf(splash).getNextStartedActivity());
		idle(100);
		Intent main = shadowOf(splash).getNextStartedActivity();
		// Resolved through the package manager, since the intent names an action rather than a
		// class.
		assertEquals(MenuActivity.class.getName(),
				main.resolveActivity(app.getPackageManager()).getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void menuAnimatesAndEachButtonChimesAndLeadsThroughItsSplashToItsGame() {
		// Gives every data source a 1000 ms length so the shadow players can load the menu's
		// sounds.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		idle(100);
		AnimationDrawable animation = (AnimationDrawable) menu.findViewById(R.id.monster_image).getBackground();
		assertEquals(23, animation.getNumberOfFrames());
		assertTrue(animation.isRunning());
		// MenuActivity.mp is a static player; before any click it holds the intro sound.
		assertEquals(R.raw.bells_intro2, shadowOf(MenuActivity.mp).getSourceResId());

		int[] buttons = { R.id.dots_button, R.id.puzzle_button, R.id.pumpkin_button, R.id.owl_button };
		assertShownWhole(menu, buttons);
		Class<?>[] splashes = { DogSplashActivity.class, FishSplashActivity.class,
				JungleSplashActivity.class, PenguinSplashActivity.class };
		Class<?>[] games = { ConnectTheDotsActivity.class, GameViewActivity.class,
				JungleActivity.class, PenguinActivity.class };
		// Index i pairs each button with its splash screen and its game.
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			assertEquals(R.raw.chimes, shadowOf(MenuActivity.mp).getSourceResId());
			Intent intent = started(menu, splashes[i]);
			Activity splash = Robolectric.buildActivity(splashes[i].asSubclass(Activity.class), intent)
					.setup().get();
			LinearLayout bg = splash.findViewById(R.id.splash_bg);
			// The caption is taken to be the last child of splash_bg, and its typeface must come
			// from the bundled font asset.
			TextView text = (TextView) bg.getChildAt(bg.getChildCount() - 1);
			ShadowTypeface font = Shadow.extract(text.getTypeface());
			assertEquals("fonts/porky.ttf", font.getFontDescription().getFamilyName());
			// Each game splash starts its game after more than 4900 ms but by 5000 ms, then
			// finishes.
			idle(4900);
			assertNull(shadowOf(splash).getNextStartedActivity());
			idle(100);
			started(splash, games[i]);
			assertTrue(splash.isFinishing());
		}
	}

	@Test
	public void optionsMenusBuzzAndOpenTheOneAboutScreen() {
		for (Class<? extends Activity> screen : new Class[] { MenuActivity.class, ConnectTheDotsActivity.class }) {
			// Reset so that the vibration read below belongs to this screen.
			ShadowVibrator.reset();
			Activity activity = Robolectric.setupActivity(screen);
			RoboMenu menu = new RoboMenu(activity);
			// Creating the options menu itself vibrates for 30 ms.
			assertTrue(activity.onCreateOptionsMenu(menu));
			Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
			assertEquals(30, shadowOf(vibrator).getMilliseconds());
			assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.about_menu_item)));
			Intent intent = started(activity, AboutActivity.class);
			AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
			ViewGroup content = about.findViewById(android.R.id.content);
			// The about screen's content is a single TextView, which is child 0.
			String text = ((TextView) content.getChildAt(0)).getText().toString();
			assertTrue(text.contains(about.getString(R.string.app_name)));
			assertTrue(text.contains(about.getString(R.string.about_text)));
		}
	}

	@Test
	public void leavingTheMenuOpensTheRateScreenWhoseChoicesAreKept() {
		ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
		// Destroying the menu is what starts the rate screen.
		menu.pause().stop().destroy();
		Intent intent = started(menu.get(), RatePromoComboActivity.class);

		RatePromoComboActivity rate = Robolectric.buildActivity(RatePromoComboActivity.class, intent).setup().get();
		assertShownWhole(rate, R.id.rate_now_button, R.id.rate_maybe_later_button, R.id.rate_not_now_button);
		// Maybe-later closes the screen without setting the flag, so the next rate screen stays
		// open.
		rate.findViewById(R.id.rate_maybe_later_button).performClick();
		assertTrue(rate.isFinishing());
		assertFalse(prefs().getBoolean(RatePromoComboActivity.DONTSHOWAGAIN, false));

		rate = Robolectric.setupActivity(RatePromoComboActivity.class);
		assertFalse(rate.isFinishing());
		rate.findViewById(R.id.rate_not_now_button).performClick();
		assertTrue(rate.isFinishing());
		assertTrue(prefs().getBoolean(RatePromoComboActivity.DONTSHOWAGAIN, false));
		// Once the flag is set, a new rate screen finishes during setup.
		assertTrue(Robolectric.setupActivity(RatePromoComboActivity.class).isFinishing());

		// Clearing the preferences gives the rate-now path a fresh start.
		prefs().edit().clear().commit();
		rate = Robolectric.setupActivity(RatePromoComboActivity.class);
		rate.findViewById(R.id.rate_now_button).performClick();
		assertLink(rate, "market://details?id=com.lordalio.android.halloweengame");
		assertTrue(prefs().getBoolean(RatePromoComboActivity.DONTSHOWAGAIN, false));
		assertTrue(rate.isFinishing());
	}

	@Test
	public void crossPromotionCaptionsAndLinksFollowTheGallery() {
		// A first-launch time one day ahead makes the screen show its promotion buttons rather
		// than the rate choices.
		prefs().edit().putLong(RatePromoComboActivity.DATE_FIRSTLAUNCH,
				System.currentTimeMillis() + 24 * 60 * 60 * 1000).commit();
		RatePromoComboActivity promo = Robolectric.setupActivity(RatePromoComboActivity.class);
		idle(100);
		assertShownWhole(promo, R.id.buy_full_version_button, R.id.our_other_apps_button, R.id.rate_button,
				R.id.not_now_button);
		PromoAd[] promos = RatePromoComboActivity.promos;
		Gallery gallery = promo.findViewById(R.id.galleryPromo);
		// The gallery offers 38 entries.
		assertEquals(38, gallery.getAdapter().getCount());
		assertNotNull(gallery.getSelectedView().getBackground());
		int selected = gallery.getSelectedItemPosition();
		TextView caption = promo.findViewById(R.id.txtPromo);
		assertEquals(promo.getString(promos[selected].getTxtResId()), caption.getText().toString());
		caption.performClick();
		assertLink(promo, "market://details?id=" + promo.getString(promos[selected].getPkgNameResId()));

		// Wraps to the first promo after the last one.
		int other = (selected + 1) % promos.length;
		// Clicking a gallery item shows its caption as a toast and opens its store page.
		gallery.performItemClick(null, other, other);
		assertEquals(promo.getString(promos[other].getTxtResId()), ShadowToast.getTextOfLatestToast());
		assertLink(promo, "market://details?id=" + promo.getString(promos[other].getPkgNameResId()));

		promo.findViewById(R.id.buy_full_version_button).performClick();
		assertLink(promo, "market://details?id=com.lordalio.android.halloweengame");
		promo.findViewById(R.id.our_other_apps_button).performClick();
		assertLink(promo, "market://search?q=pub:ExampleStudio");
		promo.findViewById(R.id.not_now_button).performClick();
		assertTrue(promo.isFinishing());
		// Even after the screen is finishing, the rate button switches the same activity to the
		// rate layout.
		promo.findViewById(R.id.rate_button).performClick();
		assertNotNull(promo.findViewById(R.id.rate_now_button));
	}
}
