/*
 * Holds a code and message and turns them into a new NetResultCode on each create call.
 */
package com.syrovia.yfsdk.net;

/**
 * 用于创建 Code
 * 
 */
public class NetResultBuild {
	int code;
	String msg;

	public NetResultBuild(int code, String msg) {
		super();
		this.code = code;
		this.msg = msg;
	}

	public NetResultCode create() {
		NetResultCode resultCode = new NetResultCode();
		resultCode.code = code;
		resultCode.msg = msg;

		return resultCode;
	}
}
