/*
 * Loads one page of a ContentPagerAdapter on a worker thread through host.renderPage. It marks the
 * page in host.loaded as unloaded before the load and as loaded after it. While the page is the
 * pager's current item, it shows the adapter's loading views during the load.
 */
package com.eldero.pertool.android.adapter;

import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;

import com.eldero.pertool.android.activity.Content;

class PageLoadTask extends AsyncTask<String, String, String> {
	final ContentPagerAdapter host;
	private int page;
	private WebView webView;

	public PageLoadTask(final ContentPagerAdapter host, int page,
			WebView webView) {
		super();
		this.host = host;
		this.page = page;
		this.webView = webView;
	}

	@Override
	protected String doInBackground(String... params) {
		host.renderPage(page, webView);
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		host.loaded.set(page, true);
		// A pending Content refresh stops the loading views from being hidden once, because the
		// flag is cleared below after every load.
		if (Content.pendingRefresh == false) {

			if (page == host.pager.getCurrentItem()) {
				host.backView.setVisibility(View.GONE);
				host.relativeView.setVisibility(View.GONE);
				host.progressView.setVisibility(View.GONE);
			}
			
		}
		Content.pendingRefresh = false;

		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		host.loaded.set(page, false);
		if (page == host.pager.getCurrentItem()) {
			host.backView.setVisibility(View.VISIBLE);
			host.relativeView.setVisibility(View.VISIBLE);
			host.progressView.setVisibility(View.VISIBLE);
		}
		host.applyButtonStyles();
		super.onPreExecute();
	}

}
