/*
 * Feeds a list of records, choosing one of five row layouts per position from the record's
 * comma-separated picture URLs: none or offline, two, three, or one (also used for any other
 * count). Three-picture rows alternate between two layouts by odd and even position. getView
 * computes that type, inflates and tags a view holder for new rows or reuses the tagged holder,
 * then fills in the text, the time, the read colour and the images. Images come from a
 * StackImageLoader: a returned bitmap is shown at once, otherwise the placeholder is shown and a
 * callback goes along for the later result. The URL list parsed by getItemViewType is kept in a
 * field that getView reads right after, so the two must run in that order for the same position.
 */
package com.eldero.pertool.android.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.pertool.android.activity.R;
import com.eldero.pertool.model.entity.RecordEntity;
import com.eldero.pertool.util.AppConfig;
import com.eldero.pertool.util.NetworkUtils;
import com.eldero.pertool.util.StackImageLoader;
import com.eldero.pertool.util.StringUtils;
import com.eldero.platform.util.DateFormatter;

import java.util.ArrayList;

public class InfoListAdapter extends BaseAdapter
{
  /**
   * Held by reference, so the caller's later changes to the list show up after the adapter is
   * notified.
   */
  private ArrayList<RecordEntity> items;
  /**
   * The values 0 to 4 must match the case labels in getView and stay below getViewTypeCount.
   */
  private int typeNoPic = 0;
  private int typeOnePic = 1;
  private int typeThreePic = 2;
  private int typeTwoPic = 3;
  private int typeOtherPic = 4;
  /**
   * Package-visible so InfoImageCallback can load animations through it.
   */
  Activity activity;
  /**
   * Replaced by every getItemViewType call and read by getView for the same position; holds the
   * URLs of the last record typed.
   */
  private ArrayList<String> picPaths;
  private StackImageLoader loader;
  /**
   * 是否是夜间模式
   */
  boolean nightMode;
  private SharedPreferences preferences;
  /**
   * Decoded once in the constructor and shared by every image view whose picture is not yet
   * available.
   */
  private Bitmap placeholder;
  
  public InfoListAdapter(Activity activity,ArrayList<RecordEntity> list)
  {
	this.items =list;
	this.activity = activity;
	loader = StackImageLoader.getInstance();
	preferences =PreferenceManager.getDefaultSharedPreferences(this.activity);
	// Read once here, defaulting to true when the preference has never been set.
	nightMode =preferences.getBoolean("checkbox_preferenceNight", true);
	
	//处理图片加载前的占位图
	placeholder =BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.info_list_first1);
  }
  @Override
  public int getCount()
  {
    return items.size();
  }

  @Override
  public Object getItem(int position)
  {
    return items.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    // Ids are positions, so an item's id changes when items before it are inserted or removed.
    return position;
  }

  /**
   * getItemViewType:获取不同类型的列表项Item的type标识，该方法实现根据列表项Item中的内容返回不同的标识值；
   * 图片列表项的实现：
   * 1、实现判断逻辑获取列表项Item的实体list，并通过实体list的长度判断返回type;
   */
  @Override
  public int getItemViewType(int position)
  {
    int type;
    // Offline, every row uses the text-only layout, so no picture load is started.
    if (NetworkUtils.isOffline())
    {
      type = typeNoPic;
    }
    else
    {
      String path = items.get(position).getPicUrl();// 从record中获得地址的字符串
      // A fresh list on each call; getView relies on this side effect for the index it is drawing.
      picPaths = new ArrayList<String>();
      if ((path != null) && (!("".equals(path))))
      {
        // For example, "a.jpg,b.jpg" yields two entries and type 3; split drops trailing empty
        // strings, so "a.jpg," counts as one.
        String[] paths = path.split(",");// 字符串转String[]
        for (int i = 0; i < paths.length; i++) {// 赋值得到String[]
          picPaths.add(paths[i]);
        }
      }
      if (picPaths.size() > 0)
      {// 判断图片个数
        if (picPaths.size() == 3)
        { // 3张图处理

          // Odd positions use type 4 and even ones type 2, so consecutive three-picture rows
          // alternate layouts.
          if (position % 2 == 1) {
            type = typeOtherPic;
          } else {
            type = typeThreePic;
          }
        }
        else {// 2张图
          if (picPaths.size() == 2)
          {
            // Reached for exactly one picture or for four or more, in which case only the first is
            // shown.
            type = typeTwoPic;
          }
          else
          {
            // 1张图
            type = typeOnePic;
          }
        }
      }
      else {// 没图
        type = typeNoPic;
      } 
    }
    return type;
  }

  @Override
  public int getViewTypeCount()
  { // 5种类型
    // Must exceed every value getItemViewType returns, or recycled views are looked up by an
    // invalid type.
    return 5;
  }
/**
 * 1 根据index获得convertview，先判断是否已经存在，不存在则进行加载。
 * 2 从position得到record，得到title，content，time。
 * 3 设置图片路径，根据不同的布局进行不同的设置；图片未取到时显示占位图。
 */
  @Override
  public View getView(int index, View convertView, ViewGroup parent)
  {
    // Besides choosing the layout, this call refreshes picPaths for this index, which the image
    // branches below read.
    int type = getItemViewType(index);
    TextViewHolder textViewHolder = null;
    TextImageHolder2 textImageHolder2 = null;
    TwoTextTwoImageHolder twoTextTwoImageHolder = null;
    TwoTextThreeImageHolder twoTextThreeImageHolder = null;
    TwoTextThreeImageHolder otherThreeImageHolder = null;
    // New rows get a layout inflated and their holder stored in the tag; the list only recycles a
    // view into a position of the same type, so the casts in the else branch match.
    if (convertView == null) {//根据index获得convertview
      switch (type) {// 判断切换布局
      default:
        break;
      case 0: // for noPic index 0   inflate  加载布局
        convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_nopic, null);//如果没有图片，则用没图片的布局文件
        textViewHolder = new TextViewHolder(this);
        textViewHolder.titleView = ((TextView)convertView.findViewById(R.id.infolist_item_title));
        textViewHolder.summaryView = ((TextView)convertView.findViewById(R.id.infolist_item_content));
        textViewHolder.dateView = ((TextView)convertView.findViewById(R.id.infolist_item_time));
        convertView.setTag(textViewHolder);
        break;
      case 1: // for onepic index 1
        convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_one_pic, null);
        textImageHolder2 = new TextImageHolder2(this);
        textImageHolder2.sourceView = ((TextView)convertView.findViewById(R.id.infolist_item_title));
        textImageHolder2.dateView = ((TextView)convertView.findViewById(R.id.infolist_item_time));
        textImageHolder2.thumbView = ((ImageView)convertView.findViewById(R.id.onepic));
        convertView.setTag(textImageHolder2);
        break;
      case 2: // for threePic index 2
        twoTextThreeImageHolder = new TwoTextThreeImageHolder(this);
        convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_pic, null);
        twoTextThreeImageHolder.imageLeft = ((ImageView)convertView.findViewById(R.id.bigimage));
        twoTextThreeImageHolder.imageMiddle = ((ImageView)convertView.findViewById(R.id.small1));
        twoTextThreeImageHolder.imageRight = ((ImageView)convertView.findViewById(R.id.small2));
        twoTextThreeImageHolder.dateView = ((TextView)convertView.findViewById(R.id.infolist_item_time));
        twoTextThreeImageHolder.sourceView = ((TextView)convertView.findViewById(R.id.infolist_item_title));
        convertView.setTag(twoTextThreeImageHolder);
        break;
      case 3: // for twoPic
        twoTextTwoImageHolder = new TwoTextTwoImageHolder(this);
        convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_two_pic, null);
        twoTextTwoImageHolder.imageLeft = ((ImageView)convertView.findViewById(R.id.onepic));
        twoTextTwoImageHolder.imageRight = ((ImageView)convertView.findViewById(R.id.onepic2));
        twoTextTwoImageHolder.dateView = ((TextView)convertView.findViewById(R.id.infolist_item_time));
        twoTextTwoImageHolder.sourceView = ((TextView)convertView.findViewById(R.id.infolist_item_title));
        convertView.setTag(twoTextTwoImageHolder);
        break;
      // Uses the same holder class and view ids as type 2 but a different layout.
      case 4:
        otherThreeImageHolder = new TwoTextThreeImageHolder(this);
        convertView = LayoutInflater.from(activity).inflate( R.layout.infolist_item_other_pic, null);
        otherThreeImageHolder.imageLeft = ((ImageView)convertView.findViewById(R.id.bigimage));
        otherThreeImageHolder.imageMiddle = ((ImageView)convertView.findViewById(R.id.small1));
        otherThreeImageHolder.imageRight = ((ImageView)convertView.findViewById(R.id.small2));
        otherThreeImageHolder.dateView = ((TextView)convertView.findViewById(R.id.infolist_item_time));
        otherThreeImageHolder.sourceView = ((TextView)convertView.findViewById(R.id.infolist_item_title));
        convertView.setTag(otherThreeImageHolder);
      }
    }
    //如果view已存在， 获取他们的tag
    else {
      switch (type) {
      case 0:
        textViewHolder = (TextViewHolder)convertView.getTag();
        break;
      case 1:
        textImageHolder2 = (TextImageHolder2)convertView.getTag();
        break;
      case 2:
        twoTextThreeImageHolder = (TwoTextThreeImageHolder)convertView.getTag();
        break;
      case 3:
        twoTextTwoImageHolder = (TwoTextTwoImageHolder)convertView.getTag();
        break;
      case 4:
        otherThreeImageHolder = (TwoTextThreeImageHolder)convertView.getTag();
      }
     }
 
    //数据填充  
    RecordEntity record = items.get(index);//获取索引位置的实体类数据
    // 是否显示时间
    int showDate;
    // An empty topId or 0 shows the date; any other number hides it. Non-numeric text throws.
    if (record.getTopId().equals("") || Integer.parseInt(record.getTopId()) == 0){
    	// 1 means the time view below is made visible and 0 that it is set to GONE.
    	showDate = 1;
    }
    else{
    	showDate = 0;
    }
    //索引位置的标题/条目 名称
    String title = record.getTitle();
    //条目的描述性文字
    String summary = record.getSubText();
    // 时间值转换
    Long showTime = null;
    // An empty sortKey leaves showTime null, and each branch below checks the same condition
    // before unboxing it; non-numeric text throws.
    if (!record.getSortKey().equals(""))
      showTime = Long.parseLong(record.getSortKey());
    boolean hasread = record.isRead();
    // 图片保存路径
    String filePath = AppConfig.articleDir + "/res" + record.getResId() + "/info" + record.getRecordId();
    switch (type) {// 为选到的view赋值
      case 0: // for noPic
        textViewHolder.titleView.setText(title);
        textViewHolder.summaryView.setText(summary);// content
        if (!record.getSortKey().equals(""))// time
          textViewHolder.dateView.setText(DateFormatter.formatTime(showTime.longValue()));
        else {
          textViewHolder.dateView.setText("时间不详");
        }
        // Visibility is set both ways each time because a recycled row may carry the other state.
        if (showDate == 0)
        {
          textViewHolder.dateView.setVisibility(View.GONE);
        } else {
          textViewHolder.dateView.setVisibility(View.VISIBLE);
        }
        // Only the text-only layout marks read state: read titles take the infolist_time colour
        // and unread ones black.
        if (hasread)// has readed
        {
          textViewHolder.titleView.setTextColor(activity.getResources().getColor(R.color.infolist_time));
        } else {
          textViewHolder.titleView.setTextColor(activity.getResources().getColor(R.color.black));
        }
        break;
      case 1://for onepic
        // In picture layouts the title view shows the record's source, not its title.
        textImageHolder2.sourceView.setText(record.getSource());
        if (!record.getSortKey().equals(""))
          textImageHolder2.dateView.setText(DateFormatter.formatTime(showTime.longValue()));
        else {
          textImageHolder2.dateView.setText("时间不详");
        }
        if (showDate == 0)
        {
          textImageHolder2.dateView.setVisibility(View.GONE);
        } else {
          textImageHolder2.dateView.setVisibility(View.VISIBLE);
        }
        // The first URL goes in with its StringUtils.stripSegmentUrl form; InfoImageCallback
        // handles a bitmap that arrives later.
        Bitmap bmp = loader.load(filePath, picPaths.get(0), StringUtils.stripSegmentUrl(picPaths.get(0)), textImageHolder2.thumbView, new InfoImageCallback(this));
        if (bmp == null) {
          // Setting the placeholder also replaces any bitmap left on a recycled row.
          textImageHolder2.thumbView.setImageBitmap(placeholder);
        } else {
          textImageHolder2.thumbView.setImageBitmap(bmp);//bmp!=null
          Animation mAnimation = AnimationUtils.loadAnimation(activity, R.anim.pic_in);
          textImageHolder2.thumbView.setAnimation(mAnimation);
        }
        break;
      case 2: // for threePic
        twoTextThreeImageHolder.sourceView.setText(record.getSource());
        if (!record.getSortKey().equals(""))
          twoTextThreeImageHolder.dateView.setText(DateFormatter.formatTime(showTime.longValue()));
        else {
          twoTextThreeImageHolder.dateView.setText("时间不详");
        }
        if (showDate == 0)
        {
          twoTextThreeImageHolder.dateView.setVisibility(View.GONE);
        } else {
          twoTextThreeImageHolder.dateView.setVisibility(View.VISIBLE);
        }

        // picPaths holds exactly three entries here, because type 2 is only chosen for three. The
        // large left image takes the toMiphoneUrl form of the first URL, and the unconverted URL
        // is passed after it.
        String miniPic = StringUtils.toMiphoneUrl(this.picPaths.get(0));
        bmp = loader.load(filePath, miniPic, this.picPaths.get(0), twoTextThreeImageHolder.imageLeft, new PicInListenerFirst(this));

        if (bmp == null) {
          twoTextThreeImageHolder.imageLeft.setImageBitmap(placeholder);
        } else {
          twoTextThreeImageHolder.imageLeft.setImageBitmap(bmp);
          Animation mAnimation = AnimationUtils.loadAnimation(activity, R.anim.pic_in);
          twoTextThreeImageHolder.imageLeft.setAnimation(mAnimation);
        }

        // The two smaller slots use the toSmallImageUrl form instead, each with its own listener
        // class.
        miniPic = StringUtils.toSmallImageUrl(this.picPaths.get(1));
        bmp = loader.load(filePath, miniPic, this.picPaths.get(1), twoTextThreeImageHolder.imageMiddle, new PicInListenerSecond(this));
        if (bmp == null) {
          twoTextThreeImageHolder.imageMiddle.setImageBitmap(placeholder);
        } else {
          twoTextThreeImageHolder.imageMiddle.setImageBitmap(bmp);
          Animation mAnimation = AnimationUtils.loadAnimation(activity, R.anim.pic_in);
          twoTextThreeImageHolder.imageMiddle.setAnimation(mAnimation);
        }
        miniPic = StringUtils.toSmallImageUrl(this.picPaths.get(2));
        bmp = loader.load(filePath, miniPic, this.picPaths.get(2), twoTextThreeImageHolder.imageRight, new PicInListenerThird(this));
        if (bmp == null) {
          twoTextThreeImageHolder.imageRight.setImageBitmap(placeholder);
        } else {
          twoTextThreeImageHolder.imageRight.setImageBitmap(bmp);
          Animation mAnimation = AnimationUtils.loadAnimation(activity, R.anim.pic_in);
          twoTextThreeImageHolder.imageRight.setAnimation(mAnimation);
        }
        break;
      case 3: // for twoPic
        twoTextTwoImageHolder.sourceView.setText(record.getSource());
        if (!record.getSortKey().equals(""))
          twoTextTwoImageHolder.dateView.setText(DateFormatter.formatTime(showTime.longValue()));
        else {
          twoTextTwoImageHolder.dateView.setText("时间不详");
        }
        if (showDate == 0)
        {
          twoTextTwoImageHolder.dateView.setVisibility(View.GONE);
        } else {
          twoTextTwoImageHolder.dateView.setVisibility(View.VISIBLE);
        }

        // Two-picture rows pass the URLs unchanged, with an empty string in the slot the other
        // layouts fill with a second URL form.
        bmp = loader.load(filePath, this.picPaths.get(0), "", twoTextTwoImageHolder.imageLeft, new PicInListenerFourth(this));

        if (bmp == null) {
          twoTextTwoImageHolder.imageLeft.setImageBitmap(placeholder);
        } else {
          twoTextTwoImageHolder.imageLeft.setImageBitmap(bmp);
          Animation mAnimation = AnimationUtils.loadAnimation(activity, R.anim.pic_in);
          twoTextTwoImageHolder.imageLeft.setAnimation(mAnimation);
        }

        bmp = loader.load(filePath, this.picPaths.get(1), "", twoTextTwoImageHolder.imageRight, new PicInListenerFifth(this));

        if (bmp == null) {
          twoTextTwoImageHolder.imageRight.setImageBitmap(placeholder);
        } else {
          twoTextTwoImageHolder.imageRight.setImageBitmap(bmp);
          Animation mAnimation = AnimationUtils.loadAnimation(activity, R.anim.pic_in);
          twoTextTwoImageHolder.imageRight.setAnimation(mAnimation);
        }
        break;
      // Loads the same three URL forms as type 2, into the other layout, with a different listener
      // class for each slot.
      case 4:
        otherThreeImageHolder.sourceView.setText(record.getSource());
        if (!record.getSortKey().equals(""))
          otherThreeImageHolder.dateView.setText(DateFormatter.formatTime(showTime.longValue()));
        else {
          otherThreeImageHolder.dateView.setText("时间不详");
        }
        if (showDate == 0)
        {
          otherThreeImageHolder.dateView.setVisibility(View.GONE);
        } else {
          otherThreeImageHolder.dateView.setVisibility(View.VISIBLE);
        }

        miniPic = StringUtils.toMiphoneUrl(this.picPaths.get(0));
        bmp = loader.load(filePath, miniPic, this.picPaths.get(0), otherThreeImageHolder.imageLeft, new PicInListenerSixth(this));

        if (bmp == null) {
          otherThreeImageHolder.imageLeft.setImageBitmap(placeholder);
        } else {
          otherThreeImageHolder.imageLeft.setImageBitmap(bmp);
          Animation mAnimation = AnimationUtils.loadAnimation(activity, R.anim.pic_in);
          otherThreeImageHolder.imageLeft.setAnimation(mAnimation);
        }
        miniPic = StringUtils.toSmallImageUrl(this.picPaths.get(1));
        bmp = loader.load(filePath, miniPic, this.picPaths.get(1), otherThreeImageHolder.imageMiddle, new PicInListenerSeventh(this));
        if (bmp == null) {
          otherThreeImageHolder.imageMiddle.setImageBitmap(placeholder);
        } else {
          otherThreeImageHolder.imageMiddle.setImageBitmap(bmp);
          Animation mAnimation = AnimationUtils.loadAnimation(activity, R.anim.pic_in);
          otherThreeImageHolder.imageMiddle.setAnimation(mAnimation);
        }
        miniPic = StringUtils.toSmallImageUrl(this.picPaths.get(2));
        bmp = loader.load(filePath, miniPic, this.picPaths.get(2), otherThreeImageHolder.imageRight, new  PicInListenerEighth(this));
        if (bmp == null) {
          otherThreeImageHolder.imageRight.setImageBitmap(placeholder);
        } else {
          otherThreeImageHolder.imageRight.setImageBitmap(bmp);
          Animation mAnimation = AnimationUtils.loadAnimation(activity, R.anim.pic_in);
          otherThreeImageHolder.imageRight.setAnimation(mAnimation);
        }
        break;
    }
    return convertView;
  }
}
