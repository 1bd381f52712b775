package com.eldero.pertool.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import com.eldero.platform.util.FileDownloader;

/**
 * Loads the home grid icons: file AppConfig.homePicDir/<resId>.jpg, downloaded from the icon url
 * when missing, kept in a memory cache keyed by url. At most five loads run at once; the rest
 * wait in pendingTasks, first in first out, and ImageFileLoadTask starts them.
 */
public class ImageLoader {

	private static final ImageLoader INSTANCE = new ImageLoader();

	/**
	 * Soft references let the VM drop bitmaps when memory runs low. A cleared entry counts as
	 * missing, and the bitmap is loaded again.
	 */
	public static Map<String, SoftReference<Bitmap>> memoryCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

	/** Not final: the home screen swaps it out while stopped and back on restart. */
	public static Vector<ImageFileLoadTask> pendingTasks = new Vector<ImageFileLoadTask>();

	int activeTasks;

	private ImageLoader() {
	}

	public static ImageLoader getInstance() {
		return INSTANCE;
	}

	final synchronized int decrementActive() {
		return --activeTasks;
	}

	/**
	 * Returns the bitmap at once when it is in memory; otherwise loads it in the background,
	 * hands it to the callback and returns null.
	 */
	public Bitmap displayImage(String url, String resId, ImageView imageView, ImageCallback callback) {
		SoftReference<Bitmap> ref = memoryCache.get(url);
		if (ref != null && ref.get() != null) {
			return ref.get();
		}
		ImageFileLoadTask task = new ImageFileLoadTask(this, url, resId, imageView, callback);
		synchronized (this) {
			// The count is checked and raised under the lock so that at most five tasks run.
			// decrementActive lowers it again.
			if (activeTasks <= 4) {
				activeTasks++;
				task.execute();
			} else {
				pendingTasks.add(task);
			}
		}
		return null;
	}

	/**
	 * Decodes the icon file of resId, downloading it from url first when it is missing. Any
	 * failure gives null.
	 */
	public static Bitmap loadBitmap(String url, String resId) {
		try {
			// The file is named by resId, not by url, so a new url for the same resId reuses the
			// old file.
			File file = new File(AppConfig.homePicDir, resId + ".jpg");
			if (!file.exists()) {
				FileDownloader.download(url, AppConfig.homePicDir, resId + ".jpg");
			}
			return BitmapDecoder.decodeFile(file);
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		}
	}
}
