/*
 * Fills the home grid from a list of ItemEntity values, giving each cell a text-only, picture or
 * add layout. getItemViewType picks the layout from the item's fields. getView inflates or reuses
 * the cell with its holder from the tag, sizes new cells from the preferences, applies day or
 * night drawables from HomeTestNoGridView.dayMode, and fills the text or starts a picture load.
 * Picture paths that have been shown are appended to the caller's loadedUrls list, both here and
 * in HomeImageCallback.
 */
package com.eldero.pertool.android.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.pertool.android.activity.HomeTestNoGridView;
import com.eldero.pertool.android.activity.R;
import com.eldero.pertool.model.entity.ItemEntity;
import com.eldero.pertool.util.ImageLoader;
import com.eldero.pertool.util.NetworkUtils;
import com.eldero.pertool.util.StringUtils;

import java.util.ArrayList;

public class HomeGridAdapter extends BaseAdapter{

	private ArrayList<ItemEntity> items;
	/**
	 * Set once from the list size at construction, so items added or removed afterwards are not
	 * counted until a new adapter is made.
	 */
	private int count;
	private int TYPE_NO_PIC = 0;
	private int TYPE_PIC = 1;
	private int TYPE_ADD = 2;
	/**
	 * Package-visible so HomeImageCallback can add to it; it holds the caller's list, so the
	 * caller sees every addition.
	 */
	ArrayList<String> loadedUrls;
	private Context context;
	private SharedPreferences preferences;

	/**
	 * The item list and loadedUrls are stored by reference, not copied.
	 */
	public HomeGridAdapter(Context context , ArrayList<ItemEntity> items , SharedPreferences preferences , ArrayList<String> loadedUrls ) {
		this.items = items;
		if (this.items.size()==0) {
			this.count = 0;
		}else {
			this.count = this.items.size();
		}
		this.loadedUrls = loadedUrls;
		this.context = context;
		this.preferences = preferences;
	}

	public int getCount() {
		return count;
	}
	
	public int getViewTypeCount() {
		return 3;
	}
	
	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Order matters: rackUnder equal to "1" wins over everything, then a non-empty picture gives
	 * type 1, and only when picture, resInfo and name are all null or empty is it an add cell; for
	 * example, a name with no picture gives type 0.
	 */
	public int getItemViewType(int position) {
		ItemEntity entity = items.get(position);
		String pic = entity.getItemPic();
		String name = entity.getItemName();
		String url = entity.getResInfo();
		if(entity.getRackUnder() != null && "1".equals(entity.getRackUnder())){
			return TYPE_NO_PIC;
		}
		if (pic != null && !"".equals(pic)) {
			return TYPE_PIC;
		} else if ((pic == null || "".equals(pic)) && ( url == null || url.equals("")) && (name == null || name.equals(""))) {
			return TYPE_ADD;
		} 
		return TYPE_NO_PIC;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		HomeItemHolder pictureholder = null;
		NoPicItemHolder nopictureholder = null;
		AddItemHolder addholder = null;
		int type = getItemViewType(position);
		// New cells take their width from preference widthNew and their height from height, each
		// 217 when unset; the day or night background is set only at inflate time, so a reused
		// cell keeps the background of the mode it was built in.
		if (convertView == null) {
			switch(type){
				case 0:
					convertView = LayoutInflater.from(context).inflate(R.layout.home_gridview_item_nopic, null);
					if(!HomeTestNoGridView.dayMode){
						convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.night_home_default));
					}else{
						convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.home_default));
					}
					convertView.setLayoutParams(new AbsListView.LayoutParams(preferences.getInt("widthNew", 217), preferences.getInt("height", 217)));
					nopictureholder = new NoPicItemHolder(this);
					nopictureholder.image = (ImageView) convertView.findViewById(R.id.respic);
					nopictureholder.title = (TextView) convertView.findViewById(R.id.restitle);
					nopictureholder.name = (TextView) convertView.findViewById(R.id.resname);
					convertView.setTag(nopictureholder);
					break;
				case 1:
					convertView = LayoutInflater.from(context).inflate(R.layout.home_gridview_item, null);
					if(!HomeTestNoGridView.dayMode){
						convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.night_home_default));
					}else{
						convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.home_default));
					}
					convertView.setLayoutParams(new AbsListView.LayoutParams(preferences.getInt("widthNew", 217), preferences.getInt("height", 217)));
					pictureholder = new HomeItemHolder(this);
					pictureholder.image = (ImageView) convertView.findViewById(R.id.respic);
					pictureholder.title = (TextView) convertView.findViewById(R.id.restitle);
					pictureholder.name = (TextView) convertView.findViewById(R.id.resname);
					convertView.setTag(pictureholder);
					break;
				case 2:
					convertView = LayoutInflater.from(context).inflate(R.layout.home_gridview_item_add, null);
					convertView.setLayoutParams(new AbsListView.LayoutParams(preferences.getInt("widthNew", 217), preferences.getInt("height", 217)));
					addholder = new AddItemHolder(this);
					addholder.image = (ImageView) convertView.findViewById(R.id.respic);
					convertView.setTag(addholder);
					break;
			}
		} else {
			// Reused cells carry the holder of the same type in their tag, which the three view
			// types guarantee.
			switch(type){
				case 0:
					nopictureholder = (NoPicItemHolder) convertView.getTag();
					break;
				case 1:
					pictureholder = (HomeItemHolder) convertView.getTag();
					break;
				case 2:
					addholder = (AddItemHolder) convertView.getTag();
					break;
			}
		}
		ItemEntity item = items.get(position);
		switch(type){
			case 0:
				// An item without a name clears the name a recycled cell still shows.
				if (item.getItemName() != null && !"".equals(item.getItemName())) {
					nopictureholder.name.setText(item.getItemName());
					nopictureholder.name.setBackgroundColor(context.getResources().getColor(R.color.transparent_background));
				} else {
					nopictureholder.name.setText("");
				}
				if(item.getRackUnder()!=null && "1".equals(item.getRackUnder())){
					nopictureholder.title.setText(item.getResInfo());
				}else{
					nopictureholder.title.setText(item.getResInfo());
				}
				break;
			case 1:
				if (item.getItemName() != null && !"".equals(item.getItemName())) {
					pictureholder.name.setText(item.getItemName());
					pictureholder.name.setBackgroundColor(context.getResources().getColor(R.color.transparent_background));
				} else {
					pictureholder.name.setText("");
				}
				
				// picture path depends on the network state
				String tempPic = "";
				if(NetworkUtils.isWifi(context)){
					tempPic = item.getItemPic();
				}else{
					tempPic = StringUtils.toIphonePath(item.getItemPic());
				}
				
				if (tempPic != null && !"".equals(tempPic)) {
					// The loader gets the path, the item id, the view and a callback; a non-null
					// return is a bitmap ready now and is shown at once, while null leaves the
					// view for the callback to fill.
					Bitmap bm = ImageLoader.getInstance().displayImage(tempPic, item.getItemId(), pictureholder.image, new HomeImageCallback(this,item,tempPic));
					if (bm != null) {
						pictureholder.image.setImageBitmap(bm);
						// The path shown is added once.
						if (!loadedUrls.contains(tempPic)) {
							loadedUrls.add(tempPic);
						}
					}
				} else {
					// An empty path sets the default background drawable and leaves the image
					// bitmap as it is.
					pictureholder.image.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.home_default));
				}
				break;
			case 2:
				// The add cell's drawable is chosen on every bind, so unlike the cell background
				// it follows the current mode.
				if(HomeTestNoGridView.dayMode){
					addholder.image.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.style_home_addres));
				}else{
					addholder.image.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.night_style_home_addres));
				}
				break;
		}
		return convertView;
	}

}
