/*
 * Lets the user pick resources for offline download and returns them to the caller. loadResources
 * fetches the list through ResourceFetcher. It copies each entry into a new ResEntity, marked
 * subscribed when its id appears in the "selectRes" extra, and seeds selectedList with those
 * marked rows. The list and confirm button pass events to SelectItemClickListener and
 * ConfirmClickListener, which receive this activity. On back, a non-empty selection raises a
 * dialog, while an empty one returns "prepareok" with an empty "resultList".
 */
package com.eldero.pertool.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.eldero.pertool.android.adapter.OfflineSelectAdapter;
import com.eldero.pertool.model.entity.ResEntity;
import com.eldero.pertool.model.service.ResourceFetcher;
import com.eldero.platform.component.activity.BaseActivity;

import java.util.ArrayList;

public class OfflineDownloadSelect extends BaseActivity {
	private Button sureButton;
	private ListView selectList;
	RelativeLayout navigatorLayout;
	RelativeLayout beijingLayout;
	OfflineSelectAdapter resAdapter;
	ArrayList<ResEntity> selectedList; 
	ArrayList<ResEntity> entityList;
	boolean nightMode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offdownload_select);
		initViews();
		applyTheme();
		setupListeners();
	}
	
	private void initViews(){
		
		sureButton = (Button) findViewById(R.id.off_select_sure);
		selectList = (ListView) findViewById(R.id.off_select_list);
		navigatorLayout = (RelativeLayout) findViewById(R.id.off_select_navigater);
		beijingLayout = (RelativeLayout) findViewById(R.id.beijing);
	}
	
	private void setupListeners(){
		// selectedList must exist before loadResources adds the pre-marked rows to it.
		selectedList = new ArrayList<ResEntity>();
		sureButton.setOnClickListener(new ConfirmClickListener(this));
		selectList.setOnItemClickListener(itemClickListener);
		loadResources();
	}

	/**
	 * This initializer runs when the activity is constructed, before onCreate, so the listener is
	 * built before any view exists.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new SelectItemClickListener(this);
	
	/**
	 * Linear scan comparing ids with equals. It returns false for an empty list and throws
	 * NullPointerException if resSelList or a stored id is null.
	 */
	public Boolean containsResource(ArrayList<ResEntity> resSelList,String tmpResourceId){
		Boolean isExist = false;
		for(int i=0;i<resSelList.size();i++){
			if(resSelList.get(i).getResourceId().equals(tmpResourceId)){
				isExist = true;
				break;
			}
		}
		return isExist;
	}
	
	// 加载资源列表
	public void loadResources(){
     
		// resSelList is read without a null check and passed to containsResource for every fetched
		// entry, so the caller must supply "selectRes" whenever the fetch returns rows.
		ArrayList<ResEntity> resSelList = (ArrayList<ResEntity>) this.getIntent().getSerializableExtra("selectRes");
				
		ArrayList<ResEntity> tmpList = new ResourceFetcher().fetchResources(this, "0001",false);	
		
		// 初始化状态相关选项,      
		this.entityList = new ArrayList<ResEntity>(); 
		for(int i = 0; i<tmpList.size(); i++)
		{
			// Copies only the name and id into a new entity with the ready status, so the fetched
			// objects are never changed. For example, a fetched id found in resSelList yields a
			// copy with subed set to true.
			ResEntity resEntity = new ResEntity();  
			resEntity.setResourceName(tmpList.get(i).getResourceName());
			resEntity.setResourceId(tmpList.get(i).getResourceId());
			resEntity.setResSubscribe("准备下载");
			if(containsResource(resSelList, tmpList.get(i).getResourceId())){
				resEntity.setSubed(true);
			}
			entityList.add(resEntity);
		}
		this.resAdapter = new OfflineSelectAdapter(entityList,this);
		resAdapter.notifyDataSetChanged();
		this.selectList.setAdapter(resAdapter);
		// Adds the same objects held in entityList, not new copies.
		for(int i=0;i<this.entityList.size();i++){
			if(this.entityList.get(i).isSubed()){
				this.selectedList.add(this.entityList.get(i));
			}
		}
	}
	
	public void applyTheme() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		nightMode = preferences.getBoolean("checkbox_preferenceNight",true);
		// False selects the night background, selector and divider; a missing key reads as true
		// and keeps the day set with the pertool_bgcolor list background.
		if(nightMode==false){
			beijingLayout.setBackgroundColor(getResources().getColor(R.color.name));
			this.navigatorLayout.setBackgroundResource(R.drawable.night_pertool_topbg);
			this.selectList.setBackgroundColor(getResources().getColor(R.color.name));
			this.selectList.setSelector(R.drawable.night_listview_item_select);
			this.selectList.setDivider(getResources().getDrawable(R.drawable.night_infolist_divider));
		}
		else{
			this.beijingLayout.setBackgroundResource(R.drawable.pertoolbg);
			this.navigatorLayout.setBackgroundResource(R.drawable.pertool_topbg);
			this.selectList.setBackgroundColor(getResources().getColor(R.color.pertool_bgcolor));
			this.selectList.setSelector(R.drawable.listview_item_select);
			this.selectList.setDivider(getResources().getDrawable(R.drawable.infolist_divider));
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		applyTheme();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			//有下载选择的资源时，先弹出提示框
			if(!this.selectedList.isEmpty()){
				// A non-empty selection consumes back and shows a dialog: continue goes to
				// ConfirmDialogListener and give up goes to ClearDialogListener.
				AlertDialog.Builder alertdialog = new AlertDialog.Builder(this).setTitle("提示");
				alertdialog.setMessage("继续下载选择的资源？").setPositiveButton("继续", new ConfirmDialogListener(this)).setNegativeButton("放弃", new ClearDialogListener(this)).show();
				return true;
			}else{
				// With nothing selected, the empty selectedList is still sent back under
				// "prepareok". OfflineDownload copies it in, which leaves its own list empty.
				Intent intent = new Intent();
				intent.putExtra("result", "prepareok");
				intent.putExtra("resultList", this.selectedList); 
				setResult(RESULT_OK, intent);
				this.finish();
			}
		}

		return super.onKeyDown(keyCode, event);
	}
}
