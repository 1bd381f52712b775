package com.eldero.pertool.android.adapter;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.pertool.android.activity.R;
import com.eldero.pertool.model.entity.ResEntity;

import java.util.ArrayList;

/**
 * Rows of the offline download picker: resource name, its status text and a mark that shows
 * whether the resource is chosen (isSubed). The mark is redrawn on every notifyDataSetChanged.
 */
public class OfflineSelectAdapter extends BaseAdapter {
	private ArrayList<ResEntity> resList;
	private Context context;

	public OfflineSelectAdapter(ArrayList<ResEntity> resList, Context context) {
		this.resList = resList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return resList.size();
	}

	@Override
	public Object getItem(int position) {
		return resList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.offdownload_item, null);
		}
		ResEntity entity = resList.get(position);
		TextView nameView = (TextView) view.findViewById(R.id.offline_item_resname);
		nameView.setText(entity.getResourceName());
		((TextView) view.findViewById(R.id.offline_item_progress)).setText(entity.getResSubscribe());
		// As elsewhere, checkbox_preferenceNight false means night.
		boolean day = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
				"checkbox_preferenceNight", true);
		nameView.setTextColor(context.getResources().getColor(
				day ? R.color.text_color : R.color.night_text_color));
		int mark;
		if (entity.isSubed()) {
			mark = day ? R.drawable.reslist_item_dingyue_ok : R.drawable.night_reslist_item_dingyue_ok;
		} else {
			mark = day ? R.drawable.reslist_item_dingyue_no : R.drawable.night_reslist_item_dingyue_no;
		}
		view.findViewById(R.id.offline_item_dingyue).setBackgroundResource(mark);
		return view;
	}
}
