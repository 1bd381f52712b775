/*
 * Fetches an item's comment count in the background through HtmlCache.getCommentNum and, back on
 * the UI thread, shows it in the given TextView. The count is also kept in the static
 * HtmlCache.commentCount, which every task of this kind overwrites.
 */
package com.eldero.pertool.model.service;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

public class CommentCountTask extends AsyncTask {
	final HtmlCache outer;
	private Context context;
	private String entityId;
	private TextView tvCount;

	public CommentCountTask(HtmlCache htmlCache, String id,
							TextView textView, Context context) {
		super();
		outer = htmlCache;
		this.context = context;
		this.entityId = id;
		tvCount = textView;
	}

	/**
	 * 获取评论数量...
	 * 
	 * @return
	 */
	protected String loadCommentNum(String... params) {
		HtmlCache.commentCount = outer.getCommentNum(entityId, context);
		return HtmlCache.commentCount;
	}

	protected void showCommentNum(String commentNum) {
		super.onPostExecute(commentNum);

		// getCommentNum yields "0" when offline, on a timeout or on a parse failure, so in those
		// cases the view keeps its current visibility and text.
		if (!commentNum.equals("0")) {
			tvCount.setVisibility(View.VISIBLE);
			tvCount.setText(commentNum);
		}
	}

	@Override
	protected Object doInBackground(Object... args) {
		return loadCommentNum((String[]) args);
	}

	@Override
	protected void onPostExecute(Object result) {
		showCommentNum((String) result);
	}
}
