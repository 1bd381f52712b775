/*
 * Binds ThemeEntity items to rows with a title, three text lines and a picture. The row layout
 * depends on a night preference that is read once in the constructor. Pictures come from a static
 * ImageLoader shared by every ThemeAdapter, keyed by a cache path built from the theme's ids. A
 * placeholder shows until ThemeImageCallback supplies the bitmap.
 */
package com.eldero.pertool.android.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.pertool.android.activity.R;
import com.eldero.pertool.model.entity.ThemeEntity;
import com.eldero.pertool.util.AppConfig;
import com.eldero.platform.util.ImageLoader;

import java.util.ArrayList;

public class ThemeAdapter extends BaseAdapter {

	/**
	 * Static, so one loader instance serves all ThemeAdapter instances.
	 */
	public static ImageLoader imageLoader = new ImageLoader();

	private final ArrayList<ThemeEntity> themes;
	private SharedPreferences prefs;
	boolean nightMode;

	private Activity activity;
	public ThemeAdapter(Activity activity, ArrayList<ThemeEntity> themes) {
		this.themes = themes;
		this.activity = activity;
		this.prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
		// Read once, defaulting to true; a later change to the preference takes effect only in a
		// new adapter.
		nightMode = prefs.getBoolean("checkbox_preferenceNight", true);
	}

	public int getCount() {
		return themes.size();
	}

	

	public Object getItem(int position) {
		return themes.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View cView = null;
		ThemeViewHolder holder;
		if (convertView == null) {
			// The layout is picked only when a row is inflated; a reused convertView keeps the
			// layout it was created with.
			if(!nightMode) {
				cView = LayoutInflater.from(activity).inflate(R.layout.night_infolist_item_for_huodong_three, null);
			} else {
				cView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_for_huodong_three, null);
			}
			holder = new ThemeViewHolder(this);
			holder.topText = (TextView) cView.findViewById(R.id.toptext1);
			holder.text1 = (TextView) cView.findViewById(R.id.item_text1);
			holder.text2 = (TextView) cView.findViewById(R.id.item_text2);
			holder.text3 = (TextView) cView.findViewById(R.id.item_text3);
			holder.picture = (ImageView) cView.findViewById(R.id.item_picshow);
			cView.setTag(holder);
		}
		
		else {
			holder = (ThemeViewHolder) convertView.getTag();
			cView = convertView;
		}

		
		final ThemeEntity theme = themes.get(position);
		String picPath = theme.getThemePic();
		String title = theme.getThemeTitle();
		// For example, with resource id 3 and theme id 17 this is articleDir +
		// "/mallco/theme3/info17".
		String cacheId = AppConfig.articleDir+"/mallco/theme" + theme.getThemeResId()+"/info"+theme.getThemeId();	
		
		holder.topText.setText(title);
		holder.text1.setText(theme.getStandard());
		holder.text2.setText(theme.getThemeShop());
		holder.text3.setText(theme.getAttribute());

		if (!"".equals(picPath)) {

			// A non-null return means the image is already available, and it is shown with the
			// pic_in animation. Otherwise the placeholder is set, and the callback fills the
			// picture if the loader delivers it.
			Bitmap bitmap = imageLoader.loadImage(picPath, cacheId, new ThemeImageCallback(this, holder.picture));

			if (bitmap != null) {
				// 说明已经有这个图片了
				holder.picture.setImageBitmap(bitmap);
				//加入动画
				Animation anim = AnimationUtils.loadAnimation(activity,
						R.anim.pic_in);
				holder.picture.setAnimation(anim);
			}
			else {
				holder.picture.setImageResource(R.drawable.info_list_first1);
			}
		}
		else {
			holder.picture.setImageResource(R.drawable.info_list_first1);
		}
		return cView;
	}

}
