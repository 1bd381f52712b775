/*
 * Drives the article reader end to end against the server StubServer starts. The reader is opened
 * from a channel list, a theme list, favourites, discounts or a push notification, and the tests
 * cover swiping and loading further pages, links, pictures, media, collecting, sharing, font,
 * night and settings changes, and traffic saving. A page is checked through the WebView shadow's
 * last loadDataWithBaseURL: page() finds the pager child whose base URL ends in "/info<id>/", and
 * html() returns the markup handed to it. The reader's controller is kept in a field so tests can
 * pause, resume or deliver a new intent. Tests that stop the shared server start it again at the
 * end so the superclass still has one to stop.
 */
package com.eldero.pertool.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.b.f;

import com.eldero.pertool.android.activity.update.PicBrowser;
import com.eldero.pertool.model.dao.DatabaseHelper;
import com.eldero.pertool.model.entity.ItemEntity;
import com.eldero.pertool.model.entity.SuGuoEntity;
import com.eldero.pertool.stub.StubServer;
import com.eldero.pertool.util.AppConfig;
import com.eldero.pertool.util.AppState;
import com.eldero.platform.component.activity.BaseActivity;
import com.eldero.platform.share.ShareManager;
import com.sun.net.httpserver.HttpServer;

/** The article reader, with traffic saving and the push-opened article. */
public class ContentTest extends AppTestCase {

	/**
	 * The controller of the latest reader built by show() or by a test; the lifecycle calls pause,
	 * resume and newIntent go through it.
	 */
	private ActivityController<Content> reader;

	/** The app's background pages and loads finish before the next test's app starts. */
	@After
	public void settle() throws Exception {
		// JUnit runs this before the superclass teardown, so page builds and loads finish before
		// the database is closed and the next test's app starts.
		final ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
	}

	/** Opens a channel from the home grid into InfoList and taps the article at index. */
	private Content open(String resId, int index) throws Exception {
		// InfoList is opened only after the start-up import has finished.
		waitFor(() -> AppState.resourcesReady);
		ItemEntity entity = new ItemEntity();
		entity.setItemId(resId);
		entity.setResType(1);
		Intent intent = new Intent(app(), InfoList.class).putExtra("from", "home").putExtra("homeEntity", entity);
		InfoList list = Robolectric.buildActivity(InfoList.class, intent).setup().get();
		final ListView rows = (ListView) list.findViewById(R.id.infolist_listview);
		// The adapter count includes the header row, so position index + 1 exists only when the
		// count exceeds index + 1; for index 1 that needs at least 3.
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > index + 1);
		rows.performItemClick(null, index + 1, index + 1);
		return show(nextStarted(), index);
	}

	/** Starts the reader for the intent and waits for the page at index. */
	private Content show(Intent intent, int index) throws Exception {
		reader = Robolectric.buildActivity(Content.class, intent).setup();
		final Content content = reader.get();
		// infoList is in pager order, so the entry at index is the tapped article, and its record
		// id names the page to wait for.
		final String id = content.infoList.get(index).getRecordId();
		waitFor(() -> html(content, id) != null);
		return content;
	}

	/** The rendered page of the article, or null. */
	private static WebView page(Content content, String id) {
		// Only pages the pager currently holds as children are searched, so a page it has not
		// built yet gives null.
		for (int i = 0; i < content.viewPager.getChildCount(); i++) {
			WebView page = (WebView) content.viewPager.getChildAt(i);
			// Pages loaded by plain URL, such as the no-data image, have no loadDataWithBaseURL
			// record and are skipped.
			if (shadowOf(page).getLastLoadDataWithBaseURL() != null
					&& shadowOf(page).getLastLoadDataWithBaseURL().baseUrl.endsWith("/info" + id + "/")) {
				return page;
			}
		}
		return null;
	}

	private static String html(Content content, String id) {
		WebView page = page(content, id);
		return page == null ? null : shadowOf(page).getLastLoadDataWithBaseURL().data;
	}

	private static String column(String sql, String... args) {
		Cursor cursor = DatabaseHelper.getInstance(app()).rawQuery(sql, args);
		// Returns null when the query finds no row, so a missing row fails the caller's comparison
		// instead of throwing.
		String value = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return value;
	}

	/** Drags the pager by dx pixels, the way a finger swipes. */
	private static void drag(View pager, int dx) throws Exception {
		long t = SystemClock.uptimeMillis();
		float x = pager.getWidth() / 2f, y = pager.getHeight() / 2f;
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++) {
			// Five moves spaced 10 ms apart reach the full offset in equal steps; for dx = -200
			// they go to x - 40, x - 80, up to x - 200. A negative dx drags left, toward the next
			// page.
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 5f, y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + dx, y, 0));
		// A condition that is always true idles the main looper once for 20 ms, so the pager
		// settles and posted callbacks run.
		waitFor(() -> true);
	}

	@Test
	public void readsTheTappedArticleSwipesOnMarksItReadLoadsTheNextPageAndHandsTheListBack() throws Exception {
		final Content content = open("101", 1);
		assertTrue(html(content, "1002").contains("多座变电站已完成检修"));
		// Opening an article also writes its HTML under the channel's and the article's directory.
		assertTrue(new File(AppConfig.articleDir + "/res101/info1002/1002.html").exists());
		drag(content.viewPager, -200);
		// A 200 px left drag moves one page, from item 1 to item 2.
		assertEquals(2, content.viewPager.getCurrentItem());
		// The page shown after the swipe is article 1003, which is now marked read in the
		// database.
		waitFor(() -> "true".equals(column("select info_isread from info where info_id = ?", "1003")));
		// Item 9 is the last of the first ten, and reaching it starts loading the next page, which
		// grows the list from 10 to 16.
		content.viewPager.setCurrentItem(9);
		waitFor(() -> content.infoList.size() == 16);
		// Back hands the grown list, the current position and the paging state to the list screen,
		// then finishes.
		content.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Activity.RESULT_OK, shadowOf(content).getResultCode());
		Intent back = shadowOf(content).getResultIntent();
		assertEquals("prepareok", back.getStringExtra("result"));
		assertEquals(9, back.getIntExtra("position", -1));
		assertEquals(3, back.getIntExtra("page", 0));
		assertEquals(1, back.getIntExtra("ordertype", 0));
		assertEquals(16, ((ArrayList<?>) back.getSerializableExtra("resultList")).size());
		assertTrue(content.isFinishing());
	}

	@Test
	public void theNextPageJoinsTheListOnTheUiThreadOnly() throws Exception {
		final Content content = open("101", 1);
		content.viewPager.setCurrentItem(9);
		// the background part of the load is over, the UI thread has not run since
		content.loadMoreTask.get(15, TimeUnit.SECONDS);
		assertEquals(10, content.infoList.size());
		assertEquals(10, content.loadedFlags.size());
		waitFor(() -> content.infoList.size() == 16);
		// infoList and loadedFlags grow together to 16, so they stay the same length.
		assertEquals(16, content.loadedFlags.size());
	}

	@Test
	public void swipesPastTheFirstOrTheLastArticleSayWhyNothingMoves() throws Exception {
		final Content content = open("102", 3);
		// Channel 102 runs out of articles, so hasMore goes false and a swipe past the end only
		// toasts.
		waitFor(() -> !content.hasMore);
		drag(content.viewPager, -200);
		assertEquals(app().getString(R.string.content_last), ShadowToast.getTextOfLatestToast());
		content.viewPager.setCurrentItem(0);
		drag(content.viewPager, 200);
		assertEquals(app().getString(R.string.content_first), ShadowToast.getTextOfLatestToast());
	}

	private static String find(String regex, String text) {
		Matcher m = Pattern.compile(regex).matcher(text);
		// The regex is the failure message, so a failed match names the pattern that did not
		// match.
		assertTrue(regex, m.find());
		return m.group(1);
	}

	@Test
	public void themePagesFetchedOnceAreReadBackFromTheSpecialChannelCache() throws Exception {
		waitFor(() -> AppState.resourcesReady);
		SuGuoEntity entity = new SuGuoEntity();
		entity.setResourceId("601");
		entity.setResourceName("时尚主题");
		ThemeContentActivity themes = Robolectric.buildActivity(ThemeContentActivity.class,
				new Intent(app(), ThemeContentActivity.class).putExtra("suGuoEntity", entity)).setup().get();
		final ListView rows = (ListView) themes.findViewById(R.id.discount_infolist_listview);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 3);
		// Position 2 is article index 1 because of the header row.
		rows.performItemClick(null, 2, 2);
		Intent intent = nextStarted();
		assertEquals("theme", intent.getStringExtra("from"));
		Content content = show(intent, 1);
		assertTrue(html(content, "6002").contains("帐篷、睡袋和折叠桌椅推荐"));
		// Theme pages are cached under the theme directory instead of a channel's.
		assertTrue(new File(AppConfig.articleDir + "/suoguo/theme601/info6002/6002.html").exists());
		// Theme articles hide the collect button.
		assertEquals(View.GONE, content.collectButton.getVisibility());
		server.stop();
		// With the server stopped, reopening the same intent still shows the page, so it must come
		// from the cache written above.
		content = show(intent, 1);
		assertTrue(html(content, "6002").contains("帐篷、睡袋和折叠桌椅推荐"));
		server = StubServer.start();
	}

	@Test
	public void theOriginalPageLinkOpensTheInAppBrowserThatKeepsLinksAndGoesBackAndCloses() throws Exception {
		Content content = open("101", 0);
		WebView page = page(content, "1001");
		// The page's original-article link uses a content: scheme; overriding it starts the in-app
		// browser with the http URL.
		String link = find("href='(content:[^']*)'", html(content, "1001"));
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
		Intent next = nextStarted();
		assertEquals("http://www.newsapp.example/orig/1001.html", next.getStringExtra("url"));
		OrgContent org = (OrgContent) launch(next);
		assertEquals("http://www.newsapp.example/orig/1001.html", shadowOf(org.webView).getLastLoadedUrl());
		// Inside the browser the client loads a link in the same view and starts no activity, as
		// the empty queue at the next check shows.
		assertTrue(shadowOf(org.webView).getWebViewClient().shouldOverrideUrlLoading(org.webView, "http://www.newsapp.example/orig/1002.html"));
		assertEquals("http://www.newsapp.example/orig/1002.html", shadowOf(org.webView).getLastLoadedUrl());
		assertEquals(null, nextStarted());
		shadowOf(org.webView).setCanGoBack(true);
		org.findViewById(R.id.org_content_goback).performClick();
		// Going back is only called once the view reports it can go back, and it is called exactly
		// once.
		assertEquals(1, shadowOf(org.webView).getGoBackInvocations());
		org.findViewById(R.id.org_content_back).performClick();
		assertTrue(org.isFinishing());
	}

	@Test
	public void tappingAPictureOpensTheGalleryAtItWithItsNeighbours() throws Exception {
		Content content = open("105", 0);
		String html = html(content, "1051");
		// flag 0 means pictures are shown inline; traffic saving sets it to 1.
		assertTrue(html.contains("var flag = 0;"));
		Matcher img = Pattern.compile("<img src=\"([^\"]*)\"").matcher(html);
		ArrayList<String> srcs = new ArrayList<String>();
		String list = "";
		while (img.find()) {
			srcs.add(img.group(1));
			// The semicolon-joined list is what the page's script passes to the bridge.
			list += img.group(1) + ";";
		}
		assertEquals(3, srcs.size());
		// what the page's script hands over when the second picture is tapped
		PicBrowser bridge = (PicBrowser) shadowOf(page(content, "1051")).getJavascriptInterface("methods");
		bridge.getUrl(list, srcs.get(1), find("var picBrowseNeed = '([^']*)';", html));
		Intent next = nextStarted();
		assertEquals(srcs, next.getStringArrayListExtra("pics"));
		// curPos is zero-based, while the title's "(2/3)" counts from 1 over 3 pictures.
		assertEquals(1, next.getIntExtra("curPos", -1));
		assertEquals("航拍城市夜景", next.getStringExtra("title"));
		assertEquals("http://api.newsapp.example/client/1051_105_1", next.getStringExtra("url"));
		final Activity gallery = launch(next);
		assertEquals("航拍城市夜景(2/3)", ((TextView) gallery.findViewById(R.id.pic_toptext)).getText().toString());
		final ViewPager pictures = (ViewPager) gallery.findViewById(R.id.pic_viewPager);
		waitFor(() -> {
			// the picture and its two neighbours are loaded
			for (int i = 0; i < pictures.getChildCount(); i++) {
				if (pictures.getChildAt(i).findViewById(R.id.pic_progressbarloading).getVisibility() != View.GONE) {
					return false;
				}
			}
			// The gallery holds the tapped picture and its two neighbours; all three must be built
			// with their loading bars gone.
			return pictures.getChildCount() == 3;
		});
		gallery.findViewById(R.id.down_iv).performClick();
		assertEquals("已保存到Pictures文件夹", ShadowToast.getTextOfLatestToast());
		// The property is cleared in finally so later tests run without it.
		System.setProperty("share.wechat.appid", "wx0001");
		try {
			gallery.findViewById(R.id.share_iv).performClick();
			// Item 6 of the share dialog is the chosen target; ShareManager.posts records each
			// share handed out.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
		} finally {
			System.clearProperty("share.wechat.appid");
		}
		Bundle post = ShareManager.posts.get(ShareManager.posts.size() - 1);
		assertEquals(srcs.get(1), post.getString("imageUrl"));
		assertEquals("http://api.newsapp.example/client/1051_105_1", post.getString("url"));
	}

	@Test
	public void theGalleryKeepsCachedPicturesAndOpensAtTheTappedOneAfterSkippedEntries() throws Exception {
		Content content = open("105", 0);
		File cached = new File(AppConfig.articleDir + "/res105/info1051", "cached.jpg");
		cached.getParentFile().mkdirs();
		// A one-byte file in the article directory acts as an already cached picture.
		Files.write(cached.toPath(), new byte[] { 1 });
		String local = "file://" + cached.getPath();
		String tapped = "http://g.newsportal.example/html/pic/1051_2.jpg";
		PicBrowser bridge = (PicBrowser) shadowOf(page(content, "1051")).getJavascriptInterface("methods");
		// an entry ending in "/" is skipped, the cached picture is kept
		bridge.getUrl("http://g.newsportal.example/html/pic/;" + local + ";" + tapped + ";", tapped,
				find("var picBrowseNeed = '([^']*)';", html(content, "1051")));
		Intent next = nextStarted();
		assertEquals(Arrays.asList(local, tapped), next.getStringArrayListExtra("pics"));
		assertEquals(1, next.getIntExtra("curPos", -1));
	}

	@Test
	public void videoAndAudioLinksGoToThePlayerAndPhoneNumbersToTheDialer() throws Exception {
		// Index 4 is article 1005, whose video tag is rendered as a default picture wrapped in a
		// link.
		Content content = open("101", 4);
		// the video tag became a linked picture
		String video = find("<a href='([^']*)'><img src='file:///android_asset/pertool_video_default.png'/></a>", html(content, "1005"));
		WebView page = page(content, "1005");
		WebViewClient links = shadowOf(page).getWebViewClient();
		links.shouldOverrideUrlLoading(page, video);
		Intent player = nextStarted();
		assertEquals(Intent.ACTION_VIEW, player.getAction());
		// Video links open a view intent typed video/mp4, .mp3 links audio/mp3, and tel: links the
		// dialer.
		assertEquals("video/mp4", player.getType());
		assertEquals("http://www.newsapp.example/media/1005.mp4", player.getDataString());
		links.shouldOverrideUrlLoading(page, "http://www.newsapp.example/media/1005.mp3");
		assertEquals("audio/mp3", nextStarted().getType());
		links.shouldOverrideUrlLoading(page, "tel:01012345678");
		Intent dial = nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:01012345678", dial.getDataString());
	}

	@Test
	public void aDoubleTapHidesTheToolbarForFullScreenAndAnotherBringsItBack() throws Exception {
		Content content = open("101", 0);
		WebView page = page(content, "1001");
		long t = SystemClock.uptimeMillis();
		for (int tap = 0; tap < 4; tap++) {
			// Taps in a pair are 150 ms apart, which makes a double tap; the added 1000 ms splits
			// the pairs, so the taps fall at 0, 150, 1300 and 1450 ms.
			long at = t + tap * 150 + (tap / 2) * 1000;
			page.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 100, 100, 0));
			page.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 100, 100, 0));
			// After the first pair the toolbar is gone and the window is fullscreen; the second
			// pair restores both.
			if (tap == 1) {
				assertEquals(View.GONE, content.bottomLayout.getVisibility());
				assertTrue((content.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
			}
		}
		assertEquals(View.VISIBLE, content.bottomLayout.getVisibility());
		assertEquals(0, content.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Test
	public void collectingSavesTheArticleLocallyAndOnTheServerWhenLoggedIn() throws Exception {
		storeLogin();
		final Content content = open("101", 0);
		content.collectButton.performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// After a successful collect the button stops taking clicks and shows the favourite
		// drawable.
		assertFalse(content.collectButton.isClickable());
		assertEquals(R.drawable.favorite_normal, shadowOf(content.collectButton.getBackground()).getCreatedFromResId());
		// The local row is flagged YES once the logged-in upload to the server succeeds.
		waitFor(() -> "YES".equals(column("select sychronous from collection where collect_infoid = ?", "1001")));
	}

	@Test
	public void loggedOutTheFavouriteStaysLocalAndUnsynced() throws Exception {
		Content content = open("101", 0);
		content.collectButton.performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// Without a login the row stays flagged NO and nothing is sent.
		assertEquals("NO", column("select sychronous from collection where collect_infoid = ?", "1001"));
		drag(content.viewPager, -200);
		// The button follows each page's own state: the next article can be collected, but 1001
		// cannot be collected a second time.
		assertTrue(content.collectButton.isClickable());
		drag(content.viewPager, 200);
		assertFalse(content.collectButton.isClickable());
	}

	@Test
	public void sharingHandsTheArticleToTheChosenTargetAndWeChatAnswersWithAToast() throws Exception {
		Content content = open("101", 0);
		System.setProperty("share.wechat.appid", "wx0001");
		try {
			content.findViewById(R.id.content_share).performClick();
			// The dialog appears asynchronously, so the test waits for it.
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
		} finally {
			System.clearProperty("share.wechat.appid");
		}
		Bundle post = ShareManager.posts.get(ShareManager.posts.size() - 1);
		assertEquals("微信好友", post.getString("target"));
		assertEquals("城市地铁新线今日开通运营", post.getString("title"));
		assertEquals("新线全长二十八公里，设站二十座。", post.getString("content"));
		assertEquals("http://api.newsapp.example/client/1001_101_1", post.getString("url"));
		// The shared picture is downloaded to a local file before it is handed over.
		assertTrue(new File(post.getString("pic")).exists());
		// Launching the target's answering activity produces the success toast.
		launch(nextStarted());
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sharingKeepsTheScreenFreeWhileThePictureDownloads() throws Exception {
		Content content = open("101", 0);
		server.stop();
		// A server on loopback port 80 that answers 404 only after 5 s takes the stopped server's
		// place.
		HttpServer slow = notFoundServer(5000);
		try {
			long start = System.currentTimeMillis();
			content.findViewById(R.id.content_share).performClick();
			// The click must return in under 2 s, well before the 5 s answer, so the download is
			// not done on the UI thread.
			assertTrue(System.currentTimeMillis() - start < 2000);
			// The dialog still appears even though the picture request fails.
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		} finally {
			slow.stop(0);
		}
	}

	@Test
	public void sharingFailsWithAToastWhenWeChatRefusesOrThereIsNoNetwork() throws Exception {
		Content content = open("101", 0);
		content.findViewById(R.id.content_share).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
		// Without the app id property, target 6 refuses; the answering activity toasts the failure
		// and finishes itself.
		Activity wechat = launch(nextStarted());
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
		assertTrue(wechat.isFinishing());
		network(-1);
		int shown = ShadowAlertDialog.getShownDialogs().size();
		content.findViewById(R.id.content_share).performClick();
		assertEquals(app().getString(R.string.netfalse), ShadowToast.getTextOfLatestToast());
		// With no network only a toast is shown, and the count of shown dialogs stays the same.
		assertEquals(shown, ShadowAlertDialog.getShownDialogs().size());
	}

	@Test
	public void theFontMenuStoresTheChosenSizeAndRedrawsThePages() throws Exception {
		final Content content = open("101", 0);
		// The default font size renders as 17px.
		assertTrue(html(content, "1001").contains("font-size:17px"));
		shadowOf(content).clickMenuItem(2);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Choice 0 stores "24", and every page is redrawn with that size.
		assertEquals("24", PreferenceManager.getDefaultSharedPreferences(app()).getString("settings_font_list", ""));
		waitFor(() -> html(content, "1001") != null && html(content, "1001").contains("font-size:24px"));
	}

	@Test
	public void theNightMenuSwitchesToNightDrawablesAndColoursAndBack() throws Exception {
		final Content content = open("101", 0);
		assertTrue(html(content, "1001").contains("bgcolor='#4789dd'"));
		shadowOf(content).clickMenuItem(3);
		// Menu item 3 toggles night mode: it sets nightChanged, writes the preference, swaps the
		// drawables and redraws the pages in night colours.
		assertTrue(AppState.nightChanged);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("checkbox_preferenceNight", true));
		assertEquals(R.drawable.night_content_toolbar, shadowOf(content.bottomLayout.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.night_style_article_share, shadowOf(content.findViewById(R.id.content_share).getBackground()).getCreatedFromResId());
		waitFor(() -> html(content, "1001") != null && html(content, "1001").contains("bgcolor='#AEB8C5'"));
		// A second toggle brings back the day toolbar.
		shadowOf(content).clickMenuItem(3);
		assertEquals(R.drawable.content_toolbar1, shadowOf(content.bottomLayout.getBackground()).getCreatedFromResId());
	}

	@Test
	public void theSettingsMenuOpensSettingAndComingBackReThemesAndRedraws() throws Exception {
		final Content content = open("101", 0);
		shadowOf(content).clickMenuItem(1);
		Intent next = nextStarted();
		assertEquals(Setting.class.getName(), next.getComponent().getClassName());
		// The reader is paused before Setting starts and resumed after, as if Setting had covered
		// it, so onResume reads the changed preference.
		reader.pause();
		Setting setting = (Setting) launch(next);
		setting.findPreference("checkbox_preferenceNight").performClick(setting.getPreferenceScreen());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("checkbox_preferenceNight", true));
		reader.resume();
		assertEquals(R.drawable.night_content_toolbar, shadowOf(content.bottomLayout.getBackground()).getCreatedFromResId());
		// Resuming re-themes the reader and clears the shared dayMode flag.
		assertFalse(BaseActivity.dayMode);
		waitFor(() -> html(content, "1001") != null && html(content, "1001").contains("bgcolor='#AEB8C5'"));
	}

	@Test
	public void savingTrafficOffWiFiShowsPlaceholdersUntilAPictureIsTapped() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("read_mode", true).commit();
		network(ConnectivityManager.TYPE_MOBILE);
		Content content = open("101", 0);
		// With read_mode on and mobile data, pages get flag 1, which means picture placeholders
		// until a tap.
		assertTrue(html(content, "1001").contains("var flag = 1;"));
		network(ConnectivityManager.TYPE_WIFI);
		content.viewPager.setCurrentItem(3);
		waitFor(() -> html(content, "1005") != null);
		// The network is checked as each page renders, so a page built after switching to Wi-Fi
		// shows its pictures.
		assertTrue(html(content, "1005").contains("var flag = 0;"));
	}

	@Test
	public void aPushedArticleLoadsByItsIdAndBackGoesHome() throws Exception {
		waitFor(() -> AppState.resourcesReady);
		// The broadcast uses the push library's action and extra keys; its JSON payload names the
		// article.
		app().sendBroadcast(new Intent(f.e_2).putExtra(f.p_2, "{\"infoId\":\"1003\",\"infoTitle\":\"全市高考考点布置完毕\"}"));
		waitFor(() -> true);
		// The notification's content intent is the one a user tap would send to the reader.
		Intent intent = shadowOf(shadowOf(notifications()).getAllNotifications().get(0).contentIntent).getSavedIntent();
		Content content = show(intent, 0);
		assertTrue(html(content, "1003").contains("考点周边实行交通管制"));
		assertEquals(1, content.infoList.size());
		drag(content.viewPager, -200);
		// A pushed article is the only entry in the list, so a swipe just toasts.
		assertEquals(app().getString(R.string.content_only_one), ShadowToast.getTextOfLatestToast());
		// a second push while the reader is in front comes to the same screen (single top)
		reader.newIntent(new Intent(intent).putExtra("infoId", "1004"));
		waitFor(() -> html(content, "1004") != null);
		assertTrue(html(content, "1004").contains("馆藏图书超过百万册"));
		assertEquals(1, content.infoList.size());
		assertEquals(1, content.loadedFlags.size());
		content.findViewById(R.id.content_back).performClick();
		// Back from a pushed article starts the home screen instead of returning to a list.
		assertEquals(HomeTestNoGridView.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(content.isFinishing());
	}

	@Test
	public void aPushedArticleIsFetchedAfterTheScreenIsUp() throws Exception {
		waitFor(() -> AppState.resourcesReady);
		reader = Robolectric.buildActivity(Content.class, new Intent(app(), Content.class)
				.putExtra("from", "infoPushContent").putExtra("infoId", "1003")).create();
		final Content content = reader.get();
		// onCreate came back without waiting for the server's answer: the article's channel is unknown yet
		assertEquals(null, content.resId);
		reader.start().resume().visible();
		waitFor(() -> html(content, "1003") != null);
		// The channel id is filled in from the fetched article.
		assertEquals("101", content.resId);
	}

	@Test
	public void aPushedArticleThatCannotBeFetchedShowsTheNoDataPage() throws Exception {
		waitFor(() -> AppState.resourcesReady);
		// First an id the server does not know, then a valid id with the server stopped; both must
		// end on the no-data image as the pager's only page.
		for (String infoId : new String[] { "9999", "1003" }) {
			if (infoId.equals("1003")) {
				server.stop();
			}
			reader = Robolectric.buildActivity(Content.class, new Intent(app(), Content.class)
					.putExtra("from", "infoPushContent").putExtra("infoId", infoId)).setup();
			final Content content = reader.get();
			waitFor(() -> content.viewPager.getChildCount() == 1
					&& shadowOf((WebView) content.viewPager.getChildAt(0)).getLastLoadedUrl() != null);
			assertEquals("file:///android_asset/nodata.png", shadowOf((WebView) content.viewPager.getChildAt(0)).getLastLoadedUrl());
		}
		// Started again so the superclass teardown has a server to stop.
		server = StubServer.start();
	}

	@Test
	public void atTheEndFavouritesAndDiscountsPageOnFromTheirOwnSourceWithoutRepeats() throws Exception {
		waitFor(() -> AppState.resourcesReady);
		storeLogin();
		final InfoList favourites = Robolectric.buildActivity(InfoList.class,
				new Intent(app(), InfoList.class).putExtra("from", "Collection")).setup().get();
		waitFor(() -> favourites.infoList != null && favourites.infoList.size() == 2);
		((ListView) favourites.findViewById(R.id.infolist_listview)).performItemClick(null, 2, 2);
		Intent intent = nextStarted();
		assertEquals("Collection", intent.getStringExtra("from"));
		final Content favourite = show(intent, 1);
		// When the load-more task finishes, the favourites list is still 2 long and hasMore is
		// false, so the last page adds no repeats.
		waitFor(() -> favourite.loadMoreTask.getStatus() == AsyncTask.Status.FINISHED);
		assertEquals(2, favourite.infoList.size());
		assertFalse(favourite.hasMore);
		SuGuoEntity entity = new SuGuoEntity();
		entity.setResourceId("701");
		final DiscountInfoActivity discounts = Robolectric.buildActivity(DiscountInfoActivity.class,
				new Intent(app(), DiscountInfoActivity.class).putExtra("suGuoEntity", entity)).setup().get();
		waitFor(() -> discounts.discountList != null && discounts.discountList.size() == 4);
		// what tapping the fourth discount sends
		Message tap = discounts.discountHandler.obtainMessage();
		tap.getData().putInt("position", 3);
		tap.sendToTarget();
		waitFor(() -> true);
		final Content discount = show(nextStarted(), 3);
		assertTrue(html(discount, "7004").contains("两瓶装买一送一"));
		// Discount pages are cached under the discount directory.
		assertTrue(new File(AppConfig.articleDir + "/suoguo/discount701/info7004/7004.html").exists());
		waitFor(() -> discount.loadMoreTask.getStatus() == AsyncTask.Status.FINISHED);
		assertEquals(4, discount.infoList.size());
		// The discounts page on from their own source and stop at 4, with nothing repeated.
		assertFalse(discount.hasMore);
	}
}
