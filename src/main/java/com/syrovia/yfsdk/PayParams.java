/*
 * Bundles one payment order with the role and server it belongs to, and renders it as two JSON
 * views. `toPayJson` carries product, price, order and token fields; `toRoleJson` carries role and
 * server fields. Both views include `dataType` under the key `type`. String fields start with
 * placeholders such as "0" or an empty string, so unset values still serialize. A static slot
 * keeps the last object stored through `setPayParams`.
 */
package com.syrovia.yfsdk;

import org.json.JSONException;
import org.json.JSONObject;

public class PayParams {
	/**
	 * Null until `setPayParams` runs. It holds the caller's object, not a copy, so edits made
	 * afterwards are visible through `getPayParams`.
	 */
	private static PayParams payParams;// 最近一次的支付信息
	private String productId = "0";
	private String productName = "0";
	private String productdesc = "0";
	/**
	 * Stored as a double, so `put` writes it as a JSON number. org.json rejects NaN and infinite
	 * doubles with a JSONException.
	 */
	private double price = 0;
	private int buyNum = 1;
	private int coinNum = 1;
	private String serverId = "0";
	private String serverName = "0";
	private String roleId = "0";
	private String roleName = "0";
	private String vipLevel = "0";
	/**
	 * Defaults to "1", unlike the other role and server strings, which default to "0".
	 */
	private String roleLevel = "1";
	private int dataType;
	private String cpCallbackurl = "";// 透传回调地址
	private String callbackurl = "";// 回调地址
	private String cpOrderId = "0";
	private String channelOrderId = "0";
	private String extension = "extension";
	private String orderId = "0";
	private String uid = "";
	/**
	 * The one string field with no default, so it stays null until set. Neither JSON method writes
	 * it.
	 */
	private String supplyInfo;
	private String pay_token = "";
	private String pay_time = "";
	private String cpSign = "0";

	public static PayParams getPayParams() {
		return payParams;
	}

	public static void setPayParams(PayParams payParams) {
		PayParams.payParams = payParams;
	}

	public int getBuyNum() {
		return buyNum;
	}

	public String getCallbackurl() {
		return callbackurl;
	}

	public int getCoinNum() {
		return coinNum;
	}

	public String getCpCallbackurl() {
		return cpCallbackurl;
	}

	public String getCpOrderId() {
		return cpOrderId;
	}

	public String getCpSign() {
		return cpSign;
	}

	public int getDataType() {
		return dataType;
	}

	public String getExtension() {
		return extension;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPay_time() {
		return pay_time;
	}

	public String getPay_token() {
		return pay_token;
	}

	public double getPrice() {
		return price;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductdesc() {
		return productdesc;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public String getSupplyInfo() {
		return supplyInfo;
	}

	public String getUid() {
		return uid;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public void setCallbackurl(String callbackurl) {
		this.callbackurl = callbackurl;
	}

	public void setCoinNum(int coinNum) {
		this.coinNum = coinNum;
	}

	public void setCpCallbackurl(String cpCallbackurl) {
		this.cpCallbackurl = cpCallbackurl;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public void setCpSign(String cpSign) {
		this.cpSign = cpSign;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}

	public void setPay_token(String pay_token) {
		this.pay_token = pay_token;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductdesc(String productdesc) {
		this.productdesc = productdesc;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setSupplyInfo(String supplyInfo) {
		this.supplyInfo = supplyInfo;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	/**
	 * Keys mostly match the field names, except `cpOrderId` goes out as `cp_order_id` and
	 * `dataType` as `type`. `cpCallbackurl`, `pay_time`, `supplyInfo` and the role fields are not
	 * part of this view.
	 */
	public JSONObject toPayJson() {
		JSONObject data = new JSONObject();
		try {
			data.put("productId", productId);
			data.put("productName", productName);
			data.put("productdesc", productdesc);
			// If price is NaN or infinite this `put` throws. The catch then returns an object
			// holding only `productId`, `productName` and `productdesc`, the three keys written
			// before it.
			data.put("price", price);
			data.put("buyNum", buyNum);
			data.put("coinNum", coinNum);
			data.put("callbackurl", callbackurl);
			data.put("cp_order_id", cpOrderId);
			data.put("extension", extension);

			data.put("orderId", orderId);
			data.put("channelOrderId", channelOrderId);

			data.put("type", dataType);
			data.put("uid", uid);
			data.put("pay_token", pay_token);
			data.put("cpSign", cpSign);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Reads the role fields of this same object. A caller that fills only payment data gets the
	 * defaults, for example `roleId` "0" and `roleLevel` "1".
	 */
	public JSONObject toRoleJson() {
		JSONObject data = new JSONObject();
		try {
			data.put("roleId", roleId);
			data.put("roleName", roleName);
			data.put("vipLevel", vipLevel);
			data.put("roleLevel", roleLevel);
			data.put("serverId", serverId);
			data.put("serverName", serverName);
			data.put("type", dataType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
}
