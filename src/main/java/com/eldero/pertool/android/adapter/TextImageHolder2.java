package com.eldero.pertool.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the source, date and thumbnail views of a row with one image.
 */
class TextImageHolder2 {
	TextView sourceView;
	TextView dateView;
	ImageView thumbView;
	final InfoListAdapter owner;

	TextImageHolder2(InfoListAdapter owner) {
		this.owner = owner;
	}
}
