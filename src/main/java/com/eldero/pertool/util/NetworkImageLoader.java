/*
 * Singleton that returns a cached network bitmap at once or queues a download through
 * NetworkImageLoadTask, which later reports to a ViewBitmapCallback. Up to seven downloads run
 * together. Further requests wait on a stack, so the newest is served first, and only the seven
 * newest are kept. downloadBitmap saves the response to the resource directory and decodes it from
 * there.
 */
package com.eldero.pertool.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 图片异步加载工具
 */
public class NetworkImageLoader {

	private static final NetworkImageLoader INSTANCE = new NetworkImageLoader();

	public static Stack<NetworkImageLoadTask> pendingTasks = new Stack<NetworkImageLoadTask>();

	static int MAX_CONCURRENT = 7;
	
	public static int runningCount;

	Map<String, SoftReference<Bitmap>> cache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

	private NetworkImageLoader() {

	}

	public static Bitmap downloadBitmap(String url) {
		Bitmap bitmap = null;
		// A null or empty url gives null without a request; any exception is printed and also
		// gives null.
		if (url != null && !"".equals(url)) {
			try {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response = client.execute(get);
				HttpEntity entity = response.getEntity();
				FileCacheUtil.saveStream(entity.getContent(), AppConfig.respicDir, url);
				bitmap = FileCacheUtil.decodeCachedBitmap(AppConfig.respicDir,
						url, 90);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	public static NetworkImageLoader getInstance() {
		return INSTANCE;
	}

	final synchronized int decrementDownloadCount() {
		return --runningCount;
	}

	public Bitmap load(ImageView imageView, final String url,
			ViewBitmapCallback callback) {
		Bitmap bitmap = null;

		if (cache.containsKey(url) && cache.get(url).get() != null) {
			bitmap = cache.get(url).get();
		} else {
			// The class lock makes the check and the increment one step, so two callers cannot
			// both take the last slot.
			synchronized (NetworkImageLoader.class) {
				if (runningCount < MAX_CONCURRENT) {
					new NetworkImageLoadTask(this, url, imageView, callback)
							.execute();
					runningCount++;
				} else {
					pendingTasks.push(new NetworkImageLoadTask(this, url,
							imageView, callback));
					// Index 0 is the bottom of the stack, so an eighth waiting request pushes out
					// the oldest one.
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
