/*
 * Describes one statistics plugin: a display name, a configuration file name, a priority, a
 * validity flag, and the map from component number to class name that
 * `ComponentFactory.initStatComps` searches. `supportedComp` starts null, which that search treats
 * as supporting no component.
 */
package com.syrovia.yfsdk;

import java.util.Map;

public class PluginInfo {
	private String fileName = "plugin_config.xml";
	private String statName = "可游";
	private Map<Integer, String> supportedComp;
	private int priority = 0;
	private boolean isValid = true;

	public String getFileName() {
		return fileName;
	}

	public int getPriority() {
		return priority;
	}

	public String getStatName() {
		return statName;
	}

	public Map<Integer, String> getSupportedComp() {
		return supportedComp;
	}

	public boolean isValid() {
		return isValid;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setStatName(String statName) {
		this.statName = statName;
	}

	public void setSupportedComp(Map<Integer, String> supportedComp) {
		this.supportedComp = supportedComp;
	}

	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}

	/**
	 * Leaves out `supportedComp`. Each field after the first starts on a new line.
	 */
	@Override
	public String toString() {
		return "(PluginInfo)fileName:" + this.fileName + "\nstatName:"
				+ this.statName + "\n" + "priority:" + this.priority + "\n"
				+ "isValid:" + this.isValid;
	}
}
