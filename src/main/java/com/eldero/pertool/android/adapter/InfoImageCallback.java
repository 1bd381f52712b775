/*
 * Handles the result of an image load for the info list. A non-null bitmap is put into the target
 * view and given the pic_in animation, loaded through the adapter's activity; a null result leaves
 * the view as it was.
 */
package com.eldero.pertool.android.adapter;

import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.eldero.pertool.android.activity.R;
import com.eldero.pertool.util.ImageLoadCallback;

class InfoImageCallback
  implements ImageLoadCallback
{
  final InfoListAdapter adapter;

  InfoImageCallback(InfoListAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public void onImageLoaded(Bitmap bitmap, String imagePath, ImageView view)
  {
    if (bitmap != null)
    {
      view.setImageBitmap(bitmap);
      Animation animation = AnimationUtils.loadAnimation(this.adapter.activity, R.anim.pic_in);
      view.setAnimation(animation);
    }
  }
}
