/*
 * Sends a role's name, level, server and money to a fixed stat endpoint, with an empty extra field
 * and the current user's token, and relays the outcome to an optional UploadPlayInfoListener.
 */
package com.evvavio.center.sdk.task;

import com.evvavio.center.sdk.Consts;
import com.evvavio.center.sdk.bean.RoleInfo;
import com.evvavio.center.sdk.http.HttpListener;
import com.evvavio.center.sdk.http.HttpUtils;
import com.evvavio.center.sdk.listener.UploadPlayInfoListener;
import com.evvavio.center.sdk.utils.UtilTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadPlayInfoTask implements BaseTask{
	private UploadPlayInfoListener mListener;
	private RoleInfo mRoleInfo;
	
	public UploadPlayInfoTask(RoleInfo roleInfo, UploadPlayInfoListener listener) {
		this.mRoleInfo = roleInfo;
		this.mListener = listener;
	}

	@Override
	public void start() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("roleName", mRoleInfo.getRoleName());
		// Level and money become strings by concatenation with an empty string, and the key is
		// sent as roleLever, exactly as written.
		params.put("roleLever", mRoleInfo.getRoleLevel()+"");
		params.put("roleServer", mRoleInfo.getRoleServer());
		params.put("roleMoney", mRoleInfo.getRoleMoney()+"");
		params.put("extra", "");
		params.put("token", UtilTools.getTokenByUserName(Consts.CUR_USERNAME));
		
		HttpUtils.post("https://sdkapi.game.example/stat/exit.do", params, new HttpListener() {

			@Override
			public void onSuccess(JSONObject object, String res) throws JSONException {
				super.onSuccess(object, res);
				// The listener may be null and each callback checks it, so the request is sent
				// even without one.
				if (mListener != null) {
					mListener.onSuccess(res);
				}
			}

			@Override
			public void onException(String msg) {
				super.onException(msg);
				if (mListener != null) {
					mListener.onFailure(msg);
				}
			}

			// Exception and failure replies both reach the listener's onFailure with only the
			// message, and the failure code is not passed on.
			@Override
			public void onFailure(String code, String msg) {
				super.onFailure(code, msg);
				if (mListener != null) {
					mListener.onFailure(msg);
				}
			}

		});

	}

	@Override
	public void end() {

	}

}
