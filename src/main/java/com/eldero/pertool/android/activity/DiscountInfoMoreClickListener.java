/*
 * Handles a click on the list footer: it hides the footer text, shows the footer progress bar,
 * then asks the discount activity to load the next page.
 */
package com.eldero.pertool.android.activity;

import android.view.View;

class DiscountInfoMoreClickListener implements View.OnClickListener
{
	final DiscountInfoActivity discountActivity;

	DiscountInfoMoreClickListener(DiscountInfoActivity discountActivity)
	{
		this.discountActivity = discountActivity;
	}

	@Override
	public void onClick(View arg0)
	{
		discountActivity.footTextView.setVisibility(View.INVISIBLE);
		discountActivity.footProgressBar.setVisibility(View.VISIBLE);
		// 加载下页信息
		discountActivity.loadMoreList();
	}
}
