/*
 * Checks the play-time reports that are posted to stat/boot.do at game start and at exit. game()
 * starts one game per JVM, after seeding RecordGameTime's preferences with a session that has a
 * tick count but no end. HttpRequest's stat/boot.do posts are redirected to a local socket
 * recorder, which parses each form body into the shared reports list. The seeded session yields
 * the first report with state 1. Exiting the game yields the second report with state 3.
 */
package com.evvavio.sdk;

import android.content.Context;

import com.evvavio.sdk.utils.record.RecordGameTime;
import com.github.kevinsawicki.http.HttpRequest;
import com.syrovia.example.GameActivity;
import com.syrovia.support.GameHost;
import com.syrovia.yfsdk.YFSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The play-time record that YHSDK.onCreate starts and EvvaVioAnalytics.logout reports. */
@RunWith(RobolectricTestRunner.class)
public class PlayTimeTest {

    // RecordGameTime's preferences and its keys of the start time and the tick count
    private static final String PREFS = "f3sd2nt3a30gxc", START = "ddb3723f07c24ecf", COUNT = "ff03n5nf2o4p2f23";

    /** The fields of each play-time report (stat/boot.do), in order. */
    private static final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /**
     * Static, so both tests share one game and one recorder; a second startGame would add more
     * reports and another server.
     */
    private static GameActivity game;

    /** Starts the game once, after a last session that stopped after 7 ticks without an end. */
    private static GameActivity game() throws IOException {
        if (game == null) {
            // The recorder and the seeded preferences must be in place before startGame, because
            // starting reads the preferences and sends the first report.
            recordReports();
            // commit() writes synchronously, so the start value and the count of 7 are stored
            // before the game reads them.
            RuntimeEnvironment.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                    .edit().putString(START, "1700000000").putString(COUNT, "7").commit();
            game = GameHost.startGame();
        }
        return game;
    }

    @Test
    public void unendedSessionReportedAtNextStart() throws Exception {
        game();
        GameHost.waitFor(() -> !reports.isEmpty());
        assertEquals("1", reports.get(0).get("state"));
        // An unended session reports its tick count as the time: the seeded 7 comes back as "7".
        assertEquals("7", reports.get(0).get("time"));
    }

    @Test
    public void sessionTickedThenEndedAndReportedAtExit() throws Exception {
        game();
        // Waits for at least three ticks of the current session, so the ended session has a
        // measurable length.
        GameHost.waitFor(() -> Integer.parseInt((String) RecordGameTime.getSaveTimeByCount()) >= 3);
        YFSDK.getInstance(game).exitGame(game);
        GameHost.awaitCallback(game, "exitGameCallback");
        GameHost.waitFor(() -> reports.size() == 2);
        // played is the stored end value minus the value of getSaveTimeByNow; for example
        // 1700000005 and 1700000002 give 3, and the exit report's time must equal it.
        long played = Long.parseLong((String) RecordGameTime.getSaveTimeByEnd())
                - Long.parseLong((String) RecordGameTime.getSaveTimeByNow());
        assertTrue(played >= 1);
        assertEquals("3", reports.get(1).get("state"));
        assertEquals(String.valueOf(played), reports.get(1).get("time"));

        // a new session in the same process records its time again
        YHSDK.getInstance().onCreate();
        // After exit the count reads "NULL"; a new onCreate must record ticks again, which moves
        // it off "NULL".
        GameHost.waitFor(() -> !"NULL".equals(RecordGameTime.getSaveTimeByCount()));
    }

    /** Sends HttpRequest's posts to stat/boot.do to a local recorder that answers success. */
    private static void recordReports() throws IOException {
        // Port 0 takes any free port, with a backlog of 10, bound to the loopback address only.
        final ServerSocket server = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
        Thread recorder = new Thread(() -> {
            while (true) {
                // Each connection carries exactly one request; try-with-resources closes it after
                // the reply, matching the Connection: close header.
                try (Socket s = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                    int length = 0;
                    // Headers are read up to the blank line; only Content-Length is kept, and 15
                    // is the length of "content-length:".
                    for (String h = in.readLine(); h != null && !h.isEmpty(); h = in.readLine()) {
                        if (h.toLowerCase().startsWith("content-length:")) {
                            length = Integer.parseInt(h.substring(15).trim());
                        }
                    }
                    char[] body = new char[length];
                    // Reads until length chars have arrived or the stream ends (read returns -1),
                    // because one read may return fewer chars.
                    for (int n = 0, r = 0; n < length && r >= 0; n += r) {
                        r = in.read(body, n, length - n);
                    }
                    Map<String, String> fields = new HashMap<String, String>();
                    // Splits the form body on '&' and each pair on the first '='; a key without
                    // '=' maps to "", and an empty body gives a single "" key.
                    for (String pair : new String(body).split("&")) {
                        String[] kv = pair.split("=", 2);
                        fields.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
                    }
                    reports.add(fields);
                    // Every report is answered with code "1", so the SDK treats each one as
                    // accepted.
                    s.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nConnection: close\r\n\r\n"
                            + "{\"code\":\"1\",\"msg\":\"统计成功\",\"data\":{}}").getBytes(StandardCharsets.UTF_8));
                } catch (Exception e) {
                    // no exception may leave a thread: YFCrashHandler would end the JVM
                }
            }
        });
        // Daemon, so the endless accept loop does not keep the JVM running after the tests.
        recorder.setDaemon(true);
        recorder.start();
        HttpRequest.setConnectionFactory(new HttpRequest.ConnectionFactory() {
            public HttpURLConnection create(URL url) throws IOException {
                // Only paths ending in /stat/boot.do are sent to the recorder, at its root; all
                // other URLs, and every call with a proxy, open as given.
                boolean stat = url.getPath().endsWith("/stat/boot.do");
                return (HttpURLConnection) (stat ? new URL("http://127.0.0.1:" + server.getLocalPort() + "/") : url).openConnection();
            }

            public HttpURLConnection create(URL url, Proxy proxy) throws IOException {
                return (HttpURLConnection) url.openConnection(proxy);
            }
        });
    }
}
