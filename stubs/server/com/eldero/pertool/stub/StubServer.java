/*
 * Local replacement (a stand-in) for the app's HTTP server, made up for this project; it is not the
 * real server. It listens on 127.0.0.1 port 80 with the JDK's own HTTP server; the app's hostnames
 * reach it through the hosts file stubs/hosts (-Djdk.net.hosts.file=stubs/hosts). Every answer is
 * computed by StubState from the request and from state seeded from stubs/server/data.json.
 *
 * Use: StubServer server = StubServer.start(); ... server.stop();
 */
package com.eldero.pertool.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StubServer {

	/** The seed data, relative to the working directory (the project root under Maven). */
	public static final String DATA_FILE = "stubs/server/data.json";

	private static final String JSON = "application/json;charset=UTF-8";
	private static final String HTML = "text/html;charset=UTF-8";
	private static final Pattern SHARE = Pattern.compile("/(client|customize)/(\\d+)_[^/]*_[^/]*");
	private static final Pattern ARTICLE = Pattern.compile("/(html|orig)/(\\d+)\\.html");
	private static final int[] COLOURS = { 0x3f7fbf, 0xbf5f3f, 0x5f9f5f, 0xbf9f3f, 0x7f5fbf, 0x3f9f9f, 0x9f3f6f, 0x6f6f6f };
	private static final Map<String, byte[]> pngCache = new HashMap<String, byte[]>();

	private static StubServer current;

	private final StubState state;
	private final HttpServer server;
	private final ExecutorService pool;

	/** Starts a server with state seeded fresh from the data file; a server already running is stopped first. */
	public static synchronized StubServer start() throws IOException {
		if (current != null) {
			current.stop();
		}
		current = new StubServer(new StubState(new File(DATA_FILE)));
		return current;
	}

	private StubServer(StubState state) throws IOException {
		this.state = state;
		pool = Executors.newCachedThreadPool(new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "stub-server");
				t.setDaemon(true);
				return t;
			}
		});
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 50);
		server.setExecutor(pool);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		server.start();
	}

	/** Stops the server and releases the port. */
	public void stop() {
		server.stop(0);
		pool.shutdownNow();
		synchronized (StubServer.class) {
			if (current == this) {
				current = null;
			}
		}
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getRawPath();
			Map<String, String> q = params(exchange);
			String type = JSON;
			byte[] body = null;
			Matcher m;
			if ("/client/opr_user.jsp".equals(path)) {
				body = utf8(state.user(q));
			} else if ("/client/opr_channel.jsp".equals(path)) {
				body = utf8(state.channel(q));
			} else if ("/client/opr_res.jsp".equals(path)) {
				body = utf8(state.resource(q));
			} else if ("/client/opr_info.jsp".equals(path) && "offline".equals(StubState.arg(q, "flag"))) {
				body = state.offlineZip(StubState.arg(q, "resId"), "pichtml".equals(StubState.arg(q, "type")));
				type = "application/zip";
			} else if ("/client/opr_info.jsp".equals(path)) {
				body = utf8(state.info(q));
			} else if ("/newsapp_comment/interface/client/opr_comment.jsp".equals(path)) {
				body = utf8(state.comment(q));
			} else if ((m = ARTICLE.matcher(path)).matches()) {
				body = utf8("html".equals(m.group(1)) ? state.articleHtml(m.group(2)) : state.articlePage(m.group(2)));
				type = HTML;
			} else if ((m = SHARE.matcher(path)).matches()) {
				body = utf8(state.articlePage(m.group(2)));
				type = HTML;
			} else if (path.endsWith(".apk")) {
				body = state.updateFile();
				type = "application/vnd.android.package-archive";
			} else if (path.matches("(?i).*\\.(jpg|jpeg|png|gif)")) {
				body = png(path);
				type = "image/png";
			}
			if (body == null) {
				send(exchange, 404, utf8("not found"), "text/plain");
			} else {
				send(exchange, 200, body, type);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, utf8("server failure"), "text/plain");
		} finally {
			exchange.close();
		}
	}

	private static void send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		if ("HEAD".equals(exchange.getRequestMethod())) {
			exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
			exchange.sendResponseHeaders(code, -1);
			return;
		}
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		exchange.getResponseBody().write(body);
	}

	/**
	 * Request values from the raw query, from headers named json/sortKeys/sortIds, and from a form,
	 * multipart or plain JSON body. Values arrive unencoded as UTF-8 bytes: split on '&' and the
	 * first '='; percent escapes are decoded, '+' stays '+'.
	 */
	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		parse(exchange.getRequestURI().getRawQuery(), q);
		for (String name : new String[] { "json", "sortKeys", "sortIds" }) {
			String header = exchange.getRequestHeaders().getFirst(name);
			if (header != null && !q.containsKey(name)) {
				q.put(name, decode(header));
			}
		}
		byte[] body = readAll(exchange.getRequestBody());
		if (body.length == 0) {
			return q;
		}
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		contentType = contentType == null ? "" : contentType.toLowerCase();
		String text = new String(body, StandardCharsets.ISO_8859_1);
		if (contentType.startsWith("multipart/") && contentType.contains("boundary=")) {
			String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
			Pattern name = Pattern.compile("name=\"([^\"]*)\"");
			for (String part : text.split(Pattern.quote("--" + boundary))) {
				int start = part.indexOf("\r\n\r\n");
				Matcher m = name.matcher(start < 0 ? "" : part.substring(0, start));
				if (m.find()) {
					String value = part.substring(start + 4);
					value = value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value;
					q.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				}
			}
		} else if (contentType.contains("json") || text.trim().startsWith("{")) {
			q.put("json", new String(body, StandardCharsets.UTF_8));
		} else {
			parse(text, q);
		}
		return q;
	}

	private static void parse(String raw, Map<String, String> q) {
		if (raw == null) {
			return;
		}
		for (String pair : raw.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			q.put(decode(eq < 0 ? pair : pair.substring(0, eq)), decode(eq < 0 ? "" : pair.substring(eq + 1)));
		}
	}

	/** Turns raw request text (one char per byte) into a string: %XX escapes become bytes, the bytes are read as UTF-8. */
	private static String decode(String raw) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int i = 0; i < raw.length(); i++) {
			char c = raw.charAt(i);
			if (c == '%' && i + 2 < raw.length() && isHex(raw.charAt(i + 1)) && isHex(raw.charAt(i + 2))) {
				bytes.write(Integer.parseInt(raw.substring(i + 1, i + 3), 16));
				i += 2;
			} else if (c > 0xff) {
				byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
				bytes.write(b, 0, b.length);
			} else {
				bytes.write(c);
			}
		}
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}

	private static boolean isHex(char c) {
		return Character.digit(c, 16) >= 0;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static byte[] utf8(String s) throws UnsupportedEncodingException {
		return s == null ? null : s.getBytes("UTF-8");
	}

	/**
	 * A plain solid-colour PNG for an image path: full-screen size for splash and poster pictures,
	 * square for resource icons, a thumbnail otherwise; the colour follows from the path.
	 */
	static synchronized byte[] png(String path) throws IOException {
		int w = 240, h = 160;
		if (path.contains("/splash/") || path.contains("/poster/")) {
			w = 480;
			h = 800;
		} else if (path.contains("/res/")) {
			w = 96;
			h = 96;
		}
		int rgb = COLOURS[(path.hashCode() & 0x7fffffff) % COLOURS.length];
		String key = w + "x" + h + ":" + rgb;
		byte[] cached = pngCache.get(key);
		if (cached != null) {
			return cached;
		}
		byte[] row = new byte[1 + w * 3];
		for (int x = 0; x < w; x++) {
			row[1 + x * 3] = (byte) (rgb >> 16);
			row[2 + x * 3] = (byte) (rgb >> 8);
			row[3 + x * 3] = (byte) rgb;
		}
		ByteArrayOutputStream pixels = new ByteArrayOutputStream();
		DeflaterOutputStream deflate = new DeflaterOutputStream(pixels);
		for (int y = 0; y < h; y++) {
			deflate.write(row);
		}
		deflate.close();
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		DataOutputStream ihdr = new DataOutputStream(header);
		ihdr.writeInt(w);
		ihdr.writeInt(h);
		ihdr.write(new byte[] { 8, 2, 0, 0, 0 });
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 137, 80, 78, 71, 13, 10, 26, 10 });
		chunk(out, "IHDR", header.toByteArray());
		chunk(out, "IDAT", pixels.toByteArray());
		chunk(out, "IEND", new byte[0]);
		pngCache.put(key, out.toByteArray());
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream o = new DataOutputStream(out);
		byte[] name = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(data);
		o.writeInt(data.length);
		o.write(name);
		o.write(data);
		o.writeInt((int) crc.getValue());
	}
}
