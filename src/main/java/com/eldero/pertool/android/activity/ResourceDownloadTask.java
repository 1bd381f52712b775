/*
 * Downloads one resource's offline zip in the background and reports to OfflineDownload.
 * doInBackground streams the HTTP body into a file under AppConfig.zipDir, adds to the shared
 * downloadedBytes, and posts a what-1 progress message to progressHandler for each chunk.
 * onPostExecute either resets the start button after a network error, or posts what 2 to mark the
 * entry finished. totalBytes, downloadedBytes and the cancelled flag live on OfflineDownload and
 * are shared with its handler.
 */
package com.eldero.pertool.android.activity;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.eldero.pertool.model.entity.ResEntity;
import com.eldero.pertool.util.AppConfig;
import com.eldero.pertool.util.request.UrlBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

class ResourceDownloadTask extends AsyncTask<String, Integer, String> {
    private ResEntity entity;
    private int mode;
    final OfflineDownload download;

    ResourceDownloadTask(OfflineDownload download, ResEntity entity, int mode) {
        super();
        this.download = download;
        this.entity = entity;
        this.mode = mode;
    }

    protected String downloadFile(String... params) {
        HttpClient httpClient = new DefaultHttpClient();
        // The URL comes from the download mode and the entity's resource id, both fixed when the
        // task is constructed.
        String downloadPath = UrlBuilder.getInstance().offlineUrl(this.mode, this.entity.getResourceId());
        HttpGet request = new HttpGet(downloadPath);
        HttpParams httpParameters = httpClient.getParams();
        // The limits are 10 s to connect and 30 s between reads. Exceeding either throws an
        // IOException subtype, which ends as "badNet".
        HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
        HttpConnectionParams.setSoTimeout(httpParameters, 30000);

        try {
            HttpResponse response = httpClient.execute(request);
            // Any status other than 200 skips the body and returns null, which onPostExecute
            // treats the same as a finished download.
            if(response.getStatusLine().getStatusCode() == 200) {
                InputStream instream = response.getEntity().getContent();
                // totalBytes is the divisor of the handler's percentage. For example, 512 of 2048
                // bytes displays 25%.
                this.download.totalBytes = response.getEntity().getContentLength();
                File appDir = new File(AppConfig.zipDir);
                if(!appDir.exists()) {
                    appDir.mkdirs();
                }

                // For example, resource id 42 is written to res42.zip in zipDir. A file already at
                // that path is truncated and overwritten.
                File downloadFile = new File(AppConfig.zipDir + "res" + this.entity.getResourceId() + ".zip");
                FileOutputStream fileOutput = new FileOutputStream(downloadFile);
                byte[] buffer = new byte[1024];

                while(true) {
                    int bufferLength = instream.read(buffer);
                    // Cancellation returns null just like the end of the stream, so a cancelled
                    // download still reaches onPostExecute and posts what 2.
                    if(bufferLength == -1 || this.download.cancelled) {
                        return null;
                    }

                    fileOutput.write(buffer, 0, bufferLength);
                    // Each chunk is at most 1024 bytes, and this counter is written from the
                    // background thread while the handler reads it.
                    this.download.downloadedBytes += bufferLength;
                    Message msg = this.download.progressHandler.obtainMessage();
                    msg.what = 1;
                    // One message is sent per chunk read, so a 1 MiB body posts at least 1024
                    // progress messages.
                    this.download.progressHandler.sendMessage(msg);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "badNet";
        } finally {
            // Runs on every exit path, including the returns inside the read loop and the "badNet"
            // return.
            httpClient.getConnectionManager().shutdown();
        }

        return null;
    }

    /**
     * Called from onPostExecute, which AsyncTask runs on the UI thread, so it may touch views and
     * show a toast.
     */
    protected void onDownloadResult(String result) {
        if("badNet".equals(result)) {
            if(!this.download.nightMode) {
                this.download.startButton.setBackgroundDrawable(this.download.getResources().getDrawable(R.drawable.night_startdownload));
            } else {
                this.download.startButton.setBackgroundDrawable(this.download.getResources().getDrawable(R.drawable.startdownload));
            }

            // Setting downloading to false after a network error stops the queue, and no what-2
            // message is posted for this entry.
            this.download.downloading = false;
            Toast.makeText(this.download, "网络请求超时，请检查网络", Toast.LENGTH_SHORT).show();
        } else {
            Message msg = this.download.progressHandler.obtainMessage();
            msg.what = 2;
            this.download.progressHandler.sendMessage(msg);
            // AsyncTask's own onPostExecute does nothing by default, so this call adds no
            // behaviour.
            super.onPostExecute(result);
        }

    }

    protected String doInBackground(String... params) {
        // The params are passed through unchanged, but downloadFile does not read them.
        return this.downloadFile(params);
    }

    protected void onPostExecute(String result) {
        this.onDownloadResult(result);
    }
}
