package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/**
 * Plain stand-in for the WeChat SDK's API (not the real SDK); made by WXAPIFactory.
 */
public interface IWXAPI {
	/** Hands WeChat's answer carried by the intent to the handler; false when there is none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

	/** Sends a request to WeChat, which answers through the app's wxapi.WXEntryActivity. */
	boolean sendReq(BaseReq req);
}
