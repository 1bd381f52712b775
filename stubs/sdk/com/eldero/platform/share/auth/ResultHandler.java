package com.eldero.platform.share.auth;

import android.content.Intent;

/**
 * Plain stand-in for the sign-in SDKs' activity-result handlers (not the real SDKs). The stand-ins
 * sign in without opening a screen, so no handler is ever pending and the getters and
 * QzoneAuthState.handler give null.
 */
public interface ResultHandler {
	void onActivityResult(int requestCode, int resultCode, Intent data);

	void authorizeCallback(int requestCode, int resultCode, Intent data);
}
