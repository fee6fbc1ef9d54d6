/*
 * Posts a payment order request, after adding the current user's token to the caller's parameters,
 * and turns the reply into a PayFKBean for a PayFKListener. Each reply reaches one of three
 * callbacks. A success reply with a data object builds the bean, a failure reply or missing data
 * calls onPayFailure, and an exception calls onPayCancelOrError.
 */
package com.evvavio.center.sdk.task;

import android.content.Context;

import com.evvavio.center.sdk.Consts;
import com.evvavio.center.sdk.bean.PayFKBean;
import com.evvavio.center.sdk.http.Api;
import com.evvavio.center.sdk.http.HttpListener;
import com.evvavio.center.sdk.http.HttpUtils;
import com.evvavio.center.sdk.listener.PayFKListener;
import com.evvavio.center.sdk.utils.UtilTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayFKTast implements BaseTask {
	private PayFKListener payFKListener;
	private Map<String, String> paramsMap;
	private Context mContext;

	public PayFKTast() {
	}

	/**
	 * A null map is replaced by an empty HashMap so start() has a map to put the token into. A
	 * non-null map is stored as given, so the token is added to the caller's own map.
	 */
	public PayFKTast(Context mContext, Map<String, String> paramsMap, PayFKListener payFKListener) {
		this.mContext = mContext;
		if (paramsMap != null) {
			this.paramsMap = paramsMap;
		} else {
			this.paramsMap = new HashMap<String, String>();
		}
		this.payFKListener = payFKListener;
	}

	@Override
	public void start() {
		// put replaces an existing key, so any token the caller supplied is overwritten with the
		// current user's.
		paramsMap.put("token", UtilTools.getTokenByUserName(Consts.CUR_USERNAME));
		HttpUtils.post(Api.PAY_ORDER, paramsMap, new HttpListener() {

			@Override
			public void onSuccess(JSONObject object, String res) throws JSONException {
				super.onSuccess(object, res);
				JSONObject data = object.optJSONObject("data");
				// getString, getInt and getBoolean throw if a key is missing. A reply without a
				// "data" object is a failure.
				if (data == null) {
					payFKListener.onPayFailure();
					return;
				}
				String bindUrl = data.getString("bindUrl");
				int idStatus = data.getInt("IDStatus");
				PayFKBean fkBean = new PayFKBean(data.getString("orderID"), data.getString("url"), bindUrl, idStatus, data.getBoolean("flag"));
				payFKListener.onPaySuccess(fkBean);
			}

			@Override
			public void onException(String msg) {
				super.onException(msg);
				payFKListener.onPayCancelOrError();
			}

			@Override
			public void onFailure(String code, String msg) {
				super.onFailure(code, msg);
				payFKListener.onPayFailure();
			}
		});
	}

	@Override
	public void end() {

	}
}
