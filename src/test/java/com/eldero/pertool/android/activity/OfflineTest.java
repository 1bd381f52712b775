/*
 * Drives the offline-download screens end to end under Robolectric, against the stub server and
 * database that AppTestCase provides. Each test reaches OfflineDownload through fromMenu or
 * fromTile, and both of these first build Home on WIFI through home(). The test then works the
 * screen's buttons, the resource picker and the confirmation dialogs, and checks the outcome
 * through row() text, activity state and SQL row counts. The picker round trip keeps a fixed
 * order: click the setting button, launch the recorded intent, act in the picker, then pass its
 * result intent back with receiveResult so the download screen sees the pick.
 */
package com.eldero.pertool.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.pertool.util.StringUtils;

/** Offline download. */
public class OfflineTest extends AppTestCase {

	/**
	 * Kept from the last home() call so the first test can later open InfoList with Home's first
	 * item.
	 */
	private HomeTestNoGridView home;

	private HomeTestNoGridView home() throws Exception {
		network(ConnectivityManager.TYPE_WIFI);
		home = Robolectric.buildActivity(HomeTestNoGridView.class).setup().get();
		// Waits until the channel table has rows and the pager holds a page; fromTile reads page 0
		// and the first test reads home.items, so both rely on this wait.
		waitFor(() -> countRows("select count(*) from channelres") > 0 && home.viewPager.getChildCount() > 0);
		return home;
	}

	/** Home menu 离线阅读. */
	private OfflineDownload fromMenu() throws Exception {
		// The offline entry is the menu item at Menu.FIRST + 3; clicking it only records the
		// started intent, which launch then turns into a running OfflineDownload.
		shadowOf(home()).clickMenuItem(Menu.FIRST + 3);
		return launch(nextStarted());
	}

	/** Long-press on the first tile, then the menu's offline row. */
	private OfflineDownload fromTile() throws Exception {
		AdapterView<?> grid = (AdapterView<?>) home().viewPager.getChildAt(0);
		// Calls the grid's long-click listener directly for position 0 with a null view; item 2 of
		// the dialog it opens starts the download screen with that tile's resource already listed,
		// which the tile tests check through row 0.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		return launch(nextStarted());
	}

	/**
	 * Builds a fresh row view from the adapter instead of reading the ListView's children, so it
	 * works before any layout pass; the result joins name and progress with one space, which is
	 * the form every row assertion compares against.
	 */
	private static String row(OfflineDownload offline, int position) {
		ListView list = (ListView) offline.findViewById(R.id.offdownload_list);
		View view = list.getAdapter().getView(position, null, list);
		return ((TextView) view.findViewById(R.id.offline_item_resname)).getText() + " "
				+ ((TextView) view.findViewById(R.id.offline_item_progress)).getText();
	}

	/**
	 * Depth-first search that returns the first WebView met in child order, or null when none is
	 * under the given view; the loop condition stops at once on a view that is not a ViewGroup.
	 */
	private static WebView webView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			WebView found = webView(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void chosenResourcesDownloadInTurnAndReadWithoutTheNetwork() throws Exception {
		final OfflineDownload offline = fromMenu();
		offline.findViewById(R.id.offdownload_setting).performClick();
		Intent pick = shadowOf(offline).getNextStartedActivityForResult().intent;
		OfflineDownloadSelect select = launch(pick);
		ListView list = (ListView) select.findViewById(R.id.off_select_list);
		// Clicks positions 0 and 1, then position 2 twice; the two rows asserted afterwards are
		// the first two picks, in that order.
		for (int position : new int[] { 0, 1, 2, 2 }) {
			list.performItemClick(null, position, position);
		}
		select.findViewById(R.id.off_select_sure).performClick();
		// Hands the picker's own result intent back to the download screen, as the system would on
		// return.
		shadowOf(offline).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
		assertEquals("要闻 准备下载", row(offline, 0));
		assertEquals("国内 准备下载", row(offline, 1));

		offline.findViewById(R.id.offdownload_startdownload).performClick();
		// Four info rows for resource 102, the second pick, show that the whole queue has run; the
		// screen is expected to have finished by itself at that point.
		waitFor(() -> countRows("select count(*) from info where info_resid='102'") == 4);
		assertTrue(offline.isFinishing());
		assertEquals(20, countRows("select count(*) from info where info_content='1'"));

		// From here the network is off, so InfoList and Content below have only what the download
		// stored; the intent is built by hand with the from and homeEntity extras and Home's first
		// item.
		network(-1);
		Intent open = new Intent(app(), InfoList.class).putExtra("from", "home").putExtra("homeEntity", home.items.get(0));
		InfoList infoList = launch(open);
		waitFor(() -> infoList.infoList != null && infoList.infoList.size() > 0);
		((ListView) infoList.findViewById(R.id.infolist_listview)).performItemClick(null, 1, 1);
		// The click on list position 1 starts Content for a result; that recorded intent is
		// launched directly.
		final Content content = launch(shadowOf(infoList).getNextStartedActivityForResult().intent);
		// The article is checked through the data of the last loadDataWithBaseURL call, so the
		// stored text has to reach the WebView with no request made.
		waitFor(() -> shadowOf(webView(content.getWindow().getDecorView())).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(webView(content.getWindow().getDecorView())).getLastLoadDataWithBaseURL().data
				.contains("首班车六点发出"));
	}

	@Test
	public void aTilesPicturesOnMobileDataAskFirstThenLandWhereTheListLooks() throws Exception {
		final OfflineDownload offline = fromTile();
		assertEquals("要闻 准备下载", row(offline, 0));
		// Switching to mobile data after the screen opens and then choosing picture mode makes
		// start ask first: the dialog shows the offline_iswifi_down text, and nothing downloads
		// until it is answered.
		network(ConnectivityManager.TYPE_MOBILE);
		offline.findViewById(R.id.offdownload_model_pic).performClick();
		offline.findViewById(R.id.offdownload_startdownload).performClick();
		assertEquals(offline.getString(R.string.offline_iswifi_down),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(offline.downloading);
		final List<String> shown = new ArrayList<String>();
		// row() only sees the current state, so an observer records row 0 at every adapter change;
		// the test can then check afterwards that 100% was shown at some point and that the
		// finished text came last.
		offline.offlineAdapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				shown.add(row(offline, 0));
			}
		});
		button(DialogInterface.BUTTON_POSITIVE);
		// Needs both the screen closing and resource 101's info rows before the recorded rows and
		// the result code are checked.
		waitFor(() -> offline.isFinishing() && countRows("select count(*) from info where info_resid='101'") > 0);
		assertTrue(shown.contains("要闻 100%"));
		assertEquals("要闻 下载完成", shown.get(shown.size() - 1));
		assertEquals(Activity.RESULT_OK, shadowOf(offline).getResultCode());
		String pic = "http://g.newsportal.example/html/pic/1001_1.jpg";
		// The picture must exist at the path StringUtils.buildImagePath derives from this URL,
		// resource 101 and info 1001.
		assertTrue(new File(new StringUtils().buildImagePath(pic, "101", "1001")).exists());
	}

	@Test
	public void longPressAndBackAskBeforeDroppingTheSelection() throws Exception {
		OfflineDownload offline = fromMenu();
		// With nothing picked yet, start shows the offline_selectres toast instead of downloading.
		offline.findViewById(R.id.offdownload_startdownload).performClick();
		assertEquals(offline.getString(R.string.offline_selectres), ShadowToast.getTextOfLatestToast());

		offline.findViewById(R.id.offdownload_setting).performClick();
		Intent pick = shadowOf(offline).getNextStartedActivityForResult().intent;
		OfflineDownloadSelect select = launch(pick);
		ListView list = (ListView) select.findViewById(R.id.off_select_list);
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 1, 1);
		// Back in the picker after two picks asks first; the positive answer returns both picks,
		// so selectedResources holds 2.
		select.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		button(DialogInterface.BUTTON_POSITIVE);
		shadowOf(offline).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
		assertEquals(2, offline.selectedResources.size());

		ListView rows = (ListView) offline.findViewById(R.id.offdownload_list);
		// Long-pressing row 0 and confirming drops that resource; the second pick moves up to row
		// 0, and the adapter is left with one row.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
		button(DialogInterface.BUTTON_POSITIVE);
		assertEquals("国内 准备下载", row(offline, 0));
		assertEquals(1, rows.getAdapter().getCount());

		// On the download screen the answers work the other way: positive keeps the screen open,
		// negative closes it.
		offline.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		button(DialogInterface.BUTTON_POSITIVE);
		assertFalse(offline.isFinishing());
		offline.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		button(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(offline.isFinishing());

		// Relaunching the same pick intent gives a fresh picker; after one pick, a negative answer
		// to Back returns an empty resultList.
		select = launch(pick);
		((ListView) select.findViewById(R.id.off_select_list)).performItemClick(null, 0, 0);
		select.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		button(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(0, ((List<?>) shadowOf(select).getResultIntent().getSerializableExtra("resultList")).size());
	}

	/** A Back press as the window hands it on: down, then up, with the key tracked between them. */
	private static void pressBack(Activity activity) {
		// The shared DispatcherState marks the down event as tracked, which the framework needs
		// before it treats the later up event as a finished press.
		KeyEvent.DispatcherState state = new KeyEvent.DispatcherState();
		new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK).dispatch(activity, state, activity);
		new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK).dispatch(activity, state, activity);
	}

	@Test
	public void aBackPressWithAChoiceStaysForTheAnswerAndACancelledPickKeepsIt() throws Exception {
		OfflineDownload offline = fromTile();
		// After a Back press the screen holding the tile's resource stays open, and a positive
		// answer keeps it open as well.
		pressBack(offline);
		assertFalse(offline.isFinishing());
		button(DialogInterface.BUTTON_POSITIVE);
		assertFalse(offline.isFinishing());

		offline.findViewById(R.id.offdownload_setting).performClick();
		Intent pick = shadowOf(offline).getNextStartedActivityForResult().intent;
		OfflineDownloadSelect select = launch(pick);
		// In the picker the positive answer closes it and returns the one resource the screen
		// started with.
		pressBack(select);
		assertFalse(select.isFinishing());
		button(DialogInterface.BUTTON_POSITIVE);
		assertTrue(select.isFinishing());
		assertEquals(1, ((List<?>) shadowOf(select).getResultIntent().getSerializableExtra("resultList")).size());

		// the picker can also end without a result, as when the system closes it
		shadowOf(offline).receiveResult(pick, Activity.RESULT_CANCELED, null);
		// A cancelled result with no data leaves the list as it was.
		assertEquals("要闻 准备下载", row(offline, 0));
	}

	@Test
	public void theQueueTimerLeavesAnEmptiedQueueAlone() throws Exception {
		OfflineDownload offline = fromTile();
		// the finished entry is unpacked and saved while it is the last one left
		offline.dataSaved = true;
		// The task is built on the screen's progressHandler and run directly, twice: the first run
		// removes the finished entry, leaving zero; the second run meets the empty queue, and the
		// test passes only if it returns without throwing.
		ProgressTimerTask tick = new ProgressTimerTask(offline.progressHandler);
		tick.run();
		assertEquals(0, offline.selectedResources.size());
		tick.run();
	}

	@Test
	public void aFailedDownloadSaysSoAndCanStartAgain() throws Exception {
		OfflineDownload offline = fromTile();
		// With no network, the picture-mode start does not begin; the test then tries again in
		// text mode on WIFI with the stub server stopped.
		network(-1);
		offline.findViewById(R.id.offdownload_model_pic).performClick();
		offline.findViewById(R.id.offdownload_startdownload).performClick();
		assertFalse(offline.downloading);

		network(ConnectivityManager.TYPE_WIFI);
		offline.findViewById(R.id.offdownload_model_text).performClick();
		server.stop();
		offline.findViewById(R.id.offdownload_startdownload).performClick();
		// Waits for the timeout toast, then checks that the screen is idle again and the row is
		// back to its ready text, so start can be pressed once more.
		waitFor(() -> "网络请求超时，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(offline.downloading);
		assertEquals("要闻 准备下载", row(offline, 0));
	}
}
