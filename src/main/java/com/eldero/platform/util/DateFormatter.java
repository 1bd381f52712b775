package com.eldero.platform.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats the list and article timestamps (milliseconds; a value small enough to be seconds is
 * taken as seconds).
 */
public class DateFormatter {
	private static final long MINUTE = 60 * 1000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

	/** Short form for lists: "刚刚", "N分钟前", "N小时前", else "MM-dd HH:mm". */
	public static String format(long time) {
		time = toMillis(time);
		long ago = System.currentTimeMillis() - time;
		// A time in the future (a skewed clock) or a day or more ago gets the date form.
		if (ago < 0 || ago >= DAY) {
			// Built per call because SimpleDateFormat is not thread-safe; it uses the device time
			// zone.
			return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
		} else if (ago < MINUTE) {
			return "刚刚";
		} else if (ago < HOUR) {
			// Whole minutes, rounded down: 119 seconds ago shows "1分钟前".
			return ago / MINUTE + "分钟前";
		}
		return ago / HOUR + "小时前";
	}

	/** Full form, "yyyy-MM-dd HH:mm". */
	public static String formatTime(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(toMillis(time)));
	}

	private static long toMillis(long time) {
		// Below 1e11 a value is taken as seconds: 1500000000 becomes 1500000000000 ms. Millisecond
		// values that small would fall before 1974.
		return time < 100000000000L ? time * 1000 : time;
	}
}
