/*
 * Stand-in for the carriers' network: the number of the SIM that reaches it over mobile data, and
 * the access codes that the carriers' SDKs issue for that number, which the gateway redeems once.
 */
package gateway;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class CarrierNetwork {
    private static final Map<String, String> ISSUED = new ConcurrentHashMap<>();

    /**
     * The SIM's number, or null without active mobile data or a number.
     */
    public static String simNumber(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return null;
        }
        String number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        return TextUtils.isEmpty(number) ? null : number;
    }

    public static String issue(String number) {
        String code = UUID.randomUUID().toString().replace("-", "");
        ISSUED.put(code, number);
        return code;
    }

    /**
     * The number a code was issued for, once; null for an unknown or used-up code.
     */
    public static String redeem(String code) {
        return code == null ? null : ISSUED.remove(code);
    }

    /**
     * "13800138000" gives "138****8000".
     */
    public static String mask(String number) {
        return number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }
}
