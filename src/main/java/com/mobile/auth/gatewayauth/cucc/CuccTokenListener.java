/*
 * Parses each China Unicom SDK answer with fastjson into CUCCTokenRB and copies fields into the
 * owning manager according to its request type. The outcome is then chosen from the owner's
 * fields. An access code becomes an encoded token. A phone number together with a pre-login access
 * code becomes a cached pre-login for type 4 or a vendor dispatch otherwise. An empty or
 * unparsable answer, a non-zero code or missing data goes to reportFailure.
 */
package com.mobile.auth.gatewayauth.cucc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.model.CUCCTokenRB;
import com.mobile.auth.gatewayauth.model.VaildRequest;
import com.mobile.auth.gatewayauth.network.AuthManager;
import com.mobile.auth.gatewayauth.utils.DeviceUtils;
import com.mobile.auth.gatewayauth.utils.LogUtils;
import com.mobile.auth.gatewayauth.utils.TimeUtils;
import com.mobile.auth.gatewayauth.utils.TokenUtils;
import com.unicom.xiaowo.login.AccessCodeListener;
import com.unicom.xiaowo.login.codec.ByteEncoder;

import java.util.HashMap;

public final class CuccTokenListener implements AccessCodeListener {
    public final CuccAuthManager owner;

    public CuccTokenListener(CuccAuthManager cuccAuthManager) {
        this.owner = cuccAuthManager;
    }

    @Override
    public final void onAccessCodeReceived(String result) {
        CUCCTokenRB tokenResponse;
        // As in the China Mobile listener, a null tokenResultListener drops the answer even for
        // pre-login.
        if (this.owner.tokenResultListener == null) {
            LogUtils.d("cucc：mTokenListener is null return!");
            return;
        }
        LogUtils.d("cucc：getAccessCode");
        try {
            // An empty string and JSON that fastjson cannot bind both leave tokenResponse null,
            // which ends in the parse-failure report with an empty code.
            if (!TextUtils.isEmpty(result)) {
                tokenResponse = JSON.parseObject(result, CUCCTokenRB.class);
            } else {
                tokenResponse = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            tokenResponse = null;
        }
        if (tokenResponse != null) {
            int resultCode = tokenResponse.getResultCode();
            // The numeric code is passed as text, so code 1 is reported as "1".
            if (resultCode != 0 || tokenResponse.getResultData() == null) {
                CuccAuthManager.reportFailure(this.owner, result, resultCode + "", "获得的手机授权码失败：" + result);
                return;
            }
            // The request type decides which fields of the result are kept.
            int requestType = this.owner.requestType;
            if (requestType == 1) {
                this.owner.accessCode = tokenResponse.getResultData().getAccessCode();
            } else if (requestType == 2) {
                this.owner.phoneNumber = tokenResponse.getResultData().getMobile();
                this.owner.preLoginAccessCode = tokenResponse.getResultData().getAccessCode();
            } else if (requestType == 3) {
                this.owner.accessCode = tokenResponse.getResultData().getAccess_token();
            } else if (requestType != 4) {
                // Any other type is reported as failed here, and the checks below still run on the
                // owner's fields.
                CuccAuthManager.reportFailure(this.owner, result, "", "获得的手机授权码失败：" + result);
            } else {
                this.owner.phoneNumber = tokenResponse.getResultData().getMobile();
                this.owner.preLoginAccessCode = tokenResponse.getResultData().getAccessCode();
            }
            // The owner's fields are read here, so a value left by an earlier request counts too.
            if (!TextUtils.isEmpty(this.owner.accessCode)) {
                this.owner.uStruct.setEndTime(TimeUtils.getCurrentTime());
                this.owner.uStruct.setWholeMS(String.valueOf(System.currentTimeMillis() - TimeUtils.parseTime(this.owner.uStruct.getStartTime())));
                this.owner.uStruct.setSuccess(true);
                AuthManager.getInstance(this.owner.context).reportSuccess(this.owner.uStruct, this.owner.accessCode, "cu_xw");
                VaildRequest vaildRequest = new VaildRequest();
                vaildRequest.setAccessCode(this.owner.accessCode);
                vaildRequest.setCsrf(this.owner.csrf);
                vaildRequest.setDeviceType(DeviceUtils.getDeviceType());
                vaildRequest.setOsType("android");
                vaildRequest.setVendorKey("cu_xw");
                try {
                    // Exceptions are only printed, so the caller gets no callback although success
                    // was already reported.
                    String token = ByteEncoder.encode(TokenUtils.buildToken(this.owner.context, TokenUtils.getKey(), vaildRequest).getBytes("UTF-8"));
                    this.owner.tokenResultListener.onTokenSuccess(token);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (!TextUtils.isEmpty(this.owner.phoneNumber) && !TextUtils.isEmpty(this.owner.preLoginAccessCode)) {
                this.owner.uStruct.setEndTime(TimeUtils.getCurrentTime());
                this.owner.uStruct.setWholeMS(String.valueOf(System.currentTimeMillis() - TimeUtils.parseTime(this.owner.uStruct.getStartTime())));
                this.owner.uStruct.setSuccess(true);
                AuthManager.getInstance(this.owner.context).reportSuccess(this.owner.uStruct, this.owner.accessCode, "cu_xw");
                if (this.owner.requestType == 4) {
                    if (this.owner.preLoginCache == null) {
                        this.owner.preLoginCache = new HashMap<>(3);
                    }
                    this.owner.preLoginCache.put("preLoginAccesscode", this.owner.preLoginAccessCode);
                    this.owner.preLoginCache.put("preLoginPhone", this.owner.phoneNumber);
                    // With 5 minutes the cached expiry is now + 300000 ms.
                    this.owner.preLoginCache.put("preLoginOverdueTime", System.currentTimeMillis() + this.owner.preLoginExpireMinutes * 60 * 1000);
                    this.owner.preLoginResultListener.onTokenSuccess("CUCC");
                } else {
                    this.owner.dispatchVendorResult("cu_xw");
                }
            } else {
                // Reached only with result code 0, so the failure carries the code "0".
                CuccAuthManager.reportFailure(this.owner, result, resultCode + "", "获得的手机授权码失败：" + result);
            }
        } else {
            CuccAuthManager.reportFailure(this.owner, result, "", "获得的手机授权码失败，json解析失败：" + result);
        }
    }
}
