/*
 * Validates a mobile number: null fails; otherwise it must be 1, then a digit 3–9, then nine more
 * digits.
 */
package com.evvavio.center.sdk.utils;

public class FormVerifyUtils {
    /**
     * 11位大陆手机号
     */
    public static boolean checkMobile(String mobile) {
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }
}
