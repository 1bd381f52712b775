/*
 * Carries out logout when the confirm button of the account dialog is pressed. Pending collections
 * are synced first. Then local databases, user settings and share sessions are cleared, the login
 * flags are reset and the home screen is opened.
 */
package com.eldero.pertool.model.service;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.eldero.pertool.android.activity.HomeTestNoGridView;
import com.eldero.pertool.android.activity.PertoolApp;
import com.eldero.pertool.util.AppState;

class LogoutClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    final AccountManager outer;

    LogoutClickListener(final AccountManager accountManager, final Activity activity) {
        super();
        this.outer = accountManager;
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // This must run before any clearing, because syncPendingAction reads the unsynced ids at
        // once and the sync task captures the user id in its constructor.
        new HtmlCache().syncPendingAction(this.activity);
        final LogoutHelper helper = new LogoutHelper();
        helper.clearLocalDatabases(this.activity);
        // The app is marked logged out as part of logout.
        helper.clearUserSettings(this.activity);
        ((PertoolApp)this.activity.getApplication()).setLoggedIn(false);
        AppState.needRefresh = true;
        helper.clearShareSessions(this.activity);
        if (AppState.loggedIn) {
            AppState.loggedIn = false;
        }
        final Intent intent = new Intent(this.activity, HomeTestNoGridView.class);
        this.activity.startActivity(intent);
    }
}
