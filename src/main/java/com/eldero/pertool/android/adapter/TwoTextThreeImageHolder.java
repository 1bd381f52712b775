/*
 * Keeps a row's date and source text views and its left, middle and right image views together.
 */
package com.eldero.pertool.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TwoTextThreeImageHolder {
	TextView dateView;
	TextView sourceView;
	ImageView imageLeft;
	ImageView imageMiddle;
	ImageView imageRight;
	final InfoListAdapter owner;

	TwoTextThreeImageHolder(InfoListAdapter owner) {
		this.owner = owner;
	}
}
