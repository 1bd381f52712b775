/*
 * Dialog button handler that first saves the dragged channel order with saveOrder, then returns to
 * the pager view: pager and dots visible, drag list hidden, and the order button set back to the
 * refresh icon for day or night mode.
 */
package com.eldero.pertool.android.activity;

import android.content.DialogInterface;
import android.view.View;

class HomeDialogResetListener implements DialogInterface.OnClickListener
{

	final HomeTestNoGridView homeActivity;

	HomeDialogResetListener(HomeTestNoGridView homeActivity)
	{
		this.homeActivity = homeActivity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{
		// 重新加载所有的栏目数据

		homeActivity.saveOrder();
		homeActivity.viewPager.setVisibility(View.VISIBLE);
		homeActivity.dotsLayout.setVisibility(View.VISIBLE);
		homeActivity.dragList.setVisibility(View.INVISIBLE);
		if (!HomeTestNoGridView.dayMode)
		{
			homeActivity.orderButton.setBackgroundResource(R.drawable.night_home_tab_refresh);
		}
		else
		{
			homeActivity.orderButton.setBackgroundResource(R.drawable.home_tab_refresh);
		}
	}

}
