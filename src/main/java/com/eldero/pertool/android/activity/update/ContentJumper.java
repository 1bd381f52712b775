/*
 * Exposed to page JavaScript through @JavascriptInterface: tiao wraps the ids it receives in a
 * SuGuoEntity and opens the matching detail screen, passing the entity as the "suGuoEntity" extra.
 */
package com.eldero.pertool.android.activity.update;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.eldero.pertool.android.activity.DiscountInfoActivity;
import com.eldero.pertool.android.activity.Poster;
import com.eldero.pertool.android.activity.ThemeContentActivity;
import com.eldero.pertool.model.entity.SuGuoEntity;

public class ContentJumper {
	private Context context;
	public ContentJumper(Context context){
		this.context = context;
	}
	
	@JavascriptInterface
	public void tiao(int channel_id,String resourceId,String resourceName){
		SuGuoEntity suGuoEntity = new SuGuoEntity();
		suGuoEntity.setResourceId(resourceId);
		suGuoEntity.setResourceName(resourceName);
		suGuoEntity.setResourceType(channel_id);
		if(channel_id == 6){//跳到主题详情页
			Intent intent = new Intent(context,ThemeContentActivity.class);
			intent.putExtra("suGuoEntity", suGuoEntity);
			context.startActivity(intent);
		}else if(channel_id == 7){//跳到折扣详情
			Intent intent = new Intent(context,DiscountInfoActivity.class);
			intent.putExtra("suGuoEntity", suGuoEntity);
			context.startActivity(intent);
		}else if(channel_id == 5){//跳到海报详情
			Intent intent = new Intent(context,Poster.class);
			intent.putExtra("suGuoEntity", suGuoEntity);
			context.startActivity(intent);
		}
	}

}
