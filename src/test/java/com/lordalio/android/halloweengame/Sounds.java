package com.lordalio.android.halloweengame;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the raw sounds that the app's own players are asked for, each known by its place in
 * the packaged resources. With complete set, every sound plays and ends after 100 ms.
 */
public final class Sounds {
	private final List<Long> offsets = new ArrayList<>();

	public Sounds(boolean complete) {
		DataSource.setFileDescriptorTransform((fd, offset) -> {
			offsets.add(offset);
			return "raw:" + offset;
		});
		if (complete) {
			ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		}
	}

	public int count() {
		return offsets.size();
	}

	/** Whether the last sound asked for is one of rawIds. */
	public boolean last(int... rawIds) {
		for (int rawId : rawIds) {
			if (!offsets.isEmpty() && offsets.get(offsets.size() - 1) == RuntimeEnvironment
					.getApplication().getResources().openRawResourceFd(rawId).getStartOffset()) {
				return true;
			}
		}
		return false;
	}
}
