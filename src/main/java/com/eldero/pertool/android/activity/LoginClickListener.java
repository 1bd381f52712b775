/*
 * Starts a login from the Bind screen only when a network is available. It shows an indeterminate,
 * cancelable progress dialog stored on the activity, then calls shareHelper.login with a
 * SinaLoginListener. Without a network it only shows a short toast and never calls login.
 */
package com.eldero.pertool.android.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.eldero.pertool.android.login.SinaLoginListener;
import com.eldero.platform.util.NetworkUtil;

class LoginClickListener implements View.OnClickListener {
    final Bind activity;

    LoginClickListener(Bind activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if(NetworkUtil.isNetworkAvailable(this.activity)) {
            // The arguments are a null title, the message, indeterminate = true and cancelable =
            // true, so the user can dismiss the dialog with back.
            this.activity.progressDialog = ProgressDialog.show(this.activity, null, "正在登录...", true, true);
            this.activity.shareHelper.login(new SinaLoginListener(this.activity.shareHelper, this.activity));
        } else {
            Toast.makeText(this.activity, "网络不可用", Toast.LENGTH_SHORT).show();
        }

    }
}
