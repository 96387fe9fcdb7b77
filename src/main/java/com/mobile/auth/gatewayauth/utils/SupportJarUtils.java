/*
 * Asks Context.checkPermission about this process's own pid and uid, and returns the platform's
 * grant or deny constant.
 */
package com.mobile.auth.gatewayauth.utils;

import android.content.Context;
import android.os.Process;

public class SupportJarUtils {
    /**
     * PackageManager.PERMISSION_GRANTED when this process holds the permission.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
