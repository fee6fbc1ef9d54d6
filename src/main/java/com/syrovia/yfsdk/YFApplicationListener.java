/*
 * Fans application lifecycle events out to plugin listeners chosen from asset configuration. The
 * constructor builds one channel listener from plugin_config.xml and a list of statistics
 * listeners from stat_plugins_config_yf.json, each instantiated by reflection through a
 * constructor taking Application. Each forwarding method calls the channel listener first and then
 * the statistics listeners in list order, skipping an absent channel listener.
 */
package com.syrovia.yfsdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.syrovia.yfsdk.crash.YFCrashHandler;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YFApplicationListener {

	private Application application;
	private ApplicationListener channelListener;
	private List<ApplicationListener> statListeners;

	public YFApplicationListener(Application application) {
		this.application = application;
		channelListener = initInstance(application);
		statListeners = initStatInstances(application);
	}

	public static ApplicationListener initInstance(Application application) {
		// Returns null when the XML is missing, has no application-type entry, or the class can't
		// be loaded or built; forwarding then only skips the channel listener.
		ApplicationListener applicationListener = null;
		String className = null;
		Map<Integer, String> mainComps = SDKTools.getComponents( application, "plugin_config.xml" );
		if( mainComps != null )
			className = mainComps.get( YFSDK.TYPE_APPLICATION );

		Class<?> listenerClass = null;
		if( className != null ) {
			try {
				listenerClass = Class.forName(className);
				// The named class must declare a constructor with exactly one Application
				// parameter; without it NoSuchMethodException is printed and the result stays
				// null.
				Constructor<?> constructor = listenerClass.getDeclaredConstructor(Application.class);
				applicationListener = (ApplicationListener) constructor.newInstance(application);
			} catch (ClassNotFoundException e ) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return applicationListener;
	}

	public static List<ApplicationListener> initStatInstances(Application application) {
		/* 自动加载sdk统计插件 */

		List<PluginInfo> statPluginComps = SDKTools.getPluginsComps(application, "stat_plugins_config_yf.json");
		List<ApplicationListener> statComponents = new ArrayList<>();
		// List order follows the valid entries of the JSON array; the priority value read by
		// SDKTools isn't consulted here.
		for (int i = 0; i < statPluginComps.size(); i++) {
			PluginInfo componentInfo = statPluginComps.get(i);
			Map<Integer, String> supportedComps = componentInfo.getSupportedComp();
			// A plugin XML without a type-3 entry names no listener class, so that plugin is skipped.
			if (supportedComps == null || supportedComps.get(YFSDK.TYPE_APPLICATION) == null) {
				continue;
			}

			Class<?> listenerClass = null;
			try {
				listenerClass = Class.forName(supportedComps.get(YFSDK.TYPE_APPLICATION));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				continue;
			}

			try {
				Constructor<?> constructor = listenerClass.getDeclaredConstructor(Application.class);
				ApplicationListener statComponent = (ApplicationListener) constructor.newInstance(application);
				statComponents.add(statComponent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statComponents;
	}

	/**
	 * Called from YFApplication.attachBaseContext, before the Application's onCreate, so plugins
	 * receive the base context first.
	 */
	public void attachBaseContext(Context base) {
		if (channelListener != null) {
			channelListener.attachBaseContext(base);
		}

		if (statListeners != null) {
			for (int i = 0; i < statListeners.size(); i++) {
				statListeners.get(i).attachBaseContext(base);
			}
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		if (channelListener != null) {
			channelListener.onConfigurationChanged(newConfig);
		}

		if (statListeners != null) {
			for (int i = 0; i < statListeners.size(); i++) {
				statListeners.get(i).onConfigurationChanged(newConfig);
			}
		}
	}

	public void onCreate() {
		// The crash handler is initialized with the application context before any plugin's
		// onCreate runs; plugins then receive the Application object itself, not the base context.
		YFCrashHandler.getInstance().init(application.getApplicationContext());

		if (channelListener != null) {
			channelListener.onCreate(application);
		}

		if (statListeners != null) {
			for (int i = 0; i < statListeners.size(); i++) {
				statListeners.get(i).onCreate(application);
			}
		}
	}

	public void onLowMemory() {
		if (channelListener != null) {
			channelListener.onLowMemory();
		}

		if (statListeners != null) {
			for (int i = 0; i < statListeners.size(); i++) {
				statListeners.get(i).onLowMemory();
			}
		}
	}

	public void onTerminate() {
		if (channelListener != null) {
			channelListener.onTerminate();
		}

		if (statListeners != null) {
			for (int i = 0; i < statListeners.size(); i++) {
				statListeners.get(i).onTerminate();
			}
		}
	}

	public void onTrimMemory(int level) {
		if (channelListener != null) {
			channelListener.onTrimMemory(level);
		}

		if (statListeners != null) {
			for (int i = 0; i < statListeners.size(); i++) {
				statListeners.get(i).onTrimMemory(level);
			}
		}
	}
}
