/*
 * Takes each China Mobile SDK answer and acts on the request type recorded on the owning manager.
 * It writes the token or masked number into the owner's fields and then decides the outcome from
 * those fields. Success is reported to AuthManager before the caller's listener is called.
 */
package com.mobile.auth.gatewayauth.cmcc;

import android.text.TextUtils;

import com.cmic.sso.sdk.auth.TokenListener;
import com.mobile.auth.gatewayauth.model.VaildRequest;
import com.mobile.auth.gatewayauth.network.AuthManager;
import com.mobile.auth.gatewayauth.utils.DeviceUtils;
import com.mobile.auth.gatewayauth.utils.LogUtils;
import com.mobile.auth.gatewayauth.utils.TimeUtils;
import com.mobile.auth.gatewayauth.utils.TokenUtils;
import com.unicom.xiaowo.login.codec.ByteEncoder;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Turns the CMCC SDK's result into a token, a cached pre-login or a failure report, reported
 * through owner, as CuccTokenListener does for CUCC.
 */
public final class CmccTokenListener implements TokenListener {
    public final CmccAuthManager owner;

    public CmccTokenListener(CmccAuthManager cmccAuthManager) {
        this.owner = cmccAuthManager;
    }

    @Override
    public final void onGetTokenComplete(JSONObject result) {
        // The check is on tokenResultListener even for pre-login, whose result goes to
        // preLoginResultListener; when it is null the answer is dropped with no report.
        if (this.owner.tokenResultListener == null) {
            LogUtils.d("cmcc：mTokenListener is null return!");
            return;
        }
        // A null result becomes the string "null" with an empty result code, so it takes the
        // failure branch.
        String ret = String.valueOf(result);
        String resultCode = result == null ? "" : result.optString("resultCode");
        // "103000" is the CMCC SDK's success; types 1 and 3 get a token, 2 and 4 the masked number.
        if (!"103000".equals(resultCode)) {
            CmccAuthManager.reportFailure(this.owner, ret, resultCode, "获得的手机授权码失败：" + ret);
            return;
        }
        if (this.owner.requestType == 1 || this.owner.requestType == 3) {
            this.owner.accessCode = result.optString("token");
        } else {
            this.owner.phoneNumber = result.optString("securityphone");
        }
        // Both values are owner fields, so a value left by an earlier request also passes this
        // check.
        if (TextUtils.isEmpty(this.owner.accessCode) && TextUtils.isEmpty(this.owner.phoneNumber)) {
            CmccAuthManager.reportFailure(this.owner, ret, resultCode, "获得的手机授权码失败：" + ret);
            return;
        }
        this.owner.uStruct.setEndTime(TimeUtils.getCurrentTime());
        this.owner.uStruct.setWholeMS(String.valueOf(System.currentTimeMillis() - TimeUtils.parseTime(this.owner.uStruct.getStartTime())));
        this.owner.uStruct.setSuccess(true);
        // Recorded as a success before the token is built, so a later exception leaves a success
        // record with no callback.
        AuthManager.getInstance(this.owner.context).reportSuccess(this.owner.uStruct, this.owner.accessCode, "cm_zyhl");
        if (!TextUtils.isEmpty(this.owner.accessCode)) {
            VaildRequest vaildRequest = new VaildRequest();
            vaildRequest.setAccessCode(this.owner.accessCode);
            vaildRequest.setCsrf(this.owner.csrf);
            vaildRequest.setDeviceType(DeviceUtils.getDeviceType());
            vaildRequest.setOsType("android");
            vaildRequest.setVendorKey("cm_zyhl");
            try {
                // The token built from the VaildRequest is UTF-8 encoded and passed through
                // ByteEncoder; any exception is only printed.
                String token = TokenUtils.buildToken(this.owner.context, TokenUtils.getKey(), vaildRequest);
                this.owner.tokenResultListener.onTokenSuccess(ByteEncoder.encode(token.getBytes("UTF-8")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (this.owner.requestType == 4) {
            if (this.owner.preLoginCache == null) {
                this.owner.preLoginCache = new HashMap<>(3);
            }
            this.owner.preLoginCache.put("preLoginPhone", this.owner.phoneNumber);
            // Expiry is an absolute time in ms: with 5 minutes it is now + 300000.
            this.owner.preLoginCache.put("preLoginOverdueTime", System.currentTimeMillis() + this.owner.preLoginExpireMinutes * 60 * 1000);
            this.owner.preLoginResultListener.onTokenSuccess("CMCC");
        } else {
            // Reached for type 2, which hands the vendor name to dispatchVendorResult.
            this.owner.dispatchVendorResult("cm_zyhl");
        }
    }
}
