/*
 * Worker for StackImageLoader. In the background it reads or downloads one image, with a fallback
 * address, and caches it as a soft reference. On the UI thread it passes whatever the cache then
 * holds to the callback, then starts the newest waiting task or gives its slot back.
 */
package com.eldero.pertool.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

class StackImageLoadTask extends AsyncTask {
	final StackImageLoader owner;
	private String url;
	private String path;
	private ImageLoadCallback callback;
	private ImageView imageView;
	private Bitmap bitmap;
	private String fallbackUrl;

	public StackImageLoadTask(StackImageLoader owner, String path, String url,
			ImageView imageView, ImageLoadCallback callback, String fallbackUrl) {
		this.owner = owner;
		this.path = path;
		this.url = url;
		this.imageView = imageView;
		this.callback = callback;
		this.fallbackUrl = fallbackUrl;
	}

	protected String decodeInBackground(Object... args) {
		bitmap = StackImageLoader.loadBitmap(path, url, fallbackUrl);
		owner.cache.put(url, new SoftReference<Bitmap>(bitmap));
		// Only the soft reference remains, so the bitmap can be reclaimed before delivery; the
		// callback then gets null.
		bitmap = null;
		return null;

	}

	public void deliverResult(String result) {
		try {
			// A missing entry or a throwing callback is printed and does not stop the slot
			// hand-off below.
			callback.onImageLoaded(owner.cache.get(url).get(), url, imageView);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!StackImageLoader.pendingTasks.isEmpty()) {
			StackImageLoader.pendingTasks.pop().execute();
		} else if (StackImageLoader.runningCount <= StackImageLoader.MAX_CONCURRENT
				&& StackImageLoader.runningCount > 0) {
			owner.decrementRunningCount();

		}
	}

	@Override
	protected Object doInBackground(Object... args) {
		return decodeInBackground(args);
	}

	@Override
	public void onPostExecute(Object result) {
		deliverResult((String) result);
	}
}
