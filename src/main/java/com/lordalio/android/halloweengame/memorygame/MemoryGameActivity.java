package com.lordalio.android.halloweengame.memorygame;

import android.media.MediaPlayer.OnCompletionListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lordalio.android.halloweengame.App;
import com.lordalio.android.halloweengame.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Memory game: pairs of closed cards in a grid. Two open cards of the same Card stay as the score
 * picture; any other two close again. When every pair is found a new game is dealt.
 */
public class MemoryGameActivity extends BaseActivity implements OnClickListener {

	/**
	 * How long two open cards stay before they turn to the score picture or close again.
	 */
	private static final int PAUSE = 1500;

	/**
	 * The grid's container, set by the subclass before initializeGame.
	 */
	protected LinearLayout mLayout;

	private final Random mRandom = new Random();
	private final List<ImageButton> mButtons = new ArrayList<ImageButton>();
	private final List<ImageButton> mMatched = new ArrayList<ImageButton>();
	private ImageButton mFirst;
	private ImageButton mSecond;

	private int mColumns;
	private int mRows;
	private Card[] mCards;
	private int mScoreDrawable;
	private int mClosedDrawable;
	private OnCompletionListener mOnGameEnd;

	/**
	 * Deals rows x columns closed cards into mLayout: half as many cards picked at random from
	 * cards, each twice, shuffled. onGameEnd is handed to the sound that ends a game; null means
	 * nothing follows it.
	 */
	protected void initializeGame(int columns, int rows, Card[] cards, int scoreDrawable,
			int closedDrawable, OnCompletionListener onGameEnd) {
		mColumns = columns;
		mRows = rows;
		mCards = cards;
		mScoreDrawable = scoreDrawable;
		mClosedDrawable = closedDrawable;
		mOnGameEnd = onGameEnd;

		List<Card> picked = new ArrayList<Card>(Arrays.asList(cards));
		Collections.shuffle(picked, mRandom);
		List<Card> deck = new ArrayList<Card>();
		for (Card card : picked.subList(0, rows * columns / 2)) {
			deck.add(card);
			deck.add(card);
		}
		Collections.shuffle(deck, mRandom);

		mLayout.removeAllViews();
		mButtons.clear();
		mMatched.clear();
		mFirst = null;
		mSecond = null;
		for (int r = 0; r < rows; r++) {
			LinearLayout row = new LinearLayout(this);
			mLayout.addView(row, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
			for (int c = 0; c < columns; c++) {
				ImageButton button = new ImageButton(this);
				button.setImageResource(closedDrawable);
				button.setScaleType(ImageView.ScaleType.FIT_CENTER);
				button.setTag(deck.get(r * columns + c));
				button.setOnClickListener(this);
				row.addView(button, new LinearLayout.LayoutParams(
						0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
				mButtons.add(button);
			}
		}
	}

	@Override
	public void onClick(View v) {
		ImageButton button = (ImageButton) v;
		if (mSecond != null || button == mFirst || mMatched.contains(button)) {
			return;
		}
		Card card = (Card) button.getTag();
		rotateButton(true, button, card.getDrawableId(), View.VISIBLE);
		if (mFirst == null) {
			mFirst = button;
			playSound(card.getRawId());
			return;
		}
		mSecond = button;
		if (mFirst.getTag() != card) {
			playSound(card.getRawId(), randomClip(App.mFailureWords));
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					rotateButton(false, mFirst, mClosedDrawable, View.VISIBLE);
					rotateButton(false, mSecond, mClosedDrawable, View.VISIBLE);
					mFirst = null;
					mSecond = null;
				}
			}, PAUSE);
			return;
		}
		mMatched.add(mFirst);
		mMatched.add(mSecond);
		final boolean gameOver = mMatched.size() == mButtons.size();
		playSound(card.getRawId(), randomClip(App.mSuccessWords), gameOver ? mOnGameEnd : null);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				rotateButton(true, mFirst, mScoreDrawable, View.VISIBLE);
				rotateButton(true, mSecond, mScoreDrawable, View.VISIBLE);
				if (gameOver) {
					endGame();
				} else {
					mFirst = null;
					mSecond = null;
				}
			}
		}, PAUSE);
	}

	/**
	 * Flips every card away, then deals a new game with the same arguments.
	 */
	private void endGame() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				for (ImageButton button : mButtons) {
					rotateButton(false, button, mScoreDrawable, View.INVISIBLE);
				}
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						initializeGame(mColumns, mRows, mCards, mScoreDrawable, mClosedDrawable,
								mOnGameEnd);
					}
				}, PAUSE);
			}
		}, PAUSE);
	}

	private int randomClip(int[] clips) {
		return clips[mRandom.nextInt(clips.length)];
	}
}
