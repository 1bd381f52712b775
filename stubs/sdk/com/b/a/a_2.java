package com.b.a;

import android.content.Context;

import com.analytics.agent.Analytics;

import java.util.Map;

/**
 * Plain stand-in for the analytics agent's custom event call (not the real agent): the event id
 * and its values are logged and kept by Analytics (Analytics.reported).
 */
public class a_2 {
	public static void a(Context context, String eventId, Map<String, String> values) {
		Analytics.report("event " + eventId + " " + values);
	}
}
