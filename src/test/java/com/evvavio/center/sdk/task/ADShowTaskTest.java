/*
 * Robolectric tests of ADShowTask for game "3001". The listener's outcomes go into Center's calls
 * list, and next() waits for and removes the oldest one. A success records the image URL and the
 * link URL separated by a space. "failure" means the server answered with no ad; "error" means no
 * usable answer came back.
 */
package com.evvavio.center.sdk.task;

import android.app.Activity;
import android.os.Bundle;

import com.evvavio.center.sdk.http.Api;
import com.evvavio.center.sdk.listener.ADShowListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** ADShowTask asks the centre for the game's ad. */
@RunWith(RobolectricTestRunner.class)
public class ADShowTaskTest {

    private final Center center = new Center();
    private Activity activity;

    @Before
    public void setUp() {
        // Starts the test server, builds an activity and initializes YHSDK with it.
        activity = Center.activity();
    }

    private void show(String url) {
        new ADShowTask(url, "20", "3001", new ADShowListener() {
            public void onSucess(String image, String url) {
                center.calls.add(image + " " + url);
            }

            public void onFailure() {
                center.calls.add("failure");
            }

            public void onError() {
                center.calls.add("error");
            }
        }).start();
    }

    @Test
    public void showsTheGamesAd() {
        show(Api.AD_SHOW);
        assertEquals("https://sdkapi.sdk-center.example/download/adv-3001.png"
                + " https://sdkapi.sdk-center.example/wap/adv.do?gameId=3001", center.next());
    }

    @Test
    public void noAdFailsAndNoUrlOrServerIsAnError() {
        // HttpTask sends the manifest's SYROVIA_APPID as gameId; for game "0" the centre has no ad.
        Bundle meta = Center.metaData(activity);
        // The original appId is kept so the finally block can restore it for later tests.
        Object appId = meta.get("SYROVIA_APPID");
        meta.putString("SYROVIA_APPID", "0");
        try {
            show(Api.AD_SHOW);
            assertEquals("failure", center.next());
        } finally {
            meta.putString("SYROVIA_APPID", String.valueOf(appId));
        }
        // An empty URL and an unreachable host both end in onError, not onFailure.
        show("");
        assertEquals("error", center.next());
        show("https://unreachable.example/sdk/getADV.do");
        assertEquals("error", center.next());
    }
}
