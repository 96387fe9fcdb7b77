package com.mobile.auth.gatewayauth.network;

/**
 * Holds a request id, payload and callback for a native run; the static block loads the library
 * before run can link.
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
    public final native void run();

    static {
        System.loadLibrary("alicomphonenumberauthsdk-release_alijtca_plus");
    }
}
