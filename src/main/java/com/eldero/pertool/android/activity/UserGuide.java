/*
 * Shows the help guide as a ViewPager with five indicator images that a PageIndicatorListener
 * updates as pages change. initViews finds the views and reads the "first" flag from the private
 * "home_setting" preferences, which onDestroy sets to false once the guide is finishing. The back
 * key branches on that flag: on first run it opens HomeTestNoGridView, otherwise it returns
 * RESULT_OK to the caller.
 */
package com.eldero.pertool.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.eldero.pertool.android.login.PageIndicatorListener;
import com.eldero.platform.component.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class UserGuide extends BaseActivity {
	
	private ArrayList<ImageView> imageList;
	private ImageView image1, image2, image3, image4, image5;
	private ViewPager viewPager;
	private GuidePagerAdapter pagerAdapter;
	
	// 首次运行标志
	private SharedPreferences prefs;
	/**
	 * True until the guide has been finished once; it is read only in initViews, so the false
	 * value saved in onDestroy applies to later launches.
	 */
	private Boolean firstRun;
	// pageViews
	List<ImageView> pageViews;

	// 帮助页面的图片
	int [] helpDrawables = {R.drawable.help1, R.drawable.help2,R.drawable.help3,R.drawable.help4,R.drawable.help5};
	
	private ImageView createImageView(int drawableId) {
		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}

	
	public void initViews() {
		image1 = (ImageView) findViewById(R.id.image1);
		image2 = (ImageView) findViewById(R.id.image2);
		image3 = (ImageView) findViewById(R.id.image3);
		image4 = (ImageView) findViewById(R.id.image4);
		image5 = (ImageView) findViewById(R.id.image5);

		viewPager = (ViewPager) findViewById(R.id.viewpagerLayout);
		prefs = getSharedPreferences("home_setting", MODE_PRIVATE);
		firstRun = prefs.getBoolean("first", true);

	}

	public void initPager() {
		// image 放入ArrayList中
		imageList = new ArrayList<ImageView>();
		imageList.add(image1);
		imageList.add(image2);
		imageList.add(image3);
		imageList.add(image4);
		imageList.add(image5);

		pagerAdapter = new GuidePagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);

		pageViews = new ArrayList<ImageView>();
		// One page view is made per help drawable, five in all, matching the five indicator
		// images.
		for (int index = 0; index < helpDrawables.length; index++) {
			pageViews.add(createImageView(helpDrawables[index]));
		}

		viewPager.setOnPageChangeListener(new PageIndicatorListener(viewPager, imageList, this));
		


	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_guide);
		initViews();
		initPager();

	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// After the guide has been shown once, later launches treat it as already seen. A
		// rotation's destroy keeps the flag for the recreated guide.
		if (isFinishing()) {
			prefs.edit().putBoolean("first", false).commit();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent();
			// Both branches finish the guide, and the key is still passed to the superclass
			// afterward.
			if (firstRun) {
				i.setClass(this, HomeTestNoGridView.class);
				startActivity(i);
				finish();
			} else {
				this.setResult(Activity.RESULT_OK, i);
				finish();
			}
			
		}
		return super.onKeyDown(keyCode, event);
	}
}
