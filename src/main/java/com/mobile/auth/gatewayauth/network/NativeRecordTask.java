package com.mobile.auth.gatewayauth.network;

import com.mobile.auth.gatewayauth.model.UStruct;

/**
 * Stores a UStruct and uploads the pending ones, payload being the session id; the constructor
 * stores them unchanged.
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
    public final void run() {
        UStructStorage.a(AuthManager.getContext(manager), struct);
        AuthManager.flushPendingData(manager, payload);
    }
}
