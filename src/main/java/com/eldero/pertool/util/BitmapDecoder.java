package com.eldero.pertool.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Decodes image files, halving the resolution after each out-of-memory error.
 */
public class BitmapDecoder {

	/** Null when the file is missing or cannot be decoded. */
	public static Bitmap decodeFile(File f) {
		return decodeFile(f, 1);
	}

	static Bitmap decodeFile(File f, int sampleSize) {
		if (!f.isFile()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Example: a sampleSize of 1 tries 1, 2, 4, 8 and 16, then gives up. Each retry after an
		// OutOfMemoryError halves the width and the height. An undecodable file returns null at
		// once.
		for (options.inSampleSize = sampleSize; options.inSampleSize <= sampleSize * 16; options.inSampleSize *= 2) {
			try {
				return BitmapFactory.decodeFile(f.getAbsolutePath(), options);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
