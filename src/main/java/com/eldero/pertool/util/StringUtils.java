/*
 * String helpers for image addresses and text. They pick the first entry of a comma list, rewrite
 * file names under the site's html path into phone and small-image variants, and build an article
 * image path. They also measure display width and turn empty or failed server replies into
 * "outime".
 */
package com.eldero.pertool.util;

import java.io.UnsupportedEncodingException;

public class StringUtils {
	public String firstCommaPart(String string) {
		// Null or empty gives ""; otherwise "a,b" gives "a", and a string without a comma is
		// returned whole.
		if (string == null || string.equals("")) {
			return "";
		}
		if (string.contains(",")) {
			string = (string.split(","))[0];
		}
		return string;
	}

	/**
	 * Removes the six characters that follow the last '/' (such as a leading
	 * "iphone" on the file name) for addresses under the site's html path.
	 */
	public static String stripSegmentUrl(String origin) {
		StringBuffer buffer = new StringBuffer(origin);
		if (origin.startsWith("http://g.newsportal.example/html/")) {
			int first = buffer.lastIndexOf("/");
			// ".../html/x/iphoneb.jpg" becomes ".../html/x/b.jpg".
			return buffer.replace(first, first + 7, "/").toString();
		} else {
			return origin;
		}
	}

	public static String toIphonePath(String url) {
		StringBuffer buffer = new StringBuffer(url);
		if (url.startsWith("http://g.newsportal.example/html/")) {
			int first = buffer.lastIndexOf("/");
			// Swapping the last '/' for "/iphone" prefixes the file name, so ".../html/x/b.jpg"
			// becomes ".../html/x/iphoneb.jpg".
			return buffer.replace(first, first + 1, "/iphone").toString();
		} else {
			return url;
		}

	}

	public static String toSmallImageUrl(String url) {
		StringBuffer buffer = new StringBuffer(url);
		if (url.startsWith("http://g.newsportal.example/html/")) {
			int first = buffer.lastIndexOf("/");
			// As in toIphonePath but with "s", so ".../html/x/b.jpg" becomes ".../html/x/sb.jpg".
			return buffer.replace(first, first + 1, "/s").toString();
		} else {
			return url;
		}
	}

	public static String toMiphoneUrl(String url) {
		if (url.startsWith("http://g.newsportal.example/html/")) {
			// String.replace changes every "/iphone", which turns the output of toIphonePath into
			// its miphone form.
			return url.replace("/iphone", "/miphone");
		} else {
			return url;
		}
	}

	public String buildImagePath(String imageList, String catid, String articleid) {
		String imagePath = "";
		if (imageList != null && !imageList.equals("")) {
			String[] temp = imageList.split(",");
			// With catid "3" and articleid "12", the path is articleDir/res3/info12/ followed by
			// the md5 of the first list entry and ".jpg".
			imagePath = AppConfig.articleDir + "/res" + catid + "/info" + articleid
					+ "/" + FileCacheUtil.md5(temp[0]) + ".jpg";
		}
		return imagePath;
	}

	private static boolean isUpperCaseLetter(char c) {
		// Only ASCII A to Z match; other letters fall through to the GBK test.
		return String.valueOf(c).matches("[A-Z]");
	}

	private static boolean isDoubleByte(char c)
			throws UnsupportedEncodingException {
		return String.valueOf(c).getBytes("GBK").length > 1;
	}

	// upper-case letters and GBK double-byte characters count as two
	public static int displayLength(CharSequence text)
			throws UnsupportedEncodingException {
		if (text == null || text.length() <= 0) {
			return 0;
		}
		final int textlen = text.length();
		char charat;

		int len = 0;
		// For example, "Ab中" gives 2 + 1 + 2 = 5.
		for (int i = 0; i < textlen; i++) {
			charat = text.charAt(i);
			if (isUpperCaseLetter(charat)) {
				len += 2;
			} else if (isDoubleByte(charat)) {
				len += 2;
			} else {
				len += 1;
			}
		}
		return len;
	}

	public static String trimValidOrOutime(String s) {
		// Whitespace-only input counts as empty here, and a reply containing "errorCode" is
		// rejected.
		return (s == null || s.contains("errorCode") || "".equals(s.trim())) ? "outime" : s.trim();
	}

	public static String trimOrOutime(String s) {
		// Only null or exactly "" become "outime"; a string of spaces trims to "".
		return (s == null || "".equals(s)) ? "outime" : s.trim();
	}
}
