/*
 * Text-only row holder with title, content and time, referencing its InfoListAdapter2 owner.
 */
package com.eldero.pertool.android.adapter;

import android.widget.TextView;

class NameBindExtraHolder {

	final InfoListAdapter2 owner;
	
	NameBindExtraHolder(InfoListAdapter2 owner){
		
		this.owner = owner;
	}
	
	TextView titleView;
	TextView contentView;
	TextView timeView;
}
