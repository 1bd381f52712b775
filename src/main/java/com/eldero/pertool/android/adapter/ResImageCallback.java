/*
 * Shows a bitmap from the image loader in a ResListAdapter row's ImageView; a null bitmap leaves
 * the current image in place.
 */
package com.eldero.pertool.android.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.eldero.pertool.util.ViewBitmapCallback;

class ResImageCallback implements ViewBitmapCallback {
	final ResListAdapter adapter;

	ResImageCallback(ResListAdapter adapter) {
		this.adapter = adapter;
	}

	public void showBitmap(ImageView view, Bitmap bitmap, String url) {
		if(bitmap != null) {
			view.setImageBitmap(bitmap);
		}
	}
}
