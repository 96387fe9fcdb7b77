/*
 * Fetches a CSRF token on the manager's pool. It times a token request in a new UStruct, parses
 * the answer into CSRFTokenRB and records the struct through manager.record before it calls back
 * in each outcome.
 */
package com.mobile.auth.gatewayauth.network;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.ResultListener;
import com.mobile.auth.gatewayauth.model.CSRFTokenRB;
import com.mobile.auth.gatewayauth.model.UStruct;
import com.mobile.auth.gatewayauth.model.VaildRequest;
import com.mobile.auth.gatewayauth.utils.RequestUtils;
import com.mobile.auth.gatewayauth.utils.TimeUtils;

public final class CsrfTokenTask implements Runnable {

    public final String sessionId;
    public final ResultListener callback;
    public final AuthManager manager;

    public CsrfTokenTask(AuthManager manager, String sessionId, ResultListener callback) {
        this.manager = manager;
        this.sessionId = sessionId ;
        this.callback = callback;
    }

    @Override
    public final void run() {
        UStruct uStruct = new UStruct();
        uStruct.setAction("alibaba.aliqin.pns.csrf.token");
        uStruct.setStartTime(TimeUtils.getCurrentTime());
        // The request carries a fresh id, and sessionId is used only when the struct is recorded.
        String requestBody = RequestUtils.buildTokenRequest(AuthManager.getContext(manager), RequestUtils.generateId(), new VaildRequest());
        String res = HttpPoster.postRequest(requestBody);
        uStruct.setEndTime(TimeUtils.getCurrentTime());
        // The elapsed time is now minus the parsed start, so a start parsed to 1000 and a current
        // time of 1350 store "350".
        uStruct.setWholeMS(String.valueOf(System.currentTimeMillis() - TimeUtils.parseTime(uStruct.getStartTime())));
        CSRFTokenRB csrfTokenRB = JSON.parseObject(res, CSRFTokenRB.class);
        // A missing level anywhere down to result counts as failure, with the raw answer kept as
        // failRet.
        if (csrfTokenRB == null
                || csrfTokenRB.getAlibaba_aliqin_pns_csrf_token_response() == null
                || csrfTokenRB.getAlibaba_aliqin_pns_csrf_token_response().getResult() == null) {
            uStruct.setFailRet(res);
            uStruct.setSuccess(false);
            manager.record(uStruct, "", sessionId);
            callback.onFailure(null);
            return;
        }

        // Success needs both a non-null module and the code "OK", and only then is the module's
        // csrf value passed to onSuccess.
        if (csrfTokenRB.getAlibaba_aliqin_pns_csrf_token_response().getResult().getModule() != null
                && "OK".equals(csrfTokenRB.getAlibaba_aliqin_pns_csrf_token_response().getResult().getCode())) {
            uStruct.setSuccess(true);
            manager.record(uStruct, "", sessionId);
            callback.onSuccess(csrfTokenRB.getAlibaba_aliqin_pns_csrf_token_response().getResult().getModule().getCsrf());
        } else {
            uStruct.setSuccess(false);
            uStruct.setFailRet(res);
            manager.record(uStruct, "", sessionId);
            callback.onFailure(null);
        }
    }
}
