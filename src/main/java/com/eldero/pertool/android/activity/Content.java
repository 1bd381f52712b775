/*
 * Shows records as swipeable pages, one pager page per record, either from a list passed by the
 * caller or from a single pushed id whose detail is fetched in the background. On create and on
 * each new intent the views are looked up, the theme is applied from the
 * "checkbox_preferenceNight" preference, and initPager builds the adapter after initData has
 * filled infoList and started background work: a detail fetch for a push, a next-page load when
 * the start index is the last record, and a comment count for the shown record. The adapter gets
 * infoList and loadedFlags by reference. Back either opens the home screen after a push or returns
 * the list, page, order type and position to the caller.
 */
package com.eldero.pertool.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.pertool.android.adapter.ContentPagerAdapter;
import com.eldero.pertool.android.activity.update.PicBrowser;
import com.eldero.pertool.android.activity.update.SettingsDialogs;
import com.eldero.pertool.android.view.ToastHelper;
import com.eldero.pertool.model.entity.RecordEntity;
import com.eldero.pertool.model.service.CommentCountTask;
import com.eldero.pertool.model.service.DiscountRepository;
import com.eldero.pertool.model.service.EntityParser;
import com.eldero.pertool.model.service.HtmlCache;
import com.eldero.pertool.model.service.ThemeRepository;
import com.eldero.pertool.model.service.UserUtils;
import com.eldero.pertool.util.AppState;
import com.eldero.pertool.util.StringUtils;
import com.eldero.pertool.util.request.UrlBuilder;
import com.eldero.platform.component.activity.BaseActivity;
import com.eldero.platform.util.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * 内容信息页
 *
 */
public class Content extends BaseActivity implements View.OnTouchListener {

    /**
     * Comes from the "resid" extra on the list path, or from the fetched detail on the push path
     * once it arrives.
     */
    String resId;
    int orderType = 1;// 默认是1
    /**
     * Like orderType, read from the intent extras with default 1 and returned unchanged in the
     * back-key result.
     */
    int pageNumber = 1;

    Button collectButton;
    /**
     * initData starts a new task only when this is null or finished, so at most one started here
     * runs at a time.
     */
    LoadListTask loadMoreTask;// 异步加载线程
    String source;
    DiscountRepository discountStore;
    private PicBrowser jsBridge;
    ArrayList<RecordEntity> loadedInfos;
    private Button backButton; // 后退
    private Button shareButton; // 分享
    private Button originalButton;
    RelativeLayout bottomLayout;// 底部栏
    RelativeLayout progressLayout;
    ProgressBar progressBar;// 进度
    ArrayList<RecordEntity> infoList;// 创建包含详细信息的集合
    private Handler handler;
    private RelativeLayout contentLayout;
    UserUtils contentLoader;
    /**
     * Set only on the push path; on back it selects the home-screen branch and is then cleared.
     */
    boolean fromInfoPush = false;
    HtmlCache commentCounter;// 显示评论数的类
    ToastHelper toastHelper;
    private SharedPreferences preferences;
    /**
     * Size of infoList at the moment the adapter was built.
     */
    int infoCount = 0;
    private int startIndex = 0;// 设置当前条目位置
    int lastLoadCount = 0;
    ViewPager viewPager;
    PertoolApp app;
    TextView commentNumView;// 收藏、评论、分享中的评论中的包含条目数，123评论
    private ContentPagerAdapter adapter;
    public static Boolean pendingRefresh = false;
    Boolean hasMore = true; // 后面是否还有信息
    private EntityParser infoParser;// 信息解析工具
    ArrayList<Boolean> loadedFlags = new ArrayList<Boolean>();// 每页是否已加载
    ThemeRepository themeStore;
    private GestureDetector gestureDetector;
    /**
     * Static, so shared by every instance; refreshed from preferences by each applyTheme call and
     * read by onPrepareOptionsMenu and the night toggle.
     */
    public static boolean nightMode;
    ImageView backgroundImage;
    private boolean settingsChanged = false;

    /**
     * Must run after setContentView, because every lookup reads the current layout; onNewIntent
     * inflates the layout again and repeats this, replacing all views and helpers.
     */
    private void initViews() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // gestureListener is a field initializer, so it already exists when this runs during
        // onCreate.
        gestureDetector = new GestureDetector(gestureListener);
        backButton = (Button) findViewById(R.id.content_back);
        collectButton = (Button) findViewById(R.id.content_collect);
        shareButton = (Button) findViewById(R.id.content_share);
        originalButton = (Button) findViewById(R.id.content_oritext);
        progressLayout = (RelativeLayout) findViewById(R.id.content_proRelLayout);
        progressBar = (ProgressBar) findViewById(R.id.content_progressbarloading);
        backgroundImage = (ImageView) findViewById(R.id.content_backgroundpage);
        contentLayout = (RelativeLayout) findViewById(R.id.mycontent);
        bottomLayout = (RelativeLayout) findViewById(R.id.content_bottom);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        infoParser = new EntityParser();
        contentLoader = new UserUtils();
        commentCounter = new HtmlCache();
        themeStore = new ThemeRepository(context);
        discountStore = new DiscountRepository(context);
        toastHelper = new ToastHelper();
        commentNumView = (TextView) findViewById(R.id.comment_num);
    }

    /**
     * Chooses the records and start position by the "from" extra; "theme" and "discount" only hide
     * the collect button, and every value other than "infoPushContent" takes the list path.
     */
    private void initData() {
        Intent intent = getIntent();
        source = intent.getStringExtra("from");

        // 以下两项都不需要收藏
        if ("theme".equals(source) || "discount".equals(source)) {
            collectButton.setVisibility(View.GONE);
        }

        if ("infoPushContent".equals(source))// 来自信息推送直接首页点击跳转到详细页的情况
        {
            fromInfoPush = true;
            infoList = new ArrayList<RecordEntity>();
            final ArrayList<RecordEntity> pushList = infoList;
            String infoId = intent.getStringExtra("infoId");
            final String url = UrlBuilder.getInstance().noticeDetailUrl(infoId);
            // The detail is fetched off the UI thread. Until it comes the pager has one empty
            // RecordEntity that carries only the pushed id (for the comment count), and it stays so
            // when trimValidOrOutime yields the marker "outime" (the detail could not be fetched)
            // or the parser gives null for an answer without one; resId then stays unset.
            new AsyncTask<String, Void, RecordEntity>() {
                protected RecordEntity doInBackground(String... params) {
                    String json = HttpUtil.httpGet(url);
                    json = StringUtils.trimValidOrOutime(json);
                    return json.equals("outime") ? null : infoParser.parseDetail(json);
                }

                protected void onPostExecute(RecordEntity detail) {
                    // A newer push may have replaced the list meanwhile (onNewIntent).
                    if (detail != null && pushList == infoList) {
                        // The detail replaces the placeholder in place, so the adapter, which
                        // holds the same list, shows it after the change notification.
                        infoList.set(0, detail);
                        resId = detail.getResId();
                        adapter.notifyDataSetChanged();
                    }
                }
            }.execute();
            // The placeholder is added after execute, but onPostExecute runs later on the UI
            // thread, after this method has returned, so index 0 exists by then.
            RecordEntity info = new RecordEntity();
            info.setRecordId(infoId);
            infoList.add(info);
        } else {
            // The start index defaults to 0 and resId, page and order type come from the same
            // intent.
            infoList = (ArrayList<RecordEntity>) intent.getSerializableExtra("infoEntityList");
            startIndex = intent.getIntExtra("index", 0);
            resId = intent.getStringExtra("resid");
            orderType = intent.getIntExtra("ordertype", 1);
            pageNumber = intent.getIntExtra("page", 1);
        }
        // A load starts only when the opening record is the last one: a list of 10 opened at index
        // 9 triggers it, index 8 does not. A push never does.
        if (startIndex == (infoList.size() - 1) && !"infoPushContent".equals(source)) {
            if (loadMoreTask == null || loadMoreTask.getStatus() == AsyncTask.Status.FINISHED) {// 加载分页执行
                loadMoreTask = new LoadListTask(this);
                loadMoreTask.execute(new String[0]);
            }
        }
        // This needs infoList to hold at least one entry. The push path always adds one, and the
        // list path depends on the caller's extra. The count is fetched off the UI thread; the
        // string "0" keeps the badge hidden, any other value, including an empty one, is shown.
        new CommentCountTask(commentCounter, infoList.get(startIndex).getRecordId(), commentNumView, this).execute(new String[0]);

        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * Order matters: the handler is created before initData, and initData must fill infoList
     * before the flags are sized and the adapter is built from them.
     */
    private void initPager() {
        app = (PertoolApp) getApplication();
        handler = new FavoriteHandler(this);
        initData();
        // There is one flag per record, in the same order as infoList. The adapter receives this
        // same list and reads and updates it by position; a new intent starts a new list.
        loadedFlags = new ArrayList<Boolean>();
        for (int i = 0; i < infoList.size(); i++) {
            loadedFlags.add(false); // 初始化为未加载
        }
        jsBridge = new PicBrowser(this);
        // The adapter receives these views under fixed string keys, plus the "from" source in a
        // Bundle.
        HashMap<String, View> map = new HashMap<String, View>();
        map.put("contentback", backgroundImage);
        map.put("progress", progressBar);
        map.put("relativeback", progressLayout);
        map.put("collectBtn", collectButton);
        map.put("shareBtn", shareButton);
        map.put("origBtn", originalButton);
        Bundle b = new Bundle();
        b.putString("from", source);
        adapter = new ContentPagerAdapter(infoList, viewPager, this, jsBridge, map, loadedFlags, b, handler);
        viewPager.setAdapter(adapter);
        // Set after setAdapter so that the start page exists in the pager.
        viewPager.setCurrentItem(startIndex);
        infoCount = infoList.size();

        backButton.setOnClickListener(backListener);
        collectButton.setOnClickListener(collectListener);
        shareButton.setOnClickListener(shareListener);
        originalButton.setOnClickListener(originalListener);
    }

    /**
     * These listeners are field initializers, created before onCreate, and each one is given this
     * activity.
     */
    private android.view.View.OnClickListener backListener = new FinishClickListener(this);
    private View.OnClickListener collectListener = new CollectClickListener(this);
    private View.OnClickListener shareListener = new ShareClickListener(this);
    private View.OnClickListener originalListener = new CommentClickListener(this);
    private GestureDetector.SimpleOnGestureListener gestureListener = new DoubleTapListener(this);

    /**
     * The preference defaults to true when no value is stored. When it is false the night_
     * drawables are used; when it is true the ordinary drawables and the pertoolbg background are
     * used.
     */
    public void applyTheme() {
        nightMode = preferences.getBoolean("checkbox_preferenceNight", true);

        if (!nightMode) {
            contentLayout.setBackgroundColor(getResources().getColor(R.color.name));
            bottomLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.night_content_toolbar));
            backButton.setBackgroundResource(R.drawable.night_style_article_back);
            collectButton.setBackgroundResource(R.drawable.night_style_article_collect);
            shareButton.setBackgroundResource(R.drawable.night_style_article_share);
            originalButton.setBackgroundResource(R.drawable.night_comment);
        } else {

            contentLayout.setBackgroundResource(R.drawable.pertoolbg);
            bottomLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.content_toolbar1));
            backButton.setBackgroundResource(R.drawable.style_article_back);
            collectButton.setBackgroundResource(R.drawable.style_article_collect);
            shareButton.setBackgroundResource(R.drawable.style_article_share);
            originalButton.setBackgroundResource(R.drawable.style_article_original);
        }
    }

    /**
     * Only a result code of 1 with data starts a new count, for the record id in the returned
     * "infoId" extra. requireNonNull throws if commentCounter is null; initViews sets it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1 && data != null) {
            CommentCountTask commentCountTask = new CommentCountTask(Objects.requireNonNull(commentCounter), data.getStringExtra("infoId"), commentNumView, this);
            commentCountTask.execute(new String[0]);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content);
        initViews();
        applyTheme();
        initPager();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        String[] menuitemString = getResources().getStringArray(R.array.content_menu);
        MenuItem item1 = menu.add(1, 1, 1, menuitemString[0]);
        item1.setIcon(R.drawable.content_set);
        MenuItem item2 = menu.add(1, 2, 2, menuitemString[1]);
        item2.setIcon(R.drawable.content_fontsize);

        MenuItem item3 = menu.add(1, 3, 3, menuitemString[2]);
        item3.setIcon(R.drawable.content_morning);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 返回键：来自信息推送时跳转到首页，否则把列表、页码和当前位置返回给调用的Activity
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both branches finish the activity, and the super call still runs after either one, as
        // well as for every other key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toastHelper.cancel();
            Intent returnIntent = new Intent();
            if (fromInfoPush) {
                returnIntent.setClass(this, HomeTestNoGridView.class);
                startActivity(returnIntent);
                finish();
                fromInfoPush = false;
            } else {
                returnIntent.putExtra("result", "prepareok");// 这里的result用某一代表符，
                // infoList is returned as it stands now, with the position last viewed, so the
                // caller can show the same list where the reader left it.
                returnIntent.putExtra("resultList", infoList);
                returnIntent.putExtra("page", pageNumber);
                returnIntent.putExtra("ordertype", orderType);
                returnIntent.putExtra("position", viewPager.getCurrentItem());
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {

        // Case 1 sets settingsChanged, so that onResume reapplies the theme and refreshes the
        // pages after returning from Setting.
        switch (item.getItemId()) {
            case 1:
                settingsChanged = true;
                Intent setintent = new Intent();
                setintent.setClass(this, Setting.class);
                startActivity(setintent);
                break;
            case 2:
                SettingsDialogs fss = new SettingsDialogs(this);
                fss.showFontSizeDialog(adapter);
                adapter.notifyDataSetChanged();
                break;
            case 3:
                // Stores the opposite of the current nightMode. applyTheme then reads it back,
                // which keeps the field and the preference in step. AppState.nightChanged is set
                // as a global flag.
                if (!nightMode) {
                    preferences.edit().putBoolean("checkbox_preferenceNight", true).commit();
                } else {
                    preferences.edit().putBoolean("checkbox_preferenceNight", false).commit();
                }

                applyTheme();
                adapter.notifyDataSetChanged();
                AppState.nightChanged = true;
                break;
        }
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // 刷新布局
        setContentView(R.layout.content);
        initViews();
        applyTheme();
        initPager();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        String[] menuitemString = getResources().getStringArray(R.array.content_menu);

        if (!nightMode) {
            final MenuItem item = menu.getItem(2);
            item.setTitle(menuitemString[2]);
            item.setIcon(R.drawable.content_morning);
        } else {
            final MenuItem item = menu.getItem(2);
            item.setTitle(menuitemString[3]);
            item.setIcon(R.drawable.content_night);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.settingsChanged) {
            settingsChanged = false;
            applyTheme();
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        return gestureDetector.onTouchEvent(arg1);
    }
}
