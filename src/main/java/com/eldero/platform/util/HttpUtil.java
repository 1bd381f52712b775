package com.eldero.platform.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * HTTP GET and form POST, synchronous or asynchronous. Bodies are read as UTF-8; only HTTP 200
 * counts as success. Async results reach the RequestCallback on the main thread, the body under
 * "json_data".
 */
public class HttpUtil {

	/** Returns the body, or "" when the request fails. */
	public static String httpGet(String url) {
		try {
			// An empty body and a failure both return "".
			return request(url, null);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** Posts params as form fields and returns the body; throws when the request fails. */
	public static String httpPost(String url, Map<String, String> params) throws IOException {
		return request(url, params);
	}

	public static void httpGetAsync(String url, int requestCode, RequestCallback callback) {
		requestAsync(url, null, requestCode, callback);
	}

	public static void httpPostAsync(String url, Map<String, String> params, int requestCode,
			RequestCallback callback) {
		requestAsync(url, params, requestCode, callback);
	}

	private static void requestAsync(final String url, final Map<String, String> params,
			final int requestCode, final RequestCallback callback) {
		// A new thread per request; nothing limits how many run at once.
		new Thread() {
			public void run() {
				final Bundle data = new Bundle();
				boolean ok = false;
				try {
					// On failure data holds no "json_data".
					data.putString("json_data", request(url, params));
					ok = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				final boolean success = ok;
				// The callback runs on the main thread even when the request was started on
				// another thread.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						// A null callback still makes the request and drops the result.
						if (callback == null) {
							return;
						}
						if (success) {
							callback.onSuccess(data, requestCode);
						} else {
							callback.onFailure(data, requestCode);
						}
					}
				});
			}
		}.start();
	}

	private static String request(final String url, final Map<String, String> params) throws IOException {
		return offMainThread(new Callable<String>() {
			public String call() throws IOException {
				// open has already checked for HTTP 200, so only a successful body is read.
				HttpURLConnection conn = open(url, params);
				try {
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					FileDownloader.copy(conn.getInputStream(), body);
					// Read as UTF-8 whatever charset the server declares.
					return body.toString("UTF-8");
				} finally {
					conn.disconnect();
				}
			}
		});
	}

	/**
	 * Runs task here, or, when called on the main thread (where Android forbids network I/O), on a
	 * worker thread while the caller waits for it.
	 */
	static <T> T offMainThread(Callable<T> task) throws IOException {
		try {
			// Off the main thread the task runs on the caller's own thread.
			if (Looper.myLooper() != Looper.getMainLooper()) {
				return task.call();
			}
			FutureTask<T> future = new FutureTask<T>(task);
			new Thread(future).start();
			// The main thread waits here until the task ends.
			return future.get();
		} catch (IOException e) {
			throw e;
		} catch (ExecutionException e) {
			// Unwraps the worker's IOException so callers see the same exception as when the task
			// runs directly.
			throw e.getCause() instanceof IOException ? (IOException) e.getCause() : new IOException(e.getCause());
		} catch (Exception e) {
			// An interrupt or an unchecked exception also surfaces as IOException.
			throw new IOException(e);
		}
	}

	/** Opens url, as a form POST of params when they are given, and checks for HTTP 200. */
	static HttpURLConnection open(String url, Map<String, String> params) throws IOException {
		// escape turns spaces and non-ASCII text into percent codes before the URL is parsed.
		HttpURLConnection conn = (HttpURLConnection) new URL(escape(url)).openConnection();
		// 10 s to connect, then up to 30 s of silence per read.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		if (params != null) {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> field : params.entrySet()) {
				// Fields follow the map's iteration order; a null value is sent empty: {a="1",
				// b=null} gives "a=1&b=".
				form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(field.getValue() == null ? "" : field.getValue(), "UTF-8"));
			}
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// The body must be written before getResponseCode, which sends the request.
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
		}
		int status = conn.getResponseCode();
		if (status != HttpURLConnection.HTTP_OK) {
			// Disconnected here since callers get no connection to close when this throws.
			conn.disconnect();
			throw new IOException("HTTP " + status + " from " + url);
		}
		return conn;
	}

	/** Percent-encodes what may not stand in a URL as it is: spaces, controls, non-ASCII text. */
	private static String escape(String url) throws IOException {
		StringBuilder out = new StringBuilder();
		for (byte b : url.getBytes("UTF-8")) {
			int c = b & 0xff;
			// "%" itself is kept, so an address already percent-encoded is not encoded twice.
			if (c <= ' ' || c >= 0x7f || "\"<>\\^`{|}".indexOf(c) >= 0) {
				// One code per UTF-8 byte: a space gives "%20", "é" gives "%C3%A9".
				out.append(String.format("%%%02X", c));
			} else {
				out.append((char) c);
			}
		}
		return out.toString();
	}
}
