/*
 * Caches the views of a text-only HomeGridAdapter cell; getView fills only title and name.
 */
package com.eldero.pertool.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NoPicItemHolder{
	NoPicItemHolder(HomeGridAdapter adapter){
		this.adapter = adapter;
	}
	final HomeGridAdapter adapter;
	ImageView image;
	TextView title;
	TextView name;
	
}
