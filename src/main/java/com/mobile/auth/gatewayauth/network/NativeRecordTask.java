package com.mobile.auth.gatewayauth.network;

import com.mobile.auth.gatewayauth.model.UStruct;

/**
 * Holds a UStruct, action and payload for a native run; the constructor stores them unchanged.
 */
public final class NativeRecordTask implements Runnable {

    public final String action;
    public final String payload;
    public final UStruct struct;
    public final AuthManager manager;

    public NativeRecordTask(AuthManager m, UStruct s, String action, String p) {
        manager = m;
        struct = s;
        this.action = action;
        payload = p;
    }

    @Override
    public final native void run();

    static {
        System.loadLibrary("alicomphonenumberauthsdk-release_alijtca_plus");
    }
}
