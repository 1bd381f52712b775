/*
 * Row holder with a title, three image slots and a time, keeping a reference to its
 * InfoListAdapter2 owner.
 */
package com.eldero.pertool.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageHolder {

	final InfoListAdapter2 owner;
	
	ImageHolder(InfoListAdapter2 owner){
		
		this.owner = owner;
	}
	
	
	TextView titleView;
	ImageView imageView;
	ImageView imageView2;
	ImageView imageView3;
	TextView timeView;
}
