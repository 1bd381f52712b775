/*
 * Shows a swipeable gallery of poster images for the SuGuoEntity passed in the intent, with save,
 * share and show/hide toolbar actions. onCreate first takes stored items from loadInfos(15). Only
 * when that list is empty does it fetch the entity's resources over HTTP. Every reply comes back
 * to onSuccess or onFailure tagged with a request code: 1 for initial, 2 for refresh, 3 for load
 * more. posters is the list these requests grow, imageUrls is rebuilt from it for the gallery, and
 * currentIndex is a 1-based position that picks the item to title, save or share. refresh and
 * loadMore each hold a flag so that only one request of their kind is outstanding.
 */
package com.eldero.pertool.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.pertool.model.entity.ImageInfo;
import com.eldero.pertool.model.entity.SuGuoEntity;
import com.eldero.pertool.model.service.DiscountInfoManager;
import com.eldero.platform.share.ShareManager;
import com.eldero.platform.util.FileDownloader;
import com.eldero.platform.util.HttpUtil;
import com.eldero.platform.util.ImageLoader;
import com.eldero.platform.util.NetworkUtil;
import com.eldero.platform.util.RequestCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.c;

/**
 * 海报页，展示高清海报，支持左右滑动、保存及分享.
 * 
 */
public class Poster extends Activity implements View.OnClickListener,
		RequestCallback {

	private SuGuoEntity entity;
	private DiscountInfoManager posterModel;
	/**
	 * 1-based: savePoster and sharePoster read element currentIndex - 1, and the title shows it as
	 * currentIndex/total.
	 */
	int currentIndex = 1;
	TextView titleText;
	// 加载进度圈
	ProgressBar loadingBar;
	List<ImageInfo> posters;
	List<String> imageUrls;
	// 滑动视图
	GalleryViewPager viewPager;
	private c galleryAdapter;
	// 头部标题、操作栏
	private RelativeLayout topBar, bottomBar;
	private ImageView shareView, downloadView, hideView, showView;
	// 刷新、加载更多锁
	private boolean canLoadMore = true;
	private boolean canRefresh = true;
	// 请求标识
	private final int initialRequest = 1;
	private final int refreshRequest = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poster);
		// 通过entity 来请求、加载海报
		entity = (SuGuoEntity) getIntent().getSerializableExtra("suGuoEntity");
		posterModel = new DiscountInfoManager(this);
		// 初始化视图
		initViews();
		// 先读取本地保存的海报，没有时再请求网络
		posters = posterModel.loadInfos(15);
		// With no stored posters, the pager has no adapter until the initial request returns
		// items.
		if (posters.size() == 0) {
			loadPosters();
		} else {
			updateGallery();
			viewPager.setCurrentItem(currentIndex);
			titleText.setText("高清海报" + "(" + currentIndex + "/" + posters.size()
					+ ")");
		}
		viewPager.setOnPageChangeListener(new PosterPageChangeListener(this));
	}

	/**
	 * 更新画廊界面
	 * 
	 */
	private void updateGallery() {
		// Rebuilt on every call, so it matches posters in size and order. A new c built from it is
		// then set on the pager in place of the previous one.
		imageUrls = new ArrayList<String>();
		for (ImageInfo info : posters) {
			imageUrls.add(info.getImageUrl());
		}
		galleryAdapter = new c(this, imageUrls);
		viewPager.setAdapter(galleryAdapter);
	}

	/**
	 * 加载海报资源
	 * 
	 */
	private void loadPosters() {
		// The reply arrives in onSuccess or onFailure with code initialRequest.
		HttpUtil.httpGetAsync(posterModel.buildResUrl(entity.getResourceId()),
				initialRequest, this);
	}

	/**
	 * 初始化视图
	 * 
	 */
	private void initViews() {
		viewPager = (GalleryViewPager) findViewById(R.id.viewpager);
		topBar = (RelativeLayout) findViewById(R.id.infolist_top);
		bottomBar = (RelativeLayout) findViewById(R.id.picbuttom);
		shareView = (ImageView) findViewById(R.id.share_iv);
		downloadView = (ImageView) findViewById(R.id.down_iv);
		hideView = (ImageView) findViewById(R.id.hide_iv);
		showView = (ImageView) findViewById(R.id.show_iv);
		titleText = (TextView) findViewById(R.id.infolist_top_text);
		loadingBar = (ProgressBar) findViewById(R.id.poster_progressbar);
		shareView.setOnClickListener(this);
		downloadView.setOnClickListener(this);
		hideView.setOnClickListener(this);
		showView.setOnClickListener(this);
	}

	/**
	 * 保存海报到本地
	 * 
	 * @return 图片目录
	 */
	private File savePoster() {
		File pictureDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		if (!pictureDir.exists()) {
			pictureDir.mkdir();
		}
		FileDownloader
				.copyFile(
						getExternalCacheDir() + "/poster_tmp/"
								+ imageUrls.get(currentIndex - 1).hashCode(),
						pictureDir.getAbsolutePath()
								+ "/"
								+ imageUrls.get(currentIndex - 1).replaceAll(
										"/", "").replace(":", ""));
		return pictureDir;
	}

	/**
	 * 分享当前海报
	 * 
	 */
	private void sharePoster() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "无法连接到网络  ,请检查网络配置", Toast.LENGTH_LONG)
					.show();
		} else {
			ShareManager shareManager = new ShareManager(this);
			Bundle bundle = new Bundle();
			bundle.putString("content", "高清海报");
			bundle.putString("imageUrl",
					imageUrls.get(currentIndex - 1));
			bundle.putString("title", posters.get(currentIndex - 1)
					.getTitle());
			// "pic" is the same local poster_tmp path that savePoster copies from.
			bundle.putString(
					"pic",
					getExternalCacheDir() + "/poster_tmp/"
							+ imageUrls.get(currentIndex - 1).hashCode());
			// The poster's title URL is sent twice, as "url" and as "extra_end".
			String url = posters.get(currentIndex - 1).getTitleUrl();
			bundle.putString("extra_end", url);
			bundle.putString("url", url);
			shareManager.share(bundle);
		}

	}

	/**
	 * canLoadMore stops overlapping requests and is set again when a load-more (code 3) reply
	 * brings items or the request fails. posters must not be empty here.
	 */
	protected void loadMore() {
		if (canLoadMore) {
			// buildMaxUrl is anchored on the last poster, and onSuccess appends the code 3 results
			// after it.
			ImageInfo poster = posters.get(posters.size() - 1);
			HttpUtil.httpGetAsync(posterModel.buildMaxUrl(poster), 3, this);
			canLoadMore = false;
		}
	}

	/**
	 * 网络请求成功后回掉解析json 数据
	 * 
	 */
	public void onSuccess(Bundle data, int requestCode) {
		// The spinner is hidden on any reply, before the data is parsed.
		loadingBar.setVisibility(View.INVISIBLE);
		List<ImageInfo> tmp = posterModel.parseInfoList(data);
		// Initial and refresh replies both prepend. For example, 10 posters plus 3 new ones put
		// the new ones at indices 0-2 and the old ones at 3-12.
		if (requestCode == initialRequest || requestCode == refreshRequest) {
			if (tmp != null && tmp.size() > 0) {
				posters.addAll(0, tmp);
				updateGallery();
			}
			if (requestCode == initialRequest) {
				if (tmp == null || tmp.size() == 0) {
					Toast.makeText(this, "请求失败", Toast.LENGTH_SHORT).show();
				}
			} else if (requestCode == refreshRequest) {
				// Only refresh results go to saveInfos; initial results are shown but not stored
				// here.
				posterModel.saveInfos(tmp);
				if (tmp == null || tmp.size() == 0) {
					Toast.makeText(this, "已是最新", Toast.LENGTH_SHORT).show();
				}
				canRefresh = true;
			}
			// Both initial and refresh replies move the pager to position 1, even when nothing was
			// added.
			viewPager.setCurrentItem(1);
		} else if (requestCode == 3) {
			if (tmp == null || tmp.size() == 0) {
				Toast.makeText(this, "无更多", Toast.LENGTH_SHORT).show();
			} else {
				posters.addAll(tmp);
				updateGallery();
				// Jumps to the first new poster. For example, with 10 old and 5 new, 15 - 5 = 10,
				// which is the 0-based position of the first appended item.
				viewPager.setCurrentItem(posters.size() - tmp.size());
				canLoadMore = true;
			}
		}
	}

	/**
	 * posters.get(0) is the newest item and is used to build the "since" URL; canRefresh stays
	 * false until the refresh reply arrives or the request fails.
	 */
	protected void refresh() {
		if (canRefresh) {
			ImageInfo poster = posters.get(0);
			HttpUtil.httpGetAsync(posterModel.buildSinceUrl(poster),
					refreshRequest, this);
			canRefresh = false;
		}
	}

	public void onFailure(Bundle data, int requestCode) {
		// Every failure hides the spinner and shows the timeout toast, whatever the request code.
		loadingBar.setVisibility(View.INVISIBLE);
		Toast.makeText(this, "网络超时", Toast.LENGTH_SHORT).show();
		// The lock of the failed request is released so it can be sent again.
		if (requestCode == refreshRequest) {
			canRefresh = true;
		} else if (requestCode == 3) {
			canLoadMore = true;
		}

	}

	/**
	 * 返回，关闭当前页面
	 * 
	 * @param v
	 */
	public void backClick(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 保存图片到本地
		case R.id.down_iv:
			if (savePoster() != null) {
				Toast.makeText(this, "已保存到Pictures文件夹", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
			}
			break;
		// 分享海报功能
		case R.id.share_iv:
			sharePoster();
			break;
		// 显示、隐藏顶部菜单栏
		case R.id.hide_iv:
			// With both bars gone, showView is the only visible control that can bring them back.
			showView.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.GONE);
			topBar.setVisibility(View.GONE);
			break;
		case R.id.show_iv:
			showView.setVisibility(View.GONE);
			bottomBar.setVisibility(View.VISIBLE);
			topBar.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears ImageLoader's pending work once the activity is destroyed.
		ImageLoader.clearPending();
	}
}
