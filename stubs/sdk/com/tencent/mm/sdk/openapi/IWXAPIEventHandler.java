package com.tencent.mm.sdk.openapi;

/**
 * Plain stand-in for the WeChat SDK's event handler (not the real SDK): a request from WeChat, or
 * WeChat's answer to a request of the app.
 */
public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
