/*
 * Handles exceptions that reach the default uncaught handler, records them and ends the process.
 * init installs the singleton as the default handler and keeps the previous one. On a crash,
 * handleException shows a toast, logs the error and gathers package and Build details into infos.
 * It then writes those details with the stack trace to a file, fills the shared CrashInfo and
 * hands it to CrashNetUtil for upload. uncaughtException then waits three seconds and kills the
 * process.
 */
package com.syrovia.yfsdk.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import com.syrovia.yfsdk.YFSDK;
import com.syrovia.yfsdk.net.NetCallBack;
import com.syrovia.yfsdk.net.NetResultCode;
import com.syrovia.yfsdk.utils.Constant;
import com.syrovia.yfsdk.utils.DateUtil;
import com.syrovia.yfsdk.utils.Logger;
import com.syrovia.yfsdk.utils.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class YFCrashHandler implements Thread.UncaughtExceptionHandler {
    private static YFCrashHandler yfCrashHandler = new YFCrashHandler();
    /**
     * Never cleared, so repeated collection overwrites the same keys; HashMap order means the key
     * lines in the crash file appear in no fixed order.
     */
    private Map<String, String> infos = new HashMap<>();
    /**
     * Null until init runs; the toast, package lookup and SDK parameter reads all use it.
     */
    private Context crashContext;
    private Thread.UncaughtExceptionHandler sysDefaultHandler;
    private CrashInfo crashInfo = new CrashInfo();

    private YFCrashHandler() {
    }

    private void LogMsg(Throwable error) {
        Log.e("game_sdk", "error info", error);
    }

    public static YFCrashHandler getInstance() {
        return yfCrashHandler;
    }

    /**
     * Returns false only for a null throwable, which lets uncaughtException hand it to the
     * previous handler; any other throwable is processed here and yields true.
     */
    private boolean handleException(Throwable e) {
        if (e == null) {
            return false;
        }
        // Toast needs a thread with a prepared Looper, so the message is shown from a fresh thread
        // whose loop runs until the process is killed.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Toast.makeText(crashContext, "程序异常，即将退出（YF）", Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }.start();
        LogMsg(e);

        crashInfo.setCrash_type(e.getClass().getName());

        // Order matters: infos must be filled before the file is written, and saveCrashInfo2File
        // sets crash_info, which postCrashReport then hashes.
        collectDeviceInfo(crashContext);
        saveCrashInfo2File(e);
        postCrashReport();
        return true;
    }

    private void postCrashReport() {
        String info = crashInfo.getCrash_info();
        // The md5 covers only the text before the first stack frame ("\tat "), e.g.
        // "java.lang.NullPointerException\n" for an NPE. Without a frame, it covers the whole text.
        String[] split = info.split("\tat ");
        // These keys come from the SDK parameters held by YFSDK for the same context.
        crashInfo.setChannel_id(YFSDK.getInstance(crashContext).getSDKParams().getString("channel_id"));
        crashInfo.setDevice_id(Constant.deviceMsg.androidId);
        crashInfo.setCrash_md5(Md5Util.md5(split[0]));
        crashInfo.setCrash_time(System.currentTimeMillis() / 1000 + "");
        crashInfo.setDevice_name(Build.MODEL);
        crashInfo.setDevice_cpu(Build.CPU_ABI2);
        crashInfo.setDevice_resolution(Constant.deviceMsg.heightPixels + "*" + Constant.deviceMsg.widthPixels);
        crashInfo.setDevice_battery("level");
        crashInfo.setSystem_version("android" + Build.VERSION.RELEASE);
        crashInfo.setAgent_version(YFSDK.getInstance(crashContext).getSDKParams().getString("agent_version"));
        crashInfo.setSdk_version(YFSDK.getInstance(crashContext).getSDKParams().getString("Syrovia_jh_version_name"));
        crashInfo.setPluy_version(YFSDK.getInstance(crashContext).getSDKParams().getString("package_pluy_version"));

        crashInfo.toJson();

        // dowork returns before the reply arrives, so the request has only the three-second wait
        // in uncaughtException to complete; a reply after the process is killed is never logged.
        new CrashNetUtil().setModle(null).dowork(crashContext, new NetCallBack<NetResultCode, NetResultCode>() {
            @Override
            public void onInitFail(NetResultCode netResultCode) {
                Logger.msg(netResultCode.msg);
            }

            @Override
            public void onInitSuccess(NetResultCode netResultCode) {
                Logger.msg(netResultCode.msg);
            }
        });
    }


    /**
     * Adds the app's version name and code, then every field declared on Build, read by
     * reflection. A field whose value is null or unreadable throws inside the loop, is logged, and
     * is left out.
     */
    public void collectDeviceInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing version name is stored as the text "null" rather than left out.
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                infos.put("versionName", versionName);
                infos.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogMsg(e);
        }
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                infos.put(field.getName(), field.get(null).toString());
                Log.d("ContentValues", field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                LogMsg(e);
            }
        }
    }

    public CrashInfo getCrashInfo() {
        return crashInfo;
    }

    /**
     * Must run before any crash, since crashContext and the saved previous handler are set only
     * here.
     */
    public void init(Context context) {
        crashContext = context;
        sysDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Writes the collected device info, then the stack trace and each cause's trace, to
     * syrovia/syrovia_<date>.txt under public external storage. Nothing is written unless that
     * storage is mounted. Returns the file name, or null when writing throws.
     */
    public String saveCrashInfo2File(Throwable ex) {
        String filename = null;
        String currentDateFormat = DateUtil.newInstance().getCurrentDateFormat("yyyy-MM-dd_HH:mm:ss");
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("currentTime").append(":").append(currentDateFormat).append("\n");
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            stringBuffer.append(key).append("=").append(value).append("\n");
        }
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String stackTrace = writer.toString();

        // Stored before the file write, so the upload still carries the stack text when the write
        // fails or storage is unmounted.
        crashInfo.setCrash_info(stackTrace);

        stringBuffer.append(stackTrace);
        try {
            filename = "syrovia_" + currentDateFormat + ".txt";
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String filepath = Environment.getExternalStoragePublicDirectory("") + "/" + "syrovia" + "/";
                File crashFile = new File(filepath);
                if (!crashFile.exists()) {
                    crashFile.mkdirs();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(filepath + filename);
                fileOutputStream.write(stringBuffer.toString().getBytes());
                fileOutputStream.close();
            }
        } catch (Exception error) {
            LogMsg(error);
            filename = null;
        }

        return filename;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Trace: a non-null throwable makes handleException return true, so the else branch sleeps
        // three seconds, giving the toast and upload time, then kills the process. A null
        // throwable goes to the previous handler, or is also killed if there was none.
        if (!handleException(e) && sysDefaultHandler != null) {
            sysDefaultHandler.uncaughtException(t, e);
        } else {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e1) {
                LogMsg(e1);
            }
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }
}
