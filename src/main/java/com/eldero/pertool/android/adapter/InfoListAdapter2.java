/*
 * Binds a list of RecordEntity items to list rows of four layouts: text only, one thumbnail, a
 * banner pager at position 0, and three thumbnails. getView first calls getItemViewType, then
 * binds text, time, read-state colour and a tag badge, then loads images through the
 * StackImageLoader singleton. Rows with no image yet show a shared placeholder bitmap, and a
 * callback sets the image when it arrives. The banner row creates a pager adapter, publishes its
 * dot views and pager into static fields of InfoList, and starts one repeating task on a
 * single-thread scheduler.
 */
package com.eldero.pertool.android.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.pertool.android.activity.InfoList;
import com.eldero.pertool.android.activity.InfoListCounterRunnable;
import com.eldero.pertool.android.activity.R;
import com.eldero.pertool.model.entity.RecordEntity;
import com.eldero.pertool.util.AppConfig;
import com.eldero.pertool.util.ImageLoader2;
import com.eldero.pertool.util.NetworkUtils;
import com.eldero.pertool.util.StackImageLoader;
import com.eldero.pertool.util.StringUtils;
import com.eldero.platform.util.DateFormatter;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class InfoListAdapter2 extends BaseAdapter {
    /**
     * The four type values are the case labels of both switches in getView, and getViewTypeCount
     * must stay equal to how many there are.
     */
    private int typeNoPic = 0;
    private int typeOnePic = 1;
    private int typeBanner = 2;
    private int typeThreePic = 3;
    private String from;
    private String resId;
    private int orderType;
    /**
     * Kept by reference, so the caller's later changes to the list show up in getCount and
     * getView.
     */
    private ArrayList<RecordEntity> items;
    private StackImageLoader imageLoader;
    /**
     * Read once in the constructor, defaulting to true. When false, new titles use
     * night_text_color; when true they use black. A change to the preference applies only to a new
     * adapter.
     */
    boolean nightMode;
    /**
     * Shared per-row scratch state, replaced on every getItemViewType call. It is valid only for
     * the position most recently typed.
     */
    private ArrayList<String> imageUrls;
    private SharedPreferences prefs;
    /**
     * Package-private so the listeners and DotPageChangeListener can reach resources through it.
     * The banner case casts it to InfoList, so a banner row needs an InfoList host.
     */
    Activity activity;
    // 占位符bitmap
    private Bitmap placeholderBitmap;

    public InfoListAdapter2(Activity activity, ArrayList<RecordEntity> items,
                            String from, String resId, int orderType) {
        this.items = items;
        this.imageLoader =  StackImageLoader.getInstance();
        this.activity = activity;
        this.from = from;
        this.resId = resId;
        this.orderType = orderType;

        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
        // 夜间模式
        this.nightMode = this.prefs.getBoolean("checkbox_preferenceNight", true);

        // 获取占位符bitmap
        Resources res = this.activity.getResources();
        placeholderBitmap = BitmapFactory.decodeResource(res, R.drawable.info_list_first1);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable if the list changes order.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Returning 4 lets ListView keep a separate recycle pool per layout, so a convertView
        // always carries the holder type its case expects.
        return 4;
    }

    /**
     * Besides returning the type, this rebuilds the imageUrls field from the record's
     * comma-separated picUrl. getView relies on that list, so the call for a position must come
     * right before binding that position.
     */
    @Override
    public int getItemViewType(int position) {
        // Returns before the URL list is rebuilt, leaving imageUrls as it was; that is harmless
        // because the text-only case never reads it.
        if (NetworkUtils.isNoImageMode()) {
            return typeNoPic;
        }
        String text = items.get(position).getPicUrl();
        imageUrls = new ArrayList<>();
        // A null or empty picUrl leaves the list empty, which gives the text-only type.
        if (text != null && !"".equals(text)) {
            // For example, "a.jpg,b.jpg,c.jpg" gives three URLs and the three-picture type.
            // String.split drops trailing empty entries, so "a.jpg,b.jpg," gives two.
            String[] arr = text.split(",");
            for (int i = 0; i < arr.length; i++) {
                imageUrls.add(arr[i]);
            }
        }
        if (imageUrls.size() > 0) {
            // Position 0 becomes the banner whenever it has at least one URL, whatever the count.
            if (position == 0) {
                return typeBanner;
            }
            // Only exactly three URLs give the three-picture row; two, four or more fall back to
            // one thumbnail that shows the first URL.
            if (imageUrls.size() == 3) {
                return typeThreePic;
            }
            return typeOnePic;
        }
        return typeNoPic;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        PagerHolder viewPagerHolder = null;
        ImageTextHolder imageTwoTextHolder = null;
        ImageHolder moreImageHolder = null;
        NameBindExtraHolder twoTextHolder = null;

        // A fresh row inflates the layout for its type and stores the holder as the view's tag; a
        // recycled row reads that tag back. The casts rely on the type-count rule above.
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = LayoutInflater.from(activity).inflate(
                            R.layout.infolist_item_nopic, null);
                    twoTextHolder = new NameBindExtraHolder(this);
                    twoTextHolder.titleView = (TextView) convertView
                            .findViewById(R.id.infolist_item_title);
                    // Sets the initial title colour only; the read-state branch further down sets
                    // it again for text and picture rows.
                    if (!nightMode) {
                        twoTextHolder.titleView
                                .setTextColor(activity.getResources().getColor(
                                        R.color.night_text_color));

                    } else {
                        twoTextHolder.titleView.setTextColor(Color.BLACK);
                    }
                    twoTextHolder.contentView = (TextView) convertView
                            .findViewById(R.id.infolist_item_content);
                    twoTextHolder.timeView = (TextView) convertView
                            .findViewById(R.id.infolist_item_time);
                    convertView.setTag(twoTextHolder);
                    break;
                case 1:
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item,
                            null);
                    imageTwoTextHolder = new ImageTextHolder(this);
                    imageTwoTextHolder.titleView = (TextView) convertView
                            .findViewById(R.id.infolist_item_title);
                    if (!nightMode) {
                        imageTwoTextHolder.titleView
                                .setTextColor(activity.getResources().getColor(
                                        R.color.night_text_color));
                    } else {
                        imageTwoTextHolder.titleView.setTextColor(Color.BLACK);
                    }
                    imageTwoTextHolder.contentView = (TextView) convertView
                            .findViewById(R.id.infolist_item_content);
                    imageTwoTextHolder.timeView = (TextView) convertView
                            .findViewById(R.id.infolist_item_time);
                    imageTwoTextHolder.imageView = (ImageView) convertView
                            .findViewById(R.id.infolist_item_image);
                    convertView.setTag(imageTwoTextHolder);
                    break;
                // The banner builds its holder before inflating and sets no title colour, since
                // its text is bound later without a read-state check.
                case 2:
                    viewPagerHolder = new PagerHolder(this);
                    convertView = LayoutInflater.from(activity).inflate(
                            R.layout.infolist_item_first_viewpager, null);
                    viewPagerHolder.viewPager = (ViewPager) convertView
                            .findViewById(R.id.firstviewpager);
                    viewPagerHolder.textView = (TextView) convertView
                            .findViewById(R.id.infolist_item_first_text);
                    convertView.setTag(viewPagerHolder);
                    break;
                case 3:
                    moreImageHolder = new ImageHolder(this);
                    convertView = LayoutInflater.from(activity).inflate(
                            R.layout.infolist_item_nomal_pic, null);
                    moreImageHolder.titleView = (TextView) convertView
                            .findViewById(R.id.infolist_item_total);
                    if (!nightMode) {
                        moreImageHolder.titleView
                                .setTextColor(activity.getResources().getColor(
                                        R.color.night_text_color));
                    } else {
                        moreImageHolder.titleView.setTextColor(Color.BLACK);
                    }
                    moreImageHolder.imageView = (ImageView) convertView
                            .findViewById(R.id.imageView1);
                    moreImageHolder.imageView2 = (ImageView) convertView
                            .findViewById(R.id.imageView2);
                    moreImageHolder.imageView3 = (ImageView) convertView
                            .findViewById(R.id.imageView3);
                    moreImageHolder.timeView = (TextView) convertView
                            .findViewById(R.id.infolist_item_time);
                    convertView.setTag(moreImageHolder);
                    break;
            }
        } else {
            switch (type) {
                case 0:
                    twoTextHolder = (NameBindExtraHolder) convertView.getTag();
                    break;
                case 1:
                    imageTwoTextHolder = (ImageTextHolder) convertView.getTag();
                    break;
                case 2:
                    viewPagerHolder = (PagerHolder) convertView.getTag();
                    break;
                case 3:
                    moreImageHolder = (ImageHolder) convertView.getTag();
                    break;
            }
        }
        // Everything from here on runs for both new and recycled rows, so each visible property is
        // set in all branches to clear what a previous record left.
        RecordEntity info = items.get(position);
        String title = info.getTitle();
        String text = info.getSubText();
        Long sortTime = null;
        // getSortKey must not be null. A non-empty key must parse as a long, otherwise parseLong
        // throws NumberFormatException and the row fails to bind.
        if (!info.getSortKey().equals("")) {
            sortTime = Long.parseLong(info.getSortKey());
        }

        // 专题 推荐
        String keys = "";
        // Looked up by id because not every layout may contain it; the null checks let such rows
        // skip badge handling.
        View zhuantiView = convertView.findViewById(R.id.infolist_item_zhuanti);
        // topId must be empty or an integer. Any non-zero value marks the item as recommended.
        if (!info.getTopId().equals("") && (Integer.parseInt(info.getTopId()) != 0)) {
            keys += "tuijian";
            if (zhuantiView != null) {
                zhuantiView.setVisibility(View.VISIBLE);
            }

        }
        // An empty speId or "0" means no topic flag.
        if (!TextUtils.isEmpty(info.getSpeId()) && !info.getSpeId().equals("0")) {
            keys += "zhuanti";
            if (zhuantiView != null) {
                zhuantiView.setVisibility(View.VISIBLE);
            }
        }
        // Info types "4" and "6" add the movie flag.
        if ("4".equals(info.getInfoType()) || "6".equals(info.getInfoType())) {
            keys += "movie";
            if (zhuantiView != null) {
                zhuantiView.setVisibility(View.VISIBLE);
            }
        }
        // 显示标签时隐藏时间
        boolean goneTime = false;
        // Flags are joined into one string and resolved by precedence: topic beats everything,
        // movie shows only without the recommended flag, recommended comes last. For example,
        // topId "3" with infoType "4" gives "tuijianmovie", which skips the movie branch and shows
        // the top badge. goneTime ends up true exactly when at least one flag was set.
        if (keys.contains("zhuanti")) {
            if (zhuantiView != null) {
                zhuantiView.setBackgroundResource(R.drawable.zhuanti);
            }
            goneTime = true;
        } else if (keys.contains("movie") && !keys.contains("tuijian") && !keys.contains("zhuanti")) {
            if (zhuantiView != null) {
                zhuantiView.setBackgroundResource(R.drawable.movie);
            }
            goneTime = true;
        } else if (keys.contains("tuijian") && !keys.contains("zhuanti")) {
            if (zhuantiView != null) {
                zhuantiView.setBackgroundResource(R.drawable.top);
            }
            goneTime = true;
        }
        // A recycled view may still show the badge from its earlier record, so rows without flags
        // hide it explicitly.
        if (!goneTime && null != zhuantiView) {
            zhuantiView.setVisibility(View.GONE);
        }

        String picUrls = info.getPicUrl();
        boolean isRead = info.isRead();
        // Local cache folder key, built from resId and record id, e.g. articleDir +
        // "/res2/info15". The image loader uses it for every image of the record.
        String smallImagePath = AppConfig.articleDir + "/res" + info.getResId() + "/info"
                + info.getRecordId();
        String smallImageUrl;
        String url;
        Bitmap bitmap = null;
        switch (type) {
            case 0:
                twoTextHolder.titleView.setText(title);
                twoTextHolder.contentView.setText(text);
                // A missing sort key shows an empty time in text-only rows, while picture rows
                // show a fixed label instead.
                if (!info.getSortKey().equals("")) {
                    twoTextHolder.timeView.setText(DateFormatter.format(sortTime));
                } else {
                    twoTextHolder.timeView.setText("");
                }
                // Text-only rows use GONE, so the time collapses while a badge shows. Picture rows
                // use INVISIBLE, which keeps the space.
                if (goneTime) {
                    twoTextHolder.timeView.setVisibility(View.GONE);
                } else {
                    twoTextHolder.timeView.setVisibility(View.VISIBLE);
                }
                // Read titles use infolist_time in both modes; only unread titles depend on
                // nightMode.
                if (isRead) {
                    if (!nightMode) {
                        twoTextHolder.titleView.setTextColor(activity.getResources().getColor(
                                R.color.infolist_time));
                    } else {
                        twoTextHolder.titleView.setTextColor(activity.getResources().getColor(
                                R.color.infolist_time));
                    }
                } else {
                    if (!nightMode) {
                        twoTextHolder.titleView.setTextColor(activity.getResources().getColor(
                                R.color.night_text_color));
                    } else {
                        twoTextHolder.titleView.setTextColor(activity.getResources().getColor(
                                R.color.black));
                    }
                }
                break;
            case 1:
                imageTwoTextHolder.titleView.setText(title);
                imageTwoTextHolder.contentView.setText(text);
                if (!info.getSortKey().equals("")) {
                    imageTwoTextHolder.timeView.setText(DateFormatter.format(sortTime));
                } else {
                    imageTwoTextHolder.timeView.setText("时间不详");
                }
                if (goneTime) {
                    imageTwoTextHolder.timeView.setVisibility(View.INVISIBLE);
                } else {
                    imageTwoTextHolder.timeView.setVisibility(View.VISIBLE);
                }
                if (isRead) {
                    if (!nightMode) {
                        imageTwoTextHolder.titleView.setTextColor(activity.getResources().getColor(
                                R.color.infolist_time));
                    } else {
                        imageTwoTextHolder.titleView.setTextColor(activity.getResources().getColor(
                                R.color.infolist_time));
                    }
                } else {
                    if (!nightMode) {
                        imageTwoTextHolder.titleView.setTextColor(activity.getResources()
                                .getColor(R.color.night_text_color));
                    } else {
                        imageTwoTextHolder.titleView.setTextColor(activity.getResources().getColor(
                                R.color.black));
                    }
                }
                // Only the first URL is shown, even when the record has two or four or more.
                url = imageUrls.get(0);
                smallImageUrl = StringUtils.toSmallImageUrl(url);
                // All images of a record share the same cache key. A null result shows the
                // placeholder, and ItemImageListener sets the image if it is later called with a
                // non-null bitmap. A returned bitmap is shown at once with the fade-in animation.
                bitmap = imageLoader.load(smallImagePath, smallImageUrl, url,
                        imageTwoTextHolder.imageView, new ItemImageListener(this));
                if (bitmap == null) {
                    imageTwoTextHolder.imageView.setImageBitmap(placeholderBitmap);
                } else {
                    imageTwoTextHolder.imageView.setImageBitmap(bitmap);
                    Animation pic_in = AnimationUtils.loadAnimation(activity, R.anim.pic_in);
                    imageTwoTextHolder.imageView.setAnimation(pic_in);
                }
                break;
            case 2:
                // The number of parsed URLs also sets the dot count and the listener's modulus.
                int itemCount = imageUrls.size();
                viewPagerHolder.textView.setText(info.getTitle());
                // The result is discarded, so picUrls stays unchanged.
                picUrls.replace("/iphone", "/");
                ImageLoader2.runningCount = 0;
                ArrayList<String> sizeUrls = new ArrayList<String>();
                for (int j = 0; j < imageUrls.size(); j++) {
                    // Every "/iphone" occurrence in each URL is replaced by "/" before the list
                    // goes to the pager.
                    String sizeUrl = imageUrls.get(j).replace("/iphone", "/");
                    sizeUrls.add(sizeUrl);
                }
                // Each bind builds a new pager adapter, so a recycled banner row gets pages for
                // its current record.
                InfoPagerAdapter adapter = new InfoPagerAdapter(items, sizeUrls, smallImagePath,
                        activity, from, resId, orderType);
                viewPagerHolder.viewPager.setAdapter(adapter);
                // The dots and pager are published into InfoList's static fields so that
                // DotPageChangeListener and InfoList can reach them. This must happen before the
                // pager reports a selection.
                InfoList.firstDot = convertView.findViewById(R.id.v_dot0);
                InfoList.secondDot = convertView.findViewById(R.id.v_dot1);
                InfoList.thirdDot = convertView.findViewById(R.id.v_dot2);
                InfoList.viewPager = viewPagerHolder.viewPager;
                // With one image all dots are made transparent; with two the third dot is removed
                // from layout.
                if (itemCount == 1) {
                    InfoList.firstDot.setBackgroundColor(activity.getResources().getColor(
                            android.R.color.transparent));
                    InfoList.thirdDot.setBackgroundColor(activity.getResources().getColor(
                            android.R.color.transparent));
                    InfoList.secondDot.setBackgroundColor(activity.getResources().getColor(
                            android.R.color.transparent));
                }
                if (itemCount == 2) {
                    InfoList.thirdDot.setVisibility(View.GONE);
                }
                viewPagerHolder.viewPager
                        .setOnPageChangeListener(new DotPageChangeListener(this, itemCount));
                // The static flag makes only the first banner bind create the scheduler. The task
                // first runs after five seconds and then every five seconds, and later binds skip
                // this while the flag stays true.
                if (!InfoList.schedulerActive) {
                    InfoList.scheduler = Executors.newSingleThreadScheduledExecutor();
                    InfoListCounterRunnable command = new InfoListCounterRunnable((InfoList) activity);
                    InfoList.scheduler.scheduleAtFixedRate(command, 5, 5, TimeUnit.SECONDS);
                    InfoList.schedulerActive = true;
                }
                break;
            case 3:
                moreImageHolder.titleView.setText(title);
                // Same time and read-colour rules as the one-thumbnail row, using INVISIBLE when a
                // badge is shown.
                if (!info.getSortKey().equals("")) {
                    moreImageHolder.timeView.setText(DateFormatter.format(sortTime));
                } else {
                    moreImageHolder.timeView.setText("时间不详");
                }
                if (goneTime) {
                    moreImageHolder.timeView.setVisibility(View.INVISIBLE);
                } else {
                    moreImageHolder.timeView.setVisibility(View.VISIBLE);
                }
                if (isRead) {
                    if (!nightMode) {
                        moreImageHolder.titleView.setTextColor(activity.getResources().getColor(
                                R.color.infolist_time));
                    } else {
                        moreImageHolder.titleView.setTextColor(activity.getResources().getColor(
                                R.color.infolist_time));
                    }
                } else {
                    if (!nightMode) {
                        moreImageHolder.titleView.setTextColor(activity.getResources().getColor(
                                R.color.night_text_color));
                    } else {
                        moreImageHolder.titleView.setTextColor(activity.getResources().getColor(
                                R.color.black));
                    }
                }
                // 第一张图片
                url = imageUrls.get(0);
                smallImageUrl = StringUtils.toSmallImageUrl(url);
                bitmap = imageLoader.load(smallImagePath, smallImageUrl, url,
                        moreImageHolder.imageView, new ThumbnailImageListener(this));
                if (bitmap == null) {
                    moreImageHolder.imageView.setImageBitmap(placeholderBitmap);
                } else {
                    moreImageHolder.imageView.setImageBitmap(bitmap);
                    Animation pic_in = AnimationUtils.loadAnimation(activity, R.anim.pic_in);
                    moreImageHolder.imageView.setAnimation(pic_in);
                }
                // 第二张图片
                url = imageUrls.get(1);
                smallImageUrl = StringUtils.toSmallImageUrl(url);
                // Each of the three images has its own listener class but the same cache key, and
                // each falls back to the shared placeholder when no bitmap is returned.
                bitmap = imageLoader.load(smallImagePath, smallImageUrl, url,
                        moreImageHolder.imageView2, new PicLoadListenerA(this));
                if (bitmap == null) {
                    moreImageHolder.imageView2.setImageBitmap(placeholderBitmap);
                } else {
                    moreImageHolder.imageView2.setImageBitmap(bitmap);
                    Animation pic_in = AnimationUtils.loadAnimation(activity, R.anim.pic_in);
                    moreImageHolder.imageView2.setAnimation(pic_in);
                }
                // 第三张图片
                url = imageUrls.get(2);
                smallImageUrl = StringUtils.toSmallImageUrl(url);
                bitmap = imageLoader.load(smallImagePath, smallImageUrl, url,
                        moreImageHolder.imageView3, new PicLoadListenerB(this));
                if (bitmap == null) {
                    moreImageHolder.imageView3.setImageBitmap(placeholderBitmap);
                } else {
                    moreImageHolder.imageView3.setImageBitmap(bitmap);
                    Animation pic_in = AnimationUtils.loadAnimation(activity, R.anim.pic_in);
                    moreImageHolder.imageView3.setAnimation(pic_in);
                }
                break;
        }
        return convertView;
    }

}
