/*
 * Mirrors Activity lifecycle, result, key, back, permission and finish callbacks; onKeyDown is the
 * only method that returns something, whether the key was handled.
 */
package com.syrovia.yfsdk.comInterface;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Activity 生命周期插件接口，由 YFSDK 转发给渠道和统计插件。
 */
public interface IActivityListener {

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onStop();

    void onPause();

    void onResume();

    void onRestart();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onConfigurationChanged(Configuration newConfig);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onBackPressed();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void finish();
}
