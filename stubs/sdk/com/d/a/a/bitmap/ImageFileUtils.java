package com.d.a.a.bitmap;

import java.io.File;
import java.io.IOException;

/**
 * Plain stand-in for the Sina Weibo SDK's file helpers that ImageCompressor uses (not the real
 * SDK).
 */
public final class ImageFileUtils {
	/** True when a file exists at the path; false for null. */
	public static boolean exists(String path) {
		return path != null && new File(path).exists();
	}

	/** Makes the parent directories of the path. */
	public static void preparePath(String path) {
		File parent = new File(path).getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
	}

	/** Creates the file when it does not exist yet. */
	public static void prepareFile(String path) throws IOException {
		File file = new File(path);
		if (!file.exists()) {
			file.createNewFile();
		}
	}
}
