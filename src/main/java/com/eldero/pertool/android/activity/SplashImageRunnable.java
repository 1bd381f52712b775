/*
 * Performs one step of the splash slideshow and reposts itself through the splash handler every
 * six seconds. Each run shows slide slideIndex, taken from adUrls when hasAds is set and from the
 * built-in imageIds otherwise. It starts the scale animation and, for ads, shows the stored title.
 * It then advances slideIndex modulo 3.
 */
package com.eldero.pertool.android.activity;

import android.net.Uri;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.eldero.pertool.model.service.MiscUtils;

class SplashImageRunnable implements Runnable {

	private final int[]			imageIds;
	final Splash				splashActivity;

	SplashImageRunnable(Splash splashActivity, final int[] imageIds) {
		this.splashActivity = splashActivity;
		this.imageIds = imageIds;
	}

	public void run() {
		// Fewer than three ad images: the slideshow starts over at the first one.
		if (this.splashActivity.hasAds && this.splashActivity.adUrls[this.splashActivity.slideIndex] == null) {
			this.splashActivity.slideIndex = 0;
		}
		if (this.splashActivity.hasAds) {
			this.splashActivity.bgImage.setImageURI(Uri.parse(this.splashActivity.adUrls[this.splashActivity.slideIndex]));
		} else {
			// Without ads slideIndex runs through 0, 1 and 2, so imageIds needs at least three
			// entries.
			this.splashActivity.bgImage.setImageResource(this.imageIds[this.splashActivity.slideIndex]);
		}

		final Animation scale = AnimationUtils.loadAnimation(this.splashActivity, R.anim.splash_scale);
		this.splashActivity.bgImage.setAnimation(scale);

		if (this.splashActivity.hasAds) {
			// The digits between the last "splash" and ".jpg" are the file number; lastIndexOf
			// skips any earlier "splash" in the directory path. For example, splash7.jpg gives 7,
			// and 7 % 3 = 1 selects the title saved as "name1".
			final String fileNumber = this.splashActivity.adUrls[this.splashActivity.slideIndex].substring(this.splashActivity.adUrls[this.splashActivity.slideIndex].lastIndexOf("splash") + 6, this.splashActivity.adUrls[this.splashActivity.slideIndex].indexOf(".jpg"));
			final String	name	= this.splashActivity.pertoolPrefs.getString("name" + Integer.parseInt(fileNumber) % 3, "");
			this.splashActivity.titleText.setText(MiscUtils.toHalfWidth(name));
		}

		// Loops over at most three slides; an empty adUrls slot sends it back to the first.
		this.splashActivity.slideIndex = (this.splashActivity.slideIndex + 1) % 3; // 循环播放，张数写死
		this.splashActivity.handler.postDelayed(this.splashActivity.slideRunnable, 6 * 1000);
	}
}
