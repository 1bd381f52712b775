/*
 * Holds a row's layout, title, content, time, source and image views for an InfoListAdapter3,
 * filled in field by field.
 */
package com.eldero.pertool.android.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RelativeTextHolder
{
	final InfoListAdapter3 owner;
	RelativeLayout layout;
	TextView title;
	TextView content;
	TextView time;
	TextView source;
	ImageView image;

	RelativeTextHolder(InfoListAdapter3 owner) {
		this.owner = owner;
	}
}
