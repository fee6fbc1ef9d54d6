/*
 * Posts a login or registration request and applies a successful reply across the SDK. On success
 * it builds a UserBean from data, notifies the LoginListener, updates the global Consts session
 * fields, stored tokens and user-name list, caches and may show pop-up adverts, and shows the
 * floating view; onFinish then starts CheckVerifyTask with the new token. Any failure, including a
 * success reply without data, calls onFailure, empties a stored token and marks the SDK logged
 * out. The progress dialog opens in onStart and closes in onFinish.
 */
package com.evvavio.center.sdk.task;

import android.content.Context;
import android.widget.Toast;

import com.evvavio.center.sdk.Consts;
import com.evvavio.center.sdk.RoSDK;
import com.evvavio.center.sdk.bean.AdPopBean;
import com.evvavio.center.sdk.bean.NoticeBean;
import com.evvavio.center.sdk.bean.UserBean;
import com.evvavio.center.sdk.dialog.ADPopwindowDialog;
import com.evvavio.center.sdk.dialog.BaseDialog;
import com.evvavio.center.sdk.dialog.LoginingDialog;
import com.evvavio.center.sdk.dialog.MainDialog;
import com.evvavio.center.sdk.dialog.QuickRegisterSuccessDialog;
import com.evvavio.center.sdk.dialog.VersionAndAuthenticationDialog;
import com.evvavio.center.sdk.http.Api;
import com.evvavio.center.sdk.http.HttpListener;
import com.evvavio.center.sdk.http.HttpUtils;
import com.evvavio.center.sdk.listener.LoginListener;
import com.evvavio.center.sdk.utils.AdDao;
import com.evvavio.center.sdk.utils.Logger;
import com.evvavio.center.sdk.utils.NoticeDao;
import com.evvavio.center.sdk.utils.UtilTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginTask implements BaseTask {
    private Context mContext;
    private String url;
    private Map<String, String> params;
    private LoginListener loginListener;
    private BaseDialog mDialog;
    /**
     * Set only by the first constructor; on success it shows the generated credentials, sets the
     * user type to 2 and triggers onRegister.
     */
    private boolean isQuickLogin = false;
    private boolean isRegister = false;
    /**
     * User type copied onto the UserBean: 0 with the first constructor, otherwise the value
     * passed, where 2 also sets isRegister.
     */
    private int type = 0;
    private boolean isChangeAccount;

    private NoticeDao mNoticeDao;
    private AdDao mAdDao;

    /**
     * Written in onSuccess and read in onFinish, which HttpTask calls afterwards for the same
     * request, to decide whether to run the beta-key check with verifyParams.
     */
    private boolean isLoginSuccess = false;
    private Map<String, String> verifyParams;

    public LoginTask(Context mContext, boolean isQuickLogin, String url,
                     Map<String, String> params, LoginListener loginListener,
                     BaseDialog dialog) {
        // Quick-login constructor: type stays 0 and isRegister stays false.
        this.isQuickLogin = isQuickLogin;
        this.mContext = mContext;
        this.url = url;
        this.params = params;
        this.loginListener = loginListener;
        this.mDialog = dialog;
        mNoticeDao = new NoticeDao(mContext);
        mAdDao = new AdDao(mContext);
    }

    public LoginTask(Context mContext, String url,
                     Map<String, String> params, LoginListener loginListener,
                     BaseDialog dialog, int type) {
        if(type == 2) isRegister = true;//注册
        this.mContext = mContext;
        this.url = url;
        this.params = params;
        this.loginListener = loginListener;
        this.mDialog = dialog;
        this.type = type;
        mNoticeDao = new NoticeDao(mContext);
        mAdDao = new AdDao(mContext);
    }

    @Override
    public void start() {
        doLogin();
    }

    @Override
    public void end() {

    }

    /**
     * Empties the token saved under whatever name Consts.CUR_USERNAME holds now; this task only
     * updates that name after a successful login.
     */
    private void cleanUserInfo() {
        UtilTools.saveUserToken(Consts.CUR_USERNAME, "");
        RoSDK.setLogined(false);
        if (mDialog != null && mDialog instanceof MainDialog) {
            ((MainDialog) mDialog).cleanPassword();
        }
    }

    private void doLogin() {
        //登录走此接口
        HttpUtils.post(url, params,

                new HttpListener() {

                    // Network errors and failure replies are handled alike: listener onFailure,
                    // stored token emptied, logged-out state, and the message shown as a toast.
                    public void onException(String msg) {
                        super.onException(msg);
                        if (loginListener != null) {
                            loginListener.onFailure();
                        }
                        cleanUserInfo();
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }

                    public void onFailure(String code, String msg) {
                        super.onFailure(code, msg);
                        if (loginListener != null) {
                            loginListener.onFailure();
                        }
                        cleanUserInfo();
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }

                    public void onFinish() {
                        super.onFinish();
                        // Cleared here, after onSuccess has read it, so the flag does not stay set
                        // for later logins.
                        Consts.IS_THIRD_PART = false;
                        mDialog.dismissProgressDialog();
                        //登录成功，
                        if (isLoginSuccess) {
                            // verifyParams is non-null here because it and isLoginSuccess are set
                            // together in onSuccess.
                            new CheckVerifyTask(mContext, Api.CHECK_KEY_URL, verifyParams, mDialog).start();
                        }
                    }

                    public void onStart() {
                        super.onStart();
                        // The progress dialog is built on the caller's dialog and closed in
                        // onFinish, which HttpTask calls after every outcome.
                        mDialog.buildProgressDialog(new LoginingDialog(mDialog.getContext())).show();
                    }

                    @Override
                    public void onSuccess(JSONObject json, String msg) throws JSONException {
                        super.onSuccess(json, msg);
                        JSONObject jdata = json.optJSONObject("data");
                        if (jdata != null) {
                            // The caller's dialog closes only when data is present; without data
                            // the reply is handled as a failure at the end.
                            mDialog.dismiss();
                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                            UserBean user = new UserBean();
                            user.setUserName(jdata.optString("userName"));
                            user.setToken(jdata.optString("token"));
                            user.setUid(jdata.optString("uid"));
                            user.setUserID(jdata.optInt("userId"));
                            user.setNickname(jdata.optString("niceName"));
                            user.setEmail(jdata.optString("email"));
                            user.setActiveTime(jdata.optString("activeTime"));
                            user.setCreatedTime(jdata.optString("createdTime"));
                            user.setMobile(jdata.optString("mobile"));
                            user.setPassword(jdata.optString("password"));
                            // Parameters for the beta-key check run from onFinish: the fresh token
                            // plus fixed platform and language values.
                            verifyParams = new HashMap<String, String>();
                            verifyParams.put("token", user.getToken());
                            verifyParams.put("platformType", "0");
                            verifyParams.put("lang", "zh_CN");
                            isLoginSuccess = true;

                            RoSDK.setLogined(true);

                            // Each branch stores the constructor's type unchanged; the quick-login
                            // check below can still override it.
                            if (type == 2) {
                                user.setType(type);
                            } else if (type == 1) {
                                user.setType(type);
                            } else {
                                user.setType(type);
                            }

                            // For quick login, the generated user name and password are shown once
                            // and the type becomes 2; this needs a non-null RoSDK context.
                            if (isQuickLogin && RoSDK.getContext() != null) {//弹出快速注册成功弹窗
                                user.setType(2);//标记注册后新用户
                                new QuickRegisterSuccessDialog(RoSDK.getContext(), user.getUserName(), user.getPassword()).show();
                            }
                            // The password is blanked before the bean reaches the listener, so
                            // callers never receive it.
                            user.setPassword("");

                            //返回手机号码为空自动弹出绑定对话框
                            if (user.getMobile().isEmpty()) {
                                // The mobile is empty both when the server sends "" and when the
                                // key is absent, since optString returns "" then.
                                VersionAndAuthenticationDialog dialog = new VersionAndAuthenticationDialog(mContext);
                                dialog.setPromptType(VersionAndAuthenticationDialog.PROMPT_BIND);
                                dialog.show();
                            }

                            if (loginListener != null) {
                                // New accounts get onRegister and then onSuccess; both flags are
                                // cleared afterwards so this task reports a later success only
                                // through onSuccess.
                                if (isQuickLogin || isRegister) {
                                    loginListener.onRegister(user); //注册
                                    isQuickLogin = false;
                                    isRegister = false;
                                }
                                loginListener.onSuccess(user);
                            }

                            Logger.i("Consts.CUR_UID==" + user.getUid());
                            // These globals change after the listener callbacks, so a listener
                            // reading Consts during onSuccess still sees the previous session's
                            // values.
                            Consts.CUR_USERNAME = user.getUserName();
                            Consts.CUR_UID = user.getUid();
                            Consts.LOGIN_USEID = user.getUserID();

                            // With remembering on, each account in accounts and then the current
                            // user get their tokens saved; with it off, the current user's stored
                            // token is set to empty.
                            if (Consts.IS_REMEMBER_PASSWORD) {
                                JSONArray accs = jdata.optJSONArray("accounts");

                                if (accs != null) {
                                    for (int i = 0; i < accs.length(); i++) {
                                        JSONObject acc = accs.optJSONObject(i);
                                        if (acc != null) {
                                            String userName = acc.optString("userName");
                                            String token = acc.optString("token");
                                            UtilTools.saveUserToken(userName, token);
                                            UtilTools.updateUserNameList(userName);
                                        }
                                    }
                                }

                                UtilTools.saveUserToken(user.getUserName(), user.getToken());

                                // Third-party logins are left out of the saved user-name list.
                                if (!Consts.IS_THIRD_PART) {
                                    UtilTools.updateUserNameList(user.getUserName());
                                }
                            } else {
                                UtilTools.saveUserToken(user.getUserName(), "");

                                if (!Consts.IS_THIRD_PART) {
                                    UtilTools.updateUserNameList(user.getUserName());
                                }
                            }

                            //pop 广告
                            JSONArray popWindow = jdata.optJSONArray("popWindow");
                            // isNull(0) is also true for an empty array, so adverts are processed
                            // only when a first entry exists.
                            if (null != popWindow && !popWindow.isNull(0)) {
                                int popwindowNum = popWindow.length();
                                for (int i = 0; i < popwindowNum; i++) {
                                    JSONObject pw = popWindow.optJSONObject(i);
                                    if (pw != null) {
                                        AdPopBean adPopBean = new AdPopBean();
                                        adPopBean.setId(pw.optString("id"));
                                        adPopBean.setTitle(pw.optString("title"));
                                        adPopBean.setUrl(pw.optString("url"));
                                        adPopBean.setTitleIcon(pw.optString("titleIcon"));
                                        // An advert is stored only when its id is not already
                                        // saved, so repeated logins do not duplicate it.
                                        if (mAdDao.queryExist(adPopBean.id) <= 0) {
                                            mAdDao.add(adPopBean);
                                        }
                                    }
                                }
                                // After delOutData prunes the store, only the first stored advert
                                // is offered, and ADPopwindowDialog.canShow decides whether it
                                // appears.
                                mAdDao.delOutData();
                                ArrayList<AdPopBean> adArr = mAdDao.query();
                                if (adArr != null && adArr.size() > 0) {
                                    ADPopwindowDialog adPopwindowDialog = new ADPopwindowDialog(RoSDK.getContext(), adArr.get(0));
                                    if (ADPopwindowDialog.canShow(mContext)) {
                                        adPopwindowDialog.show();
                                    }
                                }
                            }

                            //登录、注册调用
                            RoSDK.showFloatingView();
                        } else {
                            // A success code without data is handled like a failure reply with
                            // code -1, so the listener gets onFailure and the stored token is
                            // emptied.
                            onFailure("-1", "服务器异常");
                        }
                    }
                });
    }

    /**
     * Records each notice for the current user unless query already finds a matching entry.
     */
    private void saveNotice(ArrayList<NoticeBean> notices) {
        for (NoticeBean bean : notices) {
            if (mNoticeDao.query(Consts.CUR_USERNAME, bean.navId, bean.id, bean.time) <= 0) {
                mNoticeDao.add(Consts.CUR_USERNAME, bean.id, bean.navId, bean.time);
            }
        }
    }

}
