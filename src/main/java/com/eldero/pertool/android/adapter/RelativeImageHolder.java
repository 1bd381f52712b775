/*
 * Holds a row's layout, title, content, time, source, extra text and image views, tied to its
 * owning InfoListAdapter3.
 */
package com.eldero.pertool.android.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RelativeImageHolder
{
	final InfoListAdapter3 owner;
	RelativeLayout layout;
	TextView title;
	TextView content;
	TextView time;
	TextView source;
	TextView extra;
	ImageView image;
	
	RelativeImageHolder(InfoListAdapter3 owner)
	{
		this.owner = owner;
	}
}
