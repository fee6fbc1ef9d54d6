package com.evvavio.center.sdk.task;

import android.app.Activity;
import android.os.Bundle;

import com.evvavio.sdk.YHSDK;
import com.stubs.StandInServer;
import com.syrovia.support.GameHost;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: a caller of the account centre's tasks, with the stand-ins answering. */
final class Center {

    /** What the listeners under test report, in order. */
    final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    /** Starts the stand-ins and an activity that the centre (RoSDK) reads its app's data from. */
    static Activity activity() {
        StandInServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YHSDK.getInstance().init(activity);
        return activity;
    }

    /** The app's manifest meta-data, as RoSDK reads it (HttpTask sends it with every request). */
    static Bundle metaData(Activity activity) {
        // This is the package's internal mutable info, so edits to the Bundle are seen when the
        // app's meta-data is read later.
        return shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
    }

    /** Waits for the next report of a listener and returns it. */
    String next() {
        GameHost.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !calls.isEmpty();
            }
        });
        // Removing the oldest entry makes successive next() calls return reports in the order they
        // arrived.
        return calls.remove(0);
    }
}
