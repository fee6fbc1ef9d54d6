/*
 * Runs a request off the main thread. It reads seven positional parameters, builds an Encrypt from
 * the four flags, and calls GetDataImpl.doRequest. The response text is parsed as JSON, and for
 * code 200 the encrypted data field is decrypted and replaced with a JSON object. Every failure
 * becomes an error JSON with code 5.
 */
package com.syrovia.yfsdk.net;

import android.content.Context;
import android.os.AsyncTask;

import com.syrovia.yfsdk.utils.JsonUtil;
import com.syrovia.yfsdk.utils.Logger;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * <p>
 * AsyncTask联网模板
 * 
 * 联网方法得到的json:
 * 
 * <br>
 * 
 * <p>
 *  code == 200时:
 * {
    "code": 200,
    "msg": "success",
     "data": 数据  
 }
 * </p>
 * <p>
 * code != 200时:
 * {
 * "code": 失败代码，
   "msg": "failure",
  }
 * </p>
 * 
 * </p>
 */
public class NetTask extends AsyncTask<Object, Integer, JSONObject> {

	/**
	 * Minimum parameter count; extra entries are ignored.
	 */
	public final static int PARAMS_COUNT = 7;

	/**
	 * 返回参数说明:<br/>
	 * 
	 * 参数1：上下文参数（必选）<br/>
	 * 
	 * 参数2：联网地址（必选）<br/>
	 * 
	 * 参数3：联网的参数（可选）<br/>
	 * 
	 * 参数4：是否启用AES加密传输数据（必选）<br/>
	 * 
	 * 参数5：是否使用AES加密本地化数据（必选）<br/>
	 * 
	 * 参数6：是否启用DES加密访问参数（必选）<br/>
	 * 
	 * 参数7：是否启用用DES加密传输的数据（必选）<br/>
	 */
	@Override
	protected JSONObject doInBackground(Object... params) {
		JSONObject jo;
		// Only the count is checked, so each position must already hold the type its cast expects.
		if (checkParams(params)) {
			Context context = (Context) params[0];
			String url = (String) params[1];
			String requestParams = (String) params[2];
			Encrypt encrypt = new Encrypt((Boolean) params[3],
					(Boolean) params[4], (Boolean) params[5],
					(Boolean) params[6]);
			InputStream in = GetDataImpl.getInstance(context).doRequest(url,
					requestParams, encrypt);
			if (in == null) {
				Logger.msg("in is null");
				jo = JsonUtil.createErrorJson(5, "获取数据失败");
			} else {
				String responseText = encrypt.readFromNetStream(in);
				
				if (responseText != null) {
					try {
						jo = new JSONObject(responseText);
						
						int code = jo.optInt("code");
						
						// Only code 200 gets its data decrypted; 1001 and every other code return
						// the parsed object unchanged.
						if(code != 1001) {
							if(code == 200) {
								String data = jo.optString("data");
								// optString reads a JSON null as the text "null", so that case is
								// skipped and the field is left as-is.
								if(data != null && !data.equals("null")) {
									String decryptedData = encrypt.decode(data);
									// The decrypted text must itself be a JSON object. Otherwise
									// the JSONException replaces the whole result with the
									// format-error JSON.
									jo.put("data", new JSONObject(decryptedData));
								}
							}
						}
						
						
					} catch (JSONException e) {
						// The raw response text is passed along with the error for inspection.
						jo = JsonUtil.createErrorJson(5, "数据格式异常", responseText);
					}
				} else {
					jo = JsonUtil.createErrorJson(5, "参数不正常");
				}
			}
		} else {
			jo = JsonUtil.createErrorJson(5, "参数不正常");
		}
		return jo;
	}

	/**
	 * 参数校验
	 * 
	 * @param params
	 * @return boolean
	 */
	private boolean checkParams(Object... params) {
		return params.length >= PARAMS_COUNT;
	}

	
	
}
