/*
 * Fills a list of discount rows, where each row is a list of one or two DiscountEntity items,
 * using an empty view, a one-item layout or a two-item layout per row. getView builds or reuses
 * the row view and takes the matching holder from its tag. It then writes each item's texts and
 * shows the placeholder bitmap. Next it asks the shared static ImageLoader for the picture, with a
 * callback that holds the image view. Last, it attaches click listeners that post the item's flat
 * index to the handler given at construction.
 */
package com.eldero.pertool.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.pertool.android.activity.R;
import com.eldero.pertool.model.entity.DiscountEntity;
import com.eldero.pertool.util.AppConfig;
import com.eldero.platform.util.ImageLoader;

import java.util.ArrayList;

public class DiscountGridAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Type codes returned by getItemViewType; getView switches on the same values 0, 1 and 2 as
	 * literals, so the two must stay in step.
	 */
	private int TYPE_EMPTY = 0;
	private int TYPE_SINGLE = 1;
	private int TYPE_DOUBLE = 2;
	/**
	 * Each inner list is one row; a size other than 1 or 2 renders as an empty view.
	 */
	private ArrayList<ArrayList<DiscountEntity>> groups = new ArrayList<ArrayList<DiscountEntity>>();
	/**
	 * Static, so every instance of this adapter shares one loader.
	 */
	public  static ImageLoader imageLoader = new ImageLoader();
	/**
	 * Decoded once per adapter; shown before each load, and used by the image callbacks when a
	 * load yields null.
	 */
	Bitmap placeholderBitmap;
	/**
	 * Target of the messages posted by this adapter's click listeners.
	 */
	Handler handler;
	public DiscountGridAdapter(Context context,
			ArrayList<ArrayList<DiscountEntity>> group, Handler handler) {
		this.context = context;
		this.handler = handler;
		this.groups = group;
		placeholderBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.dazhe_back);
	}


	@Override
	public int getCount() {
		return groups.size();
	}

	/**
	 * Returns the boxed position rather than the row list.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Three view types let the list recycle a row only into a row of the same type, which getView
	 * relies on when it casts the tag.
	 */
	@Override
	public int getViewTypeCount() {
		return 3;
	}
	/**
	 * A row of one item gives type 1 and a row of two gives type 2; getView uses this to pick both
	 * the layout and the holder.
	 */
	public int getItemViewType(int position) {
		ArrayList<DiscountEntity> datas = groups.get(position);
		if (datas.size() == 1)
			return TYPE_SINGLE;
		if (datas.size() == 2)
			return TYPE_DOUBLE;
		return TYPE_EMPTY;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DoubleDiscountHolder doubleHolder = null;
		SingleDiscountHolder singleHolder = null;
		int type = getItemViewType(position);
		// An empty row gets a plain empty view.
		if (convertView == null) {
			// A fresh view is inflated with a null parent, and its holder is stored as the tag for
			// later reuse.
			switch (type) {
			case 0:
				convertView = new View(context);
				break;
			case 1:
				singleHolder = new SingleDiscountHolder(this);
				LayoutInflater singleFlater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = singleFlater.inflate(R.layout.discount_grid_one,
						null);
				singleHolder.image = (ImageView) convertView
						.findViewById(R.id.discount_left_image);
				singleHolder.title = (TextView) convertView
						.findViewById(R.id.discount_left_title);
				singleHolder.value = (TextView) convertView
						.findViewById(R.id.discount_left_value);
				singleHolder.count = (TextView) convertView
						.findViewById(R.id.discount_left_count);
				singleHolder.activityTime = (TextView) convertView
						.findViewById(R.id.activity_time);
				convertView.setTag(singleHolder);
				break;
			case 2:
				doubleHolder = new DoubleDiscountHolder(this);
				LayoutInflater doubleFlater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = doubleFlater
						.inflate(R.layout.discount_grid, null);
				doubleHolder.leftImage = (ImageView) convertView
						.findViewById(R.id.discount_left_image);
				doubleHolder.rightImage = (ImageView) convertView
						.findViewById(R.id.discount_right_image);

				doubleHolder.leftTitle = (TextView) convertView
						.findViewById(R.id.discount_left_title);
				doubleHolder.rightTitle = (TextView) convertView
						.findViewById(R.id.discount_right_title);
				doubleHolder.leftValue = (TextView) convertView
						.findViewById(R.id.discount_left_value);
				doubleHolder.rightValue = (TextView) convertView
						.findViewById(R.id.discount_right_value);
				doubleHolder.leftCount = (TextView) convertView
						.findViewById(R.id.discount_left_count);
				doubleHolder.rightCount = (TextView) convertView
						.findViewById(R.id.discount_right_count);
				doubleHolder.activityTime = (TextView) convertView
						.findViewById(R.id.activity_time);
				doubleHolder.rightActivityTime = (TextView) convertView
						.findViewById(R.id.activity_time_right);
				convertView.setTag(doubleHolder);
				break;
			}
		} else {
			// A recycled view already carries the holder of this type in its tag; an empty view
			// has none, so nothing is read.
			switch (type) {
			case 0:
				break;
			case 1:
				singleHolder = (SingleDiscountHolder) convertView.getTag();
				break;
			case 2:
				doubleHolder = (DoubleDiscountHolder) convertView.getTag();
				break;
			}
		}
		ArrayList<DiscountEntity> mDatas = groups.get(position);
		switch (type) {
		case 1:
			// Title and value are written only when non-empty; otherwise the recycled view keeps
			// the text it already shows.
			DiscountEntity singleDiscountEntity = mDatas.get(0);
			if (singleDiscountEntity.getInfoTitle() != null
					&& !singleDiscountEntity.getInfoTitle().equals("")) {
				singleHolder.title.setText(singleDiscountEntity.getInfoTitle());
			}

			if (singleDiscountEntity.getAttribute() != null
					&& !singleDiscountEntity.getAttribute().equals("")) {
				singleHolder.value.setText(singleDiscountEntity.getAttribute());
			}

			// The count view shows the original price, written only when the standard field is
			// non-empty.
			if (singleDiscountEntity.getStandard() != null
					&& !singleDiscountEntity.getStandard().equals("")) {
				singleHolder.count.setText(singleDiscountEntity
						.getOriginalPrice());
			}
			// A null or empty activity time clears the view; otherwise the time is shown after the
			// fixed label.
			if (TextUtils.isEmpty(singleDiscountEntity.getActivitytime())) {
				singleHolder.activityTime.setText("");
			} else {
				singleHolder.activityTime.setText(

				"活动时间:" + singleDiscountEntity.getActivitytime());
			}
			// Local path passed to the loader; for example, resource id 3 and info id 12 give
			// articleDir + "/suoguo/discount3/info12".
			String path = AppConfig.articleDir + "/suoguo/discount"
					+ singleDiscountEntity.getInfoResourceId() + "/info"
					+ singleDiscountEntity.getInfoId();
			String pic = singleDiscountEntity.getInfoPic();
			// The placeholder goes in first, so a recycled image does not show the previous row's
			// picture during the load, and it stays when pic is null or empty.
			singleHolder.image.setImageBitmap(placeholderBitmap);
			if(!(pic == null || "".equals(pic))){
				// A non-null return is shown at once; with null the placeholder stays, and the
				// callback, holding this image view, sets the picture when it is called.
				Bitmap bitmap = imageLoader.loadImage(pic,path,new SingleDiscountImageCallback(this,singleHolder.image));
				if(bitmap == null){
					singleHolder.image.setImageBitmap(placeholderBitmap);
				}else{
					singleHolder.image.setImageBitmap(bitmap);
				}
			}
			
			// A new listener is set on every bind, so the click carries this row's position rather
			// than the one the view was built for.
			singleHolder.image.setOnClickListener(new SingleDiscountClickListener(this, position));
			break;
		case 2:
			// A double row reads index 0 for the left half and index 1 for the right; the view
			// type guarantees the row has two items.
			DiscountEntity leftDiscountEntity = mDatas.get(0);
			if (leftDiscountEntity.getInfoTitle() != null
					&& !leftDiscountEntity.getInfoTitle().equals("")) {
				doubleHolder.leftTitle.setText(leftDiscountEntity.getInfoTitle());
			}

			if (leftDiscountEntity.getAttribute() != null
					&& !leftDiscountEntity.getAttribute().equals("")) {
				doubleHolder.leftValue.setText(leftDiscountEntity.getAttribute());
			}
			// Unlike the title and value, the original price is written even when it is null or
			// empty.
			doubleHolder.leftCount.setText(leftDiscountEntity.getOriginalPrice());
			// The original price is drawn struck through, anti-aliased.
			doubleHolder.leftCount.getPaint().setAntiAlias(true);
			// The flag is OR-ed into the existing paint flags, so setting it again on a recycled
			// view changes nothing.
			doubleHolder.leftCount.getPaint().setFlags(doubleHolder.leftCount.getPaint().getFlags()
					| Paint.STRIKE_THRU_TEXT_FLAG);
			if (TextUtils.isEmpty(leftDiscountEntity.getActivitytime())) {
				doubleHolder.activityTime.setText("");
			} else {
				doubleHolder.activityTime.setText(

				"活动时间:" + leftDiscountEntity.getActivitytime());
			}
			String path1 = AppConfig.articleDir + "/suoguo/discount"
					+ leftDiscountEntity.getInfoResourceId() + "/info"
					+ leftDiscountEntity.getInfoId();
			String pic1 = leftDiscountEntity.getInfoPic();
			doubleHolder.leftImage.setImageBitmap(placeholderBitmap);
			if(!(pic1 == null || "".equals(pic1))){
				// Same loading steps as the single row, with a callback bound to the left image
				// view.
				Bitmap bitmap = imageLoader.loadImage(pic1,path1,new LeftDiscountImageCallback(this, doubleHolder.leftImage)); 
				if(bitmap == null){
					doubleHolder.leftImage.setImageBitmap(placeholderBitmap);
				}else{
					doubleHolder.leftImage.setImageBitmap(bitmap);
				}
			}
			
			// The left and right listeners turn this row position into the flat indexes 2 ×
			// position and 2 × position + 1.
			doubleHolder.leftImage.setOnClickListener(new LeftDiscountClickListener(this, position));

			// The right half repeats the left steps on the right views, using rightActivityTime
			// for its time.
			DiscountEntity rightDiscountEntity = mDatas.get(1);
			if (rightDiscountEntity.getInfoTitle() != null
					&& !rightDiscountEntity.getInfoTitle().equals("")) {
				doubleHolder.rightTitle
						.setText(rightDiscountEntity.getInfoTitle());
			}

			if (rightDiscountEntity.getAttribute() != null
					&& !rightDiscountEntity.getAttribute().equals("")) {
				doubleHolder.rightValue.setText(rightDiscountEntity
						.getAttribute());
			}

			doubleHolder.rightCount.setText(rightDiscountEntity
					.getOriginalPrice());
			doubleHolder.rightCount.getPaint().setAntiAlias(true);
			doubleHolder.rightCount.getPaint().setFlags(doubleHolder.rightCount.getPaint().getFlags()
					| Paint.STRIKE_THRU_TEXT_FLAG);
			if (TextUtils.isEmpty(rightDiscountEntity.getActivitytime())) {
				doubleHolder.rightActivityTime.setText("");
			} else {
				doubleHolder.rightActivityTime.setText( "活动时间:" + rightDiscountEntity.getActivitytime());
			}
			String path2 = AppConfig.articleDir + "/suoguo/discount"
					+ rightDiscountEntity.getInfoResourceId() + "/info"
					+ rightDiscountEntity.getInfoId();
			String pic2 = rightDiscountEntity.getInfoPic();
			doubleHolder.rightImage.setImageBitmap(placeholderBitmap);
			if(!(pic2 == null || "".equals(pic2))){
				Bitmap bitmap = imageLoader.loadImage(pic2,path2,new RightDiscountImageCallback(this, doubleHolder.rightImage));
				if(bitmap == null){
					doubleHolder.rightImage.setImageBitmap(placeholderBitmap);
				}else{
					doubleHolder.rightImage.setImageBitmap(bitmap);
				}
			}
			
			doubleHolder.rightImage.setOnClickListener(new RightDiscountClickListener(this, position));
		}
		return convertView;
	}
}
