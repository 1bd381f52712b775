/*
 * Shows resource groups (sorts) from the local database in a left list and the resources of the
 * selected group in a right list, with search, subscribe and unsubscribe. onCreate binds the
 * views, applies the day or night look from the default preferences, then initData reads the
 * channel extras, fills both lists and attaches the listeners. Server calls go through
 * ResourceRequests and report to requestListener, while adapters and syncs report through handler.
 * Subscriptions run on threads limited by onlineCount and onlineQueue when logged in, and by
 * offlineCount and offlineQueue otherwise. The static nightMode and selectedSortIndex are shared
 * by every instance.
 */
package com.eldero.pertool.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.pertool.android.adapter.ResListAdapter;
import com.eldero.pertool.android.adapter.ResSortAdapter;
import com.eldero.pertool.android.view.ToastHelper;
import com.eldero.pertool.model.entity.ResEntity;
import com.eldero.pertool.model.entity.ResSortEntity;
import com.eldero.pertool.model.service.ResourceManager;
import com.eldero.pertool.model.service.UserUtils;
import com.eldero.pertool.util.AppState;
import com.eldero.pertool.util.NetworkImageLoader;
import com.eldero.pertool.util.request.ResourceRequests;
import com.eldero.platform.component.activity.BaseActivity;
import com.eldero.platform.util.NetworkUtil;
import com.eldero.platform.util.RequestCallback;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 资源订阅与阅读
 */
public class ResSort extends BaseActivity {

	private PertoolApp app;

	public static String sortsKey = "";

	/**
	 * Reset to 0 by loadSortList whenever the group list is non-empty; the group at this index
	 * supplies currentSortId.
	 */
	public static int selectedSortIndex = 0;

	public static int maxResCount = 9999;

	ResListAdapter resAdapter;
	ArrayList<ResEntity> resList;

	EditText searchText;
	ListView resListView;
	private ImageView backButton;

	private Button searchButton;
	ListView sortListView;
	private TextView sortTitle;
	SharedPreferences prefs;

	private LinearLayout backgroundLayout;
	private RelativeLayout headerLayout;
	/**
	 * Set by applyTheme from the key checkbox_preferenceNight, default true. True selects the
	 * plain drawables and false the night_ ones, and the value is also handed to each
	 * ResSortAdapter.
	 */
	public static boolean nightMode;

	/**
	 * Group whose resources are shown. onRestart reloads just this group when it is set and reruns
	 * initData when it is null.
	 */
	String currentSortId;
	/**
	 * Index in resList that unsubscribeResource marks as unsubscribed; within this class it only
	 * gets the initial 0.
	 */
	int resPosition = 0;
	
	String channelId = "";
	String channelTitle = "";
	String searchKeyword = "";
	/**
	 * Row to scroll back to. loadResources applies it only while restoringSelection is true and
	 * only when it is below resList.size().
	 */
	int selectionIndex;
	/**
	 * True only for the length of onRestart's reload, so ordinary group switches do not jump to
	 * selectionIndex.
	 */
	private boolean restoringSelection;

	ToastHelper messageTips;
	/**
	 * These hold only the most recently created subscription thread of each kind, because each
	 * startSubscribe call replaces the reference.
	 */
	private SubscribeThread offlineThread;
	private SubscribeThread2 onlineThread;
	public static String pendingResourceType;
	ResourceManager resService = new ResourceManager();
	ArrayList<ResSortEntity> sortList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.res_sort);

		AppState.appStarted = true;

		// Views must exist before applyTheme styles them, and applyTheme must set nightMode before
		// initData picks the list selector and builds the sort adapter.
		initViews();

		applyTheme();

		initData();
	}

	private void initViews() {
		sortListView = (ListView) this.findViewById(R.id.ressort_sortlist);
		resListView = (ListView) this.findViewById(R.id.ressort_reslist);
		searchText = (EditText) this.findViewById(R.id.ressort_search_text);
		searchButton = (Button) this.findViewById(R.id.ressort_search_btn);
		sortTitle = (TextView) this.findViewById(R.id.res_sort_text);
		backButton = (ImageView) this.findViewById(R.id.backbuttom);
		backgroundLayout = (LinearLayout) this.findViewById(R.id.beijing);
		headerLayout = (RelativeLayout) this.findViewById(R.id.headofres);

		messageTips = new ToastHelper();
	}

	private void initData() {
		Intent intent = getIntent();
		// getStringExtra returns null for a missing extra, which replaces the empty-string
		// defaults; channelId is then passed as is to every resource query.
		channelId = intent.getStringExtra("mChannelId");
		channelTitle = intent.getStringExtra("mChannelname");

		app = (PertoolApp) getApplication();

		// 加载栏目列表到左侧，并加载第一个栏目下资源列表
		loadSortList();

		// Same mapping as applyTheme: false gets the night_ selector, true the plain one.
		if (!nightMode) {

			resListView.setSelector(getResources().getDrawable(R.drawable.night_listview_item_select));
		} else {
			resListView.setSelector(getResources().getDrawable(R.drawable.listview_item_select));
		}

		// 单击左侧的栏目，刷新右侧列表
		sortListView.setOnItemClickListener(new SortItemClickListener(this));

		backButton.setOnClickListener(new ExitClickListener(this));

		sortTitle.setOnClickListener(new BackExitClickListener(this));

		// 订阅 阅读资源点击
		resListView.setOnItemClickListener(new ResItemClickListener(this));
		// 绑定搜索按钮
		searchButton.setOnClickListener(new SearchClickListener(this));
		// 搜索框设置提示的关键字
		searchText.addTextChangedListener(new SearchTextWatcher(this));
	}

	// 加载左侧分组列表，并加载第一个分组下的资源到右侧
	private void loadSortList() {

		// 从本地DB加载资源分组
		sortList = resService.getResSorts(this);
		Log.i("Ress", "resSortList:" + sortList.size());
		ResSortAdapter sortAdapter = new ResSortAdapter(this, sortList,
				nightMode);
		sortListView.setAdapter(sortAdapter);

		// 从服务器获取订阅 分组
		if (!AppState.sortsLoaded) {
			// 启动app首次获取源分组
			AppState.sortsLoaded = true;
			// This runs only while AppState.sortsLoaded was false, and it sets the flag before
			// sending, so later loads (including initData rerun from onRestart) show only the
			// local groups. The saved key, or "34" when none is stored, goes with the request, and
			// the reply arrives at requestListener.
			pertoolPrefs = this.getSharedPreferences("pertool", MODE_PRIVATE);
			storedSortsKey = pertoolPrefs.getString("resSortsKey", "34");
			ResourceRequests request = new ResourceRequests();
			request.loadResourceGroup(this,storedSortsKey, requestListener);

		}
		// With no local groups, the right list is left as it was; otherwise the first group is
		// selected and its resources are loaded.
		if (sortList != null && sortList.size() > 0) {
			// 加载第一个分组的资源
			selectedSortIndex = 0;
			sortAdapter.notifyDataSetChanged();
			ResSortEntity sort = sortList.get(selectedSortIndex);
			currentSortId = sort.getSortId();
			loadResources(sort.getSortId());
		}
	}

	String storedSortsKey;
	SharedPreferences pertoolPrefs;

	/**
	 * Delegates to ResourceManager.syncResources with the given handler and returns its result
	 * unchanged.
	 */
	protected boolean refreshSorts(Handler handler) {
		return resService.syncResources(this, handler);
	}

	public void applyTheme() {

		// Preferences are read again on every call, so a change to checkbox_preferenceNight made
		// in Setting takes effect when onRestart calls this.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		nightMode = prefs.getBoolean("checkbox_preferenceNight", true);
		if (!nightMode) {
			backgroundLayout.setBackgroundColor(
					getResources().getColor(R.color.name));
			headerLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.night_ressort_subres));
			searchButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.night_ressort_search_btn));
			searchText.setBackgroundDrawable(getResources().getDrawable(R.drawable.night_ressort_search_text));
			sortTitle.setTextColor(Color.GRAY);
			backButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.night_arrow));
			resListView.setDivider(getResources().getDrawable(R.drawable.night_infolist_divider));
		} else {
			// 背景 白天黑夜切换
			backgroundLayout.setBackgroundResource(R.drawable.pertoolbg);

			headerLayout.setBackgroundResource(R.drawable.ressort_subres);
			// 右上角搜索按钮
			searchButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ressort_search_btn));
			// 搜索栏
			searchText.setBackgroundDrawable(getResources().getDrawable(R.drawable.ressort_search_text));
			sortTitle.setTextColor(getResources().getColor(R.color.text_color));
			// 左上角返回按钮
			backButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow));
			resListView.setDivider(getResources().getDrawable(R.drawable.infolist_divider));
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		applyTheme();
		// Set around the reload so that loadResources scrolls back to selectionIndex on this path
		// only, and cleared before the sort list is rebuilt.
		restoringSelection = true;
		if (this.currentSortId != null) {
			// 重置列表项
			loadResources(currentSortId);
		} else {
			initData();
		}
		restoringSelection = false;
		// 重新设置左侧分组列表
		sortList = resService.getResSorts(this);
		ResSortAdapter sortAdapter = new ResSortAdapter(this, sortList, nightMode);
		sortListView.setAdapter(sortAdapter);

	}

	// 加载左侧栏目下的资源到右侧列表
	void loadResources(String sortId) {

		// Each call replaces resList and builds a fresh adapter bound to the shared handler, so
		// the rows always come from a new database query.
		resList = this.resService.getResources(this, sortId, channelId);
		resAdapter = new ResListAdapter(resList, sortId, this, this.handler);
		resAdapter.notifyDataSetChanged();
		resListView.setAdapter(resAdapter);
		// 用户返回后选中当前选择
		if (selectionIndex < resList.size()) {
			if (restoringSelection)
				resListView.setSelection(selectionIndex);
		}
	}

	/**
	 * 订阅资源
	 * 
	 * @param res
	 */
	public void startSubscribe(ResEntity res) {
		// Logged-in requests run one at a time. onlineCount starts at 1; the first call starts its
		// thread and raises the count to 2, and later calls wait in onlineQueue until
		// adjustOnlineCount(0) sets it back to 1.
		if (app.isLoggedIn()) {
			
			onlineThread = new SubscribeThread2(this, res);
			if (onlineCount == 1) {
				onlineThread.start();
				adjustOnlineCount(1);
			} else {
				onlineQueue.add(onlineThread);
			}

		} else {
			// Offline threads start while offlineCount is at most 5. Counts 0 through 5 each start
			// one, so six can run at once and the seventh call is queued in offlineQueue until
			// adjustOfflineCount(0) lowers the count.
			offlineThread = new SubscribeThread(this, res);
			if (offlineCount <= 5) {
				offlineThread.start();
				adjustOfflineCount(1);
			} else {
				offlineQueue.add(offlineThread);
			}
		}
	}

	/**
	 * 搜索资源
	 * 
	 * @param keyWord
	 */
	public void searchResources(String keyWord) {
		// An empty result shows the no-resource tip, but the list is still replaced by the search
		// result.
		resList = this.resService.searchResources(this, keyWord,
				channelId);
		if (resList == null || resList.size() == 0) {
			messageTips.show(getString(R.string.res_search_noresource), ResSort.this);
		}
		// This adapter is built without a group id, unlike the one in loadResources.
		resAdapter = new ResListAdapter(resList, ResSort.this, this.handler);
		resAdapter.notifyDataSetChanged();
		resListView.setAdapter(resAdapter);
	}

	public void unsubscribeResource(ResEntity resEntity) {

		if (app.isLoggedIn()) {
			// Without a network, the request is skipped and the adapter is redrawn from resList,
			// which has not been changed.
			boolean isNetworkAvalible = NetworkUtil
					.isNetworkAvailable(ResSort.this);
			if (!isNetworkAvalible) {
				messageTips.show(ResSort.this.getString(R.string.neterror), this);
				resAdapter.notifyDataSetChanged();
			} else {
				Bundle args = new Bundle();
				args.putString("userId",
						UserUtils.getCurrentUserId(ResSort.this));
				args.putString("channelId", "0001");
				args.putString("resId", resEntity.getResourceId());
				// The id is kept in pendingResId and the row is marked unsubscribed before the
				// server answers; the reply goes to the shared requestListener.
				this.pendingResId = resEntity.getResourceId();
				resList.get(resPosition).setSubed(false);
				ResourceRequests request = new ResourceRequests();
				request.deleteResource(this, args, requestListener);
			}
		} else {
			UserUtils utils = new UserUtils();
			// The offline path only deletes the resource from channel "0001" locally and reports
			// success right away.
			utils.deleteResource(ResSort.this, "0001", resEntity.getResourceId());

			resList.get(resPosition).setSubed(false);
			messageTips.show(ResSort.this.getString(R.string.res_tuiding_success), this);
		}

	}

	/**
	 * One callback instance serves both the group request in loadSortList and the delete request
	 * in unsubscribeResource. Like the other field initializers, it exists before onCreate runs.
	 */
	RequestCallback requestListener = new ResSortCallback(this);
	int pageIndex = 0;
	/**
	 * Created with the activity and passed to every ResListAdapter and to refreshSorts.
	 */
	Handler handler = new ResSortActionHandler(this);
	String pendingResId = "";

	@Override
	protected void onDestroy() {
		// Only the latest offline thread is checked, and it is interrupted only when its state is
		// RUNNABLE.
		if (offlineThread != null
				&& offlineThread.getState() == Thread.State.RUNNABLE) {
			offlineThread.interrupt();
			offlineThread = null;
		}
		super.onDestroy();
	}

	/*
	 * 异步待处理的保持在线线程线程池
	 */
	private int onlineCount = 1;
	LinkedList<Thread> onlineQueue = new LinkedList<Thread>();

	/**
	 * Zero resets the count to 1, the value at which startSubscribe may start a thread. Any other
	 * argument adds exactly one, so adjustOnlineCount(5) also adds 1. The method is synchronized
	 * on the activity, so concurrent callers are serialized.
	 */
	synchronized void adjustOnlineCount(int modification) {
		if (modification == 0) {
			onlineCount = 1;
		} else {
			onlineCount++;
		}
	}

	/*
	 * 异步待处理的离线订阅线程池，如果订阅线程过多则后面已经存在待处理的队列中
	 */
	private int offlineCount = 0;
	LinkedList<Thread> offlineQueue = new LinkedList<Thread>();

	/**
	 * Zero decrements and any other value increments by one. It returns the new count, the value
	 * that startSubscribe compares with 5.
	 */
	synchronized int adjustOfflineCount(int modification) {
		if (modification == 0) {
			
					return --offlineCount;
		} else {
			return ++offlineCount;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// pendingTasks is static and the cache belongs to the shared instance, so stopping this
		// screen affects the loader for every screen that uses it.
		NetworkImageLoader.pendingTasks.clear();
		NetworkImageLoader.getInstance().clearCache();
	}

}
