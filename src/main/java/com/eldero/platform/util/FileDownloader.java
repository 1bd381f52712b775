package com.eldero.platform.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers: download, copy, unzip, read, write and delete. Files are written to a temporary
 * file first and then renamed, so a failed write never leaves a partial file.
 */
public class FileDownloader {

	/** Downloads url to dir/fileName and waits for it; false when it fails. */
	public static boolean download(final String url, final String dir, final String fileName) {
		try {
			// On the main thread this blocks until a worker thread finishes the download.
			return HttpUtil.offMainThread(new Callable<Boolean>() {
				public Boolean call() throws IOException {
					HttpURLConnection conn = HttpUtil.open(url, null);
					try {
						// save closes the stream; the finally frees the connection even when
						// saving throws.
						return save(conn.getInputStream(), new File(dir, fileName));
					} finally {
						conn.disconnect();
					}
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean copyFile(String from, String to) {
		try {
			// Fails when from does not exist; to is replaced only by a fully written copy.
			return save(new FileInputStream(from), new File(to));
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Extracts zipFile into destDir. */
	public static void unzip(String zipFile, String destDir) {
		try {
			ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile));
			try {
				ZipEntry entry;
				while ((entry = zip.getNextEntry()) != null) {
					// Entry names are joined to destDir as they are, so nested names create
					// subfolders.
					File file = new File(destDir, entry.getName());
					if (entry.isDirectory()) {
						file.mkdirs();
						continue;
					}
					// Archives may list files without their folder entries, so the parent is made
					// here.
					file.getParentFile().mkdirs();
					OutputStream out = new FileOutputStream(file);
					try {
						// Reads only to the end of the current entry; zip itself is closed by the
						// outer finally.
						copy(zip, out);
					} finally {
						out.close();
					}
				}
			} finally {
				zip.close();
			}
		} catch (IOException e) {
			// Errors are only logged; entries extracted before the error stay.
			e.printStackTrace();
		}
	}

	/**
	 * Closes neither stream; the caller owns both.
	 */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
	}

	/** Writes in to target through a temporary file, creating the folders; closes in. */
	public static boolean save(InputStream in, File target) throws IOException {
		try {
			target.getAbsoluteFile().getParentFile().mkdirs();
			// Beside the target so the rename stays on one file system.
			File tmp = new File(target.getPath() + ".tmp");
			OutputStream out = new FileOutputStream(tmp);
			try {
				copy(in, out);
			} finally {
				out.close();
			}
			// False when the rename fails.
			return tmp.renameTo(target);
		} finally {
			// in is closed even when creating or writing the temporary file fails.
			in.close();
		}
	}

	/** Prepares the folder the splash images are downloaded into. */
	public void downloadTo(String dir) {
		new File(dir).mkdirs();
	}

	/** Deletes a file, or a folder with everything in it. */
	public void deleteFile(String path) {
		// Contents first, since a folder that is not empty cannot be deleted.
		clearDir(path);
		new File(path).delete();
	}

	/** Deletes everything inside dir and keeps dir itself. */
	public void clearDir(String dir) {
		// Null when dir is missing or is a file, which leaves nothing to do.
		File[] files = new File(dir).listFiles();
		if (files != null) {
			for (File file : files) {
				deleteFile(file.getPath());
			}
		}
	}

	/** The whole file as UTF-8 text, or null when it cannot be read. */
	public String readFile(String path) {
		try {
			InputStream in = new FileInputStream(path);
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			try {
				copy(in, text);
			} finally {
				in.close();
			}
			// The whole file is held in memory.
			return text.toString("UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	public void writeFile(String content, String path) {
		try {
			// Failures are only logged; the caller gets no result.
			save(new ByteArrayInputStream(content.getBytes("UTF-8")), new File(path));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
