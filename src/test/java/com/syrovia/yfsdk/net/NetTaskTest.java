package com.syrovia.yfsdk.net;

import com.stubs.StandInServer;
import com.syrovia.yfsdk.utils.Constant;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** NetTask's reply handling and Encrypt, which every aggregate request rests on. */
@RunWith(RobolectricTestRunner.class)
public class NetTaskTest {

    /** No reply stream and a non-JSON reply give code 5; a 200 reply's sealed data is opened. */
    @Test
    public void replyHandling() throws Exception {
        StandInServer.start();
        JSONObject none = request("https://nowhere.example/sdk/notice", true);
        assertEquals(5, none.getInt("code"));
        assertEquals("获取数据失败", none.getString("msg"));

        JSONObject text = request("https://jh.game-sdk.example/download/a.apk", false);
        assertEquals(5, text.getInt("code"));
        assertEquals("数据格式异常", text.getString("msg"));
        assertEquals("stand-in download a.apk\n", text.getString("data"));

        JSONObject ok = request(Constant.URL_NOTICE, true);
        assertEquals(200, ok.getInt("code"));
        assertEquals("欢迎来到游戏7，当前版本v1。", ok.getJSONObject("data").getString("content"));
    }

    /** With AES transfer each instance has its own key and decode reverses encode; without, text passes. */
    @Test
    public void encryptRoundTrip() {
        String text = "{\"title\":\"公告\"}";
        Encrypt on = new Encrypt(true, false, false, false);
        assertEquals(16, on.getKey().length());
        assertFalse(on.getKey().equals(new Encrypt(true, false, false, false).getKey()));
        String sealed = on.encode(text);
        assertFalse(text.equals(sealed));
        assertEquals(text, on.decode(sealed));

        Encrypt off = new Encrypt(false, false, false, false);
        assertEquals("", off.getKey());
        assertEquals(text, off.encode(text));
        assertEquals(text, off.decode(text));
    }

    private static JSONObject request(String url, boolean aes) {
        return new NetTask().doInBackground(RuntimeEnvironment.getApplication(), url,
                "{\"game_id\":\"7\",\"version_name\":\"v1\"}", aes, false, false, false);
    }
}
