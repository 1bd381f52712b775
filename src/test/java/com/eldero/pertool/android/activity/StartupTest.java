package com.eldero.pertool.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.analytics.agent.Analytics;
import com.eldero.pertool.model.dao.DatabaseHelper;
import com.eldero.pertool.model.dao.ResourceDao;
import com.eldero.pertool.util.AppConfig;
import com.eldero.pertool.util.AppState;
import com.eldero.pertool.util.crash.CrashHandler;
import com.eldero.platform.util.FileDownloader;

/** The app's start, the splash, Bind, the crash report and the user guide. */
public class StartupTest extends AppTestCase {

	private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

	/**
	 * Removes the account that the Weibo test sets, so later tests run signed out.
	 */
	@After
	public void clearAccount() {
		System.clearProperty("share.sina.uid");
		System.clearProperty("share.sina.token");
		System.clearProperty("share.sina.name");
	}

	private static String query(String sql) {
		Cursor cursor = DatabaseHelper.getInstance(app()).rawQuery(sql, null);
		// Returns null when the query yields no row.
		String value = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return value;
	}

	private static SharedPreferences homeSetting() {
		return app().getSharedPreferences("home_setting", Context.MODE_PRIVATE);
	}

	private static String nextScreen() {
		return nextStarted().getComponent().getClassName();
	}

	private static Splash splash() {
		return Robolectric.buildActivity(Splash.class).setup().get();
	}

	/**
	 * Sends three events 20 ms apart along y = 300. When fromX is greater than toX the fling goes
	 * left.
	 */
	private static void fling(Splash splash, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		splash.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		splash.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		splash.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 300, 0));
	}

	private static int resId(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	@Test
	public void appStartSeedsTheCatalogueAndInstallsTheCrashHandler() throws Exception {
		waitFor(() -> AppState.resourcesReady);
		// The first start seeds 4 groups and 10 resources, and records versionCode 1.
		assertEquals(4, countRows("select count(*) from resourcegroup"));
		assertEquals(10, countRows("select count(*) from resource"));
		assertEquals(1, app().getSharedPreferences("res", Context.MODE_PRIVATE).getInt("versionCode", 0));
		assertFalse(app().isLoggedIn());
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
	}

	@Test
	public void aFailingCatalogueStatementRollsTheWholeBatchBack() throws Exception {
		waitFor(() -> AppState.resourcesReady);
		try {
			// The second statement fails. Neither the first insert nor an open transaction may
			// survive.
			new ResourceDao(app()).executeSqlBatch(new String[] { "insert into resource (resourceId) values (999)",
					"insert into nosuchtable values (1)", "" });
			fail();
		} catch (SQLException expected) {
		}
		assertFalse(DatabaseHelper.getInstance(app()).getWritableDatabase().inTransaction());
		assertEquals(0, countRows("select count(*) from resource where resourceId = 999"));
	}

	@Test
	public void aLaterStartKeepsTheCatalogueAndFindsTheLoggedInUser() throws Exception {
		waitFor(() -> AppState.resourcesReady);
		DatabaseHelper db = DatabaseHelper.getInstance(app());
		// Removing resource 101 shows whether a later start seeds the catalogue again: 10 - 1 = 9
		// rows must remain.
		db.execSqlWithArgs("delete from resource where resourceId=?", new Object[] { 101 });
		db.execSqlWithArgs("insert into user (user_id, user_name, isactivited) values (?, ?, ?)",
				new Object[] { 11, "张三", "true" });
		// Cleared so that the wait below sees the new start finish, not the old one.
		AppState.resourcesReady = false;
		app().onCreate();
		waitFor(() -> AppState.resourcesReady);
		assertEquals(9, countRows("select count(*) from resource"));
		assertTrue(app().isLoggedIn());
	}

	@Test
	public void splashShowsTheServersSlidesAndSkipsToBindOnAFirstStart() throws Exception {
		final Splash splash = splash();
		waitFor(() -> "订阅你喜欢的栏目".equals(splash.titleText.getText().toString()));
		Bitmap shown = ((BitmapDrawable) splash.bgImage.getDrawable()).getBitmap();
		assertEquals(800, shown.getHeight()); // the server's picture, not the bundled one
		assertEquals("欢迎使用资讯示例", splash.pertoolPrefs.getString("name0", ""));
		assertEquals("离线下载随时阅读", splash.pertoolPrefs.getString("name2", ""));
		for (int i = 0; i < 3; i++) {
			// Slides are cached as splash0.jpg to splash2.jpg in the splash folder.
			assertEquals(AppConfig.splashDir + "/splash" + i + ".jpg", splash.adUrls[i]);
			assertTrue(new File(splash.adUrls[i]).length() > 0);
		}
		assertEquals(3, homeSetting().getInt("count", 0));
		assertTrue(splash.hasAds);
		splash.findViewById(R.id.splash_filpin).performClick();
		assertEquals(Bind.class.getName(), nextScreen());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void anUnreadableOrShortSlideListKeepsTheSlideshowGoing() throws Exception {
		new FileDownloader().clearDir(AppConfig.splashDir); // no slides cached by earlier starts
		server.stop();
		Splash splash = splash();
		Bundle reply = new Bundle();
		// A reply that is not JSON must leave hasAds false without stopping the slideshow.
		reply.putString("json_data", "<html>busy</html>");
		splash.adListener.onSuccess(reply, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		assertFalse(splash.hasAds);
		reply.putString("json_data", "{\"num\":1,\"infoList\":[{\"infoId\":\"1\",\"infoname\":\"欢迎使用资讯示例\","
				+ "\"infosimg\":\"http://www.newsapp.example/splash/1.jpg\"}]}");
		// A list with one slide must still be shown once the slideshow comes round to it.
		splash.adListener.onSuccess(reply, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
		assertEquals("欢迎使用资讯示例", splash.titleText.getText().toString());
	}

	@Test
	public void aLeftFlingTakesAReturningUserWhoIsNotLoggedInToBind() throws Exception {
		// Setting first to false makes this a returning user.
		homeSetting().edit().putBoolean("first", false).commit();
		Splash splash = splash();
		// A fling to the right starts nothing. Only a fling to the left moves on.
		fling(splash, 50, 350);
		assertNull(nextStarted());
		fling(splash, 350, 50);
		assertEquals(Bind.class.getName(), nextScreen());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void splashTimesOutToHomeForALoggedInUserAndBackLeavesWithoutMovingOn() throws Exception {
		homeSetting().edit().putBoolean("first", false).commit();
		app().setLoggedIn(true);
		final Splash waiting = splash();
		// The splash left with Back must not start Home when its timer ends. Only the waiting
		// splash starts Home, once.
		Splash left = splash();
		left.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertTrue(left.isFinishing());
		// Real time passes the splash timeout before the looper is run.
		Thread.sleep(16000);
		waitFor(() -> waiting.isFinishing());
		assertEquals(HomeTestNoGridView.class.getName(), nextScreen());
		assertNull(nextStarted());
	}

	private static Bind bindFromSplash() throws Exception {
		splash().findViewById(R.id.splash_filpin).performClick();
		return launch(nextStarted());
	}

	@Test
	public void bindingSinaWeiboLogsInAndGoesHome() throws Exception {
		// The Weibo account that this sign-in uses. clearAccount removes it afterwards.
		System.setProperty("share.sina.uid", "1234567890");
		System.setProperty("share.sina.token", "sina-token");
		System.setProperty("share.sina.name", "张三");
		final Bind bind = bindFromSplash();
		bind.findViewById(R.id.sina_bind).performClick();
		waitFor(() -> bind.isFinishing());
		assertTrue(app().isLoggedIn());
		assertEquals(HomeTestNoGridView.class.getName(), nextScreen());
		assertEquals("张三", query("select user_name from user"));
		assertEquals("true", query("select isactivited from user"));
		assertEquals("sina-token", app().getSharedPreferences("sina", 0).getString("sina_AccessToken", ""));
	}

	@Test
	public void bindStaysWithoutNetworkOrSignInAndItsStartButtonGoesHome() throws Exception {
		Bind bind = bindFromSplash();
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE));
		NetworkInfo online = app().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
		// With no active network the click only shows a toast. The saved info is restored
		// afterwards.
		network.setActiveNetworkInfo(null);
		bind.findViewById(R.id.sina_bind).performClick();
		assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
		network.setActiveNetworkInfo(online);
		bind.findViewById(R.id.sina_bind).performClick();
		// Lets queued work run before checking that the sign-in started nothing.
		waitFor(() -> true);
		assertNull(nextStarted());
		assertEquals(0, countRows("select count(*) from user"));
		assertFalse(app().isLoggedIn());
		bind.findViewById(R.id.start).performClick();
		assertEquals(HomeTestNoGridView.class.getName(), nextScreen());
		assertTrue(bind.isFinishing());
	}

	@Test
	public void aCrashIsWrittenAndReportedAtTheNextStart() throws Exception {
		// the handler ends the process with System.exit; here that only throws, so the JVM lives on
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			Thread crashing = new Thread(new Runnable() {
				public void run() {
					throw new IllegalStateException("crash on a worker thread");
				}
			});
			crashing.start();
			// An uncaught-exception handler runs on the dying thread, so after join the log has
			// been written.
			crashing.join();
		} finally {
			// Removed in finally so that a failed test cannot leave exit blocked for the rest of
			// the run.
			System.setSecurityManager(null);
		}
		File log = new File(AppConfig.errorDir, "error.txt");
		assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").startsWith("java.lang.IllegalStateException: crash on a worker thread"));
		// The next start reports the log and then deletes it.
		app().onCreate();
		assertTrue(Analytics.reported.get(Analytics.reported.size() - 1).startsWith("error java.lang.IllegalStateException: crash on a worker thread\tat "));
		assertFalse(log.exists());
	}

	/** The help images of the pages the pager holds, in page order. */
	private static List<Integer> pages(ViewPager pager) {
		List<Integer> pages = new ArrayList<Integer>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			pages.add(resId(((ImageView) pager.getChildAt(i)).getDrawable()));
		}
		// Child order is not page order, so the list is sorted. The pager holds only the current
		// page and its neighbours: at page 0 that is help1 and help2, at page 2 it is help2 to
		// help4.
		Collections.sort(pages);
		return pages;
	}

	private static void overSwipe(final ViewPager pager, float by) throws Exception {
		// A fake drag needs a laid-out pager.
		waitFor(() -> pager.getWidth() > 0);
		pager.beginFakeDrag();
		pager.fakeDragBy(by);
		pager.endFakeDrag();
	}

	@Test
	public void theUserGuideFromSettingShowsFiveHelpPagesWithDotsAndBackReturns() throws Exception {
		homeSetting().edit().putBoolean("first", false).commit(); // Home, which opens Setting, sets it
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		Preference entry = setting.findPreference("settings_user");
		entry.getOnPreferenceClickListener().onPreferenceClick(entry);
		UserGuide guide = launch(nextStarted());
		final ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpagerLayout);
		waitFor(() -> pager.getChildCount() > 0);
		assertEquals(5, pager.getAdapter().getCount());
		// Only the current page and its neighbours are loaded, so page 0 holds two pages.
		assertEquals(Arrays.asList(R.drawable.help1, R.drawable.help2), pages(pager));
		pager.setCurrentItem(2, false);
		assertEquals(Arrays.asList(R.drawable.help2, R.drawable.help3, R.drawable.help4), pages(pager));
		int[] dots = { R.id.image1, R.id.image2, R.id.image3, R.id.image4, R.id.image5 };
		for (int i = 0; i < 5; i++) {
			View dot = guide.findViewById(dots[i]);
			// Only the current page's dot, index 2, uses dian2.
			assertEquals(i == 2 ? R.drawable.dian2 : R.drawable.dian1, resId(dot.getBackground()));
		}
		guide.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertTrue(guide.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
		assertNull(nextStarted());
	}

	@Test
	public void overSwipingTheGuidesFirstPageGoesToSplashAndItsLastToHome() throws Exception {
		UserGuide first = Robolectric.buildActivity(UserGuide.class).setup().get();
		// A positive drag on the first page over-swipes toward Splash. A negative drag on the last
		// page goes to Home.
		overSwipe((ViewPager) first.findViewById(R.id.viewpagerLayout), 200);
		assertEquals(Splash.class.getName(), nextScreen());
		assertTrue(first.isFinishing());
		UserGuide last = Robolectric.buildActivity(UserGuide.class).setup().get();
		ViewPager pager = (ViewPager) last.findViewById(R.id.viewpagerLayout);
		pager.setCurrentItem(4, false);
		overSwipe(pager, -200);
		assertEquals(HomeTestNoGridView.class.getName(), nextScreen());
		assertTrue(last.isFinishing());
	}
}
