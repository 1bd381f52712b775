package com.eldero.pertool.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * Downloads an image to the file cache, crops fresh downloads, and stores the result in the
 * owner's memory cache.
 */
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
		int loadResult = ImageLoader2.loadToFile(filePath, url);
		String finalFileUrl = ImageLoader2.toIphoneUrl(url);
	
		switch (loadResult) {
		case 1:
			// A fresh download is cropped to its top half and written back, so later loads of the
			// same file (result 2) read the cropped version.
			owner.tempBitmap = FileCacheUtil.getCachedBitmap(filePath, finalFileUrl);
			// The 480 and 210 arguments are not used by the cropper.
			owner.tempBitmap = ImageCropper.cropToHalfHeight(owner.tempBitmap, 480, 210);
			FileCacheUtil.saveBitmap(owner.tempBitmap, filePath, finalFileUrl);
			break;
		case 2:
			owner.tempBitmap = FileCacheUtil.getCachedBitmap(filePath, finalFileUrl);
			break;
		default:
			owner.tempBitmap= null;
			break;
		}
		
		// tempBitmap lives on the shared owner, so concurrent tasks can overwrite each other's
		// value between these steps.
		if(owner.tempBitmap != null) {
			owner.cache.put(url, new SoftReference<Bitmap>(owner.tempBitmap));
			owner.tempBitmap = null;
		} else {
			// "error" makes deliverResult skip both the callback and the slot hand-off.
			status = "error";
		}
		
		return status;
		
	}
	
	public void deliverResult(String result) {
		// On error no pending task is started and the running count is not decremented.
		if(!"error".equals(result)) {
			try {
				
				callback.onImageLoaded(owner.cache.get(url).get(), url, imageView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		
			if(!ImageLoader2.pendingTasks.isEmpty()) {
				ImageLoader2.pendingTasks.remove(0).execute();
			} else if(ImageLoader2.runningCount<=4 && ImageLoader2.runningCount > 0) {
				owner.decrementActiveTasks();
			}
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
