package com.mobile.auth.gatewayauth.network;

import android.content.Context;

import com.mobile.auth.gatewayauth.model.UStruct;

import java.util.List;

/**
 * Native storage for UStruct records; AuthManager reads its pending list here and writes failed
 * uploads back as JSON.
 */
public final class UStructStorage {
    public static native <T> T b(Context context, String tableName, String key, T defaultValue);

    static {
        System.loadLibrary("alicomphonenumberauthsdk-release_alijtca_plus");
    }

    public static native <T> void a(Context context, String tableName, String key, T value);

    /**
     * Calls to this overload are serialized on the class lock.
     */
    public static synchronized native void a(Context context, UStruct struct);

    public static native List<UStruct> a(Context context);

}
