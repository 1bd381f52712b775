/*
 * Completes a HomeGridAdapter picture load. A non-null bitmap is set on the given view, and the
 * url captured at construction, not the path argument, is added to the adapter's loadedUrls once.
 * A null bitmap changes nothing.
 */
package com.eldero.pertool.android.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.eldero.pertool.model.entity.ItemEntity;
import com.eldero.pertool.util.ImageCallback;

class HomeImageCallback implements ImageCallback{
	final HomeGridAdapter adapter;
	private final ItemEntity item;
	private final String url;

	HomeImageCallback(HomeGridAdapter adapter,ItemEntity item,String url){
		this.adapter  = adapter;
		this.item = item;
		this.url = url;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String path , ImageView view) {
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
			// The path that was loaded is added once.
			if (!adapter.loadedUrls.contains(url)) {
				adapter.loadedUrls.add(url);
			}
		}
	}
}
