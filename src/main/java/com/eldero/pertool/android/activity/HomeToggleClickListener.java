/*
 * Toggles the order button between the home pager and channel order mode: at home it hides the
 * pager and calls showOrderMode; otherwise it sets atHome back to true, restores the pager, dots
 * and refresh icon, hides the drag list and saves the order.
 */
package com.eldero.pertool.android.activity;

import android.view.View;

class HomeToggleClickListener implements View.OnClickListener
{
	final HomeTestNoGridView homeActivity;

	HomeToggleClickListener(HomeTestNoGridView homeActivity)
	{
		this.homeActivity = homeActivity;
	}

	@Override
	public void onClick(View view)
	{
		if (homeActivity.atHome)
		{
			homeActivity.viewPager.setVisibility(View.INVISIBLE);
			homeActivity.showOrderMode();
		}
		else
		{
			homeActivity.atHome = true;
			if (!HomeTestNoGridView.dayMode)
			{
				homeActivity.orderButton.setBackgroundResource(R.drawable.night_home_tab_refresh);
			}
			else
			{
				homeActivity.orderButton.setBackgroundResource(R.drawable.home_tab_refresh);
			}
			homeActivity.viewPager.setVisibility(View.VISIBLE);
			homeActivity.dotsLayout.setVisibility(View.VISIBLE);
			homeActivity.dragList.setVisibility(View.INVISIBLE);
			homeActivity.saveOrder();
		}
	}
}
