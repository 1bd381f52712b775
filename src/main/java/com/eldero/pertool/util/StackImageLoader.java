/*
 * Singleton loader that serves bitmaps from a soft-reference memory cache or schedules
 * StackImageLoadTask jobs for them. Four jobs may run at once. Later requests wait on a stack, so
 * the newest is loaded first, and the stack keeps its seven newest entries. loadBitmap, run by
 * those jobs, decodes a file from the disk cache or downloads it, trying a fallback address when
 * the first is not found.
 */
package com.eldero.pertool.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class StackImageLoader {

	private static final StackImageLoader INSTANCE = new StackImageLoader();

	public static Stack<StackImageLoadTask> pendingTasks = new Stack<StackImageLoadTask>();

	static int MAX_CONCURRENT = 4;

	public static int runningCount;

	Map<String, SoftReference<Bitmap>> cache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

	private StackImageLoader() {

	}

	/**
	 * Reads the cached file if present, else downloads it and decodes the saved file. A
	 * FileNotFoundException retries once with fallbackUrl and an empty fallback, which ends the
	 * recursion.
	 */
	public static Bitmap loadBitmap(String path, String url, String fallbackUrl) {
		Bitmap bitmap = null;
		if (url != null && !"".equals(url)) {
			File f;
			if (url.startsWith("http://")) {
				// Unlike ImageLoader2, the hash is taken of the url as given, not of its iphone
				// form.
				String encodeFileUrl = FileCacheUtil.md5(url);
				f = new File(path, encodeFileUrl + ".jpg");
			} else {
				f = new File(path, url);
			}
			if (f.exists()) {
				try {
					bitmap = BitmapDecoder.decodeFile(f);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					// For a plain file name that is not on disk, new URL throws and the method
					// returns null.
					URL u = new URL(url);
					HttpURLConnection connection = (HttpURLConnection) u
							.openConnection();
					// Connecting may take 8 seconds and reading 30 before an exception ends the
					// attempt with null.
					connection.setConnectTimeout(8000);
					connection.setReadTimeout(30000);
					InputStream in = connection.getInputStream();
					FileCacheUtil.saveStream(in, path, url);
					bitmap = BitmapDecoder.decodeFile(f);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				
					// fall back to the alternative address
					bitmap = loadBitmap(path, fallbackUrl, "");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	public static StackImageLoader getInstance() {
		return INSTANCE;
	}

	final synchronized int decrementRunningCount() {
		return --runningCount;
	}

	public Bitmap load(String filePath, final String url, String fallbackUrl,
			ImageView imageView, ImageLoadCallback callback) {
		Bitmap bitmap = null;

		if (cache.containsKey(url) && cache.get(url).get() != null) {
			bitmap = cache.get(url).get();
		} else {
			// The check and the increment happen under the class lock, so concurrent callers
			// cannot push the count past four.
			synchronized (StackImageLoader.class) {
				if (runningCount < MAX_CONCURRENT) {
					new StackImageLoadTask(this, filePath, url, imageView,
							callback, fallbackUrl).execute();
					runningCount++;
				} else {
					pendingTasks.push(new StackImageLoadTask(this, filePath,
							url, imageView, callback, fallbackUrl));
					if (pendingTasks.size() > 7) {
						pendingTasks.remove(0);
					}
				}
			}
		}
		return bitmap;
	}

	public void clearCache() {
		cache.clear();
	}
}
