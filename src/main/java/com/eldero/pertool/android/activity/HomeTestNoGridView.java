/*
 * Runs a home screen that shows the user's subscribed resources as pages of icons in a ViewPager,
 * with a drag-and-drop list mode for reordering them. On startup, onCreate binds the views,
 * applies the theme from preferences, wires listeners, then loads icons through a background task
 * and subscriptions either from the server (logged in) or through a channel sync (logged out).
 * Server replies arrive in onSuccess or onFailure and are told apart by request code. Reorders
 * made in the list set orderDirty, and the back key turns that into a confirm dialog that leads to
 * saveOrder. Several one-shot AppState flags, the static nightMode and pendingResId, and the
 * shared ImageLoader.pendingTasks queue connect this screen to the rest of the app across
 * lifecycle calls.
 */
package com.eldero.pertool.android.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.Analytics;
import com.eldero.pertool.android.adapter.DragListAdapter;
import com.eldero.pertool.android.adapter.HomePagerAdapter;
import com.eldero.pertool.android.activity.update.AppUpdater;
import com.eldero.pertool.android.view.DragListView;
import com.eldero.pertool.android.view.DropListener;
import com.eldero.pertool.model.dao.ChannelResDao;
import com.eldero.pertool.model.entity.ItemEntity;
import com.eldero.pertool.model.entity.ResourceGroup;
import com.eldero.pertool.model.entity.TextBundle;
import com.eldero.pertool.model.login.ChannelListParser;
import com.eldero.pertool.model.login.ResourceParser;
import com.eldero.pertool.model.service.AccountController;
import com.eldero.pertool.model.service.AccountManager;
import com.eldero.pertool.model.service.UserUtils;
import com.eldero.pertool.util.AppConfig;
import com.eldero.pertool.util.AppState;
import com.eldero.pertool.util.ImageFileLoadTask;
import com.eldero.pertool.util.ImageLoader;
import com.eldero.pertool.util.StringUtils;
import com.eldero.pertool.util.request.ResourceRequests;
import com.eldero.platform.component.activity.BaseActivity;
import com.eldero.platform.util.NetworkUtil;
import com.eldero.platform.util.RequestCallback;

import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONException;

public class HomeTestNoGridView extends BaseActivity implements RequestCallback {
	// 桌面列表视图
	DragListView dragList;
	// 桌面列表适配器
	DragListAdapter dragAdapter;
	// 是否处于主页模式
	boolean atHome = true;
	// 主题模式标志，由偏好设置读取
	public static boolean nightMode;
	// 该用户的所有资源订阅数据
	ArrayList<ItemEntity> items;
	// 是否改变了桌面的排序顺序，如果是则在用户按下返回按钮时弹出ConfirmDialog
	private boolean orderDirty = false;
	// 账号控制器
	AccountManager accountManager;
	// 资源订阅控制器
	ResourceRequests resourceRequests;
	// 当前页面Index
	int currentPage = 0;
	// 页数
	int pageCount;
	/**
	 * Not read in the shown code; unsubscribeItem takes a parameter of the same name that hides
	 * this field.
	 */
	int pageIndex;
	// 是否已经排过序
	boolean ordered;
	// The icon urls the home grid has loaded
	ArrayList<String> loadedUrls;

	/**
	 * This one list instance is handed to DragListAdapter and later cleared and refilled in place,
	 * so notifyDataSetChanged on the adapter picks up new names without building a new adapter.
	 */
	ArrayList<String> channelNames = new ArrayList<String>();
	/** 桌面图标分页视图 */
	ViewPager viewPager;
	/** appliction模型，全局整个应用程序都只有一个模型 */
	PertoolApp app;
	// PagerAdapter
	HomePagerAdapter pagerAdapter;
	/** 滑动底部点容器对象 */
	ViewGroup dotsLayout;
	// 正在加载网络图片的异步线程出栈保存位置
	Vector<ImageFileLoadTask> pendingLoads;
	// 正在取消订阅的资源标识
	static String pendingResId = "";
	// 存放保存用户排序的值
	SharedPreferences homePrefs;

	/**
	 * Marks the order as changed and moves the entry: it is removed by equality and re-inserted at
	 * to. Example: [A,B,C,D] with from=3, to=1 removes D to give [A,B,C], then inserts it to give
	 * [A,D,B,C]. from must index an existing item and to must be at most the size after removal,
	 * or the list throws. The result is always true.
	 */
	boolean moveItem(int from, int to) {

		orderDirty = true;
		ItemEntity entity = items.get(from);
		// 如果将一个位置靠后的图标换到0的位置
		if (from > 0 && to == 0) {
			items.remove(entity);
			items.add(0, entity);
		} else {
			items.remove(entity);
			items.add(to, entity);
		}
		return true;
	}

	// 点击取消订阅后的点击服务器请求
	final void unsubscribeItem(final ItemEntity entity, final int pageIndex, int itemIndex) {
		// 如果登陆取消订阅资源，如果是离线状态取消订阅资源
		if (app.isLoggedIn()) {
			// When logged in, the server is asked to delete the resource, and the id is stored in
			// the static pendingResId so that onSuccess with request code 6 can remove the same id
			// locally once the reply arrives.
			Bundle bundle = new Bundle();
			bundle.putString("userId", UserUtils.getCurrentUserId(this));
			bundle.putString("channelId", "0001");
			bundle.putString("resId", entity.getItemId());
			pendingResId = entity.getItemId();
			new ResourceRequests().deleteResource(this, bundle, this);
		} else {
			// When logged out, the resource is deleted from local storage at once and success is
			// shown without any network call.
			new UserUtils().deleteResource(this, "0001", entity.getItemId());
			Toast.makeText(this, getString(R.string.res_tuiding_success), Toast.LENGTH_SHORT).show();
		}
		// The item is removed by its index in items, not by the page index.
		items.remove(itemIndex);
		// One slot beyond the items is counted before dividing into pages of six. For example, 7
		// items give ceil(8/6)=2 pages, 5 items give 1 page, and 0 items still give 1 page. The
		// pager is then rebuilt on the page the user was on.
		pageCount = (int) Math.ceil((items.size() + 1) / 6.0f);
		// 重新设置ViewPager
		pagerAdapter = new HomePagerAdapter(items, pageCount, HomeTestNoGridView.this, homePrefs, loadedUrls,
				messageHandler);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(pageIndex, false);
		updateDots(pageIndex);
	}

	/*************************************************************************************************************
	 * 初始化界面组件
	 *************************************************************************************************************/

	/* 定义订阅,更新布局的控件 */
	private Button subscribeButton;
	/**
	 * Doubles as the refresh button on the home screen and the confirm button in order mode;
	 * applyTheme and onKeyDown swap its drawable to match the mode.
	 */
	Button orderButton;
	private RelativeLayout progressLayout;
	private RelativeLayout backgroundLayout;
	private ImageView logoView;

	/**
	 * 查找控件并初始化
	 */
	void findViews() {
		// 定义更新和订阅资源按钮和进度条布局
		subscribeButton = (Button) findViewById(R.id.home_subres);
		orderButton = (Button) findViewById(R.id.home_orderres);
		progressLayout = (RelativeLayout) findViewById(R.id.home_relative_progressbar);
		// 初始化列表视图
		dragList = (DragListView) findViewById(R.id.hometest_droplist);
		// 布局背景
		backgroundLayout = (RelativeLayout) findViewById(R.id.beijing);
		// home页面logo
		logoView = (ImageView) findViewById(R.id.home_logo);

		// 构造PagerView容器
		viewPager = (ViewPager) findViewById(R.id.viewpager);

		// 定义默认滑动条的名称
		loadedUrls = new ArrayList<String>();

		// 设置滑动条上的点
		dotsLayout = (ViewGroup) this.findViewById(R.id.dian);
	}

	/**
	 * 监听界面动作
	 */
	private void setupListeners() {

		addImage = new ImageView(this);
		if (!nightMode) {
			addImage.setBackgroundResource(R.drawable.night_style_home_addres);
		} else {
			addImage.setBackgroundResource(R.drawable.style_home_addres);
		}

		addImage.setOnClickListener(new DesktopOpenClickListener(HomeTestNoGridView.this));
		// 定义应用程序
		app = (PertoolApp) getApplication();

		/*********** 订阅按钮点击监听 **********************/
		subscribeButton.setOnClickListener(new ChannelOpenClickListener(HomeTestNoGridView.this));

		/*********** 顺序调整按钮点击监听 **********************/
		orderButton.setOnClickListener(new HomeToggleClickListener(HomeTestNoGridView.this));

		/*********** 顺序调整按钮和适配器点击监听 **********************/
		dragList.setClickable(false);
		dragList.setDropListener(dropListener);
		// 设置页面切换监听器
		viewPager.setOnPageChangeListener(pageChangeListener);
	}

	/**
	 * Created and themed in setupListeners; it opens the desktop through its own click listener.
	 */
	private ImageView addImage;

	/*********************************************************************************************************
	 * ActivityOnCreate方法
	 *********************************************************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 初始化activity
		super.onCreate(savedInstanceState);
		// 统计初始化
		Analytics.init(HomeTestNoGridView.this);
		// 设置activity对应的xml文件
		setContentView(R.layout.hometestnogridview);
		// sp
		homePrefs = getSharedPreferences("home_setting", MODE_PRIVATE);
		// 标记已不是第一次进入主页
		homePrefs.edit().putBoolean("first", false).commit();
		// 初始化控制器
		accountManager = new AccountManager();
		// Everything from findViews onward dereferences the views it binds, and setupListeners
		// assigns app, which initHome needs through loadResources. That is why these calls run in
		// this order.
		resourceRequests = new ResourceRequests();
		findViews();
		// 为各个组件添加主题
		applyTheme();
		// 为各个组件添加监听
		setupListeners();
		// 初始化桌面
		initHome();

		/********************************* 如果当前网络不是WIFI网络，弹出提示框 **************************************/
		if (!homePrefs.getBoolean("wifi_first", false) && NetworkUtil.isMobileNetwork(HomeTestNoGridView.this)) {
			// 记录已经提示过
			homePrefs.edit().putBoolean("wifi_first", true).commit();
			// Shown at most once: wifi_first is set to true before the dialog is shown, so later
			// launches on mobile data skip it whatever the user answers.
			new AlertDialog.Builder(HomeTestNoGridView.this).setTitle("提示").setMessage("当前网络不是WIFI，是否需要节省流量?")
					.setPositiveButton("需要", new ReadModeOnClickListener(this)).setNegativeButton("不需要",
							new ReadModeOffClickListener(this)).show();
		}
		/************************************************************************************************************/
	}

	/******************************************************************************************************
	 * 桌面中使用的支持方法
	 ******************************************************************************************************/

	/**
	 * 初始化桌面
	 */
	private void initHome() {
		// The version check runs before any data loading, and both start on every onCreate.
		AppUpdater appUpdater = new AppUpdater();
		appUpdater.checkVersion("home");
		// Starts both the icon load task and the subscription request; the two are not ordered
		// relative to each other.
		loadData();
	}

	/*********************************************************************************************************
	 * 加载和保存相关方法
	 *********************************************************************************************************/

	/**
	 * 更新桌面数据
	 */
	private void loadData() {
		// 加载桌面图标
		new HomeLoadTask(this).execute();
		// 订阅资源
		loadResources();
	}

	/**
	 * 对于是网络请求，还是打开本地已经订阅的资源必须区分
	 */
	final void loadResources() {
		// 如果已经登录，则从网络加载
		if (app.isLoggedIn()) {
			// loadFromNetwork shows the progress layout itself and checks connectivity before
			// sending anything.
			loadFromNetwork();
		} else {
			showLoading();
			// The progress layout stays visible until onSuccess or onFailure calls hideLoading.
			resourceRequests.syncChannels(this, this);
		}
	}

	/**
	 * 从网络加载桌面数据
	 */
	private void loadFromNetwork() {
		// 显示进度提示
		showLoading();

		// Without a connection no request is sent; the spinner that was just shown is hidden again
		// after the error toast.
		if (NetworkUtil.isNetworkAvailable(this)) {
			// 启动异步线程以加载网络数据
			Bundle bundle = new Bundle();
			bundle.putString("userId", AccountController.loadUserId(this));
			resourceRequests.loadChannelReadMode(this, app, bundle, this);
		} else {
			Toast.makeText(this, getString(R.string.neterror), Toast.LENGTH_SHORT).show();
			hideLoading();
		}
	}

	/*
	 * 将当前排序保存起来，并更新所有对此的引用
	 */

	final boolean saveOrder() {
		// 若已经登陆，则把桌面排序提交到网络
		if (app.isLoggedIn()) {
			// The upload's completion is handled in onSuccess under request code 2, which saves
			// the order locally and refreshes the home screen only then.
			resourceRequests.uploadResourceOrder(this, this, items);
		} else {
			// 若没有登陆，则保存桌面数
			accountManager.saveChannelOrder(this, items);
			// Offline, the order is saved locally and the screen is reloaded at once, because
			// there is no server reply to wait for.
			refreshHome();
		}
		// Always returns true, whichever branch ran.
		return true;
	}

	/*********************************************************************************************************
	 * 视图切换的控制函数封装，由于在多个地方复用，故单独列出
	 *********************************************************************************************************/

	final void showLoading() {
		// The order and subscribe buttons are hidden while loading, so the user cannot start a
		// second request from them until hideLoading runs.
		orderButton.setVisibility(View.INVISIBLE);
		subscribeButton.setVisibility(View.INVISIBLE);
		progressLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Reverses showLoading. It is called from every success path in onSuccess, from onFailure, and
	 * before opening an item.
	 */
	final void hideLoading() {
		orderButton.setVisibility(View.VISIBLE);
		subscribeButton.setVisibility(View.VISIBLE);
		progressLayout.setVisibility(View.INVISIBLE);
	}

	/*********************************************************************************************************
	 * 模式切换相关内容
	 *********************************************************************************************************/

	/**
	 * 进入排序模式
	 */
	void showOrderMode() {
		// Enters order mode. atHome=false makes the next back press leave order mode instead of
		// offering to exit the app.
		orderButton.setVisibility(Button.VISIBLE);
		atHome = false;
		if (!nightMode) {
			orderButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.night_style_home_sure));

		} else {
			orderButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.style_home_sure));

		}

		// The list is reloaded from saved storage rather than taken from the pager's current
		// items, so order mode always starts from the last saved order.
		items = accountManager.loadChannelItems(this);

		channelNames.clear();

		for (ItemEntity item : items) {
			channelNames.add(item.getItemName());
		}
		// A new adapter is built over channelNames each time order mode opens.
		dragAdapter = new DragListAdapter(this, channelNames);

		dragAdapter.notifyDataSetChanged();
		dragList.setAdapter(dragAdapter);
		dragList.setVisibility(View.VISIBLE);
		// The caller in onMenuItemSelected hides the ViewPager; here the dots are hidden and the
		// list shown, and onKeyDown undoes both.
		dotsLayout.setVisibility(View.INVISIBLE);
	}

	/*************************************************************************************************************
	 * 列表排序改变的监听事件
	 *************************************************************************************************************/

	/**
	 * 网格视图和列表视图数据项更改监听函数
	 */
	private DropListener dropListener = new HomeItemChangeListener(HomeTestNoGridView.this);
	/**
	 * ViewPager页面切换事件监听器
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new HomePageChangeListener(HomeTestNoGridView.this);

	/**************************************************************************************************************************************************************************************************
	 * 回调中的处理
	 **************************************************************************************************************************************************************************************************/

	/**
	 * 在ViewPage中点击事件成功打开
	 */
	public void openItem(ItemEntity item) {

		// The loading layout is hidden first so the buttons are visible again when the user comes
		// back from InfoList.
		hideLoading();
		Intent intent = new Intent();
		intent.setClass(this, InfoList.class);
		intent.putExtra("from", "home");
		intent.putExtra("homeEntity", item);
		this.startActivity(intent);
	}

	/**
	 * 弹出确认对话框取消订阅
	 */
	public void confirmUnsubscribe(final ItemEntity entity, final int pageIndex, final int itemIndex) {
		// The entity and both indexes are passed into the positive-button listener, so nothing is
		// removed unless the user confirms.
		AlertDialog.Builder builder = new AlertDialog.Builder(HomeTestNoGridView.this);
		builder.setTitle(getString(R.string.tuiding_title));
		builder.setMessage(getString(R.string.tuiding_message) + entity.getItemName() + "?");
		// 删除用户对应的详细资源订阅,确认取消订阅
		builder.setPositiveButton(getString(R.string.sure), new HomeItemDialogListener(this, entity, pageIndex, itemIndex));

		// A null listener just dismisses the dialog, leaving the item in place.
		builder.setNegativeButton(getString(R.string.cancle), null);

		builder.create().show();
	}

	/**
	 * 重新加载首页数据
	 */
	public void refreshHome() {
		// homeLoaded is cleared before the reload task starts so the task treats the data as not
		// yet loaded.
		AppState.homeLoaded = false;
		new HomeLoadDataTask(this).execute();
	}

	/**
	 * 用当前的items重建分页视图，停留在当前页
	 */
	final void refreshPages() {
		// Same page arithmetic as in unsubscribeItem, but the view returns to the stored
		// currentPage instead of a page passed in by the caller.
		pageCount = (int) Math.ceil((items.size() + 1) / 6.0f);
		pagerAdapter = new HomePagerAdapter(items, pageCount, this, homePrefs, loadedUrls, messageHandler);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentPage, false);
		updateDots(currentPage);
	}

	/**
	 * 订阅取消、首页数据成功、首页数据失败在主线程全部在此函数中统一处理
	 */
	@Override
	public void onSuccess(Bundle data, int requestCode) {
		// 把排序结果存入sp
		if (requestCode == 2) {
			// Code 2 is handled before the JSON is read and does not return, so execution still
			// falls through to the checks below. The orderhome flag is only written while ordered
			// is false.
			if (!ordered) {
				homePrefs.edit().putBoolean("orderhome", true).commit();
			}
			accountManager.saveChannelOrder(this, items);
			refreshHome();
		}
		// For every code, the reply is read from the json_data key and normalised; an outime
		// result skips all the per-code handling below.
		String json_data = data.getString("json_data");
		json_data = StringUtils.trimValidOrOutime(json_data);
		if (!"outime".equals(json_data)) {
			// 返回资源订阅
			if (requestCode == 1) {
				// The parsed channel groups are saved with true here and with false under code 0;
				// the difference in that flag is the only change between the two branches.
				ChannelListParser parser = new ChannelListParser();
				try {
					ArrayList<ResourceGroup> groups = parser.parseChannels(json_data);
					ChannelResDao dao = new ChannelResDao(context);
					// A JSONException leaves local data unchanged and shows an error toast, but
					// the ACTION_HOME broadcast and hideLoading below still run.
					dao.saveChannels(groups, true);
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(this, getString(R.string.neterror), Toast.LENGTH_SHORT).show();
				}
				// The ACTION_HOME broadcast is received by refreshReceiver while this activity is
				// resumed, because that is when it is registered.
				Intent intent1 = new Intent(AppConfig.ACTION_HOME);
				context.sendBroadcast(intent1);
				hideLoading();
			}
			// 返回取消订阅的json信息
			if (requestCode == 6) {
				// 解析取消订阅数据
				ResourceParser resParser = new ResourceParser();
				// The parse result is not used; after the server reply, the local copy is deleted
				// using the id saved in pendingResId.
				resParser.parseResource(json_data);
				UserUtils util = new UserUtils();
				util.deleteResource(this, "0001", pendingResId);
				Toast.makeText(this, getString(R.string.res_tuiding_success), Toast.LENGTH_SHORT).show();
			}
			// 返回是否更新成功的json信息
			if (requestCode == 0) {
				ChannelListParser parser = new ChannelListParser();
				try {
					ArrayList<ResourceGroup> groups = parser.parseChannels(json_data);
					ChannelResDao dao = new ChannelResDao(context);
					// The same steps as code 1 with false passed to saveChannels.
					dao.saveChannels(groups, false);
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(this, getString(R.string.neterror), Toast.LENGTH_SHORT).show();
				}
				Intent intent1 = new Intent(AppConfig.ACTION_HOME);
				sendBroadcast(intent1);
				hideLoading();
			}
		}
	}

	/**
	 * Every failed request, whatever its code, ends the same way: an error toast and the buttons
	 * restored.
	 */
	@Override
	public void onFailure(Bundle data, int requestCode) {
		// 网络请求失败时，隐藏进度条
		Toast.makeText(this, getString(R.string.neterror), Toast.LENGTH_SHORT).show();
		hideLoading();
	}

	/**
	 * 主题切换，主要是背景图片的切换
	 */
	public void applyTheme() {

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HomeTestNoGridView.this);
		// The default is true when the preference has never been set. The static field is
		// overwritten on every call, so onResume picks up changes made in settings.
		nightMode = prefs.getBoolean("checkbox_preferenceNight", true);

		// 根据偏好设置设置主页控件的背景
		if (!HomeTestNoGridView.nightMode) {

			// When nightMode is false the night_ resources are applied, and when it is true the
			// plain ones; updateDots, showOrderMode and onKeyDown use the same mapping.
			backgroundLayout.setBackgroundColor(getResources().getColor(R.color.name));
			subscribeButton.setBackgroundResource(R.drawable.night_style_home_subres);
			logoView.setBackgroundResource(R.drawable.night_home_logo);

			// The order button's drawable follows the mode: refresh while the drag list is hidden
			// and confirm while it is shown, so reapplying the theme during order mode keeps the
			// confirm look.
			if (dragList.getVisibility() != View.VISIBLE) {
				orderButton.setBackgroundResource(R.drawable.night_home_tab_refresh);

			} else {
				orderButton.setBackgroundResource(R.drawable.night_style_home_sure);
			}

			progressLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.night_home_relative_progressbar));
			dragList.setSelector(R.drawable.night_listview_item_select);
			dragList.setDivider(getResources().getDrawable(R.drawable.night_infolist_divider));
		} else {
			backgroundLayout.setBackgroundResource(R.drawable.pertoolbg);
			subscribeButton.setBackgroundResource(R.drawable.style_home_subres);
			logoView.setBackgroundResource(R.drawable.home_logo);

			if (dragList.getVisibility() != View.VISIBLE) {
				orderButton.setBackgroundResource(R.drawable.home_tab_refresh);

			} else {
				orderButton.setBackgroundResource(R.drawable.style_home_sure);
			}

			progressLayout.setBackgroundResource(R.drawable.home_relative_progressbar);
			dragList.setSelector(R.drawable.listview_item_select);
			dragList.setDivider(getResources().getDrawable(R.drawable.infolist_divider));
		}

	}

	/**
	 * 登录、注销
	 */
	public void login(View view) {
		// A null view marks a call from the options menu; a non-null view comes from a clicked
		// view.
		if (view == null) {
			Intent intent = new Intent();
			if (app.isLoggedIn()) {
				// From the menu, a logged-in user is sent to ResSort for channel 0001 and everyone
				// else to Login.
				intent.putExtra("mChannelId", "0001");
				intent.putExtra("mChannelname", "我的桌面");
				intent.setClass(this, ResSort.class);
			} else {
				intent.setClass(this, Login.class);
			}
			startActivity(intent);
		} else {
			// From a view click, a logged-in user gets the cancel-account dialog instead of the
			// ResSort screen.
			if (app.isLoggedIn()) {
				new AccountManager().showCancelAccountDialog(this);

			} else {
				Intent intent = new Intent();
				intent.setClass(this, Login.class);
				startActivity(intent);
			}
		}
	}

	/*********************************************************************************************************
	 * 系统生命周期
	 *********************************************************************************************************/

	/**
	 * 提示用户是否退出应用程序
	 */
	protected void showExitDialog() {

		// Only the positive button does anything, through HomeExitDialogListener; cancel just
		// dismisses.
		AlertDialog.Builder builder = new AlertDialog.Builder(HomeTestNoGridView.this);
		builder.setTitle(getString(R.string.sysexit_title));
		builder.setMessage(getString(R.string.sysexit_message));
		builder.setPositiveButton(getString(R.string.sure), new HomeExitDialogListener(this));

		builder.setNegativeButton(getString(R.string.cancle), null);
		builder.create().show();
	}

	/**
	 * 创建滑动条上的点
	 * 
	 * @param selectItems
	 *            下标
	 */
	public void updateDots(int selectItems) {
		// Rebuilds the dot row from scratch on every call, so it always matches the current
		// pageCount. If pageCount is 0 the row is left empty.
		dotsLayout.removeAllViews();
		TextView[] dots = new TextView[pageCount];
		for (int i = 0; i < pageCount; i++) {
			TextView dot = new TextView(this);
			dot.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
			dot.setPadding(10, 0, 10, 0);
			dot.setWidth(30);
			dots[i] = dot;
			// Exactly one dot is highlighted when selectItems is between 0 and pageCount-1; an
			// out-of-range index highlights none.
			if (i == selectItems) {
				if (!nightMode) {
					dots[i].setBackgroundResource(R.drawable.night_radio_select);
				} else {
					dots[i].setBackgroundResource(R.drawable.radio_select);
				}

			} else {
				dots[i].setBackgroundResource(R.drawable.radio);
			}
			dotsLayout.addView(dots[i]);
		}
	}

	/**
	 * Every key, back or not, returns false without calling super.onKeyDown.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{// 返回键
			// In order mode, back first returns to the home state. Whether anything is saved
			// depends on whether moveItem has run since order mode began.
			if (!atHome) {// 如果不是主界面
				// 转入主界面状态
				atHome = true;
				// A changed order goes through showOrderConfirm, whose listeners decide what
				// happens next, and orderDirty is cleared straight away so a later back press will
				// not ask again.
				if (orderDirty) {// 如果顺序发生了变化，显示一个AlertDialog
					// 显示对话框
					showOrderConfirm();
					orderDirty = false;// 重置状态为未改变
				} else {
					// 无需保存，转入初始状态
					if (!nightMode) {
						orderButton.setBackgroundResource(R.drawable.night_home_tab_refresh);
					} else {
						orderButton.setBackgroundResource(R.drawable.home_tab_refresh);
					}
					// With no changes, the pager and dots come back and the list is hidden with no
					// save.
					viewPager.setVisibility(View.VISIBLE);
					dotsLayout.setVisibility(View.VISIBLE);
					dragList.setVisibility(View.INVISIBLE);
				}
			} else if (atHome)// 如果是主页面
			{
				// On the home screen, back never finishes the activity directly; it only offers
				// the exit dialog.
				showExitDialog();
				return false;
			}
		}
		return false;
	}

	/********************************************************************************************************************
	 * DesktopMenu相关
	 ********************************************************************************************************************/

	/**
	 * 显示主页列表栏目设置提示
	 */
	private void showOrderConfirm() {
		AlertDialog.Builder builder = new AlertDialog.Builder(HomeTestNoGridView.this);
		builder.setTitle("是否按此顺序排序");
		// The reset and cancel listeners both receive this activity; what each one saves or
		// restores is decided in those classes.
		builder.setPositiveButton(getString(R.string.sure), new HomeDialogResetListener(this));

		builder.setNegativeButton(getString(R.string.cancle), new HomeDialogCancelListener(this));
		builder.create().show();
	}

	/**
	 * Six consecutive ids starting at Menu.FIRST; the switch in onMenuItemSelected relies on these
	 * values being distinct.
	 */
	private final static int item_star = Menu.FIRST;// 个人收藏
	private final static int item_set = Menu.FIRST + 1;// 栏目设置
	private final static int item_login = Menu.FIRST + 2;// 登录注册
	private final static int item_download = Menu.FIRST + 3;// 离线阅读
	private final static int item_setting = Menu.FIRST + 4;// 系统设置
	private final static int item_exit = Menu.FIRST + 5;// 退出应用

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// R.array.home_menu needs at least six entries for this method and a seventh, at index 6,
		// for onPrepareOptionsMenu when the user is logged in.
		String[] menuStrings = getResources().getStringArray(R.array.home_menu);

		// 收藏
		menu.add(1, item_star, 1, menuStrings[0]).setIcon(R.drawable.home_menu_star);
		// 栏目设置
		menu.add(1, item_set, 2, menuStrings[1]).setIcon(R.drawable.home_menu_center);

		// 登录
		menu.add(1, item_login, 3, menuStrings[2]).setIcon(R.drawable.home_menu_login);
		// 下载
		menu.add(1, item_download, 4, menuStrings[3]).setIcon(R.drawable.home_menu_download);
		// 设置
		menu.add(1, item_setting, 5, menuStrings[4]).setIcon(R.drawable.home_menu_setting);

		// 退出
		menu.add(1, item_exit, 6, menuStrings[5]).setIcon(R.drawable.home_menu_quit);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		String[] menuStrings = getResources().getStringArray(R.array.home_menu);
		if (app.isLoggedIn()) {
			// Position 2 is the login entry because it was added third. Its title and icon switch
			// with login state every time the menu opens.
			menu.getItem(2).setIcon(R.drawable.home_menu_subres).setTitle(menuStrings[6]);
		} else {
			menu.getItem(2).setIcon(R.drawable.home_menu_login).setTitle(menuStrings[2]);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		Intent intent = new Intent();
		switch (item.getItemId()) {
		// 个人收藏
		case item_star:
			intent.putExtra("from", "Collection");
			intent.setClass(this, InfoList.class);
			this.startActivity(intent);
			break;
		// 栏目设置
		case item_set:
			// The pager is hidden here because showOrderMode itself only hides the dots.
			viewPager.setVisibility(View.INVISIBLE);
			showOrderMode();
			break;
		// 登录
		case item_login:
			// Passing null sends login down its menu branch.
			login(null);
			break;
		// 离线阅读
		case item_download:
			intent.setClass(this, OfflineDownload.class);
			this.startActivity(intent);
			break;
		// 设置
		case item_setting:
			intent.setClass(this, Setting.class);
			this.startActivity(intent);
			break;

		// 退出应用
		case item_exit:
			showExitDialog();
			break;

		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected void onPause() {

		super.onPause();
		// 取消广播注册
		unregisterReceivers();
		// The order button is made visible again on pause even if showLoading had hidden it.
		orderButton.setVisibility(View.VISIBLE);

		Analytics.onPause(HomeTestNoGridView.this);
	}

	private void registerReceivers() {
		// Called from onResume and undone in onPause, so the receivers only get broadcasts while
		// the screen is in the foreground.
		IntentFilter filter = new IntentFilter(AppConfig.ACTION_HOME);
		registerReceiver(refreshReceiver, filter);
		IntentFilter filter1 = new IntentFilter("com.eldero.pertool.update");
		registerReceiver(updateReceiver, filter1);
	}

	/**
	 * The null checks skip any receiver field that holds no object.
	 */
	private void unregisterReceivers() {
		if (refreshReceiver != null) {
			unregisterReceiver(refreshReceiver);
		}
		if (updateReceiver != null) {
			unregisterReceiver(updateReceiver);
		}
	}

	private BroadcastReceiver updateReceiver;

	/**
	 * Passed into every HomePagerAdapter this activity builds.
	 */
	Handler messageHandler = new HomeMessageHandler(this);

	@Override
	protected void onRestart() {
		super.onRestart();
		// 把原来为完成任务加入新的任务列表中
		if (pendingLoads != null && !pendingLoads.isEmpty()) {
			// Tasks saved in onStop are put back as the shared queue, and at most five are started
			// at once from its head. For example, 8 saved tasks start 5 and leave 3 queued.
			ImageLoader.pendingTasks = pendingLoads;
			for (int i = 0; i < 5; i++) {
				if (!ImageLoader.pendingTasks.isEmpty()) {

					ImageLoader.pendingTasks.remove(0).execute();
				} else {
					break;
				}
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		applyTheme();
		// skipResourceLoad is a one-shot flag: when set, this resume skips the reload and clears
		// the flag so the next resume loads again.
		if (!AppState.skipResourceLoad) {
			loadResources();
		} else {
			AppState.skipResourceLoad = false;
		}
		// The pager is redrawn only when the theme changed elsewhere, and the flag is cleared
		// whether or not an adapter exists yet.
		if (pagerAdapter != null && AppState.nightChanged) {
			pagerAdapter.notifyDataSetChanged();
		}
		AppState.nightChanged = false;
		this.updateDots(currentPage);
		// The loaded URL list is emptied on each resume, so the pager starts again from an empty
		// list.
		loadedUrls.clear();
		registerReceivers();
		// needRefresh is not cleared here.
		if (AppState.needRefresh) {
			new HomeLoadTask2(this).execute();
		}
		// After subscriptions change elsewhere, queued icon loads for the old list are dropped and
		// all data is loaded again. Since loadData also calls loadResources, this resume can send
		// a second resource request.
		if (AppState.subscriptionsChanged) {
			items = accountManager.loadChannelItems(this);
			ImageLoader.pendingTasks.clear();
			loadData();
			AppState.subscriptionsChanged = false;
		}
		Analytics.onResume(this);
		TextView textview = (TextView) this.findViewById(R.id.home_text);
		TextBundle text = AccountController.loadAccount(HomeTestNoGridView.this);
		if (app.isLoggedIn()) {
			textview.setText(text.getUserName());
		} else {
			textview.setText("点击登录或注册");
		}
		// Once order mode has been opened, its list is refreshed from saved storage on every
		// resume, even if the list is not currently shown.
		if (dragAdapter != null)
		{
			items = accountManager.loadChannelItems(this);
			channelNames.clear();
			for (ItemEntity item : items) {
				channelNames.add(item.getItemName());
			}
			dragAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Queued image loads are kept in a copy and the shared queue is emptied, so nothing from
		// this screen keeps loading while it is stopped; onRestart restores them.
		if (!ImageLoader.pendingTasks.isEmpty()) {
			pendingLoads = (Vector<ImageFileLoadTask>) ImageLoader.pendingTasks.clone();
			ImageLoader.pendingTasks.clear();
		}

	}

	/**
	 * Created when the activity is constructed with a reference to it, and registered only between
	 * onResume and onPause.
	 */
	private BroadcastReceiver refreshReceiver = new HomeRefreshReceiver(HomeTestNoGridView.this);

}
