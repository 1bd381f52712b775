/*
 * Sets a bitmap from ImageLoader on the ImageView captured when ThemeAdapter bound a row; a null
 * bitmap leaves the placeholder.
 */
package com.eldero.pertool.android.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.eldero.platform.util.BitmapCallback;

class ThemeImageCallback implements BitmapCallback {
	final ThemeAdapter adapter;
	private final ImageView view;

	ThemeImageCallback(ThemeAdapter adapter, ImageView view) {
		this.adapter = adapter;
		this.view = view;
	}

	//底层回调
	public void onBitmapLoaded(Bitmap bitmap) {
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		}
	}
}
