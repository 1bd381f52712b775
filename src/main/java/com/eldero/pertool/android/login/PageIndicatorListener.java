/*
 * Drives a ViewPager used as a guide and its row of dots, with page indexes 0 to 4 and a dots list
 * of at least five images. onPageSelected highlights the dot for the current page. onPageScrolled
 * records whether a drag moved the pages, and onPageScrollStateChanged reads that record when the
 * pager settles. A settle with no movement on page 0 opens Splash, and one on page 4 opens
 * HomeTestNoGridView; either way the host activity finishes. settleOffset is the only state the
 * two scroll callbacks share.
 */
package com.eldero.pertool.android.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.eldero.pertool.android.activity.HomeTestNoGridView;
import com.eldero.pertool.android.activity.R;
import com.eldero.pertool.android.activity.Splash;

import java.util.ArrayList;

/*
 * 页面滑动事件监听
 */
public class PageIndicatorListener implements ViewPager.OnPageChangeListener {
	private ViewPager pager;
	private ArrayList<ImageView> dots;
	private Activity activity;
	/**
	 * Pixel offset seen during the current gesture; 0 means no movement has been recorded. It is
	 * cleared back to 0 by a settle that followed movement.
	 */
	private int settleOffset = 0;

	public PageIndicatorListener(ViewPager pager, ArrayList<ImageView> dots,
			Activity activity) {
		super();
		this.pager = pager;
		this.dots = dots;
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// 设置导航圆点图片
		if (position == 0) {
			dots.get(position).setBackgroundResource(R.drawable.dian2);
			dots.get(position + 1).setBackgroundResource(R.drawable.dian1);
			dots.get(position + 2).setBackgroundResource(R.drawable.dian1);
			dots.get(position + 3).setBackgroundResource(R.drawable.dian1);
			dots.get(position + 4).setBackgroundResource(R.drawable.dian1);
		} else if (position == 1) {
			dots.get(position).setBackgroundResource(R.drawable.dian2);
			dots.get(position - 1).setBackgroundResource(R.drawable.dian1);
			dots.get(position + 1).setBackgroundResource(R.drawable.dian1);
			dots.get(position + 2).setBackgroundResource(R.drawable.dian1);
			dots.get(position + 3).setBackgroundResource(R.drawable.dian1);
		} else if (position == 2) {
			dots.get(position).setBackgroundResource(R.drawable.dian2);
			dots.get(position - 2).setBackgroundResource(R.drawable.dian1);
			dots.get(position - 1).setBackgroundResource(R.drawable.dian1);
			dots.get(position + 1).setBackgroundResource(R.drawable.dian1);
			dots.get(position + 2).setBackgroundResource(R.drawable.dian1);
		} else if (position == 3) {
			dots.get(position).setBackgroundResource(R.drawable.dian2);
			dots.get(position - 1).setBackgroundResource(R.drawable.dian1);
			dots.get(position - 2).setBackgroundResource(R.drawable.dian1);
			dots.get(position - 3).setBackgroundResource(R.drawable.dian1);
			dots.get(position + 1).setBackgroundResource(R.drawable.dian1);
		} else {
			dots.get(position).setBackgroundResource(R.drawable.dian2);
			dots.get(position - 1).setBackgroundResource(R.drawable.dian1);
			dots.get(position - 2).setBackgroundResource(R.drawable.dian1);
			dots.get(position - 3).setBackgroundResource(R.drawable.dian1);
			dots.get(position - 4).setBackgroundResource(R.drawable.dian1);
		}
	}

	// 页面滑动时记录滑动的像素偏移

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Only the first nonzero offset of a gesture is kept, because later calls skip this once
		// settleOffset is set. Since it is 0 here, the max just stores positionOffsetPixels. If
		// the pages never move, every offset is 0 and the field stays 0.
		if (settleOffset == 0) {
			settleOffset = Math.max(settleOffset, positionOffsetPixels);
		}
	}

	// 滑动状态改变时，若停止时没有发生位移，则在首页或末页跳转
	@Override
	public void onPageScrollStateChanged(int state) {
		Intent intent = new Intent();
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			// A zero offset means the drag ended without moving the pages, so the user is sent on
			// from an end page. Otherwise the offset is cleared so the next gesture starts fresh.
			if (settleOffset == 0) {
				// Pages 1 to 3 do nothing on a settle without movement.
				if (pager.getCurrentItem() == 0) {
					intent.setClass(activity, Splash.class);
					activity.startActivity(intent);
					activity.finish();
				} else if (pager.getCurrentItem() == 4) {
					intent.setClass(activity, HomeTestNoGridView.class);
					activity.startActivity(intent);
					activity.finish();
				}
			} else {
				settleOffset = 0;
			}
		}
	}
}
