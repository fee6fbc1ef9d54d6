/*
 * Mutable code and message pair, as returned by NetResultBuild.create().
 */
package com.syrovia.yfsdk.net;

/**
 * 联网结果
 */
public class NetResultCode {
	public int code;
	public String msg;
}
