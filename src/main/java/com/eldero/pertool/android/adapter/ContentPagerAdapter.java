package com.eldero.pertool.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.b.a.a_2;
import com.eldero.pertool.android.activity.Content;
import com.eldero.pertool.android.activity.PertoolApp;
import com.eldero.pertool.android.activity.R;
import com.eldero.pertool.android.activity.update.LinkWebViewClient;
import com.eldero.pertool.android.activity.update.PicBrowser;
import com.eldero.pertool.model.entity.RecordEntity;
import com.eldero.pertool.model.service.HtmlCache;
import com.eldero.pertool.model.service.UserUtils;
import com.eldero.pertool.util.AppConfig;
import com.eldero.pertool.util.NetworkUtils;
import com.eldero.pertool.util.StringUtils;
import com.eldero.platform.util.DateFormatter;
import com.eldero.platform.util.FileDownloader;
import com.eldero.platform.util.HttpUtil;
import com.eldero.platform.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ContentPagerAdapter extends PagerAdapter {
    private View shareButton;
    private View origButton;
    ArrayList<Boolean> loaded;
    /**
     * Refreshed from the "settings_font_list" preference on every instantiateItem; renderPage uses
     * it for the body text and adds 5 for the title line.
     */
    private int fontSize;
    /**
     * Refreshed on every instantiateItem from "checkbox_preferenceNight", defaulting to true; it
     * switches the colour palette in renderPage and the drawables in applyButtonStyles.
     */
    private boolean nightMode;
    @SuppressWarnings("unused")
	private WebView webView;
	/**
	 * Exposed to page scripts as window.methods; the generated script calls its getUrl with the
	 * image list, the tapped image's URL and the summary string.
	 */
	private PicBrowser jsBridge;
    private ArrayList<RecordEntity> items;
    private Activity activity;
    /**
     * renderPage checks the collected state of the record at pager.getCurrentItem(), not of the
     * index it is rendering.
     */
    ViewPager pager;
    private SharedPreferences prefs;
    View backView;
    View progressView;
    View relativeView;
    /**
     * Receives a message with what = 1 when the current record is already collected.
     */
    private Handler handler;
    /**
     * "theme" and "discount" select the suoguo cache folders and a layout without time, title or
     * original-link button; any other value, including null, uses the res folders and the full
     * layout.
     */
    private String from;

    public ContentPagerAdapter(ArrayList<RecordEntity> items,
            ViewPager pager, Activity activity, PicBrowser bridge,
            HashMap<String, View> views,
            ArrayList<Boolean> loaded, Bundle bundle, Handler handler) {
        this.activity = activity;
        this.items = items;
        this.pager = pager;
        this.loaded = loaded;

        // The map must contain these five keys; an absent key leaves the field null, and
        // applyButtonStyles would then throw NullPointerException on the buttons.
        this.backView = views.get("contentback");
        this.progressView = views.get("progress");
        this.relativeView = views.get("relativeback");
        this.shareButton = views.get("shareBtn");
        this.origButton = views.get("origBtn");
        this.handler = handler;
        this.jsBridge = bridge;

        prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);

        // bundle must be non-null; a missing "from" key yields null, which is handled as the
        // default layout.
        from = bundle.getString("from");

    }

    /**
     * webView 渲染页面
     * 
     * @param index
     * @param webView
     */
    final void renderPage(int index, WebView webView) {
        // The summary is built first because it is escaped into a JavaScript string at the end of
        // the page.
        String picBrowseNeed = buildSummary(index);
        RecordEntity node = items.get(index);

        String resId = node.getResId();
        String recordId = node.getRecordId();
        // The sort key is parsed as a long and formatted as the time; a non-numeric value throws
        // NumberFormatException. The same variable is reused below as the padded source name.
        String shopName = node.getSortKey();
        String createTime = "";
        if (shopName == null || shopName.length() == 0) {
            createTime = activity.getString(R.string.content_time_unknown);
        } else {
            createTime = (DateFormatter.formatTime(Long
                    .parseLong(shopName)));
        }

        String tempShopName = node.getSource();

        // 按名称长度补全角空格
        if (tempShopName != null && tempShopName.length() == 1) {
            shopName = "\u3000\u3000" + tempShopName + "\u3000\u3000";
        } else if (tempShopName != null && tempShopName.length() == 2) {
            shopName = "\u3000\u3000" + tempShopName + "\u3000\u3000";
        }else if (tempShopName != null && tempShopName.length() == 3) {
            shopName = "\u3000" + tempShopName + "\u3000";
        }else if (tempShopName != null && tempShopName.length() == 4) {
            shopName = "\u3000" + tempShopName + "\u3000";
        } else if (tempShopName != null && !tempShopName.equals("")) {
            shopName = tempShopName;
        } else {
            shopName = "\u3000最新推荐\u3000";
        }

        // 读取已缓存的html内容
        String html = "";
        // A non-empty resId reads from the folder chosen by from plus resId, keyed by recordId; a
        // null or empty resId is treated as a collection item and keyed by getInfoId.
        if (!("".equals(node.getResId())) && node.getResId() != null) {
            if ("theme".equals(from)) {
                html = HtmlCache.readInfoHtml("suoguo/theme" + resId, recordId);
            } else if ("discount".equals(from)) {
                html = HtmlCache.readInfoHtml("suoguo/discount" + resId, recordId);
            } else {
                html = HtmlCache.readInfoHtml("res" + resId, recordId);
            }
        } else {
            html = HtmlCache
                    .readInfoHtml("collection", node.getInfoId());
        }
        // On a cache miss the body is fetched from getContentUrl, and "outime" marks a failed
        // fetch. Any other result is written to
        // articleDir/<folder><resId>/info<recordId>/<recordId>.html. For example, resId 12 and
        // recordId 34 on the default path give articleDir/res12/info34/34.html.
        if (html == null || "".equals(html)) {
            html = StringUtils.trimValidOrOutime(HttpUtil.httpGet(node.getContentUrl()));
            if (!"outime".equals(html)) {
                String savePath = "";
                if ("theme".equals(from)) {
                    savePath = new StringBuilder().append(AppConfig.articleDir).append("/")
                            .append("suoguo").append("/").append("theme")
                            .append(resId).append("/").append("info")
                            .append(recordId).append("/").toString();
                    savePath = new StringBuilder().append(savePath).append(recordId)
                            .append(".html").toString();
                } else if ("discount".equals(from)) {
                    savePath = new StringBuilder().append(AppConfig.articleDir).append("/")
                            .append("suoguo").append("/").append("discount")
                            .append(resId).append("/").append("info")
                            .append(recordId).append("/").toString();
                    savePath = new StringBuilder().append(savePath).append(recordId)
                            .append(".html").toString();
                } else {
                    savePath = new StringBuilder().append(AppConfig.articleDir).append("/")
                            .append("res").append(resId).append("/")
                            .append("info").append(recordId).append("/")
                            .toString();
                    savePath = new StringBuilder().append(savePath).append(recordId)
                            .append(".html").toString();
                }

                FileDownloader fd = new FileDownloader();
                fd.writeFile(html, savePath);
            }
        }

        // Info types "4" and "6" get their video tags rewritten by HtmlCache; a null getInfoType
        // would throw here.
        if(node.getInfoType().equals("4") || node.getInfoType().equals("6")){
            html = HtmlCache.replaceVideoTags(html);
        }
        
        // Day palette; night mode overrides it below. An empty value there yields a declaration
        // such as "background:#;", which CSS parsers drop as invalid, so the browser default
        // applies.
        String backColor = "AEB8C5";
        String headerBackColor = "27282a";
        String headerColor = "393939";
        String headerFontColor = "777777";
        String footerColor = "999999";
        String shadow = "1C1C1C";
        String linkColor = "ff9224";

        // 正文获取失败时显示无数据图片
        if ("outime".equals(html)) {
            // A failed fetch shows the bundled nodata.png asset instead of an article page.
            webView.loadUrl("file:///android_asset/nodata.png");
        } else {
            // A favourite on screen is told to the handler, which locks the collect button.
            UserUtils userUtils = new UserUtils();
            if (userUtils.isCollected(activity, items.get(pager.getCurrentItem()))) {
                Message msg = handler.obtainMessage();
                msg.what = 1;
                handler.sendMessage(msg);
            }

            if (nightMode) {
                headerBackColor = "";
                backColor = "4789dd";
                headerColor = "fff";
                headerFontColor = "";
                footerColor = "";
                shadow = "eee";
                linkColor = "005ab5";
            }

            // Pictures are deferred only when all four conditions hold: not on wifi, a content URL
            // other than "1", a live connection, and save-traffic mode on. The resulting "1" or
            // "0" becomes the script's flag.
            boolean onWifi = NetworkUtil.isWifi(activity);
            boolean deferPictures = false;
            
            // 非wifi且开启省流量模式时先显示默认图片
            if (!onWifi && !node.getContentUrl().equals("1")
                    && NetworkUtil.isConnected(activity) && NetworkUtils.isSaveTrafficMode()) {
                deferPictures = true;
            }
            String flag = deferPictures ? "1" : "0";

            StringBuilder sb = new StringBuilder();
            // Page-wide styles: link colour, body background and font, and a shadow, border and
            // 300px width cap on every image.
            sb.append(
                    "<html><head><style type=\"text/css\">a:link{ color:#")
                    .append(linkColor).append(";}body{")
                    .append("background:#").append(headerBackColor)
                    .append(";")
                    .append("margin:0px;line-height:30px;font-family:KannadaSangamMN;")
                    .append("font-size:19px;word-wrap:break-word;overflow:hidden;}")
                    .append("img {padding:0px;border:0px solid #eee;")
                    .append("-moz-box-shadow:3px 3px 4px #").append(shadow)
                    .append(";-webkit-box-shadow:3px 3px 4px #")
                    .append(shadow).append(";box-shadow:3px 3px 4px #")
                    .append(shadow).append(";")
                    .append("background:#")
                    .append(headerBackColor)
                    .append(";")
                    .append("filter:progid:DXImageTransform.Microsoft.Shadow(Strength=4,Direction=135,Color='#eee');")
                    .append("max-width:300px;}a{text-decoration: none;}")
                    .append("</style></head>").append("<body >");

            // A 4-pixel-high bar in backColor across the top of the page.
            sb.append(
                    "<table width='100%' border='0' cellspacing='0' cellpadding='0' height='4' bgcolor='#")
                    .append(backColor).append("'>")
                    .append("<tr><td bgcolor='#").append(backColor)
                    .append("'></td></tr></table>");
            // 资源名称
            sb.append("<div style='background-color:#")
                    .append(backColor)
                    .append("; position:absolute; left:10px ;top:0px ;width:inherit;height:30px'><font "
                            + "style='padding-top:1px;"
                            + "padding-bottom:1px;"
                            + "padding-left:5px;"
                            + "padding-right:5px;"
                            + "font-size:16px;' color='#")
                    .append(headerColor).append("'>")
                    .append(shopName).append("</font></div>");
            // 时间
            sb.append(
                    "<div style='position:absolute; right:10px"
                            + ";top:0px ;width:inherit;height:30px'>"
                            + "<font style='font-size:12px;color:gray;'>")
                    .append("theme".equals(from) || "discount".equals(from)  ? "" : createTime)
                    .append("</font></div>");
            
            // 文章的摘要
            if ("theme".equals(from) || "discount".equals(from)) {

            } else {
                // Title block at fontSize + 5, so the default 17 gives 22px, placed 45px down; the
                // body below uses a 60px top margin here against 30px when there is no title.
                sb.append("<div align='left' style='font-size:"
                        + (fontSize + 5)
                        + "px;"
                        + "color:#"
                        + footerColor
                        + ";padding-right:8px;padding-left:8px;position:relative;"
                        + "top:45px;" + "width:inherit;'>")
                        .append(node.getTitle()).append("</div>\r\n");
            }

            sb.append("<div style='font-size:")
                    .append(fontSize)
                    .append("px;")
                    .append("color:#")
                    .append(headerFontColor)
                    .append(";")
                    .append("padding-right:8px;padding-left:8px;")
                    .append("width:inherit;")
                    .append("margin-top:")
                    .append("theme".equals(from) || "discount".equals(from)  ? "30px" : "60px")
                    .append("'>").append(html).append("</div>");

            if ("theme".equals(from) || "discount".equals(from)) {

            } else {
                // The "查看原文" (view original) cell navigates to a content: URL built from
                // getTitleUrl, which the page's WebViewClient then receives.
                sb.append("<table style='padding-left:10px;"
                        + "padding-right:10px;"
                        + "padding-bottom:60px;"
                        + "padding-top:50px;'>"
                        + "<tr>"
                        + "<td "
                        + " width=380px height = 40px bgcolor=#DCDCDC align = center onclick=window.location.href='content:"
                        + node.getTitleUrl()
                        + "'>"
                        + "<font size=3 color=gray>查看原文</font>"
                        + "</td></tr></table>");
            }
            // The script collects every img src into list, joined and ended by ';'. With flag 0
            // each tap calls getUrl(list, src, summary). With flag 1, b() stores each real src in
            // name and shows the default asset. The first tap then only restores the real image
            // through replace, and a later tap passes name to getUrl. In the replace() call below,
            // backslashes are escaped before quotes and line breaks so that the added escapes are
            // not doubled.
            sb.append("</body>")
                    .append("<script type=\"text/javascript\">")
                    .append("var flag = ").append(flag).append(";")
                    .append("var picBrowseNeed = '")
                    // 转义后放入 JS 单引号字符串
                    .append(picBrowseNeed.replace("\\", "\\\\").replace("'", "\\'")
                            .replace("\n", "\\n").replace("\r", "\\r"))
                    .append("';")
                    .append("var list = '';var images = document.getElementsByTagName(\"img\");for (var k = 0; k < images.length; k++){list = list + images[k].src+';';}")
                    .append("if(flag == 1){b();}")
                    .append("if(flag == 0){c();}")
                    .append("function c(){")
                    .append("for (var j = 0; j < images.length; j++){")
                    .append("images[j].onclick = function test() {window.methods.getUrl(list,this.src,picBrowseNeed);}")
                    .append("}}")
                    .append("function b(){var src = 'file:///android_asset/pertool_default.png';")
                    .append("for (var i = 0; i < images.length; i++){")
                    .append("images[i].name = images[i].src;")
                    .append("images[i].src = src;")
                    .append("images[i].onclick = function test() {if (this.src.lastIndexOf('pertool_default') == -1) {window.methods.getUrl(list,this.name,picBrowseNeed);}")
                    .append("if (this.src.lastIndexOf('pertool_video_default') == -1) {replace(this);}")
                    .append("}}}")
                    .append("function replace(obj){obj.src = obj.name;}</script>")
                    .append("</html>");
            
            String content = sb.toString();
            // Clears the previous drawing before new content is loaded into the same WebView.
            webView.clearView();

            // 阅读统计
            Map<String, String> resmap = new HashMap<String, String>();
            resmap.put("resname", node.getSource());
            resmap.put("infoid", node.getRecordId());
            a_2.a(PertoolApp.context, "readresource", resmap);
            
            // 正文加载需要的baseurl
            String baseUrl = "";
            // The base URL points to the same folder the body was saved in, so relative image and
            // link paths in the cached HTML resolve against local files.
            if("theme".equals(from)){
            	baseUrl = "file://" + AppConfig.articleDir + "/suoguo/theme" + node.getResId() + "/info" + recordId + "/";
            }else if("discount".equals(from)){
            	baseUrl = "file://" + AppConfig.articleDir + "/suoguo/discount" + node.getResId() + "/info" + recordId + "/";
            }else{
            	baseUrl = "file://" + AppConfig.articleDir + "/res" + node.getResId() + "/info" + recordId + "/";
            }
            webView.loadDataWithBaseURL(baseUrl, content, "text/html", "utf-8", "");
        }

    }

    /**
     * 控制按钮样式
     */
    final void applyButtonStyles() {
        // Both buttons are made clickable in either mode; only their backgrounds differ. nightMode
        // must already be set by instantiateItem for the right set to be used.
        if (!nightMode) {
            shareButton.setClickable(true);
            shareButton.setBackgroundDrawable(activity.getResources()
                    .getDrawable(
                            R.drawable.night_style_article_share));
            origButton.setClickable(true);
            origButton.setBackgroundDrawable(activity.getResources()
                    .getDrawable(R.drawable.night_comment));
        } else {
            shareButton.setClickable(true);
            shareButton.setBackgroundDrawable(activity.getResources()
                    .getDrawable(R.drawable.message_highlight));
            origButton.setClickable(true);
            origButton.setBackgroundDrawable(activity.getResources()
                    .getDrawable(R.drawable.comment));
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager drop every page on notifyDataSetChanged, so each page is
        // rebuilt through instantiateItem and rendered again.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container,
            final int position) {
        // The preference is stored as a string; a non-numeric value throws NumberFormatException,
        // and "17" is used when the preference is absent.
        fontSize = Integer.parseInt(prefs.getString("settings_font_list",
                "17"));
        nightMode = prefs.getBoolean("checkbox_preferenceNight", true);
        // 载入webview
        LayoutInflater inflator = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.contentmain, null);

        WebView webView = (WebView) v.findViewById(R.id.content_webview);
        webView.setWebViewClient(new LinkWebViewClient(activity));
        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDefaultFontSize(fontSize);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setVerticalScrollBarEnabled(false);
        // The activity must be a Content instance, or this cast throws ClassCastException.
        webView.setOnTouchListener((Content) activity);
        webView.setLongClickable(true);
        settings.setJavaScriptEnabled(true);
        // The name "methods" must match window.methods in the script generated by renderPage.
        webView.addJavascriptInterface(jsBridge, "methods");

        // Loading starts before the WebView is added to the container.
        loadPage(position, webView);

        // 将webview添加到ViewPager容器中
        container.addView(webView);

        // The WebView itself is the page key, matched by identity in isViewFromObject.
        return webView;
    }

    /**
     * Returns "summary;title;recordId;resId". Sub-text longer than 100 characters is cut to 100,
     * then back to its last "。". If fewer than 30 characters remain, including when there is no
     * "。" at all, the first 70 characters are used, with "..." appended unless they end in "。",
     * "." or "!". For example, 150 characters whose last "。" is at index 20 leave 21 characters,
     * so the 70-character form is used. Shorter non-empty text gets a "。" appended unless it
     * already ends in "。" or ".". A null sub-text throws.
     */
    public String buildSummary(int position) {
        StringBuffer buffer = new StringBuffer();
        RecordEntity node = items.get(position);
        String title = node.getTitle();
        String recordId = node.getRecordId();
        String resId = node.getResId();
        String content = node.getSubText();
        String newStr = content;
        if (newStr.length() > 100) {
            newStr = newStr.substring(0, 100);
            newStr = newStr.substring(0, newStr.lastIndexOf("。") + 1);
            if (newStr.length() < 30) {
                newStr = content.substring(0, 70);
                if (newStr.endsWith("。") || newStr.endsWith(".")
                        || newStr.endsWith("!")) {

                } else {
                    newStr = newStr + "...";
                }
            }
        } else {
            if (!newStr.endsWith("。") && !newStr.endsWith(".")
                    && !TextUtils.isEmpty(newStr)) {
                newStr = newStr + "。";
            }
        }
        buffer.append(newStr).append(";").append(title).append(";")
                .append(recordId).append(";").append(resId);

        return buffer.toString();
    }

    public void loadPage(int position, WebView webView) {
    	// Each call creates and executes a new PageLoadTask for this position and WebView.
    	new PageLoadTask(this, position, webView).execute();
    }

    @Override
    public void destroyItem(View collection, int position, Object view) {
        ((ViewPager) collection).removeView((View) view);
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // Follows the shared items list; callers must call notifyDataSetChanged after changing it.
        return items.size();
    }

    @Override
    public void setPrimaryItem(View container, int position, Object object) {
        // Records the page ViewPager reports as primary in the webView field.
        setWebView((WebView) object);

    }
}
