/*
 * Starts the game, which shows the update prompt, and clicks its update button. It checks that
 * exactly one download is queued for the new APK and that its id is stored in shared preferences.
 * Completion broadcasts are then sent by hand: one for a different id, which must start no
 * activity, and one for the stored id, which must start an install intent.
 */
package com.syrovia.yfsdk.update;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.syrovia.example.GameActivity;
import com.syrovia.support.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The update prompt's button downloads the APK; only that download's completion installs it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {

    @Test
    public void updateButtonDownloadsAndInstallsOnlyThatDownload() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GameActivity game = GameHost.startGame();
        GameHost.dialogWith("btn_use_yfjh").findViewById(GameHost.id("btn_use_yfjh")).performClick();

        ShadowDownloadManager downloads = shadowOf((DownloadManager) game.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        // The queued download's id is read from the downloadcomplete preferences under the key
        // refernece, where the click stored it.
        long id = game.getSharedPreferences("downloadcomplete", 0).getLong("refernece", 0);
        assertEquals("https://jh.game-sdk.example/download/game-2.apk",
                shadowOf(downloads.getRequest(id)).getUri().toString());

        Application app = RuntimeEnvironment.getApplication();
        // A completion for an id one past the stored one must be ignored by the receiver.
        complete(app, id + 1);
        assertNull(shadowOf(app).getNextStartedActivity());
        complete(app, id);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /** The system's broadcast for a finished download, to the manifest's receiver. */
    private static void complete(Application app, long id) {
        // Idling the main looper after sending lets the receiver run before the test checks for
        // started activities.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
