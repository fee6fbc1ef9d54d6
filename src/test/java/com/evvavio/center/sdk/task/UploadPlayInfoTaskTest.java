/*
 * Robolectric test of UploadPlayInfoTask: the same role report fails with a not-logged-in message
 * before GameHost.login and succeeds after it. Center.next() waits for each listener result.
 */
package com.evvavio.center.sdk.task;

import com.evvavio.center.sdk.bean.RoleInfo;
import com.evvavio.center.sdk.listener.UploadPlayInfoListener;
import com.syrovia.example.GameActivity;
import com.syrovia.support.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** UploadPlayInfoTask reports the exit statistic of the logged-in user's role. */
@RunWith(RobolectricTestRunner.class)
public class UploadPlayInfoTaskTest {

    private final Center center = new Center();

    private void upload() {
        // The role data is identical in both uploads, so only the login state differs between
        // them.
        new UploadPlayInfoTask(new RoleInfo("勇者", 12, "一区", 300), new UploadPlayInfoListener() {
            public void onSuccess(String msg) {
                center.calls.add("success " + msg);
            }

            public void onFailure(String msg) {
                center.calls.add("failure " + msg);
            }
        }).start();
    }

    @Test
    public void reportsForTheLoggedInUserOnly() {
        GameActivity game = GameHost.startGame();
        upload();
        assertEquals("failure 用户未登录", center.next());
        GameHost.login(game);
        upload();
        assertEquals("success 退出统计成功", center.next());
    }
}
