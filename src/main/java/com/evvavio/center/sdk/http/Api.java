/*
 * Holds the SDK's server endpoints as static strings, each built by appending a path to one of a
 * few base addresses when the class loads. Callers pass these to HttpUtils.post as the target URL;
 * LoginTask, for instance, sends the beta-key check to CHECK_KEY_URL once a login succeeds.
 */
package com.evvavio.center.sdk.http;

public class Api {
    public static final String BASE_URL = "https://sdkapi.sdk-center.example/";
    public static final String PAY_T_URL = "http://paytest.pay-center.example";
    public static final String PAY_TZS_URL = "http://pay.pay-center.example";

    /**
     * Returns the same value as PAY_TZS_URL, for callers that read it through a method instead of
     * the field.
     */
    public static String getPayTzsUrl() {
        return PAY_TZS_URL;
    }
    public static final String UC_BASE_URL = "http://sdkpay.sdk-center.example";
    public static final String PJ_BASE_URL = "https://third.partner-sdk.example/api/";

    /**
     * Unlike the constants further down, these fields through PAY_URL_MYSELF are not final, so any
     * code may reassign them; their starting values are fixed from BASE_URL at class
     * initialization.
     */
    public static String QUICK_LOGIN = BASE_URL + "/user/random.do";
    public static String TOKEN_VERIFY = BASE_URL + "/user/token.do";
    public static String REG = BASE_URL + "/user/reg.do";
    public static String LOGIN = BASE_URL + "/user/login.do";

    public static String BIND_MOBILE = BASE_URL + "/wap/user/preBindMobile.do";
    public static String BIND_AUTHEN_URL = BASE_URL + "/idcard/tobind.do";

    public static String PAY_ORDER = BASE_URL + "/uc/pay/getOrder.do";

    public static String PAY_URL_MYSELF = BASE_URL + "/alonepay/pay/toPay.do";

    public static String AD_SHOW = BASE_URL + "sdk/getADV.do";//广告位展示

    /**
     * LoginTask posts to this endpoint through CheckVerifyTask after every successful login,
     * sending the new token.
     */
    public static final String CHECK_KEY_URL = BASE_URL + "gift/checkGameBeta.do";        //激活码校验
    public static final String VERIFY_KEY_URL = BASE_URL + "gift/activeBetaStatus.do";       //激活码绑定
    public static final String OPEN_GAME = BASE_URL + "sdk/openGame.do";       //开启游戏

    public static final String UPDATEVERSION = BASE_URL + "/sdk/gameUpdate.do";
    public static final String PAY = BASE_URL + "/pay/payGame.do";
    public static final String PAY_RH = BASE_URL + "/pay/getOrderID.do";
    public static final String SEND_ACCOUNT_INFO = BASE_URL + "/sms/sendUserInfo.do";        //短信发送帐号密码
    public static final String RESET_PWD = BASE_URL + "/wap/user/findPassword.do";              //重置密码接口
    public static final String FINA_PWD = BASE_URL + "/wap/user/modifyAccount.do";               //修改密码接口
    public static final String FINA_PWD_ALL = BASE_URL + "/wap/user/updateAccount.do";               //修改帐号接口
    public static final String UCENTER_URL = BASE_URL + "/wap/index.do";                        //个人中心接口
    public static final String CUSTOMER_CENTER = BASE_URL + "/sdk/customer.do";            //客服中心
    public static final String FLOAT_STAT_MENU = BASE_URL + "stat/statMenuClick.do";           //菜单点击统计
    public static final String OPEN_FLOAT = BASE_URL + "sdk/openFloat.do";
    public static final String STAT_URL = BASE_URL + "stat/boot.do";                           //统计接口
    public static final String EXIT_STAT_URL = BASE_URL + "stat/exit.do";                       //退出统计
    /**
     * The only endpoint here built on PJ_BASE_URL instead of BASE_URL, so its requests go to a
     * different host.
     */
    public static final String CHECK_UPLOAD_URL = PJ_BASE_URL + "report/setting.do";           //检查上传设置
}
