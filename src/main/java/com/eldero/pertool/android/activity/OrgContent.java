/*
 * Shows a web page in a full-screen WebView with JavaScript enabled; the page address comes from
 * the launching intent's "url" extra. Three buttons get listener objects, and each listener
 * receives this activity. onCreate must read the extra and inflate the layout before initViews
 * looks up the widgets. initViews must run before bindListeners, which attaches listeners to those
 * buttons, and before initWebView, which loads the page.
 */
package com.eldero.pertool.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

/**
 * 机构详情页，显示具体机构相关内容
 */
public class OrgContent extends Activity {
	WebView webView;
	ProgressBar progressBar;
	private String url;
	private Button goBackButton;
	private Button forwardButton;
	private Button backButton;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Null when the launching intent carries no "url" extra.
		url = getIntent().getStringExtra("url");
		// Must come before setContentView, because Android refuses window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.org_content);
		initViews();
		bindListeners();
		initWebView();
	}

	private void initWebView() {
		webView = (WebView) findViewById(R.id.web);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new OrgWebViewClient(this));
		webView.setWebChromeClient(new OrgChromeClient(this));
		webView.loadUrl(url);

		// 自适应屏幕
		final WebSettings webSettings = webView.getSettings();
		// With overview mode, lets the page use its own viewport width and start zoomed out to fit
		// the screen.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
	}

	public void initViews() {
		goBackButton = (Button) findViewById(R.id.org_content_goback);
		forwardButton = (Button) findViewById(R.id.org_content_foword);
		backButton = (Button) findViewById(R.id.org_content_back);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);

	}

	public void bindListeners() {
		goBackButton.setOnClickListener(new BackClickListener(this));
		forwardButton.setOnClickListener(new ForwardClickListener(this));
		backButton.setOnClickListener(new CloseClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the whole activity rather than stepping back through WebView history; the
		// key is still passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
