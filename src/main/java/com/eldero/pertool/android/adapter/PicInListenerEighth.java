/*
 * Image-load callback for InfoListAdapter rows that shows the delivered bitmap with the pic_in
 * animation, loaded with the adapter's activity as context.
 */
package com.eldero.pertool.android.adapter;

import android.graphics.Bitmap;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.eldero.pertool.android.activity.R;
import com.eldero.pertool.util.ImageLoadCallback;

class PicInListenerEighth implements ImageLoadCallback {
	final InfoListAdapter owner;

	PicInListenerEighth(InfoListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String imgUrl, ImageView view) {
		// A null bitmap changes nothing, so whatever the view showed before stays.
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
			view.setAnimation(AnimationUtils.loadAnimation(owner.activity, R.anim.pic_in));
		}
	}
}
