/*
 * Opens WebViewActivity for a given URL and type through one shared instance, using the context
 * held by YHSDK; the other two pay methods have empty bodies.
 */
package com.evvavio.sdk.plugin.snake;

import android.content.Intent;

import com.evvavio.sdk.YHPayParams;
import com.evvavio.sdk.YHSDK;
import com.evvavio.sdk.ui.WebViewActivity;

public class EvvaVioDu_Zzz {

    private static EvvaVioDu_Zzz instance;
    //每个线程只在首次调用时进入同步块
    private static final ThreadLocal threadLocalMarker = new ThreadLocal();

    public static EvvaVioDu_Zzz getInstance() {
        if (threadLocalMarker.get() == null) {
            synchronized (EvvaVioDu_Zzz.class) {
                if (instance == null) {
                    instance = new EvvaVioDu_Zzz();
                }
            }
            // The marker stores itself, since any non-null value works; later calls on this thread
            // skip the lock and return instance directly.
            threadLocalMarker.set(threadLocalMarker);
        }
        return instance;
    }

    private EvvaVioDu_Zzz() {
    }

    public void payByMSDKForMyself(YHPayParams params,String url) {

    }

    public void payByMSDKForMyself(final String urlMSDK, final int type) {
        Intent urlIntent = new Intent(YHSDK.getInstance().getContext(), WebViewActivity.class);//创建一个打开WebViewActivity的Intent对象
        // Android requires this flag when the starting context is not an Activity.
        urlIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        urlIntent.putExtra("urlMSDK", urlMSDK);
        urlIntent.putExtra("type", type);
        YHSDK.getInstance().getContext().startActivity(urlIntent);
    }

    public void payByMSDKForOthers() {

    }

}
