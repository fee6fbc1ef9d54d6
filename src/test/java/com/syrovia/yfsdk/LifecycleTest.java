/*
 * Checks that YFSDK forwards each activity lifecycle call to an added statistics listener, and
 * that its other public calls behave as this channel does. Both tests go through started(), which
 * starts the game on first use and keeps it in a static field, because init runs only once per
 * JVM. Whichever test runs first pays for the start.
 */
package com.syrovia.yfsdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import com.syrovia.example.GameActivity;
import com.syrovia.support.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lifecycle forwarding and the rest of YFSDK's surface, after one init. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    /** Init runs once per JVM, so both tests share the game started first. */
    private static GameActivity game;

    /**
     * Returns YFSDK for the shared game, starting the game only while the field is still null.
     */
    private static YFSDK started() {
        if (game == null) {
            game = GameHost.startGame();
        }
        return YFSDK.getInstance(game);
    }

    /** Each call reaches an added statistics listener; onKeyDown answers as the channel does. */
    @Test
    public void lifecycleReachesStatListener() {
        YFSDK sdk = started();
        // Each overridden method records its name, so the list shows which forwarded calls reached
        // the listener and in what order.
        final List<String> calls = new ArrayList<String>();
        sdk.addStatActivityListener(new ActivityCallbackAdapter() {
            public void onCreate(Bundle b) { calls.add("onCreate"); }
            public void onStart() { calls.add("onStart"); }
            public void onResume() { calls.add("onResume"); }
            public void onPause() { calls.add("onPause"); }
            public void onStop() { calls.add("onStop"); }
            public void onRestart() { calls.add("onRestart"); }
            public void onDestroy() { calls.add("onDestroy"); }
            public void onNewIntent(Intent i) { calls.add("onNewIntent"); }
            public void onConfigurationChanged(Configuration c) { calls.add("onConfigurationChanged"); }
            public void onActivityResult(int q, int r, Intent d) { calls.add("onActivityResult"); }
            public void onRequestPermissionsResult(int q, String[] p, int[] g) { calls.add("onRequestPermissionsResult"); }
            public boolean onKeyDown(int k, KeyEvent e) { calls.add("onKeyDown"); return true; }
        });
        // The calls are made in the same order as the expected list below, so a missing or
        // reordered forward fails the equality check.
        sdk.onCreate(null);
        sdk.onStart();
        sdk.onResume();
        sdk.onPause();
        sdk.onStop();
        sdk.onRestart();
        sdk.onDestroy();
        sdk.onNewIntent(new Intent());
        sdk.onConfigurationChanged(new Configuration());
        sdk.onActivityResult(1, 2, null);
        sdk.onRequestPermissionsResult(3, new String[0], new int[0]);
        // the channel's adapter answers onKeyDown (false) and the listeners are not asked
        assertFalse(sdk.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        // onKeyDown is absent from the expected list: the listener's override would return true,
        // yet the result was false and nothing was recorded.
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onDestroy",
                "onNewIntent", "onConfigurationChanged", "onActivityResult", "onRequestPermissionsResult"), calls);
    }

    /** Parameters, the float view, and two calls this channel does not support (no callback). */
    @Test
    public void surfaceCalls() {
        YFSDK sdk = started();
        // game_id comes from the manifest meta-data, as InitTest also checks.
        assertEquals("1001", sdk.getSDKParams().getString("game_id"));
        assertTrue(YFSDK.showFloatView(game, true));
        final List<String> calls = new ArrayList<String>();
        YFListener.Listener listener = new YFListener.Listener() {
            public void succeed(String data) { calls.add("succeed " + data); }
            public void failure(int status, String msg) { calls.add("failure " + msg); }
        };
        // Neither call should invoke succeed or failure. Idling the main looper first runs any
        // posted work, so an empty list means no callback came at all.
        sdk.checkUpdate(game, listener);
        sdk.getPlayerLevel(game, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.isEmpty());
    }
}
