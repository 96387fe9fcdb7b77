/*
 * Singleton that starts China Unicom gateway requests for the BaseAuthHelper flow, in the same way
 * as the China Mobile manager. Login phone, login token and pre-login all call getAccessCode; auth
 * token calls mobileAuth. Each method stores the caller's listener and records the request type
 * first. The shared CuccTokenListener then reads that type, and writes the phone number and access
 * codes back into this object's fields.
 */
package com.mobile.auth.gatewayauth.cucc;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.BaseAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenFailRet;
import com.mobile.auth.gatewayauth.network.AuthManager;
import com.mobile.auth.gatewayauth.utils.TimeUtils;
import com.unicom.xiaowo.login.AccessCodeListener;
import com.unicom.xiaowo.login.LoginCallback;
import com.unicom.xiaowo.login.UniAuthHelper;

/**
 * The login flow asks the CUCC SDK; CuccTokenListener turns its answers into tokens.
 */
public class CuccAuthManager extends BaseAuthHelper {
    public static volatile CuccAuthManager instance = null;
    /**
     * Access code from a type 2 or 4 answer, kept with the phone number; pre-login puts it into
     * the cache.
     */
    public String preLoginAccessCode;
    public UniAuthHelper uniAuthHelper;
    public AccessCodeListener xiaowoListener;
    public LoginCallback xiaowoTokenListener;

    public CuccAuthManager(Context context, TokenResultListener tokenResultListener, String appId, String appKey, int timeout) {
        this.context = context;
        this.tokenResultListener = tokenResultListener;
        this.appId = appId;
        this.appKey = appKey;
        // Unlike the China Mobile manager, the helper is fetched with the context as given.
        this.uniAuthHelper = UniAuthHelper.getInstance(this.context);
        this.timeout = timeout;
        // Runs last so the listener exists before any request method passes it to the SDK.
        init();
    }

    /**
     * Same path as the China Mobile failure report, with the tag "CUCC" for pre-login and vendor
     * name "cu_xw" otherwise.
     */
    public static void reportFailure(CuccAuthManager cuccAuthManager, String failRet, String code, String msg) {
        cuccAuthManager.uStruct.setEndTime(TimeUtils.getCurrentTime());
        cuccAuthManager.uStruct.setWholeMS(String.valueOf(System.currentTimeMillis() - TimeUtils.parseTime(cuccAuthManager.uStruct.getStartTime())));
        cuccAuthManager.uStruct.setSuccess(false);
        cuccAuthManager.uStruct.setFailRet(failRet);
        AuthManager.getInstance(cuccAuthManager.context).report(cuccAuthManager.uStruct);
        if (cuccAuthManager.requestType == 4) {
            cuccAuthManager.preLoginResultListener.onTokenFailed("CUCC", failRet);
            return;
        }
        TokenFailRet tokenFailRet = new TokenFailRet();
        tokenFailRet.setVendorName("cu_xw");
        tokenFailRet.setCode(code);
        tokenFailRet.setMsg(msg);
        cuccAuthManager.tokenResultListener.onTokenFailed(JSON.toJSONString(tokenFailRet));
    }

    /**
     * The one instance; like CmccAuthManager.getInstance, later calls ignore their arguments.
     */
    public static CuccAuthManager getInstance(Context context, TokenResultListener tokenResultListener, String appId, String appKey, int timeout) {
        if (instance == null) {
            synchronized (CuccAuthManager.class) {
                if (instance == null) {
                    instance = new CuccAuthManager(context, tokenResultListener, appId, appKey, timeout);
                }
            }
        }
        return instance;
    }

    @Override
    public final void getLoginPhone(Context context, String key, Intent intent, String value, TokenResultListener tokenResultListener) {
        this.loginContext = context;
        this.loginIntent = intent;
        this.tokenResultListener = tokenResultListener;
        startRequest(2);
        // Three request kinds share getAccessCode, so only the recorded request type tells the
        // listener which fields to keep.
        uniAuthHelper.getAccessCode(xiaowoListener);
    }

    @Override
    public final void getLoginToken(TokenResultListener tokenResultListener) {
        this.tokenResultListener = tokenResultListener;
        startRequest(1);
        uniAuthHelper.getAccessCode(xiaowoListener);
    }

    @Override
    public final void init() {
        xiaowoListener = new CuccTokenListener(this);
        requestCsrf();
    }

    @Override
    public final void preLogin(String vendorKey, int timeout, PreLoginResultListener preLoginResultListener) {
        this.preLoginResultListener = preLoginResultListener;
        startRequest(4);
        uniAuthHelper.getAccessCode(xiaowoListener);
    }

    @Override
    public final void destroy() {
        // Clears both listeners and the singleton so the next getInstance builds a new manager.
        xiaowoListener = null;
        xiaowoTokenListener = null;
        instance = null;
    }

    @Override
    public final void getAuthToken(String vendorKey, TokenResultListener tokenResultListener) {
        this.tokenResultListener = tokenResultListener;
        startRequest(3);
        // The answer to this call carries access_token, which the listener reads for type 3.
        uniAuthHelper.mobileAuth(xiaowoListener);
    }
}
