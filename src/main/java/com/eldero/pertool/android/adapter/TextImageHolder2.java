package com.eldero.pertool.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the title, summary and thumbnail views of a row with one image.
 */
class TextImageHolder2 {
	TextView titleView;
	TextView summaryView;
	ImageView thumbView;
	final InfoListAdapter owner;

	TextImageHolder2(InfoListAdapter owner) {
		this.owner = owner;
	}
}
