/*
 * Shows the result of a WeChat share: onCreate builds the WeChat API client with the configured
 * app id and passes the launching intent to it, with this activity as the handler for the request
 * or response it carries. onResp turns the response code into a short message, shows it as a toast
 * and closes the activity.
 */
package com.eldero.pertool.android.activity.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.eldero.pertool.util.AppConfig;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/*
 * 分享回调监听
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	public void onReq(BaseReq req) {
		// 无需处理
	}

	@Override
	public void onResp(BaseResp resp) {
		String result = "";
		// Code 0 is success and -2 is a cancel; -4 and every other code get the same failure text.
		switch (resp.errCode) {
		case 0:
			result = "分享成功";
			break;
		case -2:
			result = "取消了分享";
			break;
		case -4:
			result = "分享失败";
			break;
		default:
			result = "分享失败";
			break;
		}
		Toast.makeText(WXEntryActivity.this, result, Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(WXEntryActivity.this,
				AppConfig.wechatAppId, false);
		api.handleIntent(getIntent(), this);
	}
}
