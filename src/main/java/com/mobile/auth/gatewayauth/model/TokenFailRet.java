/*
 * Setter-only bean: callers fill in the code, the message and optionally the vendor name, then
 * pass it to JSON.toJSONString, as noVendor does.
 */
package com.mobile.auth.gatewayauth.model;

/**
 * What a failed request hands to TokenResultListener.onTokenFailed, as JSON.
 */
public class TokenFailRet {
    private String vendorName;
    private String code;
    private String msg;

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
