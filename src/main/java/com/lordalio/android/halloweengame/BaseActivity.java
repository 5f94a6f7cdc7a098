package com.lordalio.android.halloweengame;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageButton;

import com.lordalio.android.halloweengame.memorygame.Flip3DAnimation;
import com.lordalio.android.halloweengame.memorygame.SwapViews;

import java.io.IOException;

/**
 * Base for the game screens. It owns two players so that two sounds can play independently:
 * playSound always uses mp and playSound2 always uses mp2.
 */
public class BaseActivity extends Activity {

	private final MediaPlayer mp = new MediaPlayer();
	private final MediaPlayer mp2 = new MediaPlayer();
	/**
	 * For delayed work of the screen's own; whatever is still pending is dropped at onDestroy.
	 */
	protected final Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This makes the hardware volume keys change the music stream, which MediaPlayer plays on
		// by default.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// reset the MediaPlayer instances
		initPlayers();
	}
	
	public synchronized void playSound(int rawId) {
		playSound(rawId, null);
	}
	
	public synchronized void playSound2(int rawId) {
		playSound2(rawId, null);
	}
	
	
	public synchronized void playSound(int rawId, int secondRawId) {
		playSound(rawId, secondRawId, null);
	}
	
	public void playSound(int rawId,
			OnCompletionListener onCompletionListener) {
		playSound(mp, rawId, onCompletionListener);
	}
	
	protected void playSound2(int rawId,
			OnCompletionListener onCompletionListener) {
		playSound(mp2, rawId, onCompletionListener);
	}
	
	/**
	 * The order matters: reset returns the player to Idle, the only state where setDataSource is
	 * allowed, and prepare must finish before start. An unknown rawId throws from
	 * openRawResourceFd, and that is not caught here.
	 */
	private void playSound(MediaPlayer mPlayer, int rawId, OnCompletionListener onCompletionListener) {

		try (AssetFileDescriptor afd = getResources().openRawResourceFd(rawId)) {
			mPlayer.reset();
			mPlayer.setDataSource(afd.getFileDescriptor(),
					afd.getStartOffset(), afd.getLength());
			mPlayer.prepare();
			mPlayer.start();
			mPlayer.setOnCompletionListener(onCompletionListener);

		} catch (IllegalArgumentException e) {
			onPlayerException(e);
		} catch (IllegalStateException e) {
			onPlayerException(e);
		} catch (IOException e) {
			onPlayerException(e);
		}
	}
	
	/**
	 * Plays rawId on mp, then secondRawId on mp2 once the first ends. The caller's listener fires
	 * only after the second sound. The chaining listener stays on mp until the next playSound
	 * replaces it.
	 */
	public void playSound(int rawId, final int secondRawId,
			final OnCompletionListener onCompletionListener) {
	
		playSound(rawId, new OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				playSound2(secondRawId, onCompletionListener);
			}
		});
	}
	
	private void initPlayers() {
		mp.reset();
		mp2.reset();
	}

	/**
	 * Any failure resets both players, so a sound on the other player stops too. The throwable is
	 * dropped.
	 */
	private void onPlayerException(Throwable throwable) {
		releasePlayers();
	}

	private void releasePlayers() {
		releasePlayer(mp);
		releasePlayer(mp2);
	}
	
	/**
	 * Uses reset rather than release, so both players stay usable for the next playSound.
	 */
	private void releasePlayer(MediaPlayer mPlayer) {
		if (mPlayer != null) {
			if (mPlayer.isPlaying()) {
				mPlayer.stop();
			}
			mPlayer.reset();
		}
	}
	
	/**
	 * Setup a new 3D rotation on the given image button.
	 * 
	 * @param isFirstImage
	 *            whether the first image is currently shown
	 * @param visibility
	 *            the visibility to apply when the rotation ends
	 * @param image
	 *            the button to rotate
	 * @param imgRes
	 *            the image resource shown after the rotation
	 * @param start
	 *            the start angle at which the rotation must begin
	 * @param end
	 *            the end angle of the rotation
	 */
	protected void applyRotation(boolean isFirstImage, int visibility, ImageButton image, int imgRes, float start,
			float end) {
		// Find the center of the container
		final float centerX = image.getWidth() / 2.0f;
		// If the button has not been laid out yet, both centers are 0 and the flip pivots on its
		// top-left corner.
		final float centerY = image.getHeight() / 2.0f;

		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		final Flip3DAnimation rotation = new Flip3DAnimation(start, end,
				centerX, centerY);
		rotation.setDuration(500);
		// fillAfter keeps the button at the end angle, edge-on, until DisplayImage acts on it.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayImage(isFirstImage, visibility, image, imgRes));
		image.startAnimation(rotation);
	}
	
	/**
	 * isFirstImage only picks the direction, 0 to 90 or 0 to -90. Both ways end edge-on.
	 */
	public void rotateButton(boolean isFirstImage, ImageButton button, int imgRes, int visibility) {
		if(isFirstImage) {
			applyRotation(isFirstImage, visibility, button, imgRes, 0, 90);
		} else {
			applyRotation(isFirstImage, visibility, button, imgRes, 0, -90);
		}
	}
	
	/**
	 * This class listens for the end of the first half of the animation. It
	 * then posts a new action that effectively swaps the views when the
	 * container is rotated 90 degrees and thus invisible.
	 */
	public final class DisplayImage implements Animation.AnimationListener {
		private boolean mCurrentView;
		ImageButton image;
		int imgRes;
		int visibility;

		public DisplayImage(boolean currentView, int visibility, ImageButton image, int imgRes) {
			mCurrentView = currentView;
			this.image = image;
			this.imgRes = imgRes;
			this.visibility = visibility;
		}
		
        @Override
        public void onAnimationStart(Animation animation) {
        }
        @Override
        public void onAnimationEnd(Animation animation) {
        	// The image is swapped while the button is edge-on, so the change is not seen.
        	image.setImageResource(imgRes);
    		// INVISIBLE hides the button instead of posting SwapViews, which here gets the same
    		// button as both views.
    		if(visibility == View.INVISIBLE) {
    			image.post(new UpdateView(visibility, image));
    		} else {
    			image.post(new SwapViews(mCurrentView, image, image));
    		}
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
	
	/**
	 * This class applies the given visibility to the view.
	 */
	public final class UpdateView implements Runnable {
		private int mVisibility;
		View image;
		
		public UpdateView(int visibility, View image) {
			mVisibility = visibility;
			this.image = image;
		}
		@Override
		public void run() {
			image.setVisibility(mVisibility);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mp.release();
		mp2.release();
		handler.removeCallbacksAndMessages(null);
		System.gc();
	}
}
