package com.eldero.pertool.android.adapter;

import android.view.View;
import android.widget.AdapterView;

class HomeItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final HomePagerAdapter owner;
	private final int position;

	HomeItemLongClickListener(HomePagerAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int index,
			long id) {
		// Long-press on the add entry does nothing, since it has no entity to build a menu for.
		if (!(owner.pageCount - 1 == position && position * 6 + index == owner.items
				.size())) {

			owner.showItemMenu(position, position * 6 + index, owner.items,
					owner.handler);
		}
		// Consumed, so the finger's release does not also open the channel behind the menu.
		return true;
	}
}
