/*
 * Cancel-button handler of the install dialog: it leaves the downloaded file in place and shows a
 * long toast saying it stays in the pertool_download_cache directory for manual install.
 */
package com.eldero.pertool.android.activity.update;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

class DownloadTipListener implements DialogInterface.OnClickListener {

	private final Context context;
	
	final AppUpdater owner;

	DownloadTipListener(AppUpdater updater, Context context) {
		this.owner=updater;
		this.context = context;
	}

	public void onClick(DialogInterface arg0, int arg1) {
		
		Toast.makeText(context.getApplicationContext(),"文件在pertool_download_cache目录下,您可以自己手动安装.", Toast.LENGTH_LONG).show();
	}

}
