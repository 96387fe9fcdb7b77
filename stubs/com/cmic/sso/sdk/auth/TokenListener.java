/*
 * Stand-in for the CMCC SDK's TokenListener: only the member that this project calls.
 */
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(JSONObject result);
}
