/*
 * One static flag gates every message, and all messages are written at debug level under the
 * single tag AuthSDK.
 */
package com.mobile.auth.gatewayauth.utils;

import android.util.Log;

/**
 * The SDK's log; silent unless PhoneNumberAuthHelper.setDebugMode turns it on.
 */
public class LogUtils {
    public static boolean debug = false;

    public static void d(String msg) {
        if (debug) {
            Log.d("AuthSDK", msg);
        }
    }
}
