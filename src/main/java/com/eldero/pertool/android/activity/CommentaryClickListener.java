/*
 * Send handler for the Commentary screen: it calls submitComment only when NetworkUtil reports a
 * connection; otherwise it shows a short toast and sends nothing.
 */
package com.eldero.pertool.android.activity;

import android.view.View;
import android.widget.Toast;

import com.eldero.platform.util.NetworkUtil;

class CommentaryClickListener implements View.OnClickListener {
	final Commentary commentaryActivity;

	CommentaryClickListener(Commentary commentaryActivity) {
		this.commentaryActivity = commentaryActivity;
	}
	public void onClick(View v) {
		if (!NetworkUtil.isNetworkAvailable(this.commentaryActivity)) {
			Toast.makeText(this.commentaryActivity, "\u7f51\u7edc\u4e0d\u901a\uff0c\u65e0\u6cd5\u8bc4\u8bba", Toast.LENGTH_SHORT).show();
			return;
		}
		this.commentaryActivity.submitComment();

	}

}
