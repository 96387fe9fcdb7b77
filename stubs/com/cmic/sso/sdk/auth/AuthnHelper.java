/*
 * Stand-in for the CMCC SDK's AuthnHelper: answers from the device's mobile data and SIM number
 * (gateway.CarrierNetwork), with the masked number or an access code issued for that number.
 */
package com.cmic.sso.sdk.auth;

import android.content.Context;

import gateway.CarrierNetwork;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {
    private static AuthnHelper instance;
    private final Context context;

    private AuthnHelper(Context context) {
        this.context = context;
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new AuthnHelper(context);
        }
        return instance;
    }

    /**
     * The masked number, as "securityphone".
     */
    public void getPhoneInfo(TokenListener listener) {
        answer(listener, "securityphone");
    }

    /**
     * A login access code, as "token".
     */
    public void loginAuth(TokenListener listener) {
        answer(listener, "token");
    }

    /**
     * An access code for number verification, as "token".
     */
    public void mobileAuth(TokenListener listener) {
        answer(listener, "token");
    }

    private void answer(TokenListener listener, String field) {
        String number = CarrierNetwork.simNumber(context);
        JSONObject result = new JSONObject();
        try {
            if (number == null) {
                result.put("resultCode", "200022");
                result.put("desc", "no mobile data or no number");
            } else {
                result.put("resultCode", "103000");
                result.put(field, "token".equals(field) ? CarrierNetwork.issue(number) : CarrierNetwork.mask(number));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // The listener is called on the caller's thread before the method returns, unlike the CMCC
        // SDK, which answers after its network request.
        listener.onGetTokenComplete(result);
    }
}
