/*
 * Groups article helpers. The comment count is fetched over HTTP, and video tags are rewritten as
 * tappable images. Article HTML is written to and read from one folder per category and item under
 * AppConfig.articleDir, and image URLs are matched to local files. Pending collections are either
 * synced through a CacheDeleteTask or uploaded synchronously. writeInfoHtml and readInfoHtml each
 * build the same path, so a change to one layout needs the other changed too.
 */
package com.eldero.pertool.model.service;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;

import com.eldero.pertool.model.dao.CollectionDao;
import com.eldero.pertool.model.entity.RecordEntity;
import com.eldero.pertool.util.AppConfig;
import com.eldero.pertool.util.StringUtils;
import com.eldero.pertool.util.request.UrlBuilder;
import com.eldero.platform.util.FileDownloader;
import com.eldero.platform.util.HttpUtil;
import com.eldero.platform.util.NetworkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class HtmlCache {

	/**
	 * Holds the last count loaded by a CommentCountTask; it is shared by all instances and set
	 * from a background thread.
	 */
	public static String commentCount;

	/**
	 * "0" is the fallback: no network, a timed-out reply and a missing "commentNum" key all return
	 * it.
	 */
	public String getCommentNum(String infoId, Context context) {
		String commentNum = "0";
		boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(context);
		if (isNetworkAvailable) {
			String url = UrlBuilder.getInstance().commentNumUrl(infoId);
			String response = HttpUtil.httpGet(url);
			String trimmed = StringUtils.trimValidOrOutime(response);
			if (!"outime".equals(trimmed)) {
				try {
					JSONObject obj = new JSONObject(response);
					commentNum = obj.getString("commentNum");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return commentNum;
	}

	/**
	 * 替换html中的视频xml标签为图片...
	 * 
	 * @param content
	 * @return
	 */
	public static String replaceVideoTags(String content) {
		if (!TextUtils.isEmpty(content)) {
			Pattern p = Pattern.compile("<video.*src=\"(\\S*)\".*></video>");
			Matcher m = p.matcher(content);
			// Only the first match is replaced. The link keeps the video's src and shows the
			// bundled default image from the app assets.
			if (m.find()) {
				String videoSrc = m.group(1);
				String videoTag = "<a href='" + videoSrc + "'><img src='file:///android_asset/pertool_video_default.png'/></a>";
				content = content.replace(m.group(), videoTag);
			}
		}
		return content;
	}

	/**
	 * 生成资讯html文件
	 *****/
	public static void writeInfoHtml(byte[] htmlContent, String categoryId, String infoId) {
		// Example: category "3" and item "42" give articleDir/3/info42/42.html.
		String htmldirPath = AppConfig.articleDir + "/" + categoryId + "/info" + infoId;
		File htmldirFile = new File(htmldirPath);
		if (!htmldirFile.exists()) {
			htmldirFile.mkdirs();
		}
		String htmlPath = htmldirPath + "/" + infoId + ".html";
		File htmlFile = new File(htmlPath);
		// An existing file is kept as it is, so a second write for the same item does not replace
		// it. Write errors are printed and swallowed.
		if (!htmlFile.exists()) {
			FileOutputStream os = null;
			try {
				os = new FileOutputStream(htmlFile);
				os.write(htmlContent);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (os != null)
						os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 读取本地资讯html...
	 * 
	 * @param categoryId
	 * @param infoId
	 * @return
	 */
	public static String readInfoHtml(String categoryId, String infoId) {
		String htmlPath = AppConfig.articleDir + "/" + categoryId + "/info" + infoId + "/" + infoId + ".html";
		FileDownloader fd = new FileDownloader();
		return fd.readFile(htmlPath);
	}

	/**
	 * 检查pic路径是否存在...
	 * 
	 * @param imgUrl
	 * @return
	 */
	public String findHtmlPath(String imgUrl, String categoryId, String infoId) {
		String realPath = null;
		String smallImage = StringUtils.toSmallImageUrl(imgUrl);
		String segementUrl = StringUtils.stripSegmentUrl(imgUrl);
		String mPhoneImg = StringUtils.toMiphoneUrl(imgUrl);
		// 依次查找原地址、小图地址、去段地址、手机图地址对应的本地文件
		String[] rightPaths = { imgUrl, smallImage, segementUrl, mPhoneImg };

		StringUtils stringUtils = new StringUtils();
		for (String url : rightPaths) {
			String hrefPath = stringUtils.buildImagePath(url, categoryId, infoId);
			File localImage = new File(hrefPath);
			if (localImage.exists()) {
				realPath = hrefPath;
				break;
			}
		}

		// When no candidate file exists, the path for the original URL is returned anyway, so
		// callers may get a path that does not exist yet.
		if (realPath == null) {
			realPath = stringUtils.buildImagePath(imgUrl, categoryId, infoId);
		}
		return realPath;
	}

	/**
	 * 同步本地未同步的收藏...
	 * 
	 * @param context
	 */
	public void syncPendingAction(Context context) {
		CollectionDao dao = new CollectionDao(context);
		// The pending ids are read now, on the calling thread, before the task starts; only the
		// request itself runs in the background.
		String ids = dao.getUnsyncedIds();
		new CacheDeleteTask(this, ids, context, dao).execute(new String[0]);
	}

	/**
	 * 收藏时进行本地操作
	 * 
	 * @param entity
	 * @param context
	 */
	public void saveEntity(RecordEntity entity, Context context, Button btn) {
		new CollectionDao(context).saveIfAbsent(entity);
	}
	
	/**
	 * 判断本地是否有收藏数据；如果有，同步到服务器；否则不同步
	 * @param context
	 */
	public void uploadLocalData(Context context) {
		CollectionDao dao = new CollectionDao(context);
		String ids = dao.getUnsyncedIds();
		// Pending ids are cleared only once the server has answered; a failed or timed-out request
		// keeps them for the next sync.
		if (!ids.equals("")) {
			String url = UrlBuilder.getInstance().addCollectUrl(UserUtils.getCurrentUserId(context), ids);
			// HttpUtil.httpGet returns the reply itself, so this method waits for the request on
			// the caller's thread.
			if (!"outime".equals(StringUtils.trimValidOrOutime(HttpUtil.httpGet(url)))) {
				dao.clearAll();
			}
		}
	}

}
