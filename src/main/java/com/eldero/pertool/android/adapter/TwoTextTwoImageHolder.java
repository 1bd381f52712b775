/*
 * Keeps a row's date and source text views and its left and right image views.
 */
package com.eldero.pertool.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TwoTextTwoImageHolder {
	TextView dateView;
	TextView sourceView;
	ImageView imageLeft;
	ImageView imageRight;
	final InfoListAdapter owner;

	TwoTextTwoImageHolder(InfoListAdapter owner) {
		this.owner = owner;
	}
}
