/*
 * Double-tapping Content's page toggles its bottom toolbar together with the window's full-screen
 * flag: hiding the toolbar goes full screen, and showing it leaves full screen.
 */
package com.eldero.pertool.android.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {

    final Content activity;

    DoubleTapListener(Content contentActivity) {
        this.activity = contentActivity;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (activity.bottomLayout.isShown()) {
            // 隐藏工具条
            activity.bottomLayout.setVisibility(View.GONE);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        } else {
            activity.bottomLayout.setVisibility(View.VISIBLE);
            // With FLAG_FULLSCREEN as the mask, FLAG_FORCE_NOT_FULLSCREEN lies outside it, so this
            // call only clears FLAG_FULLSCREEN.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Returning false reports the double tap as not consumed.
        return false;
    }

}
