/*
 * Immutable login result holding user id, name and token, with success derived from the token
 * alone.
 */
package com.evvavio.sdk.verify;

import android.text.TextUtils;

/**
 * 账号中心的登录结果
 */
public class UToken {
    private boolean suc;
    private int userID;
    private String username;
    private String token;

    public UToken(int userID, String username, String token) {
        this.userID = userID;
        this.username = username;
        this.token = token;
        // 拿到token才算登录成功
        this.suc = !TextUtils.isEmpty(token);
    }

    public boolean isSuc() {
        return suc;
    }

    public int getUserID() {
        return userID;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }
}
