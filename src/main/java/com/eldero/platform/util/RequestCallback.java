package com.eldero.platform.util;

import android.os.Bundle;

/**
 * Result of an HttpUtil async request, delivered on the main thread. requestCode is the caller's
 * own code, passed through unchanged; on success the body is under "json_data".
 */
public interface RequestCallback {
	public void onSuccess(Bundle data, int requestCode);

	/**
	 * data is empty here: no "json_data" and no error detail.
	 */
	public void onFailure(Bundle data, int requestCode);
}
