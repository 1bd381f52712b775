package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Small replacement for the touch gallery's URL pager adapter (not the library itself). Pages 1..N
 * show the N image URLs; page 0 and page N+1 are empty extra pages at each end (the caller refreshes
 * or loads more there). Each image is downloaded once over HTTP on a background thread, cached as
 * getExternalCacheDir() + "/poster_tmp/" + url.hashCode(), and shown from that file.
 */
public class c extends PagerAdapter {
	private final Context context;
	private final List<String> urls;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public c(Context context, List<String> urls) {
		this.context = context;
		this.urls = urls;
	}

	@Override
	public int getCount() {
		return urls.size() + 2;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView page = new ImageView(context);
		page.setScaleType(ImageView.ScaleType.FIT_CENTER);
		container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		if (position >= 1 && position <= urls.size()) {
			load(urls.get(position - 1), page);
		}
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	private void load(final String url, final ImageView page) {
		final File file = new File(context.getExternalCacheDir() + "/poster_tmp/" + url.hashCode());
		new Thread() {
			public void run() {
				try {
					if (!file.exists()) {
						download(url, file);
					}
					final Bitmap bitmap = decode(file.getPath());
					if (bitmap == null) {
						file.delete();
						throw new Exception("not an image");
					}
					mainHandler.post(new Runnable() {
						public void run() {
							page.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					Log.w("GalleryAdapter", "cannot load " + url, e);
				}
			}
		}.start();
	}

	/** Downloads into a temporary file, renamed when complete. */
	static void download(String url, File file) throws Exception {
		file.getParentFile().mkdirs();
		File part = File.createTempFile("poster", null, file.getParentFile());
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(part);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			if (!part.renameTo(file)) {
				throw new Exception("cannot write " + file);
			}
		} finally {
			connection.disconnect();
			part.delete();
		}
	}

	/** Decodes the file, sampled down to at most 2048 px a side. */
	static Bitmap decode(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
