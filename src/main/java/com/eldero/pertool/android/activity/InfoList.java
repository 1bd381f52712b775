/*
 * Shows a pageable list of RecordEntity records, either for one resource or for the user's
 * collection, and always fills the list from the local store first. onCreate calls initViews,
 * applyTheme, initData and loadFirstPage in that order. The local query fills the adapter, then
 * requestInfo asks the server. onSuccess saves each reply into the store, broadcasts actions that
 * the receivers registered in onResume listen for, and turns off the loading indicators. Paging
 * state lives in pageIndex, hasMore and a footer view, which reloadPage and appendInfos attach or
 * detach by checking whether the list size is a whole page.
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
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.pertool.android.view.PushRefreshListView;
import com.eldero.pertool.android.adapter.InfoListAdapter;
import com.eldero.pertool.android.adapter.InfoListAdapter2;
import com.eldero.pertool.android.adapter.InfoListAdapter3;
import com.eldero.pertool.model.entity.ItemEntity;
import com.eldero.pertool.model.entity.RecordEntity;
import com.eldero.pertool.model.entity.ResEntity;
import com.eldero.pertool.model.login.InfoBundleParser;
import com.eldero.pertool.model.login.InfoListParser;
import com.eldero.pertool.model.login.ResNameParser;
import com.eldero.pertool.model.login.ResourceParser;
import com.eldero.pertool.model.service.UserUtils;
import com.eldero.pertool.util.AppConfig;
import com.eldero.pertool.util.AppState;
import com.eldero.pertool.util.ImageLoader2;
import com.eldero.pertool.util.StackImageLoader;
import com.eldero.pertool.util.StringUtils;
import com.eldero.pertool.util.request.ResourceRequests;
import com.eldero.platform.util.NetworkUtil;
import com.eldero.platform.util.RequestCallback;
import com.eldero.platform.component.activity.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;

/**
 * 信息列表界面
 */
public class InfoList extends BaseActivity implements RequestCallback {
	public static ViewPager viewPager;
	/**
	 * Static, so the pager, scheduler and dot references are shared by every instance; onDestroy
	 * shuts the scheduler down only when schedulerActive is set.
	 */
	public static ScheduledExecutorService scheduler;
	public static View firstDot;
	public static View secondDot;
	public static View thirdDot;
	public static int lastIndex = 0;
	public static boolean schedulerActive = false;
	/**
	 * Read by the type 6 reply in onSuccess as the resource id to remove from channel "0001"; no
	 * method here assigns it.
	 */
	static String pendingResId = "";
	/**
	 * 分页
	 */
	public static int pageIndex = 1;
	/**
	 * Rebuilt by loadFirstPage and reloadPage according to resType. appendInfos and
	 * onActivityResult only change infoList in place and notify, so infoList must stay the same
	 * object this adapter was built with.
	 */
	BaseAdapter adapter;
	/**
	 * 信息列表
	 */
	ArrayList<RecordEntity> infoList;
	/**
	 * 已订阅
	 */
	boolean subscribed;
	/**
	 * Holds one sound loaded in initData; showUpdateResult plays soundId and onDestroy releases
	 * the pool.
	 */
	private SoundPool soundPool;
	private SharedPreferences preferences;
	private int soundId;
	/**
	 * 新信息
	 */
	private int newInfoCount;
	TextView statusText;
	/**
	 * Posts hideStatusTask 3000 ms after showUpdateResult makes statusText visible.
	 */
	Handler handler;
	private Runnable hideStatusTask;

	/**
	 * Only the most recently created offline subscribe task is kept in this field.
	 */
	private SubscribeTask subscribeTask;
	/**
	 * 资源名称
	 */
	String resName;
	/**
	 * Set only when opened with from "infoNotice"; it makes the back key open HomeTestNoGridView
	 * before finishing, and it is cleared there.
	 */
	boolean fromNotice;
	/**
	 * Launch source from the intent; initData compares it with "res", "infoNotice", "home" and
	 * "self", and any other value, including "Collection", takes its collection branch.
	 */
	String from;
	/**
	 * Set by applyTheme from "checkbox_preferenceNight" (default true); a false value selects the
	 * night_ drawables here, in initFootView and in onResume.
	 */
	private boolean nightMode;
	private RelativeLayout backgroundLayout;
	private RelativeLayout topLayout;
	/**
	 * Set only from a "prepareok" activity result; onResume checks it to re-bind the adapter for
	 * resType 3.
	 */
	private ArrayList<RecordEntity> resultList;
	UserUtils infoDao;
	private ResourceRequests infoRequest;
	ImageView emptyImage;
	TextView emptyText;
	private PertoolApp app;
	private View footView;
	TextView footText;
	private TextView titleText;
	private Button backButton;
	Button refreshButton;
	ProgressBar footProgress;
	private ProgressBar titleProgress;
	private PushRefreshListView listView;
	private ItemEntity homeEntity;
	/**
	 * Empty until initData fills it; it keys the stored order type and the "dele" counter, and it
	 * is sent as the resIds parameter.
	 */
	String resId = "";
	/**
	 * A type 0 reply sets it true and a type 1 reply copies NEXT. While it is true, the footer
	 * stays even when the list size is not a whole page.
	 */
	private boolean hasMore = false;
	/**
	 * Set by a type 0 reply so that the next hideLoading shows the update status once and then
	 * clears it.
	 */
	private boolean pendingStatus = false;
	/**
	 * 列表展现方式
	 */
	int resType = 1;
	/**
	 * Order type passed to the local query and to InfoListAdapter2. Loaded from preferences under
	 * resId (default 1) and rewritten when a reply's OrderType differs.
	 */
	int viewTypeDefault = 1;
	/**
	 * Saved in onPause, or taken from an activity result, and applied in onResume.
	 */
	int scrollPosition = 0;
	Handler uiHandler = new InfoListHandler(this);
	/**
	 * Counts offline subscribe tasks started; subscribeResource compares it with 5 before starting
	 * another.
	 */
	private int activeTaskCount = 0;
	/**
	 * Tasks created while the count is above five wait here instead of executing.
	 */
	LinkedList<SubscribeTask> pendingTasks = new LinkedList<SubscribeTask>();
	/**
	 * Both receivers are registered in onResume, for ACTION_HOME_REFRESH and ACTION_INFOLIST_MORE
	 * respectively, and unregistered in onPause.
	 */
	private BroadcastReceiver refreshReceiver = new InfoListUpdateReceiver(this);
	private BroadcastReceiver moreReceiver = new InfoListRefreshReceiver(this);
	/**
	 * Last record of the list when loadMore ran; its sort key and id anchor the next request.
	 */
	RecordEntity currentInfo;

	/**
	 * A delta of 0 decrements and any other value increments, and the new count is returned. It is
	 * synchronized so calls from different threads do not lose updates. Example: with a count of
	 * 6, adjustTaskCount(0) returns 5.
	 */
	synchronized int adjustTaskCount(int delta) {
		if (delta == 0)
			return --activeTaskCount;
		else
			return ++activeTaskCount;
	}

	/**
	 * Does nothing when offline, or when infoType is neither "info" nor "moreinfo"; only "info"
	 * shows the loading indicators. Replies arrive in onSuccess or onFailure because this activity
	 * is passed as the callback. The collection path sends its own bundle, without resIds or
	 * infoId.
	 */
	private void requestInfo(String sinceId, String maxId, String infoType, String infoId) {
		Bundle bundle = buildRequestBundle(sinceId, maxId, infoId);
		if (NetworkUtil.isNetworkAvailable(this)) {
			if (from.equals("Collection")) {
				Bundle collectBundle = new Bundle();
				collectBundle.putString("userId", UserUtils.getCurrentUserId(this));
				collectBundle.putString("sinceId", sinceId);
				collectBundle.putString("maxId", maxId);
				// Page length depends on the connection: 15 on Wi-Fi and 10 otherwise. The footer
				// logic divides by 10 on mobile and by 15 otherwise.
				if (NetworkUtil.isWifiConnected(this)) {
					collectBundle.putInt("len", 15);
				} else {
					collectBundle.putInt("len", 10);
				}
				if (infoType.equals("info")) {
					showLoading();
					infoRequest.loadCollectList(this, collectBundle, this);
				} else if (infoType.equals("moreinfo")) {
					infoRequest.loadCollectListPage(this, collectBundle, this);
				}
			} else if (infoType.equals("info")) {
				showLoading();
				infoRequest.loadInfoList(this, bundle, this);
			} else if (infoType.equals("moreinfo")) {
				infoRequest.loadInfoListMore(this, bundle, this);
			}
		}
	}

	/**
	 * Must run before applyTheme and initData, which use these views and the preferences field.
	 * setCacheColorHint(0) makes the list's scroll cache transparent, so the themed background
	 * shows while scrolling.
	 */
	private void initViews() {
		app = (PertoolApp) getApplication();
		titleProgress = (ProgressBar) findViewById(R.id.infolist_top_progressbar);
		titleText = (TextView) findViewById(R.id.infolist_top_text);
		refreshButton = (Button) findViewById(R.id.infolist_top_refresh);
		backButton = (Button) findViewById(R.id.infolist_top_back);
		listView = (PushRefreshListView) findViewById(R.id.infolist_listview);
		statusText = (TextView) findViewById(R.id.text);
		listView.setCacheColorHint(0);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		backgroundLayout = (RelativeLayout) findViewById(R.id.beijing);
		topLayout = (RelativeLayout) findViewById(R.id.infolist_top);
		infoDao = new UserUtils();
		infoRequest = new ResourceRequests();
		emptyImage = (ImageView) findViewById(R.id.no_collection_image);
		emptyText = (TextView) findViewById(R.id.no_coolection_text);
	}

	/**
	 * Branches on from to set the title, resId, resType and the role of the top button: a
	 * subscribe toggle for "res" and "infoNotice", a resource lookup for "self", and a long-click
	 * handler for the collection. Integer.parseInt throws if a type extra is not numeric.
	 */
	private void initData() {
		Intent intent = getIntent();
		from = intent.getStringExtra("from");
		ResEntity resEntity = (ResEntity) intent.getSerializableExtra("resEntity");
		handler = new InfoListHideHandler(this);
		// Default click listener; the "res" and "infoNotice" branches replace it.
		refreshButton.setOnClickListener(new InfoListEmptyClickListener(this));
		hideStatusTask = new InfoListHideRunnable(this);
		if ("res".equals(from)) {
			resName = resEntity.getResourceName();
			resType = Integer.parseInt(resEntity.getResourceType());
			titleText.setText(resName);
			resId = resEntity.getResourceId();
			// A missing issubed extra counts as subscribed here, but as not subscribed in the
			// "infoNotice" branch.
			subscribed = intent.getBooleanExtra("issubed", true);
			if (subscribed) {
				refreshButton.setBackgroundResource(R.drawable.infolist_tuiding);
			} else {
				refreshButton.setBackgroundResource(R.drawable.infolist_dingyue);
			}
			refreshButton.setOnClickListener(new ResSubscribeClickListener(this, resEntity));
		} else if ("infoNotice".equals(from)) {
			fromNotice = true;
			resType = Integer.parseInt(intent.getStringExtra("resType"));
			resName = intent.getStringExtra("resName");
			titleText.setText(resName);
			resId = intent.getStringExtra("resId");
			subscribed = intent.getBooleanExtra("issubed", false);
			if (subscribed) {
				refreshButton.setBackgroundResource(R.drawable.infolist_tuiding);
			} else {
				refreshButton.setBackgroundResource(R.drawable.infolist_dingyue);
			}
			refreshButton.setOnClickListener(new ResSubscribeNewClickListener(this));
		} else if ("home".equals(from)) {
			ItemEntity homeItem = (ItemEntity) intent.getSerializableExtra("homeEntity");
			titleText.setText(homeItem.getItemName());
			resType = homeItem.getResType();
			loadHomeEntity();
		} else if ("self".equals(from)) {
			String speId = intent.getStringExtra("i_speid");
			resId = speId;
			// The reply reaches onSuccess or onFailure later; loadFirstPage runs right after this
			// with resType still at its initial 1.
			infoRequest.loadResourceById(speId, this);
		} else {
			resType = 1;
			titleText.setText("收藏");
			listView.setOnItemLongClickListener(new InfoListLongClickListener(this));
		}
		// Same key that onSuccess writes when a reply's OrderType differs; it can only be read
		// once the branch above has set resId, which stays empty for the collection.
		viewTypeDefault = preferences.getInt(resId, 1);
		// initFootView reads nightMode, so applyTheme must already have run.
		initFootView();
		// Plays one stream at a time on the system stream; SoundPool.load loads the sound
		// asynchronously, and showUpdateResult plays it later.
		soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 100);
		soundId = soundPool.load(this, R.raw.folder, 1);
		backButton.setOnClickListener(new InfoListBackClickListener(this));
		listView.setonRefreshListener(new InfoListContentCallback(this));
		listView.setOnItemClickListener(new InfoListItemClickListener(this));
	}

	private void loadHomeEntity() {
		homeEntity = (ItemEntity) getIntent().getSerializableExtra("homeEntity");
		resId = homeEntity.getItemId();
	}

	/**
	 * The footer is built here but not attached; the page methods add or remove it, and a click on
	 * it goes to InfoListToggleClickListener.
	 */
	private void initFootView() {
		footView = LayoutInflater.from(this).inflate(R.layout.footview, null);
		if (!nightMode) {
			footView.setBackgroundResource(R.drawable.night_listview_item_select);
		} else {
			footView.setBackgroundResource(R.drawable.listview_item_select);
		}
		footProgress = (ProgressBar) footView.findViewById(R.id.foot_progressbarloading);
		footText = (TextView) footView.findViewById(R.id.footTV01);
		footView.setOnClickListener(new InfoListToggleClickListener(this));
	}

	/**
	 * Called from each onResume and balanced by the two unregister calls in onPause.
	 */
	private void registerReceivers() {
		IntentFilter filter = new IntentFilter(AppConfig.ACTION_HOME_REFRESH);
		registerReceiver(refreshReceiver, filter);
		IntentFilter moreFilter = new IntentFilter(AppConfig.ACTION_INFOLIST_MORE);
		registerReceiver(moreReceiver, moreFilter);
	}

	/**
	 * 加载第一页数据
	 */
	final void loadFirstPage() {
		// Resets paging, fills the list from the local store, then asks the server. Example on
		// mobile with 23 stored records: the remainder is 3 and hasMore is false, so the footer is
		// removed, but the lines that follow add it again. Any non-empty first page therefore ends
		// with the footer attached and pageIndex at 2.
		pageIndex = 1;
		if (from.equals("Collection")) {
			this.infoList = this.infoDao.queryByEntity(this, null);
		} else {
			this.infoList = this.infoDao.queryEntities(this, resId, viewTypeDefault, 0, pageIndex);
		}
		int listSize = infoList.size();
		if (resType == 1) {
			adapter = new InfoListAdapter2(this, infoList, from, resId, viewTypeDefault);
		} else if (resType == 2) {
			adapter = new InfoListAdapter(this, infoList);
		} else {
			adapter = new InfoListAdapter3(this, infoList);
		}
		adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);
		listView.setSelection(1);
		listView.removeFooterView(footView);
		listView.setSelection(1);
		if (listSize > 0) {
			int remainder;
			if (NetworkUtil.isMobileConnected(this))
				remainder = listSize % 10;
			else {
				remainder = listSize % 15;
			}
			pageIndex = 2;
			if (!hasMore) {
				if (remainder != 0) {
					listView.removeFooterView(footView);
				}
			}
			
			footText.setVisibility(View.VISIBLE);
			footProgress.setVisibility(View.INVISIBLE);
			listView.addFooterView(footView);
		}
		// The pull indicator starts in every case; offline it is closed at once, because
		// requestInfo sends nothing then.
		listView.showLoading();
		if (!NetworkUtil.isNetworkAvailable(this)) {
			listView.finishRefresh();
		}
		if (from.equals("Collection")) {
			requestInfo("", "", "info", "");
		} else {
			requestInfo("", "", "info", "");
		}
	}

	/**
	 * 重新加载第一页
	 */
	final void reloadPage() {
		// Unlike loadFirstPage, it sends no request, and it shows the empty-collection image and
		// text when nothing is stored. The footer is kept when hasMore is true or the size is a
		// whole page. Example on Wi-Fi: 30 records give remainder 0, so the footer is added and
		// pageIndex becomes 2; 31 records without hasMore give remainder 1, no footer, and
		// pageIndex stays 1.
		pageIndex = 1;
		if (from.equals("Collection")) {
			this.infoList = this.infoDao.queryByEntity(this, null);
			if (infoList.size() == 0) {
				emptyImage.setVisibility(View.VISIBLE);
				emptyText.setVisibility(View.VISIBLE);
			}
		} else {
			this.infoList = this.infoDao.queryEntities(this, resId, viewTypeDefault, 0, pageIndex);
		}
		if (resType == 1) {
			adapter = new InfoListAdapter2(this, infoList, from, resId, viewTypeDefault);
		} else if (resType == 2) {
			adapter = new InfoListAdapter(this, infoList);
		} else {
			adapter = new InfoListAdapter3(this, infoList);
		}
		adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);
		listView.setSelection(1);

		listView.removeFooterView(footView);
		int listSize = infoList.size();
		if (listSize > 0) {
			int remainder;
			if (NetworkUtil.isMobileConnected(this))
				remainder = listSize % 10;
			else {
				remainder = listSize % 15;
			}
			if (!hasMore) {
				if (remainder != 0) {
					listView.removeFooterView(footView);
				} else {
					pageIndex = 2;
					footText.setVisibility(View.VISIBLE);
					footProgress.setVisibility(View.INVISIBLE);
					listView.addFooterView(footView);
				}
			} else {
				pageIndex = 2;
				footText.setVisibility(View.VISIBLE);
				footProgress.setVisibility(View.INVISIBLE);
				listView.addFooterView(footView);
			}
		}
	}

	/**
	 * 刷新信息列表
	 */
	final void refreshInfo() {
		// For a resource list, the first stored record's id is sent as infoId; with an empty list
		// nothing is requested and the pull indicator is left as it is.
		if (NetworkUtil.isNetworkAvailable(this)) {
			if (from.equals("Collection")) {
				requestInfo("", "", "info", "");
			} else if (infoList != null && infoList.size() > 0) {
				listView.showLoading();
				requestInfo("", "", "info", infoList.get(0).getRecordId());
			}
		} else {
			Toast.makeText(this, getString(R.string.netfalse), Toast.LENGTH_LONG).show();
			listView.finishRefresh();
		}
	}

	/**
	 * 加载更多数据
	 */
	final void loadMore() {
		// Requires a non-empty infoList, because with zero records the index stays 0 and get(0)
		// throws. This local lastIndex hides the static field of the same name. Online, the last
		// record's sort key becomes maxId; offline, the next page comes straight from the local
		// store through appendInfos.
		int listSize = infoList.size();
		int lastIndex = 0;
		if (listSize > 0) {
			lastIndex = listSize - 1;
		}
		currentInfo = infoList.get(lastIndex);
		if (NetworkUtil.isNetworkAvailable(this)) {
			requestInfo("", currentInfo.getSortKey(), "moreinfo", currentInfo.getRecordId());
		} else {
			appendInfos(currentInfo);
		}
	}
	
	/**
	 * Only the home source swaps the refresh button for the title spinner; hideLoading restores
	 * both for every source.
	 */
	private void showLoading(){
		if (from.equals("home")) {
			refreshButton.setVisibility(View.INVISIBLE);
			titleProgress.setVisibility(View.VISIBLE);
		}
		listView.showLoading();
	}
	/**
	 * Finishes the refresh first and then shows any pending status, so the result of a type 0
	 * reply appears only once loading ends.
	 */
	private void hideLoading(){
		refreshButton.setVisibility(View.VISIBLE);
		titleProgress.setVisibility(View.INVISIBLE);
		listView.finishRefresh();
		if (pendingStatus) {
			showUpdateResult();
			pendingStatus = false;
		}
	}
	
	/**
	 * infoId names the anchor record: refreshInfo passes the first record's id and loadMore passes
	 * the last record's id.
	 */
	public Bundle buildRequestBundle(String sinceId, String maxId, String infoId) {
		Bundle bundle = new Bundle();
		bundle.putString("userId", UserUtils.getCurrentUserId(this));
		bundle.putString("resIds", resId);
		bundle.putString("sinceId", sinceId);
		bundle.putString("maxId", maxId);
		bundle.putString("infoId", infoId);
		return bundle;
	}
	/**
	 * Never shown for the collection. The sound plays only when there are new records and
	 * "checkbox_preference" is on (default true); statusText hides again after 3000 ms through
	 * hideStatusTask.
	 */
	public void showUpdateResult() {
		if (!from.equals("Collection")) {
			if (newInfoCount > 0) {
				if (preferences.getBoolean("checkbox_preference", true)) {
					soundPool.play(soundId, 1, 1, 0, 0, 1);
				}
				statusText.setText("信息更新已完成");
			} else {
				statusText.setText("信息已是最新！");
			}
			statusText.setVisibility(View.VISIBLE);
			handler.postDelayed(hideStatusTask, 3000);
		}
	}
	/**
	 * 资源服务回调方法
	 */
	@Override
	public void onSuccess(Bundle infoBundle, int requestType) {
		// Each reply's json_data is normalised first, and the value "outime" is treated as a
		// failed fetch. Types 0 and 1 carry a list bundle, 2 and 3 a plain record list, 4 a
		// resource name and type, 5 a subscribe result and 6 an unsubscribe result.
		String jsonData = StringUtils.trimValidOrOutime(infoBundle.getString("json_data"));
		if (requestType == 4) {
			String[] resNameType = new ResNameParser().parseResNameAndType(infoBundle);
			resName = resNameType[0];
			titleText.setText(resName);
			// A missing or non-numeric type keeps the previous resType, while the title still
			// updates.
			if (!TextUtils.isEmpty(resNameType[1])) {
				try {
					resType = Integer.parseInt(resNameType[1]);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		} else {
			if (requestType == 0 || requestType == 1) {
				newInfoCount = 0;
				if (!jsonData.equals("outime")) {
					try {
						Bundle listBundle = new InfoBundleParser().parseInfoBundle(jsonData);
						// This local list hides the field, so the visible list is not touched
						// here; only the stored records change, and the broadcast below follows
						// up.
						ArrayList<RecordEntity> infoList = (ArrayList<RecordEntity>) listBundle.getSerializable("infoList");
						int dele = listBundle.getInt("DELE");
						int orderType = listBundle.getInt("OrderType");
						int storedDele = preferences.getInt("dele" + resId, 0);
						if (orderType != viewTypeDefault) {
							viewTypeDefault = orderType;
							preferences.edit().putInt(resId, orderType).commit();
						}
						// DELE works as a counter. A value higher than the stored one wipes this
						// resource's local records before the new ones are saved. Example: stored
						// 2 and reply 3 clears the store and saves 3; a reply of 2 leaves the
						// store alone.
						if (dele > storedDele) {
							preferences.edit().putInt("dele" + resId, dele).commit();
							infoDao.deleteByResId(this, resId);
						}
						if (infoList != null && infoList.size() > 0) {
							infoDao.saveEntities(this, infoList);
						}
						// Type 0 always sets hasMore true and counts the new records for the
						// status text; type 1 takes hasMore from the NEXT flag.
						if (requestType == 0) {
							newInfoCount = infoList == null ? 0 : infoList.size();
							pendingStatus = true;
							hasMore = true;
							Intent intent = new Intent(AppConfig.ACTION_HOME_REFRESH);
							context.sendBroadcast(intent);
						} else if (requestType == 1) {
							hasMore = listBundle.getBoolean("NEXT");
							Intent intent = new Intent(AppConfig.ACTION_INFOLIST_MORE);
							context.sendBroadcast(intent);
						}
						// Reached on success, and hideLoading is also called on each failure
						// branch, so the indicators do not stay on after a list reply.
						hideLoading();
						
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(this, getString(R.string.neterror), Toast.LENGTH_SHORT).show();
						hideLoading();
					}
				} else {
					Toast.makeText(this, R.string.neterror, Toast.LENGTH_SHORT).show();
					hideLoading();
				}
			} else if (requestType == 2 || requestType == 3) {
				if (!jsonData.equals("outime")) {
					try {
						ArrayList<RecordEntity> result = new InfoListParser()
								.parseInfoList(jsonData);
						infoDao.saveItems(this, result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (requestType == 3) {
						Intent intent = new Intent(
								AppConfig.ACTION_INFOLIST_MORE);
						context.sendBroadcast(intent);
					} else if (requestType == 2) {
						Intent intent = new Intent(
								AppConfig.ACTION_HOME_REFRESH);
						context.sendBroadcast(intent);
					}
					hideLoading();
				} else {
					Toast.makeText(this, R.string.neterror, Toast.LENGTH_SHORT)
							.show();
					hideLoading();
				}
			} else if (requestType == 6) {
				if (!jsonData.equals("outime")) {
					Bundle result = new ResourceParser().parseResource(jsonData);
					// After a successful type 6 response, pendingResId is removed from channel
					// "0001" and the button switches to the subscribe image.
					if (result != null && result.get("result").equals("success")) {
						infoDao.deleteResource(this, "0001", pendingResId);
						refreshButton.setBackgroundResource(R.drawable.infolist_dingyue);
						Toast.makeText(this, getString(R.string.res_tuiding_success), Toast.LENGTH_SHORT).show();
					} else if (result != null && result.getString("result").equals("error")) {
						Toast.makeText(this, getString(R.string.res_tuiding_failure), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, getString(R.string.res_tuiding_failure), Toast.LENGTH_SHORT).show();
				}
			} else if (requestType == 5 && !jsonData.equals("outime")) {
				Bundle result = new ResourceParser().parseResource(jsonData);
				if (result != null && result.get("result").equals("success")) {
					// The reply is filled out with the local name, channel "0001" and its name,
					// and the current type before it is stored as a subscribed resource.
					result.putString("resourceName", resName);
					result.putString("channelId", "0001");
					result.putString("channelName", "我的桌面");
					result.putString("resourceType", String.valueOf(resType));
					infoDao.addResource(context, result);
					refreshButton.setBackgroundResource(R.drawable.infolist_tuiding);
					Toast.makeText(this, getString(R.string.res_sub_success), Toast.LENGTH_SHORT).show();
				} else if (result != null && result.getString("result").equals("error")) {
					Toast.makeText(this, getString(R.string.res_sub_failure), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, getString(R.string.res_sub_failure), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	public void unsubscribeResource(ResEntity res) {
		// The app's logged-in flag selects the path: true sends the request to the server, false
		// only records the resource locally under channel "0001".
		if (app.isLoggedIn()) {
			// The server answers through onSuccess or onFailure, and the button image changes only
			// there; the offline branch changes it at once.
			Bundle paramBundle = new Bundle();
			paramBundle.putString("userId", UserUtils.getCurrentUserId(this));
			paramBundle.putString("channelId", "0001");
			paramBundle.putString("resId", res.getResourceId());
			infoRequest.deleteResource(this, paramBundle, this);
		} else {
			infoDao.deleteResource(this, "0001", res.getResourceId());
			Toast.makeText(this, getString(R.string.res_tuiding_success), Toast.LENGTH_SHORT).show();
			refreshButton.setBackgroundResource(R.drawable.infolist_dingyue);
		}
	}

	/**
	 * 加载更多
	 */
	public void appendInfos(RecordEntity record) {
		// The collection queries the records after the given one; a resource list queries by
		// pageIndex, which advances by one only when rows come back. Example on mobile: 10 records
		// plus 10 more makes 20, remainder 0, so the footer stays and pageIndex goes from 2 to 3.
		ArrayList<RecordEntity> result = null;
		if (from.equals("Collection")) {
			result = infoDao.queryByEntity(this, record);
		} else {
			result = infoDao.queryEntities(this, resId, viewTypeDefault, 0, pageIndex);
		}
		if (result.size() > 0) {
			System.out.println("page" + pageIndex);
			infoList.addAll(result);
			adapter.notifyDataSetChanged();
			listView.removeFooterView(footView);
			footView.setClickable(true);

			int listSize = infoList.size();
			if (listSize > 0) {
				int remainder;
				if (NetworkUtil.isMobileConnected(this))
					remainder = listSize % 10;
				else {
					remainder = listSize % 15;
				}
				pageIndex += 1;
				if (!hasMore) {
					if (remainder != 0) {
						listView.removeFooterView(footView);
					} else {
						footText.setVisibility(View.VISIBLE);
						footProgress.setVisibility(View.INVISIBLE);
						listView.addFooterView(footView);
					}
				} else {
					footText.setVisibility(View.VISIBLE);
					footProgress.setVisibility(View.INVISIBLE);
					listView.addFooterView(footView);
				}
			}
		} else {
			// With no rows, the footer stays only when the server reported more and a network is
			// available, so a further tap can still fetch them.
			listView.removeFooterView(footView);
			if (hasMore && NetworkUtil.isNetworkAvailable(context)) {
				footText.setVisibility(View.VISIBLE);
				footProgress.setVisibility(View.INVISIBLE);
				listView.addFooterView(footView);
			} else {
				listView.removeFooterView(footView);
			}
		}
	}

	/**
	 * Runs in onCreate before the footer exists, and again in each onResume. It sets nightMode,
	 * which the footer background reads later.
	 */
	public void applyTheme() {
		nightMode = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
				"checkbox_preferenceNight", true);
		if (!nightMode) {
			backgroundLayout.setBackgroundColor(getResources().getColor(R.color.name));
			topLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.night_pertool_topbg));
			listView.setSelector(R.drawable.night_listview_item_select);
			listView.setDivider(getResources().getDrawable(R.drawable.night_infolist_divider));
			statusText.setBackgroundDrawable(getResources().getDrawable(R.drawable.alpha1));
			statusText.setTextColor(getResources().getColor(R.color.night_text_color));
		} else {
			backgroundLayout.setBackgroundResource(R.drawable.pertoolbg);
			topLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.pertool_topbg));
			listView.setSelector(R.drawable.listview_item_select);
			listView.setDivider(getResources().getDrawable(R.drawable.infolist_divider));
			statusText.setBackgroundDrawable(getResources().getDrawable(R.drawable.alpha2));
			statusText.setTextColor(getResources().getColor(R.color.text_color));
		}
	}

	@Override
	public void onFailure(Bundle bundle, int requestType) {
		// Subscribe and unsubscribe failures only show a toast; list failures also stop the
		// loading indicators.
		if (requestType == 5) {
			Toast.makeText(this, getString(R.string.res_sub_failure), Toast.LENGTH_SHORT).show();
		} else if (requestType == 6) {
			Toast.makeText(this, getString(R.string.res_tuiding_failure), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, getString(R.string.netouttime), Toast.LENGTH_SHORT).show();
			hideLoading();
		}
	}

	public void subscribeResource(ResEntity resource) {
		// The same flag chooses between a server add request and a local SubscribeTask.
		if (app.isLoggedIn()) {
			Bundle bundle = new Bundle();
			bundle.putString("userId", UserUtils.getCurrentUserId(this));
			bundle.putString("channelId", "0001");
			bundle.putString("resId", resource.getResourceId());
			infoRequest.addResource(this, bundle, this);
		} else {
			subscribeTask = new SubscribeTask(this, resource);
			// Up to six offline tasks run at once: the check passes for counts 0 to 5, and each
			// start adds one. Any further task waits in pendingTasks.
			if (activeTaskCount <= 5) {
				subscribeTask.execute();
				adjustTaskCount(1);
			} else {
				pendingTasks.add(subscribeTask);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A "prepareok" result replaces the list contents in place, keeping the object the adapter
		// holds, and restores order type, page and scroll position; the current position is the
		// fallback. The adapter is notified even when no data came back.
		if (data != null) {
			if ("prepareok".equals(data.getStringExtra("result"))) {
				resultList = (ArrayList<RecordEntity>) data.getSerializableExtra("resultList");
				viewTypeDefault = data.getIntExtra("ordertype", 1);// 获取排序方式
				pageIndex = data.getIntExtra("page", 1);
				scrollPosition = data.getIntExtra("position", listView.getcurrentposition());
				infoList.clear();
				infoList.addAll(resultList);
			}
		}
		adapter.notifyDataSetChanged();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The init calls must stay in this order: views, theme, intent data, then the first page.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infolist);
		AppState.inInfoList = true;
		initViews();
		applyTheme();
		initData();
		loadFirstPage();
	}

	@Override
	protected void onDestroy() {
		// scheduler and its flag are static, so this stops a scheduler shared with whichever
		// instance started it.
		if (schedulerActive) {
			scheduler.shutdown();
			schedulerActive = false;
		}
		soundPool.release();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back from a notice opens HomeTestNoGridView before finishing; the key event still passes
		// to the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (fromNotice) {
				Intent intent = new Intent();
				fromNotice = false;
				intent.setClass(this, HomeTestNoGridView.class);
				startActivity(intent);
				finish();
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Both receivers are set when the object is created and never reassigned, so both are
		// unregistered each time, and onResume registers them again.
		if (refreshReceiver != null) {
			unregisterReceiver(refreshReceiver);
		}
		if (moreReceiver != null) {
			unregisterReceiver(moreReceiver);
		}
		scrollPosition = listView.getcurrentposition();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		applyTheme();
		registerReceivers();// 注册广播接收器

		// After a "prepareok" result, resType 3 lists are bound to the adapter again; other types
		// rely on the notify in onActivityResult.
		if (null != resultList && resultList.size() > 0) {
			if (resType == 3) {
				adapter.notifyDataSetChanged();
				listView.setAdapter(adapter);
			}
		}

		// The footer background follows the theme that applyTheme has just read.
		if (!nightMode) {
			footView.setBackgroundResource(R.drawable.night_listview_item_select);
		} else {
			footView.setBackgroundResource(R.drawable.listview_item_select);
		}
		listView.setSelection(scrollPosition); 
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Clears the shared image loader queue and caches whenever the screen is hidden, so images
		// load again after returning.
		StackImageLoader.pendingTasks.clear();
		StackImageLoader.getInstance().clearCache();
		ImageLoader2.getInstance().clearCache();
	}
}
