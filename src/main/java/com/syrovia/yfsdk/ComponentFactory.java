/*
 * Creates SDK component objects by reflection, using class names held in asset configuration.
 * `init` stores the Activity and loads two tables: a map from component number to class name for
 * the channel, and a list of statistics plugins, each with its own such map. `initMainComp` looks
 * a number up in the channel map, while `initStatComps` looks it up in every plugin map. Each
 * class found is built through its one-Activity constructor, which receives the stored Activity.
 * `init` must run before these calls and before `getSDKConfigData`, which reads assets through the
 * stored context.
 */
package com.syrovia.yfsdk;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ComponentFactory {
	private Activity context;
	// 渠道SDK组件类名
	private Map<Integer, String> mainChannelComp;
	// 数据统计组件类名列表
	private List<PluginInfo> statPlugins;
	// 支持组件Map,用Integer记录组件
	private Map<Integer, String> supportedComponents = new HashMap<Integer, String>();

	private static ComponentFactory instance;

	private ComponentFactory() {
	}

	public static ComponentFactory getInstance() {
		if (instance == null)
			instance = new ComponentFactory();
		return instance;
	}

	/**
	 * A null map counts as supporting no component, so callers need no separate null check.
	 */
	private boolean isSupportComp(Map<Integer, String> comps,
			int component) {
		if (comps != null)
			return comps.containsKey(component);
		return false;
	}

	/**
	 * Returns null when the map is null or lacks the key, so the caller must check support first.
	 */
	private String getCompName(Map<Integer, String> comps, int component) {
		if (comps != null)
			if(comps.containsKey(component))
				return comps.get(component);
		return null;
	}

	/**
	 * 是否支持组件
	 * 
	 * @param component
	 *            组件（Integer类型）
	 */
	private boolean isSupportComponent(int component) {
		if (supportedComponents != null)
			return supportedComponents.containsKey(component);
		return false;
	}

	/**
	 * 加载组件信息
	 */
	private void loadComponentInfo() {
		mainChannelComp = SDKTools.getComponents(context,
				"plugin_config.xml");
		statPlugins =SDKTools.getPluginsComps(
				context, "stat_plugins_config_yf.json");
	}

	/**
	 * 读取渠道配置与聚合SDK配置，合并为SDKConfigData变量
	 * 
	 * @return SDKConfigData变量
	 */
	public SDKConfigData getSDKConfigData() {
		Map<String, String> exConfigMap = SDKTools.getAssetPropConfig(this.context,
				"jhsdk_config_yf.properties");
		Map<String, String> configMap = SDKTools.getAssetPropConfig(this.context,
				"channel_config_yf.properties");
		// `putAll` overwrites existing keys, so a key found in both files keeps its value from
		// `jhsdk_config_yf.properties`.
		configMap.putAll(exConfigMap);
		return new SDKConfigData(configMap);
	}

	/**
	 * 设置上下文、加载组件信息
	 * 
	 * @param context
	 */
	void init(Activity context) {
		this.context = context;
		loadComponentInfo();
	}

	/**
	 * 初始化加载渠道组件
	 * 
	 * @param component
	 *            渠道组件
	 */
	public Object initMainComp(int component) {
		Class<?> cls = null;
		// Every failure path ends in a null return rather than an exception: an unknown number, a
		// class that is not found, or a constructor that fails.
		if (isSupportComp(mainChannelComp, component)) {
			try {
				cls = Class.forName(getCompName(
						mainChannelComp, component));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				return null;
			}
		} else {
			Log.e("YFSDK", "配置中不支持此插件:" + component);
			return null;
		}
		try {
			// The class needs an accessible constructor taking exactly one Activity. Otherwise the
			// reflective exception is printed and the method falls through to return null.
			return cls.getDeclaredConstructor(Activity.class).newInstance(
					context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 初始化加载统计组件
	 * 
	 * @param component
	 *            统计组件
	 */
	public List<Object> initStatComps(int component) {
		Class<?> cls = null;
		List<Object> compList = new ArrayList<Object>();
		// Throws NullPointerException if init has not set statPlugins.
		for (int i = 0; i < statPlugins.size(); i++) {
			Map<Integer, String> compMap = statPlugins.get(i)
					.getSupportedComp();
			if (isSupportComp(compMap, component)) {
				try {
					cls = Class.forName(getCompName(compMap, component));
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					continue;
				}
			} else {
				Log.e("YFSDK",
						statPlugins.get(i).getStatName()
								+ "配置中不支持此插件类型:" + component);
				continue;
			}
			try {
				compList.add(cls.getDeclaredConstructor(Activity.class)
						.newInstance(context));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return compList;
	}
}
