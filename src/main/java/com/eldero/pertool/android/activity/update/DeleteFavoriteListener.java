/*
 * Confirm handler of the delete-favorite dialog from SettingsDialogs. It reaches the activity
 * through that dialogs object for the toast, the DAO and the login check, and it hands any remote
 * removal to DeleteFavoriteTask.
 */
package com.eldero.pertool.android.activity.update;

import android.content.DialogInterface;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.eldero.pertool.android.activity.PertoolApp;
import com.eldero.pertool.model.dao.CollectionDao;
import com.eldero.pertool.model.entity.RecordEntity;

import java.util.ArrayList;

/**
 * Deletes the favorite at a 1-based position from the local DB and the list. When isLoggedIn() is
 * true it also starts a remote removal.
 */
class DeleteFavoriteListener implements DialogInterface.OnClickListener {

	final SettingsDialogs dialogs;

	/**
	 * 1-based index into listEntity, so position 1 addresses element 0.
	 */
	private final int position;

	private final ArrayList listEntity;

	private final BaseAdapter adapter;

	DeleteFavoriteListener(SettingsDialogs settingsDialogs,
			ArrayList listEntity, int position, BaseAdapter listAdapter) {
		this.dialogs = settingsDialogs;
		this.listEntity = listEntity;
		this.position = position;
		this.adapter = listAdapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Toast.makeText(dialogs.activity, "删除成功", Toast.LENGTH_SHORT).show();
		// The id is read before the element is removed, because the local delete and the remote
		// task both need it after the element is gone.
		String recordId = ((RecordEntity) listEntity.get(position - 1))
				.getRecordId();
		new CollectionDao(dialogs.activity).deleteById(recordId);
		try {
			// Any exception from remove is printed rather than thrown, so notifyDataSetChanged and
			// the remote step still run.
			listEntity.remove(position - 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		adapter.notifyDataSetChanged();
		if (((PertoolApp) dialogs.activity.getApplication()).isLoggedIn()) {
			new DeleteFavoriteTask(this, recordId).execute();
		}
	}
}
