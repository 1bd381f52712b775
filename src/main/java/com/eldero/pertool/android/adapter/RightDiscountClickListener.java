/*
 * Posts the right item's flat index under key "position" to the adapter's handler when the right
 * image of a two-item row is clicked.
 */
package com.eldero.pertool.android.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

class RightDiscountClickListener implements View.OnClickListener {
	private final int position;
	final DiscountGridAdapter adapter;

	RightDiscountClickListener(DiscountGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The right item follows the left one, so row 3's right item is index 7.
		int pos = position * 2 + 1;
		Bundle b = new Bundle();
		Message m = adapter.handler.obtainMessage();
		b.putInt("position", pos);
		m.setData(b);
		m.sendToTarget();
	}

}
