/*
 * The tests drive the account flows through real activities. Each test builds screens, clicks
 * their views and dialog buttons, and waits with waitFor for background requests. It then checks
 * the logged-in flag, the saved account, table row counts, shared preferences and the Home label.
 * Third-party sign-in answers come from system properties named "share.<service>.<key>". signInAs
 * sets them, and every test that sets them clears them in finally, so later tests start as guests.
 * After each test, quiet() waits for the app's threads to fall idle before the next test's app
 * starts.
 */
package com.eldero.pertool.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.pertool.model.entity.TextBundle;
import com.eldero.pertool.model.service.AccountController;
import com.eldero.pertool.util.AppState;
import com.eldero.platform.share.ShareManager;

/** Logging in, registering, Sina and QQ sign-in, logging out and the share-account bindings (nothing starts Complate). */
public class AccountTest extends AppTestCase {

	/** Lets the app's background work end before the next test's app starts. */
	@After
	public void settle() throws Exception {
		// Runs after every test, whether it passed or failed.
		quiet();
	}

	/** Waits until the catalogue is seeded and no thread has run app code for a while. */
	static void quiet() throws Exception {
		// A one-element array lets the lambda keep a counter across polls. The counter only moves
		// once resourcesReady holds, because && stops first. It resets to 0 whenever any app
		// thread is busy, so the wait ends only after 16 idle polls in a row.
		final int[] quiet = { 0 };
		// quiet for a while, as one task may start the next
		waitFor(() -> AppState.resourcesReady && (quiet[0] = appThreads() == 0 ? quiet[0] + 1 : 0) > 15);
	}

	/**
	 * Counts threads other than the caller that have any frame from a com.eldero class. The break
	 * keeps each thread to one count.
	 */
	private static int appThreads() {
		int busy = 0;
		for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : t.getValue()) {
				if (t.getKey() != Thread.currentThread() && frame.getClassName().startsWith("com.eldero")) {
					busy++;
					break;
				}
			}
		}
		return busy;
	}

	/** Home as the app shows it, once its start-up version check has answered. */
	private static HomeTestNoGridView home() throws Exception {
		// Clearing first means the wait below sees Home's own dialog, not one left by earlier
		// code.
		ShadowAlertDialog.reset();
		HomeTestNoGridView home = Robolectric.buildActivity(HomeTestNoGridView.class).setup().get();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Dismissing and resetting leaves no dialog that a later press() could click by mistake.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		ShadowAlertDialog.reset();
		return home;
	}

	private static Login loginFromHome() throws Exception {
		// As a guest, tapping the label opens Login; launch builds that screen from the started
		// intent.
		home().findViewById(R.id.home_text).performClick();
		return launch(nextStarted());
	}

	private static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling the main looper for 100 ms runs the work the click posted before the test goes
		// on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static String homeLabel() throws Exception {
		// The next started screen must be Home. A fresh Home is built from that intent to read its
		// label.
		Intent next = nextStarted();
		assertEquals(HomeTestNoGridView.class.getName(), next.getComponent().getClassName());
		return ((TextView) launch(next).findViewById(R.id.home_text)).getText().toString();
	}

	@Test
	public void logInFromTheHomeLabelSavesTheAccountAndFavouritesAndShowsHomeAsTheUser() throws Exception {
		Login login = loginFromHome();
		fill(login, "zhangsan@mail.example", "123456");
		login.findViewById(R.id.login_btnLogin).performClick();
		// The positive answer to the save question stores the account, which the second Login
		// below relies on.
		press(DialogInterface.BUTTON_POSITIVE);
		// Two favourite rows mean the login's follow-up sync has finished.
		waitFor(() -> countRows("select count(*) from collection") == 2);
		assertTrue(app().isLoggedIn());
		TextBundle user = AccountController.loadAccount(app());
		assertEquals("11", user.getUserId());
		assertEquals("张三", homeLabel());
		// the saved account is filled in and logs in without the save question
		Login again = Robolectric.buildActivity(Login.class).setup().get();
		assertEquals("123456", ((EditText) again.findViewById(R.id.login_password_input)).getText().toString());
		ShadowAlertDialog.reset();
		again.findViewById(R.id.login_btnLogin).performClick();
		// With the account saved, the click goes straight to the progress dialog with no question
		// first.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
	}

	@Test
	public void logInChecksItsFieldsAndShowsAWrongPasswordOrAnUnreachableServer() throws Exception {
		Login login = loginFromHome();
		// A whitespace-only account is refused like an empty one, before any dialog appears.
		fill(login, " ", "123456");
		login.findViewById(R.id.login_btnLogin).performClick();
		assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
		fill(login, "zhangsan@mail.example", "");
		login.findViewById(R.id.login_btnLogin).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		fill(login, "zhangsan@mail.example", "wrong");
		login.findViewById(R.id.login_btnLogin).performClick();
		// The negative answers keep the account unsaved, which the final userName check depends
		// on.
		press(DialogInterface.BUTTON_NEGATIVE);
		waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
		// With the server stopped, the same attempt now fails with the network toast instead of
		// the login one.
		server.stop();
		login.findViewById(R.id.login_btnLogin).performClick();
		press(DialogInterface.BUTTON_NEGATIVE);
		waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(app().isLoggedIn());
		assertEquals("", login.getSharedPreferences("login", 0).getString("userName", ""));
	}

	@Test
	public void logInFromSettingReturnsTheResultSettingWaitsFor() throws Exception {
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		clickPreference(setting, "settings_account_manager");
		// Setting starts Login for a result, and receiveResult below hands that result back so
		// Setting refreshes its summary.
		Intent started = shadowOf(setting).getNextStartedActivityForResult().intent;
		Login login = launch(started);
		fill(login, "lisi@mail.example", "abc123");
		login.findViewById(R.id.login_btnLogin).performClick();
		press(DialogInterface.BUTTON_NEGATIVE);
		waitFor(() -> app().isLoggedIn());
		// The back key is what finishes Login and sets the result passed back to Setting.
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(setting).receiveResult(started, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		assertTrue(AppState.loggedIn);
		assertEquals("当前登录：李四", setting.findPreference("settings_account_manager").getSummary().toString());
	}

	@Test
	public void registerUploadsTheLocalDesktopAndShowsHomeLoggedIn() throws Exception {
		Login login = loginFromHome();
		login.findViewById(R.id.login_btnRegister).performClick();
		Register register = launch(nextStarted());
		((EditText) register.findViewById(R.id.register_mail_input)).setText("wangwu@mail.example");
		((EditText) register.findViewById(R.id.register_password_input)).setText("pw2026");
		register.findViewById(R.id.register_btnRegister).performClick();
		// Home being started marks the end of the register request.
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		assertTrue(app().isLoggedIn());
		assertEquals("wangwu@mail.example", AccountController.loadAccount(app()).getLoginId());
		assertTrue(homeLabel().length() > 0);
	}

	@Test
	public void registerRefusesAnEmptyFieldATakenAccountAndAWrongMail() throws Exception {
		Register register = Robolectric.buildActivity(Register.class).setup().get();
		// Both fields are empty, so the refusal comes at once with no request.
		register.findViewById(R.id.register_btnRegister).performClick();
		assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) register.findViewById(R.id.register_mail_input)).setText("zhangsan@mail.example");
		((EditText) register.findViewById(R.id.register_password_input)).setText("x");
		register.findViewById(R.id.register_btnRegister).performClick();
		waitFor(() -> "该账号已被注册".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) register.findViewById(R.id.register_mail_input)).setText("no-mail");
		register.findViewById(R.id.register_btnRegister).performClick();
		waitFor(() -> "注册失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(app().isLoggedIn());
	}

	@Test
	public void sinaSignInLogsInTheBoundAccountAndPostsThePromotion() throws Exception {
		signInAs("sina", "uid", "1234567890", "token", "sina-token", "name", "微博张三");
		try {
			Login login = loginFromHome();
			login.findViewById(R.id.sina_login).performClick();
			waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
			// The service's uid is stored as a long under the "sina" preferences.
			assertEquals(1234567890L, login.getSharedPreferences("sina", 0).getLong("uid", 0));
			assertEquals("11", AccountController.loadAccount(app()).getUserId());
			assertEquals("123456", login.getSharedPreferences("SETTING_INFOS", 0).getString("userPwd", ""));
			assertEquals("微博张三", homeLabel());
			int posts = ShareManager.posts.size();
			// The newest share post targets Sina; posts is kept to check that the second sign-in
			// adds none.
			assertEquals("新浪微博", ShareManager.posts.get(posts - 1).getString("target"));
			// bound now: "用已绑定账号登录" signs in again, and the followed account is not promoted twice
			login.findViewById(R.id.sina_login).performClick();
			// The second tap asks first; the test answers with the negative button.
			press(DialogInterface.BUTTON_NEGATIVE);
			waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
			assertEquals("微博张三", homeLabel());
			assertEquals(posts, ShareManager.posts.size());
		} finally {
			// Null values remove the properties, so later tests see no Sina account.
			signInAs("sina", "uid", null, "token", null, "name", null);
		}
	}

	@Test
	public void sinaSignInOfANewAccountRegistersIt() throws Exception {
		signInAs("sina", "uid", "777", "token", "t", "name", "新人");
		try {
			Login login = loginFromHome();
			login.findViewById(R.id.sina_login).performClick();
			waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
			TextBundle user = AccountController.loadAccount(app());
			assertEquals("777@mail.example", user.getLoginId());
			assertEquals("新人", homeLabel());
			assertTrue(app().isLoggedIn());
			// signing in again logs the new account in with the password it was registered with: its own
			login.findViewById(R.id.sina_login).performClick();
			press(DialogInterface.BUTTON_NEGATIVE);
			waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
			String password = login.getSharedPreferences("SETTING_INFOS", 0).getString("userPwd", "");
			assertTrue(password.length() > 0);
			// The password must be the new account's own, not the bound account's "123456".
			assertNotEquals("123456", password);
		} finally {
			signInAs("sina", "uid", null, "token", null, "name", null);
		}
	}

	@Test
	public void qqSignInLogsInTheBoundAccount() throws Exception {
		// QQ answers through the "openid" and "nickname" keys where Sina uses "uid" and "name".
		signInAs("qq", "openid", "A1B2C3D4E5F60718293A4B5C6D7E8F90", "token", "qq-token", "nickname", "QQ张三");
		try {
			Login login = loginFromHome();
			login.findViewById(R.id.QQlogin).performClick();
			waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
			assertEquals("11", AccountController.loadAccount(app()).getUserId());
			assertEquals("QQ张三", homeLabel());
		} finally {
			signInAs("qq", "openid", null, "token", null, "nickname", null);
		}
	}

	@Test
	public void aFailedSignInLeavesTheUserAGuest() throws Exception {
		Login login = loginFromHome();
		// No sign-in properties are set here, so both sign-ins fail.
		login.findViewById(R.id.QQlogin).performClick();
		login.findViewById(R.id.sina_login).performClick();
		waitFor(() -> true);
		// No screen started means neither sign-in reached Home.
		assertNull(nextStarted());
		assertFalse(app().isLoggedIn());
	}

	@Test
	public void logOutFromTheHomeLabelClearsTheUserAndShowsHomeAsAGuest() throws Exception {
		logIn();
		HomeTestNoGridView home = home();
		// A Sina token is planted so the test can check that logging out removes it.
		home.getSharedPreferences("sina", 0).edit().putString("sina_AccessToken", "t").commit();
		home.findViewById(R.id.home_text).performClick();
		// The positive button confirms the log-out.
		press(DialogInterface.BUTTON_POSITIVE);
		assertFalse(app().isLoggedIn());
		assertFalse(home.getSharedPreferences("sina", 0).contains("sina_AccessToken"));
		// Logging out empties both the user and the favourite tables.
		assertEquals(0, countRows("select count(*) from user"));
		assertEquals(0, countRows("select count(*) from collection"));
		assertEquals("点击登录或注册", homeLabel());
	}

	@Test
	public void logOutFromSettingResetsTheSummaryAndShowsHomeAsAGuest() throws Exception {
		logIn();
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		// The summary names the user before logging out, so the later check shows a real change.
		assertEquals("当前登录：张三", setting.findPreference("settings_account_manager").getSummary().toString());
		clickPreference(setting, "settings_account_manager");
		press(DialogInterface.BUTTON_POSITIVE);
		assertFalse(app().isLoggedIn());
		assertEquals(0, countRows("select count(*) from user"));
		assertEquals("登录后可同步订阅和收藏", setting.findPreference("settings_account_manager").getSummary().toString());
		assertEquals("点击登录或注册", homeLabel());
	}

	@Test
	public void bindingRowsAuthoriseAndAfterConfirmingRevoke() throws Exception {
		// The "renren" token property is set only for the length of this test.
		signInAs("renren", "token", "rr-token");
		try {
			Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
			clickPreference(setting, "settings_account_bind");
			ManagerBind bind = launch(nextStarted());
			ListView list = (ListView) bind.findViewById(R.id.bindaccount_list);
			assertEquals(5, list.getAdapter().getCount());
			assertEquals("授权", row(list, 2));
			shadowOf(list).performItemClick(2);
			press(DialogInterface.BUTTON_POSITIVE);
			// Row 2's label changes only after the window regains focus, so the test sends that
			// focus change.
			bind.onWindowFocusChanged(true);
			assertEquals("取消授权", row(list, 2));
			shadowOf(list).performItemClick(2);
			press(DialogInterface.BUTTON_POSITIVE);
			assertEquals("授权", row(list, 2));
			// Tapping row 0 starts Sina authorisation, which sets bind.sinaAuth.
			shadowOf(list).performItemClick(0);
			assertTrue(bind.sinaAuth != null);
		} finally {
			signInAs("renren", "token", null);
		}
	}

	private static String row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row for the given position.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.account_bind)).getText().toString();
	}

	/** Sets (or with null values clears) the sign-in stand-in's account settings of a service. */
	private static void signInAs(String service, String... keysAndValues) {
		// Arguments come in key/value pairs, so the count must be even or keysAndValues[i + 1]
		// runs past the end.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			String key = "share." + service + "." + keysAndValues[i];
			if (keysAndValues[i + 1] == null) {
				System.clearProperty(key);
			} else {
				System.setProperty(key, keysAndValues[i + 1]);
			}
		}
	}

	static void clickPreference(Setting setting, String key) {
		Preference preference = setting.findPreference(key);
		// This runs the preference's click handling as a tap on the settings screen would.
		preference.performClick(setting.getPreferenceScreen());
	}
}
