/*
 * Login callbacks with empty bodies to override as needed; LoginTask calls onRegister before
 * onSuccess for new accounts and onFailure on any error.
 */
package com.evvavio.center.sdk.listener;

import com.evvavio.center.sdk.bean.UserBean;

public class LoginListener {
    /**
     * 登陆成功
     */
    public void onSuccess(UserBean user) {
    }

    /**
     * 取消登陆
     */
    public void onCancel() {
    }

    /**
     * 登陆失败
     */
    public void onFailure() {
    }

    public void onRegister(UserBean user){
        //注册成功
    }
}
