package com.tencent.tauth;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain stand-in for the QQ Connect SDK's request listener (not the real SDK): the answer of an
 * API request, or the failure that ended it.
 */
public interface IRequestListener {
	void onComplete(JSONObject response, Object state);

	void onIOException(IOException e, Object state);

	void onMalformedURLException(MalformedURLException e, Object state);

	void onJSONException(JSONException e, Object state);

	void onConnectTimeoutException(ConnectTimeoutException e, Object state);

	void onSocketTimeoutException(SocketTimeoutException e, Object state);

	void onNetworkUnavailableException(com.tencent.a.e e, Object state);

	void onHttpStatusException(com.tencent.a.c e, Object state);

	void onUnknowException(Exception e, Object state);
}
