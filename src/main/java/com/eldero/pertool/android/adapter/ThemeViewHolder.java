/*
 * Caches the text and picture views of one ThemeAdapter row as its tag for reuse.
 */
package com.eldero.pertool.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ThemeViewHolder {
	TextView topText, text1, text2, text3;
	ImageView picture;

	
	final ThemeAdapter adapter;

	ThemeViewHolder(ThemeAdapter adapter) {
		this.adapter = adapter;
	}
}
