/*
 * Runs crash handling step by step, without the handler's exiting path: collecting device info,
 * saving a report file under external storage, then posting it with CrashNetUtil to the server
 * StandInServer starts. The save is tried first with storage unmounted, where nothing may be
 * written. It is then tried with storage mounted, where the file name, the file contents and the
 * handler's kept crash info are checked.
 */
package com.syrovia.yfsdk.crash;

import android.app.Application;
import android.os.Environment;

import com.stubs.StandInServer;
import com.syrovia.support.GameHost;
import com.syrovia.yfsdk.net.NetCallBack;
import com.syrovia.yfsdk.net.NetResultCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The parts of YFCrashHandler.uncaughtException that can run in a test JVM (it ends the
 * process with System.exit): collect, save to external storage, post with CrashNetUtil.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    @Test
    public void crashSavedAndPosted() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        YFCrashHandler handler = YFCrashHandler.getInstance();
        // Device info is collected first so that the saved report can contain versionName.
        handler.collectDeviceInfo(app);
        File dir = new File(Environment.getExternalStoragePublicDirectory(""), "syrovia");

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        handler.saveCrashInfo2File(new IllegalStateException("lost"));
        assertFalse(dir.exists());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String name = handler.saveCrashInfo2File(new IllegalStateException("boom", new ArithmeticException("cause")));
        // The name is the prefix, a date, a time with seconds, and .txt. The contents hold both
        // the top exception and its cause.
        assertTrue(name, name.matches("syrovia_\\d{4}-\\d\\d-\\d\\d_\\d\\d:\\d\\d:\\d\\d\\.txt"));
        String text = new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("versionName=1.0\n"));
        assertTrue(text.contains("java.lang.IllegalStateException: boom"));
        assertTrue(text.contains("java.lang.ArithmeticException: cause"));
        assertTrue(handler.getCrashInfo().getCrash_info().contains("boom"));

        // A one-slot array holds the reply because the anonymous callback can only write through a
        // final reference and may run on another thread; waitFor polls it until it is set.
        final NetResultCode[] reply = new NetResultCode[1];
        new CrashNetUtil().dowork(app, new NetCallBack<NetResultCode, NetResultCode>() {
            public void onInitSuccess(NetResultCode r) { reply[0] = r; }
            public void onInitFail(NetResultCode r) { reply[0] = r; }
        });
        GameHost.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return reply[0] != null;
            }
        });
        assertEquals(200, reply[0].code);
        assertEquals("崩溃日志已接收", reply[0].msg);
    }
}
