/*
 * Parses JSON response strings into a map whose "flagStatus" list carries the parsed values plus a
 * "true" or "false" marker, and saves the user through UserDao. Both methods take the user name
 * from LoginTask.currentUserName rather than from the JSON, so it must hold the right name before
 * they run; a non-empty mail or user id also marks the PertoolApp application as logged in.
 */
package com.eldero.pertool.model.login;

import android.app.Activity;

import com.eldero.pertool.android.activity.PertoolApp;
import com.eldero.pertool.model.dao.UserDao;
import com.eldero.pertool.model.entity.TextBundle;
import com.eldero.pertool.model.service.LoginTask;
import com.eldero.pertool.util.AppState;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class LoginHelper {
    public static HashMap<String, ArrayList<?>> parseRegisterResponse(String strJsonString, Activity activity) {
        ArrayList<String> datArr = new ArrayList<String>();
        HashMap<String, ArrayList<?>> map = new HashMap<String, ArrayList<?>>();
        TextBundle bundle = null;
        try {
            if (!"".equals(strJsonString)) {
                JSONObject jsonObj = new JSONObject(strJsonString);
                bundle = new TextBundle();
                String userId = jsonObj.getString("userId");
                if (!"".equals(userId) && userId.length() > 0) {
                    datArr.add(userId);
                    bundle.setUserId(userId);
                }
                // Always appended, even when empty or null, so it sits at index 0 or 1 depending
                // on whether a user id was added first.
                datArr.add(LoginTask.currentUserName);
                bundle.setUserName(LoginTask.currentUserName);
                // getString throws JSONException when a key is absent, which jumps to the catch
                // block, so a missing userMail or marker yields a list ending in "false".
                String userEmail = jsonObj.getString("userMail");
                if (!"".equals(userEmail) && userEmail.length() > 0) {
                    datArr.add(userEmail);
                    bundle.setLoginId(userEmail);
                    bundle.setActivated("true");
                    PertoolApp pertool = (PertoolApp) activity.getApplicationContext();
                    pertool.setLoggedIn(true);
                }
                String marker = jsonObj.getString("marker");
                if (!"".equals(marker) && marker.length() > 0) {
                    datArr.add(marker);
                }
            }
            UserDao dao = new UserDao(activity);
            dao.saveUser(bundle);
            // The success marker goes last, after a varying number of values: with an empty userId
            // and marker the list is [name, mail, "true"], so readers should take the final
            // element as the status.
            datArr.add("true");
            map.put("flagStatus", datArr);
        } catch (Exception e) {
            e.printStackTrace();
            datArr.add("false");
            map.put("flagStatus", datArr);
        }
        return map;
    }

    public static HashMap<String, ArrayList<?>> parseConnectResponse(String strJsonString, Activity activity) {
        ArrayList<String> datArr = new ArrayList<String>();
        HashMap<String, ArrayList<?>> map = new HashMap<String, ArrayList<?>>();
        try {
            if (!"".equals(strJsonString)) {
                JSONObject jsonObj = new JSONObject(strJsonString);
                TextBundle bundle = new TextBundle();
                String userId = jsonObj.getString("userId");
                String userName = LoginTask.currentUserName;
                String userMail = jsonObj.getString("userMail");
                // All three keys are read before any check, so a missing key throws before
                // anything is added and the list becomes just ["false"].
                String passWord = jsonObj.getString("passWord");
                if (!"".equals(userId) && userId.length() > 0) {
                    // Here the status comes first, at index 0, followed by id, name, mail and
                    // password, unlike parseRegisterResponse, which puts it last.
                    datArr.add("true");
                    datArr.add(userId);
                    datArr.add(userName);
                    datArr.add(userMail);
                    datArr.add(passWord);
                    bundle.setUserId(userId);
                    bundle.setUserName(userName);
                    bundle.setLoginId(userMail);
                    bundle.setPassword(passWord);
                    bundle.setActivated("true");
                    PertoolApp pertool = (PertoolApp) activity.getApplicationContext();
                    pertool.setLoggedIn(true);
                    UserDao dao = new UserDao(activity);
                    dao.saveUser(bundle);
                    // Fully qualified because the service-package LoginHelper shares this class's
                    // simple name.
                    com.eldero.pertool.model.service.LoginHelper.clearLocalData(activity);
                    AppState.loggedIn = true;
                }
                // An empty userId leaves the list empty, so the "flagStatus" entry then has no
                // status value; an empty input string leaves the map with no entry at all.
                map.put("flagStatus", datArr);
            }
        } catch (Exception e) {
            datArr.add("false");
            map.put("flagStatus", datArr);
        }
        return map;
    }
}
