/*
 * Game screen used by the example: onCreate initialises the YFSDK singleton with a listener, and
 * each lifecycle, result, key and permission event is forwarded to the same singleton. Every SDK
 * callback is turned into one text line, appended to callbacks and printed, so a driver can wait
 * for a callback by matching the start of its line.
 */
package com.syrovia.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.syrovia.yfsdk.LoginResult;
import com.syrovia.yfsdk.YFListener;
import com.syrovia.yfsdk.YFSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * 示例游戏界面：初始化聚合SDK，转发生命周期，并打印每个回调。
 */
public class GameActivity extends Activity {

    /** 收到的回调，按到达顺序 */
    public final List<String> callbacks = new ArrayList<String>();

    /**
     * Each line begins with the callback's name, which the driver matches as a prefix; renaming
     * that leading word breaks those waits.
     */
    private final YFListener listener = new YFListener() {
        @Override
        public void YFLoginCallback(LoginResult loginResult, int status, String msg) {
            print("YFLoginCallback " + status + " " + msg + " " + loginResult);
        }

        @Override
        public void payCallback(int status, String msg) {
            print("payCallback " + status + " " + msg);
        }

        @Override
        public void gameDataUploadCallback(int status, String msg) {
            print("gameDataUploadCallback " + status + " " + msg);
        }

        @Override
        public void logoutCallback() {
            print("logoutCallback");
        }

        @Override
        public void exitGameCallback() {
            print("exitGameCallback");
        }

        @Override
        public void initCallback(String msg) {
            print("initCallback " + msg);
        }

        @Override
        public void switchAccout(LoginResult loginResult) {
            print("switchAccout " + loginResult);
        }
    };

    /**
     * The line is appended before it is printed, so the list holds the lines in arrival order.
     */
    private void print(String line) {
        callbacks.add(line);
        System.out.println("[game] " + line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is registered through init after super.onCreate and before the SDK's own
        // onCreate is forwarded.
        YFSDK.getInstance(this).init(this, listener);
        YFSDK.getInstance(this).onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        YFSDK.getInstance(this).onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        YFSDK.getInstance(this).onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        YFSDK.getInstance(this).onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        YFSDK.getInstance(this).onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        YFSDK.getInstance(this).onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YFSDK.getInstance(this).onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YFSDK.getInstance(this).onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YFSDK.getInstance(this).onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YFSDK.getInstance(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The SDK sees the key first; the framework's default handling runs only when the SDK
        // returns false.
        return YFSDK.getInstance(this).onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back does only what the SDK's handler does and the
        // activity does not finish by itself.
        YFSDK.getInstance(this).onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        YFSDK.getInstance(this).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
