package com.evvavio.center.sdk.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.evvavio.sdk.utils.phone.PhoneWindowManagerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** PhoneWindowManagerUtils measures the window of the caller's activity. */
@RunWith(RobolectricTestRunner.class)
public class PhoneWindowManagerUtilsTest {

    @Test
    public void measuresTheCurrentWindow() throws InterruptedException {
        Activity portrait = Robolectric.buildActivity(Activity.class).setup().get();
        DisplayMetrics dm = portrait.getResources().getDisplayMetrics();
        PhoneWindowManagerUtils utils = PhoneWindowManagerUtils.getInstance(portrait);
        assertEquals(dm.widthPixels, utils.getWindowWidth());
        assertEquals(dm.heightPixels, utils.getWindowHeight());
        // Under the default qualifiers the window is portrait, so height must exceed width; this
        // catches width and height being swapped.
        assertTrue(utils.getWindowHeight() > utils.getWindowWidth());

        // after a rotation the same singleton measures again, for the new activity
        RuntimeEnvironment.setQualifiers("+land");
        Activity landscape = Robolectric.buildActivity(Activity.class).setup().get();
        dm = landscape.getResources().getDisplayMetrics();
        // The same singleton, handed the new activity, must measure again; if it kept the portrait
        // values, width would stay the smaller side and the next checks would fail.
        utils = PhoneWindowManagerUtils.getInstance(landscape);
        assertEquals(dm.widthPixels, utils.getWindowWidth());
        assertEquals(dm.heightPixels, utils.getWindowHeight());
        assertTrue(utils.getWindowWidth() > utils.getWindowHeight());

        // the last activity, once destroyed, is not kept alive
        ActivityController<Activity> last = Robolectric.buildActivity(Activity.class).setup();
        WeakReference<Activity> gone = new WeakReference<Activity>(last.get());
        PhoneWindowManagerUtils.getInstance(last.get());
        last.pause().stop().destroy();
        // Dropping the controller removes the test's own strong path to the activity, so only a
        // strong reference kept by the utility could still hold it.
        last = null;
        // At most 50 rounds of GC with a 20 ms pause, about a second, ending as soon as the weak
        // reference is cleared.
        for (int i = 0; i < 50 && gone.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(gone.get());
    }
}
