/*
 * Shows the comments for one item in a pull-to-refresh list, with a footer row that loads more.
 * onCreate wires views, theme and listeners, and every onResume calls loadData, which resets the
 * list, starts CommentLoadTask with type 1 when the network is up, and creates the handler.
 * parseComments turns server JSON into ProductInfo entries appended to the shared list and signals
 * the handler by message code. refreshLastComment records the last entry and starts a type 2 load.
 * The back button and the back key both finish with result code 1.
 */
package com.eldero.pertool.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.pertool.android.view.PushRefreshListView;
import com.eldero.pertool.model.entity.ProductInfo;
import com.eldero.platform.util.NetworkUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentList extends Activity implements View.OnClickListener {

	/**
	 * 返回按钮
	 */
	private Button backbtn;
	/**
	 * 评论按钮
	 */
	private Button comment_iv;
	/**
	 * 评论列表
	 */
	PushRefreshListView infolistView;
	/**
	 * 评论数量
	 */
	TextView comlist_num;
	/**
	 * 无评论时nul图片提示
	 */
	ImageView no_comment_image;
	/**
	 * 无评论时提示的文本内容
	 */
	TextView no_comment_text;
	
	
	/**
	 * Inflated once in initFootView; clicking it goes to CommentMoreClickListener, and
	 * parseComments removes it from the list after a page with entries is parsed.
	 */
	View footerView; // 获得更多comments
	ProgressBar footbar;
	TextView foottext;

	ProductInfo lastComment; // 列表中的最后一条新闻，用做加载更多新闻时判断之用

	String comNum; // 记录评论总数

	String nextPage; // 记录评论下一页
	
	String infoId; // 记录信息Id

	String resId; // 记录频道Id

	private boolean night;
	
	ArrayList<ProductInfo> comments;
	CommentListAdapter commentAdapter;
	private Handler commentHandler;
	boolean loadingState = false; // 记录评论界面加载数据的状态
	
    private RelativeLayout rlTitle,rlbg;
    
	private void initFootView(){
		footerView = LayoutInflater.from(this).inflate(R.layout.footview, null);
		footbar = (ProgressBar) footerView.findViewById(R.id.foot_progressbarloading);
		foottext = (TextView) footerView.findViewById(R.id.footTV01);
		footerView.setOnClickListener(new CommentMoreClickListener(this));
	}

	
	public ArrayList<ProductInfo> parseComments(String json) {
		
		/*
		 * {
		 * "commentNum": 总评论数量
		 * "next" : 下一页
		 * "commentList": [
		 *           {
		 *           "infoId":       原文id
		 *           ,"resId":       原文所在的栏目id
		 *           ,"vc_userName": 原文用户名
		 *           ,"userId":      原文用户id
		 *           ,"createTime":  原文评论时间
		 *           ,"LBS":         原文lbs信息
		 *           ,"content":     原文内容
		 *        }, ...
		 */
		try {
			JSONObject commentsObject = new JSONObject(json);
			// A commentNum equal to the string "0" only sends message 456 and leaves comNum,
			// nextPage and the list untouched; any other value stores the count and the next page
			// and parses commentList.
			if("0".equals(commentsObject.getString("commentNum"))){
				Message msg = new Message();
	            msg.what = 456;
	            commentHandler.sendMessage(msg);
			}else{
				comNum = commentsObject.getString("commentNum");
				nextPage = commentsObject.getString("next");
				JSONArray array = commentsObject.getJSONArray("commentList");
				if (array != null && array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						ProductInfo pro = new ProductInfo();
						// Each element is turned back into text and parsed as its own object; a
						// missing key in any element throws JSONException, which ends the loop,
						// keeps the entries already added and is only printed.
						JSONObject json_ = new JSONObject(array.get(i).toString());
						pro.setInfoId(json_.getString("infoId")); // 设置infoId
						pro.setResId(json_.getString("resId"));  // 设置resId
						// A null or absent vc_userName leaves the user name unset on the entry.
						if(!json_.isNull("vc_userName")){
						    // 如果评论用户名为默认用户，那么显示为游客，否则显示用户名
							if("def".equals(new String(android.util.Base64.decode(json_.getString("vc_userName"), android.util.Base64.DEFAULT)))){
								pro.setUserName("\u6e38\u5ba2");
							}else{
								pro.setUserName(new String(android.util.Base64.decode(json_.getString("vc_userName"), android.util.Base64.DEFAULT))); // 接收用户名
							}
						}
						pro.setUserId(json_.getString("userId")); // 设置用户Id
						pro.setCreateTime(json_.getString("createTime")); // 设置创建时间
						pro.setLocation(new String(android.util.Base64.decode(json_.getString("LBS"), android.util.Base64.DEFAULT))); // 接收LBS
						pro.setContent(new String(android.util.Base64.decode(json_.getString("content"), android.util.Base64.DEFAULT))); // 接收内容

						// Entries are appended to the field list, which only loadData replaces, so
						// repeated calls accumulate.
						comments.add(pro); // 接收该实体
					}

					// 移除最后一行的“更多”
					this.infolistView.removeFooterView(footerView);
					
					// Message 123 is sent only when commentList had at least one element; an empty
					// array sends nothing.
					Message msg = new Message();
		            msg.what = 123;
		            commentHandler.sendMessage(msg);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return comments;
	}
	
	public void findViews(){
        backbtn = (Button) findViewById(R.id.back_iv);
        comment_iv=(Button)findViewById(R.id.comment_iv);
        comlist_num = (TextView) findViewById(R.id.comlist_num);
        
        no_comment_image= (ImageView) findViewById(R.id.no_comment_image);
        no_comment_text = (TextView) findViewById(R.id.no_comment_text);
        rlbg = (RelativeLayout) findViewById(R.id.beijing);
        rlTitle = (RelativeLayout) findViewById(R.id.infolist_top);
        infolistView = (PushRefreshListView) findViewById(R.id.infolist_listview);
        // A cache color hint of 0 is transparent, so the list does not paint a solid color over
        // the themed background while scrolling.
        infolistView.setCacheColorHint(0);
	}
	
	public void loadComments(int type){
		new CommentLoadTask(this,type).execute(new String[0]);
	}
	
	public void loadData(){
        // The list is replaced on every resume, so returning from the comment editor rebuilds the
        // comments from an empty list.
        loadingState = false;

		// 获取评论列表
		comments = new ArrayList<ProductInfo>();
        // 判断网络状况
		if (!NetworkUtil.isConnected(this)) {
			Toast.makeText(this, "\u7f51\u7edc\u4e0d\u901a\uff0c\u65e0\u6cd5\u67e5\u770b\u8bc4\u8bba", Toast.LENGTH_SHORT).show();
		} else {
			
			loadComments(1);
		}
		
        commentHandler = new CommentListHandler(this);
	}
	
	public void refreshLastComment(){
		int commentSize = comments.size();
		int lastIndex = 0;
		// With an empty list lastIndex stays 0; with 5 comments it becomes 4, the last entry.
		if (commentSize>0)
		{
			lastIndex = commentSize - 1;
		}
		lastComment = comments.get(lastIndex);
		if(NetworkUtil.isConnected(this)){
			loadComments(2);
		}
	}
	
	public void bindListeners(){
        backbtn.setOnClickListener(this);
        comment_iv.setOnClickListener(this);
	}
	
   public void applyTheme() {
       SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
       night = sp.getBoolean("checkbox_preferenceNight", true);
         if (!night){
         	rlbg.setBackgroundColor(this.getResources().getColor(R.color.name));
    		 // 背景色
    		 rlTitle.setBackgroundDrawable(getResources().getDrawable(R.drawable.night_pertool_topbg));
    		 infolistView.setSelector(R.drawable.night_listview_item_select);
    		 // 分割线
    		 infolistView.setDivider(getResources().getDrawable(
                  R.drawable.night_infolist_divider));
    		 comment_iv.setBackgroundResource(R.drawable.night_style_commentlist_write);
         }else{
         	rlbg.setBackgroundResource(R.drawable.pertoolbg);
    		 rlTitle.setBackgroundDrawable(getResources().getDrawable(R.drawable.pertool_topbg));
    		 infolistView.setSelector(R.drawable.listview_item_select);
    		 // 分割线
    		 infolistView.setDivider(getResources().getDrawable(R.drawable.infolist_divider));
    		 comment_iv.setBackgroundResource(R.drawable.style_commentlist_write);
         }
	}
	

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			// Result code 1 and the original intent go back to the caller, the same as with the
			// hardware back key.
			setResult(1, getIntent());
			finish();
			break;
		case R.id.comment_iv:
			// infoId and resId are passed on as extras so the editor can tie the new comment to
			// the same item.
			Intent commentIntent = new Intent(CommentList.this,Commentary.class);
			commentIntent.putExtra("infoId", infoId);
			commentIntent.putExtra("resId", resId);
			startActivity(commentIntent); // 跳转
			break;
		default:
			break;
		}
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_list);
				
		findViews();
		initFootView();
		applyTheme();
		bindListeners();
	}


	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK ){
            setResult(1, getIntent());
            finish();
 		}
		// Returns false for every key, back included, so the event is reported as unhandled even
		// after finishing.
		return false;
	}

	protected void onResume() {
		super.onResume();
		loadData();
	}
	
}
