/*
 * Finishes the discount info activity when its view is clicked, without setting a result, so the
 * screen below it in the back stack returns.
 */
package com.eldero.pertool.android.activity;

import android.view.View;

class DiscountInfoBackListener implements View.OnClickListener
{
	final DiscountInfoActivity discountActivity;

	DiscountInfoBackListener(DiscountInfoActivity discountActivity)
	{
		this.discountActivity = discountActivity;
	}

	@Override
	public void onClick(View v)
	{
		discountActivity.finish();
	}
}
