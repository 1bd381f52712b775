/*
 * Downloads one resource for offline reading and stores its records. The caller passes the
 * resource in the "homeEntity" extra, and refreshList turns it into the single row of
 * selectedResources. A result carrying "prepareok" and "resultList", as OfflineDownloadSelect
 * returns, replaces that list. toggleDownload starts or cancels a ResourceDownloadTask for the
 * first entry and locks other controls while it runs. Only picture mode asks before using a mobile
 * network. unpackAndSave unzips the downloaded archive, parses its json.txt and saves the records
 * through InfoDao. The listeners and DownloadProgressHandler receive this activity and use its
 * package-visible fields.
 */
package com.eldero.pertool.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.eldero.pertool.android.adapter.OfflineDownloadAdapter;
import com.eldero.pertool.android.view.ToastHelper;
import com.eldero.pertool.model.dao.InfoDao;
import com.eldero.pertool.model.entity.ItemEntity;
import com.eldero.pertool.model.entity.RecordEntity;
import com.eldero.pertool.model.entity.ResEntity;
import com.eldero.pertool.model.login.InfoBundleParser;
import com.eldero.pertool.util.AppConfig;
import com.eldero.pertool.util.AppState;
import com.eldero.platform.component.activity.BaseActivity;
import com.eldero.platform.util.FileDownloader;
import com.eldero.platform.util.NetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONException;

public class OfflineDownload extends BaseActivity
{    

	private ListView offlineList;
	Button textModeButton;
	Button picModeButton;
	private Button settingButton;
	private RelativeLayout beijingLayout;
	private RelativeLayout navigatorLayout;	
	Button startButton;
	/**
	 * Rows shown by offlineAdapter. Only index 0 is downloaded or unpacked.
	 */
	ArrayList<ResEntity> selectedResources;  
	OfflineDownloadAdapter offlineAdapter;
	ToastHelper toastHelper;
	DownloadProgressHandler progressHandler;
	ResourceDownloadTask downloadTask;
	boolean nightMode;
	/**
	 * True from the start of a download until toggleDownload cancels it. It decides whether the
	 * start button starts or stops.
	 */
	boolean downloading = false;
	/**
	 * Created in initViews and cancelled in unpackAndSave when exactly one resource is selected.
	 */
	Timer timer;
	long downloadedBytes = 0;
	private ItemEntity homeEntity;
	long totalBytes;
	// 0: 文字模式, 1: 图片模式
	int downloadMode = 0;
	private final int mode = 0;

	/**
	 * Set true when the user stops a download and false when one starts.
	 */
	boolean cancelled = false;
	/**
	 * Becomes true only after InfoDao.saveAll returns without a JSONException.
	 */
	boolean dataSaved =false;
	boolean downloadConfirmed = false;
	
	private void initViews()
	{
		timer = new Timer();
		toastHelper = new ToastHelper();
		settingButton = (Button) findViewById(R.id.offdownload_setting);
		offlineList = (ListView) findViewById(R.id.offdownload_list);
		startButton = (Button) findViewById(R.id.offdownload_startdownload);
		textModeButton = (Button) findViewById(R.id.offdownload_model_text);
		picModeButton = (Button) findViewById(R.id.offdownload_model_pic);
		beijingLayout=(RelativeLayout) findViewById(R.id.beijing);  
		navigatorLayout=(RelativeLayout) findViewById(R.id.offdownload_navigater);	
		offlineList.setOnItemLongClickListener(new OfflineDownloadLongClickListener(this));
	}
	private void setupListeners()
	{
		loadHomeEntity();
		// A missing extra leaves selectedResources empty, so the start button only shows the
		// select-a-resource toast until a selection comes back.
		if(homeEntity == null){
			toastHelper.show("去选择需要下载的资源吧！", this);

		}
		refreshList();
		progressHandler = new DownloadProgressHandler(this);
		settingButton.setOnClickListener(new OfflineSelectClickListener(this));
		startButton.setOnClickListener(new OfflineRefreshClickListener(this));
		textModeButton.setOnClickListener(new OfflineTextSelectListener(this));
		picModeButton.setOnClickListener(new OfflinePicSelectListener(this));
	}
	
	private void loadHomeEntity(){
		// getSerializableExtra returns null when the key is absent, which refreshList treats as no
		// resource.
		this.homeEntity = (ItemEntity) this.getIntent().getSerializableExtra("homeEntity");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.offdownload);

		// Views are looked up in initViews before applyTheme and setupListeners, since both use
		// them.
		AppState.subPageOpened = true;
		initViews();
		applyTheme();
		setupListeners();
	}

	final void startDownload(){

		// Locks the setting, mode and long-click controls so the selection and mode cannot change
		// while the task runs. The cancel branch of toggleDownload restores long-click.
		downloading = true;
		settingButton.setClickable(false);
		textModeButton.setClickable(false);
		picModeButton.setClickable(false);
		offlineList.setLongClickable(false);
		// The night drawable is chosen when nightMode is false, matching applyTheme.
		if(!nightMode){
			startButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.night_enddownload));	
		}
		else{
			startButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.enddownload));
		}
		// Only the first selected resource is downloaded, in the current mode, and execute
		// receives an empty argument array.
		downloadTask = new ResourceDownloadTask(this,selectedResources.get(0),downloadMode);
		downloadTask.execute(new String[0]);
	}

	/**
	 * 刷新界面
	 */  
	public void refreshList()
	{

		// A fresh list and adapter are made on each call, so earlier rows are dropped.
		selectedResources = new ArrayList<ResEntity>();
		
		if(homeEntity != null){
			ResEntity entity = new ResEntity();
			entity.setResourceId(this.homeEntity.getItemId());
			entity.setResourceName(this.homeEntity.getItemName());
			// Each row starts with the same ready status that the cancel branch of toggleDownload
			// writes back.
			entity.setResSubscribe("准备下载");
			
			selectedResources.add(entity);
		}
		offlineAdapter = new OfflineDownloadAdapter(selectedResources, OfflineDownload.this);
		offlineAdapter.notifyDataSetChanged();
		offlineList.setAdapter(offlineAdapter);
	}
	
	/**
	 * 开始或结束下载
	 */
	public void toggleDownload()
	{
		// A null or empty selection falls through to the toast asking the user to pick a resource.
		if (null != selectedResources && 0 != selectedResources.size())
		{
			if (!downloading)
			{
				cancelled = false;
				// In picture mode (1), a mobile connection asks for confirmation through
				// OfflineConfirmListener, and with no network at all nothing happens. Text mode
				// (0) starts at once without checking the network.
				if(downloadMode == 1){
					if (NetworkUtil.isMobileNetwork(this))
					{
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(this).setTitle("确认下载");
						alertDialog.setMessage(getString(R.string.offline_iswifi_down)).setPositiveButton(getString(R.string.sure), new OfflineConfirmListener(this)).setNegativeButton(R.string.cancle, null).show();
					}
					else if(NetworkUtil.isNetworkAvailable(this))
					{
						downloading = true;
						startDownload();
					}
					
				}else{
					downloading = true;
					startDownload();
				}
			}
			else
			{	
				startButton.setClickable(true);
				// 将cancelled状态设置为true
				cancelled = true;	
				downloadedBytes = 0;
				offlineList.setLongClickable(true);
				
				// cancel(true) is only called while the task is RUNNING; a PENDING or FINISHED
				// task is left as it is.
				if(downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING){
					downloadTask.cancel(true);	
				}
				
				// The first row goes back to its ready status so the list shows the download as
				// not done.
				selectedResources.get(0).setResSubscribe("准备下载");
				offlineAdapter.notifyDataSetChanged();
				// 设置下载标志为false
				downloading = false;
				// 切换下载背景图
				if(!nightMode){
					startButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.night_startdownload));	
				}
				else{
					startButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.startdownload));
				}
			}
		}
		else
		{
			Toast.makeText(this, getString(R.string.offline_selectres), Toast.LENGTH_SHORT).show();
		}
	}
	
	public void unpackAndSave(){
		// With exactly one selected resource, the activity returns RESULT_OK, finishes and stops
		// the timer. finish does not end this method, so the unzip and save below still run.
		if(1 == selectedResources.size()){
			Intent intent = new Intent();
			OfflineDownload.this.setResult(RESULT_OK, intent);
			this.finish();  
			//去掉timer
			timer.cancel();
		}

		// Paths use the first resource's id. For example, id 42 reads downloadDir + "res42.zip"
		// and unpacks into resourceDir + "/res42".
		String fromFile=AppConfig.downloadDir+ "res" + selectedResources.get(0).getResourceId() + ".zip";
		String toFile=AppConfig.resourceDir+ "/res" + selectedResources.get(0).getResourceId();
		FileDownloader.unzip(fromFile, toFile);

		String targetFile = AppConfig.resourceDir+ "/res" + selectedResources.get(0).getResourceId() + "/json.txt";
		FileDownloader fileDownloader = new FileDownloader();
		String resData = fileDownloader.readFile(targetFile);

		// An empty or unread json.txt ends the method here, before the try, so the file is not
		// deleted and dataSaved stays false.
		if(resData == null || "".equals(resData)){
			return;
		}
		InfoBundleParser infoBundleParser = new InfoBundleParser();
		InfoDao infoDao = new InfoDao(OfflineDownload.this);
		try {
			Bundle infoBundle = infoBundleParser.parseInfoBundle(resData);
			ArrayList<RecordEntity> recordList = (ArrayList<RecordEntity>) infoBundle.getSerializable("infoList");
			for (int i = 0; i < recordList.size(); i++) {
				// Records come from the "infoList" entry of the parsed bundle, and each one gets
				// content URL "1" before saveAll.
				recordList.get(i).setContentUrl("1");
			}
			infoDao.saveAll(recordList);
			dataSaved = true;
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// json.txt is deleted whether parsing succeeded or threw. A JSONException is only
			// printed, which leaves dataSaved false.
			File delFile = new File(targetFile); 
			if(delFile.exists()){
				delFile.delete(); 
			}
		}
	}	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {
		//prepareok

		String isPrepared=arg2 == null ? null : arg2.getStringExtra("result");
		// A null intent gives a null value here and skips the replacement.
		if("prepareok".equals(isPrepared)){

			// The list is cleared and refilled in place rather than replaced, keeping the same
			// object that refreshList handed to offlineAdapter.
			selectedResources.clear();
			// A missing "resultList" extra would make addAll throw NullPointerException.
			ArrayList<ResEntity> arrayList=(ArrayList<ResEntity>)arg2.getSerializableExtra("resultList");
			selectedResources.addAll(arrayList);

			offlineAdapter.notifyDataSetChanged();
		}

		offlineAdapter.notifyDataSetChanged();
		
		super.onActivityResult(requestCode, resultCode, arg2);
	}

	public void applyTheme() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		nightMode = preferences.getBoolean("checkbox_preferenceNight",true);
		// A stored false picks the night colors and drawables, and a missing key gives the day
		// set.
		if(nightMode==false){
			beijingLayout.setBackgroundColor(getResources().getColor(R.color.name));
			navigatorLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.night_pertool_topbg));
			offlineList.setSelector(R.drawable.night_listview_item_select);
			offlineList.setDivider(getResources().getDrawable(R.drawable.night_infolist_divider));
			startButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.night_startdownload));

		}else{
			beijingLayout.setBackgroundResource(R.drawable.pertoolbg);
			navigatorLayout.setBackgroundResource(R.drawable.pertool_topbg);
			offlineList.setSelector(R.drawable.listview_item_select);
			offlineList.setDivider(getResources().getDrawable(R.drawable.infolist_divider));
			startButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.startdownload));
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The theme is applied again on every resume, so a changed preference shows when the
		// screen returns.
		applyTheme();
	}
 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK ) 
		{
			//有下载选择的资源时，先弹出提示框
			if(null != selectedResources && 0 != selectedResources.size()){
				// With any selection, back is consumed and a dialog opens: continue goes to
				// OfflineEmptyListener and give up goes to OfflineCancelListener. With none, the
				// toast is cancelled and the activity finishes, and the key still reaches super.
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this).setTitle("提示");
				alertDialog.setMessage("取消下载选择的资源？").setPositiveButton("继续下载", new OfflineEmptyListener(this)).setNegativeButton("放弃下载", new OfflineCancelListener(this)).show();	
				return true;
			}else{
				toastHelper.cancel();
				this.finish();  
			}               	
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}
}
