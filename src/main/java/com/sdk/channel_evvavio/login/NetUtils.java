/*
 * Performs the login request by sending the whole UserInfo model, serialized by toJson, under
 * "user_info" to the login URL. On a 200 reply the fields under "data" are copied back into that
 * same model object, which is then passed to onInitSuccess. Any other code, an empty reply or no
 * connection ends in a NetResultCode failure. LogoutNetUtils later reads the player_id and
 * player_token stored here.
 */
package com.sdk.channel_evvavio.login;

import android.content.Context;

import com.syrovia.yfsdk.net.NetCallBack;
import com.syrovia.yfsdk.net.NetModel;
import com.syrovia.yfsdk.net.NetResultBuild;
import com.syrovia.yfsdk.net.NetResultCode;
import com.syrovia.yfsdk.net.NetTask;
import com.syrovia.yfsdk.net.NetworkImpl;
import com.syrovia.yfsdk.utils.DialogUtil;
import com.syrovia.yfsdk.utils.JsonUtil;
import com.sdk.channel_evvavio.model.UserInfo;
import com.sdk.channel_evvavio.utils.Constant;
import com.sdk.channel_evvavio.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class NetUtils extends NetModel<UserInfo, UserInfo, NetResultCode>
{

	@Override
	public boolean dowork(Context context, final NetCallBack<UserInfo, NetResultCode> callback)
	{
		if (NetworkImpl.isNetWorkConneted(context))// 网络判断
		{
			new NetTask()
			{

				@Override
				protected void onPostExecute(JSONObject result)
				{
					// A null or empty reply has no server code, so it is reported as code -1.
					if (JsonUtil.isNull(result))
					{
						if (callback != null)
						{
							callback.onInitFail(new NetResultBuild(-1, "网络异常").create());
						}
					}
					else
					{
						Logger.msg("usdk登陆返回参数" + result.toString());
						// Any code other than 200, including the default 0 when the key is absent,
						// goes to onInitFail with the server's "msg".
						int code = result.optInt("code", 0);
						if (code == 200)
						{
							JSONObject object = result.optJSONObject("data");
							// The model is changed in place, so anyone holding this UserInfo sees
							// the new uid and uToken before onInitSuccess runs.
							model.setUid(object.optString("player_id"));
							model.setuToken(object.optString("player_token"));
							model.setAgent(object.optString("agent"));
							model.setIs_reg(object.optString("is_reg"));
							model.setGame_name(object.optString("game_name"));
							if (callback != null)
							{
								callback.onInitSuccess(model);
							}
						}
						else if (callback != null)
						{
							callback.onInitFail(new NetResultBuild(code, result.optString("msg")).create());
						}
					}

				}

			}.execute(context, getUrl(), getParames(context).toString(), true, false, false, false);
		}
		else
		{
			try
			{
				DialogUtil.dismissDialog();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			if (callback != null)
			{
				callback.onInitFail(new NetResultBuild(5, "请检查网络").create());
			}
		}
		return true;
	}

	@Override
	public JSONObject getParames(Context context)
	{
		JSONObject jsonObj=null;
		try
		{
			jsonObj = super.getParames(context);
			// The model is nested under one key instead of being merged into the base parameters.
			jsonObj.put("user_info", model.toJson());
			Logger.msg("usdk登陆请求参数" + jsonObj.toString());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			jsonObj = null;
		}

		return jsonObj;
	}

	@Override
	public String name()
	{
		return "login";
	}

	@Override
	public String getUrl()
	{
		return Constant.URL_LOGIN;
	}
}
