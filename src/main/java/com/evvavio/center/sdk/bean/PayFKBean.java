/*
 * Immutable order result: an order id, a page URL, a binding URL, an int status and a flag, set in
 * the constructor and only read back afterwards. PayFKListener.onPaySuccess delivers it.
 */
package com.evvavio.center.sdk.bean;

public class PayFKBean {
    private String orderID;
    private String url;
    private String bindUrl;
    private int idStatus;
    private boolean flag;

    public PayFKBean(String orderID, String url, String bindUrl, int idStatus, boolean flag) {
        this.orderID = orderID;
        this.url = url;
        this.bindUrl = bindUrl;
        this.idStatus = idStatus;
        this.flag = flag;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getUrl() {
        return url;
    }

    public String getBindUrl() {
        return bindUrl;
    }

    public int getIdStatus() {
        return idStatus;
    }

    public boolean isFlag() {
        return flag;
    }
}
