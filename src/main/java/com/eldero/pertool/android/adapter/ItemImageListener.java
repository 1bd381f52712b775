/*
 * Handles the image-load result for one-thumbnail rows. When given a non-null bitmap, it puts it
 * into the supplied view and attaches the pic_in animation, loaded through the adapter's activity.
 * A null bitmap changes nothing, so the view keeps whatever it showed, such as the placeholder set
 * in getView.
 */
package com.eldero.pertool.android.adapter;

import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.eldero.pertool.android.activity.R;
import com.eldero.pertool.util.ImageLoadCallback;

class ItemImageListener implements ImageLoadCallback {
    final InfoListAdapter2 infoListAdapter2;

    ItemImageListener(InfoListAdapter2 infoListAdapter2) {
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
