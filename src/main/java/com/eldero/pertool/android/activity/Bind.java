/*
 * Offers an account-binding screen after an operation is done, with one image that starts a login
 * flow and one that goes on to home, both handled by listener classes given this activity. A
 * ShareSessionCleaner is created in onCreate, and its SSO handler receives authorization results
 * in onActivityResult. This class only dismisses the progress dialog field, on an activity result
 * and on a window focus change.
 */
package com.eldero.pertool.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.eldero.platform.share.auth.ShareSessionCleaner;

/**
 * 操作完成之后，用户所没绑定的账户绑定界面
 */
public class Bind extends Activity {

    private ImageView sinaBindView;

    private ImageView startView;

    // 绑定
    ShareSessionCleaner shareHelper;

    ProgressDialog progressDialog;

    private void findViews() {
        sinaBindView = (ImageView) findViewById(R.id.sina_bind);
        startView = (ImageView) findViewById(R.id.start);
    }

    private void initShare() {
        shareHelper = new ShareSessionCleaner(this);
    }

    /**
     * 授权后回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // SSO 授权回调
        if (shareHelper.getSsoHandler() != null) {
            shareHelper.getSsoHandler().authorizeCallback(requestCode, resultCode, data);
        }

        // 取消进度条
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_after_spalsh);

        findViews();
        initShare();

        sinaBindView.setOnClickListener(new LoginClickListener(this));
        startView.setOnClickListener(new BindHomeClickListener(this));
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 取消进度条
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
