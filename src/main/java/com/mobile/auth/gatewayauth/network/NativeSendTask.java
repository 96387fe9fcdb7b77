/*
 * Posts a request body from the manager's pool and reports the outcome on the callback from that
 * pool thread.
 */
package com.mobile.auth.gatewayauth.network;

import com.mobile.auth.gatewayauth.ResultListener;

/**
 * Sends a request body to the gateway and answers the callback.
 */
public final class NativeSendTask implements Runnable {

    public final String type;
    public final String requestBody;
    public final ResultListener callback;
    public final AuthManager manager;

    public NativeSendTask(AuthManager manager, String type, String requestBody, ResultListener callback) {
        this.manager = manager;
        this.type = type;
        this.requestBody = requestBody;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String response = HttpPoster.postRequest(requestBody);
        // Any non-null reply, including a gateway error document, goes to onSuccess, while null
        // from a timeout, error status or bad address gets the fixed failure message.
        if (response != null) {
            callback.onSuccess(response);
        } else {
            callback.onFailure("网络请求失败");
        }
    }
}
