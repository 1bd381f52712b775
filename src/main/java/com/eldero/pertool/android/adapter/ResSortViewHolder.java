/*
 * Holds a ResSortAdapter row's title view, stored as the row's tag.
 */
package com.eldero.pertool.android.adapter;

import android.widget.TextView;

class ResSortViewHolder {
	TextView title;
	final ResSortAdapter adapter;

	ResSortViewHolder(ResSortAdapter adapter) {
		this.adapter = adapter;
	}
}
