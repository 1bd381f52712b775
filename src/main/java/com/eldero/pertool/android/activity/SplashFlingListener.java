/*
 * Gesture listener for the splash screen. A right-to-left fling that is long and fast enough
 * leaves the splash the same way a tap does: it clears running and opens Bind or home.
 */
package com.eldero.pertool.android.activity;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

class SplashFlingListener extends GestureDetector.SimpleOnGestureListener {
	final Splash splashActivity;

	SplashFlingListener(Splash splashActivity) {
		this.splashActivity = splashActivity;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// For example, a fling from x 400 to x 100 gives 300, which must exceed minFlingDistance.
		// Because of the sign, only leftward swipes count, and the horizontal speed must also
		// exceed minFlingVelocity.
		if (e1.getX() - e2.getX() > Splash.minFlingDistance && Math.abs(velocityX) > Splash.minFlingVelocity) {
			final Intent intent = new Intent();

			this.splashActivity.running = false;
			// Bind opens unless this is not the first launch and a user is logged in, in which case
			// home opens.
			if (!this.splashActivity.firstLaunch) {
				if (!PertoolApp.loggedIn) {
					intent.setClass(this.splashActivity, Bind.class);
				} else {
					intent.setClass(this.splashActivity, HomeTestNoGridView.class);
				}
			} else if (this.splashActivity.firstLaunch) {
				intent.setClass(this.splashActivity, Bind.class);
			}

			this.splashActivity.startActivity(intent);
			this.splashActivity.finish();

		}
		// Returns false even after navigating, so the fling is not reported as consumed.
		return false;
	}

}
