/*
 * Lazily created singleton for play-time arithmetic in whole seconds.
 */
package com.evvavio.sdk.utils;

/**
 * 游戏时长计算
 */
public class TimeCalcUtils {

    private static TimeCalcUtils instance;

    private TimeCalcUtils() {
    }

    public static TimeCalcUtils getInstance() {
        if (instance == null) {
            instance = new TimeCalcUtils();
        }
        return instance;
    }

    /**
     * 当前时间，单位秒
     */
    public long getNowTime() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 两个时间（秒）相差的秒数
     */
    public String getTimeDifference(String start, String end) {
        // Both strings must parse as longs or NumberFormatException propagates; start 100 and end
        // 160 give "60", and an end before the start gives a negative value.
        return String.valueOf(Long.parseLong(end) - Long.parseLong(start));
    }
}
