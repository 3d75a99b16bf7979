/*
 * Downloads an update APK in the background and offers it for install. startDownloadingApk runs a
 * task that shows a blocking progress dialog and streams the response to a fixed file in the
 * public Downloads folder, reporting the percentage done as it goes. When the task ends, it either
 * toasts the stored error or starts an install intent with a content URI from the app's file
 * provider. errorMessage is written on the background thread and read in onPostExecute, which
 * AsyncTask runs after doInBackground has returned.
 */
package com.dorvevio.hrms.Auto_Update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.dorvevio.hrms.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's APK into the public Download folder, with a progress dialog, and
 * hands the file to the package installer.
 */
public class DownloadApk {

    private final Activity activity;

    public DownloadApk(Activity activity) {
        this.activity = activity;
    }

    public void startDownloadingApk(String url) {
        new DownloadTask().execute(url);
    }

    private class DownloadTask extends AsyncTask<String, Integer, File> {

        private ProgressDialog progressDialog;
        private String errorMessage;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(activity, R.style.AppTheme_Dark_Dialog);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage("Downloading update...");
            progressDialog.setMax(100);
            // Not cancelable, so the user cannot dismiss the dialog while the file is still being
            // written.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected File doInBackground(String... urls) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
                // Any status other than 200, redirects included, ends the task with that status in
                // the message, and no file is written.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    errorMessage = "Download failed: HTTP " + connection.getResponseCode();
                    return null;
                }
                // This is -1 when the server sends no length; progress is then never published and
                // the bar stays at zero.
                int length = connection.getContentLength();
                File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                folder.mkdirs();
                // The fixed name means each download overwrites the previous file.
                File apk = new File(folder, "hrms-update.apk");
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    long total = 0;
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, read);
                        total += read;
                        if (length > 0) {
                            // total is a long, so total * 100 does not overflow on large files;
                            // for example, 4,194,304 of 8,388,608 bytes gives 50.
                            publishProgress((int) (total * 100 / length));
                        }
                    }
                }
                return apk;
            } catch (IOException e) {
                errorMessage = "Download failed: " + e.getMessage();
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            progressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(File apk) {
            progressDialog.dismiss();
            if (apk == null) {
                Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
                return;
            }
            // The authority is the package name plus ".fileprovider", matched against the app's
            // declared FileProvider; with the read-grant flag below, the installer can open the
            // file through this URI.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK lets the installer start as its own task.
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(install);
        }
    }
}
