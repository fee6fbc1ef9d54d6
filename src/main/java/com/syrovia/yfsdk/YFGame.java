/*
 * Routes the game's account and role calls to one channel component and mirrors key events to
 * statistics components. initSdk must run first: it loads both from ComponentFactory for the game
 * type and wraps callback objects with ListenerHandler.getProxy before handing them on. Each entry
 * point checks isSupportMethod on the channel component, then passes a listener that reports to
 * YFSDK.yfOverallListener and, for login, logout, exit, init and role upload, calls the matching
 * statistics method by reflection through callStatComps. State kept across calls is the single
 * instance, the login flag, the previous role and the reflected-method cache.
 */
package com.syrovia.yfsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.syrovia.yfsdk.YFListener.CommonListener;
import com.syrovia.yfsdk.YFListener.Listener;
import com.syrovia.yfsdk.YFListener.LoginListener;
import com.syrovia.yfsdk.comInterface.IGame;
import com.syrovia.yfsdk.comInterface.IStatGame;
import com.syrovia.yfsdk.crash.YFCrashHandler;
import com.syrovia.yfsdk.utils.CommonTipsDialog;
import com.syrovia.yfsdk.utils.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class YFGame {

    /**
     * Channel component; null when no game component was configured, which makes login report
     * status 8 and the other guarded methods do nothing.
     */
    private IGame userComponent;
    private static YFGame instance;
    /**
     * Assigned only in initSdk; callStatComps iterates it, so callbacks that reach it need initSdk
     * to have run.
     */
    private List<IStatGame> statGameComps;
    
    /**
     * Set to true on a successful login through login(); nothing in this class resets it.
     */
    boolean isEnterGame = false;

    /**
     * Role from the previous gameDataUpload call, used to derive the next dataType; it holds the
     * caller's object itself, so later changes to that object show up here.
     */
    private RoleParams beforeRole = null;

    /**
     * Reflected statistics methods keyed by method name plus list index, for example "login0" for
     * the first component.
     */
    private HashMap<String, Method> methodMap = new HashMap<String, Method>();

    public static YFGame getInstance() {
        if (instance == null) {
        	instance = new YFGame();
        }
        return instance;
    }
    
    private YFGame() {
    }

    void initSdk( final Activity activity ) {
        userComponent = (IGame) ComponentFactory.getInstance().initMainComp(YFSDK.TYPE_GAME);

        statGameComps = new ArrayList<IStatGame>();
        List<?> objects = ComponentFactory.getInstance().initStatComps( YFSDK.TYPE_GAME );
        for( int i = 0; i < objects.size(); i++ ) {
            statGameComps.add( (IStatGame) objects.get(i) );
        }

        if (userComponent != null) {
            Listener listener = new Listener() {
                @Override
                public void succeed(String msg) {
                    YFSDK.yfOverallListener.initCallback(msg);
                }

                @Override
                public void failure(int code, String msg) {
                    YFSDK.yfOverallListener.initCallback(msg);
                }
            };
            listener = (Listener) ListenerHandler.getProxy(listener, activity);

            YFListener yfListener = new YFListener() {
                @Override
                public void YFLoginCallback(LoginResult result, int status, String msg) {
                    // Logins reported through this listener record the player id and notify
                    // statistics components before the game hears of them.
                    YFCrashHandler.getInstance().getCrashInfo().setPlayer_id(result.getUid());
                    callStatComps(activity, result.toString(), "login");
                    YFSDK.yfOverallListener.YFLoginCallback(result, status, msg);
                }

                @Override
                public void payCallback(int status, String msg) {
                    YFSDK.yfOverallListener.payCallback(status, msg);
                }

                @Override
                public void gameDataUploadCallback(int status, String msg) {
                    YFSDK.yfOverallListener.gameDataUploadCallback(status, msg);
                }

                @Override
                public void logoutCallback() {
                    callStatComps(activity, null, "logout");
                    YFSDK.yfOverallListener.logoutCallback();
                }

                @Override
                public void exitGameCallback() {
                    callStatComps(activity, null, "exitGame");
                    YFSDK.yfOverallListener.exitGameCallback();
                }

                @Override
                public void initCallback(String msg) {
                    // Statistics components get the init message under the name initSdk before the
                    // game's initCallback.
                    callStatComps(activity, msg, "initSdk");
                    YFSDK.yfOverallListener.initCallback(msg);
                }

                @Override
                public void switchAccout(LoginResult result) {
                    YFSDK.yfOverallListener.switchAccout(result);
                }
            };
            yfListener = (YFListener) ListenerHandler.getProxy(yfListener, activity);
            // With no channel component, initSdk still loads the statistics list but sends no init
            // callback.
            userComponent.initSdk(activity, yfListener);
        }
    }

    void login(final Activity activity) {
        if (userComponent == null) {
            // Status 8 is used both when no channel component exists and when it lacks login; the
            // result passed is null.
            YFSDK.yfOverallListener.YFLoginCallback(null, 8, "SDK插件没有找到");
            return;
        } else {
            if( !userComponent.isSupportMethod( "login" ) ) {
                YFSDK.yfOverallListener.YFLoginCallback(null, 8, "此SDK不支持此方法");
                Log.w("YF_SDK", "该渠道不支持此方法 login");
                return;
            }
        }
        LoginListener listener = new LoginListener() {
            @Override
            public void succeed(LoginResult result) {
                YFCrashHandler.getInstance().getCrashInfo().setPlayer_id(result.getUid());
                Logger.msg("logincallback succeed:" + result.toString());
                YFGame.this.isEnterGame = true;
                // A copy with login_time in whole seconds is stored as the static login result;
                // for example 5,999 ms since the epoch becomes 5 by integer division.
                LoginResult loginResult = new LoginResult();
                loginResult.setAgent(result.getAgent());
                loginResult.setGameId(result.getGameId());
                loginResult.setUid(result.getUid());
                loginResult.setToken(result.getToken());
                loginResult.setChannelId(result.getChannelId());
                loginResult.setLogin_time(System.currentTimeMillis()/1000);
                LoginResult.setLoginResult(loginResult);
                callStatComps(activity, result.toString(), "login");
                YFSDK.yfOverallListener.YFLoginCallback(result, 200, "登录成功(YF)");
                LoginResult.setLoginResult(loginResult);
            }

            @Override
            public void failure(int status, String msg) {
                Logger.msg("logincallback failure:" + msg);
                // Failures are forwarded with "YF" prefixed to the message, then the user sees a
                // toast and a dialog whose login button calls login again with the same activity;
                // cancel only closes it.
                YFSDK.yfOverallListener.YFLoginCallback(null, status, "YF" + msg);
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();

                final CommonTipsDialog exitDialog = new CommonTipsDialog(activity);
                exitDialog.show("登录失败重新登录");
                exitDialog.btnGoin.setText("登录");
                exitDialog.btnGoin.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitDialog.dismiss();
                        login(activity);
                    }
                });

                exitDialog.btnCancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitDialog.dismiss();
                    }
                });
            }
        };
        listener = (LoginListener) ListenerHandler.getProxy(listener, activity);

        userComponent.login(activity, listener);
    }

    void logout(Activity activity) {
        if (userComponent != null) {
            // Unsupported logout returns without any callback reaching the game.
            if( !userComponent.isSupportMethod("logout") ) {
                Log.w("YF_SDK", "该渠道不支持此方法 logout");
                return;
            }

            CommonListener listener = new CommonListener() {
                @Override
                public void callback() {
                    callStatComps(activity, null, "logout");
                    YFSDK.yfOverallListener.logoutCallback();
                }
            };
            listener = (CommonListener) ListenerHandler.getProxy(listener, activity);
            userComponent.logout(activity, listener);
        }
    }

    boolean showFloatView( Context context, boolean visible ) {
    	// Unlike the other entry points this has no null check, so it needs initSdk to have loaded
    	// a channel component.
    	return userComponent.showFloatView(context, visible);
	}

    void gameDataUpload(final Activity activity, int loginStatus, final RoleParams roleParams ) {

        // dataType 0 asks this method to derive the type from the previous role; any other value
        // is sent as given. Traced: no previous role gives 1; level "1" with a previous role
        // lacking a name gives 2; a changed name gives 2 at level "1", else 1; the same name with
        // both levels "1" alternates, 2 after a previous 1 and 1 otherwise; every other same-name
        // case gives 3.
        if (roleParams != null && roleParams.getDataType()==0)
        {
            if (beforeRole==null)
            {
                roleParams.setDataType(1);

            }else {
                if (roleParams.getRoleLevel().equals("1")&&beforeRole.getRoleName()==null)
                {
                    roleParams.setDataType(2);
                } else {
                    if (!roleParams.getRoleName().equals(beforeRole.getRoleName())) {//角色名字更换
                        if (roleParams.getRoleLevel().equals("1")) {
                            roleParams.setDataType(2);
                        } else {
                            roleParams.setDataType(1);
                        }
                    } else {
                        // Example: three uploads of the same level-1 role as separate objects,
                        // each passed with dataType 0, give 1, then 2, then 1.
                        if (roleParams.getRoleLevel().equals("1") && beforeRole.getRoleLevel().equals("1")) {
                            if (beforeRole.getDataType() == 1) {
                                roleParams.setDataType(2);
                            } else {
                                roleParams.setDataType(1);
                            }
                        } else {
                            if (!roleParams.getRoleLevel().equals(beforeRole.getRoleLevel())) {//升级方式
                                roleParams.setDataType(3);
                            } else {
                                roleParams.setDataType(3);
                            }
                        }
                    }
                }
            }
        }

        // Updated on every call, even when roleParams is null or the channel lacks gameDataUpload;
        // a null makes the next role count as the first.
        beforeRole=roleParams;

        if (userComponent != null) {
            if( !userComponent.isSupportMethod("gameDataUpload") ) {
                Log.w("YF_SDK", "该渠道不支持此方法 gameDataUpload");
                return;
            }

            Listener listener = new Listener() {
                @Override
                public void succeed(String obj) {
                    // Statistics components receive the RoleParams object, with any derived
                    // dataType, only on success.
                    callStatComps(activity, roleParams, "gameDataUpload");
                    YFSDK.yfOverallListener.gameDataUploadCallback(200, obj);
                }

                @Override
                public void failure(int status, String msg) {
                    YFSDK.yfOverallListener.gameDataUploadCallback(status, msg);
                }
            };
            listener = (Listener) ListenerHandler.getProxy(listener, activity);
            userComponent.gameDataUpload(activity, loginStatus, roleParams, listener);
        }
    }
    
    void exitGame( final Activity activity ) {
        if (userComponent != null) {
            if( !userComponent.isSupportMethod("exitGame") ) {
                Log.w("YF_SDK", "该渠道不支持此方法 exitGame");
                return;
            }

            CommonListener listener = new CommonListener() {
                @Override
                public void callback() {
                    callStatComps( activity, null, "exitGame" );
                    YFSDK.yfOverallListener.exitGameCallback();
                }
            };
            listener = (CommonListener) ListenerHandler.getProxy(listener, activity);
            userComponent.exitGame(activity, listener);
        }
    }
    
    /***
     * 扩展方法
     */

    void getPlayerLevel(Activity activity, Listener listener) {
        // The caller's listener is passed on after wrapping, with no report to
        // YFSDK.yfOverallListener or statistics components.
        if (userComponent != null) {
            if( !userComponent.isSupportMethod("getPlayerLevel") ) {
                Log.w("YF_SDK", "该渠道不支持此方法 getPlayerLevel");
                return;
            }
            
            listener = (Listener) ListenerHandler.getProxy(listener, activity);
            userComponent.getPlayerLevel(activity, listener);
        }
    }

    void checkUpdate(Activity activity, Listener listener) {
        if (userComponent != null) {
            if( !userComponent.isSupportMethod("checkUpdate") ) {
                Log.w("YF_SDK", "该渠道不支持此方法 checkUpdate");
                return;
            }
            
            listener = (Listener) ListenerHandler.getProxy(listener, activity);
            userComponent.checkUpdate(activity, listener);
        }
    }

    private void callStatComps( Activity activity, Object params, String methodName ) {
        // Each component is tried in turn; a reflection failure is printed and the loop moves on
        // to the next one.
        for( int i = 0; i < statGameComps.size(); i++ ) {
            IStatGame comp = statGameComps.get( i );

            if( comp.isSupportMethod( methodName ) ) {
                // The key includes the index because components can be different classes with
                // their own Method objects; the cache relies on index i keeping the same class.
                String methodKey = methodName + i;
                try {
                    if (methodMap.get(methodKey) != null) {
                        Logger.msg("callStatComps调用methodMap中的方法:" + methodKey);
                        methodMap.get(methodKey).invoke(comp, activity, params);
                    } else {
                        Logger.msg("callStatComps调用：" + methodKey);
                        // 需要调用的基类的方法；
                        Class cls = comp.getClass();
                        // getMethod finds only public methods, inherited ones included, taking
                        // exactly (Activity, Object); params may be null, a string or a RoleParams
                        // depending on the caller.
                        Method method = cls.getMethod(methodName, Activity.class, Object.class);
                        methodMap.put(methodKey, method);
                        method.invoke(comp, activity, params);
                    }
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e( "YF_SDK", "统计渠道" + i + "不支持此方法:" + methodName );
            }
        }
    }
}
