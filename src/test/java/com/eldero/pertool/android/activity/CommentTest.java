/*
 * Exercises the reader's comment counter, the comment list with its paging footer, and the comment
 * writer with its length counter, its user name and its failure paths, all against the server that
 * StubServer starts. Screens are reached in one of two ways: read() goes through channel 101's
 * list into Content, and the other helpers launch CommentList or Commentary straight from an
 * intent carrying infoId (and resId for writing). Each test starts after the catalogue import has
 * finished and ends only once the AsyncTask pool is idle. The seeded counts the tests rely on are
 * 3 comments on 1001, 1 on 1002 and none on 1004.
 */
package com.eldero.pertool.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.pertool.model.dao.UserDao;
import com.eldero.pertool.model.entity.ItemEntity;
import com.eldero.pertool.model.entity.TextBundle;
import com.eldero.pertool.util.AppState;

/** The comment count, the comment list and writing a comment. */
public class CommentTest extends AppTestCase {

	/**
	 * Each test begins only after the start-up import has set resourcesReady, so no screen opened
	 * below races that import.
	 */
	@Before
	public void catalogueSeeded() throws Exception {
		waitFor(() -> AppState.resourcesReady);
	}

	@After
	public void settle() throws Exception {
		// Drops the login that aLoggedInUsersCommentCarriesTheirName sets before the superclass
		// teardown runs.
		app().setLoggedIn(false);
		// JUnit runs this @After before the superclass's, so a comment post or list load still in
		// flight is drained before the superclass closes the database.
		final ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Idle means no running task and nothing queued; checking only the active count could pass
		// in the gap between two queued tasks.
		waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
	}

	/** Opens channel 101 from its home cell and taps the row at index (0 is article 1001). */
	private static Content read(int index) throws Exception {
		ItemEntity entity = new ItemEntity();
		entity.setItemId("101");
		entity.setResType(1);
		final InfoList list = launch(new Intent(app(), InfoList.class).putExtra("from", "home").putExtra("homeEntity", entity));
		// The list's rows arrive from a background load, so tapping before infoList fills would
		// hit an empty adapter.
		waitFor(() -> list.infoList.size() > 0);
		((ListView) list.findViewById(R.id.infolist_listview)).performItemClick(null, index + 1, index + 1);
		// The tap started Content through the app, so the intent is taken from the
		// started-activity queue and built here.
		return launch(nextStarted());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static CommentList comments(Intent intent) throws Exception {
		final CommentList list = launch(intent);
		// A load ends one of two ways: an adapter once comments arrive, or the visible empty image
		// when there are none; waiting on either covers both.
		waitFor(() -> list.commentAdapter != null || list.no_comment_image.getVisibility() == View.VISIBLE);
		return list;
	}

	/** Writes and sends a comment on the Commentary screen the intent opens; returns the screen. */
	private static Commentary write(Intent intent, String words) throws Exception {
		// Returns without waiting, because a send may finish the screen later or fail with a toast
		// or dialog; each caller waits for the outcome it expects.
		Commentary commentary = launch(intent);
		commentary.contentEdit.setText(words);
		commentary.sendButton.performClick();
		return commentary;
	}

	private static Intent commentary(String infoId) {
		return new Intent(app(), Commentary.class).putExtra("infoId", infoId).putExtra("resId", "101");
	}

	@Test
	public void theReaderShowsEachArticlesCommentCount() throws Exception {
		// Index 1 opens article 1002, whose one comment shows as "1" once the count request
		// answers.
		final Content content = read(1);
		// the count comes from the server after the screen is up
		waitFor(() -> "1".equals(text(content, R.id.comment_num)));
		content.viewPager.setCurrentItem(0);
		// Paging back to 1001 shows its 3 comments; the article at index 2 has its counter hidden
		// instead of showing a number.
		waitFor(() -> "3".equals(text(content, R.id.comment_num)));
		content.viewPager.setCurrentItem(2);
		waitFor(() -> content.findViewById(R.id.comment_num).getVisibility() != View.VISIBLE);
	}

	@Test
	public void theCommentButtonListsTheCommentsWithTheGuestNameAndBackRefreshesTheCount() throws Exception {
		final Content content = read(0);
		// the button opens the list only once the server's count is in
		waitFor(() -> "3".equals(text(content, R.id.comment_num)));
		// content_oritext is the comment button; with a nonzero count it opens CommentList.
		content.findViewById(R.id.content_oritext).performClick();
		Intent open = nextStarted();
		assertEquals(CommentList.class.getName(), open.getComponent().getClassName());
		CommentList list = comments(open);
		assertEquals("(3)", text(list, R.id.comlist_num));
		assertEquals(3, list.comments.size());
		assertEquals("首班车体验很好。", list.comments.get(0).getContent());
		assertEquals("游客", list.comments.get(1).getUserName());
		assertEquals(View.INVISIBLE, list.no_comment_image.getVisibility());
		list.findViewById(R.id.comment_iv).performClick();
		final Commentary sent = write(nextStarted(), "好");
		waitFor(() -> sent.isFinishing());
		// A back key finishes the list with result code 1 because a comment was added while it was
		// open.
		list.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(list.isFinishing());
		assertEquals(1, shadowOf(list).getResultCode());
		// Delivers that result to the reader as if the list returned it, which makes the reader
		// fetch the count again: 3 + 1 = 4.
		shadowOf(content).receiveResult(open, 1, shadowOf(list).getResultIntent());
		waitFor(() -> "4".equals(text(content, R.id.comment_num)));
	}

	@Test
	public void withoutCommentsTheButtonOpensTheWriterAndTheListShowsTheEmptyImage() throws Exception {
		// Index 3 is article 1004, which has no comments, so the same button opens the writer
		// directly instead of the list.
		Content content = read(3);
		content.findViewById(R.id.content_oritext).performClick();
		Intent open = nextStarted();
		assertEquals(Commentary.class.getName(), open.getComponent().getClassName());
		CommentList list = comments(new Intent(app(), CommentList.class).putExtra("infoId", "1004"));
		assertEquals("(0)", text(list, R.id.comlist_num));
		assertEquals(View.VISIBLE, list.no_comment_text.getVisibility());
	}

	@Test
	public void theFooterLoadsTheNextTenComments() throws Exception {
		// Eight new comments take 1001 from 3 to 11; the first page holds 10 and the footer
		// fetches the 11th.
		for (int i = 0; i < 8; i++) {
			final Commentary sent = write(commentary("1001"), "评论" + i);
			waitFor(() -> sent.isFinishing());
		}
		final CommentList list = comments(new Intent(app(), CommentList.class).putExtra("infoId", "1001"));
		assertEquals(10, list.comments.size());
		assertEquals("(11)", text(list, R.id.comlist_num));
		list.footerView.performClick();
		waitFor(() -> list.comments.size() == 11);
		// Once every comment is loaded, the footer is removed from the list.
		assertEquals(0, list.infolistView.getFooterViewsCount());
	}

	@Test
	public void aGuestsCommentIsPostedAndListed() throws Exception {
		final Commentary sent = write(commentary("1002"), "同意");
		waitFor(() -> sent.isFinishing());
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// The writer finishes with result code 1, the code the reader answers by refreshing its
		// count.
		assertEquals(1, shadowOf(sent).getResultCode());
		CommentList list = comments(new Intent(app(), CommentList.class).putExtra("infoId", "1002"));
		assertEquals("(2)", text(list, R.id.comlist_num));
		// The newest comment comes first, at index 0.
		assertEquals("同意", list.comments.get(0).getContent());
		assertEquals("游客", list.comments.get(0).getUserName());
	}

	@Test
	public void aLoggedInUsersCommentCarriesTheirName() throws Exception {
		// A minimal user row of id, name and activated flag, together with the logged-in flag, is
		// enough for the posted comment to carry that name.
		TextBundle user = new TextBundle();
		user.setUserId("11");
		user.setUserName("张三");
		user.setActivated("true");
		new UserDao(app()).saveUser(user);
		app().setLoggedIn(true);
		final Commentary sent = write(commentary("1002"), "有道理");
		waitFor(() -> sent.isFinishing());
		CommentList list = comments(new Intent(app(), CommentList.class).putExtra("infoId", "1002"));
		assertEquals("张三", list.comments.get(0).getUserName());
	}

	@Test
	public void theCounterHoldsTheLimitOf140() throws Exception {
		Commentary commentary = launch(commentary("1001"));
		commentary.contentEdit.setText("好好");
		// The limit is 140 characters: two typed leave 140 - 2 = 138.
		assertEquals("还可输入138字", commentary.textNumView.getText().toString());
		StringBuilder words = new StringBuilder();
		for (int i = 0; i < 141; i++) {
			words.append('好');
		}
		commentary.contentEdit.setText(words);
		// With 141 characters the counter shows 1 over and the send button stops accepting clicks.
		assertEquals("输入超出1字", commentary.textNumView.getText().toString());
		assertFalse(commentary.sendButton.isClickable());
	}

	@Test
	public void anEmptyCommentAsksForTextAndAFailureAnswerSaysSo() throws Exception {
		// Empty text raises a dialog synchronously and the screen stays open.
		Commentary empty = write(commentary("1001"), "");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(empty.isFinishing());
		// The server does not know infoId 9999, so the post fails with a toast and the writer
		// stays open.
		final Commentary unknown = write(commentary("9999"), "好");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("评论失败", ShadowToast.getTextOfLatestToast());
		assertFalse(unknown.isFinishing());
	}

	@Test
	public void withoutNetworkNothingIsSentOrLoaded() throws Exception {
		// With no active network both checks run before any request is made, which is why the
		// toasts can be read right away without waiting.
		network(-1);
		Commentary commentary = write(commentary("1001"), "好");
		assertEquals("网络不通，无法评论", ShadowToast.getTextOfLatestToast());
		assertFalse(commentary.isFinishing());
		CommentList list = Robolectric.buildActivity(CommentList.class, new Intent().putExtra("infoId", "1001")).setup().get();
		assertEquals("网络不通，无法查看评论", ShadowToast.getTextOfLatestToast());
		// No load is started, so the adapter is never set.
		assertEquals(null, list.commentAdapter);
	}
}
