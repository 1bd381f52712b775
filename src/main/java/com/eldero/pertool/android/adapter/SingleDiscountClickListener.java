/*
 * Posts a one-item row's flat index under key "position" to the adapter's handler when that row's
 * image is clicked.
 */
package com.eldero.pertool.android.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

class SingleDiscountClickListener implements View.OnClickListener{
	private final int position;
	final DiscountGridAdapter adapter;
	SingleDiscountClickListener(DiscountGridAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Uses the same even index as a left item, so row 3 maps to 6.
		int pos = position * 2;
		Bundle b = new Bundle();
		Message m = adapter.handler.obtainMessage();
		b.putInt("position", pos);
		m.setData(b);
		m.sendToTarget();
	}

}
