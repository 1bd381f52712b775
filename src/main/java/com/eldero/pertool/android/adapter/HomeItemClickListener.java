/*
 * Handles taps on one page of the home grid by mapping the tapped cell to the flat item list at
 * page*6+index. The cell just past the last real item opens ResSort with fixed channel extras. Any
 * other cell opens a screen for the item at that position.
 */
package com.eldero.pertool.android.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.pertool.android.activity.InfoList;
import com.eldero.pertool.android.activity.ReclassifyViewActivity;
import com.eldero.pertool.android.activity.ResSort;
import com.eldero.pertool.model.entity.ItemEntity;

class HomeItemClickListener implements AdapterView.OnItemClickListener {
	final HomePagerAdapter owner;
	private final int page;

	HomeItemClickListener(HomePagerAdapter owner, int page) {
		this.owner = owner;
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {

		// Only the last page holds the add cell. With 8 items and 2 pages, a tap on page 1 at
		// index 2 gives 1*6+2 = 8, which equals the size, so ResSort opens.
		if (owner.pageCount - 1 == page
				&& page * 6 + index == owner.items.size()) {
			Intent intent = new Intent();
			intent.putExtra("mChannelId", "0001");
			intent.putExtra("mChannelname", "我的桌面");
			intent.setClass(owner.context, ResSort.class);
			owner.context.startActivity(intent);
		} else {
			// Every other cell gives a position below size, so it indexes a real item.
			ItemEntity entity = owner.items.get(page * 6 + index);
			Intent intent = new Intent();
			// Items of resource type 4 open the reclassify view by id; all others are passed whole
			// to InfoList.
			if (entity.getResType() == 4) {
				intent.setClass(owner.context, ReclassifyViewActivity.class);
				intent.putExtra("resId", entity.getItemId());
				owner.context.startActivity(intent);
			} else {
				intent.setClass(owner.context, InfoList.class);
				intent.putExtra("from", "home");
				intent.putExtra("homeEntity", entity);
				owner.context.startActivity(intent);
			}

		}
	}
}
