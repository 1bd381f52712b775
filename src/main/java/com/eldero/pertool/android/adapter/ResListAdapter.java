/*
 * Binds a list of ResEntity resources to rows that show a name, an image and either a right arrow
 * (resources with children) or a subscribe toggle. Rows are inflated once and reused through a
 * ResViewHolder tag. Images come first from the file cache under AppConfig.respicDir, then from
 * NetworkImageLoader, with a bundled default shown meanwhile. Taps on the subscribe icon go to
 * ResSubscribeClickListener, which reports them to the Handler passed in.
 */
package com.eldero.pertool.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.pertool.android.activity.R;
import com.eldero.pertool.android.activity.ResSort;
import com.eldero.pertool.model.entity.ResEntity;
import com.eldero.pertool.util.AppConfig;
import com.eldero.pertool.util.FileCacheUtil;
import com.eldero.pertool.util.NetworkImageLoader;

import java.util.ArrayList;

public class ResListAdapter extends BaseAdapter {
	/**
	 * Public, so it can be changed from outside; getCount and getView read it on each call.
	 */
	public ArrayList<ResEntity> resources;

	private Context context;
	private LayoutInflater inflater;

	/**
	 * Package-visible so ResSubscribeClickListener can obtain messages from it.
	 */
	Handler handler;
	
	/**
	 * Decoded once per adapter and shown whenever a row has no picture or none is ready yet.
	 */
	private Bitmap defaultImage;
	public ResListAdapter(ArrayList<ResEntity> resources, Context context,
			Handler handler) {
		this.resources = resources;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.handler = handler;
		defaultImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.pertool_default);
	}

	public ResListAdapter(ArrayList<ResEntity> resources, String tag,
			Context context, Handler handler) {
		this.resources = resources;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.handler = handler;
		defaultImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.pertool_default);
	}

	public int getCount() {
		return resources.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Text color and the white background for ResSort.nightMode being true are set only when a row
	 * is inflated, so a reused row keeps the colors it was given then.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ResEntity res = resources.get(position);

		View cView = null;
		ResViewHolder holder;
		if (convertView == null) {
			holder = new ResViewHolder(this);
			cView = inflater.inflate(R.layout.res_list_item, null);
			holder.image = (ImageView) cView.findViewById(R.id.reslist_item_img);
			holder.name = (TextView) cView.findViewById(R.id.reslist_item_resname);
			
			if(!ResSort.nightMode){
			holder.name.setTextColor(context.getResources().getColor(R.color.night_text_color));
			}else {
				holder.name.setTextColor(context.getResources().getColor(R.color.text_color));
				cView.setBackgroundColor(Color.WHITE);
			}
			holder.subscribeIcon = (ImageView) cView.findViewById(R.id.reslist_item_dingyue);
			holder.arrow = (ImageView) cView.findViewById(R.id.reslist_item_arrow);
			cView.setTag(holder);
		}
		else {
			holder = (ResViewHolder) convertView.getTag();
			cView = convertView;
		}
		//设置标题
		holder.name.setText(res.getResourceName());
		// 资源图片的url
		String pic = res.getResourcePic();
		
		// 如果有子项，显示箭头（显示箭头就隐藏订阅按钮）
		if (res.isHasChild()) {
			holder.arrow.setVisibility(View.VISIBLE);
			holder.subscribeIcon.setVisibility(View.INVISIBLE);
		} else {
			holder.arrow.setVisibility(View.INVISIBLE);
			holder.subscribeIcon.setVisibility(View.VISIBLE);
		}
		// When ResSort.nightMode is false the night_ drawables are chosen, matching the text color
		// picked at inflation.
		if(!ResSort.nightMode) {
			//向右的箭头
			holder.arrow.setImageResource(R.drawable.night_enter_button1);
			//根据该资源是否已订阅设置订阅按钮的图标
			if(res.isSubed()) {
				holder.subscribeIcon.setImageResource(R.drawable.night_reslist_item_dingyue_ok);
			}
			else {
				holder.subscribeIcon.setImageResource(R.drawable.night_reslist_item_dingyue_no);
			}
		}else {
			//向右的箭头
			holder.arrow.setImageResource(R.drawable.enter_button1);
			//根据该资源是否已订阅设置订阅按钮的图标
			if(res.isSubed()) {
				holder.subscribeIcon.setImageResource(R.drawable.reslist_item_dingyue_ok);
			}
			else {
				holder.subscribeIcon.setImageResource(R.drawable.reslist_item_dingyue_no);
			}
		}
		if (pic != null && !"".equals(pic)) {
			NetworkImageLoader loader = NetworkImageLoader.getInstance();
			// Records on the ImageView which url this binding wants; each rebind overwrites it.
			holder.image.setTag(pic);
			// The disk cache is tried first, and the network loader is asked only on a miss; its
			// callback fills the image if it delivers a bitmap later.
			Bitmap bitmap = FileCacheUtil.getCachedBitmap(AppConfig.respicDir, pic);
			if(bitmap == null) {
				bitmap = loader.load(holder.image, pic, new ResImageCallback(this));
			}
			
			if (bitmap == null) {
				holder.image.setImageBitmap(defaultImage);
			} 
			else {
				holder.image.setImageBitmap(bitmap);
			}
		} else {
			holder.image.setImageBitmap(defaultImage);
		}

		// A new listener on each bind captures this row's entity, position and holder, and
		// replaces any listener left on a reused view.
		holder.subscribeIcon.setOnClickListener(new ResSubscribeClickListener(this, res, position, holder));
		return cView;
	}
}
