/*
 * Holds the title, content and time text views and the image view of an InfoListAdapter3 row.
 */
package com.eldero.pertool.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TextImageHolder
{
	final InfoListAdapter3 owner;
	TextView title;
	TextView content;
	TextView time;
	ImageView image;

	TextImageHolder(InfoListAdapter3 owner) {
		this.owner = owner;
	}
}
