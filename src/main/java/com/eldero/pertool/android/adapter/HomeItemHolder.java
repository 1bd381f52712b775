/*
 * Caches the picture, title and name views of a HomeGridAdapter picture cell, kept in the view's
 * tag.
 */
package com.eldero.pertool.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class HomeItemHolder{
	final HomeGridAdapter adapter;
	HomeItemHolder(HomeGridAdapter adapter){
		this.adapter = adapter;
	}
	
	ImageView image;
	TextView title;
	TextView name;
}
