/*
 * Keeps a row's title, summary and date views together with their owning adapter.
 */
package com.eldero.pertool.android.adapter;

import android.widget.TextView;

class TextViewHolder {
	TextView titleView;
	TextView summaryView;
	TextView dateView;
	final InfoListAdapter owner;

	TextViewHolder(InfoListAdapter owner) {
		this.owner = owner;
	}
}
