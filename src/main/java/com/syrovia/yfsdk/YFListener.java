/*
 * Callbacks the SDK delivers to the game, plus the nested listener types that YFGame and YFPay
 * hand to channel components.
 */
package com.syrovia.yfsdk;

/***
 * 游戏回调接口
 * 
 */
public interface YFListener {
    void YFLoginCallback(LoginResult loginResult, int status, String msg);

    void payCallback(int status, String msg);

    void gameDataUploadCallback(int status, String msg);

    void logoutCallback();

    void exitGameCallback();
    
    void initCallback( String msg );
    
    void switchAccout( LoginResult loginResult );

    interface CommonListener {
        void callback();
    }

    /**
     * Used for init, role upload and the extension methods; data carries the success payload as a
     * string.
     */
    interface Listener {
        void succeed(String data);

        void failure(int status, String msg);
    }

    interface LoginListener {
        void succeed(LoginResult loginResult);

        void failure(int status, String msg);
    }

    interface PayListener {
        void succeed(String data);

        void failure(int status, String msg);
    }

}
