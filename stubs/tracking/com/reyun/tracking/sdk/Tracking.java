package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the analytics service's tracking SDK (not served by any registry).
 * It sends nothing: each call is logged and kept in {@link #events}, one line per event,
 * "name:arg1,arg2,...", so tests can read what the statistics plug-in reported.
 */
public class Tracking {

    private static final String TAG = "Tracking";

    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        record("init", appKey, channelId);
    }

    public static void exitSdk() {
        record("exit");
    }

    public static void setRegisterWithAccountID(String accountId) {
        record("register", accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        record("login", accountId);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float amount) {
        record("payment", transactionId, paymentType, currencyType, String.valueOf(amount));
    }

    private static void record(String name, String... args) {
        StringBuilder sb = new StringBuilder(name).append(':');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(args[i]);
        }
        String event = sb.toString();
        events.add(event);
        Log.i(TAG, event);
    }
}
