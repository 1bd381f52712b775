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
		// The text is swapped for the spinner before the request, showing that the footer tap was
		// taken.
		discountActivity.footText.setVisibility(View.INVISIBLE);
		discountActivity.footProgress.setVisibility(View.VISIBLE);
		// 加载下页信息
		discountActivity.loadNextPage();
	}
}
