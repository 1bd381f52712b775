/*
 * Receiver for ImageLoader2 results, called only when the download task reported no error.
 */
package com.eldero.pertool.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageLoadListener {
	public void onImageLoaded(Bitmap bitmap, String url, ImageView view);
}
