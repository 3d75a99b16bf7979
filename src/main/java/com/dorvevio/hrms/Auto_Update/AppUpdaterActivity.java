/*
 * Downloads an APK from the URL passed in the launching intent's "AppUrl" extra, but only while
 * write access to external storage is granted. Both onCreate and the download button go through
 * the same permission check. If the permission is already held, DownloadApk starts at once.
 * Otherwise the system permission dialog is shown, and onRequestPermissionsResult starts the
 * download only on a grant or shows a toast.
 */
package com.dorvevio.hrms.Auto_Update;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.dorvevio.hrms.R;

public class AppUpdaterActivity extends AppCompatActivity {

    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to this
     * activity's own permission request.
     */
    private static final int MY_PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE = 1001;

    String LStrAppUrl="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_updater);
        // getStringExtra yields null when the extra is absent, and the value is handed to
        // DownloadApk unchanged.
        LStrAppUrl=getIntent().getStringExtra("AppUrl");

        // Runs on every creation, so with permission already granted the download starts without
        // the button being pressed.
        checkWriteExternalStoragePermission();
    }

    private void checkWriteExternalStoragePermission() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            downloadTask();
        } else {
            requestWriteExternalStoragePermission();
        }
    }

    private void requestWriteExternalStoragePermission() {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Exactly one result is expected because a single permission is requested; an empty result
        // array, as for an interrupted request, falls through to the toast.
        if (requestCode == MY_PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadTask();
        } else {

            Toast.makeText(this, "Permission Not Granted.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Button click on download
     */
    public void download(View view) {
        // Repeats the full check, so after a denial pressing the button asks for the permission
        // again.
        checkWriteExternalStoragePermission();
    }

    /**
     * On click or on permission Granted on Download
     */
    private void downloadTask() {
        // Each call builds a new DownloadApk with this activity as its context.
        new DownloadApk(this).startDownloadingApk(LStrAppUrl);
    }
}
