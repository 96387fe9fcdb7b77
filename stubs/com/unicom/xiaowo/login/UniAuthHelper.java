/*
 * Stand-in for the CUCC SDK's UniAuthHelper: answers from the device's mobile data and SIM number
 * (gateway.CarrierNetwork), with an access code issued for that number.
 */
package com.unicom.xiaowo.login;

import android.content.Context;

import gateway.CarrierNetwork;

import org.json.JSONException;
import org.json.JSONObject;

public class UniAuthHelper {
    private static UniAuthHelper instance;
    private final Context context;

    private UniAuthHelper(Context context) {
        this.context = context;
    }

    public static synchronized UniAuthHelper getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new UniAuthHelper(context);
        }
        return instance;
    }

    /**
     * resultData.accessCode and the masked resultData.mobile.
     */
    public void getAccessCode(AccessCodeListener listener) {
        answer(listener, "accessCode");
    }

    /**
     * resultData.access_token, for number verification.
     */
    public void mobileAuth(AccessCodeListener listener) {
        answer(listener, "access_token");
    }

    private void answer(AccessCodeListener listener, String field) {
        String number = CarrierNetwork.simNumber(context);
        JSONObject result = new JSONObject();
        try {
            if (number == null) {
                result.put("resultCode", 1);
                result.put("resultMsg", "no mobile data or no number");
            } else {
                JSONObject data = new JSONObject();
                data.put(field, CarrierNetwork.issue(number));
                data.put("mobile", CarrierNetwork.mask(number));
                result.put("resultCode", 0);
                result.put("resultData", data);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // The listener is called on the caller's thread before the method returns, unlike the CUCC
        // SDK, which answers after its network request.
        listener.onAccessCodeReceived(result.toString());
    }
}
