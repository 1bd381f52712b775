package com.eldero.platform.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.eldero.pertool.util.ImageLoadCallback;
import com.eldero.pertool.util.StackImageLoader;

/**
 * Loads a picture into the folder cache dir/md5(url).jpg through StackImageLoader, which keeps the
 * bitmaps in memory and runs a few loads at a time, newest first.
 */
public class ImageLoader {

	/**
	 * Returns the bitmap at once when it is in memory. Otherwise returns null and hands the bitmap
	 * to callback on the main thread once it is loaded.
	 */
	public Bitmap loadImage(String url, String dir, final BitmapCallback callback) {
		// callback must not be null: it is called without a check once the load ends.
		return StackImageLoader.getInstance().load(dir, url, "", null, new ImageLoadCallback() {
			public void onImageLoaded(Bitmap bitmap, String url, ImageView view) {
				callback.onBitmapLoaded(bitmap);
			}
		});
	}

	/** Drops the loads that are still waiting to start. */
	public static void clearPending() {
		// pendingTasks is shared, so this drops the waiting loads of every caller.
		StackImageLoader.pendingTasks.clear();
	}
}
