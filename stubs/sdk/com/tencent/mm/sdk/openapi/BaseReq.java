package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

/**
 * Plain stand-in for the WeChat SDK's request (not the real SDK): what the app sends to WeChat.
 */
public class BaseReq {
	/** The message handed to WeChat (the share bundle). */
	public Bundle message;
}
