package com.mobile.auth.gatewayauth.network;

/**
 * Sends a request body to the gateway and answers the callback.
 */
public final class NativeSendTask implements Runnable {

    public final String requestId;
    public final String payload;
    public final com.mobile.auth.gatewayauth.ResultListener callback;
    public final AuthManager manager;

    public NativeSendTask(AuthManager manager, String requestId, String payload, com.mobile.auth.gatewayauth.ResultListener callback) {
        this.manager = manager;
        this.requestId = requestId;
        this.payload = payload;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String response = HttpPoster.a(payload);
        if (response != null) {
            callback.onSuccess(response);
        } else {
            callback.onFailure("网络请求失败");
        }
    }
}
