package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Small replacement for the touch gallery's pager (not the library itself): a plain support-v4
 * ViewPager, without pinch zoom, that pages through the images of its adapter c.
 */
public class GalleryViewPager extends ViewPager {
	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
