package com.eldero.pertool.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.View;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.pertool.android.adapter.InfoListAdapter;
import com.eldero.pertool.android.adapter.InfoListAdapter2;
import com.eldero.pertool.android.adapter.InfoListAdapter3;
import com.eldero.pertool.android.view.PushRefreshListView;
import com.eldero.pertool.model.entity.ItemEntity;
import com.eldero.pertool.model.entity.RecordEntity;
import com.eldero.pertool.util.AppState;
import com.eldero.pertool.util.ImageLoadListener;
import com.eldero.pertool.util.ImageLoader2;

/** Article lists, the nested topic, favourites, the new-content sound, the row to Content. */
public class InfoListTest extends AppTestCase {

	/** The app's start-up thread seeds the catalogue; a test must not end while it still writes. */
	@Before
	public void catalogueSeeded() throws Exception {
		waitFor(() -> AppState.resourcesReady);
	}

	/**
	 * The banner scheduler is static, so it outlives the activity. Shutting it down and clearing
	 * the flag keeps its ticks out of later tests, and logging out gives every test a logged-out
	 * start.
	 */
	@After
	public void logOutAndStopTheBanner() {
		app().setLoggedIn(false);
		if (InfoList.schedulerActive) {
			InfoList.scheduler.shutdown();
			InfoList.schedulerActive = false;
		}
	}

	/** Opens a channel as a tap on its home cell does. */
	private static InfoList open(String resId, String name, int type) throws Exception {
		ItemEntity entity = new ItemEntity();
		entity.setItemId(resId);
		entity.setItemName(name);
		entity.setResType(type);
		Intent intent = new Intent(app(), InfoList.class);
		intent.putExtra("from", "home");
		intent.putExtra("homeEntity", entity);
		final InfoList list = launch(intent);
		// Rows load in the background; returning earlier would hand callers an empty list to index
		// into.
		waitFor(() -> list.infoList.size() > 0);
		return list;
	}

	private static ListView rows(InfoList list) {
		return (ListView) list.findViewById(R.id.infolist_listview);
	}

	private static InfoList favourites() throws Exception {
		return launch(new Intent(app(), InfoList.class).putExtra("from", "Collection"));
	}

	private static boolean soundPlayed(InfoList list) throws Exception {
		// The pool is read by reflection from the activity, and the check is whether the folder
		// sound was played on it.
		Field field = InfoList.class.getDeclaredField("soundPool");
		field.setAccessible(true);
		return shadowOf((SoundPool) field.get(list)).wasResourcePlayed(R.raw.folder);
	}

	@Test
	public void aChannelListsItsArticlesWithTheBannerAndSoundAndTheFooterLoadsMore() throws Exception {
		final InfoList list = open("101", "要闻", 1);
		assertTrue(list.adapter instanceof InfoListAdapter2);
		assertEquals(10, list.infoList.size());
		assertEquals("城市地铁新线今日开通运营", list.infoList.get(0).getTitle());
		assertEquals(10, countRows("select count(*) from info where info_resid = '101'"));
		waitFor(() -> "信息更新已完成".equals(list.statusText.getText().toString()));
		assertEquals(View.VISIBLE, list.statusText.getVisibility());
		assertTrue(soundPlayed(list));
		// A filled banner whose lastIndex moves on shows the scheduler is turning its pages.
		assertTrue(InfoList.viewPager.getAdapter().getCount() > 0);
		final int shown = InfoList.lastIndex;
		waitFor(() -> InfoList.lastIndex > shown);
		InfoList.viewPager.getChildAt(0).performClick();
		assertEquals(0, nextStarted().getIntExtra("index", -1));
		// Exactly one footer is expected, the row that loads the next page.
		assertEquals(1, rows(list).getFooterViewsCount());
		((View) list.footText.getParent()).performClick();
		// 16 is the first page's 10 rows plus 6 from the next page.
		waitFor(() -> list.infoList.size() == 16);
		// scrolled back to the top, then pulled down
		PushRefreshListView rows = (PushRefreshListView) rows(list);
		// First visible item 0 puts the list at the top before the drag; the drag moves from y 10
		// to y 900.
		rows.onScroll(rows, 0, 5, 17);
		long now = SystemClock.uptimeMillis();
		for (int[] touch : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 900 }, { MotionEvent.ACTION_UP, 900 } }) {
			rows.onTouchEvent(MotionEvent.obtain(now, now, touch[0], 10, touch[1], 0));
		}
		// The second refresh finds nothing new, so the status text changes.
		waitFor(() -> "信息已是最新！".equals(list.statusText.getText().toString()));
	}

	@Test
	public void bannerPicturesThatFailGiveTheirSlotsToLaterOnes() throws Exception {
		// The count is static, so it is reset; a count left over from another test would keep the
		// wait below from ending.
		ImageLoader2.runningCount = 0;
		final ArrayList<String> shown = new ArrayList<String>();
		ImageLoadListener listener = (bitmap, url, view) -> shown.add(url);
		String dir = app().getCacheDir().getPath();
		// Five loads that fail must all end and free their slots, so the good picture after them
		// still loads.
		for (int i = 0; i < 5; i++) {
			ImageLoader2.getInstance().load(dir, "http://static.example/missing" + i, null, listener);
		}
		waitFor(() -> ImageLoader2.runningCount == 0);
		ImageLoader2.getInstance().load(dir, "http://static.example/banner.jpg", null, listener);
		waitFor(() -> shown.contains("http://static.example/banner.jpg"));
	}

	@Test
	public void aBannerOfThreePicturesKeepsOnlyTheShownPageAndItsNeighbours() throws Exception {
		InfoList list = open("101", "要闻", 1);
		String pics = "http://g.newsportal.example/html/pic/";
		// Three comma-separated URLs in one row's picUrl make a three-picture banner.
		list.infoList.get(0).setPicUrl(pics + "1001_1.jpg," + pics + "1002_1.jpg," + pics + "1003_1.jpg");
		list.adapter.notifyDataSetChanged();
		waitFor(() -> InfoList.viewPager.getAdapter().getCount() > 1);
		for (int page = 1; page <= 4; page++) {
			InfoList.viewPager.setCurrentItem(page, false);
		}
		// After moving through the pages, only the shown page and its two neighbours remain as
		// children.
		assertEquals(3, InfoList.viewPager.getChildCount());
	}

	@Test
	public void aMovieRowWithAPictureShowsItInAViewReusedFromARowWithout() throws Exception {
		InfoList movies = open("107", "生活", 3);
		ListView rows = rows(movies);
		for (String lines : new String[] { "导演huanhang主演huanhang上映", "导演huanhang主演huanhang上映huanhang片长" }) {
			movies.infoList.get(0).setSubText(lines);
			movies.infoList.get(0).setPicUrl("");
			movies.infoList.get(1).setSubText(lines);
			// Row 0 has no picture; the view built for it is passed back as the reused view for
			// row 1, which must show its picture again.
			View reused = movies.adapter.getView(1, movies.adapter.getView(0, null, rows), rows);
			assertEquals(View.VISIBLE, reused.findViewById(R.id.imagelayout).getVisibility());
			assertEquals(View.VISIBLE, reused.findViewById(R.id.item_picshow).getVisibility());
		}
	}

	@Test
	public void theRowsFollowTheResourceType() throws Exception {
		// Type 2 gets InfoListAdapter, type 1 InfoListAdapter2 (asserted above) and type 3
		// InfoListAdapter3.
		assertTrue(open("105", "图说天下", 2).adapter instanceof InfoListAdapter);
		InfoList movies = open("107", "生活", 3);
		assertTrue(movies.adapter instanceof InfoListAdapter3);
		assertEquals(3, movies.infoList.size());
	}

	@Test
	public void theSoundSettingSilencesTheRefresh() throws Exception {
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		PreferenceScreen screen = setting.getPreferenceScreen();
		ListAdapter rows = screen.getRootAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			if ("checkbox_preference".equals(((Preference) rows.getItem(i)).getKey())) {
				// One click flips the checkbox from its default; the test expects that flip to
				// silence the sound.
				screen.onItemClick(setting.getListView(), null, i, i);
			}
		}
		final InfoList list = open("101", "要闻", 1);
		waitFor(() -> "信息更新已完成".equals(list.statusText.getText().toString()));
		assertFalse(soundPlayed(list));
	}

	@Test
	public void offlineTheListComesFromTheLocalStoreAndRefreshSaysSo() throws Exception {
		// The first open fills the local store; with the network gone, the second open still shows
		// those 10 rows.
		open("101", "要闻", 1).finish();
		network(-1);
		InfoList list = open("101", "要闻", 1);
		assertEquals(10, list.infoList.size());
		list.refreshButton.performClick();
		assertEquals(list.getString(R.string.netfalse), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailingServerIsReported() throws Exception {
		// The server is stopped before launch, so the first load fails with the timeout toast and
		// leaves no rows.
		server.stop();
		ItemEntity entity = new ItemEntity();
		entity.setItemId("101");
		entity.setResType(1);
		final InfoList list = launch(new Intent(app(), InfoList.class).putExtra("from", "home").putExtra("homeEntity", entity));
		waitFor(() -> list.getString(R.string.netouttime).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, list.infoList.size());
		// the loading has ended: the refresh button is back
		assertEquals(View.VISIBLE, list.refreshButton.getVisibility());
	}

	@Test
	public void aRowWithATopicOpensTheNestedTopicList() throws Exception {
		InfoList list = open("101", "要闻", 1);
		int row = 0;
		// Walks to the first row whose topic id is 109; with no such row this runs off the list
		// and throws.
		while (!"109".equals(list.infoList.get(row).getSpeId())) {
			row++;
		}
		// The list has one header row, so list positions are one past the infoList index.
		rows(list).performItemClick(null, row + 1, row + 1);
		final InfoList topic = launch(nextStarted());
		assertEquals("self", topic.from);
		waitFor(() -> topic.infoList.size() == 3);
		assertEquals("城市专题", topic.resName);
		assertEquals(3, countRows("select count(*) from info where info_resid = '109'"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aRowOpensContentAndContentsResultReplacesTheList() throws Exception {
		InfoList list = open("101", "要闻", 1);
		rows(list).performItemClick(null, 2, 2);
		Intent content = nextStarted();
		assertEquals(Content.class.getName(), content.getComponent().getClassName());
		// Position 2 arrives as index 1 because of the header offset.
		assertEquals(1, content.getIntExtra("index", -1));
		assertEquals("101", content.getStringExtra("resid"));
		assertEquals(list.viewTypeDefault, content.getIntExtra("ordertype", -1));
		ArrayList<RecordEntity> shown = (ArrayList<RecordEntity>) content.getSerializableExtra("infoEntityList");
		assertEquals(10, shown.size());
		// The tapped row is marked read before the list is handed to Content.
		assertTrue(shown.get(1).isRead());
		ArrayList<RecordEntity> back = new ArrayList<RecordEntity>(shown.subList(0, 3));
		Intent result = new Intent().putExtra("result", "prepareok").putExtra("resultList", back).putExtra("page", 3);
		shadowOf(list).receiveResult(content, Activity.RESULT_OK, result);
		assertEquals(3, list.infoList.size());
		// The returned list and page replace the current ones; pageIndex is static, so it is
		// checked on the class.
		assertEquals(3, InfoList.pageIndex);
	}

	@Test
	public void withNoFavouritesTheEmptyImageShows() throws Exception {
		final InfoList list = favourites();
		assertEquals("收藏", ((TextView) list.findViewById(R.id.infolist_top_text)).getText().toString());
		waitFor(() -> list.emptyImage.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, list.emptyText.getVisibility());
	}

	@Test
	public void favouritesNotedAtLoginAreListedUnread() throws Exception {
		logIn();
		final InfoList list = favourites();
		waitFor(() -> list.infoList.size() == 2);
		// Favourites fetched at login are stored with no row marked read.
		assertEquals(0, countRows("select count(*) from collection where collect_isread = 'true'"));
	}

	@Test
	public void favouritesListTheServersAndALongPressDeletesOneThere() throws Exception {
		storeLogin();
		final InfoList list = favourites();
		waitFor(() -> list.infoList.size() == 2);
		// Position 1 is the first favourite, after the header.
		rows(list).getOnItemLongClickListener().onItemLongClick(rows(list), null, 1, 1);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, list.infoList.size());
		// The delete also removes the row from the local table.
		assertEquals(1, countRows("select count(*) from collection"));
		final String kept = list.infoList.get(0).getRecordId();
		// Waits for every background task to finish, so no write still running can restore the row
		// deleted next.
		waitFor(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
		// With the kept row gone locally, listing it again proves it came from the server.
		new com.eldero.pertool.model.dao.CollectionDao(app()).deleteById(kept);
		final InfoList again = favourites();
		waitFor(() -> again.infoList.size() == 1);
		assertEquals(kept, again.infoList.get(0).getRecordId());
	}
}
