package com.syrovia.yfsdk;

import android.app.Dialog;

import com.syrovia.example.GameActivity;
import com.syrovia.support.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** The notice, shown 15 s after showNotice (a java.util.Timer: real time, not the looper's). */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @Test
    public void noticeShownLaterOrFailureToasted() {
        GameActivity game = GameHost.startGame();
        YFSDK sdk = YFSDK.getInstance(game);
        sdk.showNotice(game);
        // dialogWith waits up to 20 seconds of real time, which covers the 15-second timer.
        Dialog notice = GameHost.dialogWith("tv_notice_content_yfjh");
        assertEquals("游戏公告", GameHost.text(notice, "tv_notic_title_yfjh"));
        assertEquals("欢迎来到游戏1001，当前版本1.0。", GameHost.text(notice, "tv_notice_content_yfjh"));
        notice.dismiss();

        // the stand-in refuses a request without game_id: the message is a debug toast
        sdk.getSDKParams().put("game_id", "");
        sdk.showNotice(game);
        GameHost.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The refusal surfaces as a toast rather than a dialog, so the wait polls for the
                // toast text.
                return ShadowToast.showedToast("SDK初始化失败：缺少game_id");
            }
        });
    }
}
