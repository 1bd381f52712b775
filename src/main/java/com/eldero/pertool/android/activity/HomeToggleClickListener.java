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
		// While the pager is shown, a tap enters edit mode. Otherwise it leaves edit mode and
		// reloads the columns.
		if (homeActivity.pagerShown)
		{
			homeActivity.openEditMode();
		}
		else
		{
			homeActivity.pagerShown = true;
			if (!HomeTestNoGridView.dayMode)
			{
				homeActivity.refreshButton.setBackgroundResource(R.drawable.night_home_tab_refresh);
			}
			else
			{
				homeActivity.refreshButton.setBackgroundResource(R.drawable.home_tab_refresh);
			}
			homeActivity.viewPager.setVisibility(View.VISIBLE);
			homeActivity.indicatorLayout.setVisibility(View.VISIBLE);
			homeActivity.editLayout.setVisibility(View.INVISIBLE);
			homeActivity.reloadColumns();
		}
	}
}
