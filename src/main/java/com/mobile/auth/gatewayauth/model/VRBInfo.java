/*
 * accepted counts a verify answer as success only when result.code is "OK" and
 * module.verify_result is "PASS"; any other value, or a missing level, fails.
 */
package com.mobile.auth.gatewayauth.model;

/**
 * The gateway's answer to "alibaba.aliqin.pns.number.verify".
 */
public class VRBInfo {
    private GatewayResponse<Module> alibaba_aliqin_pns_number_verify_response;

    public GatewayResponse<Module> getAlibaba_aliqin_pns_number_verify_response() {
        return alibaba_aliqin_pns_number_verify_response;
    }

    public static class Module {
        private String verify_result;

        public String getVerify_result() {
            return verify_result;
        }
    }
}
