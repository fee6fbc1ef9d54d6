/*
 * Tests the aggregate network layer without a game. It covers NetTask's handling of missing,
 * non-JSON and successful replies, GetDataImpl's session cookie rules, a heartbeat reply with null
 * data, and Encrypt's key and round trip. The first test needs StandInServer. The second starts
 * its own loopback HttpServer, points Constant's init and heartbeat URLs at it, and stops it in
 * finally. Logging is checked to stay off after the replies.
 */
package com.syrovia.yfsdk.net;

import com.stubs.StandInServer;
import com.sun.net.httpserver.HttpServer;
import com.syrovia.support.GameHost;
import com.syrovia.yfsdk.HeartBeatParams;
import com.syrovia.yfsdk.update.HeartBeatNetUtils;
import com.syrovia.yfsdk.utils.Constant;
import com.syrovia.yfsdk.utils.Logger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
        // When the reply is not JSON, its raw text is kept under data.
        assertEquals("stand-in download a.apk\n", text.getString("data"));

        // The request carries game_id 7 and version_name v1, and both appear in the notice
        // content, showing that the sealed data was opened.
        JSONObject ok = request(Constant.URL_NOTICE, true);
        assertEquals(200, ok.getInt("code"));
        assertEquals("欢迎来到游戏7，当前版本v1。", ok.getJSONObject("data").getString("content"));

        // a reply does not switch the SDK's logging on
        Logger.msg("after the replies");
        assertTrue(ShadowLog.getLogsForTag("YF_SDK").isEmpty());
    }

    /**
     * The JSON request path drops the session before init and keeps a Set-Cookie without
     * attributes; a heartbeat answered with no data gives an empty refer id.
     */
    @Test
    public void sessionCookieAndHeartbeatWithoutData() throws Exception {
        final List<String> cookies = new ArrayList<String>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request records its Cookie header, as "null" when there is none, and gets back a
        // Set-Cookie with a new session value and a null data field.
        server.createContext("/", exchange -> {
            cookies.add(String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")));
            exchange.getResponseHeaders().add("Set-Cookie", "HUOSHUID=s2");
            byte[] body = "{\"code\":200,\"msg\":\"ok\",\"data\":null}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Constant.URL_INIT = base + "/sdk/init";
        Constant.URL_HEART_BEAT = base + "/sdk/heartbeat";
        try {
            GetDataImpl net = GetDataImpl.getInstance(RuntimeEnvironment.getApplication());
            // With PHPSESSID s1, the notice request sends HUOSHUID=s1 while the init request sends
            // no cookie, recorded as "null". The reply's s2 then replaces PHPSESSID.
            GetDataImpl.PHPSESSID = "s1";
            assertNotNull(net.doRequestFromUrlConection(base + "/sdk/notice", "{}", false, false));
            assertNotNull(net.doRequestFromUrlConection(Constant.URL_INIT, "{}", false, false));
            assertEquals(Arrays.asList("HUOSHUID=s1", "null"), cookies);
            assertEquals("s2", GetDataImpl.PHPSESSID);

            Constant.deviceMsg = new DeviceMsg();
            final List<String> refers = new ArrayList<String>();
            new HeartBeatNetUtils().setModle(new HeartBeatParams()).dowork(RuntimeEnvironment.getApplication(),
                    new NetCallBack<NetResultCode, NetResultCode>() {
                        public void onInitSuccess(NetResultCode result) {
                            refers.add(result.msg);
                        }

                        public void onInitFail(NetResultCode result) {
                            refers.add("fail " + result.msg);
                        }
                    });
            // The heartbeat callback may arrive off the main thread. With data null, the success
            // message that serves as the refer id is the empty string.
            GameHost.waitFor(() -> !refers.isEmpty());
            assertEquals("", refers.get(0));
        } finally {
            server.stop(0);
        }
    }

    /** With AES transfer each instance has its own key and decode reverses encode; without, text passes. */
    @Test
    public void encryptRoundTrip() {
        String text = "{\"title\":\"公告\"}";
        Encrypt on = new Encrypt(true, false, false, false);
        // The key has 16 characters and differs between two instances, so each Encrypt makes its
        // own key.
        assertEquals(16, on.getKey().length());
        assertFalse(on.getKey().equals(new Encrypt(true, false, false, false).getKey()));
        String sealed = on.encode(text);
        assertFalse(text.equals(sealed));
        assertEquals(text, on.decode(sealed));

        Encrypt off = new Encrypt(false, false, false, false);
        // With the first flag false the key is empty, and both encode and decode return the text
        // unchanged.
        assertEquals("", off.getKey());
        assertEquals(text, off.encode(text));
        assertEquals(text, off.decode(text));
    }

    /**
     * Calls doInBackground directly on the test thread with a fixed body carrying game_id and
     * version_name; only the AES flag varies between callers.
     */
    private static JSONObject request(String url, boolean aes) {
        return new NetTask().doInBackground(RuntimeEnvironment.getApplication(), url,
                "{\"game_id\":\"7\",\"version_name\":\"v1\"}", aes, false, false, false);
    }
}
