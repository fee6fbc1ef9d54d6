package com.syrovia.yfsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * 封装Config参数的数据结构
 */
public class SDKConfigData {

	/**
	 * Keys and values are strings; the typed getters parse on each read.
	 */
	private HashMap<String, String> configs;

	/**
	 * 构造方法
	 */
	public SDKConfigData() {
		this.configs = new HashMap<String, String>();
	}

	/**
	 * 通过Map初始化SDKConfigData变量
	 * 
	 * @param configs
	 *            Map对象
	 */
	public SDKConfigData(Map<String, String> configs) {
		// Copies the entries, so later changes to the argument map do not show up here. A null map
		// gives an empty config.
		this();
		if (configs != null)
			for (String key : configs.keySet()) {
				this.put(key, configs.get(key));
			}
	}

	/**
	 * 包含
	 * 
	 * @param name
	 *            String类型的键
	 */
	public boolean contains(String name) {
		return this.configs.containsKey(name);
	}

	/**
	 * 获取Boolean类型的值
	 * 
	 * @param name
	 *            String类型的键
	 * @return name所对应的Boolean类型的值
	 */
	public Boolean getBoolean(String name) {
		String value = this.getString(name);
		// parseBoolean returns false for any text other than "true", ignoring case, so a malformed
		// value reads as false rather than throwing.
		return value == null ? null : Boolean.parseBoolean(value);
	}
	/**
	 * 获取Byte类型的值
	 * 
	 * @param name
	 *            String类型的键
	 * @return name所对应的Byte类型的值
	 */
	public Byte getByte(String name) {
		String value = this.getString(name);
		// For the number getters, a missing key returns null, but a present value that does not
		// parse throws NumberFormatException, and so does an out-of-range value such as "300" for
		// a byte.
		return value == null ? null : Byte.parseByte(value);
	}
	/**
	 * 获取Double类型的值
	 * 
	 * @param name
	 *            String类型的键
	 * @return name所对应的Double类型的值
	 */
	public Double getDouble(String name) {
		String value = this.getString(name);
		return value == null ? null : Double.parseDouble(value);
	}
	/**
	 * 获取Float类型的值
	 * 
	 * @param name
	 *            String类型的键
	 * @return name所对应的Float类型的值
	 */
	public Float getFloat(String name) {
		String value = this.getString(name);
		return value == null ? null : Float.parseFloat(value);
	}
	/**
	 * 获取Int类型的值
	 * 
	 * @param name
	 *            String类型的键
	 * @return name所对应的Int类型的值
	 */
	public Integer getInt(String name) {
		String value = this.getString(name);
		return value == null ? null : Integer.parseInt(value);
	}
	/**
	 * 获取Long类型的值
	 * 
	 * @param name
	 *            String类型的键
	 * @return name所对应的Long类型的值
	 */
	public Long getLong(String name) {
		String value = this.getString(name);
		return value == null ? null : Long.parseLong(value);
	}

	/**
	 * 获取Short类型的值
	 * 
	 * @param name
	 *            String类型的键
	 * @return name所对应的Short类型的值
	 */
	public Short getShort(String name) {
		String value = this.getString(name);
		return value == null ? null : Short.parseShort(value);
	}

	/**
	 * 获取String类型的值
	 * 
	 * @param name
	 *            String类型的键
	 * @return name所对应的String类型的值
	 */
	public String getString(String name) {
		// A key stored with a null value also returns null, so it cannot be told apart from a
		// missing key.
		return this.configs.containsKey(name) ? this.configs.get(name) : null;
	}

	/**
	 * 把键值对放入SDKConfigData变量中，如果键不存在，则创建键；
	 * <p>
	 * 如果键存在,则修改键值
	 * </p>
	 * 
	 * @param key
	 *            String类型的键
	 * @param value
	 *            String类型的值
	 */
	public void put(String key, String value) {
		this.configs.put(key, value);
	}

	/**
	 * 重写toString方法
	 */
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		for (String key : this.configs.keySet()) {
			result.append(key).append(":").append(configs.get(key)).append("\n");
		}
		return result.toString();
	}
}
