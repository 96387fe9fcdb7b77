package com.mobile.auth.gatewayauth.network;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.model.CSRFTokenRB;
import com.mobile.auth.gatewayauth.model.UStruct;
import com.mobile.auth.gatewayauth.model.VaildRequest;
import com.mobile.auth.gatewayauth.utils.RequestUtils;
import com.mobile.auth.gatewayauth.utils.TimeUtils;

import java.io.IOException;

/**
 * Fetches a CSRF token on a worker thread, records timing and outcome in a UStruct, and reports
 * through the callback.
 */
public final class CsrfTokenTask implements Runnable {

    public final String sessionId;
    public final com.mobile.auth.gatewayauth.ResultListener callback;
    public final AuthManager manager;

    public CsrfTokenTask(AuthManager manager, String sessionId, com.mobile.auth.gatewayauth.ResultListener callback) {
        this.manager = manager;
        this.sessionId = sessionId ;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            // 使下方对 IOException 的捕获可以编译
            if (false) {
                throw (IOException) null;
            }
            String ts = RequestUtils.generateId();
            String action = "alibaba.aliqin.pns.csrf.token";
            UStruct uStruct = new UStruct();
            uStruct.setAction(action);
            uStruct.setStartTime(TimeUtils.currentTime());
            String requestBody = RequestUtils.buildTokenRequest(AuthManager.getContext(manager), ts, new VaildRequest());
            String res = HttpPoster.a(requestBody);
            uStruct.setEndTime(TimeUtils.currentTime());
            long startTime = TimeUtils.parseTime(uStruct.getStartTime());
            // Whole time in milliseconds from the recorded start to now; a start parsed as 1000
            // with now at 1350 stores "350".
            long wholeTime = System.currentTimeMillis() - startTime;
            uStruct.setWholeMS(String.valueOf(wholeTime));
            CSRFTokenRB csrfTokenRB = JSON.parseObject(res, CSRFTokenRB.class);
            // A null parse result, or a missing response or result, counts as failure and keeps
            // the raw response as the fail reason.
            if (csrfTokenRB == null
                    || csrfTokenRB.getAlibaba_aliqin_pns_csrf_token_response() == null
                    || csrfTokenRB.getAlibaba_aliqin_pns_csrf_token_response().getResult() == null) {
                uStruct.setFailRet(res);
                uStruct.setSuccess(false);
                manager.a(uStruct, "", sessionId);
                callback.onFailure(null);
                return;
            }

            // Success needs both a module and the code "OK"; anything else reports failure with a
            // null argument.
            if (csrfTokenRB.getAlibaba_aliqin_pns_csrf_token_response().getResult().getModule() != null
                    && "OK".equals(csrfTokenRB.getAlibaba_aliqin_pns_csrf_token_response().getResult().getCode())) {
                uStruct.setSuccess(true);
                // In every branch the record is passed to the manager before the callback runs.
                manager.a(uStruct, "", sessionId);
                String oldCsrfToken = csrfTokenRB.getAlibaba_aliqin_pns_csrf_token_response().getResult().getModule().getCsrf();
                callback.onSuccess(oldCsrfToken);
            } else {
                uStruct.setSuccess(false);
                uStruct.setFailRet(res);
                manager.a(uStruct, "", sessionId);
                callback.onFailure(null);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
