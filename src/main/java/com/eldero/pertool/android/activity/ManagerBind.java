/*
 * Lists bound sharing accounts and lets the user log out of them or unbind them. onCreate finds
 * the list and layouts and applies the theme. onResume then builds a fresh BindAccountAdapter,
 * using the current nightMode, plus a ShareItemClickListener each time the screen comes back.
 * confirmCancelBind shows a confirmation whose positive button hands the account to
 * ShareCancelListener, and removeBinding clears the binding and refreshes the adapter.
 * onActivityResult passes auth results on to the tencent, QQ and weibo handlers.
 */
package com.eldero.pertool.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.eldero.pertool.android.adapter.BindAccountAdapter;
import com.eldero.pertool.util.AppState;
import com.eldero.platform.share.WeiboBindActivity;
import com.eldero.platform.share.auth.QzoneAuthState;
import com.eldero.platform.share.auth.ShareAccount;
import com.eldero.platform.share.auth.ShareSessionCleaner;
import com.eldero.platform.share.auth.ShareUserCleaner;

public class ManagerBind extends WeiboBindActivity{
	private ListView mbindList;
	private BindAccountAdapter mbindAdapter;
	/**
	 * Read by onResume when it builds the adapter, so applyTheme has to set it first; onCreate
	 * guarantees this.
	 */
	boolean nightMode;
	RelativeLayout mtopview,mbeijing;
	ShareSessionCleaner sinaAuth;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_account);
		
		 mbindList=(ListView) findViewById(R.id.bindaccount_list);
 		 mbindList.setSelector(R.drawable.listview_item_select);  
 		 // A cache color hint of 0 is transparent, so the list does not paint a solid fill over
 		 // the themed background while scrolling.
 		 mbindList.setCacheColorHint(0);
 		mbeijing=(RelativeLayout) findViewById(R.id.beijing);
 		mtopview=(RelativeLayout) findViewById(R.id.bindaccount_top);
 		
 		// Called only after the list and both layouts are found, since it writes to all three.
 		applyTheme();
  	    
	}
	
	//主题设置
	public void applyTheme() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		nightMode = preferences.getBoolean("checkbox_preferenceNight",true);
		// As on the other screens, false means the night_ resources, and a missing key counts as
		// true.
		if(nightMode==false){
			mbeijing.setBackgroundDrawable(getResources().getDrawable(R.drawable.night_bind_bg));
			this.mtopview.setBackgroundResource(R.drawable.night_pertool_topbg); 
			mbindList.setSelector(R.drawable.night_listview_item_select);
			mbindList.setDivider(getResources().getDrawable(R.drawable.night_infolist_divider));	

		}else{
			this.mbeijing.setBackgroundDrawable(getResources().getDrawable(R.drawable.bind_bg));
			this.mtopview.setBackgroundResource(R.drawable.pertool_topbg); 
			mbindList.setSelector(R.drawable.listview_item_select);
			mbindList.setDivider(getResources().getDrawable(R.drawable.infolist_divider));
		}
	}
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
     	// Request code 1 goes to a new ShareUserCleaner built for this result. The QQ and weibo
     	// forwarding below still runs for the same result.
     	if (requestCode == 1) {
     		ShareUserCleaner tencentAuth = new ShareUserCleaner(this);
     		tencentAuth.handleResult(resultCode, intent); 
     		tencentAuth.setCallback(tencentAuth); 
     	}

		//QQ	
		if(QzoneAuthState.handler!=null)
		{
			QzoneAuthState.handler.onActivityResult(requestCode, resultCode, intent);
		}

		//weibo
		if(sinaAuth!=null){
			if(sinaAuth.getAuthHandler() != null){
				sinaAuth.getAuthHandler().onActivityResult(requestCode, resultCode, intent);
				// onResume is called directly here to rebuild the adapter and click listener after
				// the weibo handler has run.
				onResume();
			}
		}
		}

	 
	
	@Override
	protected void onResume() {
    
		// The pendingShare flag is reset every time this screen resumes.
		if(AppState.pendingShare){
			AppState.pendingShare = false;
		}
		
		// A new adapter and listener are made on every resume, so the rows are built again each
		// time the screen returns.
		mbindAdapter = new BindAccountAdapter(this,nightMode);
   	    mbindList.setAdapter(mbindAdapter);
   		mbindList.setOnItemClickListener(new ShareItemClickListener(this));
   		
 		super.onResume();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus){
			// Redraws the rows whenever focus comes back. mbindAdapter is already set because
			// onResume runs before focus is gained.
			mbindAdapter.notifyDataSetChanged();
		}
	}  
	
	/**
	 * 登出账户
	 * @param shareSession
	 */
	final void logoutAccount(ShareAccount shareSession){
		shareSession.logout();
	}
	
	/**
	 * 弹出解绑提示框
	 * @param shareSession
	 * @param shareType
	 */
	final void confirmCancelBind(ShareAccount shareSession, String shareType){
		// The message is the string resource followed by shareType. The negative button has a null
		// listener, so it only closes the dialog.
		AlertDialog.Builder dialog = new AlertDialog.Builder(ManagerBind.this).setTitle(R.string.cancle_bind_title)
				.setMessage(getString(R.string.cancle_bind_message)+shareType)
				.setPositiveButton("确定", new ShareCancelListener(ManagerBind.this, shareSession))
				.setNegativeButton("取消", null);
		dialog.show();
	}
	
	/**
	 * 解除绑定
	 * @param shareSession
	 */
	final void removeBinding(ShareAccount shareSession){
		// Clears the binding first, then notifies the adapter so the row is redrawn.
		shareSession.clearBinding();
		mbindAdapter.notifyDataSetChanged();
	}
}
