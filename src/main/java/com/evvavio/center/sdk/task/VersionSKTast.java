/*
 * Asks a fixed game update endpoint for version information and reports it to a
 * VersionAuthenListener. A successful HTTP reply is checked again by its own code field. Code 1
 * builds a VersionBean from the data object and calls onSuccess, any other code calls onFailure,
 * and a JSON error calls onExcetion. Failure and exception replies also reach onFailure and
 * onExcetion, and each step is logged.
 */
package com.evvavio.center.sdk.task;

import android.content.Context;

import com.evvavio.center.sdk.bean.VersionBean;
import com.evvavio.center.sdk.http.HttpListener;
import com.evvavio.center.sdk.http.HttpUtils;
import com.evvavio.center.sdk.listener.VersionAuthenListener;
import com.evvavio.center.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionSKTast implements BaseTask {
	private VersionAuthenListener vsListener;
	private Map<String, String> params;
	private Context mContext;

	public VersionSKTast(VersionAuthenListener vsListener) {
		this.vsListener = vsListener;
	}

	public VersionSKTast() {
	}

	/**
	 * A null map becomes an empty HashMap so the post has a map to send.
	 */
	public VersionSKTast(Context mContext, Map<String, String> params, VersionAuthenListener vsListener) {
		this.mContext = mContext;
		if (params != null) {
			this.params = params;
		} else {
			this.params = new HashMap<String, String>();
		}
		this.vsListener = vsListener;
	}

	@Override
	public void start() {
		requestVersion();
	}

	@Override
	public void end() {

	}

	public void requestVersion() {
		HttpUtils.post("https://sdkapi.game.example//sdk/gameUpdate.do", params, new HttpListener() {

			@Override
			public void onSuccess(JSONObject object, String res) throws JSONException {
				super.onSuccess(object, res);
				Logger.i("- onSuccess -");
				Logger.i("onSuccess -> "+object);
				Logger.i("onSuccess -> "+res);
				Logger.i("- -");
				try {
					// getInt throws if "code" is missing; the catch below hands that to onExcetion.
					int code = object.getInt("code");
					JSONObject data = object.optJSONObject("data");
					// The opt accessors fill missing fields with "" or 0, as they do for a missing
					// "data" object.
					if (data == null) {
						data = new JSONObject();
					}
					String gameVersion = data.optString("gameVersion");
					String sdkVersion = data.optString("sdkVersion");
					int isUpdate = data.optInt("isUpdate");
					int fileSize = data.optInt("fileSize");
					int isForce = data.optInt("isForce");
					String updateLog = data.optString("updateLog");
					String downloadUrl = data.optString("downloadUrl");
					// The bean is built before the code is checked, so a reply with a non-1 code
					// still builds and logs a bean, filled from defaults where fields are missing.
					VersionBean vb = new VersionBean(isUpdate, downloadUrl, sdkVersion, gameVersion, fileSize, isForce, updateLog);
					Logger.i("--> "+vb.toString());
					// For example, a reply with code 0 and full data still reaches onFailure, with
					// the message This code :0 is NULL.
					if (code == 1) {
						if (vsListener != null) {
							vsListener.onSuccess(object, res, vb);
						}
					} else {
						if (vsListener != null) {
							vsListener.onFailure("This code :"+code+" is NULL");
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
					Logger.e("JSONException-"+e.getStackTrace());
					if (vsListener != null) {
						vsListener.onExcetion(e.getMessage());
					}
				}
			}

			@Override
			public void onException(String msg) {
				super.onException(msg);
				Logger.i("- onException -");
				Logger.i("onException -> "+msg);
				Logger.i("- -");
				vsListener.onExcetion(msg);
			}

			@Override
			public void onFailure(String code, String msg) {
				super.onFailure(code, msg);
				Logger.i("- onFailure -");
				Logger.i("onFailure -> "+code);
				Logger.i("onFailure -> "+msg);
				Logger.i("- -");
				// Only the failure code is passed to the listener, and the message appears only in
				// the log.
				vsListener.onFailure(code);
			}
		});
	}
}
