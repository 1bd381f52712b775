/*
 * Sets the bitmap delivered for the left image of a two-item discount row, or the adapter's
 * placeholder bitmap when the delivered bitmap is null, so the view is never left empty.
 */
package com.eldero.pertool.android.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.eldero.platform.util.BitmapCallback;

class LeftDiscountImageCallback implements BitmapCallback {
	private final ImageView imageView;
	final DiscountGridAdapter adapter;

	LeftDiscountImageCallback(DiscountGridAdapter adapter,
			ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageBitmap(adapter.placeholderBitmap);
		}
	}
}
