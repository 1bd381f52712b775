/*
 * Reads the email and password from Complate and checks them. When both pass, it submits a
 * "connectregister" request through AccountController with the connected user, connect type and
 * loading dialog.
 */
package com.eldero.pertool.android.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.eldero.pertool.model.service.AccountController;

class RegisterClickListener implements View.OnClickListener {
    final Complate activity;

    RegisterClickListener(Complate complete_activity) {
        this.activity = complete_activity;
    }

    @Override
    public void onClick(View v) {

        // Trimmed values are stored on Complate before any check, so they stay there even when a
        // check fails.
        activity.userName = activity.nameEdit.getText().toString().trim();
        activity.userPwd = activity.ncEdit.getText().toString().trim();
        // Checks stop at the first failure, each with its own toast: empty email, then email
        // without "@", then empty password. "@" is the only format check.
        if (activity.userName == null || activity.userName.length() == 0) {
            Toast.makeText(activity, "邮箱不能为空！", Toast.LENGTH_LONG).show();
        } else if (!activity.userName.contains("@")) {
            Toast.makeText(activity, "邮箱不合法！", Toast.LENGTH_LONG).show();
        }

        else if (activity.userPwd == null || activity.userPwd.length() == 0) {
            Toast.makeText(activity, "密码不能为空！", Toast.LENGTH_LONG).show();
        }

        else {
            Log.i("test", "1");
            AccountController controller = new AccountController(
                    "connectregister", activity.connectUser,
                    activity.userName, activity.userPwd, activity.connectType,
                    activity, activity.loadingDialog);
            controller.submitRegistration();
        }
    }
}
