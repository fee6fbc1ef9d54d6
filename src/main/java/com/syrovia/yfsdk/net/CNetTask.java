package com.syrovia.yfsdk.net;

/**
 * 异常日志上报使用的联网任务，参数与NetTask相同
 */
public class CNetTask extends NetTask {
}
