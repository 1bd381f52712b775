/*
 * Posts the left item's flat index under key "position" to the adapter's handler when the left
 * image of a two-item row is clicked.
 */
package com.eldero.pertool.android.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

class LeftDiscountClickListener implements View.OnClickListener {
	private final int position;
	final DiscountGridAdapter adapter;

	LeftDiscountClickListener(DiscountGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Two items per row, so row 3's left item is index 6.
		int pos = position * 2;
		Bundle b = new Bundle();
		Message m = adapter.handler.obtainMessage();
		b.putInt("position", pos);
		m.setData(b);
		m.sendToTarget();
	}

}
