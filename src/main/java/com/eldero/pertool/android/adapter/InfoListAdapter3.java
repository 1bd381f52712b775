package com.eldero.pertool.android.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.pertool.android.activity.R;
import com.eldero.pertool.model.entity.RecordEntity;
import com.eldero.pertool.util.AppConfig;
import com.eldero.pertool.util.NetworkUtils;
import com.eldero.pertool.util.StackImageLoader;
import com.eldero.platform.util.DateFormatter;

import java.util.ArrayList;

/**
 * InfoListAdapter类
 */

public class InfoListAdapter3 extends BaseAdapter {

	private ArrayList<RecordEntity> items;
	private ArrayList<String> imageUrls;
	private ArrayList<String> textLines;

	/**
	 * These values must stay within 0 to getViewTypeCount() - 1 and match the case labels in
	 * getView.
	 */
	private int viewTypeFour = 0;
	private int viewTypeThree = 1;
	private int viewTypePic = 2;
	private int viewTypeNoPic = 3;

	Activity activity;	
	private StackImageLoader imageLoader;
	boolean nightMode;
	private SharedPreferences prefs;
	private Bitmap placeholderBitmap;

	public InfoListAdapter3(Activity activity, ArrayList<RecordEntity> items) {
		this.items = items;
		this.activity = activity;
		imageLoader = StackImageLoader.getInstance();
		prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		nightMode = prefs.getBoolean("checkbox_preferenceNight", true);
		placeholderBitmap = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.info_list_first1);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	/**
	 * Side effect: this fills imageUrls and textLines for this row. getView calls it just before
	 * binding and reads them, so the two calls must stay in that order.
	 */
	@Override
	public int getItemViewType(int position) {
		RecordEntity currentItem = items.get(position);
		String sub = currentItem.getPicUrl();
		imageUrls = new ArrayList<String>();
		if (sub != null && !"".equals(sub)) {
			// 截取是特别用做在电影模式下作为图片的地址
			String[] imageUrl = sub.split(",");
			for (int i = 0; i < imageUrl.length; i++) {
				imageUrls.add(imageUrl[i]);
			}
		}
		String content = currentItem.getSubText();
		textLines = new ArrayList<String>();
		if (content != null && !"".equals(content)) {
			// 内容按 huanhang 分成多行
			String[] huHang = content.split("huanhang");
			for (int i = 0; i < huHang.length; i++) {
				textLines.add(huHang[i]);
			}
		}

		// In no-picture mode, three-line and picture rows fall back to the plain text layout;
		// four-line rows still use their own layout.
		if (NetworkUtils.isNoPictureMode()){
				if (textLines.size() == 4){
					return viewTypeFour;
				} else {
					return viewTypeNoPic;
				}
		} else {
			if (textLines.size() == 4){
				return viewTypeFour;
			}else if (textLines.size() == 3) {
				return viewTypeThree;
			} else if (imageUrls.size() > 0) {
				return viewTypePic;
			} else {
				return viewTypeNoPic;
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextHolder holder2 = null;
		TextImageHolder holder22 = null;
		RelativeTextHolder holder3 = null;
		RelativeImageHolder holder4 = null;
		int type = getItemViewType(position);
		// Each type gets its own layout and holder, so a recycled view's tag always matches its
		// type.
		if (convertView == null) {// 创建view
			switch (type) {
			case 0:
				// The night layout is used when the preference is false, and it defaults to true.
				if (!nightMode) {
					convertView = LayoutInflater
							.from(activity)
							.inflate(
									R.layout.night_infolist_item_for_movie, null);
				} else {
					convertView = LayoutInflater
							.from(activity).inflate(
									R.layout.infolist_item_for_movie, null);
				}
				holder4 = new RelativeImageHolder(this);
				holder4.title = (TextView) convertView
						.findViewById(R.id.toptext1);
				holder4.content = (TextView) convertView
						.findViewById(R.id.item_text1);
				holder4.time = (TextView) convertView
						.findViewById(R.id.item_text2);
				holder4.source = (TextView) convertView
						.findViewById(R.id.item_text3);
				holder4.extra = (TextView) convertView.findViewById(R.id.item_text4);
				holder4.image = (ImageView) convertView
						.findViewById(R.id.item_picshow);
				holder4.layout = (RelativeLayout) convertView
						.findViewById(R.id.imagelayout);
				convertView.setTag(holder4);
				break;

			case 1:
				if (!nightMode) {
					convertView = LayoutInflater
							.from(activity)
							.inflate(
									R.layout.night_infolist_item_for_movie_three, null);
				} else {
					convertView = LayoutInflater
							.from(activity).inflate(
									R.layout.infolist_item_for_movie_three, null);
				}
				holder3 = new RelativeTextHolder(this);
				holder3.title = (TextView) convertView
						.findViewById(R.id.toptext1);
				holder3.content = (TextView) convertView
						.findViewById(R.id.item_text1);
				holder3.time = (TextView) convertView
						.findViewById(R.id.item_text2);
				holder3.source = (TextView) convertView
						.findViewById(R.id.item_text3);
				holder3.image = (ImageView) convertView
						.findViewById(R.id.item_picshow);
				holder3.layout = (RelativeLayout) convertView
						.findViewById(R.id.imagelayout);
				convertView.setTag(holder3);
				break;

			case 2:
				convertView = LayoutInflater.from(activity)
						.inflate(R.layout.infolist_item, null);
				holder22 = new TextImageHolder(this);
				holder22.title = (TextView) convertView
						.findViewById(R.id.infolist_item_title);
				if (!nightMode) {
					holder22.title.setTextColor(activity.getResources().getColor(R.color.night_text_color));
				}else {
					holder22.title.setTextColor(Color.BLACK);
				}
				holder22.content = (TextView) convertView
						.findViewById(R.id.infolist_item_content);
				holder22.time = (TextView) convertView
						.findViewById(R.id.infolist_item_time);
				holder22.image = (ImageView) convertView
						.findViewById(R.id.infolist_item_image);
				convertView.setTag(holder22);
				break;

			case 3:
				convertView = LayoutInflater.from(activity)
						.inflate(R.layout.infolist_item_nopic, null);
				holder2 = new TextHolder(this);
				holder2.title = (TextView) convertView
						.findViewById(R.id.infolist_item_title);
				if (!nightMode) {
					holder2.title.setTextColor(activity.getResources().getColor(R.color.night_text_color));
				}else {
					holder2.title.setTextColor(Color.BLACK);
				}
				holder2.content = (TextView) convertView
						.findViewById(R.id.infolist_item_content);
				holder2.time = (TextView) convertView
						.findViewById(R.id.infolist_item_time);
				convertView.setTag(holder2);
				break;
			default:
				break;
			}
		} else {
			switch (type) {
			case 0:
				holder4 = (RelativeImageHolder) convertView.getTag();
				break;

			case 1:
				holder3 = (RelativeTextHolder) convertView.getTag();
				break;
			case 2:
				holder22 = (TextImageHolder) convertView.getTag();
				break;

			case 3:
				holder2 = (TextHolder) convertView.getTag();
				break;

			default:
				break;
			}
		}
		RecordEntity currentItem = items.get(position);
		boolean infoRead = false;
		boolean timeDisplay = false;
		String status = "";
		// 资源的status
		String rid = "";// 信息的rid
		Long time = null;
		String content = "";
		String title = "";
		String filePath = "";
		String singleImgUrl = "";
		status = currentItem.getResId();
		rid = currentItem.getRecordId();
		// Cache path for the row's images, built from status and record id, passed to the image
		// loader.
		filePath = AppConfig.articleDir + "/res" + status + "/info" + rid;
		// An empty or 0 topId means the time is shown; a value that is not numeric throws
		// NumberFormatException.
		timeDisplay = currentItem.getTopId().equals("")
				|| Integer.parseInt(currentItem.getTopId()) == 0 ? true
				: false;
		content = currentItem.getSubText();
		infoRead = currentItem.isRead();
		if (!currentItem.getSortKey().equals("")) {
			time = Long.parseLong(currentItem.getSortKey().toString());
		}
		// The title text comes from getCreateTime, not from a title field.
		title = currentItem.getTitle();
		Bitmap bmImgBack = null;
		switch (type) {
		case 0:
			holder4.title.setText(title);
			// The text parts at indices 0-3 exist because the type was chosen from
			// textLines.size().
			if (!content.equals("") && content != null) {
				holder4.content.setText(textLines.get(0));
				holder4.time.setText(textLines.get(1));
				holder4.source.setText(textLines.get(2));
				holder4.extra.setText(textLines.get(3));
			}
			if (imageUrls.size() > 0) {
				singleImgUrl = imageUrls.get(0);
				holder4.layout.setVisibility(View.VISIBLE);
				holder4.image.setVisibility(View.VISIBLE);
				// load returns a bitmap now if it has one; otherwise the callback fills the view
				// later and the placeholder shows meanwhile.
				bmImgBack = imageLoader.load(filePath, singleImgUrl, "",
						holder4.image, new MoviePicImageCallback(this));
				if(bmImgBack == null){
					holder4.image.setImageBitmap(placeholderBitmap);
				}else {
					holder4.image.setImageBitmap(bmImgBack);
					Animation anim = AnimationUtils.loadAnimation(
							activity, R.anim.pic_in);
					holder4.image.setAnimation(anim);
				}
			}else {
				// Hidden here; a row with a picture shows the area again.
				holder4.layout.setVisibility(View.GONE);
				holder4.image.setVisibility(View.GONE);
			}

			break;
		case 1:
			holder3.title.setText(title);
			if (!content.equals("") && content != null) {
				holder3.content.setText(textLines.get(0));
				holder3.time.setText(textLines.get(1));
				holder3.source.setText(textLines.get(2));
			}
			if (imageUrls.size() > 0) {
				singleImgUrl = imageUrls.get(0);
				holder3.layout.setVisibility(View.VISIBLE);
				holder3.image.setVisibility(View.VISIBLE);
				bmImgBack = imageLoader.load(filePath, singleImgUrl, "",
						holder3.image, new ThreePicImageCallback(this));
				if(bmImgBack == null){
					holder3.image.setImageBitmap(placeholderBitmap);
				}else {
					holder3.image.setImageBitmap(bmImgBack);
					Animation anim = AnimationUtils.loadAnimation(
							activity, R.anim.pic_in);
					holder3.image.setAnimation(anim);
				}
			} else {
				holder3.layout.setVisibility(View.GONE);
				holder3.image.setVisibility(View.GONE);
			}
			break;
		case 2:
			holder22.title.setText(title);
			holder22.content.setText(content);
			if (!currentItem.getSortKey().equals("")) {
				holder22.time.setText(DateFormatter.format(time));
			} else {
				holder22.time.setText("时间不详");
			}
			if (!timeDisplay) {
				holder22.time.setVisibility(View.GONE);
			} else {
				holder22.time.setVisibility(View.VISIBLE);
			}
			if (infoRead) {
				if (!nightMode) {
					holder22.title.setTextColor(activity
							.getResources().getColor(R.color.infolist_time));
				}else {
					holder22.title.setTextColor(activity
							.getResources().getColor(R.color.infolist_time));
				}
			}else {
				if (!nightMode) {
					holder22.title.setTextColor(activity
							.getResources().getColor(R.color.night_text_color));
				}else {
					holder22.title.setTextColor(activity
							.getResources().getColor(R.color.black));
				}
			}
			// Type 2 is only chosen when imageUrls is not empty, so index 0 exists here.
			singleImgUrl = imageUrls.get(0);
			bmImgBack = imageLoader.load(filePath, singleImgUrl, "",
					holder22.image, new TitlePicImageCallback(this));
			if(bmImgBack == null){
				holder22.image.setImageBitmap(placeholderBitmap);
			}else {
				holder22.image.setImageBitmap(bmImgBack);
				Animation anim = AnimationUtils.loadAnimation(
						activity, R.anim.pic_in);
				holder22.image.setAnimation(anim);
			}
			break;
		case 3:
			holder2.title.setText(title);
			holder2.content.setText(content);
			if (!currentItem.getSortKey().equals("")) {
				holder2.time.setText(DateFormatter.format(time));
			} else {
				holder2.time.setText("时间不详");
			}
			if (!timeDisplay) {
				holder2.time.setVisibility(View.GONE);
			} else {
				holder2.time.setVisibility(View.VISIBLE);
			}
			if (infoRead) {
				if (!nightMode) {
					holder2.title.setTextColor(activity
							.getResources().getColor(R.color.infolist_time));
				}else {
					holder2.title.setTextColor(activity
							.getResources().getColor(R.color.infolist_time));					
				}
			}else {
				if (!nightMode) {
					holder2.title.setTextColor(activity.getResources().getColor(R.color.night_text_color));
				}else {
					holder2.title.setTextColor(activity.getResources().getColor(R.color.black));
				}
			}
			break;
		default:
			break;
		}
		return convertView;
	}

}
