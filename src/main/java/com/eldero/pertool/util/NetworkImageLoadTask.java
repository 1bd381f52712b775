/*
 * Worker for NetworkImageLoader. It downloads one url in the background and stores a soft
 * reference in the loader's cache. It keeps a strong reference until the UI-thread step hands the
 * bitmap to the callback. After delivery it starts the most recently queued task, or lowers the
 * shared running count when nothing waits.
 */
package com.eldero.pertool.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

class NetworkImageLoadTask extends AsyncTask<String, Integer, String> {
	final NetworkImageLoader owner;
	private String url;
	private ViewBitmapCallback callback;
	private ImageView imageView;
	private Bitmap bitmap;

	public NetworkImageLoadTask(NetworkImageLoader owner, String url,
			ImageView imageView, ViewBitmapCallback callback) {
		this.owner = owner;
		this.url = url;
		this.imageView = imageView;
		this.callback = callback;
	}

	protected String downloadInBackground(String... args) {
		bitmap = NetworkImageLoader.downloadBitmap(url);
		// A failed download caches a reference to null; load treats that entry as a miss and
		// downloads again.
		owner.cache.put(url, new SoftReference<Bitmap>(bitmap));
		return null;
	}

	public void deliverResult(String result) {
		// After a failure the bitmap is null, and the callback still receives it.
		callback.showBitmap(imageView, bitmap, url);

		bitmap = null;

		if (!NetworkImageLoader.pendingTasks.isEmpty()) {
			NetworkImageLoader.pendingTasks.pop().execute();
		} else if (NetworkImageLoader.runningCount <= NetworkImageLoader.MAX_CONCURRENT
				&& NetworkImageLoader.runningCount > 0) {
			owner.decrementDownloadCount();
		}
	}

	public void reportProgress(Integer... values) {

	}

	@Override
	protected String doInBackground(String... strings) {
		return downloadInBackground(strings);
	}

	@Override
	public void onPostExecute(String result) {
		deliverResult(result);
	}

	@Override
	public void onProgressUpdate(Integer... values) {
		reportProgress(values);
	}
}
