/*
 * Setter-only bean holding the access code, the CSRF token, the device and OS types and the vendor
 * key; buildTokenRequest embeds it as a JSON string, while TokenUtils.buildToken nests it as an
 * object.
 */
package com.mobile.auth.gatewayauth.model;

/**
 * What a token carries to the gateway.
 */
public class VaildRequest {
    private String accessCode;
    private String csrf;
    private String deviceType;
    private String osType;
    private String vendorKey;

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public void setCsrf(String csrf) {
        this.csrf = csrf;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setVendorKey(String vendorKey) {
        this.vendorKey = vendorKey;
    }
}
