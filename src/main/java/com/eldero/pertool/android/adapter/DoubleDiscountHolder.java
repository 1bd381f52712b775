/*
 * Caches the left and right views of a two-item discount row, so DiscountGridAdapter can refill a
 * recycled row from its tag; activityTime belongs to the left item.
 */
package com.eldero.pertool.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class DoubleDiscountHolder {
	final DiscountGridAdapter adapter;
	DoubleDiscountHolder(DiscountGridAdapter adapter) {
		this.adapter = adapter;
	}
	ImageView leftImage;
	ImageView rightImage;

	TextView leftTitle;
	TextView rightTitle;
	TextView leftValue;
	TextView rightValue;
	TextView leftCount;
	TextView rightCount;
	TextView activityTime;
	TextView rightActivityTime;
}
