/*
 * Exercises logout, exitGame and the back key on one game shared by the class. The @Before logs in
 * again whenever the previous test ended the session, then uploads a role, so each test starts
 * with a logged-in player, a kept role and a running heartbeat. SentRequests and Tracking.events
 * keep totals across tests, so each test takes a count before acting and compares after.
 */
package com.sdk.channel_evvavio;

import android.os.Looper;

import com.reyun.tracking.sdk.Tracking;
import com.syrovia.example.GameActivity;
import com.syrovia.support.GameHost;
import com.syrovia.yfsdk.RoleParams;
import com.syrovia.yfsdk.YFSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Logout and exit with the exit statistic. */
@RunWith(RobolectricTestRunner.class)
public class LogoutExitTest {

    private static final String HEARTBEAT = "/sdk/heartbeat";
    private static GameActivity game;
    private static boolean loggedIn;
    private static long loginTime;

    /** Logs in (again, after a test ended the session) and uploads a role, which starts the heartbeat. */
    @Before
    public void logInWithRole() throws Exception {
        if (game == null) {
            SentRequests.record();
            game = GameHost.startGame();
        }
        if (!loggedIn) {
            // For example, a last login at 10000 ms and now 11000 gives a wait of 10000 + 3100 -
            // 11000 = 2100 ms, a 100 ms margin past the 3 s rule.
            long wait = loginTime + 3100 - System.currentTimeMillis();
            if (wait > 0) {
                Thread.sleep(wait); // YHSdk.login drops a second login within 3 s
            }
            GameHost.login(game);
            loginTime = System.currentTimeMillis();
            loggedIn = true;
        }
        // Role upload of type 1 on each run; the expected callback text is the SDK's success
        // message.
        YFSDK.getInstance(game).gameDataUpload(game, 1, role(1));
        assertEquals("gameDataUploadCallback 200 角色信息已更新", GameHost.awaitCallback(game, "gameDataUploadCallback"));
    }

    @Test
    public void logoutCallsBackAndStopsHeartbeat() {
        // Cleared before acting, so even a failed assertion leaves the next test to log in afresh.
        loggedIn = false;
        YFSDK.getInstance(game).logout(game);
        assertEquals("logoutCallback", GameHost.awaitCallback(game, "logoutCallback"));
        // Baseline taken after the logout callback, so any later heartbeat would raise it.
        int beats = SentRequests.count(HEARTBEAT);
        // a whole heartbeat interval (2 minutes from the stand-in's init reply)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        // a later request on the same serial executor: any heartbeat due would have gone before it
        YFSDK.getInstance(game).gameDataUpload(game, 1, role(2));
        GameHost.awaitCallback(game, "gameDataUploadCallback");
        // An unchanged count means no heartbeat went out during a full interval after logout.
        assertEquals(beats, SentRequests.count(HEARTBEAT));
    }

    /** exitGame: exit statistic with the kept role, play time report, logout, callback and Reyun exit. */
    @Test
    public void exitGameReportsAndCallsBack() {
        loggedIn = false;
        int exits = Collections.frequency(Tracking.events, "exit:");
        int stats = SentRequests.count("/stat/exit.do");
        int boots = SentRequests.count("/stat/boot.do");
        YFSDK.getInstance(game).exitGame(game);
        assertEquals("exitGameCallback", GameHost.awaitCallback(game, "exitGameCallback"));
        assertEquals(exits + 1, Collections.frequency(Tracking.events, "exit:"));
        // The statistics are sent off the main thread, so the test polls for them instead of
        // reading the counts once.
        awaitCount("/stat/exit.do", stats + 1);
        awaitCount("/stat/boot.do", boots + 1);
    }

    @Test
    public void backKeyExitsGame() {
        loggedIn = false;
        int exits = Collections.frequency(Tracking.events, "exit:");
        // The back key must take the same exit path: the same callback and one more exit event.
        YFSDK.getInstance(game).onBackPressed();
        assertEquals("exitGameCallback", GameHost.awaitCallback(game, "exitGameCallback"));
        assertEquals(exits + 1, Collections.frequency(Tracking.events, "exit:"));
    }

    /**
     * Fixed role; only the data type changes between uploads.
     */
    private static RoleParams role(int dataType) {
        RoleParams role = new RoleParams();
        role.setRoleid("r1");
        role.setRoleName("勇者");
        role.setRoleLevel("10");
        role.setServerId("7");
        role.setServerName("七区");
        role.setDataType(dataType);
        return role;
    }

    /**
     * Polls through GameHost.waitFor until at least n requests went to the path; more are allowed.
     */
    private static void awaitCount(final String path, final int n) {
        GameHost.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return SentRequests.count(path) >= n;
            }
        });
    }
}
