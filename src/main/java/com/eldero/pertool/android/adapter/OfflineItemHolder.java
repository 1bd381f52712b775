/*
 * Caches a download row's name and progress TextViews, keeping its OfflineDownloadAdapter owner.
 */
package com.eldero.pertool.android.adapter;

import android.widget.TextView;

class OfflineItemHolder {
	final OfflineDownloadAdapter owner;
	
	OfflineItemHolder(OfflineDownloadAdapter owner){
		
		this.owner = owner;
	}
	
	TextView resNameView;
	TextView progressView;
}
