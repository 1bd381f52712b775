/*
 * Handles the image-load result for the first image of three-picture rows, using the same steps as
 * the one-thumbnail callback. A non-null bitmap goes into the given view with the pic_in
 * animation, loaded through the adapter's activity. A null bitmap is ignored, leaving the current
 * image, such as the placeholder, in place.
 */
package com.eldero.pertool.android.adapter;

import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.eldero.pertool.android.activity.R;
import com.eldero.pertool.util.ImageLoadCallback;

class ThumbnailImageListener implements ImageLoadCallback {
    final InfoListAdapter2 infoListAdapter2;

    ThumbnailImageListener(InfoListAdapter2 infoListAdapter2) {
        this.infoListAdapter2 = infoListAdapter2;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String imageUrl, ImageView imageView) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            Animation pic_in = AnimationUtils.loadAnimation(infoListAdapter2.activity,
                    R.anim.pic_in);
            imageView.setAnimation(pic_in);
        }
    }
}
