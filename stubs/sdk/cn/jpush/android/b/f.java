package cn.jpush.android.b;

import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for the push service's interface (not the real push SDK; no push server is
 * reached). It keeps the debug and stopped flags and logs init, stop and resume. The constants are
 * the broadcast actions and extras a push receiver tests: a message arrives as action e_2 with the
 * message JSON in extra p_2.
 */
public class f {
	/** Action: registered, with the registration id in extra j. */
	public static final String a = "cn.jpush.android.intent.REGISTRATION";
	public static final String j = "cn.jpush.android.REGISTRATION_ID";
	/** Action: custom message received, with the message text in extra p_2. */
	public static final String e_2 = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String p_2 = "cn.jpush.android.MESSAGE";
	/** Actions: notification received, notification opened. */
	public static final String f = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String g = "cn.jpush.android.intent.NOTIFICATION_OPENED";

	public static boolean debugMode;
	/** True after stop (c) until resume (b). */
	public static boolean stopped;

	/** Sets debug mode. */
	public static void a(boolean debug) {
		debugMode = debug;
	}

	/** Starts the service for the app. */
	public static void a(Context context) {
		Log.i("Push", "init " + context.getPackageName() + (debugMode ? " (debug)" : "")
				+ (stopped ? ", stopped" : ""));
	}

	/** Resumes the service. */
	public static void b(Context context) {
		stopped = false;
		Log.i("Push", "resume " + context.getPackageName());
	}

	/** Stops the service: no push is shown until b is called. */
	public static void c(Context context) {
		stopped = true;
		Log.i("Push", "stop " + context.getPackageName());
	}
}
