/*
 * Drives UploadTask against the centre and checks what reaches CheckUploadListener. Each test
 * calls check(), whose listener appends one string per outcome to the shared Center's call list,
 * and then reads that string with center.next(). The failure test rewrites the activity's manifest
 * CHANNELID for a single run and restores it in finally, so later tests still send the original
 * channel.
 */
package com.evvavio.center.sdk.task;

import android.app.Activity;
import android.os.Bundle;

import com.evvavio.center.sdk.listener.CheckUploadListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** UploadTask checks the report settings of the app's channel. */
@RunWith(RobolectricTestRunner.class)
public class UploadTaskTest {

    private final Center center = new Center();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Center.activity();
    }

    private void check() {
        // Success records the reply's data.cid and data.isUpload as "cid isUpload", for example
        // "20 1" for channel 20 with uploads on; failure records the message as given, which
        // carries the code before ":::".
        new UploadTask(activity, "20", "20", new CheckUploadListener() {
            public void onSuccess(JSONObject data) {
                JSONObject d = data.optJSONObject("data");
                center.calls.add(d.optString("cid") + " " + d.optInt("isUpload"));
            }

            public void onFailure(String msg) {
                center.calls.add(msg);
            }
        }).start();
    }

    @Test
    public void returnsTheChannelsSettings() {
        check();
        assertEquals("20 1", center.next());
    }

    @Test
    public void unknownChannelFailsWithCodeAndToast() {
        // HttpTask sends the manifest's CHANNELID as cid; the centre knows no channel "0".
        Bundle meta = Center.metaData(activity);
        Object channel = meta.get("CHANNELID");
        meta.putString("CHANNELID", "0");
        try {
            check();
            assertEquals("0:::渠道不存在", center.next());
            assertEquals("渠道不存在", ShadowToast.getTextOfLatestToast());
        } finally {
            meta.putString("CHANNELID", String.valueOf(channel));
        }
    }
}
