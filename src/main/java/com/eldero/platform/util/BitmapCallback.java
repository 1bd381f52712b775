package com.eldero.platform.util;

import android.graphics.Bitmap;

/**
 * Receives a picture loaded by ImageLoader on the main thread; bitmap is null when it could not be
 * loaded.
 */
public interface BitmapCallback {
	/**
	 * Also called when loading fails, so waiting UI can end either way.
	 */
	public void onBitmapLoaded(Bitmap bitmap);
}
