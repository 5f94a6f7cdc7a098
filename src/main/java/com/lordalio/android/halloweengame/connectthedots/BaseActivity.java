/*
 * Base activity that gives subclasses three separate sound channels and a shared options menu that
 * opens the About screen. Each channel is one MediaPlayer that is reset and reloaded for every
 * sound, so a new sound on a channel cuts off the one playing there. A chained request plays a
 * sound on the first channel and, when it ends, a second sound on the second channel. Any player
 * error stops and resets all three channels. onDestroy releases the players, so nothing may play
 * after it.
 */
package com.lordalio.android.halloweengame.connectthedots;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.lordalio.android.halloweengame.AboutActivity;
import com.lordalio.android.halloweengame.R;

import java.io.IOException;

public class BaseActivity extends Activity {
	/**
	 * Channel 1, which also plays the first half of a chained pair.
	 */
	private final MediaPlayer mp = new MediaPlayer();
	/**
	 * Channel 2, which also plays the second half of a chained pair.
	 */
	private final MediaPlayer mp2 = new MediaPlayer();
	private final MediaPlayer mp3 = new MediaPlayer();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Makes the hardware volume keys adjust the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		initPlayers();
	}
	
	public synchronized void playSound(int soundResourceId) {
		playSound(soundResourceId, null);
	}
	
	public synchronized void playSound2(int soundResourceId) {
		playSound2(soundResourceId, null);
	}
	
	public synchronized void playSound3(int soundResourceId) {
		playSound3(soundResourceId, null);
	}
	

	/**
	 * Chains with no final listener: the first sound plays on channel 1, then the second on
	 * channel 2.
	 */
	public synchronized void playSound(int soundResourceId,
			final int secondSoundResourceId) {
		playSound(soundResourceId, secondSoundResourceId, null);
	}

	public void playSound(int soundResourceId,
			MediaPlayer.OnCompletionListener onCompletionListener) {
		playSound(mp, soundResourceId, onCompletionListener);
	}

	
	protected void playSound2(int soundResourceId,
			MediaPlayer.OnCompletionListener onCompletionListener) {
		playSound(mp2, soundResourceId, onCompletionListener);
	}
	
	protected void playSound3(int soundResourceId,
			MediaPlayer.OnCompletionListener onCompletionListener) {
		playSound(mp3, soundResourceId, onCompletionListener);
	}
	
	private void playSound(MediaPlayer mPlayer, int soundResourceId,
			MediaPlayer.OnCompletionListener onCompletionListener) {
		// try-with-resources closes the descriptor once prepare has returned; MediaPlayer allows
		// closing it as soon as setDataSource returns.
		try (AssetFileDescriptor sound = getResources().openRawResourceFd(
				soundResourceId)) {
			// reset puts the player back to idle, the only state in which setDataSource is legal,
			// whether the last sound is still playing, finished or failed.
			mPlayer.reset();
			mPlayer.setDataSource(sound.getFileDescriptor(),
					sound.getStartOffset(), sound.getLength());
			mPlayer.prepare();
			mPlayer.start();
			// Set after start, so a null here also clears the listener left by the previous sound
			// on this channel.
			mPlayer.setOnCompletionListener(onCompletionListener);
		} catch (IllegalArgumentException e) {
			// A failure on one channel resets all three, not only the player that failed.
			onPlayerException(e);
		} catch (IllegalStateException e) {
			onPlayerException(e);
		} catch (IOException e) {
			onPlayerException(e);
		}
	}

	public void playSound(final int soundResourceId,
			final int secondSoundResourceId,
			final MediaPlayer.OnCompletionListener onCompletionListener) {
		// Example: playSound(a, b, l) plays a on channel 1; when a ends, b plays on channel 2, and
		// l runs when b ends.
		playSound(soundResourceId, new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				playSound2(secondSoundResourceId, onCompletionListener);
			}
		});
	}

	private void initPlayers() {
		// Puts the newly built players in the idle state before first use.
		mp.reset();
		mp2.reset();
		mp3.reset();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// After release the players cannot be reset or reused, so playSound must not be called
		// after onDestroy.
		mp.release();
		mp2.release();
		mp3.release();
	}

	private void onPlayerException(Throwable throwable) {
			releasePlayers();
	}

	private void releasePlayers() {
		releasePlayer(mp);
		releasePlayer(mp2);
		releasePlayer(mp3);
	}

	private void releasePlayer(MediaPlayer mPlayer) {
		if (mPlayer != null) {
			// Stops only a playing player, then reset returns it to idle so the next playSound can
			// reload it.
			if (mPlayer.isPlaying()) {
				mPlayer.stop();
			}
			mPlayer.reset();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		//
		// Inflate the menu from XML.
		//
		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrate for 30 milliseconds
		v.vibrate(30);

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.app_options_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem aItem) {
		// Falls back to the framework handling for any item that applyMenuChoice leaves alone.
		return applyMenuChoice(aItem) || super.onOptionsItemSelected(aItem);
	}

	/**
	 * Handles a selected menu item.
	 */
	private boolean applyMenuChoice(MenuItem aItem) {
		boolean consumed = false;
		//
		// Act of the selected menu item.
		//
		switch (aItem.getItemId()) {
		// Only the About item is handled; any other id leaves consumed false.
		case R.id.about_menu_item:
			// Switch to the About activity.
			Intent intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
			consumed = true;
			break;
		}
		return consumed;
	}
}
