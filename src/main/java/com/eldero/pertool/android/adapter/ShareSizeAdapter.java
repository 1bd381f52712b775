/*
 * Builds a four-row list adapter of size labels, from extra large through large and normal to
 * small. Each row is a map whose ItemTitle value fills the shareweiboTV text view of the
 * shareweibo_listview layout, so row order follows the strs array.
 */
package com.eldero.pertool.android.adapter;

import android.content.Context;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;

import com.eldero.pertool.android.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareSizeAdapter
{
   public ListAdapter createAdapter(Context context)
  {
	String[] strs = new String[] {"极大", "大", "普通","小"};
	List<Map<String,String>> llst = new ArrayList<Map<String,String>>();
	Map<String,String> mp = new HashMap<String,String>();
	Map<String,String> mp2 = new HashMap<String,String>();
	mp.put("ItemTitle", strs[0]);
	llst.add(mp);
	mp2.put("ItemTitle", strs[1]);
	llst.add(mp2);
    // A fresh map before each reuse, so earlier rows keep their own titles.
    mp2 = new HashMap<String, String>();
    mp2.put("ItemTitle", strs[2]);
	llst.add(mp2);
    mp2 = new HashMap<String, String>();
    mp2.put("ItemTitle", strs[3]);
	llst.add(mp2);
    return new SimpleAdapter(context, llst, R.layout.shareweibo_listview,
					     new String[] { "ItemTitle" },
					     new int[] {  R.id.shareweiboTV });
  }
}
