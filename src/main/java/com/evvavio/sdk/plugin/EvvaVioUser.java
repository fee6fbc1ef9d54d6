/*
 * Lazily created singleton for account actions. login shows the account center dialog and, on
 * success, sets the login flag and passes a UToken to the channel; switchLogin reuses the same
 * dialog. submitExtraData keeps the latest role so exit can upload it before clearing both login
 * flags and reporting result 8.
 */
package com.evvavio.sdk.plugin;

import com.evvavio.center.sdk.RoSDK;
import com.evvavio.center.sdk.bean.RoleInfo;
import com.evvavio.center.sdk.bean.UserBean;
import com.evvavio.center.sdk.dialog.MainDialog;
import com.evvavio.center.sdk.listener.LoginListener;
import com.evvavio.center.sdk.task.UploadPlayInfoTask;
import com.evvavio.sdk.UserExtraData;
import com.evvavio.sdk.YHSDK;
import com.evvavio.sdk.verify.UToken;

/**
 * 银狐SDK用户：登录、切换账号、退出、角色信息
 */
public class EvvaVioUser {

    private static EvvaVioUser instance;
    /**
     * 渠道最近一次提交的角色，退出统计时上报
     */
    private UserExtraData extraData;

    private EvvaVioUser() {
    }

    public static EvvaVioUser getInstance() {
        if (instance == null) {
            instance = new EvvaVioUser();
        }
        return instance;
    }

    public void login() {
        new MainDialog(YHSDK.getInstance().getContext(), new LoginListener() {

            @Override
            public void onSuccess(UserBean user) {
                YHSDK.isLogin = true;
                // UToken sets isSuc only for a non-empty token, so a login without a token still
                // reaches the channel, marked unsuccessful.
                YHSDK.getInstance().onAuthResult(new UToken(user.getUserID(), user.getUserName(), user.getToken()));
            }
        }).show();
    }

    public void switchLogin() {
        login();
    }

    public void submitExtraData(UserExtraData extraData) {
        // Each call replaces the earlier role; only the latest is uploaded on exit.
        this.extraData = extraData;
    }

    public void exit() {
        // With no role submitted, nothing is uploaded and exit only clears flags and reports.
        if (extraData != null) {
            int roleLevel;
            try {
                roleLevel = Integer.parseInt(extraData.getRoleLevel());
            } catch (NumberFormatException e) {
                roleLevel = 0;
            }
            RoleInfo roleInfo = new RoleInfo(extraData.getRoleName(), roleLevel,
                    extraData.getServerName(), extraData.getMoneyNum());
            // The upload is started without waiting, so the flags are cleared and code 8 is sent
            // right away.
            new UploadPlayInfoTask(roleInfo, null).start();
        }
        YHSDK.isLogin = false;
        RoSDK.setLogined(false);
        YHSDK.getInstance().onResult(8, "退出成功");
    }
}
