/*
 * Public-field holder for a notice record: id, navId and time, with no behaviour.
 */
package com.evvavio.center.sdk.bean;

public class NoticeBean {
    public String id;
    public String navId;
    public String time;
}
