/*
 * Process-wide mutable static state for the account center, read and written from anywhere without
 * locking.
 */
package com.evvavio.center.sdk;

public class Consts {
    public static String CUR_UID = "";
    public static String CUR_USERNAME = "";
    public static int LOGIN_USEID = 0;
    public static boolean IS_THIRD_PART = false;
    public static boolean IS_REMEMBER_PASSWORD = true;
}
