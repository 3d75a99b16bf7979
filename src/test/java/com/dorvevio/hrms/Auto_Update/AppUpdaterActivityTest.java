/*
 * Drives AppUpdaterActivity with an AppUrl extra along both permission paths. With
 * WRITE_EXTERNAL_STORAGE already granted it must save the file in the public Download folder and
 * start an install intent; when the request is denied it must toast, and its Download button must
 * try again. Before each test, the shadow Environment's storage roots are pointed at a real
 * temporary directory so the download has somewhere to land.
 */
package com.dorvevio.hrms.Auto_Update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Button;

import com.dorvevio.hrms.HrmsTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class AppUpdaterActivityTest extends HrmsTestSupport {

    /**
     * Static, so every test in the run shares one temporary directory, created on first use.
     */
    private static Path storage;

    /** Storage laid out as on a device: the public Download folder inside external storage. */
    @Before
    public void deviceStorage() throws IOException {
        if (storage == null) {
            storage = Files.createTempDirectory("device-storage");
        }
        // Both the external storage root and the public-directory root point at the same folder,
        // so the Download folder the test reads resolves inside it.
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
    }

    static AppUpdaterActivity updater() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppUpdaterActivity.class)
                .putExtra("AppUrl", "https://www.hrportal.example/assests/files/HRMS.apk");
        // setup runs the activity through create, start and resume, so when it returns the
        // activity has already either begun the download or asked for the permission.
        return Robolectric.buildActivity(AppUpdaterActivity.class, intent).setup().get();
    }

    @Test
    public void grantedStorageDownloadsTheApkAndHandsItToTheInstaller() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        updater();
        Intent install = nextStartedIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a content URI from the app's file provider, not a file path, naming
        // the same file the test finds in Download.
        assertEquals("content://com.dorvevio.hrms.fileprovider/download/hrms-update.apk", install.getDataString());
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "hrms-update.apk");
        assertTrue(apk.length() > 0);
    }

    @Test
    public void refusedStorageShowsTheToastAndDownloadAsksAgain() {
        AppUpdaterActivity updater = updater();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(updater).getLastRequestedPermission().requestedPermissions[0]);
        // The denial is delivered by calling the result callback directly, as the system would
        // after the dialog.
        updater.onRequestPermissionsResult(1001, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        toastShown("Permission Not Granted.");
        // Robolectric may record the permission dialog the request opened: it is not the installer.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The first child of the content view is the activity's root layout, whose first child
        // must be the Download button.
        ViewGroup screen = (ViewGroup) ((ViewGroup) updater.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Download", ((Button) screen.getChildAt(0)).getText().toString());
        screen.getChildAt(0).performClick();
        assertEquals("application/vnd.android.package-archive", nextStartedIntent().getType());
    }
}
