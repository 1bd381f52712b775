/*
 * Handles a pull-to-refresh on the discount list: with no rows loaded yet it runs the initial
 * load, otherwise it refreshes the rows already shown.
 */
package com.eldero.pertool.android.activity;

import com.eldero.pertool.android.view.RefreshListener;

class DiscountInfoRefreshListener implements RefreshListener
{
	final DiscountInfoActivity discountActivity;

	DiscountInfoRefreshListener(DiscountInfoActivity discountActivity)
	{
		this.discountActivity = discountActivity;
	}

	@Override
	public void onRefresh()
	{
		if (discountActivity.discountList.size() == 0)
		{
			discountActivity.loadInitial();
		}
		else
		{
			discountActivity.refreshList();
		}
	}
}
