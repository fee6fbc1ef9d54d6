package com.syrovia.yfsdk;

import com.syrovia.example.GameActivity;
import com.syrovia.support.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Init in a game whose manifest has no meta-data: init goes on without game and channel ids. */
@RunWith(RobolectricTestRunner.class)
public class InitWithoutMetaDataTest {

    @Test
    public void initWithoutMetaDataReachesTheChannel() {
        String name = RuntimeEnvironment.getApplication().getPackageName();
        // Clearing metaData on the package info before startGame is what makes init see a manifest
        // without meta-data.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(name).applicationInfo.metaData = null;
        GameActivity game = GameHost.startGame(); // waits for "initCallback success:初始化成功"
        // game_id is absent, yet init still reached initCallback inside startGame.
        assertNull(YFSDK.getInstance(game).getSDKParams().getString("game_id"));
    }
}
