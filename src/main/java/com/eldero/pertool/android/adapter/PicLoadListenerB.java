/*
 * Same image-load callback as PicLoadListenerA: a loaded bitmap goes into the ImageView with the
 * pic_in animation.
 */
package com.eldero.pertool.android.adapter;

import android.graphics.Bitmap;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.eldero.pertool.android.activity.R;
import com.eldero.pertool.util.ImageLoadCallback;

class PicLoadListenerB implements ImageLoadCallback{

	final InfoListAdapter2 owner;
	
	PicLoadListenerB(InfoListAdapter2 owner){
		
		this.owner = owner;
	}
	
	@Override
	public void onImageLoaded(Bitmap bitmap, String url, ImageView imageView) {
        
        // No change is made when loading produced no bitmap.
        if(bitmap != null){
            imageView.setImageBitmap(bitmap);
            imageView.setAnimation(AnimationUtils.loadAnimation(owner.activity, R.anim.pic_in));
			}
	}
}
