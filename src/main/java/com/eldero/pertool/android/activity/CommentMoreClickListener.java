/*
 * Handles taps on the load-more footer. Without a network it shows a toast and removes the footer.
 * Otherwise it sets loadingState, so CommentListHandler refreshes the existing adapter instead of
 * replacing it. It then shows the progress bar in place of the footer text and calls
 * refreshLastComment.
 */
package com.eldero.pertool.android.activity;

import android.view.View;
import android.widget.Toast;

import com.eldero.platform.util.NetworkUtil;

class CommentMoreClickListener implements View.OnClickListener {
	/**
	 * 加载更多按钮监听
	 */

	final CommentList commentList;

	CommentMoreClickListener(CommentList commentList) {
		this.commentList = commentList;
	}

	@Override
	public void onClick(View arg0) {

		if (!NetworkUtil.isNetworkAvailable(this.commentList)) {
			Toast.makeText(this.commentList, "\u7f51\u7edc\u4e0d\u901a\uff0c\u65e0\u6cd5\u8bf7\u6c42\u66f4\u591a\u8bc4\u8bba", Toast.LENGTH_SHORT).show();
			this.commentList.infolistView.removeFooterView(this.commentList.footerView);
			return;
		}
		this.commentList.loadingState = true;
		this.commentList.foottext.setVisibility(View.INVISIBLE);
		this.commentList.footbar.setVisibility(View.VISIBLE);
		this.commentList.refreshLastComment();
	}

}
