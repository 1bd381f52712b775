/*
 * Lets the user write a comment on an item identified by infoId and resId from the starting
 * intent. onCreate looks up views, reads the intent and the commenter's identity, applies the
 * theme, and then binds listeners. Send goes to CommentaryClickListener, close to
 * CommentaryDoneClickListener, and typing to CommentLengthWatcher. submitComment starts a
 * CommentTask with this activity.
 */
package com.eldero.pertool.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.pertool.model.dao.UserDao;
import com.eldero.pertool.model.service.AccountController;

public class Commentary extends Activity {
	
	Button sendButton;
	
	private Button closeButton;
	
	EditText contentEdit; // 评论内容
	
	TextView textNumView;
	
	String userName; // 记录评论者名字
	
	String userId; // 记录用户Id
	
	String infoId; // 记录信息Id
	
	String resId; // 记录信息所在频道Id
	
	String pendingText;// 记录content内容的String
	
	/**
     * 布局 背景色
     */
	private LinearLayout commentaryLayout; 
	/**
	 * 布局 标题背景色
	 */
	private RelativeLayout titleLayout;
	private boolean night;
   
	/**
	 * With no activated user, both name and id become "def", the same value the comment list shows
	 * as a placeholder name. Otherwise the stored account is loaded twice, once per field.
	 */
	private void loadUserInfo(){
		UserDao udao = new UserDao(this);
		if(udao.hasActivatedUser(this)){
			userName = AccountController.loadAccount(this).getUserName();
			userId = AccountController.loadAccount(this).getUserId();
		}else{
			userName = "def";
			userId = "def";
		}
	}
	
	public void findViews(){
    	commentaryLayout = (LinearLayout)findViewById(R.id.commentary_bg);
    	titleLayout = (RelativeLayout)findViewById(R.id.comment_title);
		sendButton = (Button)findViewById(R.id.btnSend);
		contentEdit = (EditText)findViewById(R.id.etEdit);
		closeButton = (Button)findViewById(R.id.btnClose);
		textNumView = (TextView)findViewById(R.id.change_text_num);
	}
	
	public void readIntent(){
		Intent intent = getIntent();
		infoId = intent.getStringExtra("infoId");
		resId = intent.getStringExtra("resId");
		
		// Runs after the extras are read, so all four identifying fields are set before onCreate
		// binds the listeners.
		loadUserInfo();
	}
	
	public void bindListeners(){
		sendButton.setOnClickListener(new CommentaryClickListener(this));
	    closeButton.setOnClickListener(new CommentaryDoneClickListener(this));
    	contentEdit.addTextChangedListener(new CommentLengthWatcher(this));
	}
	
	public void submitComment(){
		new CommentTask(this).execute(new String[0]);
	}
	
   public void applyTheme() {
       SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
       // A missing preference defaults to true, which selects the non-night backgrounds.
       night = sp.getBoolean("checkbox_preferenceNight", true);
         if (!night){
     		commentaryLayout.setBackgroundColor(this.getResources().getColor(R.color.name));
	   		// 背景色
	   		titleLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.night_pertool_topbg));
         }else{
        	 commentaryLayout.setBackgroundResource(R.drawable.pertoolbg);
	   		 titleLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.pertool_topbg));
         }
	}

	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commentary);

		findViews();
		readIntent();
		applyTheme();
		bindListeners();
	}


	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK ){
            // The back key finishes with result code 1, matching the comment list, and false is
            // returned for every key.
            setResult(1, getIntent());
            finish();
 		}
		return false;
	}
}
