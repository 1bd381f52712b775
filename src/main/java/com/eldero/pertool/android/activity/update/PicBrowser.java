/*
 * Opens the picture viewer from page data. getUrl splits the ';'-joined picture URLs and share
 * text, keeps local files that exist and non-empty remote URLs that don't end in '/', and finds
 * the tapped picture's index among the kept ones. It then starts PicBrowseActivity with the list,
 * index, summary, title and share URL, and starts nothing when no picture is kept.
 */
package com.eldero.pertool.android.activity.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.eldero.platform.component.activity.PicBrowseActivity;

import java.io.File;
import java.util.ArrayList;

public class PicBrowser {


	/**
	 * 所在的Activity
	 */
	private Activity activity;
	/**当前打开的图片的位置*/
	private int curPos;
	/**当前打开的图片的url*/
	private String currentUrl;
	/**内容摘要*/
	private String subContent;
	/**新闻标题*/
	private String title;
	private String shareId,shareExtra;
	String shareUrl;
	public PicBrowser(Activity activity){
		this.activity = activity;
	}
	
	public void getUrl(String urls,String imagurl,String shareContent){
		
           Log.i("pic", "urls:"+urls+";imagurl:"+imagurl);
		this.currentUrl = imagurl;
		// shareContent needs at least three ';' fields (summary;title;id), or indexing shares[2]
		// throws; a fourth field becomes shareExtra.
		String[] shares = shareContent.split(";");
		subContent = shares[0];
		title = shares[1];
		shareId = shares[2];
		if(shares.length>3){
			shareExtra = shares[3];
		}
		shareUrl = getWeixinUrl(shareId, shareExtra);
		
		Intent intent = new Intent(activity, PicBrowseActivity.class);
		String[] picUrls = urls.split(";");
		ArrayList<String> picUrlList = new ArrayList<String>();
		for (int i = 0; i < picUrls.length; i++) {
			if(picUrls[i].contains("images/video_pic") || picUrls[i].contains("images/medio") || picUrls[i].contains("default.jpg")){
				//影音内容的占位图片目前不做特殊处理
			}
			// Example: "a.jpg;b/;c.jpg" with c.jpg tapped skips b/, keeps a.jpg and c.jpg, and
			// sets curPos to 1.
			if(!picUrls[i].endsWith("/")){
				if(picUrls[i].startsWith("file")){//本地缓存的图片文件
                    File file = new File(Uri.parse(picUrls[i]).getPath());
                    if(file != null && file.exists())
                        picUrlList.add(picUrls[i]);
                }else{
					if(!TextUtils.isEmpty(picUrls[i]))
                    picUrlList.add(picUrls[i]);
                }
                // The position counts the kept pictures only.
                if(this.currentUrl.equals(picUrls[i]))
                	curPos = picUrlList.size() - 1;
			}
		}
		intent.putStringArrayListExtra("pics", picUrlList);
		intent.putExtra("curPos", this.curPos);
		intent.putExtra("subContent", subContent);
		intent.putExtra("title", title);
		intent.putExtra("url", shareUrl);
		if(picUrlList.size()!=0){
			activity.startActivity(intent);
		}
	}

	/**
	 * Builds the share link as the base path plus shareId, "_", shareExtra and "_1"; a null
	 * shareExtra is written as the text "null".
	 */
	public String getWeixinUrl(String shareId,String shareExtra) {
		
		return "http://api.newsapp.example/client/" + shareId + "_" + shareExtra + "_1";
	}
}
