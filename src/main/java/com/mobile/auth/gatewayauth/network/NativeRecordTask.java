package com.mobile.auth.gatewayauth.network;

import com.mobile.auth.gatewayauth.model.UStruct;

/**
 * Stores a UStruct and uploads the pending ones under the session id; the constructor stores them
 * unchanged.
 */
public final class NativeRecordTask implements Runnable {

    public final String action;
    public final String sessionId;
    public final UStruct struct;
    public final AuthManager manager;

    public NativeRecordTask(AuthManager manager, UStruct struct, String action, String sessionId) {
        this.manager = manager;
        this.struct = struct;
        this.action = action;
        this.sessionId = sessionId;
    }

    @Override
    public final void run() {
        UStructStorage.append(AuthManager.getContext(manager), struct);
        AuthManager.flushPendingData(manager, sessionId);
    }
}
