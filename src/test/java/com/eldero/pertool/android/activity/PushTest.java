/*
 * Sends push payloads as broadcasts and follows the notifications they post into InfoList and
 * Content. It checks the analytics events reported when an article is opened and when Home runs.
 * It also checks that favourites made while the stub server is down get their sychronous column
 * set to YES once the server is back. push() delivers a JSON payload and idles the main looper;
 * the notification's saved intent is then launched, and page() and synced() read the outcome from
 * the WebView and the database.
 */
package com.eldero.pertool.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.jpush.android.b.f;

import com.analytics.agent.Analytics;
import com.eldero.pertool.model.dao.DatabaseHelper;
import com.eldero.pertool.stub.StubServer;

/** Push messages, the favourites sync and the reading events. */
public class PushTest extends AppTestCase {

	/**
	 * One shared ACTION_DOWN Back event, passed to onKeyDown by the tests that go back to Home.
	 */
	private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

	/** Plays the push service: its custom-message broadcast. */
	private static void push(String json) {
		app().sendBroadcast(new Intent(f.e_2).putExtra(f.p_2, json));
		// Idles the main looper for 50 ms so the broadcast reaches its receiver and the
		// notification is posted before the caller looks for it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	private static Intent opened(Notification notification) {
		// Reads the intent the notification's PendingIntent holds, without firing it.
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	private static String page(Content content) {
		WebView web = find(content.getWindow().getDecorView(), WebView.class);
		// Null until the WebView has had data loaded, so waitFor can poll it.
		return shadowOf(web).getLastLoadDataWithBaseURL() == null ? null : shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	/**
	 * The same depth-first search as a typed lookup: the first view in child order that is an
	 * instance of type, or null.
	 */
	private static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static String synced(String infoId) {
		Cursor cursor = DatabaseHelper.getInstance(app()).rawQuery(
				"select sychronous from collection where collect_infoid = ?", new String[] { infoId });
		// Null when no collection row exists for the id, so neither a missing favourite nor an
		// unsynced one equals YES; the cursor is closed on both paths.
		String value = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return value;
	}

	@Test
	public void aRecommendationOpensItsResourceListAndBackGoesHome() throws Exception {
		push("{\"resourceId\":\"103\",\"resourceName\":\"国际\",\"resType\":\"1\"}");
		// A recommendation payload, with resourceId and resType, is posted under notification id
		// 12.
		Notification notice = shadowOf(notifications()).getNotification(12);
		final InfoList list = launch(opened(notice));
		assertEquals("国际", ((TextView) list.findViewById(R.id.infolist_top_text)).getText());
		waitFor(() -> list.infoList != null && list.infoList.size() == 3);
		// Back from a list opened through a notification starts Home rather than only closing.
		list.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertEquals(HomeTestNoGridView.class.getName(), nextStarted().getComponent().getClassName());
		// the next recommendation replaces the notification, and it opens its own list
		push("{\"resourceId\":\"108\",\"resourceName\":\"美食\",\"resType\":\"1\"}");
		InfoList next = launch(opened(shadowOf(notifications()).getNotification(12)));
		assertEquals("美食", ((TextView) next.findViewById(R.id.infolist_top_text)).getText());
	}

	@Test
	public void anArticleIsNotifiedOnceOpensInContentAndItsReadingIsReported() throws Exception {
		Analytics.reported.clear();
		// The same article pushed twice, plus one with an empty title, must leave exactly one
		// notification, whose ticker is the title.
		push("{\"infoId\":\"1002\",\"infoTitle\":\"夏季用电高峰将至\"}");
		push("{\"infoId\":\"1002\",\"infoTitle\":\"夏季用电高峰将至\"}");
		push("{\"infoId\":\"1003\",\"infoTitle\":\"\"}");
		List<Notification> all = shadowOf(notifications()).getAllNotifications();
		assertEquals(1, all.size());
		assertEquals("夏季用电高峰将至", all.get(0).tickerText);
		final Content content = launch(opened(all.get(0)));
		waitFor(() -> page(content) != null);
		assertTrue(page(content).contains("多座变电站已完成检修"));
		// Opening the article reports a readresource event naming info 1002 and its resource.
		assertTrue(Analytics.reported.contains("event readresource {infoid=1002, resname=资讯示例}"));
		content.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertEquals(HomeTestNoGridView.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void homeReportsItsSessionStartAndEnd() throws Exception {
		Analytics.reported.clear();
		Robolectric.buildActivity(HomeTestNoGridView.class).setup().pause();
		// pause() on the built Home must record the session end after the session start.
		int start = Analytics.reported.indexOf("session_start HomeTestNoGridView");
		assertTrue(start >= 0 && Analytics.reported.indexOf("session_end HomeTestNoGridView") > start);
	}

	private static HomeTestNoGridView home() {
		return Robolectric.buildActivity(HomeTestNoGridView.class).setup().get();
	}

	/** Opens the pushed article and taps the favourite button once the server is gone. */
	private void favouriteOffline(String infoId) throws Exception {
		push("{\"infoId\":\"" + infoId + "\",\"infoTitle\":\"标题\"}");
		Intent article = null;
		// notification ids are random, so the list is in no particular order
		for (Notification notification : shadowOf(notifications()).getAllNotifications()) {
			// The loop has no break, so if two notifications carry the id the last one wins.
			if (infoId.equals(opened(notification).getStringExtra("infoId"))) {
				article = opened(notification);
			}
		}
		final Content content = launch(article);
		waitFor(() -> page(content) != null);
		// Stopping the server before the tap keeps the favourite local, which synced() then
		// reports as NO.
		server.stop();
		content.findViewById(R.id.content_collect).performClick();
	}

	@Test
	public void aFavouriteSavedLoggedOutIsSentAtLogin() throws Exception {
		favouriteOffline("1004");
		assertEquals("NO", synced("1004"));
		// StubServer.start replaces the stopped server; the login then sends the pending
		// favourite.
		server = StubServer.start();
		logIn();
		waitFor(() -> "YES".equals(synced("1004")));
	}

	@Test
	public void favouritesTheServerMissedAreSentAtExitAndLogout() throws Exception {
		logIn();
		favouriteOffline("1005");
		assertEquals("NO", synced("1005"));
		server = StubServer.start();
		HomeTestNoGridView home = home();
		// Menu item Menu.FIRST + 5 with a positive answer closes Home, and the pending favourite
		// 1005 is sent on the way out.
		shadowOf(home).clickMenuItem(Menu.FIRST + 5);
		button(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> "YES".equals(synced("1005")));
		assertTrue(home.isFinishing());

		favouriteOffline("1006");
		server = StubServer.start();
		home = home();
		// Tapping home_text and confirming empties the user table; favourite 1006 must still end
		// as YES after the next login.
		home.findViewById(R.id.home_text).performClick();
		button(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, countRows("select count(*) from user"));
		// the next login fetches the server's favourites: let the logout's upload reach it first
		AccountTest.quiet();
		logIn();
		waitFor(() -> "YES".equals(synced("1006")));
	}
}
