package com.eldero.pertool.android.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.pertool.android.activity.OfflineDownload;
import com.eldero.pertool.android.activity.ReclassifyViewActivity;
import com.eldero.pertool.model.entity.ItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Runs the long-press menu choice. i is the row in the list from buildSelectAdapter, so each case
 * must match that array's order.
 */
class HomeMenuClickListener implements DialogInterface.OnClickListener {
	final HomePagerAdapter owner;
	private final ItemEntity entity;
	private final Handler handler;
	private final ArrayList list;
	private final int itemIndex;
	private final int page;

	HomeMenuClickListener(HomePagerAdapter owner, ItemEntity entity,
			Handler handler, ArrayList list, int itemIndex, int page) {
		this.owner = owner;
		this.entity = entity;
		this.handler = handler;
		this.list = list;
		this.itemIndex = itemIndex;
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int i) {
		switch (i) {
		case 0:
			// Row 0 for an item of resource type 4 opens its view directly; otherwise the handler
			// is told with case 0 and the entity.
			if (entity.getResType() == 4) {
				Intent intent = new Intent();
				intent.setClass(owner.context, ReclassifyViewActivity.class);
				intent.putExtra("resId", entity.getItemId());
				owner.context.startActivity(intent);
			} else {
				Bundle bud = new Bundle();
				Message msg = handler.obtainMessage();
				bud.putInt("case", 0);
				bud.putSerializable("homeEntity", entity);
				msg.setData(bud);
				msg.sendToTarget();
			}

			break;

		case 1:
			// For "c0000", row 1 is offline download; for others it sends case 1 to the handler
			// with the page and the item index so the owner can change the list.
			if (entity.getItemId().equals("c0000")) {
				Intent intent = new Intent();
				intent.putExtra("homeEntity", (Serializable) list.get(itemIndex));
				intent.setClass(owner.context, OfflineDownload.class);
				owner.context.startActivity(intent);
			} else {
				Bundle bud = new Bundle();
				Message msg = handler.obtainMessage();
				bud.putInt("case", 1);
				bud.putInt("index", page);
				bud.putInt("position", itemIndex);
				bud.putSerializable("homeEntity", (ItemEntity) list.get(itemIndex));
				msg.setData(bud);
				msg.sendToTarget();
			}
			break;
		case 2:
			Intent intent = new Intent();
			intent.putExtra("homeEntity", (Serializable) list.get(itemIndex));
			intent.setClass(owner.context, OfflineDownload.class);
			owner.context.startActivity(intent);
			break;

		default:
			break;
		}
		// The dialog is closed after every choice, including unknown rows.
		dialog.cancel();
	}
}
