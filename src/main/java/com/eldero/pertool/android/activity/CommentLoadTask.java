/*
 * Fetches one page of comments for CommentList off the UI thread. onPreExecute reads infoId and
 * resId from the launching intent and builds the URL for the mode. Mode 1 asks for the first 10
 * comments; mode 2 asks for the 10 after lastComment's createTime. doInBackground performs the
 * HTTP GET into response, and onPostExecute passes a non-empty body to parseComments.
 */
package com.eldero.pertool.android.activity;

import android.os.AsyncTask;

import com.eldero.pertool.util.request.UrlBuilder;
import com.eldero.platform.util.HttpUtil;

class CommentLoadTask extends AsyncTask {

	final CommentList commentList;

	/**
	 * Only 1 and 2 build and send a request; any other value leaves response null.
	 */
	int loadMode;
	String response;
	String firstPageRequest;
	private String nextPageRequest;

	CommentLoadTask(CommentList commentList, int mode) {
		this.commentList = commentList;
		this.loadMode = mode;
	}

	protected String loadComments(String... params) {
		if (this.loadMode == 1) {
			this.response = HttpUtil.httpGet(this.firstPageRequest);
		} else if (this.loadMode == 2) {
			this.response = HttpUtil.httpGet(this.nextPageRequest);
		}

		// The body travels through the response field, so onPostExecute always receives a null
		// result.
		return null;
	}

	protected void showComments(String result) {
		if (!"".equals(this.response)) {
			this.commentList.parseComments(this.response);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadComments((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showComments((String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.commentList.infoId = this.commentList.getIntent().getStringExtra("infoId");
		this.commentList.resId = this.commentList.getIntent().getStringExtra("resId");
		if (this.loadMode == 1) {
			this.firstPageRequest = UrlBuilder.getInstance().commentListUrl(this.commentList.infoId, "", "", "10");
		} else if (this.loadMode == 2) {
			// Paging continues from the createTime of lastComment, so lastComment must be set
			// before mode 2 runs.
			this.nextPageRequest = UrlBuilder.getInstance().commentListUrl(this.commentList.infoId, this.commentList.lastComment.getCreateTime(), "", "10");
		}

	}
}
