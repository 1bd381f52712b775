package com.eldero.pertool.util;

import android.graphics.Bitmap;

/**
 * Cropping helper for downloaded images.
 */
public class ImageCropper {
	
	/**
	 * Returns the top part of the bitmap, as high as half its width.
	 */
	public static Bitmap cropToHalfHeight(Bitmap bitmap, int width,
			int height) {
		Bitmap result = null;
		try {
			int bitmapWidth = bitmap.getWidth();
			// The requested width and height are ignored. A 480-wide image yields 480x240. Any
			// failure, such as a null bitmap or a source shorter than half its width, returns
			// null.
			result = Bitmap.createBitmap(bitmap, 0, 0,
					bitmapWidth, bitmapWidth/2, null, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	
		return result;
	}
}
