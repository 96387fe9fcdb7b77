/*
 * Both callbacks carry one string: a number, a token or a raw gateway body.
 */
package com.mobile.auth.gatewayauth;

/**
 * Answers a token, a login phone or a gateway request.
 */
public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
