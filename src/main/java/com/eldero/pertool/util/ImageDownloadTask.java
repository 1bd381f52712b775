/*
 * Background job for ImageLoader2. On a worker thread it puts the image on disk, decodes it and
 * caches a soft reference under the request url. On the UI thread it calls the listener, then
 * starts the next queued task or frees a slot in the shared running count. A fresh download is
 * cropped before caching; a file already on disk is used as is.
 */
package com.eldero.pertool.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

class ImageDownloadTask extends AsyncTask{
	final ImageLoader2 owner;
	private String url;
	private String filePath;
	private ImageLoadListener callback;
	private ImageView imageView;
	
	public ImageDownloadTask(ImageLoader2 owner, String filePath, String url, ImageView imageView, ImageLoadListener callback) {
		this.owner = owner;
		this.filePath = filePath;
		this.url = url;
		this.imageView = imageView;
		this.callback = callback;
	}
	

	protected String downloadAndDecode(Object... args) {
		String status = null;
		Bitmap tempBitmap;
		// loadToFile returns 1 after a new download, 2 when the file was already on disk, and 0
		// for an empty url or a failure.
		int loadResult = ImageLoader2.loadToFile(filePath, url);
		String finalFileUrl = ImageLoader2.toIphoneUrl(url);
	
		switch (loadResult) {
		case 1:
			tempBitmap = FileCacheUtil.getCachedBitmap(filePath, finalFileUrl);
			// Keeps the rows from the top down to half the width, so 480×360 becomes 480×240. The
			// result is saved again so later disk reads get the cropped form.
			tempBitmap = ImageCropper.cropToHalfHeight(tempBitmap, 480, 210);
			FileCacheUtil.saveBitmap(tempBitmap, filePath, finalFileUrl);
			break;
		case 2:
			tempBitmap = FileCacheUtil.getCachedBitmap(filePath, finalFileUrl);
			break;
		default:
			tempBitmap= null;
			break;
		}
		
		if(tempBitmap != null) {
			owner.cache.put(url, new SoftReference<Bitmap>(tempBitmap));
		} else {
			// "error" makes deliverResult skip the callback; the slot is still handed on.
			status = "error";
		}
		
		return status;
		
	}
	
	public void deliverResult(String result) {
		if(!"error".equals(result)) {
			try {
				
				callback.onImageLoaded(owner.cache.get(url).get(), url, imageView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// A waiting task reuses this task's slot, so the count only drops when nothing is queued.
		if(!ImageLoader2.pendingTasks.isEmpty()) {
			ImageLoader2.pendingTasks.remove(0).execute();
		} else if(ImageLoader2.runningCount<=5 && ImageLoader2.runningCount > 0) {
			owner.decrementActiveTasks();
		}
	}


	@Override
	protected Object doInBackground(Object... args) {
		return downloadAndDecode(args);
	}
	
	@Override
	public void onPostExecute(Object result) {
		deliverResult((String) result);
	}
	
	@Override
	public void onPreExecute() {
	}

}
