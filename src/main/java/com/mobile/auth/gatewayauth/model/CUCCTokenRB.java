/*
 * Getter-only model: an integer result code plus a nested data object whose accessCode, mobile and
 * access_token fields keep the names used in the result's JSON.
 */
package com.mobile.auth.gatewayauth.model;

/**
 * The CUCC SDK's access-code result.
 */
public class CUCCTokenRB {
    private int resultCode;
    private ResultData resultData;

    public int getResultCode() {
        return resultCode;
    }

    public ResultData getResultData() {
        return resultData;
    }

    public static class ResultData {
        private String accessCode;
        private String mobile;
        private String access_token;

        public String getAccessCode() {
            return accessCode;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAccess_token() {
            return access_token;
        }
    }
}
