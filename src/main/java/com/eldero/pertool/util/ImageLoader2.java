/*
 * Singleton loader that serves bitmaps from a memory cache of soft references or schedules
 * ImageDownloadTask jobs to fetch them. load returns a cached bitmap at once; otherwise it returns
 * null and the listener is called later. At most five tasks run together. Others wait in a shared
 * queue, and each finishing task starts the next one or lowers runningCount. loadToFile and
 * toIphoneUrl are the static helpers those tasks use to place images on disk.
 */
package com.eldero.pertool.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 图片异步加载工具
 */

public class ImageLoader2 {
	private static final ImageLoader2 INSTANCE = new ImageLoader2();
	
	/**
	 * Static, so every caller shares this queue and count; tasks leave from index 0, oldest first.
	 */
	public static Vector<ImageDownloadTask> pendingTasks = new Vector<ImageDownloadTask>();
	
	public static int runningCount;
	
	public Map<String, SoftReference<Bitmap>> cache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	
	private ImageLoader2() {
		
	}
	
	public static int loadToFile(String path, String url){
		int result = 0;
		if(url!=null && !"".equals(url)) {
			File f;
			// A web address maps to the md5 of its iphone form plus ".jpg"; any other value is
			// used directly as a file name under path.
			if(url.startsWith("http://")){
				String finalFileUrl = toIphoneUrl(url);
				String encodeFileUrl = FileCacheUtil.md5(finalFileUrl); 
				f = new File(path, encodeFileUrl + ".jpg");
			} else {
				f = new File(path, url);
			}
			if(!f.exists()) {
				try {
					HttpClient client = new DefaultHttpClient();
					HttpGet get = new HttpGet(url);
					
					HttpParams params = client.getParams();
					// Both connecting and reading may take up to 60 seconds before the attempt
					// fails and returns 0.
					HttpConnectionParams.setConnectionTimeout(params, 60000);
					HttpConnectionParams.setSoTimeout(params, 60000);
					
					HttpResponse response = client.execute(get);
					
					HttpEntity entity = response.getEntity();
					
					String finalFileUrl = toIphoneUrl(url);
					FileCacheUtil.saveStream(entity.getContent(), path, finalFileUrl);
					result = 1;
				} catch (Exception e) {
					e.printStackTrace();
					result = 0;
				}
			} else {
				// 2 tells the task the file is already on disk, so it is decoded without cropping
				// again.
				result = 2;
			}
		}
		
		return result;
	}
	
	public static ImageLoader2 getInstance() {
		return INSTANCE;
	}
	
	public static String toIphoneUrl(String url) {
		int last = url.lastIndexOf("/");
		if(last != -1) {
			StringBuffer buffer = new StringBuffer(url);
			url = buffer.insert(last + 1, "iphone").toString();
		}
		return url;
	}
	
	private synchronized int incrementActiveTasks() {
		return ++runningCount;
	}
	
	final synchronized int decrementActiveTasks() {
		return --runningCount;
	}
	
	public Bitmap load(String filePath, final String url, ImageView imageView, ImageLoadListener loadListener) {
		Bitmap bitmap = null;
		
		if(cache.containsKey(url) && cache.get(url).get() != null) {
			bitmap = cache.get(url).get();
		} else {
			// Testing for at most four before counting up keeps no more than five tasks running.
			if(runningCount<=4) {
				new ImageDownloadTask(this, filePath, url, imageView, loadListener).execute();
				incrementActiveTasks();
			} else {
				pendingTasks.add(new ImageDownloadTask(this, filePath, url, imageView, loadListener));
			}	
		}
		return bitmap;
	}
	
	public void clearCache() {
		cache.clear();
	}
}
