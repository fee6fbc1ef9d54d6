/*
 * Loads SDK configuration from the app's assets and parses it into raw text, a properties map, a
 * map from integer plugin types to class names (from XML), or a list of statistics plugins (from
 * JSON). getPluginsComps reads the JSON list and calls getComponents for each entry's fileName,
 * which reads that XML through getAssetConfigs. Read and parse failures are printed and become
 * null or a partial result rather than being thrown. runOnMainThread keeps one lazily created
 * main-looper Handler in a static field.
 */
package com.syrovia.yfsdk;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import com.syrovia.yfsdk.utils.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SDKTools {
	private static Handler mainThreadHandler;
	
	/**
	 * 读取assets目录下文件信息
	 * 
	 * @param context	上下文
	 * @param fileName	文件名字
	 * @return	文件信息
	 */
	public static String getAssetConfigs(Context context, String fileName) {
		// Returns null when the asset can't be opened or read; the bytes are decoded with the
		// platform default charset.
		String configInfo = null;
		AssetManager assets = context.getAssets();
		try {
			InputStream in = assets.open( fileName );
			int length = in.available();
			byte[] buffer = new byte[length];
			in.read( buffer );
			in.close();
			configInfo = new String( buffer );
		} catch (IOException e) {
			e.printStackTrace();
		}
		return configInfo;
	}

	/**
	 * 读取assets目录下文件信息
	 *
	 * @param context	上下文
	 * @param fileName	文件名字
	 * @return	文件信息
	 */
	public static Map<String, String> getAssetPropConfig(Context context, String fileName) {
		// Null on IOException; otherwise a HashMap copy of the loaded properties, read as UTF-8 so
		// non-ASCII values keep their characters.
		Map<String, String> map = null;
		AssetManager assets = context.getAssets();
		try {
			InputStream in = assets.open( fileName );
			BufferedReader br = new BufferedReader(new InputStreamReader(in, "utf-8"));

			Properties properties = new Properties();
			properties.load(br);
			in.close();
			// The raw cast lets the Object-keyed Properties be copied into a String map;
			// Properties.load only stores strings.
			map = new HashMap<String, String>(
					(Map)properties
			);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * 提供插件配置解析
	 * 
	 * @param context	上下文
	 * @param fileName	插件配置文件名
	 * @return	插件相关信息
	 */
	public static Map<Integer, String> getComponents(Context context, String fileName) {
		String configInfo = getAssetConfigs( context, fileName );
		// Stays null when the asset is missing, so callers must check; a readable file with no
		// plugin tags gives an empty map.
		Map<Integer, String> compConfigs = null;
		
		if( configInfo == null ) {
			Logger.msg( "插件配置为:" + configInfo );
		} else {
			compConfigs = new HashMap<Integer, String>();
			Logger.msg( "插件配置为:" + configInfo );
			XmlPullParser parser = Xml.newPullParser();
			try {
				parser.setInput(new StringReader( configInfo ));
				int eventType = parser.getEventType();
				int pluginType = 0;
				String pluginName = null;
				
				while( eventType != XmlPullParser.END_DOCUMENT ) {
					switch (eventType) {
						case XmlPullParser.START_TAG:
							// Attributes are read by position: the first is taken as the class
							// name and the second is parsed as the integer type, so attribute
							// order in the XML matters. A repeated type overwrites the earlier
							// name.
							if ("plugin".equals(parser.getName())) {
								pluginName = parser.getAttributeValue(0);
								pluginType = Integer.parseInt(parser.getAttributeValue(1));
								compConfigs.put(pluginType, pluginName);
								Logger.msg("当前支持的插件类型: " + pluginType + "; name:" + pluginName);
							}
							break;
					}
					eventType = parser.next();
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return compConfigs;
	}

	/**
	 * SDK统计插件自动加载逻辑
	 * @param context 上下文
	 * @param fileName 配置文件路径
	 * @return 符合配置条件的统计插件列表
	 */
	public static List<PluginInfo> getPluginsComps(Context context, String fileName) {
		String configInfo = getAssetConfigs( context, fileName );
		// Never null: a missing asset gives an empty list, and a JSON error keeps the entries
		// added before it.
		List<PluginInfo> pluginInfoList = new ArrayList<>();
		if (configInfo != null) {
			JSONArray array = null;
			try {
				array = new JSONArray(configInfo);
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					PluginInfo pluginInfo = new PluginInfo();

					String pluginFileName = jsonObject.optString("fileName");
					int priority = jsonObject.optInt("priority");
					// optBoolean defaults to false, so an entry without isValid is dropped, though
					// its XML is still parsed by getComponents first.
					boolean isValid = jsonObject.optBoolean("isValid");
					pluginInfo.setFileName(pluginFileName);
					pluginInfo.setPriority(priority);
					pluginInfo.setValid(isValid);
					pluginInfo.setStatName(jsonObject.optString("statName"));
					Map<Integer, String> compsInfo = getComponents(context, pluginFileName);
					pluginInfo.setSupportedComp(compsInfo);
					if (isValid) {
						pluginInfoList.add(pluginInfo);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return pluginInfoList;
	}

	static void runOnMainThread( Runnable run ) {
		// Created on first use and reused afterwards; post queues the runnable on the main looper
		// instead of running it inline.
		if( mainThreadHandler == null ) {
			mainThreadHandler = new Handler( Looper.getMainLooper() );
		}
		
		mainThreadHandler.post( run );
	}
}
