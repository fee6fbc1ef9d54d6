/*
 * Lazily created singleton whose logout ends the current RecordGameTime session first and then
 * reports it with the exit state, the reverse order of YHSDK.onCreate, which reports with the
 * enter state before opening a new one.
 */
package com.evvavio.sdk.plugin;

import com.evvavio.sdk.utils.record.RecordGameTime;

/**
 * 银狐SDK统计：退出时结束并上报本次游戏时长
 */
public class EvvaVioAnalytics {

    private static EvvaVioAnalytics instance;

    private EvvaVioAnalytics() {
    }

    public static EvvaVioAnalytics getInstance() {
        if (instance == null) {
            instance = new EvvaVioAnalytics();
        }
        return instance;
    }

    public void logout() {
        RecordGameTime.goEnds();
        RecordGameTime.selectDataByLastEnd(RecordGameTime.RECORD_STATE_EXIT);
    }
}
