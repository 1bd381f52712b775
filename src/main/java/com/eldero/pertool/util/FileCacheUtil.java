package com.eldero.pertool.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.eldero.platform.util.FileDownloader;

/**
 * File cache helpers. The cache file of an image url under a directory is dir/md5(url).jpg.
 */
public class FileCacheUtil {

	/** Cached files older than this are removed by deleteExpired. */
	private static final long EXPIRE_MILLIS = 5L * 24 * 60 * 60 * 1000;

	/** Lowercase hex MD5 of the UTF-8 bytes. */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// ORing with 0x100 gives three hex digits for every byte, and dropping the first
				// leaves two with any leading zero kept. Example: 0x0a gives "10a", then "0a".
				hex.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5 and UTF-8, so these paths are not reached in
			// practice.
			throw new IllegalStateException(e);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static File cacheFile(String dir, String url) {
		return new File(dir, md5(url) + ".jpg");
	}

	/** Saves the stream as the cache file of url under dir and closes it. */
	public static void saveStream(InputStream in, String dir, String url) throws IOException {
		FileDownloader.save(in, cacheFile(dir, url));
	}

	/** The cached image of url under dir, or null if missing or undecodable. */
	public static Bitmap getCachedBitmap(String dir, String url) {
		return BitmapDecoder.decodeFile(cacheFile(dir, url));
	}

	/** As getCachedBitmap, subsampled by powers of two while the larger side stays at least size. */
	public static Bitmap decodeCachedBitmap(String dir, String url, int size) {
		File f = cacheFile(dir, url);
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		// Only the size is read here. A missing or unreadable file gives no positive side, so
		// sampleSize stays 1.
		BitmapFactory.decodeFile(f.getAbsolutePath(), bounds);
		int side = Math.max(bounds.outWidth, bounds.outHeight);
		int sampleSize = 1;
		// Example: a 1000 px side with size 200 gives 4, since 1000/8 = 125 is below 200. A size
		// of 0 or less keeps 1.
		while (size > 0 && side / (sampleSize * 2) >= size) {
			sampleSize *= 2;
		}
		return BitmapDecoder.decodeFile(f, sampleSize);
	}

	/** Stores the bitmap as the JPEG cache file of url under dir; a null bitmap is skipped. */
	public static void saveBitmap(Bitmap bitmap, String dir, String url) {
		if (bitmap == null) {
			return;
		}
		File target = cacheFile(dir, url);
		// The JPEG is written to a .tmp sibling and then renamed, so the final name never holds a
		// half-written file.
		File tmp = new File(target.getPath() + ".tmp");
		try {
			target.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(tmp);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
			tmp.renameTo(target);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// After a successful rename nothing is left at tmp. After a failure, the partial file
			// is removed here.
			tmp.delete();
		}
	}

	/** Size in megabytes of a file or of everything under a directory; 0 if missing. */
	public static double getSizeMb(File file) {
		return sizeOf(file) / (1024.0 * 1024.0);
	}

	private static long sizeOf(File file) {
		File[] children = file.listFiles();
		// listFiles returns null for a plain file, and also for a missing or unreadable path.
		if (children == null) {
			return file.isFile() ? file.length() : 0;
		}
		long size = 0;
		for (File child : children) {
			size += sizeOf(child);
		}
		return size;
	}

	/** Deletes the files under dir older than EXPIRE_MILLIS, and the directories this empties. */
	public static void deleteExpired(String dir) {
		// This removes files last modified more than five days (432,000,000 ms) before now.
		deleteExpired(new File(dir), System.currentTimeMillis() - EXPIRE_MILLIS);
	}

	private static void deleteExpired(File dir, long oldest) {
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				deleteExpired(child, oldest);
				String[] left = child.list();
				// Only directories that are empty after this pass are removed. dir itself is
				// always kept.
				if (left != null && left.length == 0) {
					child.delete();
				}
			} else if (child.lastModified() < oldest) {
				child.delete();
			}
		}
	}

	/** Reads the stream to its end; the caller closes it. */
	public static byte[] readStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		FileDownloader.copy(in, out);
		return out.toByteArray();
	}
}
