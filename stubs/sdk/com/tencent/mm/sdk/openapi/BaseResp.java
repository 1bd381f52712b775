package com.tencent.mm.sdk.openapi;

/**
 * Plain stand-in for the WeChat SDK's response (not the real SDK): 0 is success, -2 cancelled,
 * -4 denied.
 */
public class BaseResp {
	public int errCode;
}
