package com.evvavio.center.sdk.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.evvavio.sdk.utils.phone.PhoneWindowManagerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 25: PhoneWindowManagerUtils measures the window of the caller's activity. */
@RunWith(RobolectricTestRunner.class)
public class PhoneWindowManagerUtilsTest {

    @Test
    public void measuresTheCurrentWindow() {
        Activity portrait = Robolectric.buildActivity(Activity.class).setup().get();
        DisplayMetrics dm = portrait.getResources().getDisplayMetrics();
        PhoneWindowManagerUtils utils = PhoneWindowManagerUtils.getInstance(portrait);
        assertEquals(dm.widthPixels, utils.getWindowWidth());
        assertEquals(dm.heightPixels, utils.getWindowHeight());
        assertTrue(utils.getWindowHeight() > utils.getWindowWidth());

        // after a rotation the same singleton measures again, for the new activity
        RuntimeEnvironment.setQualifiers("+land");
        Activity landscape = Robolectric.buildActivity(Activity.class).setup().get();
        dm = landscape.getResources().getDisplayMetrics();
        utils = PhoneWindowManagerUtils.getInstance(landscape);
        assertEquals(dm.widthPixels, utils.getWindowWidth());
        assertEquals(dm.heightPixels, utils.getWindowHeight());
        assertTrue(utils.getWindowWidth() > utils.getWindowHeight());
    }
}
