/*
 * Hands out three channel-sync URLs from a lazily created singleton; each is the shared base plus
 * a page name, a flag and a server parameter taken from AppConfig.configVersion.
 */
package com.eldero.pertool.util.request;

import com.eldero.pertool.util.AppConfig;

public class LayoutUrls {
	private static LayoutUrls instance;
	private static String baseUrl = "http://api.newsapp.example/client/";

	private LayoutUrls() {
	}

	public static LayoutUrls getInstance() {
		if (instance == null) {
			instance = new LayoutUrls();
		}
		return instance;
	}

	/**
	 * 栏目阅读模式同步地址
	 */
	public String readModeUrl() {
		// With configVersion 2 this appends opr_channel.jsp?flag=readMode&server=2 to the base.
		StringBuffer layoutStr = new StringBuffer();
		layoutStr.append("opr_channel.jsp");
		layoutStr.append("?flag=readMode");
		layoutStr.append("&server=");
		layoutStr.append(AppConfig.configVersion);
		return baseUrl + layoutStr.toString();
	}

	/**
	 * 栏目布局
	 */
	public String layoutUrl() {
		StringBuffer layoutStr = new StringBuffer();

		layoutStr.append("opr_user.jsp");
		layoutStr.append("?flag=layout");
		layoutStr.append("&server=");
		layoutStr.append(AppConfig.configVersion);

		return baseUrl + layoutStr.toString();
	}

	/**
	 * 上传栏目顺序
	 */
	public String resetLayoutUrl() {
		// Same page as layoutUrl but with flag=resetlayout; ResourceRequests posts the resource
		// order here.
		StringBuffer layoutStr = new StringBuffer();

		layoutStr.append("opr_user.jsp");
		layoutStr.append("?flag=resetlayout");
		layoutStr.append("&server=");
		layoutStr.append(AppConfig.configVersion);

		return baseUrl + layoutStr.toString();
	}

}
