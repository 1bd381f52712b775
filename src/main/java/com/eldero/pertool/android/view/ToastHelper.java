package com.eldero.pertool.android.view;

import android.content.Context;
import android.widget.Toast;

/**
 * Holds at most one toast: a new tip replaces the one still showing, and the screen cancels the
 * last tip before it closes so the tip does not outlive it.
 */
public class ToastHelper {

	private Toast toast;

	public void show(String msg, Context context) {
		// Cancelling first keeps a single toast on screen, so a rapid series shows only the last
		// tip.
		cancel();
		toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.show();
	}

	public void showMessage(String msg, Context context) {
		show(msg, context);
	}

	public void cancel() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}

	public void close() {
		cancel();
	}
}
