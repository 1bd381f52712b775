/*
 * Drives the subscription centre (ResSort), the preview list (InfoList) and the special-channel
 * grid (ReclassifyViewActivity) through taps and clicks, then checks three things: the rows the
 * centre's adapter holds, the resource ids stored for the desktop channel "0001", and the latest
 * toast. Most tests start from openCentre, so their assertions run against the synced catalogue.
 * logIn saves a user and sets the logged-in flag, which switches subscribing from local to server.
 * User "99" is the one these tests expect the server to refuse. Some tests stop the server or the
 * network to check that failures leave the desktop unchanged.
 */
package com.eldero.pertool.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.eldero.pertool.android.activity.update.ContentJumper;
import com.eldero.pertool.android.adapter.ResListAdapter;
import com.eldero.pertool.model.dao.DatabaseHelper;
import com.eldero.pertool.model.dao.ResourceDao;
import com.eldero.pertool.model.dao.UserDao;
import com.eldero.pertool.model.entity.ResEntity;
import com.eldero.pertool.model.entity.SuGuoEntity;
import com.eldero.pertool.model.entity.TextBundle;
import com.eldero.pertool.model.service.SuguoHtmlBuilder;
import com.eldero.pertool.util.AppState;

/** Browsing and searching the subscription centre, subscribing there, the preview, the special-channel grid. */
public class SubscriptionTest extends AppTestCase {

	/** Opens the centre as Home does and waits for its first sync with the server. */
	private static ResSort openCentre() throws Exception {
		waitFor(() -> AppState.resourcesReady);
		Intent intent = new Intent(app(), ResSort.class);
		intent.putExtra("mChannelId", "0001");
		intent.putExtra("mChannelname", "我的桌面");
		final ResSort sort = launch(intent);
		// The test knows the first sync has finished when the stored "resSortsKey" reaches "35";
		// without this wait, row assertions would race the sync.
		waitFor(() -> "35".equals(sort.getSharedPreferences("pertool", 0).getString("resSortsKey", "")));
		return sort;
	}

	/** The rows shown: name, "+" when subscribed, ">" for a sub-group. */
	private static String rows(ListView list) {
		StringBuilder s = new StringBuilder();
		for (ResEntity e : ((ResListAdapter) list.getAdapter()).resources) {
			s.append(e.getResourceName()).append(e.isSubed() ? "+" : "").append(e.isHasChild() ? ">" : "").append(' ');
		}
		return s.toString().trim();
	}

	/** The resource ids on the home desktop (channel 0001). */
	private static String desktop() {
		StringBuilder s = new StringBuilder();
		for (ResEntity e : new ResourceDao(app()).getChannelResources("0001", false)) {
			s.append(e.getResourceId()).append(' ');
		}
		// trim drops the trailing space, so an empty desktop gives "", the value the unsubscribe
		// tests compare against.
		return s.toString().trim();
	}

	private static void tapIcon(ResSort sort, int row) {
		// A fresh row view is built from the adapter rather than taken from the screen, and its
		// subscribe icon is clicked. The 50 ms idle on the main looper lets the click's posted
		// work run before a toast is checked.
		sort.resListView.getAdapter().getView(row, null, sort.resListView).findViewById(R.id.reslist_item_dingyue).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	private static void toastIs(final String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		// Clearing the toasts after each match stops the next toastIs from matching a stale toast
		// with the same text, as when two taps in a row both succeed.
		ShadowToast.reset();
	}

	private static void logIn(String userId) {
		TextBundle user = new TextBundle();
		user.setUserId(userId);
		new UserDao(app()).saveUser(user);
		app().setLoggedIn(true);
	}

	@Test
	public void centreSyncsShowsGroupsDrillsDownAndSearches() throws Exception {
		waitFor(() -> AppState.resourcesReady);
		// the pictures group is out of date here, so the first visit fetches its resources again
		DatabaseHelper db = DatabaseHelper.getInstance(app());
		db.execSqlWithArgs("update resourcegroup set update_flag = ? where groupId = ?", new Object[] { "0", "200" });
		// The rows are deleted as well, so the "图说天下 美图" rows checked later can only come from the
		// refetch.
		db.execSqlWithArgs("delete from resource where groupId = ?", new Object[] { "200" });
		ResSort sort = openCentre();
		// a blank separator goes before the first short group name
		assertEquals(4, sort.sortListView.getAdapter().getCount());
		assertEquals("要闻 国内 国际 城市专题 科技>", rows(sort.resListView));
		// Position 4 is "科技", the only row marked ">", so this click drills into its sub-group
		// "数码".
		sort.resListView.performItemClick(null, 4, 0);
		assertEquals("数码", rows(sort.resListView));
		sort.sortListView.performItemClick(null, 2, 0);
		assertEquals("图说天下 美图", rows(sort.resListView));
		// Setting the text filters at once, with no button press. "美" also matches "美食", which is
		// not in the group shown, so the search covers more than the current group.
		sort.searchText.setText("美");
		assertEquals("美图 美食", rows(sort.resListView));
		sort.searchText.setText("无此栏目");
		assertEquals("", rows(sort.resListView));
		// A search with no hits empties the list and also shows a toast.
		assertEquals("没有找到相关资源", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aChangeListTheAppCannotReadLeavesTheCatalogueAsItWas() throws Exception {
		waitFor(() -> AppState.resourcesReady);
		int stored = countRows("select count(*) from resource where groupId = '300'");
		// The change names sort 300 and resource 108, yet applyChanges returns false. The count
		// taken before proves that group 300's rows were left untouched.
		assertFalse(new ResourceDao(app()).applyChanges("{\"change\":[{\"key\":\"3\",\"sortId\":\"300\",\"resList\":[\"108\"]}]}"));
		assertEquals(stored, countRows("select count(*) from resource where groupId = '300'"));
	}

	@Test
	public void emptySearchAsksForAKeywordAndClearingRestoresTheGroup() throws Exception {
		ResSort sort = openCentre();
		// Pressing search with the box empty gives a prompt toast instead of a search.
		sort.findViewById(R.id.ressort_search_btn).performClick();
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		sort.searchText.setText("美");
		// Emptying the box after a search brings back the first group's rows rather than keeping
		// the filtered list.
		sort.searchText.setText("");
		assertEquals("要闻 国内 国际 城市专题 科技>", rows(sort.resListView));
	}

	@Test
	public void iconSubscribesAndUnsubscribesLocallyWhenLoggedOut() throws Exception {
		ResSort sort = openCentre();
		tapIcon(sort, 0);
		toastIs("订阅成功");
		assertEquals("要闻+ 国内 国际 城市专题 科技>", rows(sort.resListView));
		// Row 0 maps to resource 101, the only id on the desktop after subscribing.
		assertEquals("101", desktop());
		// the readMode answer fills in the tile's latest headline
		assertEquals("城市地铁新线今日开通运营", new ResourceDao(app()).getChannelResources("0001", false).get(0).getResFirstInfo());
		// A second tap on the same icon toggles back to unsubscribed.
		tapIcon(sort, 0);
		toastIs("退订成功");
		assertEquals("要闻 国内 国际 城市专题 科技>", rows(sort.resListView));
		assertEquals("", desktop());
	}

	@Test
	public void iconSubscribesAndUnsubscribesThroughTheServerWhenLoggedIn() throws Exception {
		ResSort sort = openCentre();
		logIn("11");
		// Row 1 maps to resource 102.
		tapIcon(sort, 1);
		toastIs("订阅成功");
		assertEquals("102", desktop());
		tapIcon(sort, 1);
		toastIs("退订成功");
		assertEquals("要闻 国内 国际 城市专题 科技>", rows(sort.resListView));
		assertEquals("", desktop());
	}

	@Test
	public void anEmptyUnsubscribeReplyKeepsTheResourceSubscribed() throws Exception {
		ResSort sort = openCentre();
		logIn("11");
		tapIcon(sort, 1);
		toastIs("订阅成功");
		// With the server stopped, the unsubscribe gets no real answer, so the test hands an empty
		// json_data reply straight to requestListener.
		server.stop();
		tapIcon(sort, 1);
		// a reply the app reads as a timeout
		Bundle reply = new Bundle();
		reply.putString("json_data", "");
		sort.requestListener.onSuccess(reply, 6);
		assertEquals("退订失败", ShadowToast.getTextOfLatestToast());
		// Resource 102 stays on the desktop, so the failed unsubscribe changed nothing locally.
		assertEquals("102", desktop());
	}

	@Test
	public void serverRefusalInCentreAndPreviewOrNoNetworkLeavesTheResourceUnsubscribed() throws Exception {
		ResSort sort = openCentre();
		logIn("99");
		tapIcon(sort, 0);
		toastIs("订阅失败");
		assertEquals("要闻 国内 国际 城市专题 科技>", rows(sort.resListView));
		// The preview's button meets the same refusal as the centre's icon.
		preview(sort, 0).refreshButton.performClick();
		toastIs("订阅失败");
		network(-1);
		tapIcon(sort, 0);
		assertEquals("网络错误，请检查网络连接", ShadowToast.getTextOfLatestToast());
		// The desktop stays empty after all three failures.
		assertEquals("", desktop());
	}

	@Test
	public void aRefusedSubscribeLetsTheNextOneGoThrough() throws Exception {
		ResSort sort = openCentre();
		logIn("99");
		tapIcon(sort, 0);
		toastIs("订阅失败");
		// Switching to user "11" after a refusal checks that the refusal does not stop a later
		// subscribe from going through.
		logIn("11");
		tapIcon(sort, 1);
		toastIs("订阅成功");
		assertEquals("102", desktop());
	}

	private static InfoList preview(ResSort sort, int row) throws Exception {
		// Clicking the row itself, not its icon, starts the preview. The intent is caught with
		// nextStarted and launched here, and its "from" extra must be "res".
		sort.resListView.performItemClick(null, row, 0);
		Intent intent = nextStarted();
		assertEquals("res", intent.getStringExtra("from"));
		return launch(intent);
	}

	@Test
	public void previewButtonSubscribesAndUnsubscribesWhenLoggedIn() throws Exception {
		ResSort sort = openCentre();
		logIn("11");
		InfoList list = preview(sort, 0);
		assertEquals("要闻", ((android.widget.TextView) list.findViewById(R.id.infolist_top_text)).getText().toString());
		// In a preview opened from the centre, refreshButton acts as the subscribe toggle.
		list.refreshButton.performClick();
		toastIs("订阅成功");
		assertEquals("101", desktop());
		list.refreshButton.performClick();
		toastIs("退订成功");
		assertEquals("", desktop());
	}

	@Test
	public void previewButtonSubscribesAndUnsubscribesLocallyWhenLoggedOut() throws Exception {
		InfoList list = preview(openCentre(), 0);
		list.refreshButton.performClick();
		toastIs("订阅成功");
		assertEquals("101", desktop());
		list.refreshButton.performClick();
		toastIs("退订成功");
		assertEquals("", desktop());
	}

	@Test
	public void specialChannelGridOpensPostersThemesAndDiscounts() throws Exception {
		ResSort sort = openCentre();
		sort.sortListView.performItemClick(null, 3, 0);
		// Group position 3, row 2 is the entry that starts the grid activity.
		sort.resListView.performItemClick(null, 2, 0);
		ReclassifyViewActivity grid = launch(nextStarted());
		final ShadowWebView web = shadowOf((WebView) grid.findViewById(R.id.suguo_webview));
		// The test waits for the 701 cell because the WebView's page is reloaded once the server's
		// cells arrive.
		waitFor(() -> web.getLastLoadDataWithBaseURL().data.contains("tiao(7,'701','超市折扣')"));
		assertEquals("2", grid.getSharedPreferences("pertool", 0).getString("suGuoLocalKey", ""));
		assertTrue(web.getLastLoadDataWithBaseURL().data.contains("tiao(5,'501','高清海报')"));
		// The page calls into Java through the interface registered as "suguo". Calling tiao
		// directly stands in for a tap on a cell, and the type picks the screen: 5 Poster, 6
		// ThemeContentActivity, 7 an intent carrying the SuGuoEntity.
		ContentJumper suguo = (ContentJumper) web.getJavascriptInterface("suguo");
		suguo.tiao(5, "501", "高清海报");
		assertEquals(Poster.class.getName(), nextStarted().getComponent().getClassName());
		suguo.tiao(6, "601", "时尚主题");
		assertEquals(ThemeContentActivity.class.getName(), nextStarted().getComponent().getClassName());
		suguo.tiao(7, "701", "超市折扣");
		SuGuoEntity channel = (SuGuoEntity) nextStarted().getSerializableExtra("suGuoEntity");
		assertEquals("701 超市折扣 7", channel.getResourceId() + " " + channel.getResourceName() + " " + channel.getResourceType());
	}

	@Test
	public void gridShowsANameWithAQuoteAndADollarSignAsText() throws Exception {
		SuGuoEntity cell = new SuGuoEntity();
		cell.setResourceId("501");
		cell.setResourceName("Lily's $9 海报");
		cell.setResourcePic("http://r.appservice.example/pic/501.jpg");
		cell.setResourceType(5);
		new SuguoHtmlBuilder(app()).saveEntities(new ArrayList<SuGuoEntity>(Arrays.asList(cell)));
		// With the cell saved and the server stopped, the page can only be built from this stored
		// cell.
		server.stop();
		Intent intent = new Intent(app(), ReclassifyViewActivity.class).putExtra("resId", "110");
		String page = shadowOf((WebView) launch(intent).findViewById(R.id.suguo_webview)).getLastLoadDataWithBaseURL().data;
		// In the onclick, the apostrophe is HTML-escaped and preceded by a backslash for the
		// script string, while "$9" passes through as it is. The Java literal "\\&#39;" holds a
		// single backslash.
		assertTrue(page.contains("onclick=\"tiao(5,'501','Lily\\&#39;s $9 海报')\""));
		// In the visible text the same name is HTML-escaped without the backslash.
		assertTrue(page.contains("<strong>Lily&#39;s $9 海报</strong>"));
	}

	@Test
	public void gridShowsItsStoredCellsAndKeepsThemWhenTheServersKeyIsNotNewer() throws Exception {
		waitFor(() -> AppState.resourcesReady);
		Intent intent = new Intent(app(), ReclassifyViewActivity.class);
		intent.putExtra("resId", "110");
		final ShadowWebView first = shadowOf((WebView) launch(intent).findViewById(R.id.suguo_webview));
		waitFor(() -> first.getLastLoadDataWithBaseURL().data.contains("tiao(6,'601','时尚主题')"));
		// a stored grid that differs from the server's stays as it is while the key is the same
		DatabaseHelper.getInstance(app()).execSqlWithArgs("delete from suguo where resource_id = ?", new Object[] { "701" });
		// Clearing localKeyValue lets the test wait for it to become "2" again, which marks the
		// end of the new sync.
		ReclassifyViewActivity.localKeyValue = "";
		ShadowWebView again = shadowOf((WebView) launch(intent).findViewById(R.id.suguo_webview));
		assertTrue(again.getLastLoadDataWithBaseURL().data.contains("tiao(6,'601','时尚主题')"));
		waitFor(() -> "2".equals(ReclassifyViewActivity.localKeyValue));
		assertTrue(again.getLastLoadDataWithBaseURL().data.contains("tiao(6,'601','时尚主题')"));
		// The server's key is still "2", so the sync keeps the stored grid and cell 701 is not
		// restored.
		assertFalse(again.getLastLoadDataWithBaseURL().data.contains("超市折扣"));
	}
}
