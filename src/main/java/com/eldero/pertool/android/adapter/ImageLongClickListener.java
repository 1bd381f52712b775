/*
 * Long-press handler attached to each pager image; it keeps the adapter but takes no action with
 * it.
 */
package com.eldero.pertool.android.adapter;

import android.view.View;

class ImageLongClickListener implements View.OnLongClickListener {
	final InfoPagerAdapter owner;
	
	ImageLongClickListener(InfoPagerAdapter owner){
		this.owner = owner;
	}
	@Override
	public boolean onLongClick(View v) {
		// 不消费长按事件
		return false;
	}
};
