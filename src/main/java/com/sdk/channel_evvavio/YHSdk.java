/*
 * Connects the aggregate SDK's login, payment, role-report, logout and exit calls to the Evvavio
 * SDK and to this channel's own server requests. initSDK must run first: it registers the Evvavio
 * listener, captures the SDK params used later and hooks lifecycle forwarding. Login takes two
 * steps: login asks Evvavio for a token, and onAuthResult exchanges it with the server before
 * reporting. Payment takes two steps too: pay creates a server order and starts Evvavio payment,
 * and onResult code 10 queries that order, sends a post-payment role report and reports success.
 * Each server step goes through a helper whose setModle/dowork call answers through NetCallBack.
 */
package com.sdk.channel_evvavio;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.syrovia.yfsdk.ActivityCallbackAdapter;
import com.syrovia.yfsdk.LoginResult;
import com.syrovia.yfsdk.PayParams;
import com.syrovia.yfsdk.RoleParams;
import com.syrovia.yfsdk.SDKConfigData;
import com.syrovia.yfsdk.YFListener;
import com.syrovia.yfsdk.YFSDK;
import com.syrovia.yfsdk.crash.YFCrashHandler;
import com.syrovia.yfsdk.net.NetCallBack;
import com.syrovia.yfsdk.net.NetResultCode;
import com.syrovia.yfsdk.utils.DialogUtil;
import com.sdk.channel_evvavio.login.LogoutNetUtils;
import com.sdk.channel_evvavio.login.NetUtils;
import com.sdk.channel_evvavio.model.UserInfo;
import com.sdk.channel_evvavio.pay.NetUtil;
import com.sdk.channel_evvavio.pay.QueryNetUtils;
import com.sdk.channel_evvavio.role.RoleNetUtils;
import com.sdk.channel_evvavio.utils.Logger;
import com.sdk.channel_evvavio.utils.TextUtil;
import com.sdk.channel_evvavio.utils.Util;
import com.evvavio.sdk.IYHActivitySDKListener;
import com.evvavio.sdk.InitResult;
import com.evvavio.sdk.UserExtraData;
import com.evvavio.sdk.YHLogger;
import com.evvavio.sdk.YHPayParams;
import com.evvavio.sdk.YHPayResult;
import com.evvavio.sdk.YHSDK;
import com.evvavio.sdk.plugin.EvvaVioAnalytics;
import com.evvavio.sdk.plugin.EvvaVioPay;
import com.evvavio.sdk.plugin.EvvaVioUser;
import com.evvavio.sdk.utils.EncryptUtils;
import com.evvavio.sdk.verify.UToken;

/**
 * Lazily created singleton that bridges the aggregate SDK to the Evvavio SDK; login and pay
 * listeners and order params are stored on it and read later by asynchronous callbacks.
 */
public class YHSdk {
    /**
     * Order returned by the server in pay(); read when the Evvavio pay result arrives, so it holds
     * only the most recent order.
     */
    private PayParams payParams1;
    /**
     * Holds the game-supplied params of the latest pay call, normalised in place by pay. After
     * payment, onResult uses its price as the charge money and stores it through updatePayParams.
     */
    private PayParams payParams2;
    private boolean showFloatView;
    /**
     * Captured in initSDK; onAuthResult reads channel_id and game_id from it, so login results
     * depend on initSDK having run first.
     */
    private SDKConfigData sdkParams;
    /**
     * Replaced on every login call, even one the gate then rejects; the asynchronous server
     * callbacks in onAuthResult report to whichever listener is stored at that moment.
     */
    private YFListener.LoginListener loginListener;
    /**
     * Set by each pay call and used by the order-query callback in onResult, so only the most
     * recent pay request receives the payment outcome.
     */
    private YFListener.PayListener payListener;
    /**
     * Created on the first getInstance call and never replaced in this class.
     */
    private static YHSdk instance;
    /**
     * Parsed from Syrovia_jh_version_code during initSDK and stays 0 until then.
     */
    public static int jhVersionCode;

    private YHSdk() {
    }

    static YHSdk getInstance() {
        if (instance == null) {
            instance = new YHSdk();
        }
        return instance;
    }

    /**
     * Hands the params to PayParams' static setter; called only after the post-payment order query
     * succeeds.
     */
    private void updatePayParams(PayParams params) {
        PayParams.setPayParams(params);
    }

    /**
     * Records the role through RoleParams' static setter; roleDataUpload calls it before its
     * server request, so the role is stored even if that request fails.
     */
    private void updateRoleParams(RoleParams params) {
        RoleParams.setRoleParams(params);
    }

    long lastCallTime;
    int callCount = 0;

    /**
     * Returns true only when no dialog is shown and at least 3000 ms have passed since the last
     * accepted call; a refused call does not move lastCallTime, so the window runs from the last
     * accepted click. Example: accepted at 0 ms, a click at 1000 ms is refused silently (callCount
     * becomes 1), one at 2000 ms gets failure code 2, one at 3000 ms passes because the test is
     * strictly less-than. The very first call passes since lastCallTime starts at 0.
     */
    public boolean beforeLogin(YFListener.LoginListener loginListener) {
        // 有对话框显示时不允许登录
        if (DialogUtil.isShowing()) {
            return false;
        } else {
            // 如果3秒内反复点击
            if (System.currentTimeMillis() < lastCallTime + 3000) {
                // 3秒内第一次重复点击被忽略，之后的重复点击会调用登录失败回调
                if (callCount > 0) {
                    Logger.msg("点击登录频率太快,请休息几秒钟");
                    loginListener.failure(2, "点击登录频率太快,请休息几秒钟(YF)");
                } else {
                    callCount++;
                }
            } else {
                // Leaving the window resets the counter, so the next burst again gets one silent
                // refusal before failures are reported.
                callCount = 0;
                lastCallTime = System.currentTimeMillis();
                return true;
            }
            return false;
        }
    }

    /**
     * Registers the Evvavio listener before init so no early callback is missed, then forwards
     * Activity lifecycle events to the Evvavio SDK.
     */
    void initSDK(final Activity activity, final YFListener yfListener) {
        // Boolean.parseBoolean gives false for a missing key or any text other than "true" in any
        // case, so logging stays off unless show_log is set that way.
        Logger.setLog(Boolean.parseBoolean(Util.channelConfigMap.get("show_log")));
        // Captured here because the later onAuthResult callback reads channel_id and game_id from
        // these params.
        sdkParams = YFSDK.getInstance(null).getSDKParams();
        // 关闭银狐SDK调试模式
        YHLogger.DEBUG_MODES = false;

        // 实现IYHActivitySDKListener接口
        YHSDK.getInstance().setSDKListener(new IYHActivitySDKListener() {

            @Override
            public void onSwitchAccount(String msg) {
            }

            @Override
            public void onSwitchAccount() {
            }

            @Override
            public void onLoginResult(String result) {
            }

            @Override
            public void onKeyDowns(int keyCode, KeyEvent event) {
            }

            @Override
            public void onInitResult(InitResult result) {
            }

            @Override
            public void onLogout() {
                Logger.msg("登出成功回调");
            }

            @Override
            public void onSureQuitResult() {
            }

            @Override
            public void onCancelQuitResult() {
            }

            @Override
            public void onAuthResult(final UToken token) {
                // The Evvavio context must already be set by init when this fires; the token is
                // verified and reported on the UI thread.
                YHSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                    public void run() {
                        // Only a successful token goes on to the server login; a failed one is
                        // just logged here.
                        if (token.isSuc()) {
                            YHLogger.getInstance().i("获取Token成功");
                            YHLogger.getInstance().i("获取userid成功:" + token.getUserID());
                            YHLogger.getInstance().i("获取username成功:" + token.getUsername());
                            final UserInfo userInfo = UserInfo.getInstance();
                            // The channel id and Evvavio token go on the shared UserInfo
                            // singleton, which NetUtils takes as its model and which logout and
                            // recycle later send to the server too.
                            userInfo.setChannelId(sdkParams.getString("channel_id"));
                            EncryptUtils.md5(token.getToken());
                            userInfo.setYh_token(token.getToken());
                            Logger.msg("银狐登录成功：" + userInfo.getChannelId());
                            NetUtils netUtil = new NetUtils();
                            netUtil.setModle(userInfo)
                                    .dowork(activity, new NetCallBack<UserInfo, NetResultCode>() {

                                        @Override
                                        public void onInitFail(NetResultCode results) {
                                            try {
                                                DialogUtil.dismissDialog();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // The server's failure code and message are passed
                                            // through unchanged to the listener stored by the last
                                            // login call.
                                            loginListener.failure(results.code, results.msg);
                                        }

                                        @Override
                                        public void onInitSuccess(final UserInfo results) {
                                            try {
                                                DialogUtil.dismissDialog();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // The result is built from the server's UserInfo
                                            // reply, not the Evvavio token: uid, channel id, agent
                                            // and the reply's stat JSON as a string, then the
                                            // reply's uToken and the game_id from the SDK params.
                                            LoginResult loginResult = new LoginResult(results.getUid(),
                                                    results.getChannelId(),
                                                    results.getAgent(),
                                                    results.toStatJson().toString());
                                            loginResult.setToken(results.getuToken());
                                            loginResult.setGameId(sdkParams.getString("game_id"));
                                            loginListener.succeed(loginResult);
                                        }
                                    });
                        } else {
                            YHLogger.getInstance().i("获取Token失败");
                        }
                    }
                });
            }

            @Override
            public void onPayResult(YHPayResult payResult) {
                // 获取商品ID
                int productID = payResult.getProductID();
                // 获取商品名字
                String productName = payResult.getProductName();
                // 获取支付拓展字段
                String extension = payResult.getExtension();

                Logger.msg("支付回调" + payResult.toString());

            }

            @Override
            public void onResult(final int resultCode, String data) {
                YHSDK.getInstance().runOnMainThread(new Runnable() {
                    // 切换到主线程处理回调结果
                    @Override
                    public void run() {
                        YHLogger.getInstance().d("onResult:16908299");
                        // Only code 10 drives the payment flow and code 8 ends the analytics
                        // session; the other listed codes only log, and 2 and 5 do nothing.
                        switch (resultCode) {
                            case 1:
                                YHLogger.getInstance().d("result info:初始化成功 :16908299");
                                break;
                            case 2:
                            case 5:
                                break;
                            case 4:
                                YHLogger.getInstance().d("result info:登录成功:16908299");
                                break;
                            case 8:
                                YHLogger.getInstance().d("result info:退出成功:16908299");
                                EvvaVioAnalytics.getInstance().logout();
                                break;
                            case 10:
                                YHLogger.getInstance().d("result info:支付成功:16908299");
                                // 支付成功后查询订单，并上报充值时的角色信息
                                RoleParams roleParams = new RoleParams();
                                // Role fields come from payParams1, the server order of the most
                                // recent pay call: an empty role id, name or vip becomes "0", an
                                // empty level "1", while server id and name are copied as they
                                // are.
                                roleParams.setRoleid(TextUtil.isStrNull(payParams1.getRoleId()) ? "0" : payParams1.getRoleId());
                                roleParams.setRoleName(TextUtil.isStrNull(payParams1.getRoleName()) ? "0" : payParams1.getRoleName());
                                roleParams.setRoleVip(TextUtil.isStrNull(payParams1.getVipLevel()) ? "0" : payParams1.getVipLevel());
                                roleParams.setRoleLevel(TextUtil.isStrNull(payParams1.getRoleLevel()) ? "1" : payParams1.getRoleLevel());
                                roleParams.setServerId(payParams1.getServerId());
                                roleParams.setServerName(payParams1.getServerName());
                                // Type 5 marks a post-payment report; it is sent straight through
                                // RoleNetUtils below, since roleDataUpload skips type 5.
                                roleParams.setDataType(5);
                                QueryNetUtils netUtil = new QueryNetUtils();
                                netUtil.setModle(payParams1)
                                        .dowork(activity, new NetCallBack<NetResultCode, NetResultCode>() {
                                            @Override
                                            public void onInitFail(NetResultCode results) {
                                                // A failed order query is reported as a payment
                                                // failure even though Evvavio returned code 10.
                                                payListener.failure(results.code, results.msg);
                                            }

                                            @Override
                                            public void onInitSuccess(NetResultCode results) {
                                                Logger.msg("请求支付回调成功");
                                                RoleNetUtils roleNetUtils = new RoleNetUtils();
                                                // The charge money comes from the game's own params
                                                // (payParams2), while the success message below
                                                // quotes the server order's price (payParams1).
                                                roleNetUtils.setChargeMoney(payParams2.getPrice());
                                                roleNetUtils.setModle(roleParams)
                                                        .dowork(activity, null);
                                                updatePayParams(payParams2);
                                                payListener.succeed("金额：" + payParams1.getPrice() + "\tmsg：" + results.msg);
                                            }
                                        });
                                break;
                            case 11:
                                YHLogger.getInstance().d("result info:支付失败:16908299");
                                break;
                            case 23:
                                YHLogger.getInstance().d("result info:分享成功:16908299");
                                break;
                            case 24:
                                YHLogger.getInstance().d("result info:分享失败:16908299");
                                break;
                            default:
                                YHLogger.getInstance().d("result info:其它:16908299");
                                break;
                        }
                    }

                });
            }
        });

        // init and onCreate are called here directly; the forwarded onCreate below only calls
        // super.
        YHSDK.getInstance().init(activity);
        YHSDK.getInstance().onCreate();

        // Success is reported as soon as init returns, without waiting for the onInitResult
        // callback.
        yfListener.initCallback("success:初始化成功");
        // 聚合版本号不低于111时启用崩溃监控
        jhVersionCode = Integer.parseInt(sdkParams.getString("Syrovia_jh_version_code"));
        if (jhVersionCode >= 111) {
            // monitor the app crash.
            YFCrashHandler.getInstance().init(activity.getApplicationContext());
        }
        // 将activity的生命周期转发给银狐SDK
        YFSDK.getInstance(null).setActivityCallback(new ActivityCallbackAdapter() {

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                YHSDK.getInstance().onActivityResult(requestCode, resultCode, data);
                super.onActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onNewIntent(Intent intent) {
                YHSDK.getInstance().onNewIntent(intent);
                super.onNewIntent(intent);
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                YHSDK.getInstance().onConfigurationChanged(newConfig);
                super.onConfigurationChanged(newConfig);
            }

            @Override
            public void onBackPressed() {
                // Back press does not call super; it runs the exit flow with a null callback, so
                // recycle finishes through yfListener.exitGameCallback.
                recycle(activity, null, yfListener);
            }

            @Override
            public void onPause() {
                YHSDK.getInstance().onPause();
                super.onPause();
            }

            @Override
            public void onRestart() {
                YHSDK.getInstance().onRestart();
                super.onRestart();
            }

            @Override
            public void onResume() {
                YHSDK.getInstance().onResume();
                super.onResume();
            }

            @Override
            public void onStart() {
                YHSDK.getInstance().onStart();
                super.onStart();
            }

            @Override
            public void onStop() {
                YHSDK.getInstance().onStop();
                super.onStop();
            }

            @Override
            public void onDestroy() {
                YHSDK.getInstance().onDestroy();
                super.onDestroy();
            }

            @Override
            public void onCreate(Bundle savedInstanceState) {
                // Evvavio's onCreate already ran inside initSDK, so only the adapter's default
                // runs here.
                super.onCreate(savedInstanceState);
            }
        });
    }

    /**
     * Being synchronized on the singleton keeps concurrent calls from interleaving in
     * beforeLogin's counter updates; the login outcome arrives later through onAuthResult.
     */
    synchronized void login(Activity activity, SDKConfigData channelParams, YFListener.LoginListener loginListener) {
        Logger.msg("evvavio --------------login---------------");
        this.loginListener = loginListener;
        // While a dialog is showing, the short-circuit skips beforeLogin, so its timer and counter
        // stay untouched and no failure is reported.
        if (DialogUtil.isShowing() || !beforeLogin(loginListener)) {
            return;
        }
        // YHSDK.isLogin chooses between a fresh login, posted to the main thread, and an account
        // switch called directly on the current thread.
        if (!YHSDK.isLogin) {
            YHSDK.getInstance().runOnMainThread(new Runnable() {

                @Override
                public void run() {
                    EvvaVioUser.getInstance().login();
                }
            });
        } else {
            EvvaVioUser.getInstance().switchLogin();
        }
    }

    /**
     * Sends the shared UserInfo to the server logout and calls callback on both outcomes, but only
     * a successful logout resets UserInfo; callback must be non-null since it is called without a
     * check.
     */
    void logout(Activity activity, final YFListener.CommonListener callback) {
        Logger.msg("evvavio --------------logout---------------");
        LogoutNetUtils logout = new LogoutNetUtils();
        logout.setModle(UserInfo.getInstance())
                .dowork(activity, new NetCallBack<NetResultCode, NetResultCode>() {

                    @Override
                    public void onInitFail(NetResultCode results) {
                        try {
                            DialogUtil.dismissDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callback.callback();
                    }

                    @Override
                    public void onInitSuccess(NetResultCode results) {
                        try {
                            DialogUtil.dismissDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        UserInfo.resetInstance();
                        callback.callback();
                    }
                });
    }

    /**
     * Normalises the game's params, creates a server order, then starts Evvavio payment with the
     * order the server returned.
     */
    void pay(Activity activity, PayParams payParams2, YFListener.PayListener callback) {
        // Listener and params are kept on the singleton because the payment result arrives later
        // in onResult, not through this call.
        payListener = callback;

        this.payParams2 = payParams2;

        Logger.msg("evvavio --------------Pay-------------");
        // A null or blank extension falls back to the game's order id before the order is sent to
        // the server.
        if (payParams2.getExtension() == null || payParams2.getExtension().trim().equals("")) {
            payParams2.setExtension(payParams2.getCpOrderId());
        }
        // Vip level defaults to "0" through isStrNull, while level, server id, role id, role name
        // and server name default to "1" through isStrNullOrZero; for example an empty roleLevel
        // is sent as "1" and an empty vipLevel as "0".
        payParams2.setVipLevel(TextUtil.isStrNull(payParams2.getVipLevel()) ? "0" : payParams2.getVipLevel());
        payParams2.setRoleLevel(TextUtil.isStrNullOrZero(payParams2.getRoleLevel()) ? "1" : payParams2.getRoleLevel());
        payParams2.setServerId(TextUtil.isStrNullOrZero(payParams2.getServerId()) ? "1" : payParams2.getServerId());
        payParams2.setRoleId(TextUtil.isStrNullOrZero(payParams2.getRoleId()) ? "1" : payParams2.getRoleId());
        payParams2.setRoleName(TextUtil.isStrNullOrZero(payParams2.getRoleName()) ? "1" : payParams2.getRoleName());
        payParams2.setServerName(TextUtil.isStrNullOrZero(payParams2.getServerName()) ? "1" : payParams2.getServerName());

        // The ordering dialog is dismissed in both NetUtil callbacks.
        DialogUtil.showDialog(activity, true, "正在下单");
        NetUtil netUtil = new NetUtil();

        netUtil.setModle(payParams2)
                .dowork(activity, new NetCallBack<PayParams, NetResultCode>() {

                    @Override
                    public void onInitFail(NetResultCode results) {
                        Logger.msg("下单失败");
                        try {
                            DialogUtil.dismissDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callback.failure(results.code, results.msg);
                    }

                    @Override
                    public void onInitSuccess(PayParams results) {
                        // Stored before anything else so that onResult code 10 can read this
                        // server order once Evvavio reports payment.
                        payParams1 = results;

                        try {
                            DialogUtil.dismissDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        final RoleParams roleParams = new RoleParams();
                        roleParams.setRoleid(results.getRoleId());
                        roleParams.setRoleName(results.getRoleName());
                        roleParams.setRoleVip(results.getVipLevel());
                        roleParams.setRoleLevel(results.getRoleLevel());
                        roleParams.setServerId(results.getServerId());
                        roleParams.setServerName(results.getServerName());
                        roleParams.setDataType(5);


                        // Evvavio payment is started on the main thread; its outcome comes back
                        // through onResult.
                        YHSDK.getInstance().runOnMainThread(new Runnable() {

                            @Override
                            public void run() {

                                YHPayParams yhPayParams = new YHPayParams();
                                // The extension sent to Evvavio is the server order id, not the
                                // game's extension normalised above.
                                yhPayParams.setOrderID(results.getOrderId());
                                yhPayParams.setBuyNum(results.getBuyNum());
                                yhPayParams.setCoinNum(100);
                                yhPayParams.setExtension(results.getOrderId());
                                // The server price is narrowed with an (int) cast before Evvavio
                                // receives it.
                                yhPayParams.setPrice((int) results.getPrice());
                                yhPayParams.setProductId(results.getProductId());
                                yhPayParams.setProductName(results.getProductName());
                                yhPayParams.setProductDesc(results.getProductdesc());
                                yhPayParams.setRoleId(results.getRoleId());
                                // Integer.parseInt throws NumberFormatException inside this
                                // Runnable if the server returns a non-numeric role level.
                                yhPayParams.setRoleLevel(Integer.parseInt(results.getRoleLevel()));
                                yhPayParams.setRoleName(results.getRoleName());
                                yhPayParams.setServerId(results.getServerId());
                                yhPayParams.setServerName(results.getServerName());
                                yhPayParams.setVip(results.getVipLevel());

                                EvvaVioPay.getInstance().pay(yhPayParams);

                            }
                        });
                    }
                });
    }

    /**
     * Runs Evvavio exit, then a server logout, and reports through callback when it is non-null,
     * otherwise through yfListener.exitGameCallback. exitGame passes a callback with a null
     * yfListener; back press passes a null callback with a yfListener.
     */
    void recycle(final Activity activity, YFListener.CommonListener callback, final YFListener yfListener) {
        Logger.msg("YybSdk recycle" + activity);
        // Evvavio exit is requested before the dialog check, so it runs even when an open dialog
        // makes this method return early.
        EvvaVioUser.getInstance().exit();
        try {
            // With a dialog already showing, the method returns before the server logout, so
            // neither callback nor yfListener is called.
            if (DialogUtil.isShowing()) {
                return;
            }
            DialogUtil.showDialog(activity, "正在注销");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogoutNetUtils logout = new LogoutNetUtils();
        logout.setModle(UserInfo.getInstance())
                .dowork(activity, new NetCallBack<NetResultCode, NetResultCode>() {

                    @Override
                    public void onInitFail(NetResultCode results) {
                        try {
                            DialogUtil.dismissDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (callback != null) {
                            callback.callback();
                        } else {
                            yfListener.exitGameCallback();
                        }
                    }

                    @Override
                    public void onInitSuccess(NetResultCode results) {
                        try {
                            DialogUtil.dismissDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A successful exit calls recycleInstance, while logout calls
                        // resetInstance; a failed request leaves UserInfo as it is.
                        UserInfo.recycleInstance();
                        if (callback != null) {
                            callback.callback();
                        } else {
                            yfListener.exitGameCallback();
                        }
                    }
                });
    }

    /**
     * Reports role data to the server and, on success, passes it to Evvavio; dataType 5 marks the
     * role reports sent after payment and is skipped here.
     */
    void roleDataUpload(Activity activity, final RoleParams roleParams, final YFListener.Listener callback) {
        // A null role is rejected with failure code 4 before any network call.
        if (roleParams == null) {
            callback.failure(4, "提交角色信息为空（YF）");
        } else if (roleParams.getDataType() == 5) {
            Logger.msg("DataType等于5");
            // 不需要处理提交角色信息

        } else {
            // The role is stored on RoleParams and on UserInfo before the request, so both hold it
            // whatever the server replies.
            updateRoleParams(roleParams);
            UserInfo.getInstance().setRoleParams(roleParams);
            RoleNetUtils roleNetUtils = new RoleNetUtils();
            roleNetUtils.setModle(roleParams)
                    .dowork(activity, new NetCallBack<NetResultCode, NetResultCode>() {
                        @Override
                        public void onInitFail(NetResultCode results) {
                            callback.failure(results.code, results.msg);
                        }

                        @Override
                        public void onInitSuccess(NetResultCode results) {
                            // The caller is told of success before the Evvavio submit, so an
                            // exception below does not undo it.
                            callback.succeed(results.msg);
                            // 将角色数据类型转换为银狐SDK的类型后提交
                            UserExtraData userExtraData = new UserExtraData();
                            // Maps aggregate data types 1, 2, 3, 4 to Evvavio types 3, 2, 4, 5;
                            // every other value becomes 3.
                            if (roleParams.getDataType() == 1) {
                                userExtraData.setDataType(3);
                            } else if (roleParams.getDataType() == 2) {
                                userExtraData.setDataType(2);
                            } else if (roleParams.getDataType() == 3) {
                                userExtraData.setDataType(4);
                            } else if (roleParams.getDataType() == 4) {
                                userExtraData.setDataType(5);
                            } else if (roleParams.getDataType() == 5) {
                                userExtraData.setDataType(3);
                            } else {
                                userExtraData.setDataType(3);
                            }

                            // Integer.parseInt throws NumberFormatException for a non-numeric
                            // server id, and by then callback.succeed has already run.
                            userExtraData.setServerID(Integer.parseInt(roleParams.getServerId()));
                            userExtraData.setServerName(roleParams.getServerName());

                            userExtraData.setRoleID(roleParams.getRoleid());
                            userExtraData.setRoleName(roleParams.getRoleName());
                            userExtraData.setRoleLevel(roleParams.getRoleLevel());
                            // The money count is a fixed value, not taken from roleParams.
                            userExtraData.setMoneyNum(19999);
                            userExtraData.setRoleGameName(roleParams.getCurrencyName());
                            //VIP等级
                            userExtraData.setOthers(roleParams.getRoleVip());
                            // The game name comes from the shared UserInfo singleton rather than
                            // from roleParams.
                            userExtraData.setGameName(UserInfo.getInstance().getGame_name());

                            EvvaVioUser.getInstance().submitExtraData(userExtraData);

                            Logger.msg("上传时间 : " + roleParams.getRoleCreateTime());
                        }
                    });
        }
    }
}
