/*
 * Opens the special channel 110 grid and calls its JavaScript bridge to reach the poster, theme
 * and discount screens. It checks their paging, refresh, load-more, save, share and failure
 * handling against the stub server. openCell returns the started screen, and rows() and count()
 * read its list through the HeaderViewListAdapter, leaving footers out of the count. toastIs waits
 * for one toast text and then clears it. Type 5 opens Poster, 6 ThemeContentActivity and 7
 * DiscountInfoActivity, as the result types in the tests show.
 */
package com.eldero.pertool.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.pertool.android.activity.update.ContentJumper;
import com.eldero.pertool.stub.StubServer;
import com.eldero.platform.share.ShareManager;

/** Posters, theme lists and discount grids, reached from the special-channel grid. */
public class SpecialChannelTest extends AppTestCase {

	/** Opens the special channel 110 as Home and the centre do, then taps a cell as its page does. */
	private static <T extends Activity> T openCell(int type, String id, String name) throws Exception {
		Intent grid = new Intent(app(), ReclassifyViewActivity.class);
		grid.putExtra("resId", "110");
		ReclassifyViewActivity activity = launch(grid);
		WebView web = (WebView) activity.findViewById(R.id.suguo_webview);
		((ContentJumper) shadowOf(web).getJavascriptInterface("suguo")).tiao(type, id, name);
		return launch(nextStarted());
	}

	private static void toastIs(final String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		// Reset so a later toastIs with the same text cannot pass on a toast already seen.
		ShadowToast.reset();
	}

	private static HeaderViewListAdapter rows(Activity screen) {
		return (HeaderViewListAdapter) ((ListView) screen.findViewById(R.id.discount_infolist_listview)).getAdapter();
	}

	private static int count(Activity screen) {
		// Zero before the list has an adapter; otherwise only the wrapped rows are counted, with
		// footers left out.
		return rows(screen) == null ? 0 : rows(screen).getWrappedAdapter().getCount();
	}

	@Test
	public void postersShowSwipeSaveShareAndHideTheirBars() throws Exception {
		final Poster poster = openCell(5, "501", "高清海报");
		// Pager index i from 1 to 4 shows image i, titled i/4 and backed by imageUrls index i - 1;
		// index 0 and index 5 lie on either side of the images and trigger refresh and load more.
		waitFor(() -> "高清海报(1/4)".equals(poster.titleText.getText().toString()));
		poster.viewPager.setCurrentItem(2);
		assertEquals("高清海报(2/4)", poster.titleText.getText().toString());
		// The shown image is cached under poster_tmp, named by its URL's hashCode; saving waits
		// until that file exists.
		final File cached = new File(poster.getExternalCacheDir() + "/poster_tmp/" + poster.imageUrls.get(1).hashCode());
		waitFor(() -> cached.exists());
		poster.findViewById(R.id.down_iv).performClick();
		assertEquals("已保存到Pictures文件夹", ShadowToast.getTextOfLatestToast());
		// The saved copy is named by the URL with every slash and colon removed.
		assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				poster.imageUrls.get(1).replaceAll("/", "").replace(":", "")).exists());
		poster.findViewById(R.id.share_iv).performClick();
		// Item 5 of the share dialog's list records a post in ShareManager, whose title carries
		// the poster's name.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 5, 0);
		assertEquals("海报：城市之光", ShareManager.posts.get(ShareManager.posts.size() - 1).getString("title"));
		poster.findViewById(R.id.hide_iv).performClick();
		assertEquals(View.GONE, poster.findViewById(R.id.picbuttom).getVisibility());
		poster.findViewById(R.id.show_iv).performClick();
		assertEquals(View.VISIBLE, poster.findViewById(R.id.infolist_top).getVisibility());
		poster.viewPager.setCurrentItem(0);
		toastIs("已是最新");
		poster.viewPager.setCurrentItem(5);
		toastIs("无更多");
		((ViewGroup) poster.findViewById(R.id.infolist_top)).getChildAt(0).performClick();
		assertTrue(poster.isFinishing());
	}

	@Test
	public void postersRefreshAndLoadMoreAgainAfterAFailedRequest() throws Exception {
		final Poster poster = openCell(5, "501", "高清海报");
		waitFor(() -> "高清海报(1/4)".equals(poster.titleText.getText().toString()));
		server.stop();
		// With the server stopped, both refresh and load more end with the timeout toast; after a
		// restart both work again.
		poster.viewPager.setCurrentItem(0);
		toastIs("网络超时");
		poster.viewPager.setCurrentItem(5);
		toastIs("网络超时");
		server = StubServer.start();
		poster.viewPager.setCurrentItem(0);
		toastIs("已是最新");
		poster.viewPager.setCurrentItem(5);
		toastIs("无更多");
	}

	@Test
	public void aChannelWithoutPostersSaysTheRequestFailed() throws Exception {
		// Channel 599 returns no posters, so the screen says the request failed.
		openCell(5, "599", "空海报");
		toastIs("请求失败");
	}

	@Test
	public void themeListRefreshesLoadsMoreAndOpensContent() throws Exception {
		final ThemeContentActivity theme = openCell(6, "601", "时尚主题");
		// The tip shows after the first load and hides by itself later; a refresh shows it again.
		waitFor(() -> count(theme) == 3 && theme.tipText.getVisibility() == View.VISIBLE);
		assertEquals("时尚主题", ((TextView) theme.findViewById(R.id.discount_show_top_text)).getText().toString());
		assertEquals("信息更新已完成", theme.tipText.getText().toString());
		waitFor(() -> theme.tipText.getVisibility() == View.GONE);
		theme.findViewById(R.id.discount_top_refresh).performClick();
		waitFor(() -> theme.tipText.getVisibility() == View.VISIBLE);
		// The single footer is the load-more row; clicking its container brings nothing new and
		// removes the footer, leaving 3 rows.
		assertEquals(1, rows(theme).getFootersCount());
		((View) theme.footText.getParent()).performClick();
		waitFor(() -> rows(theme).getFootersCount() == 0);
		assertEquals(3, count(theme));
		((ListView) theme.findViewById(R.id.discount_infolist_listview)).performItemClick(null, 2, 0);
		Intent content = nextStarted();
		assertEquals("theme", content.getStringExtra("from"));
		assertEquals(1, content.getIntExtra("index", -1));
		theme.findViewById(R.id.discount_show_top_back).performClick();
		assertTrue(theme.isFinishing());
	}

	@Test
	public void aFailedOrTimedOutThemeRefreshStopsTheSpinner() throws Exception {
		final ThemeContentActivity theme = openCell(6, "601", "时尚主题");
		final View refresh = theme.findViewById(R.id.discount_top_refresh);
		waitFor(() -> count(theme) == 3 && refresh.getVisibility() == View.VISIBLE);
		server.stop();
		refresh.performClick();
		// The refresh button hides while its request runs and comes back when the failure arrives.
		assertEquals(View.INVISIBLE, refresh.getVisibility());
		waitFor(() -> refresh.getVisibility() == View.VISIBLE);
		refresh.performClick();
		// a reply the app reads as a timeout
		Bundle reply = new Bundle();
		reply.putString("json_data", "");
		// Passed straight to onSuccess with an empty json_data, the reply still brings refresh
		// back and hides the progress bar.
		theme.onSuccess(reply, 3);
		assertEquals(View.VISIBLE, refresh.getVisibility());
		assertEquals(View.INVISIBLE, theme.findViewById(R.id.discount_top_progressbar).getVisibility());
	}

	@Test
	public void discountGridShowsTwoItemsARowAndOpensContent() throws Exception {
		final DiscountInfoActivity discount = openCell(7, "701", "超市折扣");
		// Four discount items fill two rows, two items per row.
		waitFor(() -> count(discount) == 2 && discount.tipTextView.getVisibility() == View.VISIBLE);
		assertEquals(4, discount.discountList.size());
		assertEquals("信息更新已完成", discount.tipTextView.getText().toString());
		// The right image of row 1 is item 1 × 2 + 1 = 3, which arrives in the content intent as
		// index 3, with resid 701 and from set to discount.
		View row = rows(discount).getWrappedAdapter().getView(1, null, null);
		row.findViewById(R.id.discount_right_image).performClick();
		// Idles the main looper so the start posted by the click runs before nextStarted reads it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		Intent content = nextStarted();
		assertEquals("discount", content.getStringExtra("from"));
		assertEquals(3, content.getIntExtra("index", -1));
		assertEquals("701", content.getStringExtra("resid"));
		discount.findViewById(R.id.discount_show_top_back).performClick();
		assertTrue(discount.isFinishing());
	}

	@Test
	public void aDiscountRefreshTheServerFailsSaysSoAndEndsTheLoading() throws Exception {
		final DiscountInfoActivity discount = openCell(7, "701", "超市折扣");
		final View refresh = discount.findViewById(R.id.discount_top_refresh);
		waitFor(() -> count(discount) == 2 && refresh.getVisibility() == View.VISIBLE);
		server.stop();
		refresh.performClick();
		// A failed refresh shows the netouttime toast and puts the refresh button back.
		toastIs(discount.getString(R.string.netouttime));
		assertEquals(View.VISIBLE, refresh.getVisibility());
	}

	@Test
	public void offlineTheDiscountGridWarnsOnRefreshAndReadsMoreFromTheLocalStore() throws Exception {
		final DiscountInfoActivity discount = openCell(7, "701", "超市折扣");
		// Also waits for the footer, so the load-more row exists before the network goes off.
		waitFor(() -> count(discount) == 2 && rows(discount).getFootersCount() == 1);
		network(-1);
		// With no network, refresh only shows the unavailable toast; load more is served locally,
		// removes the footer and keeps all 4 items.
		discount.findViewById(R.id.discount_top_refresh).performClick();
		assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
		((View) discount.footTextView.getParent()).performClick();
		assertEquals(0, rows(discount).getFootersCount());
		assertEquals(4, discount.discountList.size());
	}
}
