/*
 * Shows a paged list of discount entries for one resource, filled first from the local repository
 * and then from the server through ResourceRequests, whose replies come back to onSuccess or
 * onFailure. A refresh ("info") or next-page ("moreinfo") request shows the loading state. The
 * reply is then stored in the repository, hasMore and the order type are updated, and a broadcast
 * for the matching action goes to the receivers registered between onResume and onPause. Offline,
 * more entries are read from the repository page by page instead. After each load the footer
 * "more" view is kept or removed according to hasMore and whether the entry count fills whole
 * pages.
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

import com.eldero.pertool.android.adapter.DiscountGridAdapter;
import com.eldero.pertool.android.view.PushRefreshListView;
import com.eldero.pertool.model.entity.DiscountEntity;
import com.eldero.pertool.model.entity.SuGuoEntity;
import com.eldero.pertool.model.login.OrderBundleParser;
import com.eldero.pertool.model.service.DiscountRepository;
import com.eldero.pertool.model.service.UserUtils;
import com.eldero.pertool.util.AppConfig;
import com.eldero.pertool.util.EntityConverter;
import com.eldero.pertool.util.ImageLoader2;
import com.eldero.pertool.util.StackImageLoader;
import com.eldero.pertool.util.StringUtils;
import com.eldero.pertool.util.request.ResourceRequests;
import com.eldero.platform.util.ImageLoader;
import com.eldero.platform.util.NetworkUtil;
import com.eldero.platform.util.RequestCallback;
import com.eldero.platform.component.activity.BaseActivity;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;

public class DiscountInfoActivity extends BaseActivity implements RequestCallback
{

	/**
	 * Set from the SuGuoEntity extra in initListeners. It is used as a request parameter and a
	 * repository filter, and as the preference key for the order type; "dele"+resourceId keys the
	 * stored delete counter.
	 */
	String resourceId = "";
	private RelativeLayout beijing;
	private RelativeLayout rlayouttop;
	private ProgressBar topProgressBar;
	private Button btrefresh;
	private Button backButton;
	ProgressBar footProgressBar;
	TextView footTextView;
	private TextView titletextView;
	private PushRefreshListView listView;
	/** 信息更新结果的提示标签 */
	TextView tipTextView;
	/** 数据是否有更多条 */
	private boolean hasMore = false;
	/** 线程池是否在运行 */
	public static boolean executorRunning = false;
	/** 夜间模式设置项的值，为false时使用夜间主题 */
	private boolean nightMode;
	/**
	 * Static like page, executor and executorRunning, so its value is shared by every instance of
	 * this activity.
	 */
	public static int loadCount = 0;
	/** 分页的页码 */
	public static int page = 1;
	/** 定义刷新信息提示的消息标识 */
	private boolean showTipPending = false;
	/** 线程池 */
	public static ScheduledExecutorService executor;
	/** 新增页面上所要显示的对象集合 */
	private ArrayList<ArrayList<DiscountEntity>> groupList;
	/** 页面上所要显示的对象集合 */
	ArrayList<DiscountEntity> discountList;
	/**资源类型*/
	private int resourceType = 1;
	/**
	 * Order passed to repository queries. It is overwritten in initListeners from preferences, in
	 * onSuccess from the server reply, and in onActivityResult.
	 */
	private int orderType = 2;
	DiscountEntity currentEntity;
	private View footView;
	private BaseAdapter adapter;
	/** 声音文件编号 */
	private int soundId;
	/** 系统设置 */
	private SharedPreferences preferences;
	/**定义刷新信息的广播接收**/
	private BroadcastReceiver refresh = new ReloadReceiver(this);
	/**定义加载更多信息的广播接收**/
	private BroadcastReceiver load = new RefreshReceiver(this);
	/** 采用默认方式产生播放声音的对象 */
	private SoundPool soundPool;
	/** 在后台保存信息的对象 */
	private DiscountRepository repository;
	/**向服务器发送请求的对象**/
	private ResourceRequests requests;
	/**从结果页返回时列表中要显示的对象**/
	private ArrayList<DiscountEntity> preparedList;
	/**列表显示位置**/
	private int listPosition;
	/**信息更新条数**/
	private int newCount;

	/**
	 * Created in initListeners; showTip posts on it, so showTip must not run before initListeners.
	 */
	Handler tipHandler;

	/**
	 * Rebuilds the list from cached page 1, then asks the server for fresh entries with an empty
	 * infoId. Footer example: 23 cached entries on Wi-Fi give 23 % 10 = 3, and with hasMore still
	 * false the footer is removed. 20 entries give 0 and the footer stays. Off Wi-Fi the divisor
	 * is 16.
	 */
	final void loadInitial()
	{ // 第一次加载时拉取缓存中的记录
		// 显示缓存中的数据
		page = 1;
		discountList = repository.queryDiscounts(this, resourceId, orderType, 0, page);
		int ntmpstart = discountList.size();// 获取获取需要加载信息的位置参数
		groupList = repository.splitIntoPairs(discountList);
		adapter = new DiscountGridAdapter(this, groupList,discountHandler);
		adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);
		listView.setSelection(1);
		// Removing the footer first keeps the add below from leaving two footers.
		listView.removeFooterView(footView);// 移除底部视图
		listView.setSelection(1);// 定位到列表顶部
		// 根据当前列表中信息条数，判断获取更多时的偏移量
		if (ntmpstart > 0)
		{// 信息列表不为空
			int nmod;
			boolean wificonnection = NetworkUtil.isWifiConnected(DiscountInfoActivity.this);
			if (wificonnection)
			{// wifi下
				nmod = ntmpstart % 10;
			} else
			{
				nmod = ntmpstart % 16;
			}
			// Here page becomes 2 before the footer check, even when the footer is hidden;
			// reloadFromCache sets it only in the footer branch.
			page = 2;// pagesize改变，重新设置page为2
			if (!hasMore && nmod != 0)
			{// 服务器上没有更多信息，且页面条数不足时不显示getmore按钮
				listView.removeFooterView(footView);
			} else
			{
				footTextView.setVisibility(View.VISIBLE);// 显示文字"获取更多"
				footProgressBar.setVisibility(View.INVISIBLE);// 隐藏loading
				listView.addFooterView(footView);
			}
		}

		// If offline, the refresh animation stops at once, but requestDiscounts is still called
		// afterwards.
		listView.showLoading();
		// 若网络状态不正常，结束刷新动画
		if (!NetworkUtil.isNetworkAvailable(this))
		{
			listView.finishRefresh();
		}
		requestDiscounts("", "", "info", "");
	}

	/**
	 * 点击刷新时刷新列表，如无网络显示提示
	 */
	final void refreshList(){
		// With network but an empty list, nothing is requested and the refresh animation is not
		// finished here.
		if (NetworkUtil.isNetworkAvailable(this))
		{// 网络正常
			if (discountList != null && discountList.size() > 0)
			{// 列表不为空
				// 刷新动画
				listView.showLoading();
				// 取第一条信息的编号作为参考值
				String infoid = discountList.get(0).getInfoId();
				// The newest entry's id is sent as infoId, anchoring the refresh at the top of the
				// current list.
				requestDiscounts("", "", "info", infoid);
			}
		} else
		{// 网络不正常，显示请检查网络，终止刷新
			Toast.makeText(DiscountInfoActivity.this, getString(R.string.netfalse), Toast.LENGTH_LONG).show();
			listView.finishRefresh();
		}
	}

	/**
	 * 点击加载更多的响应事件,分情况讨论 1
	 * 无网络连接，去数据库拉取信息 2 有网络连接，向服务器端请求更多信息 条件为
	 * 列表最后一条信息的info_time和info_id
	 */
	final void loadMoreList()
	{
		// 获取最末一条的参考值
		int ntmpstart = discountList.size();// 获取获取需要加载信息的位置参数
		int ntmpcount;
		if (ntmpstart > 0)
		{
			// Index of the last entry, clamped to 0.
			ntmpcount = ntmpstart - 1;
		} else
		{
			ntmpcount = 0;
		}
		currentEntity = discountList.get(ntmpcount);// 取最末一条记录获得info_time
		// 判断网络状态 true/false
		boolean networkstate = NetworkUtil.isNetworkAvailable(this);

		if (networkstate)
		{
			// Anchors the next-page request on the last entry's time (sent as maxId) and its id.
			requestDiscounts("", currentEntity.getInfoTime(), "moreinfo", currentEntity.getInfoId());
		} else
		{// 无网络
			// Offline, the next cached page is appended instead.
			loadCachedMore(currentEntity);

		}
	}

	/**
	 * 从数据库重新载入第一页数据并刷新列表
	 */
	final void reloadFromCache()
	{
		// 查询数据
		page = 1;
		// Starts again from cached page 1, dropping any entries appended by earlier loads; no
		// server request follows.
		discountList = repository.queryDiscounts(this, resourceId, orderType, 0, page);
		// 刷新页面
		groupList = repository.splitIntoPairs(discountList);
		adapter = new DiscountGridAdapter(this, groupList,discountHandler);
		adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);
		listView.setSelection(1);
		listView.removeFooterView(footView);
		int ntmpstart = discountList.size();// 获取获取需要加载信息的位置参数
		// 根据当前列表中信息条数，判断获取更多时的偏移量
		if (ntmpstart > 0)
		{// 信息列表不为空
			int nmod;
			boolean wificonnection = NetworkUtil.isWifiConnected(this);
			if (wificonnection)
			{// wifi下
				nmod = ntmpstart % 10;
			} else
			{
				nmod = ntmpstart % 16;
			}
			if (!hasMore && nmod != 0)
			{// 服务器上没有更多信息，且页面条数不足时不显示getmore按钮
				listView.removeFooterView(footView);
			} else
			{
				// Unlike loadInitial, page moves to 2 only when the footer is shown.
				page = 2;// pagesize改变，重新设置page为2
				// 加上底部文字
				footTextView.setVisibility(View.VISIBLE);// 显示文字"获取更多"
				footProgressBar.setVisibility(View.INVISIBLE);// 隐藏loading
				listView.addFooterView(footView);
			}
		}
	}

	/**
	 * listView刷新时加载动画，同时刷新按钮暂时不可用
	 */
	private void showLoading()
	{// 该方法在requestDiscounts方法中调用
		// 显示加载中的动画,刷新按钮不可用
		btrefresh.setVisibility(View.INVISIBLE);
		topProgressBar.setVisibility(View.VISIBLE);
		// The list's own refresh animation runs alongside the top progress bar.
		listView.showLoading();
	}

	/**
	 * listView刷新结束加载动画，同时刷新按钮恢复可用
	 */
	private void hideLoading()
	{
		// 消失动画，刷新按钮可点击
		btrefresh.setVisibility(View.VISIBLE);
		topProgressBar.setVisibility(View.INVISIBLE);
		listView.finishRefresh();
		// 显示更新提示
		if (showTipPending)
		{
			// showTipPending is set only by a tag 1 success, so the tip appears once after a
			// refresh and is then cleared.
			showTip();
			showTipPending = false;
		}

	}

	/**
	 * 向server端发送请求
	 * 
	 * @param sinceId
	 *            作为sinceId发送
	 * @param maxId
	 *            作为maxId发送
	 * @param type
	 *            "info"为刷新，"moreinfo"为获取更多
	 * @param infoId
	 *            作为infoId发送
	 */
	private void requestDiscounts(String sinceId, String maxId, String type, String infoId)
	{
		// The bundle is built even for an unknown type, which then sends nothing.
		Bundle b = buildBundle(sinceId, maxId, infoId);
		// 属于首次加载还是获取增量数据
		if (type.equals("info"))
		{
			// The refresh button stays hidden until hideLoading runs in onSuccess or onFailure.
			showLoading();
			requests.loadDiscountListNext(this, b, this);
		} else if (type.equals("moreinfo"))
		{
			showLoading();
			// Any type other than these two requests nothing and leaves the loading state
			// unchanged.
			requests.loadDiscountListPage(this, b, this);

		}
	}

	/**
	 * 获取前后台交互的bundle参数
	 * 
	 * @param sinceId
	 *            sinceId参数
	 * @param maxId
	 *            maxId参数
	 * @param infoId
	 *            infoId参数
	 * 
	 * @return 请求参数
	 */
	public Bundle buildBundle(String sinceId, String maxId, String infoId)
	{
		Bundle b = new Bundle();
		// Every request from this class passes an empty sinceId; only maxId and infoId vary.
		b.putString("userId", UserUtils.getCurrentUserId(this));// 用户id
		b.putString("resIds", resourceId);// 资源id
		b.putString("sinceId", sinceId);
		b.putString("maxId", maxId);
		b.putString("infoId", infoId);
		return b;
	}

	/**
	 * listView 刷新时，如有新信息，响起提示音
	 */
	public void showTip()
	{
		if (newCount > 0)
		{
			// The sound plays only when "checkbox_preference" is on, and it counts as on when
			// unset.
			boolean announce = preferences.getBoolean("checkbox_preference", true);
			if (announce)
			{
				soundPool.play(soundId, 1F, 1F, 0, 0, 1F);
			}
			tipTextView.setText("信息更新已完成");
		} else
		{
			tipTextView.setText("信息已是最新！");
		}
		tipTextView.setVisibility(View.VISIBLE);
		// Posts hideTipRunnable 3000 ms later; both it and tipHandler come from initListeners.
		tipHandler.postDelayed(hideTipRunnable, 3000);
	}

	private Runnable hideTipRunnable;

	/**
	 * Only tags 1 and 2 are handled. Any other tag returns without calling hideLoading, leaving
	 * the loading state on screen.
	 */
	@Override
	public void onSuccess(Bundle b, int ntag)
	{
		// 拉取数据以后保存到数据库中
		if (ntag == 1 || ntag == 2)
		{// 增量数据
			String jsontext = b.getString("json_data");
			// An "outime" result from trimValidOrOutime marks a timed-out reply, handled by the
			// else branch with a toast.
			String strdata = StringUtils.trimValidOrOutime(jsontext);
			Log.i("Ress", "json:" + strdata);
			// 将信息放在数据库
			if (!"outime".equals(strdata))
			{
				OrderBundleParser orderparser = new OrderBundleParser();
				Bundle datab = orderparser.parseOrderBundle(strdata);
				ArrayList<DiscountEntity> listResult = (ArrayList<DiscountEntity>) datab
						.getSerializable("infoList");
				int dele = datab.getInt("DELE");
				int ordertype = datab.getInt("OrderType");
				int predele = preferences.getInt("dele" + resourceId, 0);
				// The server's order type is persisted under the key resourceId, the same key
				// initListeners reads at start.
				if (ordertype != orderType)
				{
					orderType = ordertype;
					preferences.edit().putInt(resourceId, ordertype).commit();
				}
				// A delete counter above the stored one (default 0) clears this resource's cached
				// entries. This runs before saveDiscounts, so the newly received entries are kept.
				// Example: stored 2, received 3 → store 3 and clear; received 2 again → cache
				// kept.
				if (dele > predele )
				{// 收到删除标识了，删除本地数据库中的数据

					preferences.edit().putInt("dele"+resourceId, dele).commit();
					repository.clearDiscounts(resourceId);
				}
				if (listResult != null && listResult.size() > 0)
				{// 不为空则保存到数据库
					repository.saveDiscounts(listResult);
				}
				if (ntag == 1)
				{// 更新数据
					// 由接收方发送消息给broadcast 完成数据加载
					newCount = listResult != null ? listResult.size() : 0;
					showTipPending = true;
					// Refresh replies always set hasMore true, so later footer checks keep the
					// footer after a refresh.
					hasMore=true;
					Intent intent1 = new Intent(AppConfig.ACTION_INFOLIST);
					// Only delivered to this activity's receiver while it is between onResume and
					// onPause.
					context.sendBroadcast(intent1);

				} else if (ntag == 2)
				{// 增量数据
					// Next-page replies take hasMore from the server's Next flag.
					hasMore = datab.getBoolean("Next");
					Intent intent = new Intent(AppConfig.ACTION_INFOLIST_MORE);
					context.sendBroadcast(intent);
				}
				// hideLoading runs right after sending; sendBroadcast does not wait for receivers.
				hideLoading();
			}
			else{
				Toast.makeText(DiscountInfoActivity.this, getString(R.string.netouttime), Toast.LENGTH_SHORT).show();
				hideLoading();
			}
		}

	}

	@Override
	public void onFailure(Bundle b, int ntag)
	{
		// 错误回调函数
		Toast.makeText(DiscountInfoActivity.this, getString(R.string.netouttime), Toast.LENGTH_SHORT).show();
		// Same toast as a timeout; ends the loading state and leaves hasMore and the list
		// unchanged.
		hideLoading();
	}

	/**
	 * 从SQLite中获取更多
	 * 
	 * @param curInfo
	 *            当前信息
	 */
	public void loadCachedMore(DiscountEntity curInfo)
	{
		// Reads cached page number page, which loadInitial or reloadFromCache set to 2 after a
		// non-empty first page.
		ArrayList<DiscountEntity> listResult = repository.queryDiscounts(this, resourceId, orderType, 0, page);
		if (listResult.size() > 0)
		{// 如果获取的信息不为空
			// 在原有列表中加上此更多资料并更新
			discountList.addAll(listResult);
			ArrayList<ArrayList<DiscountEntity>> newListResult = repository.splitIntoPairs(discountList);
			// groupList is refilled in place rather than replaced, so the list object handed to
			// the adapter stays the same.
			groupList.clear();
			groupList.addAll(newListResult);
			adapter.notifyDataSetChanged();
			// 显示getMore按钮
			listView.removeFooterView(footView);
			footView.setClickable(true);
			int ntmpstart = discountList.size();// 获取获取需要加载信息的位置参数
			// 根据当前列表中信息条数，判断获取更多时的偏移量
			if (ntmpstart > 0)
			{// 信息列表不为空
				int nmod;
				boolean wificonnection = NetworkUtil.isWifiConnected(this);
				if (wificonnection)
				{// wifi下
					nmod = ntmpstart % 10;
				} else
				{
					nmod = ntmpstart % 16;
				}
				// page advances only after a non-empty cached page, so an empty read retries the
				// same page next time.
				page++;
				if (!hasMore && nmod != 0)
				{// 服务器上没有更多信息，且页面条数不足时不显示getmore按钮
					listView.removeFooterView(footView);
				} else
				{
					// 加上底部文字
					footTextView.setVisibility(View.VISIBLE);// 显示文字"获取更多"
					footProgressBar.setVisibility(View.INVISIBLE);// 隐藏loading
					listView.addFooterView(footView);
				}
			}
		} else
		{
			listView.removeFooterView(footView);
			// With no cached rows left, the footer stays only if the server reported more and the
			// network is up.
			if (hasMore && NetworkUtil.isNetworkAvailable(context))
			{
				// 加上底部文字
				footTextView.setVisibility(View.VISIBLE);// 显示文字"获取更多"
				footProgressBar.setVisibility(View.INVISIBLE);// 隐藏loading
				listView.addFooterView(footView);
			} else
			{// 否则不显示getmore按钮
				listView.removeFooterView(footView);
			}
		}
	}

	/**
	 * 初始化对象
	 */
	private void initViews()
	{
		topProgressBar = (ProgressBar) findViewById(R.id.discount_top_progressbar);
		titletextView= (TextView) findViewById(R.id.discount_show_top_text);
		btrefresh = (Button) findViewById(R.id.discount_top_refresh);
		backButton = (Button) findViewById(R.id.discount_show_top_back);
		listView = (PushRefreshListView) findViewById(R.id.discount_infolist_listview);
		tipTextView = (TextView) findViewById(R.id.discount_text);
		listView.setCacheColorHint(0);
		// Preferences are set here because initListeners reads the stored order type from them.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		beijing = (RelativeLayout)findViewById(R.id.beijing);
		rlayouttop = (RelativeLayout)findViewById(R.id.discount_show_top);
		// 新分配对象
		repository = new DiscountRepository(context);
		// 新建
		requests = new ResourceRequests();
	}

	/**
	 * 初始化事件监听
	 */
	private void initListeners()
	{
		// The "suGuoEntity" extra supplies the title, resource type, resource id and, through the
		// id, the stored order type.
		Intent intent = getIntent();
		tipHandler = new HideProgressHandler(this);
		btrefresh.setOnClickListener(new ListActionClickListener(this));
		hideTipRunnable = new DiscountInfoRefreshRunnable(this);
		SuGuoEntity entity = (SuGuoEntity)intent.getSerializableExtra("suGuoEntity");
		titletextView.setText(entity.getResourceName());
		resourceType = entity.getResourceType();
		resourceId = entity.getResourceId();
		// Defaults to 1 when this resource has no stored order type.
		orderType = preferences.getInt(resourceId, 1);
		// initFooter runs before applyTheme, so nightMode is still false and the night background
		// is used until onResume sets it again.
		initFooter();
		// One-stream SoundPool on the system stream; the sound is loaded once here and released in
		// onDestroy.
		soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 100);
		soundId = soundPool.load(this, R.raw.folder, 1);
		backButton.setOnClickListener(new DiscountInfoBackListener(this));

		listView.setonRefreshListener(new DiscountInfoRefreshListener(this));
	}

	/**
	 * 初始化底部查看更多按钮
	 */
	private void initFooter()
	{

		// Inflated without a parent; it enters the list only through addFooterView.
		footView = LayoutInflater.from(this).inflate(R.layout.footview, null);
		if (!nightMode)
		{
			footView.setBackgroundResource(R.drawable.night_listview_item_select);
		} else
		{
			footView.setBackgroundResource(R.drawable.listview_item_select);
		}
		footProgressBar = (ProgressBar) footView.findViewById(R.id.foot_progressbarloading);
		footTextView = (TextView) footView.findViewById(R.id.footTV01);
		// 底部footview按钮点击事件
		footView.setOnClickListener(new DiscountInfoMoreClickListener(this));
	}

	/**
	 * activity界面注册广播接受器
	 */
	private void registerReceivers()
	{
		// Called from onResume and undone in onPause, so each resume registers both receivers
		// once.
		IntentFilter filterrefresh = new IntentFilter(AppConfig.ACTION_INFOLIST);
		registerReceiver(refresh, filterrefresh);
		IntentFilter filterload = new IntentFilter(AppConfig.ACTION_INFOLIST_MORE);
		registerReceiver(load, filterload);
	}

	/**
	 * Passed to every DiscountGridAdapter built in this class.
	 */
	Handler discountHandler = new OpenContentHandler(this);
	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent intent)
	{
		if (intent != null)
		{

			// Only a "prepareok" result replaces the list; other results just notify the adapter.
			if ("prepareok".equals(intent.getStringExtra("result")))
			{
				preparedList = EntityConverter.itemsToDiscounts((ArrayList)intent.getSerializableExtra("resultList"));
				orderType = intent.getIntExtra("ordertype", 1);
				// Restores page so later cached loads continue from the returned page.
				page = intent.getIntExtra("page", 1);
				listPosition = intent.getIntExtra("position", listView.getcurrentposition());
				// Integer halving, e.g. 9 becomes 4; onResume applies the value with setSelection.
				listPosition = listPosition/2;
				discountList.clear();
				discountList.addAll(preparedList);
				groupList = repository.splitIntoPairs(discountList);
				adapter = new DiscountGridAdapter(this, groupList, discountHandler);
				adapter.notifyDataSetChanged();
				listView.setAdapter(adapter);
			}

		}
		// Runs for every result, including a null intent.
		adapter.notifyDataSetChanged();
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 标题
		setContentView(R.layout.like_discount_info);
		// 界面上的各种组件赋以初始值
		initViews();
		// 初始化事件监听
		initListeners();
		// 第一次加载
		loadInitial();
	}

	@Override
	protected void onDestroy()
	{
		// executor and its flag are static, so whichever instance is destroyed shuts down the
		// shared executor.
		if (executorRunning)
		{
			executor.shutdown();
			executorRunning = false;
		}
		soundPool.release();
		super.onDestroy();
		ImageLoader.clearPending();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back finishes the activity and still passes the event on to the superclass.
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause()
	{
		// Unregisters the receivers that onResume registered.
		if (refresh != null)
		{
			unregisterReceiver(refresh);
		}

		if (load != null)
		{
			unregisterReceiver(load);
		}
		// The saved position is restored by setSelection in onResume.
		listPosition=listView.getcurrentposition();
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		applyTheme();
		registerReceivers();
		// The adapter is reattached only for resource type 3 after a prepared list came back.
		if(preparedList!=null&&preparedList.size()>0&&resourceType==3){
			adapter.notifyDataSetChanged();
			listView.setAdapter(adapter);
		}
		// 设置内容区域背景
		if (!nightMode)
		{
			footView.setBackgroundResource(R.drawable.night_listview_item_select);
		} else
		{
			footView.setBackgroundResource(R.drawable.listview_item_select);
		}
		// 恢复列表显示位置
		listView.setSelection(listPosition);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Leaving the screen drops queued image tasks and both image caches.
		StackImageLoader.pendingTasks.clear();
		StackImageLoader.getInstance().clearCache();
		ImageLoader2.getInstance().clearCache();
	}

	public void applyTheme()
	{
		// Defaults to true when unset, which selects the day resources.
		nightMode = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("checkbox_preferenceNight", true);

		if (!nightMode)
		{
			beijing.setBackgroundColor(getResources().getColor(R.color.name));
			rlayouttop.setBackgroundDrawable(getResources().getDrawable(R.drawable.night_pertool_topbg));
			listView.setSelector(R.drawable.night_listview_item_select);
			listView.setDivider(null);
			tipTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.alpha1));
			tipTextView.setTextColor(getResources().getColor(R.color.night_text_color));
		} else
		{
			// 更换背景
			beijing.setBackgroundResource(R.drawable.pertoolbg);
			rlayouttop.setBackgroundDrawable(getResources().getDrawable(R.drawable.pertool_topbg));
			// 设置选中的背景色
			listView.setSelector(R.drawable.listview_item_select);
			// 设置分割线
			listView.setDivider(null);
			// 信息数提示
			tipTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.alpha2));
			tipTextView.setTextColor(getResources().getColor(R.color.text_color));
		}

	}
}
