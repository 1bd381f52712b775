/*
 * Builds three settings dialogs on the activity given at construction and wires their buttons to
 * listeners that hold this object to reach that activity. Font size goes to FontSizeListener,
 * logout to CancelAccountListener or DismissListener, and deleting a favorite to
 * DeleteFavoriteListener.
 */
package com.eldero.pertool.android.activity.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.preference.PreferenceScreen;
import android.support.v4.view.PagerAdapter;
import android.widget.BaseAdapter;

import com.eldero.pertool.android.activity.PertoolApp;
import com.eldero.pertool.android.activity.R;
import com.eldero.pertool.android.adapter.ShareSizeAdapter;
import com.eldero.pertool.model.entity.RecordEntity;
import com.eldero.pertool.model.service.LogoutHelper;
import com.eldero.pertool.model.service.UserUtils;

import java.util.ArrayList;

public class SettingsDialogs {

	/**
	 * Package-private so listeners in this package can read it for toasts, preferences and the
	 * DAO.
	 */
	Activity activity;

	public SettingsDialogs(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 设置字体大小
	 */
	public void showFontSizeDialog(final PagerAdapter settings) {
		new AlertDialog.Builder(activity)
				.setTitle("选择字体大小")
				.setAdapter(new ShareSizeAdapter().createAdapter(activity),
						new FontSizeListener(this, settings)).show();
	}

	/**
	 * 注销
	 */
	public void showCancelAccountDialog(final LogoutHelper logoutHelper,
			final PreferenceScreen screen, final PertoolApp app,
			final Activity activity) {
		// Two activities are in play: the dialog and its strings use the one held here, while the
		// activity parameter is passed on to CancelAccountListener for the sync and the logout.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity);

		// The current user is read before the logout dialog is shown.
		UserUtils.getCurrentUser(this.activity).getUserId();

		dialog.setTitle(this.activity.getString(R.string.settings_cancle_account));
		dialog.setMessage(this.activity.getString(R.string.settings_cancle_message));
		dialog.setPositiveButton(
				this.activity.getString(R.string.settings_cancle_account_sure),
				new CancelAccountListener(this, activity, logoutHelper,
						screen, app));
		dialog.setNegativeButton(this.activity.getString(R.string.cancle),
				new DismissListener(this));
		dialog.create().show();
	}

	/**
	 * 删除收藏
	 */
	public void showDeleteFavoriteDialog(
			final ArrayList<RecordEntity> listEntity, final int position,
			final BaseAdapter listAdapter) {
		// position is 1-based and passed through unchanged, because DeleteFavoriteListener
		// subtracts one. The cancel button has no listener, so it only closes the dialog.
		new AlertDialog.Builder(activity)
				.setTitle("删除")
				.setMessage("删除这篇收藏？")
				.setPositiveButton(R.string.sure,
						new DeleteFavoriteListener(this, listEntity, position,
								listAdapter)).setNegativeButton(R.string.cancle, null)
				.show();

	}
}
