/*
 * Application subclass that forwards each lifecycle callback to a YFApplicationListener after the
 * framework's own handling.
 */
package com.syrovia.yfsdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public class YFApplication extends Application {
   YFApplicationListener yfApplicationListener;
   @Override
   protected void attachBaseContext(Context base) {
      super.attachBaseContext(base);
      // Built here rather than in onCreate because attachBaseContext comes first, so every later
      // override finds the listener set; its constructor reads assets, which needs the base
      // context attached by the super call above.
      yfApplicationListener = new YFApplicationListener(this);
      yfApplicationListener.attachBaseContext(base);
   }
   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      yfApplicationListener.onConfigurationChanged(newConfig);
   }
   @Override
   public void onCreate() {
      super.onCreate();
      yfApplicationListener.onCreate();
   }
   @Override
   public void onLowMemory() {
      super.onLowMemory();
      yfApplicationListener.onLowMemory();
   }
   @Override
   public void onTerminate() {
      super.onTerminate();
      yfApplicationListener.onTerminate();
   }
   @Override
   public void onTrimMemory(int level) {
      super.onTrimMemory(level);
      yfApplicationListener.onTrimMemory(level);
   }
}
