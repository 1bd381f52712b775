package com.eldero.pertool.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.platform.util.NetworkUtil;

/**
 * what == 123 shows the loaded comments; what == 456 shows the empty-state hint.
 */
class CommentListHandler extends Handler {

	final CommentList commentList;

	CommentListHandler(CommentList commentList) {
		this.commentList = commentList;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 123) {
			// When loading more, the current adapter is refreshed. Otherwise a new adapter is set
			// for the first page.
			if (this.commentList.loading) {
				this.commentList.adapter.notifyDataSetChanged();
			} else {
				this.commentList.adapter = new CommentListAdapter(this.commentList, this.commentList.comments);
				this.commentList.listView.setAdapter(this.commentList.adapter);
			}
			this.commentList.numText.setText("(" + this.commentList.commentNum + ")");
			this.commentList.noCommentImage.setVisibility(View.INVISIBLE);
			this.commentList.noCommentText.setVisibility(View.INVISIBLE);

			// The footer is kept only while the server says there is a next page and the network
			// is up.
			if ("true".equals(this.commentList.nextPage) && NetworkUtil.isNetworkAvailable(this.commentList)) {
				this.commentList.listView.addFooterView(this.commentList.footView);
			} else {
				this.commentList.listView.removeFooterView(this.commentList.footView);
			}
			this.commentList.footText.setVisibility(View.VISIBLE);
			this.commentList.footProgress.setVisibility(View.INVISIBLE);
		}
		// 没有评论时显示提示
		if (msg.what == 456) {
			this.commentList.numText.setText("(0)");
			this.commentList.noCommentImage.setVisibility(View.VISIBLE);
			this.commentList.noCommentText.setVisibility(View.VISIBLE);
		}

	}

}
