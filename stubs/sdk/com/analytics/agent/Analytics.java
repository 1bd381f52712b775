package com.analytics.agent;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the analytics agent (not the real agent; nothing is uploaded). Each report
 * (session start and end, error text, events) is logged under the tag "Analytics" and kept in
 * reported, which holds the last 50.
 */
public class Analytics {
	public static final List<String> reported = new ArrayList<String>();

	public static void init(Context context) {
		report("init " + context.getPackageName());
	}

	/** Session start of the screen. */
	public static void onResume(Context context) {
		report("session_start " + context.getClass().getSimpleName());
	}

	/** Session end of the screen. */
	public static void onPause(Context context) {
		report("session_end " + context.getClass().getSimpleName());
	}

	public static void reportError(Context context, String error) {
		report("error " + error);
	}

	public static void report(String item) {
		Log.i("Analytics", item);
		synchronized (reported) {
			reported.add(item);
			if (reported.size() > 50) {
				reported.remove(0);
			}
		}
	}
}
