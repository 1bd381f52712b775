/*
 * Shows the about screen and, on every resume, looks up its views, picks backgrounds from a shared
 * preference flag, then attaches click listeners. onCreate only sets the layout. findViews must
 * run first because applyTheme and bindListeners both use the fields it fills.
 */
package com.eldero.pertool.android.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.eldero.platform.component.activity.BaseActivity;

public class AboutPertool extends BaseActivity {

    // 返回
    private Button backbtn;
    // 立即检查
    private Button checkBb;
    private boolean night;
    // 背景色
    private RelativeLayout rlbg;
    // 标题色
    private RelativeLayout rlTitle;

    public void findViews() {

        backbtn = (Button) findViewById(R.id.about_back);
        // 立即检查
        checkBb = (Button) findViewById(R.id.button_checkBb);
        rlbg = (RelativeLayout) findViewById(R.id.beijing);
        rlTitle = (RelativeLayout) findViewById(R.id.about_top);
    }

    public void bindListeners() {
        backbtn.setOnClickListener(new AboutPertoolCloseListener(this));
        checkBb.setOnClickListener(new AboutClickListener(this));
    }

    public void applyTheme() {
        // 夜间
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        // The flag defaults to true when the preference was never saved, which selects the else
        // branch and its non-night drawables; false selects the night drawables and a plain color
        // background.
        night = sp.getBoolean("checkbox_preferenceNight", true);
        if (!night){
            rlbg.setBackgroundColor(this.getResources().getColor(R.color.name));
            rlTitle.setBackgroundResource(R.drawable.night_pertool_topbg);
            checkBb.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.night_check_update));
        }else{
            rlbg.setBackgroundResource(R.drawable.pertoolbg);
            rlTitle.setBackgroundResource(R.drawable.pertool_topbg);
            checkBb.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.check_update));
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_pertool);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Views are looked up again on each resume, so the theme follows preference changes made
        // while this screen was in the background.
        findViews();
        applyTheme();
        bindListeners();
    }



}
