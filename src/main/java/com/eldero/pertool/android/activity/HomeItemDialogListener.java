package com.eldero.pertool.android.activity;

import android.content.DialogInterface;

import com.eldero.pertool.model.entity.ItemEntity;

class HomeItemDialogListener implements DialogInterface.OnClickListener
{
	final HomeTestNoGridView homeActivity;

	private final ItemEntity itemEntity;

	private final int pageIndex;

	private final int itemIndex;

	HomeItemDialogListener(HomeTestNoGridView homeActivity, ItemEntity itemEntity, final int pageIndex, final int itemIndex)
	{
		this.homeActivity = homeActivity;
		this.itemEntity = itemEntity;
		this.pageIndex = pageIndex;
		this.itemIndex = itemIndex;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton)
	{
		// The dialog is dismissed first, and the item is unsubscribed with the page and item index
		// captured when the dialog was built.
		dialog.dismiss();
		homeActivity.unsubscribeItem(itemEntity, pageIndex, itemIndex);
	}
}
