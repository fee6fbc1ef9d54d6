/*
 * Keeps one lazily created instance shared across callers behind a synchronized getter; its SDK
 * initialisation method has an empty body.
 */
package com.evvavio.sdk.plugin.rabbit;

public class EvvaVioDuUser_Papa {

    private static EvvaVioDuUser_Papa instance;

    public static synchronized EvvaVioDuUser_Papa getInstance() {
        if (instance == null) {
            instance = new EvvaVioDuUser_Papa();
        }
        return instance;
    }

    private EvvaVioDuUser_Papa() {

    }

    public void initEvvaVioSDK() {

    }

}
