/*
 * Checks gameDataUpload for a logged-in player: the callback, the role kept in EvvaVioUser, the
 * role update requests and the heartbeat. The @Before starts and logs in the game once for the
 * class. keptRole reads EvvaVioUser.extraData by reflection, and request counts come from
 * SentRequests, which keeps totals across tests, so each check uses a baseline.
 */
package com.sdk.channel_evvavio.role;

import android.os.Looper;

import com.evvavio.sdk.UserExtraData;
import com.evvavio.sdk.plugin.EvvaVioUser;
import com.sdk.channel_evvavio.SentRequests;
import com.syrovia.example.GameActivity;
import com.syrovia.support.GameHost;
import com.syrovia.yfsdk.RoleParams;
import com.syrovia.yfsdk.YFSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Role upload and heartbeat and the rules of YHSdk.roleDataUpload. */
@RunWith(RobolectricTestRunner.class)
public class RoleUploadTest {

    private static final String HEARTBEAT = "/sdk/heartbeat";
    private static final String ROLE_UPDATE = "/player/userrole/updateRoleInfo";
    private static GameActivity game;

    @Before
    public void logIn() {
        if (game == null) {
            SentRequests.record();
            game = GameHost.startGame();
            GameHost.login(game);
        }
    }

    @Test
    public void roleUploadReachesEvvavioAndStartsHeartbeat() throws Exception {
        int beats = SentRequests.count(HEARTBEAT);
        YFSDK.getInstance(game).gameDataUpload(game, 1, role(1, "勇者"));
        assertEquals("gameDataUploadCallback 200 角色信息已更新", GameHost.awaitCallback(game, "gameDataUploadCallback"));
        assertEquals("勇者", keptRole().getRoleName());
        // The first heartbeat follows the upload; advancing the main looper by a full interval
        // must produce the second.
        awaitCount(HEARTBEAT, beats + 1);
        // the stand-in's init reply sets the heartbeat interval to 2 minutes (the default is 5)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        awaitCount(HEARTBEAT, beats + 2);
    }

    /** Aggregate data types 1, 2, 3, 4 and others become Evvavio types 3, 2, 4, 5 and 3; type 5 is skipped. */
    @Test
    public void dataTypesMapToEvvavioTypesAndType5IsSkipped() throws Exception {
        // Pairs of {aggregate type, expected kept type}; 6 stands for any other type, which maps
        // to 3.
        int[][] types = {{1, 3}, {2, 2}, {3, 4}, {4, 5}, {6, 3}};
        for (int[] t : types) {
            YFSDK.getInstance(game).gameDataUpload(game, 1, role(t[0], "勇者"));
            // Each upload's callback is awaited before the kept role is read, so the check sees
            // that upload's mapping.
            GameHost.awaitCallback(game, "gameDataUploadCallback 200");
            assertEquals("type " + t[0], t[1], intField(keptRole(), "dataType"));
            // The server id "7" is kept as the int 7.
            assertEquals(7, intField(keptRole(), "serverID"));
        }
        int sent = SentRequests.count(ROLE_UPDATE);
        // A type 5 upload followed by a type 2: the kept role ends as the second one and only one
        // update request is added, so the type 5 upload neither replaced the role nor sent a
        // request.
        YFSDK.getInstance(game).gameDataUpload(game, 1, role(5, "充值"));
        YFSDK.getInstance(game).gameDataUpload(game, 1, role(2, "法师"));
        GameHost.awaitCallback(game, "gameDataUploadCallback");
        assertEquals("法师", keptRole().getRoleName());
        assertEquals(sent + 1, SentRequests.count(ROLE_UPDATE));
    }

    @Test
    public void nullRoleFailsWithCode4() {
        // A null role fails with code 4 and the SDK's message.
        YFSDK.getInstance(game).gameDataUpload(game, 1, null);
        assertEquals("gameDataUploadCallback 4 提交角色信息为空（YF）", GameHost.awaitCallback(game, "gameDataUploadCallback"));
    }

    private static RoleParams role(int dataType, String name) {
        RoleParams role = new RoleParams();
        role.setRoleid("r1");
        role.setRoleName(name);
        role.setRoleLevel("10");
        role.setServerId("7");
        role.setServerName("七区");
        role.setDataType(dataType);
        return role;
    }

    private static UserExtraData keptRole() throws Exception {
        // Read by reflection, as the field is private to EvvaVioUser.
        Field f = EvvaVioUser.class.getDeclaredField("extraData");
        f.setAccessible(true);
        return (UserExtraData) f.get(EvvaVioUser.getInstance());
    }

    private static int intField(Object o, String name) throws Exception {
        // getDeclaredField looks only at the runtime class, so an inherited field would not be
        // found.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.getInt(o);
    }

    /**
     * Polls until at least n requests went to the path.
     */
    private static void awaitCount(final String path, final int n) {
        GameHost.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return SentRequests.count(path) >= n;
            }
        });
    }
}
