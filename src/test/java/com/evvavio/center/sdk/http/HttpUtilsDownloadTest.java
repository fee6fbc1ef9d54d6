/*
 * Robolectric tests of HttpUtils.download against the test server started in setUp. A good URL
 * writes the server's file and reports success then finish. An empty URL, a missing server file or
 * unmounted storage each report failure then finish and leave no file. setUp deletes the target,
 * so every test starts without it.
 */
package com.evvavio.center.sdk.http;

import android.os.Environment;

import com.stubs.StandInServer;
import com.syrovia.support.GameHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** HttpUtils.download writes a server's file through DownloadTask. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsDownloadTest {

    private static final String URL = "https://sdkapi.game.example/download/game-1.1.apk";
    /**
     * The list is synchronized, so the listener can append from any thread while the test thread
     * reads it.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private File file;

    @Before
    public void setUp() {
        StandInServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // a folder that does not exist yet: DownloadTask makes it
        file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "update/game.apk");
        // delete only returns false when the file is absent, which is ignored.
        file.delete();
    }

    /** Downloads and returns the listener's calls once it reports the end. */
    private String download(String url) {
        // The list is cleared so the returned text holds only this download's calls.
        calls.clear();
        HttpUtils.download(url, file, new DownloadListener() {
            public void onSuccess(File f) {
                calls.add("success " + f.getName());
            }

            public void onFailure(File f) {
                calls.add("failure " + f.getName());
            }

            public void onFinish() {
                calls.add("finish");
            }
        });
        // Waiting for "finish" works because it is the last call in every expected outcome.
        GameHost.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return calls.contains("finish");
            }
        });
        return calls.toString();
    }

    @Test
    public void writesTheServersFile() throws Exception {
        assertEquals("[success game.apk, finish]", download(URL));
        assertEquals("stand-in download game-1.1.apk\n",
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void failsWithoutUrlStorageOrServerFile() {
        assertEquals("[failure game.apk, finish]", download(""));
        assertEquals("[failure game.apk, finish]", download("https://sdkapi.game.example/no-such.apk"));
        assertFalse(file.exists());
        // Storage is unmounted only after the first two checks, so only this case runs without
        // storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertEquals("[failure game.apk, finish]", download(URL));
        assertFalse(file.exists());
    }
}
