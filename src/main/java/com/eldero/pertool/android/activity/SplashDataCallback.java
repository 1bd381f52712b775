/*
 * Handles the splash ad list response. It parses the entries with InfoNumParser and saves each
 * entry's name in pertoolPrefs. It then downloads each image into the splash directory under a
 * rising number, records the paths in adUrls and the counters in homePrefs, and posts 123 so the
 * splash turns ads on. Finally it deletes old images. A response marked "outime", an empty list or
 * a parse error each return early, and no message is sent.
 */
package com.eldero.pertool.android.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;

import com.eldero.pertool.model.entity.CredentialEntity;
import com.eldero.pertool.model.login.InfoNumParser;
import com.eldero.pertool.util.AppConfig;
import com.eldero.pertool.util.StringUtils;
import com.eldero.platform.util.FileDownloader;
import com.eldero.platform.util.RequestCallback;

import java.util.ArrayList;

import org.json.JSONException;

class SplashDataCallback implements RequestCallback {

	final Splash splashActivity;

	private ArrayList<String> imageUrls;

	SplashDataCallback(Splash splashActivity) {
		this.splashActivity = splashActivity;
	}

	@Override
	public void onSuccess(Bundle data, int requestCode) {
		ArrayList<String> urls = new ArrayList<String>();

		final String	res	= StringUtils.trimValidOrOutime(data.getString("json_data"));
		
		if ("outime".equals(res))
			return;
		
		try {

			final ArrayList<CredentialEntity>	infoNums	= InfoNumParser.parseInfoNumList(res);

			for (int i = 0; i < infoNums.size(); i++) {
				urls.add(infoNums.get(i).getImageUrl());
			}

			for (int i = 0; i < infoNums.size(); i++) {
				final String	name	= infoNums.get(i).getName();
				final SharedPreferences.Editor	editor	= this.splashActivity.pertoolPrefs.edit();
				// Each name is keyed by its list position, e.g. the third entry is stored as
				// "name2"; SplashImageRunnable later reads these keys using the file number modulo
				// 3.
				editor.putString("name" + i, name);
				editor.commit();
			}
			
			if(infoNums.size() == 0) {
				return;
			} else {
				this.imageUrls	= urls;
			}
		} catch (final JSONException e) {
			e.printStackTrace();
			// An unreadable list is dropped like an empty one, so no ad message is sent.
			return;
		}
		if (this.splashActivity.adUrls == null) {
			// adUrls holds three paths, matching the three slides SplashImageRunnable cycles
			// through.
			this.splashActivity.adUrls = new String[3];
		}
		// Downloads are numbered from imageNumber onward, e.g. with imageNumber 4 the files are
		// splash4.jpg, splash5.jpg and so on.
		this.splashActivity.splashIndex = this.splashActivity.imageNumber;
		try {
			for (int i = 0; i < this.imageUrls.size(); i++) {
				FileDownloader.download(this.imageUrls.get(i), AppConfig.splashDir, "splash" + this.splashActivity.imageNumber + ".jpg");

				this.splashActivity.adUrls[i] = AppConfig.splashDir + "/splash" + this.splashActivity.imageNumber + ".jpg";
				if (i < this.imageUrls.size()) {
					this.splashActivity.imageNumber++;
				}
			}

			// Both counters are written only after every download succeeds; if one throws, the
			// catch skips them, yet the 123 message below is still sent.
			this.splashActivity.homePrefs.edit().putInt("num", Splash.splashNum).commit();
			this.splashActivity.homePrefs.edit().putInt("count", this.splashActivity.imageNumber).commit();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		final Message msg = new Message();
		msg.what = 123;
		this.splashActivity.handler.sendMessage(msg);
		this.splashActivity.deleteOldImages();
	}

	/**
	 * A failed request sends no message, so hasAds is left unchanged and the timeout still
	 * applies.
	 */
	@Override
	public void onFailure(Bundle data, int requestCode) {
	}
}
