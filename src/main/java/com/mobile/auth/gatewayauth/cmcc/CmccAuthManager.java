/*
 * Singleton that starts China Mobile gateway requests for the BaseAuthHelper flow. Each request
 * method stores the caller's listener and records a request type with startRequest: 1 login token,
 * 2 login phone, 3 auth token, 4 pre-login. It then hands the single CmccTokenListener to
 * AuthnHelper, and that listener reads the type back from this object when the answer arrives.
 * requestType is one field, so the answer is handled by the type the most recent call set.
 * reportFailure is the failure path the listener uses.
 */
package com.mobile.auth.gatewayauth.cmcc;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.mobile.auth.gatewayauth.BaseAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenFailRet;
import com.mobile.auth.gatewayauth.network.AuthManager;
import com.mobile.auth.gatewayauth.utils.TimeUtils;

/**
 * The login flow asks the CMCC SDK; CmccTokenListener turns its answers into tokens.
 */
public class CmccAuthManager extends BaseAuthHelper {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built manager to
     * other threads.
     */
    public static volatile CmccAuthManager instance = null;
    public AuthnHelper authnHelper;
    public TokenListener tokenListener;

    public CmccAuthManager(Context context, TokenResultListener tokenResultListener, String appId, String appKey, int timeout) {
        this.context = context;
        this.tokenResultListener = tokenResultListener;
        this.appId = appId;
        this.appKey = appKey;
        // AuthnHelper is fetched with the application context, not the context passed in.
        this.authnHelper = AuthnHelper.getInstance(this.context.getApplicationContext());
        this.timeout = timeout;
        // init runs last, after the fields are set, and creates the listener that every request
        // method passes to the SDK.
        init();
    }

    /**
     * Only the first call builds the manager; later calls return it and ignore their arguments
     * until destroy clears it.
     */
    public static CmccAuthManager getInstance(Context context, TokenResultListener tokenResultListener, String appId, String appKey, int timeout) {
        if (instance == null) {
            synchronized (CmccAuthManager.class) {
                if (instance == null) {
                    instance = new CmccAuthManager(context, tokenResultListener, appId, appKey, timeout);
                }
            }
        }
        return instance;
    }

    /**
     * Closes the timing record (elapsed ms = now minus the parsed start time), marks it failed and
     * reports it before telling the caller. Pre-login (type 4) gets the raw result tagged "CMCC".
     * Every other type gets a TokenFailRet serialized by fastjson with vendor name, code and
     * message.
     */
    public static void reportFailure(CmccAuthManager cmccAuthManager, String failRet, String code, String msg) {
        cmccAuthManager.uStruct.setEndTime(TimeUtils.getCurrentTime());
        cmccAuthManager.uStruct.setWholeMS(String.valueOf(System.currentTimeMillis() - TimeUtils.parseTime(cmccAuthManager.uStruct.getStartTime())));
        cmccAuthManager.uStruct.setSuccess(false);
        cmccAuthManager.uStruct.setFailRet(failRet);
        AuthManager.getInstance(cmccAuthManager.context).report(cmccAuthManager.uStruct);
        if (cmccAuthManager.requestType == 4) {
            cmccAuthManager.preLoginResultListener.onTokenFailed("CMCC", failRet);
            return;
        }
        TokenFailRet tokenFailRet = new TokenFailRet();
        tokenFailRet.setVendorName("cm_zyhl");
        tokenFailRet.setCode(code);
        tokenFailRet.setMsg(msg);
        cmccAuthManager.tokenResultListener.onTokenFailed(JSON.toJSONString(tokenFailRet));
    }

    @Override
    public final void getLoginPhone(Context context, String key, Intent intent, String value, TokenResultListener tokenResultListener) {
        this.loginContext = context;
        this.loginIntent = intent;
        this.tokenResultListener = tokenResultListener;
        startRequest(2);
        authnHelper.getPhoneInfo(tokenListener);
    }

    @Override
    public final void getLoginToken(TokenResultListener tokenResultListener) {
        this.tokenResultListener = tokenResultListener;
        startRequest(1);
        authnHelper.loginAuth(tokenListener);
    }

    @Override
    public final void init() {
        tokenListener = new CmccTokenListener(this);
        requestCsrf();
    }

    @Override
    public final void preLogin(String vendorKey, int timeout, PreLoginResultListener preLoginResultListener) {
        this.preLoginResultListener = preLoginResultListener;
        startRequest(4);
        authnHelper.getPhoneInfo(tokenListener);
    }

    @Override
    public final void destroy() {
        tokenListener = null;
        instance = null;
    }

    @Override
    public final void getAuthToken(String vendorKey, TokenResultListener tokenResultListener) {
        this.tokenResultListener = tokenResultListener;
        startRequest(3);
        authnHelper.mobileAuth(tokenListener);
    }
}
