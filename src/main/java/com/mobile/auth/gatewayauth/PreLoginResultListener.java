/*
 * Both callbacks carry the vendor name, and failure adds the result text.
 */
package com.mobile.auth.gatewayauth;

/**
 * Answers a pre-login with the carrier's vendor name ("CMCC", "CUCC").
 */
public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
