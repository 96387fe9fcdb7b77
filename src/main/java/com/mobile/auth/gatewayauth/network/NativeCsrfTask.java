/*
 * Holds the same fields as CsrfTokenTask but runs natively, and loading the library when the class
 * is initialized makes run callable.
 */
package com.mobile.auth.gatewayauth.network;

public final class NativeCsrfTask implements Runnable {

    public final String sessionId;
    public final com.mobile.auth.gatewayauth.ResultListener callback;
    public final AuthManager manager;

    public NativeCsrfTask(AuthManager manager, String sessionId, com.mobile.auth.gatewayauth.ResultListener callback) {
        this.manager = manager;
        this.sessionId = sessionId ;
        this.callback = callback;
    }

    @Override
    public final native void run();

    static {
        System.loadLibrary("alicomphonenumberauthsdk-release_alijtca_plus");
    }
}
