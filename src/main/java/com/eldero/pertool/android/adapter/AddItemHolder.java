/*
 * Caches the image view of a HomeGridAdapter add cell, kept in the view's tag.
 */
package com.eldero.pertool.android.adapter;

import android.widget.ImageView;

class AddItemHolder{
	final HomeGridAdapter adapter;
	AddItemHolder(HomeGridAdapter adapter){
		this.adapter = adapter;
	}
	ImageView image;
}
