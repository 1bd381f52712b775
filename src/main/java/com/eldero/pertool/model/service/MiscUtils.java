/*
 * Small static helpers. Fullwidth text is turned into halfwidth. Splash images are deleted,
 * requested from the server with the stored "num" value, or listed from AppConfig.splashDir.
 */
package com.eldero.pertool.model.service;

import android.content.SharedPreferences;

import com.eldero.pertool.util.AppConfig;
import com.eldero.pertool.util.request.UrlBuilder;
import com.eldero.platform.util.HttpUtil;
import com.eldero.platform.util.RequestCallback;

import java.io.File;

public class MiscUtils {

	/**
	 * <p>
	 * 方法描述: 全角转半角
	 * </p>
	 * 
	 * 
	 * @param source
	 *            待转换字符串
	 * @return 字符串
	 */

	public static String toHalfWidth(String source) {
		String result = "";
		if (source != null) {
			if (!source.equals("")) {
				char[] charArray = source.toCharArray();
				for (int i = 0; i < charArray.length; i++) {
					// 12288 is the ideographic space and becomes a plain space. Codes 65281 to
					// 65374 shift down by 65248, so 65281 (fullwidth '!') becomes 33 ('!'). Null
					// or empty input returns "".
					if (charArray[i] == 12288) {
						charArray[i] = (char) 32;
					} else if (charArray[i] > 65280 && charArray[i] < 65375) {
						charArray[i] = (char) (charArray[i] - 65248);
					}
				}
				result = new String(charArray);
			}
		}
		return result;
	}

	public static void deleteSplashImages(int start) {
		// Deletes four files from start onward, so start 2 removes splash2.jpg through
		// splash5.jpg, skipping any that are missing.
		for (int i = 0; i < 4; i++, start++) {
			File fileAd = new File(AppConfig.splashDir, "splash" + start
					+ ".jpg");
			if (fileAd.exists()) {
				fileAd.delete();
			}
		}
	}

	public static void fetchSplashAd(RequestCallback callback,
			SharedPreferences spfs) {
		int num = spfs.getInt("num", 0);
		String url = UrlBuilder.getInstance().splashUrl(String.valueOf(num));
		HttpUtil.httpGetAsync(url, 1, callback);
	}

	public static String[] listSplashImages() {
		File file = new File(AppConfig.splashDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		String[] ss = file.list();
		// Fewer than three entries returns null. Otherwise the first three names are taken in
		// File.list order, which is not sorted, and a name not ending in .jpg leaves its slot
		// null.
		if (ss == null || ss.length <= 2)
			return null;

		String[] temp = new String[3];

		for (int i = 0; i < 3; i++) {
			if (ss[i].endsWith(".jpg")) {
				temp[i] = AppConfig.splashDir + "/" + ss[i];
			}
		}
		return temp;
	}
}
