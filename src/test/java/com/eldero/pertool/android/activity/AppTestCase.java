package com.eldero.pertool.android.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;

import com.eldero.pertool.model.dao.DatabaseHelper;
import com.eldero.pertool.model.dao.UserDao;
import com.eldero.pertool.model.entity.TextBundle;
import com.eldero.pertool.stub.StubServer;
import com.eldero.pertool.util.AppState;
import com.sun.net.httpserver.HttpServer;

/**
 * Runs the app under Robolectric with the server replacement started fresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	/**
	 * Tests that stop and restart the stub server assign the new one here, so that stopServer
	 * stops whichever server is current.
	 */
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		// frames come only when a test lets time pass, so animations don't keep the looper busy
		ShadowChoreographer.setPaused(true);
		server = StubServer.start();
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
		// the catalogue import of the app's start must not outlive the test's database
		waitFor(() -> AppState.resourcesReady);
		// the app keeps these for the life of its process; the next test is a new process
		PertoolApp.loggedIn = false;
		// The field is private, so it is reached by reflection. It is closed and then cleared, so
		// no static reference to this test's helper is left behind.
		Field db = DatabaseHelper.class.getDeclaredField("dbInstance");
		db.setAccessible(true);
		if (db.get(null) != null) {
			((DatabaseHelper) db.get(null)).close();
		}
		db.set(null, null);
		// Every static boolean of AppState goes back to false, including resourcesReady, which was
		// awaited just above. A flag added there later is reset too, but static fields of other
		// types are not.
		for (Field flag : AppState.class.getDeclaredFields()) {
			if (flag.getType() == boolean.class && Modifier.isStatic(flag.getModifiers())) {
				flag.setBoolean(null, false);
			}
		}
	}

	/** In the stopped server's place: answers every request with 404, after the given delay. */
	protected static HttpServer notFoundServer(long delayMillis) throws Exception {
		// This binds the loopback port 80 that the stub server used, so the stub server must be
		// stopped first or the bind fails.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		// A cached pool lets delayed replies run side by side. On the server's default executor,
		// each sleeping handler would hold up the next request.
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", exchange -> {
			try {
				Thread.sleep(delayMillis);
			} catch (InterruptedException e) {
			}
			// A length of -1 sends the headers with no body.
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		server.start();
		return server;
	}

	protected static PertoolApp app() {
		return (PertoolApp) RuntimeEnvironment.getApplication();
	}

	/**
	 * Runs the main looper until the condition holds, while background work goes on; the app's
	 * clock moves on with the real one.
	 */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// The limit is 15 s. Each round moves the app's clock on by 20 ms and then sleeps 20 ms of
		// real time. The condition is checked only after an idle, so waitFor(() -> true) lets
		// posted main-looper work run once.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		// Reached only when the condition never held within the 15 s.
		fail("condition not met in time");
	}

	/** What a login leaves behind: user 11's row and the logged-in flag. */
	protected static void storeLogin() {
		TextBundle user = new TextBundle();
		user.setUserId("11");
		user.setUserName("张三");
		user.setLoginId("zhangsan@mail.example");
		user.setPassword("123456");
		user.setActivated("true");
		new UserDao(app()).saveUser(user);
		app().setLoggedIn(true);
	}

	/** The number a "select count(*)" query gives. */
	protected static int countRows(String sql) {
		Cursor cursor = DatabaseHelper.getInstance(app()).rawQuery(sql, null);
		// A count query always yields exactly one row, so the cursor is not checked.
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	/** Wi-Fi, mobile data (TYPE_MOBILE) or, with -1, no network. */
	protected static void network(int type) {
		ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
		// For type -1 there is no active network at all. Any other type gets a connected,
		// available network with subtype 0.
		shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	protected static NotificationManager notifications() {
		return app().getSystemService(NotificationManager.class);
	}

	/** Presses a button of the latest alert dialog. */
	protected static void button(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		// The 50 ms let the click's posted work, such as the dialog closing, run before the test
		// goes on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** Home's label, then zhangsan's mail and password, not saved; waits for his favourites. */
	protected static void logIn() throws Exception {
		Robolectric.buildActivity(HomeTestNoGridView.class).setup().get().findViewById(R.id.home_text).performClick();
		Intent next;
		// This skips other started activities until Login. If Login never starts, nextStarted
		// returns null and the loop ends in a NullPointerException.
		while (!Login.class.getName().equals((next = nextStarted()).getComponent().getClassName())) {
		}
		Login login = launch(next);
		fill(login, "zhangsan@mail.example", "123456");
		login.findViewById(R.id.login_btnLogin).performClick();
		button(DialogInterface.BUTTON_NEGATIVE);
		// His stored favourites are in once there are at least 2 collection rows.
		waitFor(() -> countRows("select count(*) from collection") >= 2);
	}

	protected static void fill(Login login, String account, String password) {
		((EditText) login.findViewById(R.id.login_mail_input)).setText(account);
		((EditText) login.findViewById(R.id.login_password_input)).setText(password);
	}

	/** The next activity the app started, or null. */
	protected static Intent nextStarted() {
		return shadowOf(app()).getNextStartedActivity();
	}

	/** Starts the activity the way the system would for the intent. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T launch(Intent intent) throws Exception {
		// The cast is unchecked. If the caller's T differs from the started component's class, the
		// failure shows up at the caller's assignment.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		// setup() takes the activity through create, start, post-create, resume and visible.
		return controller.setup().get();
	}
}
