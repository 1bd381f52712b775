/*
 * Applies comment load results to the CommentList screen. Code 123 follows a parse: during a
 * load-more (loadingState) it refreshes the existing adapter, otherwise it installs a new one. It
 * then updates the count, hides the empty hint and shows the footer only while more pages exist
 * and the network is up. Code 456 shows the empty state with a count of 0.
 */
package com.eldero.pertool.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.platform.util.NetworkUtil;

class CommentListHandler extends Handler {

	final CommentList commentList;

	CommentListHandler(CommentList commentList) {
		this.commentList = commentList;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 123) {
			if (this.commentList.loadingState) {
				this.commentList.commentAdapter.notifyDataSetChanged();
			} else {
				this.commentList.commentAdapter = new CommentListAdapter(this.commentList, this.commentList.comments);
				this.commentList.infolistView.setAdapter(this.commentList.commentAdapter);
			}
			this.commentList.comlist_num.setText("(" + this.commentList.comNum + ")");
			this.commentList.no_comment_image.setVisibility(View.INVISIBLE);
			this.commentList.no_comment_text.setVisibility(View.INVISIBLE);

			// nextPage is compared as the string "true", so null or any other value removes the
			// footer.
			if ("true".equals(this.commentList.nextPage) && NetworkUtil.isNetworkAvailable(this.commentList)) {
				this.commentList.infolistView.addFooterView(this.commentList.footerView);
			} else {
				this.commentList.infolistView.removeFooterView(this.commentList.footerView);
			}
			// Puts the footer text back in place of the progress bar that CommentMoreClickListener
			// shows during a load.
			this.commentList.foottext.setVisibility(View.VISIBLE);
			this.commentList.footbar.setVisibility(View.INVISIBLE);
		}
		// 没有评论时显示提示
		if (msg.what == 456) {
			this.commentList.comlist_num.setText("(0)");
			this.commentList.no_comment_image.setVisibility(View.VISIBLE);
			this.commentList.no_comment_text.setVisibility(View.VISIBLE);
		}

	}

}
