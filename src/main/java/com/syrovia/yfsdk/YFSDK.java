/*
 * A process-wide singleton that wires a game to login, payment, update, notice and heartbeat
 * services. init must run first: it reads package and manifest data plus device identifiers into
 * Constant.deviceMsg and the SDKConfigData from ComponentFactory, starts YFGame and YFPay, and
 * fires init and update requests whose callbacks set the heartbeat interval, compare the APK
 * signature and show an update dialog. Login, pay, logout and similar calls forward to YFGame or
 * YFPay. The lifecycle methods fan out to one activityCallback and a list of listeners that exists
 * only after init. gameDataUpload with data type 1 starts a heartbeat chain of CountDownTimers
 * whose timer and type fields onStart, onStop and logout also change.
 */
package com.syrovia.yfsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.syrovia.yfsdk.comInterface.IActivityListener;
import com.syrovia.yfsdk.init.InitNetUtils;
import com.syrovia.yfsdk.init.InstallNetUtils;
import com.syrovia.yfsdk.net.DeviceMsg;
import com.syrovia.yfsdk.net.NetCallBack;
import com.syrovia.yfsdk.net.NetResultCode;
import com.syrovia.yfsdk.notice.NoticeNetUtil;
import com.syrovia.yfsdk.update.HeartBeatNetUtils;
import com.syrovia.yfsdk.update.UpdateNetUtil;
import com.syrovia.yfsdk.utils.ApkSignature;
import com.syrovia.yfsdk.utils.Constant;
import com.syrovia.yfsdk.utils.Logger;
import com.syrovia.yfsdk.utils.NoticeDialog;
import com.syrovia.yfsdk.utils.ToastDebug;
import com.syrovia.yfsdk.utils.UpdateTipsDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class YFSDK {
    static final String LOGTAG = "YF_SDK";
    static final int TYPE_GAME = 1;
    static final int TYPE_PAY = 2;
    static final int TYPE_APPLICATION = 3;
    /**
     * The single adapter set by setActivityCallback. It is called before the listener list in most
     * lifecycle methods, after it in finish and onBackPressed, and alone in onKeyDown.
     */
    private IActivityListener activityCallback;
    private static YFSDK instance;
    /**
     * Static and assigned by init, so it is shared by every YFSDK object, not only the singleton.
     */
    static YFListener yfOverallListener;
    /**
     * For the singleton this is the context passed to the first getInstance call; later calls do
     * not replace it.
     */
    Context context;
//初始化数据
    private SDKConfigData developInfo;
//是否初始化
    private boolean isInit = false;
//更新弹窗
    private UpdateTipsDialog updateTipsDialog;
    /**
     * The current heartbeat countdown; null until the first heartBeat call, then replaced by each
     * new heartBeat cycle.
     */
    private CountDownTimer timer;
    private HeartBeatParams heartBeatParams;
    /**
     * The msg of the last successful heartbeat upload, sent back with the next timed upload; empty
     * until one succeeds.
     */
    private String refer = "";
    /**
     * Heartbeat data type: 1 makes heartBeat send an upload at once; it becomes 2 after a
     * successful upload and after onStart or onStop while a timer exists. It starts at 0.
     */
    private int type = 0;
//心跳时间
    private int heartBeatTime = 0;
    private final Handler mainThreadHandler;
    /**
     * Stays null until init creates it, so listeners registered earlier are not kept and lifecycle
     * fan-out is skipped.
     */
    private List<IActivityListener> activityListeners;
    private LoginResult loginResult;
    private RoleParams roleParams;

    /**
     * 单例
     *
     * @param context 上下文
     * @return 返回单例
     */
    public static YFSDK getInstance(Context context) {
        // The check-then-create happens once; any later call returns the same object whatever
        // context it is given.
        if (instance == null) {
            instance = new YFSDK(context);
        }
        return instance;
    }

    /**
     * Public, so objects made here directly are separate from the getInstance singleton and share
     * only the static listener.
     */
    public YFSDK(Context context) {
        this.context = context;
        mainThreadHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 添加Activity生命周期监听
     *
     * @param stat 生命周期监听
     */
    public void addStatActivityListener(ActivityCallbackAdapter stat) {
        // Before init the list is null and the listener is dropped without any error.
        if (activityListeners != null) {
            activityListeners.add(stat);
        }
    }

    /**
     * 设置游戏SDK的回调
     *
     * @param activityCallback 游戏SDK的回调
     */
    public void setActivityCallback(ActivityCallbackAdapter activityCallback) {
        this.activityCallback = activityCallback;
    }

    /**
     * 初始化配置项
     *
     * @param activity
     * @param yfGamelistener 游戏接口
     */
    public void init(Activity activity, YFListener yfGamelistener) {
        // 首次进入防止重复初始化,多次回调
        if (isInit || yfGamelistener == null) {
            // A null listener returns before isInit is set, so a later call with a real listener
            // can still initialize.
            return;
        }
        yfOverallListener = yfGamelistener;

        // Created before any callback can run, so lifecycle calls from here on reach the
        // registered listeners.
        activityListeners = new ArrayList<>();
        isInit = true;
        // 获取包管理器
        PackageManager pm = context.getPackageManager();
        // Both stay null if the package lookup fails; the version defaults and the metaData check
        // below rely on that.
        PackageInfo packageInfo = null;
        ApplicationInfo applicationInfo = null;
        try {
            // 获取应用信息
            applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // 获取包信息
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 初始化日志信息
        Logger.setLog(true);
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // 赋值标识号
        Constant.deviceMsg = new DeviceMsg();
        // Two separate try blocks, so a failure reading the user agent or Android ID does not stop
        // the phone fields from being read, and the reverse.
        try {
            Constant.deviceMsg.userua = getUserUa(activity);
            Constant.deviceMsg.androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reading the line number and device ID needs phone-state permission; a SecurityException
        // is caught and leaves those fields unset. A null line number is concatenated as text,
        // giving for example "null||android13".
        try {
            // 电话号码和安卓版本
            Constant.deviceMsg.deviceinfo = telephonyManager.getLine1Number() + "||android" + Build.VERSION.RELEASE;
            // 赋值IMEI
            Constant.deviceMsg.imeil = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 获取屏幕宽高信息
        Point point = new Point();
        // Width and height in pixels of the default display for the activity's window manager.
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        Constant.deviceMsg.widthPixels = point.x;
        Constant.deviceMsg.heightPixels = point.y;

        // ComponentFactory must be initialised before its config data is fetched, as the next line
        // does.
        ComponentFactory.getInstance().init(activity);
        developInfo = ComponentFactory.getInstance().getSDKConfigData();
        // 版本代号
        if (packageInfo != null) {
            // The int version code becomes a string by concatenation, e.g. 37 gives "37".
            developInfo.put("version_code", "" + packageInfo.versionCode);
            // 版本名称
            developInfo.put("version_name", packageInfo.versionName);
        } else {
            // 如未成功获取，则使用默认版本
            developInfo.put("version_code", "100");
            developInfo.put("version_name", "1.0.0");
        }

        // Missing manifest keys give 0 and false, which are stored as the strings "0" and "false".
        // metaData itself is null when the manifest has no meta-data entries; then none is stored.
        if (applicationInfo != null && applicationInfo.metaData != null) {
            // 游戏ID
            developInfo.put("game_id", applicationInfo.metaData.getInt("GAMEID") + "");
            // 渠道ID
            developInfo.put("channel_id", applicationInfo.metaData.getInt("CHANNELID") + "");
            // 是否是调试模式
            developInfo.put("toast_debug", applicationInfo.metaData.getBoolean("JHTOASTDEBUG") + "");
        }

        //初始化渠道登录
        YFGame.getInstance().initSdk(activity);
        //初始化支付渠道
        YFPay.getInstance().init();
        //获取用户曝光数据
        new InstallNetUtils().dowork(activity, null);
        //SDK初始化
        new InitNetUtils().dowork(activity, new NetCallBack<NetResultCode, NetResultCode>() {

            // result.msg is split on commas: the first field is the heartbeat interval in minutes
            // and an optional second field is compared with this APK's signature. For "10,ABC" a
            // match with getSignatureInfo shows the toast, any other value ends the process, and
            // "10" alone skips the comparison.
            @Override
            public void onInitSuccess(NetResultCode result) {
                String[] strdata = result.msg.split(",");
                for (String str : strdata) {
                    Logger.msg(str + "**" + strdata.length);
                }
                ApkSignature signature = new ApkSignature();
                // With one field there is no signature to compare, so only the toast is shown
                // before the interval is parsed.
                if (strdata.length > 1) {
                    if (strdata[1].toString().trim().equals(signature.getSignatureInfo(activity))) {
                        ToastDebug.getToastDebug(context).show("初始化完成");
                        Logger.msg("*初始化完成");
                    } else {
                        //退出程序
                        android.os.Process.killProcess(android.os.Process.myPid());
                        Logger.msg("*游戏校验失败");
                    }
                } else {
                    ToastDebug.getToastDebug(context).show("初始化完成");
                }
                //初始化心跳时间
                heartBeatTime = Integer.parseInt(strdata[0]);
            }

            @Override
            public void onInitFail(NetResultCode result) {
                // The result is checked for null here only; the update callback below uses
                // result.msg directly.
                if (result != null) {
                    ToastDebug.getToastDebug(context).show(result.msg);
                }
            }
        });

        // 弹窗更新
        updateTipsDialog = new UpdateTipsDialog(activity);

        // 检测更新
        new UpdateNetUtil().dowork(activity, new NetCallBack<JSONObject, NetResultCode>() {

            @Override
            public void onInitSuccess(JSONObject result) {
                ToastDebug.getToastDebug(context).show("游戏更新请求成功");
                // The dialog is forced only when is_enforce equals 1; any other value, including a
                // missing key for which optInt gives 0, shows it as optional. Missing content or
                // update_url become empty strings through optString.
                JSONObject jsonObject = result.optJSONObject("data");
                String content = jsonObject.optString("content");
                int upGrade = jsonObject.optInt("is_enforce");
                String upUrl = jsonObject.optString("update_url");
                boolean force = upGrade == 1;
                updateTipsDialog.show("游戏更新", content, force, upUrl);
            }

            @Override
            public void onInitFail(NetResultCode result) {
                ToastDebug.getToastDebug(context).show(result.msg);
            }
        });
    }

    /**
     * 显示悬浮框
     *
     * @param context
     * @param visible
     * @return 是否显示成功
     */
    public static boolean showFloatView(Context context, boolean visible) {
        // Static and passed straight to YFGame, so it does not depend on this object's state.
        return YFGame.getInstance().showFloatView(context, visible);
    }

    /**
     * 游戏用户登录
     *
     * @param activity
     */
    public void login(Activity activity) {
        YFGame.getInstance().login(activity);
    }

    /**
     * 登出
     *
     * @param activity
     */
    public void logout(Activity activity) {
        YFGame.getInstance().logout(activity);
        // The countdown is cancelled but the field is kept, so a later onStart restarts it from
        // its full length.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 支付
     *
     * @param activity
     * @param payParams
     */
    public void pay(Activity activity, PayParams payParams) {
        YFPay.getInstance().pay(activity, payParams);

    }

    /**
     * 更新接口
     *
     * @param activity
     * @param listener
     */
    public void checkUpdate(Activity activity, YFListener.Listener listener) {
        YFGame.getInstance().checkUpdate(activity, listener);
    }

    /**
     * 获取游戏内玩家的等级信息,游戏内需要展示的用户信息
     */
    public void getPlayerLevel(Activity activity, YFListener.Listener listener) {
        YFGame.getInstance().getPlayerLevel(activity, listener);
    }

    /**
     * 退出游戏
     */
    public void exitGame(Activity activity) {
        YFGame.getInstance().exitGame(activity);
    }

    /**
     * 退出sdk
     */
    public void finish() {
        // Here the listeners are notified before activityCallback.
        if (activityListeners != null) {
            for (int i = 0; i < activityListeners.size(); i++) {
                activityListeners.get(i).finish();
            }
        }
        if (activityCallback != null)
            activityCallback.finish();
    }

    /**
     * 统计
     *
     * @param type
     * @param roleParams
     */
    public void gameDataUpload(final Activity activity, int type, RoleParams roleParams) {
        // Stored on every call, while only data type 1 starts a heartbeat; the YFGame statistics
        // upload afterwards runs for every type, including a null roleParams.
        this.roleParams = roleParams;
        //当获取角色信息的时候，才去心跳数据，否则不处理
        if (roleParams != null && roleParams.getDataType() == 1) {
            //创建时区分登录与切换
            if (timer != null) {
                // The old countdown is stopped before heartBeat creates a new one, so only one
                // timer chain runs per role.
                timer.cancel();
                // A role change while heartbeats are running resets type 2 to 1, so the new role
                // gets an immediate type-1 upload.
                if (this.type == 2) {
                    this.type = 1;
                }
                // The data type is set to 1 before heartBeat so it sends the first upload at
                // once; an unanswered first upload is sent again with a new timer.
                heartBeat(roleParams, LoginResult.getLoginResult());
            } else {
                // First role data: type 1 makes heartBeat upload at once and then start the
                // countdown.
                this.type = 1;
                heartBeat(roleParams, LoginResult.getLoginResult());
            }
        }
        //游戏统计
        YFGame.getInstance().gameDataUpload(activity, type, roleParams);
    }

    // 生命周期 初始化SDK,需放入UriSDK的OnCreate中,不能为空
    public void onCreate(Bundle savedInstanceState) {
        if (activityCallback != null)
            activityCallback.onCreate(savedInstanceState);
        Logger.msg("YFSDK onCreate");
        if (activityListeners != null) {
            Logger.msg("YFSDK onCreate activityListeners:" + activityListeners.size());
            for (int i = 0; i < activityListeners.size(); i++) {
                activityListeners.get(i).onCreate(savedInstanceState);
            }
        }
    }

    public void onStart() {
        if (activityCallback != null)
            activityCallback.onStart();
        if (activityListeners != null) {
            for (int i = 0; i < activityListeners.size(); i++) {
                activityListeners.get(i).onStart();
            }
        }
        // CountDownTimer.start after a cancel restarts the countdown from its full interval, not
        // from where onStop left it.
        if (timer != null) {
            timer.start();
            type = 2;
        }
    }

    // 生命周期
    public void onStop() {
        if (activityCallback != null)
            activityCallback.onStop();
        if (activityListeners != null) {
            for (int i = 0; i < activityListeners.size(); i++) {
                activityListeners.get(i).onStop();
            }
        }
        // Cancelling here stops timed uploads while the activity is stopped; onStart restarts the
        // countdown.
        if (timer != null) {
            timer.cancel();
            type = 2;
        }
    }

    public void onPause() {
        if (activityCallback != null)
            activityCallback.onPause();
        if (activityListeners != null) {
            for (int i = 0; i < activityListeners.size(); i++) {
                activityListeners.get(i).onPause();
            }
        }
    }

    // 生命周期
    public void onResume() {
        if (activityCallback != null)
            activityCallback.onResume();
        if (activityListeners != null) {
            for (int i = 0; i < activityListeners.size(); i++) {
                activityListeners.get(i).onResume();
            }
        }
    }

    // 生命周期
    public void onRestart() {
        if (activityCallback != null)
            activityCallback.onRestart();
        if (activityListeners != null) {
            for (int i = 0; i < activityListeners.size(); i++) {
                activityListeners.get(i).onRestart();
            }
        }
    }

    // 生命周期
    public void onDestroy() {
        if (activityCallback != null)
            activityCallback.onDestroy();
        if (activityListeners != null) {
            for (int i = 0; i < activityListeners.size(); i++) {
                activityListeners.get(i).onDestroy();
            }
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityCallback != null)
            activityCallback.onNewIntent(intent);
        if (activityListeners != null) {
            for (int i = 0; i < activityListeners.size(); i++) {
                activityListeners.get(i).onNewIntent(intent);
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallback != null)
            activityCallback.onConfigurationChanged(newConfig);
        if (activityListeners != null) {
            for (int i = 0; i < activityListeners.size(); i++) {
                activityListeners.get(i).onConfigurationChanged(newConfig);
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null)
            activityCallback.onActivityResult(requestCode, resultCode, data);
        if (activityListeners != null) {
            for (int i = 0; i < activityListeners.size(); i++) {
                activityListeners.get(i).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When an activityCallback exists only it sees the key and its result is returned; the
        // listeners get the event only without a callback, and their results are ignored, so false
        // is returned.
        if (activityCallback != null) {
            return activityCallback.onKeyDown(keyCode, event);
        } else {
            if (activityListeners != null) {
                for (int i = 0; i < activityListeners.size(); i++) {
                    activityListeners.get(i).onKeyDown(keyCode, event);
                }
            }
        }
        return false;
    }

    public void onBackPressed() {
        // Listeners run before activityCallback here, the opposite of most lifecycle methods.
        if (activityListeners != null) {
            for (int i = 0; i < activityListeners.size(); i++) {
                activityListeners.get(i).onBackPressed();
            }
        }
        if (activityCallback != null)
            activityCallback.onBackPressed();
    }

    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (activityCallback != null)
            activityCallback.onRequestPermissionsResult(requestCode,
                    permissions, grantResults);
        if (activityListeners != null) {
            for (int i = 0; i < activityListeners.size(); i++) {
                activityListeners.get(i).onRequestPermissionsResult(
                        requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Builds a temporary WebView only to read its default user agent, then destroys it. Any
     * exception from this is caught in init and leaves userua unset.
     */
    private static String getUserUa(Context context) {
        WebView webview;
        webview = new WebView(context);
        webview.layout(0, 0, 0, 0);
        WebSettings settings = webview.getSettings();
        String ua = settings.getUserAgentString();
        webview.destroy();
        return ua;
    }

    /*
     *心跳数据，需要判断数据类型，1表示创建角色，2表示登录角色
     */
    private void heartBeat(RoleParams roleParams, LoginResult loginResult) {

        Logger.msg("开始心跳");
        // A new params object on every call; all setters share one try, so a null loginResult or
        // developInfo stops filling at the first failing setter, and the upload and timer below
        // still go ahead with the fields set so far.
        heartBeatParams = new HeartBeatParams();
        try {
            heartBeatParams.setDataType(type);
            heartBeatParams.setAgentId(loginResult.getAgent());
            //渠道id
            heartBeatParams.setchannelID(developInfo.getString("channel_id"));
            heartBeatParams.setDeviceId(Constant.deviceMsg.androidId);
            heartBeatParams.setServiceId(roleParams.getServerId());
            heartBeatParams.setRoleId(roleParams.getRoleid());
            heartBeatParams.setRefer(refer);
            heartBeatParams.setPlayerToken(loginResult.getToken());
            heartBeatParams.setPlayerId(loginResult.getUid());
            //游戏id
            heartBeatParams.setGameId(developInfo.getString("game_id"));
            heartBeatParams.setLoginTime(loginResult.getLogin_time());
        } catch (Exception e) {
            Logger.msg("心跳参数为空");
        }
        // The immediate upload goes out only for type 1, which gameDataUpload sets; its success
        // stores refer and sets type 2, and a failure leaves type at 1.
        if (type == 1) {
            heartBeatParams.setRefer("");
            new HeartBeatNetUtils().setModle(heartBeatParams).dowork(context, new NetCallBack<NetResultCode, NetResultCode>() {
                @Override
                public void onInitSuccess(NetResultCode result) {
                    refer = result.msg;
                    type = 2;
                    Logger.msg("心跳上传成功");
                }

                @Override
                public void onInitFail(NetResultCode result) {
                    Logger.msg("心跳上传失败");
                }

            });
        }
        //有时间再一次发送，没有时间默认为5分钟
        if (heartBeatTime == 0) {
            heartBeatTime = 5;
        }
        // heartBeatTime is in minutes, so 10 gives 10 × 60 × 1000 = 600000 ms and the default 5
        // gives 300000 ms; ticks are one second apart and onTick does nothing.
        timer = new CountDownTimer(heartBeatTime * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                //启动或者切回数据处理类型
                heartBeatParams.setDataType(2);
                heartBeatParams.setRefer(refer);
                new HeartBeatNetUtils().setModle(heartBeatParams).dowork(context, new NetCallBack<NetResultCode, NetResultCode>() {
                    @Override
                    public void onInitSuccess(NetResultCode result) {
                        Logger.msg("心跳上传成功");
                        refer = result.msg;
                        type = 2;
                    }

                    @Override
                    public void onInitFail(NetResultCode result) {
                        Logger.msg("心跳上传失败");
                    }
                });
                // Cancelling and then calling heartBeat again starts a fresh countdown with the
                // same role and login data, replacing the timer and heartBeatParams fields. If any
                // upload has succeeded, type is 2 and no immediate upload is sent; if all have
                // failed, type is still 1 and the new cycle also sends an immediate type-1 upload.
                timer.cancel();
                heartBeat(roleParams, loginResult);
            }
        };
        timer.start();
    }

    /**
     *主动调取公告接口
     * @param context
     */
    public void  showNotice(final Context  context){
        // Each call makes its own java.util.Timer that waits 15 × 1000 = 15000 ms and then makes
        // the notice request on that timer's background thread.
        Logger.msg("YFSDK showNotice");
        //延迟请求公告
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // One request a call, so the timer's thread ends after it.
                timer.cancel();

                new NoticeNetUtil().dowork(context,new NetCallBack<JSONObject, NetResultCode>() {
                    @Override
                    public void onInitSuccess(JSONObject result) {
                        // optString gives empty strings for a missing title or content, so the
                        // dialog still opens with blank text.
                        JSONObject jsonObject = result.optJSONObject("data");
                        String title = jsonObject.optString("title");
                        String content = jsonObject.optString("content");
                        new NoticeDialog(context).show(title,content);
                    }
                    @Override
                    public void onInitFail(NetResultCode result) {
                        ToastDebug.getToastDebug(context).show(result.msg);
                    }
                });
            }
        }, 15*1000);
    }

    /**
     * 获取SDK各个数据内容
     * @return
     */
    public SDKConfigData getSDKParams(){
        // Returns the same SDKConfigData object that heartBeat reads channel_id and game_id from,
        // so changes a caller makes reach later heartbeats; it is null before init.
        return developInfo;
    }
}
