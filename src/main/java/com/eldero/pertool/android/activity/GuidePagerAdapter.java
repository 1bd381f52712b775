/*
 * ViewPager adapter for the UserGuide screen. For each page it inflates a layout, takes its
 * ImageView, sets the drawable at the same index in helpDrawables and adds that image to the
 * pager. The image itself is returned as the page key, so destroyItem removes that same view and
 * isViewFromObject matches the view by identity.
 */
package com.eldero.pertool.android.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

/**
 * Builds one page per guide image. The page count comes from pageViews, so helpDrawables must be at
 * least as long.
 */
class GuidePagerAdapter extends PagerAdapter {

	final UserGuide guideActivity;

	GuidePagerAdapter(UserGuide guideActivity) {
		this.guideActivity = guideActivity;
	}

	@Override
	public int getCount() {
		return this.guideActivity.pageViews.size();
	}

	@Override
	public Object instantiateItem(View v, int position) {
		final LayoutInflater inflater = (LayoutInflater) this.guideActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.contentimage, null);
		final ImageView image = (ImageView) view.findViewById(R.id.image);
		// The ImageView, not the inflated layout around it, becomes the page.
		image.setImageResource(this.guideActivity.helpDrawables[position]);
		((ViewPager) v).addView(image);
		return image;
	}

	@Override
	public void destroyItem(View v, int position, Object obj) {
		((ViewPager) v).removeView((View) obj);
	}

	@Override
	public boolean isViewFromObject(View v, Object obj) {
		return v == obj;
	}

}
