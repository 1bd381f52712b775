/*
 * Receiver for a bitmap that ImageFileLoadTask loaded, with its key and target view.
 */
package com.eldero.pertool.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageCallback {
	public void onBitmapLoaded(Bitmap bitmap, String url, ImageView view);
}
