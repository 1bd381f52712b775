package com.tencent.tauth;

import org.json.JSONObject;

/**
 * Plain stand-in for the QQ Connect SDK's UI listener (not the real SDK): the QQ sign-in answer.
 */
public interface IUiListener {
	void onComplete(JSONObject values);

	void onError(UiError error);

	void onCancel();
}
