/*
 * Describes one dot-picture template: picture and background resource ids, a sound id and the dot
 * positions. The constructor stores the caller's coordinate array as the live array and keeps a
 * cloned copy as the unscaled source. scalePictureAndPoints decodes the picture at a given scale
 * and writes scaled points into the live array only once. recycleGame frees the bitmap and allows
 * scaling again.
 */
package com.lordalio.android.halloweengame.connectthedots;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;

import com.lordalio.android.tools.Scaling;

/**
 * This class represents template for the description of picture to draw.
 *
 */
public class Game {
		private int pictureId;
		private int bgPictureId;
		/**
		 * @uml.property  name="picture"
		 */
		private Bitmap picture;
		/**
		 * @uml.property  name="coordinates"
		 */
		protected Point[] coordinates; 	
		/**
		 * The points as given, which every scaling starts from.
		 */
		private Point[] unscaledCoordinates;
		/**
		 * Not set by the constructor, so it stays 0 until setGameType is called.
		 */
		private int gameType;
		/**
		 * @uml.property  name="soundId"
		 */
		private int soundId;
		/**
		 * Guards against scaling twice, so the picture is decoded once until recycleGame.
		 */
		private boolean isTheGameScaled;
		
		public Game(int pictureId, int bgPictureId, int soundId, Point[] coordinates) {
			setPictureId(pictureId);
			setBgPictureId(bgPictureId);
			setSoundId(soundId);
			setCoordinates(coordinates);
			this.isTheGameScaled = false;			
		}		

		public void scalePictureAndPoints(Context context, float scale) {
			// While the template is scaled, a call with a different factor is ignored; recycleGame
			// must run first.
			if(!this.isTheGameScaled)
			{
				this.picture = Scaling.scalePicture(context, getPictureId(), scale);			
				final int coordinateSize = getCoordinates().length;
				Point p;
				for (int i = 0; i < coordinateSize; i++) {
					// Always scales from the unscaled copy, so repeated recycle and scale cycles
					// do not compound the factor.
					p = Scaling.scale(unscaledCoordinates[i],scale);				
					setCoordinate(i,p);
				}
				this.isTheGameScaled = true;
			}			
		}
		
		public void recycleGame()
		{
		    Log.e("GAME", toString()+" picture is being recycled.");			
			// The flag is cleared only when a bitmap exists; with no picture the call only logs.
			if(picture!=null)
			{
				picture.recycle();
				picture = null;
				System.gc();
				isTheGameScaled=false;
			}			
		}
		/**
		 * @return
		 * @uml.property  name="coordinates"
		 */
		public Point[] getCoordinates() {
			return coordinates;
		}	
		/**
		 * @param pictureCoordinates
		 * @uml.property  name="coordinates"
		 */
		public void setCoordinates(Point[] pictureCoordinates) {
			// The live array is the caller's own array, so scaling overwrites the points in the
			// array that was passed in. The clone copies only the array, which keeps setCoordinate
			// from changing the unscaled copy.
			this.coordinates = pictureCoordinates;
			this.unscaledCoordinates = pictureCoordinates.clone();
		}

		public int getPictureId() {
			return pictureId;
		}

		private void setPictureId(int pictureId) {
			this.pictureId = pictureId;
		}

		public int getGameType() {
			return gameType;
		}

		public void setGameType(int gameType) {
			this.gameType = gameType;
		}
		
		public Point getPoint(int coordinateNumber){
			// No bounds check: an index below 0 or at least getLength() throws
			// ArrayIndexOutOfBoundsException.
			return coordinates[coordinateNumber];
		}	
		
		public Point getMainPictureCoordinate() {
			// Returns a new point at the origin on every call.
			return new Point(0, 0);
		}	
		
		public void setCoordinate(int coordinateNumber, Point point) {
			coordinates[coordinateNumber] = point;
		}
	/**
	 * @return
	 * @uml.property  name="picture"
	 */
	public Bitmap getMainPicture() {
			return picture;
		}

		public int getLength() {
			// Counts the live coordinates, which always has the same length as the unscaled copy.
			return getCoordinates().length;
		}

	public int getBgPictureId() {
		return bgPictureId;
	}

	public void setBgPictureId(int bgPictureId) {
		this.bgPictureId = bgPictureId;
	}

	/**
	 * 
	 * @uml.property  name="soundId"
	 */
	public int getSoundId() {
		return soundId;
	}

	/**
	 * 
	 * @uml.property  name="soundId"
	 */
	public void setSoundId(int soundId) {
		this.soundId = soundId;
	}

}
