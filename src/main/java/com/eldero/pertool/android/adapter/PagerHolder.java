/*
 * Row holder with a label and a ViewPager, referencing its InfoListAdapter2 owner.
 */
package com.eldero.pertool.android.adapter;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

class PagerHolder {

	final InfoListAdapter2 owner;
	
	PagerHolder(InfoListAdapter2 owner){
		
		this.owner = owner;
	}
	TextView textView;
	ViewPager viewPager;
}
