/*
 * Receives the images that StackImageLoader delivers for the picture rows of InfoListAdapter3. It
 * puts the bitmap into the given view and plays pic_in through the adapter's activity.
 */
package com.eldero.pertool.android.adapter;

import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.eldero.pertool.android.activity.R;
import com.eldero.pertool.util.ImageLoadCallback;

class TitlePicImageCallback implements ImageLoadCallback {
	final InfoListAdapter3 adapter;

	TitlePicImageCallback(InfoListAdapter3 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String imageUrl,
			ImageView imageView) {
		// A null bitmap leaves the placeholder set by getView.
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			Animation anim = AnimationUtils.loadAnimation(adapter.activity,
					R.anim.pic_in);
			imageView.setAnimation(anim);
		}
	}
}
