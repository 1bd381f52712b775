/*
 * Worker for ImageLoader. In the background it decodes the image for a key from path and caches it
 * as a soft reference. On the UI thread it reads the bitmap back and hands it to the
 * ImageCallback, decoding it again there if it was reclaimed in between. Afterwards it starts the
 * owner's pending task at index 0 or lowers the owner's active count.
 */
package com.eldero.pertool.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public class ImageFileLoadTask extends AsyncTask<String, Integer, String> {

	final ImageLoader owner;

	private String path;
	private ImageCallback callback;
	private ImageView imageView;
	private Bitmap bitmap;
	private String key;

	public ImageFileLoadTask(ImageLoader owner, String key, String path,
			ImageView imageView, ImageCallback callback) {
		this.owner = owner;
		this.key = key;
		this.imageView = imageView;
		this.callback = callback;
		this.path = path;
	}

	protected String decodeInBackground(String... args) {
		bitmap = ImageLoader.loadBitmap(key, path);
		owner.memoryCache.put(key, new SoftReference<Bitmap>(bitmap));
		// Dropping the field leaves only the soft reference, which is why deliverResult handles a
		// null bitmap.
		bitmap = null;
		return null;

	}

	public void deliverResult(String result) {
		try {
			bitmap = owner.memoryCache.get(key).get();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (bitmap != null) {
			callback.onBitmapLoaded(owner.memoryCache.get(key).get(), key,
					imageView);
		} else {
			owner.memoryCache.put(key, new SoftReference<Bitmap>(ImageLoader.loadBitmap(key, path)));
			callback.onBitmapLoaded(owner.memoryCache.get(key).get(), key,
					imageView);

		}

		if (!owner.pendingTasks.isEmpty()) {
			owner.pendingTasks.remove(0).execute();
		} else if (owner.activeTasks <= 5 && owner.activeTasks > 0) {
			owner.decrementActive();
		}
	}

	@Override
	protected String doInBackground(String... strings) {
		return decodeInBackground(strings);
	}

	@Override
	public void onPostExecute(String result) {
		deliverResult(result);

	}
}
