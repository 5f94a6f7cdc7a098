package com.lordalio.android.halloweengame.memorygame;

/**
 * One memory card: the picture it shows when open and the sound it plays when turned over.
 */
public class Card {

	private final int drawableId;
	private final int rawId;

	public Card(int drawableId, int rawId) {
		this.drawableId = drawableId;
		this.rawId = rawId;
	}

	public int getDrawableId() {
		return drawableId;
	}

	public int getRawId() {
		return rawId;
	}
}
