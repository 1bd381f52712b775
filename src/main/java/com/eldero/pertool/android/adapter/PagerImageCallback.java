/*
 * Loader callback for pager pages that puts a delivered bitmap on the page's image view and keeps
 * the placeholder when none arrives.
 */
package com.eldero.pertool.android.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.eldero.pertool.util.ImageLoadListener;

class PagerImageCallback implements ImageLoadListener {
	final InfoPagerAdapter owner;
	
	PagerImageCallback(InfoPagerAdapter owner){
		this.owner = owner;
	}
	
	@Override
	public void onImageLoaded(Bitmap bitmap, String imagePath, ImageView v) {
		if (null != bitmap) {
			v.setImageBitmap(bitmap);
		}
	}
}
