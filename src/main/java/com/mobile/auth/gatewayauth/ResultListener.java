/*
 * Receives the raw response text, whether the request succeeded or failed.
 */
package com.mobile.auth.gatewayauth;

/**
 * Answers a request that AuthManager sends to the gateway.
 */
public interface ResultListener {
    void onSuccess(String ret);

    void onFailure(String ret);
}
