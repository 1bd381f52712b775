/*
 * Receiver for NetworkImageLoader results; the bitmap is null when the download failed.
 */
package com.eldero.pertool.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ViewBitmapCallback {
	public void showBitmap(ImageView imageView, Bitmap bitmap, String url);
}
