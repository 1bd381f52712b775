package com.eldero.pertool.android.activity;

import android.content.DialogInterface;

import com.eldero.pertool.model.entity.ItemEntity;

class HomeItemDialogListener implements DialogInterface.OnClickListener
{
	final HomeTestNoGridView homeActivity;

	private final ItemEntity itemEntity;

	private final int position;

	private final int page;

	HomeItemDialogListener(HomeTestNoGridView homeActivity, ItemEntity itemEntity, final int position, final int page)
	{
		this.homeActivity = homeActivity;
		this.itemEntity = itemEntity;
		this.position = position;
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton)
	{
		// The dialog is dismissed before opening, and the column is opened with the position and
		// page captured when the dialog was built.
		dialog.dismiss();
		homeActivity.unsubscribeItem(itemEntity, position, page);
	}
}
