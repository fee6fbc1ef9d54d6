package com.reyun.tracking.common;

/**
 * Stand-in for the analytics service's SDK constants (that SDK is not served by any registry).
 * Only the member the statistics plug-in sets.
 */
public class ReYunConst {
    public static boolean DebugMode = false;
}
