package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

/**
 * Plain stand-in for the WeChat SDK's factory (not the real SDK and not WeChat itself). Its
 * "WeChat" takes a request, logs it and answers at once the way WeChat does: it starts the app's
 * &lt;package&gt;.wxapi.WXEntryActivity with the int extra "errCode" (0 when an app id is
 * registered, -4 denied when it is empty). handleIntent reads that extra back.
 */
public class WXAPIFactory {
	public static final String EXTRA_ERR_CODE = "errCode";

	/**
	 * checkSignature is ignored here; the real SDK uses it to check WeChat's app signature.
	 */
	public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
					return false;
				}
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
				handler.onResp(resp);
				return true;
			}

			public boolean sendReq(BaseReq req) {
				Log.i("WXAPI", "sendReq " + appId + " " + req.message);
				Intent answer = new Intent().setClassName(context,
						context.getPackageName() + ".wxapi.WXEntryActivity");
				answer.putExtra(EXTRA_ERR_CODE, TextUtils.isEmpty(appId) ? -4 : 0);
				context.startActivity(answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				return true;
			}
		};
	}
}
