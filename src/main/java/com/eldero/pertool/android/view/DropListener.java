package com.eldero.pertool.android.view;

/**
 * Called by DragListView when a dragged row is let go; positions are adapter positions.
 */
public interface DropListener {
	/**
	 * This is called only when from differs from to, after an ArrayAdapter has already moved the
	 * item.
	 */
	void onDrop(int from, int to);
}
