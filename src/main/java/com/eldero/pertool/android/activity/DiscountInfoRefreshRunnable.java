/*
 * Sends a message with what code 123 to the discount activity's tipHandler, which then handles it
 * on its own looper thread whichever thread runs this.
 */
package com.eldero.pertool.android.activity;

import android.os.Message;

class DiscountInfoRefreshRunnable implements Runnable
{
	final DiscountInfoActivity discountActivity;

	DiscountInfoRefreshRunnable(DiscountInfoActivity discountActivity)
	{
		this.discountActivity = discountActivity;
	}

	@Override
	public void run()
	{
		Message msg = new Message();
		msg.what = 123;
		discountActivity.tipHandler.sendMessage(msg);
	}

}
