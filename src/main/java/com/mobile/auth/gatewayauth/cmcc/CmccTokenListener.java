package com.mobile.auth.gatewayauth.cmcc;

import com.cmic.sso.sdk.auth.TokenListener;

import org.json.JSONObject;

/**
 * Token results are handled in native code and reported through owner.
 */
public final class CmccTokenListener implements TokenListener {
    public final CmccAuthManager owner;

    public CmccTokenListener(CmccAuthManager cmccAuthManager) {
        this.owner = cmccAuthManager;
    }

    @Override
    public final native void onGetTokenComplete(JSONObject result);

    static {
        System.loadLibrary("alicomphonenumberauthsdk-release_alijtca_plus");
    }
}
