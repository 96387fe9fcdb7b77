/*
 * Mirrors the answer's nesting: one key named after the method holds a GatewayResponse, whose
 * module carries the csrf string.
 */
package com.mobile.auth.gatewayauth.model;

/**
 * The gateway's answer to "alibaba.aliqin.pns.csrf.token".
 */
public class CSRFTokenRB {
    private GatewayResponse<Module> alibaba_aliqin_pns_csrf_token_response;

    public GatewayResponse<Module> getAlibaba_aliqin_pns_csrf_token_response() {
        return alibaba_aliqin_pns_csrf_token_response;
    }

    public static class Module {
        private String csrf;

        public String getCsrf() {
            return csrf;
        }
    }
}
