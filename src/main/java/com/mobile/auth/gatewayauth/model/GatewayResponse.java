/*
 * M is each method's module type, so MRBInfo, VRBInfo and CSRFTokenRB reuse one result wrapper and
 * declare only their module's fields.
 */
package com.mobile.auth.gatewayauth.model;

/**
 * The shape that every gateway answer shares: {"result": {"code": ..., "module": {...}}}.
 */
public class GatewayResponse<M> {
    private Result<M> result;

    public Result<M> getResult() {
        return result;
    }

    public static class Result<M> {
        private String code;
        private M module;

        public String getCode() {
            return code;
        }

        public M getModule() {
            return module;
        }
    }
}
