/*
 * Pictures show one per page, with the "(n/total)" header kept in step with the selected page.
 * Entries starting with "http" load through ImageLoader into cacheDir. picFile maps every entry to
 * the file that saving and sharing read, so both rely on the loader writing md5(url).jpg into that
 * same folder. Leaving the screen drops the loads still queued.
 */
package com.eldero.platform.component.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.pertool.android.activity.R;
import com.eldero.pertool.util.FileCacheUtil;
import com.eldero.platform.share.ShareManager;
import com.eldero.platform.util.BitmapCallback;
import com.eldero.platform.util.FileDownloader;
import com.eldero.platform.util.ImageLoader;
import com.eldero.platform.util.NetworkUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Full-screen browser of an article's pictures, opened by PicBrowser with the extras "pics" (http
 * URLs or local files), "curPos", "title", "subContent" and "url" (the share link). The current
 * picture can be saved to the Pictures folder or shared.
 */
public class PicBrowseActivity extends Activity implements View.OnClickListener {
	private ArrayList<String> pics;
	private String title, subContent, url;
	private ViewPager viewPager;
	private TextView topText;
	/** Folder of the downloaded pictures, named md5(url).jpg. */
	private String cacheDir;
	private final ImageLoader imageLoader = new ImageLoader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this line cannot move below
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.pic_browser);
		Intent intent = getIntent();
		pics = intent.getStringArrayListExtra("pics");
		// Without the extra, the list is empty: the adapter shows no pages and onClick returns at
		// once.
		if (pics == null) {
			pics = new ArrayList<String>();
		}
		title = intent.getStringExtra("title");
		subContent = intent.getStringExtra("subContent");
		url = intent.getStringExtra("url");
		// This must be the folder handed to loadImage, or picFile will not find the downloaded
		// copies.
		cacheDir = new File(getCacheDir(), "pics").getPath();
		topText = (TextView) findViewById(R.id.pic_toptext);
		findViewById(R.id.down_iv).setOnClickListener(this);
		findViewById(R.id.share_iv).setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.pic_viewPager);
		viewPager.setAdapter(new PicAdapter());
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPosition(position);
			}
		});
		// A tapped picture that was dropped gives the kept one before it, or -1 when there is none.
		int position = Math.max(0, Math.min(intent.getIntExtra("curPos", 0), pics.size() - 1));
		// The clamp keeps the page in 0..size-1. For example, curPos 7 with 3 pictures gives 2,
		// and with no pictures min gives -1, which max lifts to 0.
		viewPager.setCurrentItem(position);
		showPosition(position);
	}

	private void showPosition(int position) {
		topText.setText((title == null ? "" : title) + "(" + (position + 1) + "/" + pics.size() + ")");
	}

	/** The file that holds the picture: the local file itself, or the downloaded copy. */
	private File picFile(String pic) {
		if (pic.startsWith("http")) {
			return new File(cacheDir, FileCacheUtil.md5(pic) + ".jpg");
		}
		return new File(pic.startsWith("file://") ? Uri.parse(pic).getPath() : pic);
	}

	@Override
	public void onClick(View v) {
		// This guards get() below, which would fail on an empty list at current item 0.
		if (pics.isEmpty()) {
			return;
		}
		String pic = pics.get(viewPager.getCurrentItem());
		if (v.getId() == R.id.down_iv) {
			File pictureDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			pictureDir.mkdirs();
			String name = pic.replaceAll("/", "").replace(":", "");
			// The toast follows copyFile's result; for an http picture the source is the cached
			// download.
			if (FileDownloader.copyFile(picFile(pic).getPath(), new File(pictureDir, name).getPath())) {
				Toast.makeText(this, "已保存到Pictures文件夹", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == R.id.share_iv) {
			// Sharing is refused before any bundle is built when no network is connected.
			if (!NetworkUtil.isNetworkAvailable(this)) {
				Toast.makeText(this, "无法连接到网络  ,请检查网络配置", Toast.LENGTH_LONG).show();
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putString("content", subContent);
			bundle.putString("imageUrl", pic);
			bundle.putString("title", title);
			bundle.putString("pic", picFile(pic).getAbsolutePath());
			bundle.putString("extra_end", url);
			bundle.putString("url", url);
			new ShareManager(this).share(bundle);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// pendingTasks is static, so this drops the waiting loads of every screen, not only this
		// one.
		ImageLoader.clearPending();
	}

	/** One page per picture: http pictures load in the background, local files are decoded at once. */
	private class PicAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return pics.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View item = getLayoutInflater().inflate(R.layout.pic_item, container, false);
			final ImageView image = (ImageView) item.findViewById(R.id.imag);
			final View loading = item.findViewById(R.id.pic_progressbarloading);
			String pic = pics.get(position);
			// A bitmap already in memory comes back at once and is shown here. Otherwise null
			// comes back and the callback shows it later, so show runs once either way.
			if (pic.startsWith("http")) {
				Bitmap bitmap = imageLoader.loadImage(pic, cacheDir, new BitmapCallback() {
					public void onBitmapLoaded(Bitmap bitmap) {
						show(image, loading, bitmap);
					}
				});
				if (bitmap != null) {
					show(image, loading, bitmap);
				}
			} else {
				// Local files are decoded on the main thread; a null result falls back to the
				// report icon in show.
				show(image, loading, BitmapFactory.decodeFile(picFile(pic).getPath()));
			}
			// The page view itself is the key object, so isViewFromObject compares by identity and
			// destroyItem removes it directly.
			container.addView(item);
			return item;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		private void show(ImageView image, View loading, Bitmap bitmap) {
			loading.setVisibility(View.GONE);
			if (bitmap != null) {
				image.setImageBitmap(bitmap);
			} else {
				image.setImageResource(android.R.drawable.ic_menu_report_image);
			}
		}
	}
}
