/*
 * Read-only payment result with getters and a toString for logging; no setter or constructor in
 * this class assigns the fields, so a new instance reports productID 0 and null strings.
 */
package com.evvavio.sdk;

/**
 * 支付结果
 */
public class YHPayResult {
    private int productID;
    private String productName;
    private String extension;

    public int getProductID() {
        return productID;
    }

    public String getProductName() {
        return productName;
    }

    public String getExtension() {
        return extension;
    }

    @Override
    public String toString() {
        return "YHPayResult{productID=" + productID + ", productName=" + productName
                + ", extension=" + extension + "}";
    }
}
