/*
 * Caches the views of a one-item discount row so DiscountGridAdapter can refill a recycled row
 * from its tag.
 */
package com.eldero.pertool.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SingleDiscountHolder {
	final DiscountGridAdapter adapter;
	SingleDiscountHolder(DiscountGridAdapter adapter) {
		this.adapter = adapter;
	}
	ImageView image;
	TextView title;
	TextView value;
	TextView count;
	TextView activityTime;
}
