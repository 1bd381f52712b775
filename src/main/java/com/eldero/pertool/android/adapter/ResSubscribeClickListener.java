/*
 * Handles a tap on a resource row's subscribe icon. It sends the adapter's Handler a message whose
 * Bundle carries "case" (0 to unsubscribe, 1 to subscribe), "position", and the entity under
 * "homeEntity". It then flips the icon at once, without waiting for a reply. It also stores the
 * resource type in ResSort.pendingResourceType, sets AppState.subscriptionSynced to false and sets
 * AppState.subscriptionsChanged to true.
 */
package com.eldero.pertool.android.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.eldero.pertool.android.activity.R;
import com.eldero.pertool.android.activity.ResSort;
import com.eldero.pertool.model.entity.ResEntity;
import com.eldero.pertool.util.AppState;

class ResSubscribeClickListener implements View.OnClickListener {
	final ResListAdapter adapter;
	private final ResEntity entity;
	private final int position;
	private final ResViewHolder holder;

	ResSubscribeClickListener(ResListAdapter adapter, ResEntity res,
			int position, ResViewHolder holder) {
		this.adapter = adapter;
		this.entity = res;
		this.position = position;
		this.holder = holder;
	}

	/**
	 * The case is chosen from entity.isSubed() at click time; this listener does not change that
	 * flag itself.
	 */
	public void onClick(View v) {
		ResSort.pendingResourceType = entity.getResourceType();
		AppState.subscriptionSynced = false;


		// Both mode branches send the same data; they differ only in key order, which a Bundle
		// ignores, and in the icon set used.
		if(!ResSort.nightMode) {

			if(entity.isSubed()) {    //如果订阅了，点击就是取消
				Bundle b = new Bundle();
				Message mg=adapter.handler.obtainMessage(); 								
				b.putInt("case", 0);			//发送取消订阅指令
				b.putInt("position", position); 
				b.putSerializable("homeEntity", entity);
				mg.setData(b);    					//保存数据
				// sendToTarget queues the message for the Handler's thread, while the icon swap
				// below happens immediately on this one.
				mg.sendToTarget();  
				holder.subscribeIcon.setImageResource(R.drawable.night_reslist_item_dingyue_no);
			}

			else {       //如果没有订阅，点击就是订阅
				Bundle b = new Bundle();
				Message mg=adapter.handler.obtainMessage(); 								
				b.putInt("case", 1);			//发送订阅指令
				b.putInt("position", position);
				b.putSerializable("homeEntity", entity);
				mg.setData(b);    				//保存数据
				mg.sendToTarget();
				holder.subscribeIcon.setImageResource(R.drawable.night_reslist_item_dingyue_ok);
			}
		}

		else {

			if(entity.isSubed()) {        //如果订阅了，点击就是取消

				Bundle b = new Bundle();		
				b.putInt("position", position); 
				Message mg=adapter.handler.obtainMessage(); 								
				b.putInt("case", 0);			//发送取消订阅指令
				b.putSerializable("homeEntity", entity);
				mg.setData(b);    				//保存数据
				mg.sendToTarget();  

				holder.subscribeIcon.setImageResource(R.drawable.reslist_item_dingyue_no);
			}

			else {								//如果没有订阅，点击就是订阅

				Bundle b = new Bundle();
				Message mg=adapter.handler.obtainMessage(); 								
				b.putInt("position", position);
				b.putInt("case", 1);			//发送订阅指令
				b.putSerializable("homeEntity", entity);
				mg.setData(b);    				//保存数据
				mg.sendToTarget();

				holder.subscribeIcon.setImageResource(R.drawable.reslist_item_dingyue_ok);
			}
		}	
		AppState.subscriptionsChanged = true;
	}

}
