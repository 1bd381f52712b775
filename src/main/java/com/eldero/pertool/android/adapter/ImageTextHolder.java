/*
 * Row holder with title, content text, one image and time, referencing its InfoListAdapter2 owner.
 */
package com.eldero.pertool.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageTextHolder {

	final InfoListAdapter2 owner;
	
	ImageTextHolder(InfoListAdapter2 owner){
		
		this.owner = owner;
	}
	TextView titleView;
	TextView contentView;
	ImageView imageView;
	TextView timeView;
}
