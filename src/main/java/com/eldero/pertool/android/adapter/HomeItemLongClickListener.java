package com.eldero.pertool.android.adapter;

import android.view.View;
import android.widget.AdapterView;

class HomeItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final HomePagerAdapter owner;
	private final int page;

	HomeItemLongClickListener(HomePagerAdapter owner, int page) {
		this.owner = owner;
		this.page = page;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int index,
			long id) {
		// Long-press on the add entry does nothing, since it has no entity to build a menu for.
		if (!(owner.pageCount - 1 == page && page * 6 + index == owner.items
				.size())) {

			owner.showItemMenu(page, page * 6 + index, owner.items,
					owner.handler);
		}
		// Consumed, so the finger's release does not also open the channel behind the menu.
		return true;
	}
}
