/*
 * Entry point for the app. getInstance keeps one helper; init reads the SIM operator to choose
 * CmccAuthManager or CuccAuthManager and records the matching vendor key; the request methods
 * check for a manager, set its timeout and delegate to it. getMobileNumber and verfiyNumber bypass
 * the managers and send a form request through AuthManager, where accepted decides from the parsed
 * answer whether the listener hears success or failure. Requests made before init, or on an
 * unsupported SIM, fail at once with the noVendor JSON.
 */
package com.mobile.auth.gatewayauth;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.cmcc.CmccAuthManager;
import com.mobile.auth.gatewayauth.cucc.CuccAuthManager;
import com.mobile.auth.gatewayauth.model.GatewayResponse;
import com.mobile.auth.gatewayauth.model.InitResult;
import com.mobile.auth.gatewayauth.model.MRBInfo;
import com.mobile.auth.gatewayauth.model.TokenFailRet;
import com.mobile.auth.gatewayauth.model.VRBInfo;
import com.mobile.auth.gatewayauth.network.AuthManager;
import com.mobile.auth.gatewayauth.utils.LogUtils;
import com.mobile.auth.gatewayauth.utils.RequestUtils;
import com.mobile.auth.gatewayauth.utils.SupportJarUtils;

/**
 * The SDK's front: picks the carrier's manager for the SIM and hands requests on to it, and asks
 * the gateway for the number behind a token.
 */
public class PhoneNumberAuthHelper {
    /**
     * Static so that getInstance can share it; onDestroy clears it, and the tests reset it
     * directly.
     */
    public static PhoneNumberAuthHelper instance;
    public final Context context;
    public BaseAuthHelper manager;
    public String vendorKey;

    /**
     * Listens to the managers between requests; it only logs.
     */
    public final TokenResultListener initListener = new TokenResultListener() {
        @Override
        public void onTokenSuccess(String ret) {
            LogUtils.d("init success:" + ret);
        }

        @Override
        public void onTokenFailed(String ret) {
            LogUtils.d("init fail:" + ret);
        }
    };

    public PhoneNumberAuthHelper(Context context) {
        this.context = context;
    }

    /**
     * Only the first caller's context is kept; later contexts are ignored until onDestroy clears
     * the instance.
     */
    public static synchronized PhoneNumberAuthHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper(context);
        }
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
        // A process-wide switch that turns logging on or off for every LogUtils caller, not just
        // for this helper.
        LogUtils.debug = debugMode;
    }

    /**
     * Picks the manager by the SIM's MCC+MNC; 4G auth needs a manager and active mobile data.
     */
    public InitResult init() {
        String operator = null;
        // Without READ_PHONE_STATE the operator stays null, so no manager is chosen and 4G auth is
        // reported as unavailable.
        if (SupportJarUtils.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        }
        // Reset first, so running init again on a SIM with no match drops the earlier manager.
        manager = null;
        vendorKey = null;
        // The operator is MCC+MNC: "46002" matches the first pattern and "46001" the second, while
        // "46003" matches neither.
        if (operator != null && operator.matches("4600[0278].*")) {
            vendorKey = "cm_zyhl";
            manager = CmccAuthManager.getInstance(context, initListener, null, null, 5000);
        } else if (operator != null && operator.matches("4600[169].*")) {
            vendorKey = "cu_xw";
            manager = CuccAuthManager.getInstance(context, initListener, null, null, 5000);
        }
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        InitResult initResult = new InitResult();
        // All three conditions must hold; a connected Wi-Fi network, for example, gives false even
        // when a manager exists.
        initResult.setCan4GAuth(manager != null && networkInfo != null && networkInfo.isConnected()
                && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE);
        return initResult;
    }

    public void preLogin(int timeout, PreLoginResultListener listener) {
        // Pre-login failures go to the two-argument callback with a null vendor name.
        if (manager == null) {
            listener.onTokenFailed(null, noVendor());
            return;
        }
        manager.preLogin(vendorKey, timeout, listener);
    }

    public void getLoginPhone(Context context, int timeout, Intent intent, TokenResultListener listener) {
        if (ready(timeout, listener)) {
            // A fresh UUID becomes the session id that is passed as value.
            manager.getLoginPhone(context, vendorKey, intent, RequestUtils.generateId(), listener);
        }
    }

    public void getLoginToken(int timeout, TokenResultListener listener) {
        if (ready(timeout, listener)) {
            manager.getLoginToken(listener);
        }
    }

    public void getAuthToken(int timeout, TokenResultListener listener) {
        if (ready(timeout, listener)) {
            manager.getAuthToken(vendorKey, listener);
        }
    }

    /**
     * Gives the manager the request's timeout; without a manager, the listener is told so.
     */
    public boolean ready(int timeout, TokenResultListener listener) {
        // Shared by the three token requests, so each one fails the same way when there is no
        // manager.
        if (manager == null) {
            listener.onTokenFailed(noVendor());
            return false;
        }
        // The timeout travels on the manager's shared field rather than as an argument, so it must
        // be set before delegating.
        manager.timeout = timeout;
        return true;
    }

    /**
     * The full number behind a login token; the gateway's answer when its code is OK.
     */
    public void getMobileNumber(String token, final TokenResultListener listener) {
        send("alibaba.aliqin.pns.mobile.get", listener, "token", token);
    }

    /**
     * Whether the token's number is phoneNumber; the gateway's answer when it says PASS.
     */
    public void verfiyNumber(String phoneNumber, String token, final TokenResultListener listener) {
        send("alibaba.aliqin.pns.number.verify", listener, "token", token, "phone_number", phoneNumber);
    }

    public void onDestroy() {
        if (manager != null) {
            manager.destroy();
        }
        // The manager field is not cleared, but the next getInstance builds a new helper, which
        // has no manager until init runs.
        instance = null;
    }

    public void send(final String method, final TokenResultListener listener, String... params) {
        AuthManager.getInstance(context).send(method, RequestUtils.buildRequest(method, RequestUtils.generateId(), params), new ResultListener() {
            @Override
            public void onSuccess(String ret) {
                // A transport-level success can still be a failure: the body goes to
                // onTokenSuccess only when accepted approves it, and otherwise it goes unchanged
                // to onTokenFailed.
                if (accepted(method, ret)) {
                    listener.onTokenSuccess(ret);
                } else {
                    listener.onTokenFailed(ret);
                }
            }

            @Override
            public void onFailure(String ret) {
                listener.onTokenFailed(ret);
            }
        });
    }

    public static boolean accepted(String method, String ret) {
        try {
            // The method's suffix picks the answer model: a name ending in "verify" parses as
            // VRBInfo, and anything else as MRBInfo.
            if (method.endsWith("verify")) {
                GatewayResponse<VRBInfo.Module> response = JSON.parseObject(ret, VRBInfo.class).getAlibaba_aliqin_pns_number_verify_response();
                return "OK".equals(response.getResult().getCode()) && "PASS".equals(response.getResult().getModule().getVerify_result());
            }
            return "OK".equals(JSON.parseObject(ret, MRBInfo.class).getAlibaba_aliqin_pns_mobile_get_response().getResult().getCode());
        } catch (Exception e) {
            // Malformed JSON, or a missing level that throws a NullPointerException in the getter
            // chain, is treated as not accepted.
            return false;
        }
    }

    public static String noVendor() {
        TokenFailRet tokenFailRet = new TokenFailRet();
        // Code "-1" marks a SIM whose carrier has no manager; the same string serves both listener
        // types.
        tokenFailRet.setCode("-1");
        tokenFailRet.setMsg("当前SIM卡的运营商不支持认证");
        return JSON.toJSONString(tokenFailRet);
    }
}
