/*
 * accepted reads only result.code from here and succeeds on "OK"; the module's mobile field is
 * where the answer carries the full number.
 */
package com.mobile.auth.gatewayauth.model;

/**
 * The gateway's answer to "alibaba.aliqin.pns.mobile.get".
 */
public class MRBInfo {
    private GatewayResponse<Module> alibaba_aliqin_pns_mobile_get_response;

    public GatewayResponse<Module> getAlibaba_aliqin_pns_mobile_get_response() {
        return alibaba_aliqin_pns_mobile_get_response;
    }

    public static class Module {
        private String mobile;

        public String getMobile() {
            return mobile;
        }
    }
}
