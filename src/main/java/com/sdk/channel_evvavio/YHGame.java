/*
 * Serves as the aggregate SDK's game entry point on the Evvavio channel. It forwards init, login,
 * role upload, logout and exit to the YHSdk singleton and leaves the other calls empty. Only the
 * YFListener overload of initSdk starts the SDK, and it must run before login because YHSdk
 * captures the SDK params there.
 */
package com.sdk.channel_evvavio;

import android.app.Activity;
import android.content.Context;

import com.syrovia.yfsdk.RoleParams;
import com.syrovia.yfsdk.YFListener;
import com.syrovia.yfsdk.YFSDK;
import com.syrovia.yfsdk.comInterface.IGame;

import java.util.Arrays;

public class YHGame implements IGame {

	private String[] supportedMethods = {
			"login",
			"gameDataUpload",
			"logout",
			"exitGame"
    };

	public YHGame(Activity activity) {
		
	}

	@Override
	public void initSdk(Activity activity, YFListener.Listener listener) {

	}

	@Override
	public void checkUpdate(Activity activity, YFListener.Listener yfListener) {

	}

	@Override
	public void login(Activity activity, YFListener.LoginListener loginListener) {
		YHSdk.getInstance().login(activity,YFSDK.getInstance(null).getSDKParams(),loginListener);
	}

	@Override
	public void getPlayerLevel(Activity activity, YFListener.Listener yfListener) {

	}

	@Override
	public void gameDataUpload(Activity activity, int dataType,
			RoleParams roleParams, YFListener.Listener yfListener) {
		// The dataType argument is not passed on; YHSdk reads the type from roleParams instead.
		YHSdk.getInstance().roleDataUpload(activity,roleParams,yfListener);
	}

	@Override
	public void exitGame(Activity activity, YFListener.CommonListener commonListener) {
		// The yfListener argument is null here, so recycle reports through commonListener, which
		// must be non-null.
		YHSdk.getInstance().recycle(activity,commonListener,null);
	}

	@Override
	public void logout(Activity activity, YFListener.CommonListener commonListener) {
		YHSdk.getInstance().logout(activity,commonListener);
	}

	@Override
	public boolean isSupportMethod(String method) {
        // Uses an exact, case-sensitive equals match, and a null name yields false.
        return Arrays.asList(supportedMethods).contains(method);
	}

	@Override
	public boolean showFloatView(Context context, boolean show) {
		// Returns true without showing or hiding anything.
		return true;
	}

	@Override
	public void initSdk(Activity activity, YFListener yfListener) {
		YHSdk.getInstance().initSDK(activity,yfListener);
	}
}
