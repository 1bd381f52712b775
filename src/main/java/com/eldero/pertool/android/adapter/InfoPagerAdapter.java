/*
 * Feeds a ViewPager one image page per URL, each loaded through ImageLoader2 with a placeholder
 * shown until a bitmap is set. With more than one URL the page count starts one above the URL
 * count and grows as later pages are built, their positions wrapped back onto the URL list. Each
 * page's tap listener reads this adapter's package fields to open the detail screen.
 */
package com.eldero.pertool.android.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.eldero.pertool.android.activity.R;
import com.eldero.pertool.model.entity.RecordEntity;
import com.eldero.pertool.util.ImageLoader2;

import java.util.ArrayList;

/**
 * 信息显示页adapter。
 */
public class InfoPagerAdapter extends PagerAdapter {
	/**
	 * 页数
	 */
	private int pageCount;
	/**
	 * 图片url
	 */
	private ArrayList<String> imageUrls;
	/**
	 * 资源id
	 */
	String resId;
	/**
	 * 是否为夜间模式
	 */
	private boolean nightMode;
	/**
	 * Context for inflation and preferences, and the activity ImageClickListener starts Content
	 * from.
	 */
	Activity activity;
	ImageView currentView;
	private ImageLoader2 imageLoader;
	ArrayList<RecordEntity> infoList;
	private String imageDir;
	/**
	 * 来源页面
	 */
	String fromPage;
	int orderType;

	public InfoPagerAdapter(ArrayList<RecordEntity> infoList, ArrayList<String> imageUrls, String imageDir, Activity activity, String from, String resid, int orderType) {
		this.imageUrls = imageUrls;
		imageLoader = ImageLoader2.getInstance();
		this.activity = activity;
		this.imageDir = imageDir;
		this.fromPage = from;
		this.resId = resid;
		this.orderType = orderType;
		this.infoList = infoList;
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
		nightMode = settings.getBoolean("checkbox_preferenceNight", true);

		// A single URL gives exactly one page; otherwise one extra page is counted, so 3 URLs give
		// 4.
		if (this.imageUrls.size() == 1) {
			pageCount = imageUrls.size();
		} else {
			pageCount = imageUrls.size() + 1;
		}
	}

	/**
	 * 判断是否由对象生成界面
	 * 
	 * @param v
	 *            ：当前View
	 * @param o
	 *            ： 对象
	 */
	@Override
	public boolean isViewFromObject(View v, Object o) {
		// Each page's key is the ImageView that instantiateItem returns, so an identity comparison
		// is enough.
		return v == o;
	}

	/**
	 * 获取当前窗体界面数
	 */
	@Override
	public int getCount() {
		return pageCount;
	}

	/**
	 * 滑动后自动销毁回调
	 * 
	 * @param v
	 *            :当前View
	 * @param position
	 *            :当前所在页面的索引(第几个页面)
	 * @param o
	 *            ：当前页面对象
	 */
	@Override
	public void destroyItem(View v, int position, Object o) {
		// Positions from the last URL index onward wrap onto the URL list; every destroyed page
		// is detached from the pager.
		if (imageUrls.size() == 1) {}
		else if (position >= imageUrls.size() - 1) {
			position %= imageUrls.size();
		}
		((ViewPager) v).removeView((View) o);
	}

	/**
	 * 将当前视图添加到Container中
	 */
	@Override
	public Object instantiateItem(View v, int position) {
		// With several URLs, each page built at position size-1 or later wraps onto the list and
		// adds one page: for 3 URLs, position 2 stays 2 and position 3 becomes 0, raising the
		// count from 4 to 6.
		if (imageUrls.size() == 1) {}
		else if (position >= imageUrls.size() - 1) {
			position %= imageUrls.size();
			pageCount += 1;
		}
		ImageView iv = null;

		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.infolist_item_first, null);

		iv = (ImageView) view.findViewById(R.id.infolist_item_first_img);
		currentView = iv;
		iv.setOnClickListener(new ImageClickListener(this));
		iv.setOnLongClickListener(new ImageLongClickListener(this));
		Bitmap bitmap = imageLoader.load(imageDir, imageUrls.get(position), iv, new PagerImageCallback(this));
		// When load hands back no bitmap, the placeholder stays until PagerImageCallback sets one
		// on this view.
		if (bitmap == null) {
			iv.setImageResource(R.drawable.info_list_first1);
		} else {
			iv.setImageBitmap(bitmap);
		}
		((ViewPager) v).addView(iv);
		return iv;
	}
}
