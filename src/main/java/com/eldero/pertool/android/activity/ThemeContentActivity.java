/*
 * Shows the theme list of one resource, taken from the "suGuoEntity" extra, from the local
 * ThemeRepository and fills it from the network. onCreate runs initViews, initData and
 * loadFirstPage in that order, since each uses views, preferences or fields set by the step
 * before. Replies arrive in onSuccess, which parses them, updates the stored data version and
 * order type, saves the rows and broadcasts ACTION_INFOLIST or ACTION_INFOLIST_MORE to the
 * receivers registered between onResume and onPause. Paging state lives in the static currentPage
 * and in hasNextPage, and a footer view offers the next page.
 */
package com.eldero.pertool.android.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.pertool.android.adapter.ThemeAdapter;
import com.eldero.pertool.android.view.PushRefreshListView;
import com.eldero.pertool.model.entity.SuGuoEntity;
import com.eldero.pertool.model.entity.ThemeEntity;
import com.eldero.pertool.model.login.ThemeParser;
import com.eldero.pertool.model.service.ThemeRepository;
import com.eldero.pertool.model.service.UserUtils;
import com.eldero.pertool.util.AppConfig;
import com.eldero.pertool.util.EntityConverter;
import com.eldero.pertool.util.ImageLoader2;
import com.eldero.pertool.util.StackImageLoader;
import com.eldero.pertool.util.StringUtils;
import com.eldero.pertool.util.request.ResourceRequests;
import com.eldero.platform.component.activity.BaseActivity;
import com.eldero.platform.util.ImageLoader;
import com.eldero.platform.util.NetworkUtil;
import com.eldero.platform.util.RequestCallback;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;

public class ThemeContentActivity extends BaseActivity implements RequestCallback
{

	// 首页extra参數
	String resourceId = "";

	/**
	 * Display order for this resource, read from preferences under the resourceId key with a
	 * default of 1, and rewritten when a reply carries a different OrderType.
	 */
	int orderType = 1;
	/** 列表上拉加載更多 */
	private View footView;
	/** 上拉加載Text */
	TextView footText;
	/** 标题TextView */
	private TextView titleText;
	/** 自定义listview */
	private PushRefreshListView listView;
	/** 上拉加載Progress */
	ProgressBar footProgress;
	/** 上拉加载是否还有下一页 */
	private boolean hasNextPage = false;
	/** 首页顶部Button */
	private Button backButton, refreshButton;
	/** 首页顶部ProgressBar */
	private ProgressBar topProgress;
	/** 资源类型 */
	private int resourceType = 1;

	/** 需求列表适配器 */
	private BaseAdapter adapter;
	/** 背景 */
	private RelativeLayout backgroundLayout, topLayout;

	/**
	 * Static and shared by every instance; onDestroy shuts it down only while useExecutor is true,
	 * then clears that flag.
	 */
	public static ScheduledExecutorService executor;
	// 最新信息刷新提示相关变量
	/** SharedPreferences */
	private SharedPreferences preferences;
	/** 新信息提示 */
	TextView tipText;
	/**
	 * Number of rows in the last reply to request 3; showUpdateTip plays the sound and shows the
	 * done text only when it is above zero.
	 */
	private int newItemCount;

	Handler handler;

	private SoundPool soundPool;
	private int soundId;

	private ResourceRequests infoLoader;
	ThemeRepository themeModel;
	ArrayList<ThemeEntity> themeList;

	/**
	 * List position saved in onPause or taken from a child activity's result, and restored with
	 * setSelection in onResume.
	 */
	int savedPosition = 0;

	private boolean nightMode;

	/**
	 * Rows handed back by a child activity; onResume re-sets the adapter only when this list is
	 * non-empty and resourceType is 3.
	 */
	private ArrayList<ThemeEntity> resultList = new ArrayList<ThemeEntity>();

	ThemeEntity currentTheme;

	public static int pageRefreshCount = 0;

	/**
	 * Next page number for local repository queries; static, so all instances share it.
	 * loadFirstPage and reloadList reset it to 1, and it moves to 2 or higher once a page is
	 * shown.
	 */
	public static int currentPage = 1;
	/**
	 * Set when a refresh reply arrives, so the next hideLoading shows the update tip once and
	 * clears it.
	 */
	private boolean pendingTip = false;

	public static boolean useExecutor = false;

	String themeType = "theme";

	private Runnable hideTipTask;

	/** 广播接收器：首页加载信息更新完成 */
	private BroadcastReceiver preparedReceiver = new ThemeRefreshReceiver(this);

	/** 广播接收器：首页加载下页信息完成 */
	private BroadcastReceiver nextReceiver = new ThemeUpdateReceiver(this);

	/**
	 * 加载活动中的子标签的信息列表
	 */
	private void loadThemeInfo(String sinceId, String maxId, String reqType,String infoId)
	{
		// Only "info" and "moreinfo" start a request; any other reqType builds the bundle and does
		// nothing. Both paths show the loading state first, and onSuccess or onFailure hide it
		// later.
		Bundle bundle = buildRequestBundle(sinceId, maxId,infoId);
		if (reqType.equals("info"))
		{
			showLoading();
			infoLoader.loadDiscountList(this, bundle, this);
		}
		else if (reqType.equals("moreinfo"))
		{
			showLoading();
			infoLoader.loadDiscountListMore(this, bundle, this);
		}
	}

	/**
	 * 初始化 Views
	 */
	private void initViews()
	{
		topProgress = (ProgressBar) findViewById(R.id.discount_top_progressbar);
		titleText = (TextView) findViewById(R.id.discount_show_top_text);
		refreshButton = (Button) findViewById(R.id.discount_top_refresh);
		backButton = (Button) findViewById(R.id.discount_show_top_back);
		listView = (PushRefreshListView) findViewById(R.id.discount_infolist_listview);
		tipText = (TextView) findViewById(R.id.discount_text);

		// A cache colour hint of 0 makes the list draw its scrolling cache transparently over the
		// custom background.
		listView.setCacheColorHint(0);
		// 获取SharedPreferences对象
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		backgroundLayout = (RelativeLayout) findViewById(R.id.beijing);
		topLayout = (RelativeLayout) findViewById(R.id.discount_show_top);

		// The repository is built with the context field from BaseActivity; initData and every
		// load method use the two objects created here.
		themeModel = new ThemeRepository(context);
		infoLoader = new ResourceRequests();
	}

	/**
	 * 初始化数据
	 */
	private void initData()
	{
		Intent intent = getIntent();
		// The handler must exist before any tip is shown, because showUpdateTip posts hideTipTask
		// to it.
		handler = new ThemeHideHandler(this);
		refreshButton.setOnClickListener(new ThemeToggleClickListener(this));

		hideTipTask = new ThemeDelayRunnable(this);

		// The suGuoEntity extra is required: without it getResourceName throws. Its resource id
		// keys the order type preference and every request and query.
		SuGuoEntity changwaiEntity = (SuGuoEntity) intent.getSerializableExtra("suGuoEntity");
		titleText.setText(changwaiEntity.getResourceName());

		resourceType = changwaiEntity.getResourceType();
		resourceId = changwaiEntity.getResourceId();
		orderType = preferences.getInt(resourceId, 1);
		// nightMode still holds its default false here, because applyNightMode first runs in
		// onResume; onResume then sets the footer background again.
		initFooter();

		// 最新信息刷新提示的声音播放
		soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 100);
		// The SoundPool allows one stream on the system channel; soundId is played by
		// showUpdateTip and the pool is released in onDestroy.
		soundId = soundPool.load(this, R.raw.folder, 1);
		// 回退事件的监听器注册
		backButton.setOnClickListener(new ThemeCloseClickListener(this));

		listView.setonRefreshListener(new ThemeToggleCallback(this));
		listView.setOnItemClickListener(new ThemeItemClickListener(this));
	}

	/**
	 * 列表底部上拉加載更多 按钮
	 */
	private void initFooter()
	{
		// The footer is inflated once and then added to or removed from the list as paging state
		// changes; a click on it runs ThemeRetryClickListener.
		footView = LayoutInflater.from(this).inflate(R.layout.footview, null);
		if (!nightMode)
		{
			footView.setBackgroundResource(R.drawable.night_listview_item_select);
		}
		else
		{
			footView.setBackgroundResource(R.drawable.listview_item_select);
		}
		footProgress = (ProgressBar) footView.findViewById(R.id.foot_progressbarloading);
		footText = (TextView) footView.findViewById(R.id.footTV01);
		footView.setOnClickListener(new ThemeRetryClickListener(this));
	}

	/**
	 * 注册广播事件接收器
	 */
	private void registerReceivers()
	{
		// Both receivers are registered in onResume and unregistered in onPause, so the broadcasts
		// sent by onSuccess reach them while the activity is resumed.
		IntentFilter intentFilter = new IntentFilter(AppConfig.ACTION_INFOLIST);
		registerReceiver(preparedReceiver, intentFilter);

		intentFilter = new IntentFilter(AppConfig.ACTION_INFOLIST_MORE);
		registerReceiver(nextReceiver, intentFilter);
	}

	// 加载第一页数据
	final void loadFirstPage()
	{
		// Shows the cached first page at once, then requests newer rows from the server; the reply
		// later reaches the list through ACTION_INFOLIST.
		currentPage = 1;

		themeList = themeModel.queryThemes(this, resourceId, orderType, 0, currentPage);
		int len = themeList.size();
		adapter = new ThemeAdapter(this, themeList);
		adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);
		listView.setSelection(1);
		listView.removeFooterView(footView);
		listView.setSelection(1);
		if (len > 0)
		{
			// The page size is taken as 10 on a mobile network and 15 otherwise; a remainder of 0
			// means the last page was full, so more rows may exist. Example: 20 cached rows on
			// mobile give 0 and the footer is added; 23 give 3.
			int temp = 0;
			// 获取手机WIFI ,3G网络
			if (NetworkUtil.isMobileNetwork(this))
			{

				temp = len % 10;
			}
			else
			{
				temp = len % 15;
			}

			// Any cached row moves currentPage to 2, so the next offline page query reads the
			// second page.
			currentPage = 2;
			if (hasNextPage || temp == 0)
			{
				footText.setVisibility(View.VISIBLE);
				footProgress.setVisibility(View.INVISIBLE);
				listView.addFooterView(footView);
			}
			else
			{

				listView.removeFooterView(footView);

				footText.setVisibility(View.VISIBLE);
				footProgress.setVisibility(View.INVISIBLE);
				listView.addFooterView(footView);
			}

		}
		listView.showLoading();

		// Offline, the pull-down indicator is finished right away; the request below is still
		// issued.
		if (!NetworkUtil.isNetworkAvailable(this))
		{
			listView.finishRefresh();
		}
		loadThemeInfo("", "", "info","");

	}

	/**
	 * listview刷新數據
	 */
	final void refreshList()
	{
		// Requests rows newer than the first shown row, passing its theme id as infoId; with a
		// network but no rows shown, nothing happens.
		if (NetworkUtil.isNetworkAvailable(this))
		{
			// 以第一条信息的ID刷新最新数据
			if (themeList != null && themeList.size() > 0)
			{
				listView.showLoading();
				String infoid = themeList.get(0).getThemeId();
				loadThemeInfo("", "", "info", infoid);

			}

		}
		else
		{
			// Offline, a toast is shown and the pull-down indicator is stopped without a request.
			Toast.makeText(this, getString(R.string.netfalse), Toast.LENGTH_LONG).show();
			listView.finishRefresh();
		}

	}

	// 上拉加載更多列表
	final void loadNextPage()
	{
		// The last shown row anchors the next page: its time goes as maxId and its id as infoId.
		// Offline, appendMoreItems reads the next page from the local repository instead.
		int len = themeList.size();
		int mPosition = len > 0 ? len - 1 : 0;
		currentTheme = themeList.get(mPosition);

		if (NetworkUtil.isNetworkAvailable(this))
		{
			loadThemeInfo("", currentTheme.getThemeTime(), "moreinfo",
					currentTheme.getThemeId());
		}
		else
		{
			appendMoreItems(currentTheme);
		}

	}

	// 从数据库获取最新数据并重新初始化listview
	final void reloadList()
	{
		// Rebuilds the list from the first cached page; unlike loadFirstPage it sends no request,
		// and it sets currentPage to 2 only when the footer is shown.
		currentPage = 1;
		themeList = themeModel.queryThemes(this, resourceId, orderType, 0, currentPage);
		adapter = new ThemeAdapter(this, themeList);
		adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);
		listView.setSelection(1);
		listView.removeFooterView(footView);
		int len = themeList.size();

		if (len > 0)
		{
			int temp;
			// 获取手机WIFI ,3G网络
			if (NetworkUtil.isMobileNetwork(this))
			{
				temp = len % 10;
			}
			else
			{
				temp = len % 15;
			}
			// Example: 14 rows on Wi-Fi give 14 % 15 = 14, so with hasNextPage false the footer
			// stays removed and currentPage stays 1.
			if (hasNextPage || temp == 0)
			{
				currentPage = 2;
				footText.setVisibility(View.VISIBLE);
				footProgress.setVisibility(View.INVISIBLE);
				listView.addFooterView(footView);
			}
			else
			{
				listView.removeFooterView(footView);
			}
		}
	}

	/**
	 * 加载动画
	 */
	private void showLoading()
	{
		// The refresh button is hidden while the top progress bar shows, so it takes no clicks
		// during a load.
		refreshButton.setVisibility(View.INVISIBLE);
		topProgress.setVisibility(View.VISIBLE);
		listView.showLoading();
	}

	/**
	 * 结束动画
	 */
	private void hideLoading()
	{
		// Called at the end of every onSuccess path for ids 3 and 4 and from onFailure, so the
		// loading state always ends with the request.
		refreshButton.setVisibility(View.VISIBLE);
		topProgress.setVisibility(View.INVISIBLE);
		listView.finishRefresh();
		if (pendingTip)
		{
			showUpdateTip();
			pendingTip = false;
		}
	}

	/**
	 * Builds the request parameters: the current user id, this resource id as resIds, and the
	 * three ids given; callers pass empty strings for the ones they leave unused.
	 */
	public Bundle buildRequestBundle(String sinceId, String maxId,String infoId)
	{
		Bundle bundle = new Bundle();
		bundle.putString("userId", UserUtils.getCurrentUserId(this));
		bundle.putString("resIds", resourceId);
		bundle.putString("sinceId", sinceId);
		bundle.putString("maxId", maxId);
		bundle.putString("infoId", infoId);

		return bundle;
	}

	/**
	 * 最新信息刷新提示
	 */
	public void showUpdateTip()
	{

		if (newItemCount > 0)
		{
			// The sound plays unless the "checkbox_preference" setting is off; it defaults to
			// true.
			boolean sound = preferences.getBoolean("checkbox_preference", true);
			if (sound)
			{
				soundPool.play(soundId, 1, 1, 0, 0, 1);
			}
			tipText.setText("信息更新已完成");
		}
		else
		{
			tipText.setText("信息已是最新！");
		}
		tipText.setVisibility(View.VISIBLE);
		// hideTipTask runs on handler three seconds later to hide the tip.
		handler.postDelayed(hideTipTask, 3000L);
	}

	/**
	 * 加载列表项目结束后的回调函数
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Bundle bundle, int requestId)
	{
		// Only replies to request ids 3 and 4 are handled; any other id is ignored.
		if (requestId == 3 || requestId == 4)
		{
			String jstr = bundle.getString("json_data");
			String useful = StringUtils.trimValidOrOutime(jstr);
			// If the trimmed response is "outime", nothing is stored; a timeout toast is shown and
			// the loading indicators are hidden.
			if (!"outime".equals(useful))
			{
				ThemeParser parser = new ThemeParser();

				Bundle parsed = parser.parseTheme(useful);
				// This local list shadows the themeList field, so the rows on screen are not
				// changed here; they are stored and the broadcast below announces them.
				ArrayList<ThemeEntity> themeList = (ArrayList<ThemeEntity>) parsed
						.getSerializable("infoList");
				// DELE is the server's data version for this resource and is compared with the one
				// stored under "dele" plus the resource id.
				int dele = parsed.getInt("DELE");
				int oType = parsed.getInt("OrderType");
				// 读取本地数据版本号
				int localDele = preferences.getInt("dele" + resourceId, 0);
				// 判断需求是否变更了显示方式
				if (oType != orderType)
				{
					orderType = oType;
					preferences.edit().putInt(resourceId, oType).commit();
				}

				// Clearing happens before the new rows are saved, so this reply's rows survive the
				// clear. Example: stored 2 and reply 3 store 3, clear the resource, then save.
				if (dele > localDele)
				{
					// 如果服务端的数据版本号高于原来的版本号
					// 更新持久化中的版本号
					preferences.edit().putInt("dele" + resourceId, dele).commit();
					// 删除数据库中的需求信息

					themeModel.clearThemes(context, resourceId);

				}

				if (themeList != null && themeList.size() > 0)
				{
					themeModel.saveThemes(this, themeList);
				}

				if (requestId == 3)
				{
					// This counts the items just received, and showUpdateTip later uses it.
					newItemCount = themeList == null ? 0 : themeList.size();
					// 准备刷新成功
					pendingTip = true;
					// A refresh sets hasNextPage to true, so reloadList and appendMoreItems keep
					// the footer whatever the row count.
					hasNextPage = true;
					Intent intent = new Intent(AppConfig.ACTION_INFOLIST);
					context.sendBroadcast(intent);

				}
				else if (requestId == 4)
				{

					// For a next-page reply, the reply's Next flag decides whether the footer
					// stays.
					hasNextPage = parsed.getBoolean("Next");

					Intent intent = new Intent(AppConfig.ACTION_INFOLIST_MORE);
					context.sendBroadcast(intent);
				}

				hideLoading();

			}
			else
			{
				Toast.makeText(this, getString(R.string.netouttime), Toast.LENGTH_SHORT).show();
				hideLoading();
			}
		}
	}

	/**
	 * Appends page currentPage from the local repository to the shown list and advances
	 * currentPage by one; the footer is added back only while more rows may exist.
	 */
	public void appendMoreItems(ThemeEntity theme)
	{

		ArrayList<ThemeEntity> themelst = themeModel.queryThemes(this, resourceId, orderType, 0,
				currentPage);

		if (themelst.size() > 0)
		{
			themeList.addAll(themelst);
			adapter.notifyDataSetChanged();
			listView.removeFooterView(footView);
			footView.setClickable(true);
			int len = themeList.size();
			if (len > 0)
			{
				int temp = 0;
				// 获取手机WIFI ,3G网络
				if (NetworkUtil.isMobileNetwork(this))
				{

					temp = len % 10;
				}
				else
				{
					temp = len % 15;
				}

				currentPage += 1;
				if (hasNextPage || temp == 0)
				{
					footText.setVisibility(View.VISIBLE);
					footProgress.setVisibility(View.INVISIBLE);
					listView.addFooterView(footView);
				}
				else
				{
					listView.removeFooterView(footView);
				}
			}
		}
		else
		{
			// With no more cached rows, the footer is kept only if the server reported a next page
			// and a network is available.
			listView.removeFooterView(footView);
			if (hasNextPage && NetworkUtil.isNetworkAvailable(context))
			{
				footText.setVisibility(View.VISIBLE);
				footProgress.setVisibility(View.INVISIBLE);
				listView.addFooterView(footView);
			}
			else
			{
				listView.removeFooterView(footView);
			}
		}
	}

	// 获取子activity返回值
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only a "prepareok" result replaces the rows; clear and addAll keep the same list object
		// that was given to ThemeAdapter, so notifyDataSetChanged shows them. Order type, page and
		// position come from the extras, defaulting to 1, 1 and the current list position.
		if (data != null)
		{
			String resultStr = data.getStringExtra("result");
			if ("prepareok".equals(resultStr))
			{

				resultList = EntityConverter.itemsToThemes((ArrayList) data
						.getSerializableExtra("resultList"));
				Log.i("position","size++ "+ resultList.size());
				orderType = data.getIntExtra("ordertype", 1);
				currentPage = data.getIntExtra("page", 1);
				savedPosition = data.getIntExtra("position", listView.getcurrentposition());
				themeList.clear();
				themeList.addAll(resultList);

			}
		}
		// The adapter is notified for every result, including a null data Intent.
		adapter.notifyDataSetChanged();
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 应用从后台唤醒重新进入时读取夜间模式配置并完成UI的渲染
	 */
	public void applyNightMode()
	{
		// Reads "checkbox_preferenceNight", default true; when it is false the night background,
		// selector and tip colours are applied, otherwise the day ones.
		nightMode = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
				"checkbox_preferenceNight", true);
		if (!nightMode)
		{
			backgroundLayout.setBackgroundColor(getResources().getColor(R.color.name));
			topLayout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.night_pertool_topbg));
			listView.setSelector(R.drawable.night_listview_item_select);
			listView.setDivider(null);
			tipText.setBackgroundDrawable(getResources().getDrawable(R.drawable.alpha1));
			tipText.setTextColor(getResources().getColor(R.color.night_text_color));
		}
		else
		{
			// 设置首页背景颜色
			backgroundLayout.setBackgroundResource(R.drawable.pertoolbg);
			topLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.pertool_topbg));
			listView.setSelector(R.drawable.listview_item_select);
			listView.setDivider(null);
			tipText.setBackgroundDrawable(getResources().getDrawable(R.drawable.alpha2));
			tipText.setTextColor(getResources().getColor(R.color.text_color));
		}
	}

	@Override
	public void onFailure(Bundle result, int requestCode)
	{
		hideLoading();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.like_discount_info);
		initViews();
		initData();
		loadFirstPage();

	}

	@Override
	protected void onDestroy()
	{
		if (useExecutor)
		{
			executor.shutdown();
			useExecutor = false;
		}
		soundPool.release();
		super.onDestroy();
		ImageLoader.clearPending();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back finishes this activity and still passes the key on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause()
	{
		// Unregistering here pairs with registerReceivers in onResume; the list position is saved
		// for onResume to restore.
		if (preparedReceiver != null)
		{
			unregisterReceiver(preparedReceiver);
		}
		if (nextReceiver != null)
		{
			unregisterReceiver(nextReceiver);
		}
		savedPosition = listView.getcurrentposition();
		super.onPause();
	}

	@Override
	protected void onResume()
	{

		super.onResume();
		// applyNightMode runs before the footer background is set, because the footer drawable is
		// chosen from nightMode.
		applyNightMode();
		registerReceivers();
		if (resultList != null && resultList.size() > 0)
		{
			if (resourceType == 3)
			{
				adapter.notifyDataSetChanged();
				listView.setAdapter(adapter);
			}
		}
		if (!nightMode)
		{
			footView.setBackgroundResource(R.drawable.night_listview_item_select);
		}
		else
		{
			footView.setBackgroundResource(R.drawable.listview_item_select);
		}
		listView.setSelection(savedPosition);

	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Stopping clears the pending stack image tasks and the caches of both image loaders.
		StackImageLoader.pendingTasks.clear();
		StackImageLoader.getInstance().clearCache();
		ImageLoader2.getInstance().clearCache();
	}

}
