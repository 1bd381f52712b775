/*
 * Holds the title, content and time text views of an InfoListAdapter3 row.
 */
package com.eldero.pertool.android.adapter;

import android.widget.TextView;

class TextHolder
{
  final InfoListAdapter3 owner;
  TextView title;
  TextView content;
  TextView time;
  
  TextHolder(InfoListAdapter3 owner)
  {
	this.owner = owner;
  }
}
