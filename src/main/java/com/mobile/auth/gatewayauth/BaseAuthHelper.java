/*
 * Abstract base for a carrier manager: subclasses implement the four request types plus init and
 * destroy, and they share the public fields here for the app credentials, the timeout, the current
 * request record and its results. startRequest must come first in each request, because it sets
 * the type, starts a new UStruct and clears accessCode and phoneNumber from the previous request.
 * requestCsrf fills csrf asynchronously. dispatchVendorResult finishes a type 2 request and needs
 * loginContext, loginIntent, phoneNumber and tokenResultListener to be set before it runs.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.content.Intent;

import com.mobile.auth.gatewayauth.model.UStruct;
import com.mobile.auth.gatewayauth.network.AuthManager;
import com.mobile.auth.gatewayauth.utils.LogUtils;
import com.mobile.auth.gatewayauth.utils.RequestUtils;
import com.mobile.auth.gatewayauth.utils.TimeUtils;

import java.util.Map;

/**
 * A carrier's manager. Request types: 1 login token, 2 login phone, 3 auth token, 4 pre-login.
 */
public abstract class BaseAuthHelper {
    public Context context;
    public TokenResultListener tokenResultListener;
    public PreLoginResultListener preLoginResultListener;
    public String appId;
    public String appKey;
    /**
     * PhoneNumberAuthHelper.ready sets this just before request types 1, 2 and 3 are handed over;
     * preLogin takes its own timeout as an argument.
     */
    public int timeout;
    public UStruct uStruct;
    public int requestType;
    public String accessCode;
    public String phoneNumber;
    public String csrf;
    public Map<String, Object> preLoginCache;
    public int preLoginExpireMinutes = 5;
    /**
     * Type 2 starts this intent from this context once the masked number is known.
     */
    public Context loginContext;
    public Intent loginIntent;

    /**
     * Type 2: the login phone; key is the vendor key, value the session id.
     */
    public abstract void getLoginPhone(Context context, String key, Intent intent, String value, TokenResultListener tokenResultListener);

    /**
     * Type 1: the login token.
     */
    public abstract void getLoginToken(TokenResultListener tokenResultListener);

    /**
     * Init: the carrier listener, and the CSRF token.
     */
    public abstract void init();

    /**
     * Type 4: the pre-login.
     */
    public abstract void preLogin(String vendorKey, int timeout, PreLoginResultListener preLoginResultListener);

    /**
     * Drops the listeners and the singleton.
     */
    public abstract void destroy();

    /**
     * Type 3: the auth token.
     */
    public abstract void getAuthToken(String vendorKey, TokenResultListener tokenResultListener);

    /**
     * Starts a request: a fresh record with its start time, and no code or number yet.
     */
    public void startRequest(int type) {
        requestType = type;
        // A new record for each request, so times and outcome never carry over from the previous
        // one.
        uStruct = new UStruct();
        uStruct.setStartTime(TimeUtils.getCurrentTime());
        // Cleared so that a failing request cannot report the previous request's code or number.
        accessCode = null;
        phoneNumber = null;
    }

    /**
     * Asks the gateway for the CSRF token, which lands in csrf.
     */
    public void requestCsrf() {
        // The answer arrives later through the listener, so csrf may still hold its older value,
        // or null, for a request built right after this call.
        AuthManager.getInstance(context).requestCsrfToken(new ResultListener() {
            @Override
            public void onSuccess(String ret) {
                csrf = ret;
            }

            @Override
            public void onFailure(String ret) {
                // On failure csrf is left unchanged and only a debug log is written.
                LogUtils.d("csrf token failed");
            }
        }, RequestUtils.generateId());
    }

    /**
     * Type 2's result: the masked number and the carrier's terms go into the kept intent, which is
     * started, and the listener gets the masked number.
     */
    public void dispatchVendorResult(String vendorKey) {
        // Any vendor key other than "cm_zyhl", null included, gets the second set of terms.
        boolean cmcc = "cm_zyhl".equals(vendorKey);
        loginIntent.putExtra("number", phoneNumber);
        loginIntent.putExtra("protocolName", cmcc ? "中国移动认证服务条款" : "中国联通认证服务协议");
        loginIntent.putExtra("protocolURL", cmcc ? "https://www.10086.cn/" : "https://www.10010.com/");
        // The extras are put before startActivity so the started screen sees them, and the
        // listener is told only after the start has been requested.
        loginContext.startActivity(loginIntent);
        tokenResultListener.onTokenSuccess(phoneNumber);
    }
}
