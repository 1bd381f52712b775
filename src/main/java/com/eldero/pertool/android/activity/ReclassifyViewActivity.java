/*
 * Displays a category list as HTML built from stored SuGuoEntity items in a WebView. Page scripts
 * can call a ContentJumper exposed under the name "suguo". onCreate renders the stored items at
 * once, then asks ResourceRequests for fresh data using resId and the local key saved in the
 * "pertool" preferences. A successful reply with items replaces the store, saves the new key and
 * re-renders the page. initViews must run before initData and loadSuGuo, since both use the
 * WebView it finds.
 */
package com.eldero.pertool.android.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.eldero.pertool.android.activity.update.ContentJumper;
import com.eldero.pertool.model.entity.SuGuoEntity;
import com.eldero.pertool.model.login.ReclassifyParser;
import com.eldero.pertool.model.service.SuguoHtmlBuilder;
import com.eldero.pertool.util.AppConfig;
import com.eldero.pertool.util.AppState;
import com.eldero.pertool.util.StringUtils;
import com.eldero.pertool.util.request.ResourceRequests;
import com.eldero.platform.component.activity.BaseActivity;
import com.eldero.platform.util.RequestCallback;

import java.util.ArrayList;

/**

 *@describe 分类页面，以网页形式展示分类列表
 */
public class ReclassifyViewActivity extends BaseActivity implements RequestCallback {
	/**
	 * Never assigned in this class; whatever value it holds when onSuccess stores new items is
	 * saved as suGuoLocalKey.
	 */
	public static String localKeyValue = "";
	private String resId;
	private WebView webView;
	private RelativeLayout beijingLayout;
	private RelativeLayout titleLayout;
	private ArrayList<SuGuoEntity> suGuos;
	private SuguoHtmlBuilder suGuoModel;
	private ResourceRequests dataLoader;
	private SharedPreferences preferences;
	private boolean nightMode;
	private Button backButton;
	private String localKey = "";

	//初始化视图
	private void initViews() {
		resId = getIntent().getStringExtra("resId");
		webView = (WebView) findViewById(R.id.suguo_webview);
		backButton = (Button) findViewById(R.id.suguo_back);
		beijingLayout = (RelativeLayout) findViewById(R.id.beijing);
		titleLayout = (RelativeLayout) findViewById(R.id.title);
		backButton.setOnClickListener(new ReclassifyCloseListener(this));
	}
	//初始化数据
	private void initData() {
		suGuoModel = new SuguoHtmlBuilder(this);
		dataLoader = new ResourceRequests();
		preferences = getSharedPreferences("pertool", MODE_PRIVATE);
		// "0" is used when no key has been saved yet; the key is sent with the request and handed
		// to the parser.
		localKey = preferences.getString("suGuoLocalKey",	"0");
		ContentJumper contentJumper = new ContentJumper(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// Page scripts reach contentJumper as "suguo", which needs JavaScript enabled as on the
		// line above.
		webView.addJavascriptInterface(contentJumper, "suguo");
	}
	private void loadSuGuo() {
		suGuos = suGuoModel.loadEntities();
		SuguoHtmlBuilder imageWallHtmlBuilder = new SuguoHtmlBuilder(this);
		String data = imageWallHtmlBuilder.buildHtml(suGuos);
		// The base URL is the app cache directory, so relative paths in the generated HTML resolve
		// to files there.
		webView.loadDataWithBaseURL("file://" + AppConfig.cacheDir, data, "text/html", "utf-8", "");
		// The network fetch starts only after the stored copy has been put in the WebView.
		loadData();
	}
	private void reloadWebView() {
		suGuos = suGuoModel.loadEntities();
		SuguoHtmlBuilder imageWallHtmlBuilder = new SuguoHtmlBuilder(this);
		String data = imageWallHtmlBuilder.buildHtml(suGuos);
		webView.loadDataWithBaseURL("file://" + AppConfig.cacheDir, data, "text/html", "utf-8", "");
	}
	
	private void loadData() {
		// context is not declared in this class, so it comes from BaseActivity; the reply arrives
		// in onSuccess.
		dataLoader.loadResource(context, resId, localKey, this);
	}

	public void applyTheme() {
		SharedPreferences data = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The default is true; false selects the night resources and true the day ones.
		nightMode = data.getBoolean("checkbox_preferenceNight", true);
		if (!nightMode) {
			beijingLayout.setBackgroundColor(getResources().getColor(
					R.color.name));
			titleLayout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.night_pertool_topbg));
		} else {
			beijingLayout.setBackgroundResource(R.color.white);
			titleLayout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.pertool_topbg));
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suguo);
		initViews();
		AppState.refreshRequired = true;
		initData();
		loadSuGuo();
	}


	public void onSuccess(Bundle data, int requestCode) {
		String jsonData = data.getString("json_data");
		// A result equal to "outime" makes the reply be ignored by the check below.
		jsonData = StringUtils.trimValidOrOutime(jsonData);

		if(requestCode == 0 && !"outime".equals(jsonData)){
			ArrayList<SuGuoEntity> temp = new ReclassifyParser().parseReclassifyList(jsonData, localKey);
			// The store is cleared only when the parse yields items, so an empty or null result
			// keeps the old list, yet the page is re-rendered either way.
			if (temp != null && temp.size() > 0) {
				suGuoModel.clearEntities();
				//保存新的localkey
				preferences.edit().putString("suGuoLocalKey", localKeyValue).commit();
				suGuoModel.saveEntities(temp);
			}
			reloadWebView();
		}
		
	}

	/**
	 * A failed request leaves the stored list and the page as they are.
	 */
	public void onFailure(Bundle data, int requestCode) {

	}

	protected void onResume() {
		// The theme is re-read on every resume, so a preference change made on another screen
		// shows on return.
		applyTheme();
		super.onResume();
	}

}
