/*
 * Long-press handler that offers to delete a favorite through a new SettingsDialogs, passing the
 * list, the position and the adapter. Returning false leaves the event unconsumed, so an item
 * click can follow.
 */
package com.eldero.pertool.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.eldero.pertool.android.activity.update.SettingsDialogs;

class InfoListLongClickListener implements AdapterView.OnItemLongClickListener {
	final InfoList outer;
	InfoListLongClickListener(InfoList infoList) {
		outer = infoList;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		SettingsDialogs dialogs = new SettingsDialogs(outer);
		dialogs.showDeleteFavoriteDialog(outer.infoList, position,
				outer.adapter);
		return false;
	}
}
