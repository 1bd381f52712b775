/*
 * Submits the comment typed on Commentary across the AsyncTask steps. onPreExecute runs first on
 * the UI thread: it copies the edit text into pendingText and either shows a prompt dialog for
 * empty text or builds the request URL. doInBackground sends that URL with an HTTP GET and keeps
 * the body in response. onPostExecute parses the body as JSON and, on result "success", sets
 * result code 1 and finishes Commentary. The request and response fields carry the data between
 * steps, since every step returns null.
 */
package com.eldero.pertool.android.activity;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.Toast;

import com.eldero.pertool.util.request.UrlBuilder;
import com.eldero.platform.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

class CommentTask extends AsyncTask {

    final Commentary commentary;
    String request;
    String response;

    CommentTask(Commentary commentary) {
        this.commentary = commentary;
    }

    protected String submitComment(String[] params) {
        // Request stays null when onPreExecute found empty text, and then nothing is sent.
        if (request != null && !"".equals(request)) {
            response = HttpUtil.httpGet(request);
        }
        return null;
    }

    protected void handleResult(String result) {
        try {
            // A null or empty body, as when no request was sent, leaves Commentary open with no
            // toast.
            if (!"".equals(response) && response != null) {
                JSONObject obj = new JSONObject(response);
                // obj.get throws JSONException when there is no "result" key; it is only printed
                // below, so that case also shows nothing.
                if ("success".equals(obj.get("result"))) {
                    Toast.makeText(commentary, "评论成功", Toast.LENGTH_LONG).show();
                    commentary.setResult(1, commentary.getIntent());
                    commentary.finish();
                } else {
                    Toast.makeText(commentary, "评论失败", Toast.LENGTH_LONG).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The caller must pass a String[] to execute, because the whole array is cast; any other
        // array type throws ClassCastException.
        return submitComment((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        commentary.pendingText = commentary.contentEdit.getText().toString();
        // Only an exactly empty string is refused; text made only of spaces is still sent.
        if ("".equals(commentary.pendingText)) {
            new AlertDialog.Builder(commentary).setTitle("提示")
                    .setMessage("请填写评论内容").setPositiveButton("确定", null)
                    .show();
        } else {
            // Content, location and user name are each Base64-encoded (one line, no wrap) before
            // going into the URL.
            request =
                    UrlBuilder.getInstance().addCommentUrl(
                            commentary.infoId,
                            commentary.resId,
                            commentary.userId,
                            Base64.encodeToString(commentary.pendingText
                                    .getBytes(), Base64.NO_WRAP),
                            Base64.encodeToString("未知地理位置".getBytes(), Base64.NO_WRAP),
                            Base64.encodeToString(commentary.userName.getBytes(), Base64.NO_WRAP));
            System.out.println("请求添加评论==============>" + request);
        }
    }
}
