package com.eldero.pertool.android.adapter;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.pertool.android.activity.R;
import com.eldero.pertool.model.entity.ResEntity;

import java.util.ArrayList;

/**
 * Rows of the offline download picker: the download list's rows (resource name and status text)
 * with a mark that shows whether the resource is chosen (isSubed). The mark is redrawn on every
 * notifyDataSetChanged.
 */
public class OfflineSelectAdapter extends OfflineDownloadAdapter {
	private Context context;

	public OfflineSelectAdapter(ArrayList<ResEntity> resList, Context context) {
		super(resList, context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The parent builds or recycles the row. Both the name colour and the mark are set on
		// every call, so a recycled row never keeps the other theme or another item's state.
		View view = super.getView(position, convertView, parent);
		ResEntity entity = (ResEntity) getItem(position);
		// As elsewhere, checkbox_preferenceNight false means night.
		boolean day = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
				"checkbox_preferenceNight", true);
		((TextView) view.findViewById(R.id.offline_item_resname)).setTextColor(context.getResources().getColor(
				day ? R.color.text_color : R.color.night_text_color));
		// There are four drawables: chosen or not, each in a day and a night version.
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
