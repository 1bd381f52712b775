/*
 * Adapter for the CommentList screen that shows one row per ProductInfo comment, with the user
 * name, the formatted creation time and the content. It keeps a reference to the list it was given
 * rather than a copy. CommentListHandler can therefore add comments to that list and call
 * notifyDataSetChanged without building a new adapter.
 */
package com.eldero.pertool.android.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.pertool.model.entity.ProductInfo;
import com.eldero.platform.util.DateFormatter;

import java.util.ArrayList;

public class CommentListAdapter extends BaseAdapter {

	final CommentList commentList;

	/**
	 * Filled from a raw ArrayList, so every element is assumed to be a ProductInfo when getView
	 * reads it.
	 */
	private ArrayList<ProductInfo> comments;

	public CommentListAdapter(CommentList commentList, ArrayList comments) {
		this.commentList = commentList;
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return this.comments.size();
	}

	@Override
	public Object getItem(int position) {
		return this.comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so an id changes when items shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not reused.
		final View v = LayoutInflater.from(this.commentList).inflate(R.layout.comment_list_item, null);
		final TextView userName = (TextView) v.findViewById(R.id.user_name);
		final TextView commentTime = (TextView) v.findViewById(R.id.comment_time);

		final TextView userContent = (TextView) v.findViewById(R.id.user_content);
		userName.setText(this.comments.get(position).getUserName());
		// createTime must be a numeric string (milliseconds); otherwise Long.valueOf throws.
		commentTime.setText(DateFormatter.format(Long.valueOf(this.comments.get(position).getCreateTime())));
		userContent.setText(this.comments.get(position).getContent());
		return v;
	}

}
