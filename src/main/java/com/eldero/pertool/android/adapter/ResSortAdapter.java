/*
 * Binds ResSortEntity categories to a list of text buttons. It styles the selected one
 * (ResSort.selectedSortIndex), the ordinary ones, and one empty separator row that the constructor
 * inserts into the list. The constructor writes the separator's index to ResSort.maxResCount.
 * Every getView call inflates a fresh row and passes its title to styleItem, so no styling carries
 * over between positions.
 */
package com.eldero.pertool.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.pertool.android.activity.R;
import com.eldero.pertool.android.activity.ResSort;
import com.eldero.pertool.model.entity.ResSortEntity;

import java.util.ArrayList;

public class ResSortAdapter extends BaseAdapter {

	private Context context;
	public ArrayList<ResSortEntity> sorts;
	private LayoutInflater inflater;

	/**
	 * Fixed at construction; when false the night_ colors and drawables are used.
	 */
	private boolean night;
	

	public ResSortAdapter(Context context, ArrayList<ResSortEntity> sorts,
			boolean night) {

		this.context = context;
		this.night = night;
		this.sorts = sorts;

		// 在前6个分类中，第一个名称不足3个字的分类前插入一个空分类作为分割线
		if (this.sorts != null) {
			// Scans at most the first six entries. The first entry whose name is shorter than
			// three characters gets an empty entity inserted before it, which shifts it and later
			// entries down by one. For example, with name lengths 4, 4, 2, 4 the separator goes to
			// index 2, maxResCount becomes 2 and the short name moves to 3. If none of the six
			// qualifies, nothing is inserted and maxResCount is left as it was. The list passed in
			// is changed in place.
			for (int i = 0; i < this.sorts.size() && i < 6; i++) {
				if (this.sorts.get(i).getSortName().length() < 3) {
					this.sorts.add(i, new ResSortEntity());
					ResSort.maxResCount = i;
					// The break is needed because the short name now sits at i + 1, so without it
					// each later step would insert another separator.
					break;
				}
			}
		}

		this.inflater = LayoutInflater.from(context);

	}

	/**
	 * 根据选择状态为分类按钮设置样式
	 * 
	 * @param item
	 * @param position
	 */
	public void styleItem(View item, int position) {
		// The selected check comes first, so a selected position gets the selected look even if
		// its text is empty.
		if (!night) {
			if (position != ResSort.selectedSortIndex) {
				// 分割线的情况
				if (((TextView) item).getText().toString().equals("")) {
					// A separator row is shrunk to full width and 10 pixels high.
					item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10));
					item.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.night_ressort_sep));
				}
				// 未选中的情况
				else {
					item.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.night_ressort_normal));
				}
			} else {
				((TextView) item).setTextColor(Color.WHITE);
				item.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.night_ressort_selected));
			}
		}

		else {
			if (position != ResSort.selectedSortIndex) {
				// 分割线的情况
				if (((TextView) item).getText().toString().equals("")) {
					item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10));
					item.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.ressort_sep));
				}
				// 未选中的情况
				else {
					item.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.ressort_normal));
				}

			} else {
				((TextView) item).setTextColor(Color.WHITE);
				item.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.ressort_selected));
			}

		}
	}

	public int getCount() {
		return sorts.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Both branches inflate a new row whether or not convertView is given, so every call
		// returns a freshly styled view.
		View item = null;
		ResSortEntity entity = sorts.get(position);
		ResSortViewHolder holder;
		if (!night) {
			if (convertView == null) {
				holder = new ResSortViewHolder(this);
				item = inflater.inflate(R.layout.res_sort_item, null);
				holder.title = (TextView) item
						.findViewById(R.id.ressort_item_groupname);

				holder.title.setTextColor(context.getResources().getColor(
						R.color.night_text_color));
				item.setTag(holder);
			} else {
				holder = new ResSortViewHolder(this);
				item = inflater.inflate(R.layout.res_sort_item, null);
				holder.title = (TextView) item
						.findViewById(R.id.ressort_item_groupname);

				holder.title.setTextColor(context.getResources().getColor(
						R.color.night_text_color));
				item.setTag(holder);
				holder = (ResSortViewHolder) item.getTag();
			}

		} else {
			if (convertView == null) {
				holder = new ResSortViewHolder(this);
				item = inflater.inflate(R.layout.res_sort_item, null);
				holder.title = (TextView) item
						.findViewById(R.id.ressort_item_groupname);

				holder.title.setTextColor(context.getResources().getColor(
						R.color.text_color));
				item.setTag(holder);
			} else {
				holder = new ResSortViewHolder(this);
				item = inflater.inflate(R.layout.res_sort_item, null);
				holder.title = (TextView) item
						.findViewById(R.id.ressort_item_groupname);
				holder.title.setTextColor(context.getResources().getColor(
						R.color.text_color));
				item.setTag(holder);
				holder = (ResSortViewHolder) item.getTag();
			}

		}

		holder.title.setText(entity.getSortName());
		styleItem(holder.title, position);

		return item;
	}

}
