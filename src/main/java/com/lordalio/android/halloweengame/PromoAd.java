/*
 * Plain holder for one promotion's image, caption and store-link string resource ids.
 * RatePromoComboActivity builds its promos table from these and turns the link id into a store
 * address.
 */
package com.lordalio.android.halloweengame;

public class PromoAd {

	private int pkgNameResId;
	private int imgResId;
	private int txtResId;
	
	public PromoAd(int imgResId, int txtResId, int pkgNameResId){
		this.imgResId = imgResId;
		this.txtResId = txtResId;
		this.pkgNameResId = pkgNameResId;
	}
	
	public int getPkgNameResId() {
		return pkgNameResId;
	}
	public void setPkgNameResId(int pkgNameResId) {
		this.pkgNameResId = pkgNameResId;
	}
	public int getImgResId() {
		return imgResId;
	}
	public void setImgResId(int imgResId) {
		this.imgResId = imgResId;
	}
	public int getTxtResId() {
		return txtResId;
	}
	public void setTxtResId(int txtResId) {
		this.txtResId = txtResId;
	}
	
}
