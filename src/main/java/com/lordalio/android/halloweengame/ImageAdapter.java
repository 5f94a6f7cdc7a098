/*
 * Supplies gallery tiles for an array of PromoAd objects. The tile count is the array length, and
 * each position gets a fresh ImageView showing that promo's image, stretched to a pixel size the
 * constructor picks once from the screen size class, with the theme's gallery-item background.
 */
package com.lordalio.android.halloweengame;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class ImageAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Stays 0 when the theme does not define the attribute.
     */
    int mGalleryItemBackground;
    private PromoAd[] mPromos;
    private int imgWidth = 297;
    private int imgHeight = 209;

    public ImageAdapter(Context context, PromoAd[] promos) {
        mContext = context;
        mPromos = promos;

        // The TypedArray must be recycled once the value has been read.
        TypedArray attr = mContext.obtainStyledAttributes(R.styleable.PromoGallery);
        mGalleryItemBackground = attr.getResourceId(R.styleable.PromoGallery_android_galleryItemBackground, 0);
        attr.recycle();
        
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        // The mask isolates the size bits, so an extra-large screen gets 540 by 360 tiles instead
        // of the 297 by 209 default.
        if ((screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
        	imgWidth = 540;
        	imgHeight = 360;
        }
    }

    @Override
    public int getCount() {
        return mPromos.length;
    }

    /**
     * Returns the position itself, not the PromoAd.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so each call builds a new view.
        ImageView imageView = new ImageView(mContext);

        imageView.setImageResource(mPromos[position].getImgResId());
        Gallery.LayoutParams lp = new Gallery.LayoutParams(imgWidth, imgHeight);
        imageView.setLayoutParams(lp);
        // FIT_XY fills the tile exactly and ignores the image's aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setBackgroundResource(mGalleryItemBackground);

        return imageView;
    }

}
