/*
 * Robolectric tests for the home screen. Each test builds the Home subclass through a controller,
 * waits for its synced pager, then acts on grid tiles, dialogs, menus and key events. It checks
 * the intents started, the dialogs and toasts shown, and the rows left in the channelres and
 * collection tables. home() stores the controller that resume() reuses, so resume() only works
 * after home(). AppState.resourcesReady, the shown-dialog list and the latest toast are static
 * state shared across tests; a test that clears resourcesReady sets it back before it ends.
 */
package com.eldero.pertool.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.pertool.model.dao.ChannelResDao;
import com.eldero.pertool.model.dao.DatabaseHelper;
import com.eldero.pertool.model.entity.ItemEntity;
import com.eldero.pertool.model.entity.RecordEntity;
import com.eldero.pertool.model.entity.ResEntity;
import com.eldero.pertool.model.entity.ResourceGroup;
import com.eldero.pertool.model.service.HtmlCache;
import com.eldero.pertool.util.AppConfig;
import com.eldero.pertool.util.AppState;
import com.eldero.pertool.util.NetworkUtils;

/** The home grid: opening a channel, the long-press menu, unsubscribing, reordering, the traffic-saving question, the way to the subscription centre, exiting and the menu. */
public class HomeTest extends AppTestCase {

	/**
	 * Set by home() and reused by resume(); calling resume() first would dereference null and
	 * throw NullPointerException.
	 */
	private ActivityController<HomeTestNoGridView> controller;

	/** Starts Home as Bind's start button does and waits for its synced grid. */
	private HomeTestNoGridView home() throws Exception {
		// setup() takes the activity through create, start and resume, so the first sync has
		// already begun when settle() starts polling.
		controller = Robolectric.buildActivity(HomeTestNoGridView.class).setup();
		settle(controller.get());
		return controller.get();
	}

	/** The user leaves Home and comes back to it. */
	private void resume() throws Exception {
		controller.pause().resume();
		settle(controller.get());
	}

	/** Waits until the sync is over and the pager has stayed the same for half a second. */
	private static void settle(final HomeTestNoGridView home) throws Exception {
		// One-element arrays let the lambda update values between polls, since captured locals
		// must be effectively final; they hold the adapter seen last and when it last changed.
		final Object[] last = { null };
		final long[] since = { 0 };
		waitFor(() -> {
			// This is a reference comparison, so any new adapter instance restarts the half-second
			// count, even one with the same items. For example, if the adapter is replaced at
			// t=1000 ms, the condition can first hold after t=1500 ms, provided no further
			// replacement happens.
			if (home.pagerAdapter != last[0]) {
				last[0] = home.pagerAdapter;
				since[0] = System.currentTimeMillis();
			}
			// the catalogue seeding at app start must be over too before the test ends
			return last[0] != null && System.currentTimeMillis() - since[0] > 500 && AppState.resourcesReady
					&& home.findViewById(R.id.home_relative_progressbar).getVisibility() != View.VISIBLE;
		});
	}

	private static GridView page(HomeTestNoGridView home, int page) {
		// Assumes the pager's children are in page order; for a page that has not been created
		// this yields null.
		return (GridView) home.viewPager.getChildAt(page);
	}

	private static ArrayList<String> names(HomeTestNoGridView home) {
		ArrayList<String> names = new ArrayList<String>();
		// Reads the activity's item list rather than the drawn tiles, so it shows the model order
		// even where the grid lags behind.
		for (ItemEntity item : home.items) {
			names.add(item.getItemName());
		}
		return names;
	}

	private static void tap(GridView grid, int position) {
		// The tile view is built fresh from the adapter, so positions that are not laid out can be
		// tapped too; the position doubles as the item id.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	private static AlertDialog longPress(GridView grid, int position) {
		// The listener is called directly with a null view; the returned dialog is whichever alert
		// was shown last, which would be an older one if the press showed none.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, position, position);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Runs what is due on the main looper; the app's clock moves with the real one. */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	private static void press(final AlertDialog dialog, int button) throws Exception {
		// Waiting for dismissal makes the button's effects visible to the assertions that follow.
		dialog.getButton(button).performClick();
		waitFor(() -> !dialog.isShowing());
	}

	private static int rows(String sql, String... args) {
		Cursor cursor = DatabaseHelper.getInstance(app()).rawQuery(sql, args);
		int count = cursor.getCount();
		// The cursor is closed once counted, so repeated checks in a test do not leave cursors
		// open.
		cursor.close();
		return count;
	}

	/** The desktop a logged-out user has subscribed to, named by id until the server answers. */
	private static void subscribedLocally(String... ids) {
		for (String id : ids) {
			// Each id serves as res_id, res_name and orderid, so ascending ids keep their given
			// order; for example, "101" and "102" show as [101, 102] until a server answer renames
			// them.
			ContentValues row = new ContentValues();
			row.put("channel_id", "0001");
			row.put("res_id", id);
			row.put("res_name", id);
			row.put("orderid", id);
			DatabaseHelper.getInstance(app()).insert("channelres", null, row);
		}
		ContentValues channel = new ContentValues();
		channel.put("channel_id", "0001");
		channel.put("channel_name", "我的桌面");
		DatabaseHelper.getInstance(app()).insert("channel", null, channel);
	}

	@Test
	public void gridShowsTheDefaultChannelsWithAnAddTileAndDots() throws Exception {
		HomeTestNoGridView home = home();
		// Logged out, the default desktop has five channels, and every one of them has a
		// channelres row.
		assertEquals("[要闻, 国内, 图说天下, 生活, 特惠专区]", names(home).toString());
		assertEquals(5, rows("select * from channelres"));
		// the next resume posts the local desktop and keeps its order
		resume();
		assertEquals("[要闻, 国内, 图说天下, 生活, 特惠专区]", names(home).toString());
		GridView grid = page(home, 0);
		// Six entries means five channels plus the add tile at position 5, which is the only entry
		// of view type 2; one dot stands for one page.
		assertEquals(6, grid.getAdapter().getCount());
		assertEquals(2, grid.getAdapter().getItemViewType(5));
		assertEquals(1, home.dotsLayout.getChildCount());
		assertEquals("点击登录或注册", ((TextView) home.findViewById(R.id.home_text)).getText().toString());
		home.findViewById(R.id.home_text).performClick();
		assertEquals(Login.class.getName(), nextStarted().getComponent().getClassName());
		// the tiles load their icons from the server into the cache
		waitFor(() -> new File(AppConfig.homePicDir, "101.jpg").length() > 0);
	}

	@Test
	public void aReusedTileShowsNoNameForAChannelWithoutOne() throws Exception {
		HomeTestNoGridView home = home();
		GridView grid = page(home, 0);
		// 国内 is a text tile, 要闻 and 图说天下 picture tiles; 生活 becomes a text tile
		((ItemEntity) grid.getAdapter().getItem(3)).setRackUnder("1");
		// Each pair is {source, target}: the view made for the source is passed as the recycled
		// view for the target, whose name was set to null. The label must come out empty rather
		// than keep the source's name. Pairs 1/3 cover text tiles and 0/2 picture tiles.
		for (int[] reuse : new int[][] { { 1, 3 }, { 0, 2 } }) {
			((ItemEntity) grid.getAdapter().getItem(reuse[1])).setItemName(null);
			assertEquals(grid.getAdapter().getItemViewType(reuse[0]), grid.getAdapter().getItemViewType(reuse[1]));
			View tile = grid.getAdapter().getView(reuse[1], grid.getAdapter().getView(reuse[0], null, grid), grid);
			assertEquals("", ((TextView) tile.findViewById(R.id.resname)).getText().toString());
		}
	}

	@Test
	public void aLongPressByFingerShowsTheMenuWithoutOpeningTheChannel() throws Exception {
		HomeTestNoGridView home = home();
		GridView grid = page(home, 0);
		View tile = grid.getChildAt(1);
		// The centre of the grid's second child, in grid coordinates.
		float x = tile.getLeft() + tile.getWidth() / 2f, y = tile.getTop() + tile.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Holding for 1500 ms on the looper clock goes past the long-press timeout before the
		// finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		// The UP event keeps the DOWN's start time, so the two form one gesture.
		grid.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		idle();
		// No activity may start, because the long press consumes the gesture; the menu is titled
		// with the tile's name.
		assertNull(nextStarted());
		assertNotNull(dialogTitled("国内"));
	}

	@Test
	public void loggedInHomeShowsTheUsersChannelsAndName() throws Exception {
		storeLogin();
		HomeTestNoGridView home = home();
		assertEquals("[要闻, 数码, 图说天下, 美食, 特惠专区]", names(home).toString());
		assertEquals("张三", ((TextView) home.findViewById(R.id.home_text)).getText().toString());
	}

	/** A channel as the server's desktop answer gives it; with no ids its resource list is unset. */
	private static ResourceGroup channel(String id, String... resIds) {
		ResourceGroup group = new ResourceGroup();
		group.setChannelId(id);
		// With no ids the resource list is left unset instead of empty, which is the case
		// saveChannels treats as emptying that channel.
		if (resIds.length > 0) {
			ArrayList<ResEntity> resources = new ArrayList<ResEntity>();
			for (String resId : resIds) {
				ResEntity res = new ResEntity();
				res.setResourceId(resId);
				resources.add(res);
			}
			group.setResources(resources);
		}
		return group;
	}

	@Test
	public void theServersChannelsReplaceOnlyTheirOwnRows() throws Exception {
		// Waiting for the start-up seeding keeps its writes out of the rows counted below.
		waitFor(() -> AppState.resourcesReady);
		ChannelResDao dao = new ChannelResDao(app());
		dao.saveChannels(new ArrayList<ResourceGroup>(Arrays.asList(channel("0001", "101", "102"), channel("0002", "201"))), true);
		// The second answer drops 102 from channel 0001, so only 101 remains, while channel 0002
		// is unchanged.
		dao.saveChannels(new ArrayList<ResourceGroup>(Arrays.asList(channel("0001", "101"), channel("0002", "201"))), true);
		assertEquals(1, rows("select * from channelres where channel_id = ?", "0001"));
		assertEquals(1, rows("select * from channelres where channel_id = ? and res_id = ?", "0001", "101"));
		assertEquals(1, rows("select * from channelres where channel_id = ? and res_id = ?", "0002", "201"));
		// a channel sent with no resources is emptied; an answer with no channel changes nothing
		dao.saveChannels(new ArrayList<ResourceGroup>(Arrays.asList(channel("0002"))), true);
		dao.saveChannels(new ArrayList<ResourceGroup>(), true);
		// The empty answer must not leave a transaction open on the shared database.
		assertFalse(DatabaseHelper.getInstance(app()).getWritableDatabase().inTransaction());
		assertEquals(0, rows("select * from channelres where channel_id = ?", "0002"));
		assertEquals(1, rows("select * from channelres where channel_id = ?", "0001"));
	}

	@Test
	public void tilesOpenInfoListReclassifyOrTheCentre() throws Exception {
		HomeTestNoGridView home = home();
		GridView grid = page(home, 0);
		// Tile 0 (要闻, id 101) opens InfoList marked as coming from home; tile 4, 特惠专区, opens the
		// reclassify screen with resId 110; tile 5, the add tile, opens ResSort.
		tap(grid, 0);
		Intent list = nextStarted();
		assertEquals(InfoList.class.getName(), list.getComponent().getClassName());
		assertEquals("home", list.getStringExtra("from"));
		assertEquals("101", ((ItemEntity) list.getSerializableExtra("homeEntity")).getItemId());
		tap(grid, 4);
		Intent special = nextStarted();
		assertEquals(ReclassifyViewActivity.class.getName(), special.getComponent().getClassName());
		assertEquals("110", special.getStringExtra("resId"));
		tap(grid, 5);
		assertEquals(ResSort.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void longPressMenuOpensOrOffersOfflineDownload() throws Exception {
		HomeTestNoGridView home = home();
		GridView grid = page(home, 0);
		// An ordinary channel's menu has three entries: open at 0, unsubscribe at 1 (used in the
		// next tests) and offline download at 2.
		AlertDialog menu = longPress(grid, 1);
		assertEquals(3, menu.getListView().getAdapter().getCount());
		shadowOf(menu).clickOnItem(0);
		idle();
		Intent open = nextStarted();
		assertEquals(InfoList.class.getName(), open.getComponent().getClassName());
		assertEquals("102", ((ItemEntity) open.getSerializableExtra("homeEntity")).getItemId());
		shadowOf(longPress(grid, 1)).clickOnItem(2);
		Intent offline = nextStarted();
		assertEquals(OfflineDownload.class.getName(), offline.getComponent().getClassName());
		assertEquals("102", ((ItemEntity) offline.getSerializableExtra("homeEntity")).getItemId());
		AlertDialog special = longPress(grid, 4);
		// The special-offer tile's menu has only two entries, and the first opens the reclassify
		// screen.
		assertEquals(2, special.getListView().getAdapter().getCount());
		shadowOf(special).clickOnItem(0);
		assertEquals(ReclassifyViewActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void unsubscribeAsksThenRemovesTheTileAndRow() throws Exception {
		HomeTestNoGridView home = home();
		shadowOf(longPress(page(home, 0), 1)).clickOnItem(1);
		idle();
		AlertDialog confirm = dialogTitled("退订");
		// The confirmation names the channel pressed, which is tile 1, 国内.
		assertEquals("确定要退订国内?", shadowOf(confirm).getMessage().toString());
		press(confirm, DialogInterface.BUTTON_POSITIVE);
		assertEquals("退订成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows("select * from channelres where res_id = ?", "102"));
		assertEquals("[要闻, 图说天下, 生活, 特惠专区]", names(home).toString());
		// Five entries are the four remaining channels plus the add tile.
		assertEquals(5, page(home, 0).getAdapter().getCount());
	}

	@Test
	public void loggedInUnsubscribeAlsoLeavesTheServersDesktop() throws Exception {
		storeLogin();
		HomeTestNoGridView home = home();
		shadowOf(longPress(page(home, 0), 1)).clickOnItem(1);
		idle();
		press(dialogTitled("退订"), DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> "退订成功".equals(ShadowToast.getTextOfLatestToast()));
		// On the logged-in desktop tile 1 is 数码, whose id is 104.
		assertEquals(0, rows("select * from channelres where res_id = ?", "104"));
		// the next resume syncs with the server, which no longer has it
		resume();
		// Four items means the server copy no longer has 数码 either, so the sync does not bring it
		// back.
		assertEquals(4, home.items.size());
		assertFalse(names(home).contains("数码"));
	}

	@Test
	public void sevenSlotsMakeTwoPagesWithTheAddTileAlone() throws Exception {
		// six channels subscribed while logged out: the sync posts them and keeps them
		subscribedLocally("101", "102", "103", "104", "105", "106");
		// Six channels plus the add tile make seven slots; with six tiles per page, the add tile
		// ends up alone on page 2.
		HomeTestNoGridView home = home();
		assertEquals("[要闻, 国内, 国际, 数码, 图说天下, 美图]", names(home).toString());
		assertEquals(2, home.pagerAdapter.getCount());
		assertEquals(2, home.dotsLayout.getChildCount());
		assertEquals(1, page(home, 1).getAdapter().getCount());
		home.viewPager.setCurrentItem(1);
		// Changing pages updates currentPage through the pager's page listener.
		assertEquals(1, home.currentPage);
		tap(page(home, 1), 0);
		assertEquals(ResSort.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void orderModeDragThenBackAndYesSavesTheNewOrder() throws Exception {
		HomeTestNoGridView home = home();
		home.findViewById(R.id.home_orderres).performClick();
		assertEquals(View.VISIBLE, home.dragList.getVisibility());
		// Dragging row 0 onto row 2 removes 要闻 and inserts it at index 2, so 国内 and 图说天下 each move
		// up by one.
		drag(home, 0, 2);
		assertEquals("[国内, 图说天下, 要闻, 生活, 特惠专区]", names(home).toString());
		// onKeyDown returns false here, and instead of leaving the screen the activity asks
		// whether to keep the new order.
		assertFalse(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否按此顺序排序", shadowOf(ask).getTitle().toString());
		press(ask, DialogInterface.BUTTON_POSITIVE);
		assertEquals(View.VISIBLE, home.viewPager.getVisibility());
		// After Yes, 要闻 (101) is stored with orderid "2", its new index.
		assertEquals(1, rows("select * from channelres where res_id = ? and orderid = ?", "101", "2"));
		// the grid shows it, and so it stays after the next resume's sync
		resume();
		assertEquals("国内", ((ItemEntity) page(home, 0).getAdapter().getItem(0)).getItemName());
	}

	@Test
	public void loggedInReorderIsKeptByTheServer() throws Exception {
		storeLogin();
		HomeTestNoGridView home = home();
		home.findViewById(R.id.home_orderres).performClick();
		// Dragging row 4 to row 0 puts 特惠专区 first and shifts the other four down by one.
		drag(home, 4, 0);
		// the order button's second tap leaves order mode and saves too
		home.findViewById(R.id.home_orderres).performClick();
		// Saving rebuilds the pager, so the test waits for it to settle again before checking
		// visibility.
		settle(home);
		assertEquals(View.INVISIBLE, home.dragList.getVisibility());
		// the next resume syncs the user's desktop from the server
		resume();
		assertEquals("[特惠专区, 要闻, 数码, 图说天下, 美食]", names(home).toString());
	}

	@Test
	public void orderModeBackWithNoRestoresThePagerAndKeepsTheOrder() throws Exception {
		HomeTestNoGridView home = home();
		home.findViewById(R.id.home_orderres).performClick();
		drag(home, 0, 3);
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(View.VISIBLE, home.viewPager.getVisibility());
		assertEquals(View.INVISIBLE, home.dragList.getVisibility());
		assertEquals("要闻", ((ItemEntity) page(home, 0).getAdapter().getItem(0)).getItemName());
		// After No nothing is written: no row gives 101 the orderid 3, and the grid still starts
		// with 要闻.
		assertEquals(0, rows("select * from channelres where res_id = ? and orderid = ?", "101", "3"));
	}

	/** Drags a row by its handle onto another row, as a finger would. */
	private static void drag(HomeTestNoGridView home, int from, int to) {
		ListView list = home.dragList;
		// Measuring and laying out at 480×800 gives the list and its rows real bounds, which the
		// handle rectangle and the target row's position depend on.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		View handle = list.getChildAt(from).findViewById(R.id.drag_list_item_image);
		Rect box = new Rect(0, 0, handle.getWidth(), handle.getHeight());
		// Converts the handle's own bounds into list coordinates, so the DOWN lands on the handle.
		list.offsetDescendantRectToMyCoords(handle, box);
		// The drop point is the vertical middle of the target row, at the handle's x.
		float y = list.getChildAt(to).getTop() + list.getChildAt(to).getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// DOWN, MOVE and UP share start time t and come 50 ms apart, forming one drag gesture.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, box.centerX(), box.centerY(), 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, box.centerX(), y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, box.centerX(), y, 0));
	}

	private static AlertDialog dialogTitled(String title) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// String.valueOf turns a null title into "null", so untitled dialogs never match; the
			// first shown match is returned.
			if (dialog instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}

	private static AlertDialog dialogSaying(String message) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Dialogs without a message are skipped before comparing, and null is returned when
			// nothing matches.
			if (dialog instanceof AlertDialog && shadowOf((AlertDialog) dialog).getMessage() != null
					&& message.equals(shadowOf((AlertDialog) dialog).getMessage().toString())) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}

	@Test
	public void firstStartOnMobileDataTurnsTrafficSavingOn() throws Exception {
		// Robolectric's network is a connected mobile one
		HomeTestNoGridView home = home();
		press(dialogSaying("当前网络不是WIFI，是否需要节省流量?"), DialogInterface.BUTTON_POSITIVE);
		// Yes stores readmode as true and switches traffic-saving mode on at the same time.
		assertTrue(home.getSharedPreferences("pertool", 0).getBoolean("readmode", false));
		assertTrue(NetworkUtils.isSaveTrafficMode());
	}

	@Test
	public void noTurnsTrafficSavingOffAndTheQuestionComesOnce() throws Exception {
		home();
		press(dialogSaying("当前网络不是WIFI，是否需要节省流量?"), DialogInterface.BUTTON_NEGATIVE);
		// The default passed here is true, so false proves that No actually stored the value.
		assertFalse(app().getSharedPreferences("pertool", 0).getBoolean("readmode", true));
		assertFalse(NetworkUtils.isSaveTrafficMode());
		// Clearing the shown dialogs means the check after the second start only sees dialogs that
		// start produced.
		ShadowDialog.reset();
		home();
		assertNull(dialogSaying("当前网络不是WIFI，是否需要节省流量?"));
	}

	@Test
	public void onWifiHomeDoesNotAskAboutTraffic() throws Exception {
		network(ConnectivityManager.TYPE_WIFI);
		home();
		assertNull(dialogSaying("当前网络不是WIFI，是否需要节省流量?"));
	}

	@Test
	public void subscribeButtonOpensTheCentreOnceTheCatalogueIsReady() throws Exception {
		HomeTestNoGridView home = home();
		home.findViewById(R.id.home_subres).performClick();
		Intent centre = nextStarted();
		assertEquals(ResSort.class.getName(), centre.getComponent().getClassName());
		assertEquals("0001", centre.getStringExtra("mChannelId"));
		// a tap while the catalogue is still being seeded waits for it
		AppState.resourcesReady = false;
		home.findViewById(R.id.home_subres).performClick();
		idle();
		assertNull(nextStarted());
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		AppState.resourcesReady = true;
		final Intent[] next = { null };
		// Once the flag is set back, the pending tap goes through without a second tap.
		waitFor(() -> (next[0] = nextStarted()) != null);
		assertEquals(ResSort.class.getName(), next[0].getComponent().getClassName());
		// or the user stops waiting
		AppState.resourcesReady = false;
		home.findViewById(R.id.home_subres).performClick();
		// Cancelling the wait still opens the centre.
		ShadowDialog.getLatestDialog().cancel();
		idle();
		assertEquals(ResSort.class.getName(), nextStarted().getComponent().getClassName());
		// Later tests and settle() depend on this flag being true.
		AppState.resourcesReady = true;
	}

	private static Intent select(HomeTestNoGridView home, Menu menu, int index) {
		// Feature id 0 is Window.FEATURE_OPTIONS_PANEL.
		home.onMenuItemSelected(0, menu.getItem(index));
		return nextStarted();
	}

	private static Menu menu(HomeTestNoGridView home) {
		Menu menu = new RoboMenu(home);
		// Calling create and then prepare follows the framework's order; prepare picks the title
		// of item 2 by login state, 登录/注册 when logged out and 订阅管理 when logged in.
		home.onCreateOptionsMenu(menu);
		home.onPrepareOptionsMenu(menu);
		return menu;
	}

	@Test
	public void optionsMenuOpensEachScreen() throws Exception {
		HomeTestNoGridView home = home();
		Menu menu = menu(home);
		assertEquals("登录/注册", menu.getItem(2).getTitle().toString());
		Intent favourites = select(home, menu, 0);
		assertEquals(InfoList.class.getName(), favourites.getComponent().getClassName());
		assertEquals("Collection", favourites.getStringExtra("from"));
		assertEquals(Login.class.getName(), select(home, menu, 2).getComponent().getClassName());
		assertEquals(OfflineDownload.class.getName(), select(home, menu, 3).getComponent().getClassName());
		assertEquals(Setting.class.getName(), select(home, menu, 4).getComponent().getClassName());
		// Item 1 starts no activity; it enters order mode and shows the drag list.
		assertNull(select(home, menu, 1));
		assertEquals(View.VISIBLE, home.dragList.getVisibility());
		// nothing moved: Back returns to the pager without asking
		int dialogs = ShadowDialog.getShownDialogs().size();
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.VISIBLE, home.viewPager.getVisibility());
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		select(home, menu, 5);
		assertEquals("确定要退出爬藤吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void loggedInMenuOpensTheSubscriptionCentre() throws Exception {
		storeLogin();
		HomeTestNoGridView home = home();
		Menu menu = menu(home);
		assertEquals("订阅管理", menu.getItem(2).getTitle().toString());
		Intent centre = select(home, menu, 2);
		assertEquals(ResSort.class.getName(), centre.getComponent().getClassName());
		assertEquals("0001", centre.getStringExtra("mChannelId"));
	}

	@Test
	public void backAsksThenExitSyncsFavouritesAndDeletesSplashImages() throws Exception {
		storeLogin();
		HomeTestNoGridView home = home();
		RecordEntity favourite = new RecordEntity();
		favourite.setRecordId("1001");
		// Stores one favourite, record 1001, which the exit is expected to sync.
		new HtmlCache().saveEntity(favourite, home, null);
		// Sets count to 3 next to a file named splash3.jpg; after Yes the file is expected to be
		// gone.
		home.getSharedPreferences("home_setting", 0).edit().putInt("count", 3).commit();
		File splash = new File(AppConfig.splashDir, "splash3.jpg");
		splash.getParentFile().mkdirs();
		splash.createNewFile();
		assertFalse(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出爬藤吗？", shadowOf(ask).getMessage().toString());
		press(ask, DialogInterface.BUTTON_POSITIVE);
		assertTrue(home.isFinishing());
		assertFalse(splash.exists());
		// The favourite must end up as exactly one collection row marked YES, which can happen
		// after the activity has finished, so the test waits for it.
		waitFor(() -> rows("select * from collection where sychronous = ?", "YES") == 1);
	}

	@Test
	public void loggedInWithoutNetworkSaysSoAndStopsLoading() throws Exception {
		storeLogin();
		// -1 stands for no network type, which leaves the device offline.
		network(-1);
		// settle() is not used here, since it needs the progress bar hidden and a pager adapter;
		// the toast is checked right after setup.
		HomeTestNoGridView home = Robolectric.buildActivity(HomeTestNoGridView.class).setup().get();
		assertEquals("网络错误，请检查网络连接", ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, home.findViewById(R.id.home_relative_progressbar).getVisibility());
		// Like settle(), this lets the catalogue seeding finish before the test ends.
		waitFor(() -> AppState.resourcesReady);
	}

	@Test
	public void aFailedSyncSaysSoAndKeepsTheLocalGrid() throws Exception {
		subscribedLocally("101", "102");
		// Stopping the server makes the first sync fail.
		server.stop();
		final HomeTestNoGridView home = Robolectric.buildActivity(HomeTestNoGridView.class).setup().get();
		// All three conditions are polled together, because the toast, the seeding and the local
		// pager can arrive in any order.
		waitFor(() -> "网络错误，请检查网络连接".equals(ShadowToast.getTextOfLatestToast()) && AppState.resourcesReady
				&& home.pagerAdapter != null);
		assertEquals(View.INVISIBLE, home.findViewById(R.id.home_relative_progressbar).getVisibility());
		// With no server answer the tiles keep their id-based names from subscribedLocally.
		assertEquals("[101, 102]", names(home).toString());
	}
}
