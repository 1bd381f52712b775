/*
 * Applies a drag-and-drop reorder to the home channels by moving the item at one index to the
 * other, then tells the drag adapter to redraw.
 */
package com.eldero.pertool.android.activity;

import com.eldero.pertool.android.view.DropListener;

class HomeItemChangeListener implements DropListener
{
	final HomeTestNoGridView homeActivity;

	HomeItemChangeListener(HomeTestNoGridView homeActivity)
	{
		this.homeActivity = homeActivity;
	}

	@Override
	public void onDrop(int from, int to)
	{
		// 拖拽排序后移动栏目位置
		homeActivity.moveItem(from, to);

		homeActivity.dragAdapter.notifyDataSetChanged();
	}
}
