/*
 * Shows each string of the list in a drag_list_item row with a drag image. On every call it
 * switches the image drawable and the text colour by HomeTestNoGridView.dayMode, so recycled rows
 * follow the current mode.
 */
package com.eldero.pertool.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.pertool.android.activity.HomeTestNoGridView;
import com.eldero.pertool.android.activity.R;

import java.util.List;

public class DragListAdapter extends ArrayAdapter<String>{

	private Context context;
	public DragListAdapter(Context context, List<String> data) {
		// Resource id 0 is passed because getView inflates its own layout and never uses the
		// superclass view.
		super(context, 0, data);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.drag_list_item, null);
		}
		ImageView drag = (ImageView)convertView.findViewById(R.id.drag_list_item_image);
		if(!HomeTestNoGridView.dayMode){
			drag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.night_drag_order));
		}else{
			drag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.drag_order));
		}
		TextView text = (TextView)convertView.findViewById(R.id.drag_list_item_text);
		if(!HomeTestNoGridView.dayMode){
			text.setTextColor(Color.GRAY);
		}else{
			text.setTextColor(Color.BLACK);
		}
		// getItem returns the string at this position in the list passed to the constructor.
		text.setText(getItem(position));
		return convertView;
	}

}
