/*
 * Binds RecordEntity rows to one of four list layouts. getItemViewType splits the picture URL
 * field on commas and the subtext on "huanhang" into the imageUrls and textLines fields, then
 * picks a four-line, three-line, picture or text-only layout. getView calls it first for the same
 * position and then reads those fields, so the two steps must run in that order for each row.
 * Recycled views keep a holder object in their tag for each type. The nightMode flag, read once in
 * the constructor, picks layouts and title colours. Images come from StackImageLoader; until a
 * bitmap is set, a shared placeholder is shown.
 */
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
	/**
	 * Rebuilt by every getItemViewType call, these hold the split data for the last position asked
	 * about, which getView relies on.
	 */
	private ArrayList<String> imageUrls;
	private ArrayList<String> textLines;

	/**
	 * Type codes returned by getItemViewType and matched by the literal cases 0–3 in getView; they
	 * must stay below getViewTypeCount().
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
		// Read once, so a later change to the preference does not reach this adapter. When false,
		// the night_ layouts and night_text_color are used.
		nightMode = prefs.getBoolean("checkbox_preferenceNight", true);
		// Decoded once and shared by every row whose image is not yet available.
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

	@Override
	public int getItemViewType(int position) {
		RecordEntity currentItem = items.get(position);
		String sub = currentItem.getPicUrl();
		imageUrls = new ArrayList<String>();
		// For example, "a.jpg,b.jpg" gives two URLs, but only the first is ever shown.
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

		// In no-picture mode a three-line item falls to text-only; only four-line items keep their
		// layout.
		if (NetworkUtils.isNoPictureMode()){
				if (textLines.size() == 4){
					return viewTypeFour;
				} else {
					return viewTypeNoPic;
				}
		} else {
			// Checked in this order: four lines, then three lines, then any URL, else text-only.
			// Two lines with one URL gives viewTypePic.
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
		TextHolder textHolder = null;
		TextImageHolder textImageHolder = null;
		RelativeTextHolder threeLineHolder = null;
		RelativeImageHolder fourLineHolder = null;
		// Must run before textLines and imageUrls are read below, since it refills them for this
		// position.
		int type = getItemViewType(position);
		// A new view is inflated for its type, and its child views are cached in a holder stored
		// as the tag.
		if (convertView == null) {// 创建view
			switch (type) {
			case 0:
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
				fourLineHolder = new RelativeImageHolder(this);
				fourLineHolder.title = (TextView) convertView
						.findViewById(R.id.toptext1);
				fourLineHolder.content = (TextView) convertView
						.findViewById(R.id.item_text1);
				fourLineHolder.time = (TextView) convertView
						.findViewById(R.id.item_text2);
				fourLineHolder.source = (TextView) convertView
						.findViewById(R.id.item_text3);
				fourLineHolder.extra = (TextView) convertView.findViewById(R.id.item_text4);
				fourLineHolder.image = (ImageView) convertView
						.findViewById(R.id.item_picshow);
				fourLineHolder.layout = (RelativeLayout) convertView
						.findViewById(R.id.imagelayout);
				convertView.setTag(fourLineHolder);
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
				threeLineHolder = new RelativeTextHolder(this);
				threeLineHolder.title = (TextView) convertView
						.findViewById(R.id.toptext1);
				threeLineHolder.content = (TextView) convertView
						.findViewById(R.id.item_text1);
				threeLineHolder.time = (TextView) convertView
						.findViewById(R.id.item_text2);
				threeLineHolder.source = (TextView) convertView
						.findViewById(R.id.item_text3);
				threeLineHolder.image = (ImageView) convertView
						.findViewById(R.id.item_picshow);
				threeLineHolder.layout = (RelativeLayout) convertView
						.findViewById(R.id.imagelayout);
				convertView.setTag(threeLineHolder);
				break;

			case 2:
				convertView = LayoutInflater.from(activity)
						.inflate(R.layout.infolist_item, null);
				textImageHolder = new TextImageHolder(this);
				textImageHolder.title = (TextView) convertView
						.findViewById(R.id.infolist_item_title);
				if (!nightMode) {
					textImageHolder.title.setTextColor(activity.getResources().getColor(R.color.night_text_color));
				}else {
					textImageHolder.title.setTextColor(Color.BLACK);
				}
				textImageHolder.content = (TextView) convertView
						.findViewById(R.id.infolist_item_content);
				textImageHolder.time = (TextView) convertView
						.findViewById(R.id.infolist_item_time);
				textImageHolder.image = (ImageView) convertView
						.findViewById(R.id.infolist_item_image);
				convertView.setTag(textImageHolder);
				break;

			case 3:
				convertView = LayoutInflater.from(activity)
						.inflate(R.layout.infolist_item_nopic, null);
				textHolder = new TextHolder(this);
				textHolder.title = (TextView) convertView
						.findViewById(R.id.infolist_item_title);
				if (!nightMode) {
					textHolder.title.setTextColor(activity.getResources().getColor(R.color.night_text_color));
				}else {
					textHolder.title.setTextColor(Color.BLACK);
				}
				textHolder.content = (TextView) convertView
						.findViewById(R.id.infolist_item_content);
				textHolder.time = (TextView) convertView
						.findViewById(R.id.infolist_item_time);
				convertView.setTag(textHolder);
				break;
			default:
				break;
			}
		} else {
			// ListView only offers a recycled view of the same type, so the tag cast matches the
			// holder created for that type.
			switch (type) {
			case 0:
				fourLineHolder = (RelativeImageHolder) convertView.getTag();
				break;

			case 1:
				threeLineHolder = (RelativeTextHolder) convertView.getTag();
				break;
			case 2:
				textImageHolder = (TextImageHolder) convertView.getTag();
				break;

			case 3:
				textHolder = (TextHolder) convertView.getTag();
				break;

			default:
				break;
			}
		}
		RecordEntity currentItem = items.get(position);
		boolean infoRead = false;
		boolean timeDisplay = false;
		String resId = "";
		// 资源的status
		String rid = "";// 信息的rid
		Long time = null;
		String content = "";
		String title = "";
		String filePath = "";
		String singleImgUrl = "";
		resId = currentItem.getResId();
		rid = currentItem.getRecordId();
		// Cache path for the row's images, built from resId and record id, passed to the image
		// loader.
		filePath = AppConfig.articleDir + "/res" + resId + "/info" + rid;
		// An empty or 0 topId means the time is shown; a value that is not numeric throws
		// NumberFormatException.
		timeDisplay = currentItem.getTopId().equals("")
				|| Integer.parseInt(currentItem.getTopId()) == 0 ? true
				: false;
		content = currentItem.getSubText();
		infoRead = currentItem.isRead();
		// An empty sort key leaves time null; otherwise it must parse as a long or parsing throws.
		if (!currentItem.getSortKey().equals("")) {
			time = Long.parseLong(currentItem.getSortKey());
		}
		title = currentItem.getTitle();
		Bitmap bmImgBack = null;
		switch (type) {
		case 0:
			fourLineHolder.title.setText(title);
			// Type 0 is chosen only when four lines were split, so indexes 0–3 exist.
			if (!content.equals("") && content != null) {
				fourLineHolder.content.setText(textLines.get(0));
				fourLineHolder.time.setText(textLines.get(1));
				fourLineHolder.source.setText(textLines.get(2));
				fourLineHolder.extra.setText(textLines.get(3));
			}
			if (imageUrls.size() > 0) {
				singleImgUrl = imageUrls.get(0);
				fourLineHolder.layout.setVisibility(View.VISIBLE);
				fourLineHolder.image.setVisibility(View.VISIBLE);
				// When load returns null, the placeholder is shown and MoviePicImageCallback sets
				// the view once it is handed a bitmap; a returned bitmap is shown at once with the
				// pic_in animation.
				bmImgBack = imageLoader.load(filePath, singleImgUrl, "",
						fourLineHolder.image, new MoviePicImageCallback(this));
				if(bmImgBack == null){
					fourLineHolder.image.setImageBitmap(placeholderBitmap);
				}else {
					fourLineHolder.image.setImageBitmap(bmImgBack);
					Animation anim = AnimationUtils.loadAnimation(
							activity, R.anim.pic_in);
					fourLineHolder.image.setAnimation(anim);
				}
			}else {
				// Hidden here; a row with a picture shows the area again.
				fourLineHolder.layout.setVisibility(View.GONE);
				fourLineHolder.image.setVisibility(View.GONE);
			}

			break;
		case 1:
			threeLineHolder.title.setText(title);
			// Type 1 means exactly three lines, so indexes 0–2 exist.
			if (!content.equals("") && content != null) {
				threeLineHolder.content.setText(textLines.get(0));
				threeLineHolder.time.setText(textLines.get(1));
				threeLineHolder.source.setText(textLines.get(2));
			}
			if (imageUrls.size() > 0) {
				singleImgUrl = imageUrls.get(0);
				threeLineHolder.layout.setVisibility(View.VISIBLE);
				threeLineHolder.image.setVisibility(View.VISIBLE);
				bmImgBack = imageLoader.load(filePath, singleImgUrl, "",
						threeLineHolder.image, new ThreePicImageCallback(this));
				if(bmImgBack == null){
					threeLineHolder.image.setImageBitmap(placeholderBitmap);
				}else {
					threeLineHolder.image.setImageBitmap(bmImgBack);
					Animation anim = AnimationUtils.loadAnimation(
							activity, R.anim.pic_in);
					threeLineHolder.image.setAnimation(anim);
				}
			} else {
				// Hidden here because the recycled view may have shown a picture for an earlier
				// row.
				threeLineHolder.layout.setVisibility(View.GONE);
				threeLineHolder.image.setVisibility(View.GONE);
			}
			break;
		case 2:
			textImageHolder.title.setText(title);
			textImageHolder.content.setText(content);
			// DateFormatter formats the parsed sort key; an empty key shows a fixed fallback label
			// instead.
			if (!currentItem.getSortKey().equals("")) {
				textImageHolder.time.setText(DateFormatter.format(time));
			} else {
				textImageHolder.time.setText("时间不详");
			}
			// Both states are set on every bind, since a recycled view keeps the visibility of its
			// last row.
			if (!timeDisplay) {
				textImageHolder.time.setVisibility(View.GONE);
			} else {
				textImageHolder.time.setVisibility(View.VISIBLE);
			}
			// Read rows use infolist_time in either mode; unread rows use night_text_color or
			// black depending on nightMode.
			if (infoRead) {
				if (!nightMode) {
					textImageHolder.title.setTextColor(activity
							.getResources().getColor(R.color.infolist_time));
				}else {
					textImageHolder.title.setTextColor(activity
							.getResources().getColor(R.color.infolist_time));
				}
			}else {
				if (!nightMode) {
					textImageHolder.title.setTextColor(activity
							.getResources().getColor(R.color.night_text_color));
				}else {
					textImageHolder.title.setTextColor(activity
							.getResources().getColor(R.color.black));
				}
			}
			// Type 2 is returned only when imageUrls is non-empty, so index 0 exists here.
			singleImgUrl = imageUrls.get(0);
			bmImgBack = imageLoader.load(filePath, singleImgUrl, "",
					textImageHolder.image, new TitlePicImageCallback(this));
			if(bmImgBack == null){
				textImageHolder.image.setImageBitmap(placeholderBitmap);
			}else {
				textImageHolder.image.setImageBitmap(bmImgBack);
				Animation anim = AnimationUtils.loadAnimation(
						activity, R.anim.pic_in);
				textImageHolder.image.setAnimation(anim);
			}
			break;
		case 3:
			textHolder.title.setText(title);
			textHolder.content.setText(content);
			if (!currentItem.getSortKey().equals("")) {
				textHolder.time.setText(DateFormatter.format(time));
			} else {
				textHolder.time.setText("时间不详");
			}
			if (!timeDisplay) {
				textHolder.time.setVisibility(View.GONE);
			} else {
				textHolder.time.setVisibility(View.VISIBLE);
			}
			// Text-only rows follow the same read and unread colour rules as picture rows.
			if (infoRead) {
				if (!nightMode) {
					textHolder.title.setTextColor(activity
							.getResources().getColor(R.color.infolist_time));
				}else {
					textHolder.title.setTextColor(activity
							.getResources().getColor(R.color.infolist_time));					
				}
			}else {
				if (!nightMode) {
					textHolder.title.setTextColor(activity.getResources().getColor(R.color.night_text_color));
				}else {
					textHolder.title.setTextColor(activity.getResources().getColor(R.color.black));
				}
			}
			break;
		default:
			break;
		}
		return convertView;
	}

}
