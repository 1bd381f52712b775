/*
 * Caches the four views of one ResListAdapter row as its tag, so reused rows skip findViewById.
 */
package com.eldero.pertool.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ResViewHolder {
	ImageView image;
	TextView name;
	ImageView subscribeIcon;
	ImageView arrow;
	final ResListAdapter adapter;
	
	ResViewHolder(ResListAdapter adapter) {
		this.adapter = adapter;
	}
}
