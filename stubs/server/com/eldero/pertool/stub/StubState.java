/*
 * Local replacement (a stand-in) for the app's HTTP server, made up for this project; it is not the
 * real server. This class keeps the server's state in memory, seeded from stubs/server/data.json,
 * and computes every answer from that state and the request. Writes change the state.
 */
package com.eldero.pertool.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class StubState {

	// Shapes of the data file; Gson fills them by field name.
	static class Urls {
		String pic, html, orig, splash;
	}

	static class Group {
		String id, sortId, name, parent, order, key;
	}

	static class Child {
		String id, name, info, order;
		int type;
	}

	static class Res {
		String id, name, type, group, order, info, key;
		String rackUnder = "0";
		int orderType = 1;
		int delFlag = 0;
		List<Child> children;
	}

	static class Article {
		String id, res, title, from, summary, time, body, shop, price, standard, originalPrice, period;
		String top = "0", ctype = "1", speid = "0";
		int pics;
	}

	static class User {
		String id, mail, name, password;
		Map<String, String> links = new HashMap<String, String>();
		List<String> subs = new ArrayList<String>();
		List<String> favs = new ArrayList<String>();
	}

	static class Seed {
		String info, user, name, lbs, text, time;
	}

	static class Splash {
		int num;
		List<Map<String, String>> items;
	}

	static class Version {
		int code;
		String name, message;
	}

	static class Data {
		Urls urls;
		String groupsKey;
		List<Group> groups;
		List<Res> resources;
		List<String> defaultSubs;
		List<User> users;
		List<Article> articles;
		List<Seed> comments;
		Splash splash;
		Version version;
	}

	private static final String DESKTOP = "0001";

	private final Data d;
	private final Map<String, Res> res = new LinkedHashMap<String, Res>();
	private final Map<String, Child> children = new HashMap<String, Child>();
	private final Map<String, Article> articles = new LinkedHashMap<String, Article>();
	private final List<JsonObject> comments = new ArrayList<JsonObject>();
	private long lastCommentTime;

	StubState(File dataFile) throws IOException {
		Reader in = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8);
		try {
			d = new Gson().fromJson(in, Data.class);
		} finally {
			in.close();
		}
		for (Res r : d.resources) {
			res.put(r.id, r);
			if (r.children != null) {
				for (Child c : r.children) {
					children.put(c.id, c);
				}
			}
		}
		for (Article a : d.articles) {
			articles.put(a.id, a);
		}
		for (Seed s : d.comments) {
			Article a = articles.get(s.info);
			comments.add(obj("infoId", s.info, "resId", a == null ? "" : a.res, "userId", s.user, "vc_userName", b64(s.name),
					"createTime", s.time, "LBS", b64(s.lbs), "content", b64(s.text)));
			lastCommentTime = Math.max(lastCommentTime, Long.parseLong(s.time));
		}
	}

	// ---------------------------------------------------------------- opr_user.jsp

	synchronized String user(Map<String, String> q) {
		String flag = arg(q, "flag");
		if ("login".equals(flag)) {
			User u = userByLogin(arg(q, "loginId"));
			if (u == null || !u.password.equals(arg(q, "passWord"))) {
				return obj("result", "error").toString();
			}
			return obj("userId", u.id, "userName", u.name, "userMail", u.mail, "passWord", u.password).toString();
		}
		if ("register".equals(flag)) {
			String mail = arg(q, "loginId"), password = arg(q, "passWord");
			if (mail.indexOf('@') < 1 || password.length() == 0) {
				return obj("errorCode", 1).toString();
			}
			if (userByLogin(mail) != null) {
				return obj("errorCode", 2).toString();
			}
			User u = addUser(mail, password);
			return obj("userId", u.id, "userName", u.name, "userEmail", u.mail, "password", u.password).toString();
		}
		String type = arg(q, "connectType"), account = arg(q, "connectUser");
		if ("connect".equals(flag)) {
			User u = userByLink(type, account);
			if (u == null) {
				return obj("result", "nouser").toString();
			}
			return obj("userId", u.id, "userMail", u.mail, "passWord", u.password).toString();
		}
		if ("connectregister".equals(flag)) {
			if (type.length() == 0 || account.length() == 0) {
				return obj("result", "fail").toString();
			}
			User u = userByLink(type, account);
			String marker = "2";
			if (u == null) {
				String mail = arg(q, "loginId");
				u = userByLogin(mail);
				if (u != null && u.links.containsKey(type)) {
					return obj("result", "bound").toString();
				}
				if (u == null) {
					if (mail.indexOf('@') < 1) {
						return obj("result", "fail").toString();
					}
					u = addUser(mail, arg(q, "passWord"));
					marker = "3";
				}
				u.links.put(type, account);
			}
			return obj("userId", u.id, "userMail", u.mail, "marker", marker).toString();
		}
		if ("layout".equals(flag) || "resetlayout".equals(flag)) {
			String json = arg(q, "json");
			if (json.length() == 0) {
				// the client had no local desktop: nothing to store
				return obj("result", "success").toString();
			}
			JsonObject j;
			List<String> ids;
			try {
				j = JsonParser.parseString(json).getAsJsonObject();
				ids = layoutIds(j);
			} catch (RuntimeException e) {
				return obj("result", "fail").toString();
			}
			User u = userById(str(j, "userId"));
			if (u == null) {
				return obj("result", "fail").toString();
			}
			if ("layout".equals(flag)) {
				u.subs = ids;
			} else {
				List<String> order = new ArrayList<String>();
				for (String id : str(j, "resourceIds").split(",")) {
					if (u.subs.contains(id.trim()) && !order.contains(id.trim())) {
						order.add(id.trim());
					}
				}
				for (String id : u.subs) {
					if (!order.contains(id)) {
						order.add(id);
					}
				}
				u.subs = order;
			}
			return obj("result", "success").toString();
		}
		return obj("result", "fail").toString();
	}

	// ---------------------------------------------------------------- opr_channel.jsp

	synchronized String channel(Map<String, String> q) {
		String flag = arg(q, "flag");
		if ("checkVersions".equals(flag)) {
			int client = toInt(arg(q, "versions"), 0);
			return obj("versions", client < d.version.code ? d.version.message : "").toString();
		}
		if (!"readMode".equals(flag)) {
			return obj("result", "fail").toString();
		}
		String resId = arg(q, "resIds");
		if (resId.length() > 0) {
			Res r = res.get(resId);
			if (r == null) {
				return obj("result", "fail").toString();
			}
			return obj("resourceId", r.id, "resourcePic", resPic(r.id), "resourceInfo", resInfo(r)).toString();
		}
		List<String> ids = d.defaultSubs;
		if (q.containsKey("userId")) {
			User u = userById(arg(q, "userId"));
			if (u != null) {
				ids = u.subs;
			}
		} else if (arg(q, "json").length() > 0) {
			// a logged-out client sends its local desktop: answer it with the current data
			try {
				ids = layoutIds(JsonParser.parseString(arg(q, "json")).getAsJsonObject());
			} catch (RuntimeException e) {
				ids = d.defaultSubs;
			}
		}
		JsonArray list = new JsonArray();
		for (String id : ids) {
			Res r = res.get(id);
			if (r != null) {
				list.add(obj("resourceId", r.id, "resourceName", r.name, "resourceInfo", resInfo(r), "orderId",
						String.valueOf(list.size() + 1), "resourceType", r.type, "resourcePic", resPic(r.id), "i_rackUnder",
						r.rackUnder));
			}
		}
		JsonArray channels = new JsonArray();
		// an empty resourceList would break the client's parser, so no channel is sent then
		if (list.size() > 0) {
			channels.add(obj("channelId", DESKTOP, "channelName", "我的桌面", "channelInfo", "", "channelPic", "", "orderId", "1",
					"resourceList", list));
		}
		return obj("channel", channels).toString();
	}

	// ---------------------------------------------------------------- opr_res.jsp

	synchronized String resource(Map<String, String> q) {
		String flag = arg(q, "flag");
		if ("front_group".equals(flag)) {
			String root = arg(q, "server").length() > 0 ? arg(q, "server") : "1";
			JsonArray list = new JsonArray();
			for (Group g : d.groups) {
				list.add(obj("i_id", g.id, "sortId", g.sortId, "sortName", g.name, "parentId",
						g.parent.length() == 0 ? root : g.parent, "sortPic", "", "orderId", g.order, "sortKey", g.key));
			}
			return obj("key", d.groupsKey, "sortList", list).toString();
		}
		if ("front_resource".equals(flag)) {
			String[] ids = arg(q, "sortIds").split(",");
			String[] keys = arg(q, "sortKeys").split(",");
			JsonArray change = new JsonArray();
			for (int i = 0; i < ids.length; i++) {
				Group g = groupBySortId(ids[i].trim());
				if (g == null || (i < keys.length && g.key.equals(keys[i].trim()))) {
					continue;
				}
				JsonArray list = new JsonArray();
				for (Res r : res.values()) {
					if (r.group.equals(g.sortId)) {
						list.add(obj("resourceId", r.id, "resourceName", r.name, "resFirstInfo", resInfo(r), "resourcePic",
								resPic(r.id), "resParentId", g.sortId, "orderId", r.order, "resourceType", r.type, "isHasChild",
								Boolean.FALSE));
					}
				}
				change.add(obj("key", g.key, "sortId", g.sortId, "resList", list));
			}
			return obj("change", change).toString();
		}
		Res r = res.get(arg(q, "resId"));
		if ("resource".equals(flag)) {
			JsonArray list = new JsonArray();
			if (r == null || r.children == null) {
				return obj("key", "0", "resList", list).toString();
			}
			for (Child c : r.children) {
				list.add(obj("resourceId", c.id, "resourceName", c.name, "resourceInfo", c.info, "resourcePic", resPic(c.id),
						"resParentId", r.id, "orderId", c.order, "resourceType", c.type));
			}
			return obj("key", r.key, "resList", list).toString();
		}
		if ("getResource".equals(flag)) {
			return r == null ? "{}" : obj("resName", r.name, "resType", r.type).toString();
		}
		User u = userById(arg(q, "userId"));
		if ("add".equals(flag) || "del".equals(flag)) {
			if (u == null || r == null) {
				return obj("result", "error").toString();
			}
			if ("del".equals(flag)) {
				u.subs.remove(r.id);
				return obj("result", "success").toString();
			}
			if (!u.subs.contains(r.id)) {
				u.subs.add(r.id);
			}
			return obj("result", "success", "resourceId", r.id, "resourcePic", resPic(r.id), "resourceInfo", resInfo(r))
					.toString();
		}
		if ("collect".equals(flag)) {
			List<Article> favs = new ArrayList<Article>();
			if (u != null) {
				for (String id : u.favs) {
					favs.add(articles.get(id));
				}
			}
			boolean[] more = new boolean[1];
			JsonArray list = new JsonArray();
			for (Article a : page(favs, q, more)) {
				list.add(obj("i_infoid", a.id, "i_resid", a.res, "infoId", a.id, "infoStatus", "1", "infoTime", a.time,
						"infoTitle", a.title, "infoTitleUrl", d.urls.orig + a.id + ".html", "infoSubtext", a.summary, "vc_img",
						join(pics(a)), "contentUrl", d.urls.html + a.id + ".html", "vc_resource", a.from));
			}
			return obj("infoList", list).toString();
		}
		return obj("result", "fail").toString();
	}

	// ---------------------------------------------------------------- opr_info.jsp

	synchronized String info(Map<String, String> q) {
		String flag = arg(q, "flag");
		if (flag.length() == 0 || "discountinfo".equals(flag)) {
			String resId = arg(q, "resIds");
			boolean[] more = new boolean[1];
			boolean content = "true".equals(arg(q, "havedesc"));
			JsonArray list = new JsonArray();
			for (Article a : page(articlesOf(resId), q, more)) {
				list.add(item(a, flag.length() > 0, content));
			}
			Res r = res.get(resId);
			return obj("next", more[0], "i_flag", r == null ? 0 : r.delFlag, "i_ordertype", r == null ? 1 : r.orderType,
					"infoList", list).toString();
		}
		if ("detailnotice".equals(flag)) {
			Article a = articles.get(arg(q, "infoId"));
			if (a == null) {
				return obj("result", "fail").toString();
			}
			return obj("infoId", a.id, "resourceId", a.res, "infoTitle", a.title, "infoFrom", a.from, "infoContentUrl",
					d.urls.html + a.id + ".html", "infoTime", a.time, "infoSubtext", a.summary, "infoTitleUrl",
					d.urls.orig + a.id + ".html").toString();
		}
		if ("splash".equals(flag)) {
			JsonArray list = new JsonArray();
			for (Map<String, String> s : d.splash.items) {
				list.add(obj("infoId", s.get("id"), "infoname", s.get("name"), "infosimg", d.urls.splash + s.get("id") + ".jpg"));
			}
			return obj("num", d.splash.num, "infoList", list).toString();
		}
		User u = userById(arg(q, "userId"));
		if ("addCollectInfo".equals(flag)) {
			if (u == null) {
				return obj("result", "error").toString();
			}
			for (String id : arg(q, "infoId").split(",")) {
				if (articles.containsKey(id.trim()) && !u.favs.contains(id.trim())) {
					u.favs.add(id.trim());
				}
			}
			return obj("result", "success").toString();
		}
		if ("delCollectInfo".equals(flag)) {
			if (u == null) {
				return obj("operation", "fail").toString();
			}
			u.favs.remove(arg(q, "infoId"));
			return obj("operation", "success").toString();
		}
		if ("getcollect".equals(flag)) {
			JsonArray list = new JsonArray();
			if (u != null) {
				for (String id : u.favs) {
					list.add(obj("infoId", id));
				}
			}
			return obj("list", list).toString();
		}
		return obj("result", "fail").toString();
	}

	// ---------------------------------------------------------------- opr_comment.jsp

	synchronized String comment(Map<String, String> q) {
		String flag = arg(q, "flag"), infoId = arg(q, "infoId");
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject c : comments) {
			if (c.get("infoId").getAsString().equals(infoId)) {
				list.add(c);
			}
		}
		if ("getCommentNum".equals(flag)) {
			return obj("commentNum", String.valueOf(list.size())).toString();
		}
		if ("getCommentList".equals(flag)) {
			Collections.sort(list, new Comparator<JsonObject>() {
				public int compare(JsonObject a, JsonObject b) {
					return Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong());
				}
			});
			long max = toLong(arg(q, "maxId"), Long.MAX_VALUE);
			int len = pageLength(q);
			JsonArray page = new JsonArray();
			boolean more = false;
			for (JsonObject c : list) {
				if (c.get("createTime").getAsLong() < max) {
					if (page.size() == len) {
						more = true;
						break;
					}
					page.add(c);
				}
			}
			return obj("commentNum", String.valueOf(list.size()), "next", String.valueOf(more), "commentList", page).toString();
		}
		if ("addComment".equals(flag)) {
			Article a = articles.get(infoId);
			if (a == null || arg(q, "content").length() == 0) {
				return obj("result", "fail").toString();
			}
			lastCommentTime = Math.max(System.currentTimeMillis(), lastCommentTime + 1);
			comments.add(obj("infoId", a.id, "resId", arg(q, "resId").length() > 0 ? arg(q, "resId") : a.res, "userId",
					arg(q, "userId"), "vc_userName", arg(q, "userName"), "createTime", String.valueOf(lastCommentTime), "LBS",
					arg(q, "LBS"), "content", arg(q, "content")));
			return obj("result", "success").toString();
		}
		return obj("result", "fail").toString();
	}

	// ---------------------------------------------------------------- files

	/** The article body, an HTML fragment; null if unknown. */
	synchronized String articleHtml(String id) {
		Article a = articles.get(id);
		return a == null ? null : fragment(a);
	}

	/** The article as a whole page (original page and share link); null if unknown. */
	synchronized String articlePage(String id) {
		Article a = articles.get(id);
		if (a == null) {
			return null;
		}
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + a.title + "</title></head><body><h1>" + a.title
				+ "</h1><p>" + a.from + "</p>" + fragment(a) + "</body></html>";
	}

	/** The offline package of a resource: json.txt (list format, with content) plus each article's HTML and, with pictures, its images. */
	synchronized byte[] offlineZip(String resId, boolean withPictures) throws IOException {
		Res r = res.get(resId);
		if (r == null) {
			return null;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		JsonArray list = new JsonArray();
		for (Article a : articlesOf(resId)) {
			list.add(item(a, false, true));
			put(zip, "info" + a.id + "/" + a.id + ".html", fragment(a).getBytes(StandardCharsets.UTF_8));
			if (withPictures) {
				for (String pic : pics(a)) {
					put(zip, "info" + a.id + "/" + md5(pic) + ".jpg", StubServer.png(pic));
				}
			}
		}
		String json = obj("next", false, "i_flag", r.delFlag, "i_ordertype", r.orderType, "infoList", list).toString();
		put(zip, "json.txt", json.getBytes(StandardCharsets.UTF_8));
		zip.close();
		return bytes.toByteArray();
	}

	/** The update file offered by checkVersions. */
	synchronized byte[] updateFile() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		String text = "versionCode=" + d.version.code + "\nversionName=" + d.version.name + "\n" + d.version.message + "\n";
		put(zip, "version.txt", text.getBytes(StandardCharsets.UTF_8));
		zip.close();
		return bytes.toByteArray();
	}

	// ---------------------------------------------------------------- helpers

	private JsonObject item(Article a, boolean shopFields, boolean content) {
		List<String> pics = pics(a);
		JsonObject j = obj("infoId", a.id, "infoResourceId", a.res, "infoTitle", a.title, "infoTitleUrl",
				d.urls.orig + a.id + ".html", "infoPic", pics.isEmpty() ? "" : pics.get(0), "infoOtherImg",
				pics.size() >= 3 ? join(pics) : "", "infoSubtext", a.summary, "infoStatus", "1", "infoFrom", a.from, "infoTime",
				a.time, "infoCreatetime", a.time, "infoContentUrl", d.urls.html + a.id + ".html", "topid", a.top, "orderid", "0",
				"c_type", a.ctype, "i_speid", a.speid);
		if (shopFields) {
			j.addProperty("shop", nz(a.shop));
			j.addProperty("attribute", nz(a.price));
			j.addProperty("standard", nz(a.standard));
			j.addProperty("originalPrice", nz(a.originalPrice));
			j.addProperty("activitytime", nz(a.period));
		}
		if (content) {
			j.addProperty("infoContent", b64(fragment(a)));
		}
		return j;
	}

	private String fragment(Article a) {
		StringBuilder html = new StringBuilder(nz(a.body));
		for (String pic : pics(a)) {
			html.append("<p><img src=\"").append(pic).append("\"/></p>");
		}
		return html.toString();
	}

	private List<String> pics(Article a) {
		Child c = children.get(a.res);
		String dir = c != null && c.type == 5 ? "poster/" : "pic/";
		List<String> list = new ArrayList<String>();
		for (int i = 1; i <= a.pics; i++) {
			list.add(d.urls.pic + dir + a.id + "_" + i + ".jpg");
		}
		return list;
	}

	private String resPic(String id) {
		return d.urls.pic + "res/" + id + ".jpg";
	}

	/** Tile text of a resource: its newest headline, or its own description. */
	private String resInfo(Res r) {
		List<Article> list = articlesOf(r.id);
		return r.info != null ? r.info : list.isEmpty() ? "" : list.get(0).title;
	}

	/** Articles of a resource, newest first. */
	private List<Article> articlesOf(String resId) {
		List<Article> list = new ArrayList<Article>();
		for (Article a : articles.values()) {
			if (a.res.equals(resId)) {
				list.add(a);
			}
		}
		return list;
	}

	/**
	 * One page, newest first: older than maxId (and, at the same time, a lower id than infoId) when
	 * maxId is given, else newer than sinceId when that is given, else the newest; more[0] tells
	 * whether further items match.
	 */
	private List<Article> page(List<Article> all, Map<String, String> q, boolean[] more) {
		List<Article> list = new ArrayList<Article>(all);
		Collections.sort(list, new Comparator<Article>() {
			public int compare(Article a, Article b) {
				int c = Long.compare(Long.parseLong(b.time), Long.parseLong(a.time));
				return c != 0 ? c : Long.compare(toLong(b.id, 0), toLong(a.id, 0));
			}
		});
		String maxId = arg(q, "maxId"), sinceId = arg(q, "sinceId");
		long before = toLong(arg(q, "infoId"), 0);
		List<Article> out = new ArrayList<Article>();
		for (Article a : list) {
			long t = Long.parseLong(a.time);
			if (maxId.length() > 0) {
				long m = toLong(maxId, 0);
				if (t > m || (t == m && toLong(a.id, 0) >= before)) {
					continue;
				}
			} else if (sinceId.length() > 0 && t <= toLong(sinceId, Long.MAX_VALUE)) {
				continue;
			} else if (articles.containsKey(arg(q, "infoId")) && t <= Long.parseLong(articles.get(arg(q, "infoId")).time)) {
				// a refresh names the newest article the client has: only newer ones
				continue;
			}
			out.add(a);
		}
		int len = pageLength(q);
		more[0] = out.size() > len;
		return out.size() > len ? out.subList(0, len) : out;
	}

	private static int pageLength(Map<String, String> q) {
		int len = toInt(arg(q, "len"), 0);
		return len <= 0 ? 10 : Math.min(len, 50);
	}

	/** Resource ids of channel 0001 in a channel json ({"userId":..,"channel":[{"channelId":..,"resourceList":[..]}]}). */
	private List<String> layoutIds(JsonObject j) {
		List<String> ids = new ArrayList<String>();
		if (!j.has("channel")) {
			return ids;
		}
		for (JsonElement e : j.getAsJsonArray("channel")) {
			JsonObject ch = e.getAsJsonObject();
			String cid = str(ch, "channelId");
			if (!DESKTOP.equals(cid) && !"1".equals(cid) || !ch.has("resourceList")) {
				continue;
			}
			for (JsonElement r : ch.getAsJsonArray("resourceList")) {
				String id = str(r.getAsJsonObject(), "resourceId");
				if (res.containsKey(id) && !ids.contains(id)) {
					ids.add(id);
				}
			}
		}
		// the client lists its desktop last tile first (ChannelResDao.getResIdsByChannel: orderid desc)
		Collections.reverse(ids);
		return ids;
	}

	private User addUser(String mail, String password) {
		int max = 0;
		for (User u : d.users) {
			max = Math.max(max, toInt(u.id, 0));
		}
		User u = new User();
		u.id = String.valueOf(max + 1);
		u.mail = mail;
		u.name = mail.substring(0, mail.indexOf('@'));
		u.password = password;
		u.subs = new ArrayList<String>(d.defaultSubs);
		d.users.add(u);
		return u;
	}

	private User userById(String id) {
		for (User u : d.users) {
			if (u.id.equals(id)) {
				return u;
			}
		}
		return null;
	}

	private User userByLogin(String login) {
		for (User u : d.users) {
			if (login.length() > 0 && (u.mail.equalsIgnoreCase(login) || u.name.equals(login))) {
				return u;
			}
		}
		return null;
	}

	private User userByLink(String type, String account) {
		for (User u : d.users) {
			if (account.length() > 0 && account.equals(u.links.get(type))) {
				return u;
			}
		}
		return null;
	}

	private Group groupBySortId(String sortId) {
		for (Group g : d.groups) {
			if (g.sortId.equals(sortId)) {
				return g;
			}
		}
		return null;
	}

	/** A request value; absent, "null" and blank all read as "". */
	static String arg(Map<String, String> q, String key) {
		String v = q.get(key);
		return v == null || "null".equals(v.trim()) ? "" : v.trim();
	}

	private static String str(JsonObject j, String key) {
		JsonElement e = j.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
	}

	static JsonObject obj(Object... pairs) {
		JsonObject j = new JsonObject();
		for (int i = 0; i < pairs.length; i += 2) {
			String k = (String) pairs[i];
			Object v = pairs[i + 1];
			if (v instanceof JsonElement) {
				j.add(k, (JsonElement) v);
			} else if (v instanceof Number) {
				j.addProperty(k, (Number) v);
			} else if (v instanceof Boolean) {
				j.addProperty(k, (Boolean) v);
			} else {
				j.addProperty(k, v == null ? "" : v.toString());
			}
		}
		return j;
	}

	private static void put(ZipOutputStream zip, String name, byte[] data) throws IOException {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(data);
		zip.closeEntry();
	}

	private static String join(List<String> list) {
		StringBuilder b = new StringBuilder();
		for (String s : list) {
			b.append(b.length() > 0 ? "," : "").append(s);
		}
		return b.toString();
	}

	private static String nz(String s) {
		return s == null ? "" : s;
	}

	private static String b64(String s) {
		return Base64.getEncoder().encodeToString(nz(s).getBytes(StandardCharsets.UTF_8));
	}

	static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static int toInt(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	private static long toLong(String s, long def) {
		try {
			return Long.parseLong(s.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}
}
