/*
 * Runs an update download as an AsyncTask. onPreExecute shows a non-cancelable horizontal progress
 * dialog. doInBackground streams the URL into update.apk in the external cache directory, or the
 * internal one if that is null, and publishes percentages. onPostExecute dismisses the dialog and
 * launches the package installer, or shows a failure toast. Any exception during download gives a
 * null file, and the finish callback runs in every outcome.
 */
package com.zalrevan.xinxun_customer.utils.apk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.zalrevan.xinxun_customer.utils.currency.LogTool;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版安装包并交给系统安装程序；显示下载进度，结束（成功或失败）后回调 CallFinishBack
 */
public class APKAnsyTask extends AsyncTask<Void, Integer, File> {

    public interface CallFinishBack {
        void Back();
    }

    Activity activity;
    String url;
    CallFinishBack callFinishBack;
    ProgressDialog progressDialog;

    public APKAnsyTask(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public void setCallFinishBack(CallFinishBack callFinishBack) {
        this.callFinishBack = callFinishBack;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载新版本...");
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        progressDialog.show();
    }

    @Override
    protected File doInBackground(Void... params) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Any status other than 200 is thrown, caught below, and turned into a null result.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new Exception("HTTP " + conn.getResponseCode());
            // When the length is unknown the value is -1, no progress is published, and the bar
            // stays at 0.
            int total = conn.getContentLength();
            File dir = activity.getExternalCacheDir();
            if (dir == null)
                dir = activity.getCacheDir();
            // The fixed name means each download overwrites the previous file.
            File file = new File(dir, "update.apk");
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long done = 0;
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                if (total > 0)
                    publishProgress((int) (done * 100 / total));
            }
            out.close();
            in.close();
            conn.disconnect();
            return file;
        } catch (Exception e) {
            LogTool.ex(e);
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Runs on the main thread with the value passed to publishProgress.
        progressDialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(File file) {
        try {
            // A failing dismiss is logged so the install step and the callback still run.
            progressDialog.dismiss();
        } catch (Exception e) {
            LogTool.ex(e);
        }
        if (file == null) {
            ToastShow.showShort(activity, "下载失败！");
        } else {
            //安装包以 file:// 交给安装程序，不受 7.0 起的文件 uri 检查限制
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            // NEW_TASK lets the installer start in a task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                LogTool.ex(e);
                ToastShow.showShort(activity, "无法打开安装程序！");
            }
        }
        // Called after both success and failure, once the dialog is gone.
        if (callFinishBack != null)
            callFinishBack.Back();
    }
}
