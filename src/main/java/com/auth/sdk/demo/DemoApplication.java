/*
 * Maps the SIM operator code to one of four carrier labels, returning UNKNOWN when the code cannot
 * be read or matches no listed prefix. getSimOperator reads the code only when READ_PHONE_STATE is
 * granted, so getCarrierType yields UNKNOWN without that permission. The static mVendor is
 * compared against the current carrier elsewhere.
 */
package com.auth.sdk.demo;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.mobile.auth.gatewayauth.utils.SupportJarUtils;

public class DemoApplication extends Application {
    public static final String NETWORK_TYPE_CMCC = "CMCC";
    public static final String NETWORK_TYPE_CTCC = "CTCC";
    public static final String NETWORK_TYPE_CUCC = "CUCC";
    public static final String NETWORK_TYPE_UNKNOWN = "UNKNOWN";

    /**
     * Compared with getCarrierType in MainAcitivy.onResume and NetworkReceiver. A null or empty
     * value makes both of those checks skip their carrier-change handling.
     */
    public static String mVendor = null;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public static String getCarrierType(Context context) {
        String operatorString = getSimOperator(context);
        String carrierType;
        if (operatorString == null) {
            return NETWORK_TYPE_UNKNOWN;
        }
        // Codes are matched by prefix, so "46001" misses this first group and yields
        // NETWORK_TYPE_CUCC.
        if (operatorString.startsWith("46000") || operatorString.startsWith("46002")
                || operatorString.startsWith("46007") || operatorString.startsWith("46008")) {
            carrierType = NETWORK_TYPE_CMCC;
        } else if (operatorString.startsWith("46001") || operatorString.startsWith("46006")
                || operatorString.startsWith("46009")) {
            carrierType = NETWORK_TYPE_CUCC;
        } else if (operatorString.startsWith("46003") || operatorString.startsWith("46005")
                || operatorString.startsWith("46011")) {
            carrierType = NETWORK_TYPE_CTCC;
        } else {
            carrierType = NETWORK_TYPE_UNKNOWN;
        }
        return carrierType;
    }

    public static String getSimOperator(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        String operator = null;
        // Without the permission, the method logs an error and returns null.
        if (SupportJarUtils.checkSelfPermission(context.getApplicationContext(), Manifest.permission.READ_PHONE_STATE)== PackageManager.PERMISSION_GRANTED) {
            operator = telephonyManager.getSimOperator();
        } else {
            Log.e("xxxxxx", "用户获取IMSI权限未允许！");
        }
        return operator;
    }

}
