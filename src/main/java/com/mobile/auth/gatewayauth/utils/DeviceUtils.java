/*
 * The device type is Build.MODEL, the model name that the device reports.
 */
package com.mobile.auth.gatewayauth.utils;

import android.os.Build;

public class DeviceUtils {
    public static String getDeviceType() {
        return Build.MODEL;
    }
}
